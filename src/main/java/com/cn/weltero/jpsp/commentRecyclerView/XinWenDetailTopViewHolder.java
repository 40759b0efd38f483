/*
 * Binds the news-detail header, which holds a WebView with the article, a related-news list, and
 * like, collect and share buttons. bindView looks up the views and gives the related list its
 * adapter. It then builds the page by filling an HTML template from assets with the article's
 * body, title, date and source, and loads the result. Each button forwards its tap to the
 * same-purpose static button on XinWenDetailActivity and then refreshes its own icon. The like and
 * collect icons are static fields, so they always point at the header bound most recently.
 */
package com.cn.weltero.jpsp.commentRecyclerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.XinWenDetailActivity;
import com.cn.weltero.jpsp.adapter.XinWen_Detail_News_more_RecyclerAdapter;
import com.cn.weltero.jpsp.bean.XinWenDetailBean;
import com.cn.weltero.jpsp.utils.ReadFromFile;
import com.cn.weltero.jpsp.utils.XinWenDetailCollectAndZan;

public class XinWenDetailTopViewHolder extends BaseViewHolder implements View.OnClickListener {

    private View view;
    private Context mContext;
    private XinWen_Detail_News_more_RecyclerAdapter mAdapter_news;
    private RecyclerView recycle_view_news_more;
    private WebView webView;
    private WebSettings webSettings;
    private LinearLayout zan_lin;
    private View line_down11, line_down22;


    /**
     * These fields are static, so each bind overwrites them with the current header's views, and
     * any class can reach them without a holder reference.
     */
    public static ImageView xinwen_detail_zan, xinwen_detail_collect;
    public ImageView xinwen_detail_share;

    public XinWenDetailTopViewHolder(Context context, View view) {
        super(view);
        mContext = context;
        this.view = view;
    }

    public void bindView(XinWenDetailBean contentData) {
        recycle_view_news_more = (RecyclerView) view.findViewById(R.id.recycle_view_news_more);  //相关新闻
        webView = (WebView) view.findViewById(R.id.xinwen_detail_webview);
        recycle_view_news_more.setLayoutManager(new LinearLayoutManager(mContext));
        // The related-news list comes straight from the bean, and a new adapter is created on
        // every bind.
        mAdapter_news = new XinWen_Detail_News_more_RecyclerAdapter(mContext, contentData.getRelnews());
        recycle_view_news_more.setAdapter(mAdapter_news);
        //        下面的底部
        zan_lin = (LinearLayout) view.findViewById(R.id.zan_lin);
        line_down11 = view.findViewById(R.id.line_down11);
        line_down22 = view.findViewById(R.id.line_down22);
        xinwen_detail_zan = (ImageView) view.findViewById(R.id.xinwen_detail_zan);
        xinwen_detail_collect = (ImageView) view.findViewById(R.id.xinwen_detail_collect);
        xinwen_detail_share = (ImageView) view.findViewById(R.id.xinwen_detail_share);

        xinwen_detail_zan.setOnClickListener(this);
        xinwen_detail_collect.setOnClickListener(this);
        xinwen_detail_share.setOnClickListener(this);


        // This runs last, after zan_lin and the dividers have been looked up, because the
        // page-finished callback makes them visible.
        initWebView(contentData);

    }

