/*
 * Displays images through the Universal Image Loader singleton. Every entry point first rewrites
 * the uri with MyApplication.localUrl. It then builds options in which one resource is the
 * placeholder while loading, for an empty uri and on failure, with memory and disk caching on. The
 * circular variant adds a CircleBitmapDisplayer to those same options before building them.
 */
package com.cn.weltero.jpsp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.app.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 用 Universal Image Loader 加载图片
 */
public class UniversalImageLoadTool {

    public static void disPlay(String uri, ImageView imageView, Context context) {
        // Uses the 16:9 no-data image as the placeholder when the caller gives none.
        disPlay(uri, imageView, context, R.mipmap.not_data_image_16_9);
    }

    public static void disPlay(String uri, ImageView imageView, Context context, int defaultRes) {
        ImageLoader.getInstance().displayImage(MyApplication.localUrl(uri), imageView, options(defaultRes).build());
    }

    /**
     * 圆形显示，如头像
     */
    public static void disCirclePlay(String uri, ImageView imageView, int defaultRes, Context context) {
        ImageLoader.getInstance().displayImage(MyApplication.localUrl(uri), imageView,
                options(defaultRes).displayer(new CircleBitmapDisplayer()).build());
    }

    /**
     * Returns the builder without calling build(), so callers can add a displayer first, as
     * disCirclePlay does.
     */
    private static DisplayImageOptions.Builder options(int defaultRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }
}
