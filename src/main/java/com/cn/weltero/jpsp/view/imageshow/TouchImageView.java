/*
 * ImageView subclass that adds only the three standard constructors, so it behaves as a plain
 * ImageView and can be named in layouts and in ViewPager1.
 */
package com.cn.weltero.jpsp.view.imageshow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图集中显示大图的 ImageView
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
