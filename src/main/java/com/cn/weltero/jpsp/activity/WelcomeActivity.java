/*
 * Shows a splash screen with a progress ring that fills over about three seconds and then opens
 * MainActivity. onCreate inflates the layout, sets full-screen immersive flags and reads the
 * stored flag from the welcome preferences. initView then starts a background thread that raises
 * progress by 100 every 100 ms until it reaches 3000. Tapping the ring sets isSkiped and redirects
 * at once, and the thread checks isSkiped before its own redirect.
 */
package com.cn.weltero.jpsp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.fragment.welcome.Fragment1;
import com.cn.weltero.jpsp.fragment.welcome.Fragment2;
import com.cn.weltero.jpsp.fragment.welcome.Fragment3;
import com.cn.weltero.jpsp.view.TasksCompletedView;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends FragmentActivity{
    /** 整体控件布局 */
    View view;
    //三个界面
    private Fragment1 mFragment1;
    private Fragment2 mFragment2;
    private Fragment3 mFragment3;
    private List<Fragment> mListFragment = new ArrayList<>();
    private PagerAdapter mPgAdapter;
    private TasksCompletedView mTasksView;
    private ViewPager mVPActivity;
    private RelativeLayout welcome_other_rl;
    private boolean isSkiped = false;
    /**
     * Static and public, so it is shared across instances and visible to other classes; onCreate
     * overwrites it with the stored value, which defaults to first.
     */
    public static String flag = "first";
    SharedPreferences sharedPreferences = null;

    private int mCurrentProgress;
    private int mTotalProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(this, R.layout.welcome_activity_splash, null);
        // Lays content out under the system bars and hides the navigation bar; IMMERSIVE keeps it
        // hidden until the user swipes in from an edge.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        //导航栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        sharedPreferences = this.getSharedPreferences("welcome", MODE_PRIVATE);

        flag = sharedPreferences.getString("flag", "first");
        welcome_other_rl = (RelativeLayout) view.findViewById(R.id.welcome_other_rl);
        mTasksView = (TasksCompletedView) view.findViewById(R.id.my_tasks_view);
        mVPActivity = (ViewPager) view.findViewById(R.id.welcome_viewpage);

        initView();
    }

    private void initView() {
        /** 显示 TasksCompletedView 所在布局，隐藏ViewPager*/
        mVPActivity.setVisibility(View.GONE);
        welcome_other_rl.setVisibility(View.VISIBLE);
        // 3000 units at 100 per step, with one step every 100 ms, gives 30 steps, about three
        // seconds before the automatic redirect.
        mTotalProgress = 3000;
        mCurrentProgress = 0;
        // 跳过 关闭当前页面，跳到MainActivity
        mTasksView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isSkiped = true;
                redirectTo();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                // Each pass adds 100 before sleeping, so the last setProgress call passes exactly
                // 3000 and the loop then exits.
                while (mCurrentProgress < mTotalProgress) {
                    mCurrentProgress += 100;
                    mTasksView.setProgress(mCurrentProgress);

                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Redirects only when the user has not tapped to skip and the activity is not
                // already finishing, which keeps MainActivity from being started twice.
                if (!isSkiped && !isFinishing())
                    redirectTo();
            }

        }).start();

        // The view tree was inflated by hand in onCreate, so it is attached here, after its
        // listener and the thread are set up.
        setContentView(view);
    }

    private void redirectTo() {
        // The application context is used only to build the intent; finish then removes the splash
        // so Back does not return to it.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Pages over mListFragment, so getCount and getItem reflect whatever fragments have been added
     * to that list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }

        @Override
        public int getCount() {
            return mListFragment.size();
        }
    }

}
