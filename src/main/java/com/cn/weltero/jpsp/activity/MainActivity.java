/*
 * Hosts four bottom tabs, each backed by one fragment kept in an array indexed like TAB_IDS. A
 * checked-tab change maps the view id to its index, hides whichever fragment is showing, and
 * either adds a newly created fragment or shows the existing one. Each tab's fragment is therefore
 * created once and reused; only the collect tab reloads its data each time it is shown again.
 */
package com.cn.weltero.jpsp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.fragment.main.CollectFragment;
import com.cn.weltero.jpsp.fragment.main.HomeFragment;
import com.cn.weltero.jpsp.fragment.main.UserFragment;
import com.cn.weltero.jpsp.fragment.main.VideoFragment;

/**
 * 主界面：底部四个标签，首页、视频、收藏、我的，各显示一个 Fragment
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Order matters: an id's index here selects what newFragment builds, e.g. tab_collect at index
     * 2 builds CollectFragment.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_video, R.id.tab_collect, R.id.tab_user};
    private Fragment[] fragments = new Fragment[TAB_IDS.length];
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        // Checking home after the listener is registered fires onCheckedChanged, which shows the
        // first fragment on launch.
        tabs.check(R.id.tab_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showFragment(i);
            }
        }
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            transaction.add(R.id.main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
            if (fragments[index] instanceof CollectFragment) {
                // 收藏随登录和收藏操作变化，每次显示时重新加载
                ((CollectFragment) fragments[index]).initData();
            }
        }
        // currentFragment is remembered so the next switch can hide it; none of the hide, add or
        // show steps take effect until commit.
        currentFragment = fragments[index];
        transaction.commit();
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new VideoFragment();
            case 2:
                return new CollectFragment();
            // Any index other than 0, 1 or 2 yields UserFragment; with four tabs that is index 3.
            default:
                return new UserFragment();
        }
    }
}
