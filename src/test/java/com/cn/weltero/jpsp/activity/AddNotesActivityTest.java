/*
 * Robolectric tests that drive AddNotesActivity through its views and check what it stores in
 * SharedPreferences. The expected preferences name is the type extra joined to the year, moth and
 * day extras exactly as passed. The first test covers the all-day switch image, the toast for
 * empty content and the success path. The second shows that a different type stores a different
 * user name and keeps a typed remark.
 */
package com.cn.weltero.jpsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddNotesActivityTest {

    @Test
    public void savesTheNoteUnderTypeAndDay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNotesActivity.class)
                .putExtra("type", "leader").putExtra("year", "2026").putExtra("moth", "12").putExtra("day", "17");
        AddNotesActivity activity = Robolectric.buildActivity(AddNotesActivity.class, intent).setup().get();
        ImageView allDay = activity.findViewById(R.id.iv_switch);
        allDay.performClick();
        // getCreatedFromResId tells which resource the drawable came from; a second click must
        // return the switch to off.
        assertEquals(R.mipmap.switch_btn_on, shadowOf(allDay.getDrawable()).getCreatedFromResId());
        allDay.performClick();
        assertEquals(R.mipmap.switch_btn_off, shadowOf(allDay.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.tv_ok).performClick();
        // Empty content must produce this toast and leave the activity open.
        assertEquals("请输入日程内容", AppHost.lastToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.notes_content)).setText("训练计划讨论");
        activity.findViewById(R.id.tv_ok).performClick();
        assertEquals("日程添加成功", AppHost.lastToast());
        assertTrue(activity.isFinishing());
        // leader + 2026 + 12 + 17 gives leader20261217; mode 0 is MODE_PRIVATE.
        SharedPreferences saved = activity.getSharedPreferences("leader20261217", 0);
        assertEquals("训练计划讨论", saved.getString("content", null));
        assertEquals("李四", saved.getString("user", null));
        // With no remark typed, a single space is expected, not an empty string.
        assertEquals(" ", saved.getString("remark", null));
    }

    @Test
    public void anotherTypeGetsTheOtherUserAndKeepsTheRemark() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNotesActivity.class)
                .putExtra("type", "staff").putExtra("year", "2026").putExtra("moth", "1").putExtra("day", "2");
        AddNotesActivity activity = Robolectric.buildActivity(AddNotesActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.notes_content)).setText("赛后总结");
        ((EditText) activity.findViewById(R.id.notes_remark)).setText("带上数据");
        activity.findViewById(R.id.tv_ok).performClick();
        // No zero padding: 2026 + 1 + 2 gives staff202612.
        SharedPreferences saved = activity.getSharedPreferences("staff202612", 0);
        // A type other than leader expects the other user name.
        assertEquals("张三", saved.getString("user", null));
        assertEquals("带上数据", saved.getString("remark", null));
    }
}
