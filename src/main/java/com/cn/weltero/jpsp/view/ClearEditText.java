/*
 * EditText whose right compound drawable is a grey circle, shown only while the field has focus
 * and holds text. Focus changes and text changes both recompute the icon. An ACTION_UP inside the
 * right drawable strip clears the text and consumes the event.
 */
package com.cn.weltero.jpsp.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends EditText {
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 灰色圆点作为清除图标
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(0xFFBBBBBB);
        drawable.setSize(size, size);
        // setCompoundDrawables uses the drawable's bounds as they are, so bounds must be set here.
        drawable.setBounds(0, 0, size, size);
        mClearDrawable = drawable;
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Guards against calls made while the super constructor runs, before mClearDrawable has
        // been assigned.
        if (mClearDrawable == null) {
            return;
        }
        boolean visible = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Keeps any left, top and bottom drawables; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起点落在清除图标上时清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // getTotalPaddingRight includes the right drawable and its padding, so this is the
            // left edge of the icon area.
            int left = getWidth() - getTotalPaddingRight();
            // Only the horizontal band between the icon's left edge and the inner edge of the
            // right padding counts; y is not checked.
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                // Consuming the UP keeps super from also handling it as an ordinary tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
