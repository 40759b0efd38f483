/*
 * Checks how the notes list adapter lays out its rows. A note with empty content shows only the
 * placeholder image, and a filled note shows its name, content and start and end times.
 */
package com.cn.weltero.jpsp.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.bean.NotesBean;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotesListAdapterTest {

    @Test
    public void emptyNoteShowsTheImageOtherwiseTheFields() {
        Gson gson = new Gson();
        // Both notes are parsed from JSON, so any field missing from the JSON is left unset in the
        // bean.
        NotesListAdapter adapter = new NotesListAdapter(Arrays.asList(
                gson.fromJson("{\"content\":\"\"}", NotesBean.class),
                gson.fromJson("{\"name\":\"张三\",\"content\":\"赛前会议\",\"star_time\":\"13:00\",\"end_time\":\"14:00\"}", NotesBean.class)),
                RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View empty = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_notes_data).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.ll_notes_item).getVisibility());

        // Passes the empty note's view back as the recycled view, so the adapter has to reset both
        // visibilities rather than only set them once.
        View note = adapter.getView(1, empty, parent);
        assertEquals(View.GONE, note.findViewById(R.id.iv_notes_data).getVisibility());
        assertEquals(View.VISIBLE, note.findViewById(R.id.ll_notes_item).getVisibility());
        assertEquals("张三", ((TextView) note.findViewById(R.id.note_name)).getText().toString());
        assertEquals("赛前会议", ((TextView) note.findViewById(R.id.note_content)).getText().toString());
        assertEquals("13:00", ((TextView) note.findViewById(R.id.note_star_time)).getText().toString());
        assertEquals("14:00", ((TextView) note.findViewById(R.id.note_end_time)).getText().toString());
    }
}
