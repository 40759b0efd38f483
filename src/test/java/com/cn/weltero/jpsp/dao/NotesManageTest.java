/*
 * Runs the notes DAO through its whole life cycle against the application's SQLite helper: save,
 * get by url, update, delete and clear. A url containing a quote and SQL text is used throughout
 * and must behave as a plain value.
 */
package com.cn.weltero.jpsp.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.cn.weltero.jpsp.app.MyApplication;
import com.cn.weltero.jpsp.bean.DBNotesBean;
import com.cn.weltero.jpsp.db.SQLHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotesManageTest {

    @Test
    public void savesGetsUpdatesDeletesAndClearsNotes() {
        // Clears the held singleton, so getManage builds it from this test's helper instead of
        // reusing an earlier one.
        NotesManage.notesManage = null;
        SQLHelper helper = MyApplication.getApp().getSQLHelper();
        NotesManage manage = NotesManage.getManage(helper);
        // If this url were spliced into the SQL text, the statement would break and the later
        // lookups by this exact string would fail.
        manage.saveNotesToDB(note("day/1'; drop table notes;--", "1", "{}"));
        manage.saveNotesToDB(note("day/2", "2", "{}"));
        DBNotesBean saved = manage.getNotesFromDB("day/1'; drop table notes;--");
        assertEquals("1", saved.getTime());
        assertEquals("{}", saved.getJson());
        assertNull(manage.getNotesFromDB("day/3"));

        // An update returns true only when a row with that url exists; day/3 was never saved, so
        // its update returns false.
        assertTrue(manage.updateNotesData("{\"a\":1}", "9", "day/2"));
        assertFalse(manage.updateNotesData("{}", "9", "day/3"));
        // Reads the table directly to confirm that the JSON and time columns were written,
        // independent of the DAO's own reads.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select notes_json, notes_time from notes where notes_url = ?", new String[]{"day/2"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("{\"a\":1}", cursor.getString(0));
            assertEquals("9", cursor.getString(1));
        }

        assertTrue(manage.deleteTableData("day/2"));
        assertNull(manage.getNotesFromDB("day/2"));
        // Only the first note is left at this point, so clearing must remove it as well.
        manage.clearAllData();
        assertNull(manage.getNotesFromDB("day/1'; drop table notes;--"));
    }

    private static DBNotesBean note(String url, String time, String json) {
        DBNotesBean bean = new DBNotesBean();
        bean.setUrl(url);
        bean.setTime(time);
        bean.setJson(json);
        return bean;
    }
}
