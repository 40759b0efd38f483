/*
 * Shows one image from a URL in a zoomable view and lets the user save it. newInstance puts the
 * URL in the arguments and onCreate reads it back. onCreateView wires the touch and tap handlers,
 * and onActivityCreated then starts loading through ImageLoader while the progress bar shows.
 * Holding a press longer than 500 ms opens a bottom popup whose save action downloads the URL to a
 * timestamped file and asks the media scanner to index it. The window is dimmed while the popup is
 * up and restored when it is dismissed.
 */
package com.cn.weltero.jpsp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseFragment;
import com.cn.weltero.jpsp.utils.ImageDownloadUtils;
import com.cn.weltero.jpsp.view.photoview.PhotoViewAttacher;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * 看图标图片的fragment
 */
public class KanTuImageDetailFragment extends BaseFragment {
    private String mImageUrl;
    /**
     * This page's image view.
     */
    public ImageView mImageView;
    /**
     * Press times in milliseconds, set on ACTION_DOWN and ACTION_UP; their difference decides
     * whether a release counts as a long press.
     */
    private long start_time;
    private long end_time;
    private PopupWindow saveDialog;
    private boolean isClick;


    /**
     * The URL goes into the arguments Bundle so the system can hand it back if it recreates the
     * fragment.
     */
    public static KanTuImageDetailFragment newInstance(String imageUrl) {
        final KanTuImageDetailFragment f = new KanTuImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    private PhotoViewAttacher mAttacher;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was built without arguments.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.kantu_image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);
        mImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        start_time = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        end_time = System.currentTimeMillis();
                        // 长按超过500毫秒弹出保存图片窗口
                        if (end_time - start_time > 500) {
                            // Must run before showAtLocation because it creates saveDialog, which
                            // is null until the first long press; each long press builds a new
                            // popup.
                            saveImgPopUpWindow();
                            // Dims the window before showing; the popup's dismiss listener sets it
                            // back to 1.0.
                            setAlpha(0.7F);
                            saveDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                        break;

                }
                // Returning false reports the event as not consumed.
                return false;
            }
        });
        // A single tap on the photo closes the whole activity, not just this page.
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }
        });

        progressBar = (ProgressBar) v.findViewById(R.id.loading);

        return v;
    }

    @Override
    public int initLayout() {
        // The layout comes from onCreateView, which inflates kantu_image_detail_fragment itself
        // without calling the superclass.
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so mImageView and progressBar already exist; the progress bar
        // is hidden on both success and failure.
        ImageLoader.getInstance().displayImage(mImageUrl, mImageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                Toast.makeText(getActivity(), "图片无法显示", Toast.LENGTH_SHORT).show();

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                // Called once the bitmap is in the view so the attacher works with the loaded
                // image rather than the empty view.
                mAttacher.update();
            }
        });
    }

    /**
     * 保存图片弹窗
     */
    public void saveImgPopUpWindow() {
        View v = activity.getLayoutInflater().inflate(R.layout.dialog_save_img, null);
        // Full display width in pixels and content height, anchored later at the bottom centre of
        // the decor view.
        saveDialog = new PopupWindow(v, activity.getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView saveImg = (TextView) v.findViewById(R.id.saveImg);
        TextView cancle = (TextView) v.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImg();
                saveDialog.dismiss();
            }
        });
        // Focusable and outside-touchable with a background drawable, so a tap outside or the back
        // key dismisses the popup, which also restores the window alpha.
        saveDialog.setFocusable(true);
        saveDialog.setOutsideTouchable(true);
        saveDialog.setBackgroundDrawable(new BitmapDrawable(getResources()));
        saveDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0F);
            }
        });
    }

    /**
     * 保存图片结果回调
     */
    RequestCallBack<File> callback = new RequestCallBack<File>() {
        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            // Asks the media scanner to index the saved file so it appears among the device's
            // pictures.
            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(responseInfo.result);
            i.setData(uri);
            activity.sendBroadcast(i);
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
            isClick = false;
        }

        @Override
        public void onFailure(HttpException e, String s) {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            isClick = false;
        }
    };

    /**
     * 保存图片到sd卡
     */
    public void saveImg() {
        // Each save gets a new name from the current millisecond count, so saving the same image
        // twice makes two files; the result goes to callback.
        ImageDownloadUtils.getHttpUtils().download(mImageUrl, "/sdcard/zxs/pic/" + System.currentTimeMillis() + ".jpg", callback);
    }

    /**
     * 0.7 dims the whole activity window behind the popup and 1.0 restores it; the change goes
     * through the window's layout attributes.
     */
    public void setAlpha(float f) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = f;
        activity.getWindow().setAttributes(lp);
    }

}
