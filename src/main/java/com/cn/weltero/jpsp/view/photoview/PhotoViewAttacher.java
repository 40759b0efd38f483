/*
 * Feeds every touch event the ImageView passes to its TouchDelegate into a GestureDetector. On a
 * confirmed single tap, it maps the drawable's bounds through the image matrix. It then reports
 * the tap position as fractions of that displayed rectangle.
 */
package com.cn.weltero.jpsp.view.photoview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片单击监听：单击时回调点击位置占图片显示宽高的比例（没有图片时按 View 的宽高）。
 * 手势通过 ImageView 自身的 TouchDelegate 接收，不占用 OnTouchListener，
 * 所以调用方自己设置的 OnTouchListener（如长按保存）照常工作。
 */
public class PhotoViewAttacher {
    private final ImageView mImageView;
    /**
     * Read at tap time, so it can be set or replaced after construction.
     */
    private OnPhotoTapListener mPhotoTapListener;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        final GestureDetector detector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (mPhotoTapListener != null) {
                            RectF rect = getDisplayRect();
                            // e.g. displayed rect left 0, width 400, tap x 100 gives 0.25; taps
                            // outside the image give values below 0 or above 1.
                            mPhotoTapListener.onPhotoTap(mImageView,
                                    (e.getX() - rect.left) / rect.width(),
                                    (e.getY() - rect.top) / rect.height());
                        }
                        return true;
                    }
                });
        // View.onTouchEvent 先把事件交给自身的 TouchDelegate；OnTouchListener 返回 false 时事件会到这里。
        // 返回 true 以收到整个手势（DOWN 之后的 MOVE/UP）。
        imageView.setTouchDelegate(new TouchDelegate(new Rect(), imageView) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * 图片换了之后调用。显示区域在单击时才计算，这里没有需要重算的缓存。
     */
    public void update() {
    }

    /**
     * 图片在 View 中的显示区域
     */
    private RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        // Drawables without an intrinsic size report -1, such as colour drawables; they fall back
        // to the whole view.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight());
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The image matrix maps drawable coordinates into the content area; adding the padding
        // gives view coordinates, as MotionEvent uses.
        mImageView.getImageMatrix().mapRect(rect);
        rect.offset(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
        return rect;
    }
}
