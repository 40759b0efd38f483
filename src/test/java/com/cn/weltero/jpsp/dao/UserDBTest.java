/*
 * Tests the local user store and the generic database utility on the test application's context.
 * The first test adds, updates and removes users by phone or id and checks that repeated reads
 * leave no file handles open. The second inserts, updates, selects and deletes notes rows, and
 * checks that seeded rows in the other tables are left alone.
 */
package com.cn.weltero.jpsp.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cn.weltero.jpsp.bean.User;
import com.cn.weltero.jpsp.db.DBUtil;
import com.cn.weltero.jpsp.db.SQLHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDBTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addsFindsUpdatesAndRemovesLocalUsers() {
        // One single add and a batch of two give three users.
        UserDB.addUser(context, "user", user("1", "张三", "13800000001"));
        UserDB.addUsers(context, "user", Arrays.asList(user("2", "李四", "13800000002"), user("3", "王五", "13800000003")));
        assertEquals(3, UserDB.findAll(context, "user").size());

        // update and updateName find the user by phone number, while updatePsd and updateHeadPic
        // find it by id.
        UserDB.update(context, "user", "13800000001", "张三丰");
        UserDB.updateName(context, "user", "13800000002", "李小四");
        UserDB.updatePsd(context, "user", "1", "new-secret");
        UserDB.updateHeadPic(context, "user", "2", "head.png");
        // Only the id is set on this user, so removal depends on the id alone.
        UserDB.removeUser(context, "user", user("3", null, null));
        List<User> users = UserDB.findAll(context, "user");
        assertEquals(2, users.size());
        // These index checks rely on findAll returning users in the order they were added.
        assertEquals("张三丰", users.get(0).getNickname());
        assertEquals("new-secret", users.get(0).getPassword());
        assertEquals("李小四", users.get(1).getNickname());
        assertEquals("head.png", users.get(1).getHeadimage());

        UserDB.removeUsers(context, "user", users);
        // Counts this process's open descriptors before twenty reads; a rise of ten or more means
        // the reads leave database handles or cursors open.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            assertTrue(UserDB.findAll(context, "user").isEmpty());
        }
        assertTrue("connections left open", new File("/proc/self/fd").list().length - open < 10);
    }

    @Test
    public void dbUtilInsertsUpdatesSelectsAndDeletesNotes() {
        DBUtil util = DBUtil.getInstance(context);
        SQLiteDatabase db = new SQLHelper(context).getWritableDatabase();
        // Puts one row into each other table, so the check at the end can prove that the notes
        // operations touch only the notes table.
        for (String table : new String[]{"channel", "reading", "user"}) {
            ContentValues row = new ContentValues();
            row.put("id", "1");
            db.insert(table, null, row);
        }
        // The same values object is reused: the first insert holds only day/2, and the later puts
        // replace the url with day/1 and add JSON.
        ContentValues values = new ContentValues();
        values.put("notes_url", "day/2");
        util.insertData(values);
        values.put("notes_url", "day/1");
        values.put("notes_json", "{}");
        util.insertData(values);
        values.put("notes_json", "{\"a\":1}");
        util.updateData(values, "notes_url=?", new String[]{"day/1"});
        try (Cursor cursor = util.selectData(new String[]{"_id", "notes_json"}, "notes_url=?", new String[]{"day/1"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("{\"a\":1}", cursor.getString(1));
        }
        // Deletes only day/1, so the day/2 row must still be found afterwards.
        util.deleteData("notes_url=?", new String[]{"day/1"});
        try (Cursor cursor = util.selectData(null, "notes_url=?", new String[]{"day/1"}, null, null, null)) {
            assertFalse(cursor.moveToFirst());
        }
        try (Cursor cursor = util.selectData(null, "notes_url=?", new String[]{"day/2"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
        }
        for (String table : new String[]{"channel", "reading", "user"}) {
            assertEquals(1, DatabaseUtils.queryNumEntries(db, table));
        }
        util.close();
    }

    private static User user(String id, String nickname, String phone) {
        User user = new User();
        user.setId(id);
        user.setNickname(nickname);
        user.setPhonenum(phone);
        user.setPassword("secret");
        return user;
    }
}
