/*
 * Builds the home screen's swipeable news channels. Each selected channel becomes one
 * NewsListFragment page, and a sliding tab strip tracks the ViewPager. Channels come from the
 * HomeChannel.json asset, whose "gd" entries are shown and "more" entries are kept aside. The add
 * button opens ChannelDialogFragment on both lists with this fragment as listener, and its
 * callbacks change mSelectedList, mUnSelectedList and mFragments. On dismiss the pager is
 * refreshed, the previous channel's tab is selected again, and both lists are saved as JSON.
 */
package com.cn.weltero.jpsp.fragment.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.SearchActivity;
import com.cn.weltero.jpsp.adapter.ChannelPagerAdapter;
import com.cn.weltero.jpsp.base.BaseFragment;
import com.cn.weltero.jpsp.bean.Channel;
import com.cn.weltero.jpsp.bean.list.Channels;
import com.cn.weltero.jpsp.fragment.channels.NewsListFragment;
import com.cn.weltero.jpsp.listener.OnChannelListener;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.ReadFromFile;
import com.cn.weltero.jpsp.utils.SharedPreferenceUtils;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.cn.weltero.jpsp.view.ChannelDialogFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements OnChannelListener {

    Gson gson = new Gson();
    @BindView(R.id.home_sliding_tab)
    SlidingTabLayout home_sliding_tab;
    @BindView(R.id.add_channel)
    ImageView add_channel;
    @BindView(R.id.home_viewPager)
    ViewPager home_viewPager;
    @BindView(R.id.iv_search_range)
    ImageView iv_search_range;
    @BindView(R.id.iv_search_icon)
    ImageView iv_search_icon;

    private int nowTab;
    private String nowChannel;
    /**
     * Indexed like mSelectedList: each fragment is built from the url of the channel at the same
     * position.
     */
    private ArrayList<Fragment> mFragments;
    List<Channel> mSelectedList = new ArrayList<>();
    List<Channel> mUnSelectedList = new ArrayList<>();
    ChannelPagerAdapter channelPagerAdapter;


    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        iv_search_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent resultIntent = new Intent(activity, SearchActivity.class);
                startActivity(resultIntent);
            }
        });
        iv_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent resultIntent = new Intent(activity, SearchActivity.class);
                startActivity(resultIntent);
            }
        });
    }

    @Override
    public void initData() {
        String tableDataJson = ReadFromFile.getFromAssets(context, "HomeChannel.json");
        Channels bean = gson.fromJson(tableDataJson, Channels.class);
        mSelectedList.addAll(bean.getGd());
        mUnSelectedList.addAll(bean.getMore());
        mFragments = new ArrayList<>();
        for (int i = 0; i < mSelectedList.size(); i++) {
            mFragments.add(NewsListFragment.getInstance(mSelectedList.get(i).url));
        }
        channelPagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), mFragments, mSelectedList);
        home_viewPager.setAdapter(channelPagerAdapter);
        // Setting the limit to the channel count keeps every channel page alive instead of
        // recreating pages off screen.
        home_viewPager.setOffscreenPageLimit(mSelectedList.size());

        home_sliding_tab.setViewPager(home_viewPager);

    }


    /**
     * Loads channels from the network, appends them to the current lists, rebuilds the adapter and
     * saves both lists as JSON. mFragments must already exist, so initData has to run first.
     */
    private void getChannelData(){
        XutilsRequestUtil.requestParamsData("http://channels.example/goldapp//channels.json", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String responseInfo) throws Exception {
                Channels bean = gson.fromJson(responseInfo, Channels.class);
                mSelectedList.addAll(bean.getGd());
                mUnSelectedList.addAll(bean.getMore());
                for (int i = 0; i < mSelectedList.size(); i++) {
                    mFragments.add(NewsListFragment.getInstance(mSelectedList.get(i).url));
                }
                channelPagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), mFragments, mSelectedList);
                home_viewPager.setAdapter(channelPagerAdapter);
                home_sliding_tab.setViewPager(home_viewPager);
                String selectChannel = gson.toJson(mSelectedList);
                SharedPreferenceUtils.setTitleSelect(context, selectChannel);
                String unSelectedStr = gson.toJson(mUnSelectedList);
                SharedPreferenceUtils.setTitleUnSelect(context, unSelectedStr);

            }

            @Override
            public void getFailContent(String failInfo) {

            }
        });
    }

    @OnClick(R.id.add_channel)
    public void onViewClicked() {
        nowTab = home_sliding_tab.getCurrentTab();
        // The tab's channel name is saved so the same channel can be found again after the dialog
        // reorders the list.
        nowChannel = mSelectedList.get(home_sliding_tab.getCurrentTab()).cname;
        ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(mSelectedList, mUnSelectedList);
        dialogFragment.setOnChannelListener(this);
        dialogFragment.show(getChildFragmentManager(), "CHANNEL");
        dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // For example, with tabs A, B, C and B current, moving B to the end gives A, C, B
                // and nowTab becomes 2. If the channel was removed, nowTab keeps its old index.
                for (int i = 0; i < mSelectedList.size(); i++) {
                    if (nowChannel.equals(mSelectedList.get(i).cname)) {
                        nowTab = i;
                    }
                }
                channelPagerAdapter.notifyDataSetChanged();
                home_viewPager.setOffscreenPageLimit(mSelectedList.size());
                home_sliding_tab.setCurrentTab(nowTab);
                // Re-attaching the pager makes the tab strip rebuild its titles from the changed
                // channel list.
                home_sliding_tab.setViewPager(home_viewPager);

                SharedPreferenceUtils.setTitleSelect(context, gson.toJson(mSelectedList));
                SharedPreferenceUtils.setTitleUnSelect(context, gson.toJson(mUnSelectedList));
            }
        });
    }


    @Override
    public void onItemMove(int startPos, int endPos) {
        // The same move is applied to both lists so each tab keeps its own page.
        listMove(mSelectedList, startPos, endPos);
        listMove(mFragments, startPos, endPos);

    }

    @Override
    public void onMoveToMyChannel(int startPos, int endPos) {
        // The channel goes into the selected list at endPos, while its new fragment is appended at
        // the end of mFragments.
        Channel channel = mUnSelectedList.remove(startPos);
        mSelectedList.add(endPos, channel);
        mFragments.add(NewsListFragment.getInstance(channel.url));
        channelPagerAdapter.notifyDataSetChanged();

    }

    @Override
    public void onMoveToOtherChannel(int startPos, int endPos) {
        // Removing at startPos from both lists drops the channel's tab and its page together.
        mUnSelectedList.add(endPos, mSelectedList.remove(startPos));
        mFragments.remove(startPos);
        channelPagerAdapter.notifyDataSetChanged();
    }


    /**
     * Moves one element by removing it and reinserting it. For example, [A, B, C] with 0→2 becomes
     * [B, C] after the removal, then [B, C, A].
     */
    private void listMove(List datas, int startPos, int endPos) {
        Object o = datas.get(startPos);
        datas.remove(startPos);
        datas.add(endPos, o);
    }
}
