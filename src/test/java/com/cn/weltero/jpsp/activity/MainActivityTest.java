/*
 * Clicks each bottom tab in turn and ends on home again. After each click, exactly one fragment in
 * the manager may be visible, and it must be an instance of the class at the same index of shown.
 * tabs and shown are parallel arrays, so both must change together.
 */
package com.cn.weltero.jpsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.fragment.main.CollectFragment;
import com.cn.weltero.jpsp.fragment.main.HomeFragment;
import com.cn.weltero.jpsp.fragment.main.UserFragment;
import com.cn.weltero.jpsp.fragment.main.VideoFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsFragment() {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ending on home again checks that a tab that was already created comes back and the user
        // fragment is hidden.
        int[] tabs = {R.id.tab_home, R.id.tab_video, R.id.tab_collect, R.id.tab_user, R.id.tab_home};
        Class<?>[] shown = {HomeFragment.class, VideoFragment.class, CollectFragment.class, UserFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The idle lets the fragment transaction run before visibility is read.
            AppHost.idleFor(100);
            List<Fragment> visible = new ArrayList<>();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    visible.add(fragment);
                }
            }
            // More than one visible fragment would mean the previous tab was not hidden.
            assertEquals(1, visible.size());
            assertTrue(shown[i].isInstance(visible.get(0)));
        }
    }
}
