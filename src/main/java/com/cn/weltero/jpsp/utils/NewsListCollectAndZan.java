/*
 * Toggles collect or like for one news item on the server and updates the item's icon. Both public
 * methods call toggle, which runs three chained requests. The first registers the article and gets
 * its nid. The second asks whether the user has already collected or liked it. The third calls the
 * cancel or add endpoint to match. post runs every request and passes the parsed JSON to the next
 * step. Each step starts only inside the previous step's success callback, so the order is fixed.
 */
package com.cn.weltero.jpsp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn.weltero.jpsp.R;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

/**
 * 新闻列表中一条新闻的收藏和点赞：先在服务器登记新闻取得 nid，再按当前状态收藏/取消、点赞/取消
 */
public class NewsListCollectAndZan {

    /**
     * Uses the collect endpoints, messages and icons; praise uses the like set.
     */
    public static void setCollect(Context context, String token, String docid, String title, String picture, String url, String source, String cid, String articleType, String shareUrl, String listImgType, ImageView collect) {
        toggle(context, token, docid, title, picture, url, source, cid, articleType, shareUrl, listImgType, collect,
                "news/ifCollect.do", "newsCollect/delNewsCollect.do", "newsCollect/addNewsCollect.do",
                "已取消收藏", "收藏成功", R.mipmap.detail_foot_collect_no, R.mipmap.detail_foot_collect_yes);
    }

    public static void setPraise(Context context, String token, String docid, String title, String picture, String url, String source, String cid, String articleType, String shareUrl, String listImgType, ImageView praise) {
        toggle(context, token, docid, title, picture, url, source, cid, articleType, shareUrl, listImgType, praise,
                "news/ifPraiseNew.do", "news/praiseCleNew.do", "news/praiseNew.do",
                "已取消点赞", "点赞成功", R.mipmap.detail_foot_zan_no, R.mipmap.detail_foot_zan_yes);
    }

    /**
     * The three paths pick the check, cancel and add endpoints. The messages and icon ids are
     * shown after the final request succeeds.
     */
    private static void toggle(final Context context, final String token, String docid, String title, String picture, String url, String source, String cid, final String articleType, String shareUrl, final String listImgType, final ImageView icon,
                               final String ifPath, final String cancelPath, final String addPath,
                               final String cancelMsg, final String addMsg, final int cancelIcon, final int addIcon) {
        // Without a token nothing is sent; the user is only prompted to log in.
        if (TextUtils.isEmpty(token)) {
            ToastFactory.getToast(context, "请先登录").show();
            return;
        }
        RequestParams news = new RequestParams();
        news.addBodyParameter("wcmnid", docid);
        news.addBodyParameter("title", title);
        news.addBodyParameter("picture", picture);
        news.addBodyParameter("url", url);
        news.addBodyParameter("source", source);
        news.addBodyParameter("columnId", cid);
        news.addBodyParameter("articleType", articleType);
        news.addBodyParameter("shareUrl", shareUrl);
        news.addBodyParameter("listImgType", listImgType);
        // The registration must return code success, and its data field becomes the nid.
        post(context, news, "news/addNew.do", false, new OnSuccess() {
            @Override
            public void run(JSONObject result) throws Exception {
                // The same params are sent to both the check request and the cancel/add request.
                final RequestParams params = new RequestParams();
                params.addBodyParameter("token", token);
                params.addBodyParameter("nid", result.getString("data"));
                params.addBodyParameter("articleType", articleType);
                params.addBodyParameter("listImgtype", listImgType);
                params.addBodyParameter("praisetype", "0");
                // 已收藏（已点赞）时 code 为 success
                post(context, params, ifPath, true, new OnSuccess() {
                    // Passing anyCode = true lets a non-success reply through, because it means
                    // not yet done.
                    @Override
                    public void run(JSONObject result) throws Exception {
                        // A success code leads to cancelPath, cancelMsg and cancelIcon. Any other
                        // code leads to addPath, addMsg and addIcon.
                        final boolean done = "success".equals(result.getString("code"));
                        post(context, params, done ? cancelPath : addPath, false, new OnSuccess() {
                            @Override
                            public void run(JSONObject result) {
                                // Runs only if the cancel or add request itself returns success.
                                // Otherwise post shows the server's msg and the icon is left as it
                                // was.
                                ToastFactory.getToast(context, done ? cancelMsg : addMsg).show();
                                icon.setImageResource(done ? cancelIcon : addIcon);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * One chain step; it may throw, as getResponseContent allows.
     */
    private interface OnSuccess {
        void run(JSONObject result) throws Exception;
    }

    /**
     * 请求 tybuc 接口：code 为 success（或 anyCode 时）交给 onSuccess，否则提示 msg；请求失败时提示请求失败
     */
    private static void post(final Context context, RequestParams params, String path, final boolean anyCode, final OnSuccess onSuccess) {
        // Every path is appended to the same base address.
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//" + path, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                // With anyCode false, a non-success reply stops the chain and shows the server's
                // msg, or an empty toast when msg is missing.
                if (anyCode || "success".equals(obj.getString("code"))) {
                    onSuccess.run(obj);
                } else {
                    ToastFactory.getToast(context, obj.optString("msg")).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                // A transport failure at any step also stops the chain.
                ToastFactory.getToast(context, "请求失败").show();
            }
        });
    }
}
