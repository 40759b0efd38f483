/*
 * Draws a translucent disc, a red arc that starts at the top with a sweep of
 * mProgress/mTotalProgress of a full turn, and a centred label. setProgress stores the value and
 * asks for a redraw from any thread.
 */
package com.cn.weltero.jpsp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 欢迎页的 "跳过" 圆环，按进度顺时针填充
 */
public class TasksCompletedView extends View {
    /**
     * Progress value for a full ring; there is no setter, so callers pass progress on a 0 to 3000
     * scale.
     */
    private int mTotalProgress = 3000;
    /**
     * volatile because setProgress may write from a worker thread while onDraw reads on the UI
     * thread.
     */
    private volatile int mProgress;
    private Paint mCirclePaint;
    private Paint mRingPaint;
    private Paint mTextPaint;
    private float mStrokeWidth;
    private RectF mOval = new RectF();

    public TasksCompletedView(Context context) {
        this(context, null);
    }

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mStrokeWidth = 3 * density;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(0x66000000);
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setColor(Color.RED);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by half the stroke width so the outer edge of the ring stays inside the view.
        float radius = Math.min(cx, cy) - mStrokeWidth / 2;
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // 从顶部开始顺时针
        canvas.drawArc(mOval, -90, 360f * mProgress / mTotalProgress, false, mRingPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the text vertically on cy.
        canvas.drawText("跳过", cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    /**
     * 可在子线程调用
     */
    public void setProgress(int progress) {
        mProgress = progress;
        postInvalidate();
    }
}
