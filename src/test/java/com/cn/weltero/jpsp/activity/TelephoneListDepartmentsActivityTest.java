/*
 * Opens the department list for the company given by "id" and "name" without starting the test
 * server. It checks the five department rows, the title taken from the name extra and some row
 * texts. Finally, the search button must start SearchActivity.
 */
package com.cn.weltero.jpsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelephoneListDepartmentsActivityTest {

    @Test
    public void listsTheDepartmentsOfTheCompanyAsset() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelephoneListDepartmentsActivity.class)
                .putExtra("id", "company_01.json").putExtra("name", "体育报社");
        TelephoneListDepartmentsActivity activity = Robolectric.buildActivity(TelephoneListDepartmentsActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.department_listView);
        // The idle lets the adapter's rows be laid out before they are read.
        AppHost.idleFor(100);
        assertEquals(5, list.getAdapter().getCount());
        // The title comes from the "name" extra, not from the list data.
        assertEquals("体育报社", AppHost.texts(activity.findViewById(R.id.department_title)).get(0));
        // texts over the whole ListView gathers every row's text, so both a department name and
        // the text "12" must appear somewhere in the list.
        assertTrue(AppHost.texts(list).containsAll(java.util.List.of("办公室", "12")));

        activity.findViewById(R.id.goto_search).performClick();
        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity reads that intent.
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
