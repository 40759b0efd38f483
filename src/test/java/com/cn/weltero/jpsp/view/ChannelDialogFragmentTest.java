/*
 * Opens the channel dialog from the home tab with page 2 selected. It moves 体育 from my channels to
 * the others and 乒乓 back, then moves 要闻 from first to last with onItemMove after a long click.
 * Once the dialog is dismissed, the tab strip, the pager titles and both stored title lists must
 * follow the new order. The pager must stay on the channel it showed before.
 */
package com.cn.weltero.jpsp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.MainActivity;
import com.cn.weltero.jpsp.fragment.main.HomeFragment;
import com.cn.weltero.jpsp.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelDialogFragmentTest {

    @Test
    public void movesAndReordersChannelsThenTabsAndPagesFollow() {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.home_viewPager);
        // Page 2 is 足球, the third of 要闻, 体育, 足球, 篮球; after the edits 足球 is first, so staying on it
        // means index 0.
        pager.setCurrentItem(2);
        main.findViewById(R.id.add_channel).performClick();
        AppHost.idleFor(100);
        // The home fragment is taken as the first fragment of the activity, and the dialog is
        // found under the tag "CHANNEL" in its child manager.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        ChannelDialogFragment dialog = (ChannelDialogFragment) home.getChildFragmentManager().findFragmentByTag("CHANNEL");
        RecyclerView mine = dialog.getView().findViewById(R.id.rv_my_channel);
        RecyclerView other = dialog.getView().findViewById(R.id.rv_other_channel);
        assertEquals(List.of("要闻", "体育", "足球", "篮球"), AppHost.texts(mine));
        assertEquals(List.of("乒乓", "天津"), AppHost.texts(other));

        // Clicking 体育 at position 1 leaves 要闻, 足球, 篮球 and appends 体育 to the others, giving 乒乓, 天津,
        // 体育; clicking 乒乓 at position 0 then gives 要闻, 足球, 篮球, 乒乓 and leaves 天津, 体育.
        mine.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idleFor(100);
        other.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idleFor(100);
        // The long click must be handled, returning true, before the move; moving index 0 to 3
        // turns 要闻, 足球, 篮球, 乒乓 into 足球, 篮球, 乒乓, 要闻.
        assertTrue(mine.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        dialog.onItemMove(0, 3);
        AppHost.idleFor(100);
        assertEquals(List.of("足球", "篮球", "乒乓", "要闻"), AppHost.texts(mine));
        assertEquals(List.of("天津", "体育"), AppHost.texts(other));

        dialog.dismiss();
        AppHost.idleFor(100);
        assertEquals(List.of("足球", "篮球", "乒乓", "要闻"), AppHost.texts(main.findViewById(R.id.home_sliding_tab)));
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i));
        }
        assertEquals(List.of("足球", "篮球", "乒乓", "要闻"), titles);
        assertEquals("the channel shown before stays selected", 0, pager.getCurrentItem());
        // The stored title strings are only matched for order, not for their exact format.
        assertTrue(SharedPreferenceUtils.getTitleSelect(main).matches(".*足球.*篮球.*乒乓.*要闻.*"));
        assertTrue(SharedPreferenceUtils.getTitleUnSelect(main).matches(".*天津.*体育.*"));
    }
}
