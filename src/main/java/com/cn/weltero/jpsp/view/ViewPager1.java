/*
 * ViewPager with a public field for the current page's TouchImageView; this class never sets it,
 * so page-handling code has to assign it.
 */
package com.cn.weltero.jpsp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.cn.weltero.jpsp.view.imageshow.TouchImageView;

/**
 * 图集的 ViewPager，记录当前页的图片
 */
public class ViewPager1 extends ViewPager {
    public TouchImageView mCurrentView;

    public ViewPager1(Context context) {
        super(context);
    }

    public ViewPager1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
