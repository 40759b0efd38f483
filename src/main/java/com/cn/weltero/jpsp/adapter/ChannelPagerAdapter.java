/*
 * Backs the home ViewPager with one Fragment per channel and uses each channel's cname as the tab
 * title. Pages are keyed by the Fragment instance, not by position. The caller changes both lists,
 * kept in the same order, then calls notifyDataSetChanged.
 */
package com.cn.weltero.jpsp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cn.weltero.jpsp.bean.Channel;

import java.util.List;

/**
 * 首页频道的页面，标题为频道名。页面按 Fragment 本身标识，频道增删、排序后 notifyDataSetChanged 即可跟上
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<Channel> mChannels;

    /**
     * Both lists are held by reference, not copied, so changes the caller makes to them show up
     * here.
     */
    public ChannelPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<Channel> channels) {
        super(fm);
        mFragments = fragments;
        mChannels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mChannels must have at least as many entries as mFragments, or a title lookup goes past
        // its end.
        return mChannels.get(position).cname;
    }

    @Override
    public long getItemId(int position) {
        // The identity hash keys the saved Fragment to its instance, so a moved page keeps its id
        // and is not confused with the page that used to sit at that position.
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int position = mFragments.indexOf(object);
        // After a reorder, indexOf gives the fragment's new position; a fragment that has been
        // removed gives POSITION_NONE, so the ViewPager drops its page.
        return position >= 0 ? position : POSITION_NONE;
    }
}