    //    加载网页
    @SuppressLint({"SetJavaScriptEnabled", "Deprecated", "JavascriptInterface"})
    private void initWebView(XinWenDetailBean contentData) {

        if (webView != null) {
            webSettings = webView.getSettings();
            // Cached resources are used whenever present, even if expired, and the network is
            // tried only when nothing is cached.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.getSettings().setJavaScriptEnabled(true);
            String content = contentData.getBody();
            String title = contentData.getTitle();
            String time = contentData.getUpdatadate();
            String source = contentData.getSource();
            // Trimming to ten characters keeps a leading yyyy-MM-dd date and drops any time that
            // follows. Shorter values pass through unchanged.
            if ((time != null) && time.length() >= 10) {
                time = time.substring(0, 10);
            }

            //去除webview中字体大小的限制
            if (content != null && content.contains("style")) {
                // Each pattern allows spaces around '=' and either quote character. A style value
                // may contain spaces but no double quote.
                content = content.replaceAll("style[\\s]*=[\\s]*[\"|'][^\"]+[\"|']", "");
            }
            if (content != null && content.contains("width")) {
                // Width and height attributes are removed only when their value has no whitespace;
                // a quoted value containing spaces does not match and stays.
                content = content.replaceAll("width[\\s]*?=[\\s]*?[\"|'][\\S]*?[\"|']", "");
            }
            if (content != null && content.contains("height")) {
                content = content.replaceAll("height[\\s]*?=[\\s]*?[\"|'][\\S]*?[\"|']", "");
            }
            if (content != null) {
                // This removes a slash that directly follows "jpg" in image paths. In this regex
                // the leading dot matches any character.
                content = content.replaceAll(".jpg/", ".jpg");
            }
            // The template is expected to hold the #CONTENT#, #TITLE#, #TIME# and #SOURCE#
            // markers. If it is null or empty, no substitution runs and the value is passed to the
            // WebView unchanged.
            String html = ReadFromFile.getFromAssets(mContext, "xhwDetailedView.html");
            if (html != null && !"".equals(html)) {
                // 替换新闻内容
                if (content != null && !"null".equals(content)) {
                    // The body is inserted as raw HTML, while title, time and source are
                    // HTML-escaped so they show as text. A literal string "null" counts as missing
                    // and is replaced with nothing.
                    html = html.replace("#CONTENT#", content);
                } else {
                    html = html.replace("#CONTENT#", "");
                }
                if (title != null && !"null".equals(title)) {
                    html = html.replace("#TITLE#", TextUtils.htmlEncode(title));
                } else {
                    html = html.replaceAll("#TITLE#", "");
                }
                if (time != null && !"null".equals(time)) {
                    html = html.replace("#TIME#", TextUtils.htmlEncode(time));
                } else {
                    html = html.replaceAll("#TIME#", "");
                }
                if (source != null && !"null".equals(source)) {
                    html = html.replace("#SOURCE#", TextUtils.htmlEncode(source));
                } else {
                    html = html.replaceAll("#SOURCE#", "");
                }
            }
            // With a null base URL, the page loads as about:blank, so relative paths in the body
            // have no site to resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            webView.setWebViewClient(new MyWebViewClient());
        }

    }


    @Override
    public void onClick(View v) {
        // Each tap triggers the activity's matching static button so that button's click logic
        // runs, then updates this header's own icon.
        switch (v.getId()) {
            case R.id.xinwen_detail_zan:
                XinWenDetailActivity.live_detail_zan.performClick();
                // The like icon switches to the liked image after every tap, whatever the
                // forwarded click did.
                xinwen_detail_zan.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.detail_foot_zan_yes));
                break;
            case R.id.xinwen_detail_collect:
                XinWenDetailActivity.live_detail_collect.performClick();
                // The collect icon follows XinWenDetailCollectAndZan.status as read right after
                // the forwarded click: "1" shows the collected image, and any other value,
                // including null, shows the uncollected one.
                if ("1".equals(XinWenDetailCollectAndZan.status)) {
                    xinwen_detail_collect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.detail_foot_collect_yes));
                } else {
                    xinwen_detail_collect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.detail_foot_collect_no));
                }
                break;
            case R.id.xinwen_detail_share:
                XinWenDetailActivity.live_detail_share.performClick();
                break;
        }
    }

    /**
     * Keeps the default URL handling and, on page start and page finish, turns JavaScript on again
     * for the view the callback receives.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The button bar and its two dividers are made visible only once the article page has
            // finished loading.
            zan_lin.setVisibility(View.VISIBLE);
            line_down11.setVisibility(View.VISIBLE);
            line_down22.setVisibility(View.VISIBLE);

            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

}
