/*
 * Pages through full-screen images for one article, optionally followed by a final grid of up to
 * six related articles. getCount sizes the pager from the URL list, adding one page when related
 * items exist, and instantiateItem builds the page that matches each position. On an image page, a
 * short tap closes the activity. A press of more than 500 ms opens a bottom popup that dims the
 * window and can download the image. The download callback, the touch timestamps and the popup are
 * fields shared by every page.
 */
package com.cn.weltero.jpsp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.bean.XinWenListViewBean;
import com.cn.weltero.jpsp.utils.ImageDownloadUtils;
import com.cn.weltero.jpsp.utils.UniversalImageLoadTool;
import com.cn.weltero.jpsp.view.OtherGridView;
import com.cn.weltero.jpsp.view.ViewPager1;
import com.cn.weltero.jpsp.view.imageshow.TouchImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XinWenDetailImageAdapter2 extends PagerAdapter {
    LayoutInflater inflater = null;
    /**
     * Shared by every download started from saveImg. Both outcomes show a toast and clear isClick.
     */
    RequestCallBack<File> callback = new RequestCallBack<File>() {
        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            // The media-scanner broadcast registers the downloaded file so gallery apps can see
            // it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(responseInfo.result);
            intent.setData(uri);
            context.sendBroadcast(intent);
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            isClick = false;
        }

        @Override
        public void onFailure(HttpException e, String s) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            isClick = false;
        }
    };
    Activity context;
    TextView retry;
    TouchImageView full_image;
    ArrayList<String> imgsUrl;
    private PopupWindow saveDialog;
    private boolean isClick;
    private long start_time;
    private long end_time;
    private OtherGridView otherGridView;
    private XinWenTuJiTuiJianAdapter adapter;
    private List<XinWenListViewBean> relnews;

    public XinWenDetailImageAdapter2(Activity context, ArrayList<String> imgsUrl) {
        this.context = context;
        this.imgsUrl = imgsUrl;
        this.relnews = null;
        inflater = LayoutInflater.from(context);
    }

    public XinWenDetailImageAdapter2(Activity context, ArrayList<String> imgsUrl, List<XinWenListViewBean> relnews) {
        this.context = context;
        this.imgsUrl = imgsUrl;
        this.relnews = relnews;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Besides the default handling, this tells the ViewPager1 which image view belongs to the
        // page now in front. The lookup runs on the page itself rather than on the full_image
        // field, which holds the last page created.
        super.setPrimaryItem(container, position, object);
        ((ViewPager1) container).mCurrentView = (TouchImageView) ((View) object).findViewById(R.id.full_image);
    }

    @Override
    public int getCount() {
        int count = 0;

        // With no related items, the pages are just the images. Otherwise one grid page follows
        // them. For example, 3 URLs and 2 related items give 4 pages, and position 3 is the grid.
        // A null URL list gives 0 pages either way.
        if (relnews == null || relnews.size() == 0) {

            if (imgsUrl != null) {
                count = imgsUrl.size();
            }
        } else {

            if (imgsUrl != null) {
                count = imgsUrl.size() + 1;
            }
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = null;

        // Position imgsUrl.size() only exists when getCount added the extra page, so reaching it
        // means relnews is non-empty.
        if (position == imgsUrl.size()) {
            //推荐
            view = LayoutInflater.from(context).inflate(R.layout.details_imageshow_item2, null);
            // A new grid adapter is created each time this page is built, and the field keeps the
            // latest one.
            otherGridView = (OtherGridView) view.findViewById(R.id.otherGridView);
            adapter = new XinWenTuJiTuiJianAdapter(context, relnews);
            otherGridView.setAdapter(adapter);
            otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            ((ViewPager) container).addView(view);
        } else {

            view = LayoutInflater.from(context).inflate(R.layout.details_imageshow_item, null);
            full_image = (TouchImageView) view.findViewById(R.id.full_image);
            // Press duration is measured from ACTION_DOWN to ACTION_UP, using the start_time and
            // end_time fields shared by all pages.
            full_image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            start_time = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            end_time = System.currentTimeMillis();
                            // For example, a 600 ms press builds a new popup, dims the window to
                            // 0.7 and shows the popup at the bottom. A 200 ms press finishes the
                            // activity.
                            if (end_time - start_time > 500) {
                                saveImgPopUpWindow(position);
                                setAlpha(0.7f);
                                saveDialog.showAtLocation(context.getWindow()
                                        .getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            } else {
                                context.finish();
                            }
                            break;
                    }
                    // Returning false lets the image view's own touch handling still receive the
                    // event.
                    return false;
                }
            });
            retry = (TextView) view.findViewById(R.id.retry);
            // retry is overwritten per page, so it refers to the most recently built page.
            UniversalImageLoadTool.disPlay(imgsUrl.get(position), full_image, context);
            ((ViewPager) container).addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public void saveImgPopUpWindow(final int position) {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_save_img, null);
        // Each long press builds a new popup as wide as the display and as tall as its content.
        saveDialog = new PopupWindow(view,
                context.getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView saveImg = (TextView) view.findViewById(R.id.saveImg);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImg(position);
                saveDialog.dismiss();
            }
        });
        // 需要设置一下此参数，点击外边可消失
        saveDialog.setFocusable(true);
        // 设置点击窗口外边窗口消失
        saveDialog.setOutsideTouchable(true);
        // A non-null background is what lets outside touches and the back key dismiss the popup on
        // older platform versions.
        saveDialog.setBackgroundDrawable(new BitmapDrawable(context.getResources()));

        // Restoring full opacity on dismissal undoes the dimming applied before showAtLocation,
        // whether the user saves, cancels or taps outside.
        saveDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);
            }
        });
    }


    public void saveImg(int position) {
        HttpUtils utils = ImageDownloadUtils.getHttpUtils();
        // The file name is the current time in milliseconds plus ".jpg" under a fixed directory.
        // The download runs asynchronously and reports through the shared callback.
        utils.download(imgsUrl.get(position), "/sdcard/zxs/pic/" + System.currentTimeMillis() + ".jpg", callback);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param alpha
     */
    public void setAlpha(float alpha) {
        // Changes the opacity of the whole activity window: 0.7 while the save popup is shown and
        // 1.0 after it is dismissed.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }
}
