/*
 * Sends form-encoded requests for a news detail screen through XutilsRequestUtil and reflects the
 * answers in two places at once: the ImageView passed in and the static icons in
 * XinWenDetailTopViewHolder. The static fields iszan, status and nid hold the like flag, the
 * collect flag and the server news id, and they change only in the callbacks and empty-token paths
 * here. getNewId is the entry path. It looks up the server id for an external docid and falls back
 * to addNews when the lookup fails or finds nothing. Both paths then record a read and query the
 * like and collect state, which sets the icons and flags.
 */
package com.cn.weltero.jpsp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.commentRecyclerView.XinWenDetailTopViewHolder;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

public class XinWenDetailCollectAndZan {
    /**
     * "1" after a successful like or a like check answered with "success". "0" after an unlike, an
     * empty token or any other check answer. Starts at "0".
     */
    public static String iszan = "0";
    /**
     * Collect counterpart of iszan: "1" after a successful collect or a positive check, "0" after
     * a cancel, an empty token or a negative check.
     */
    public static String status = "0";
    /**
     * Server news id, taken from data.nid in getNewId or from data in addNews. It keeps the last
     * value until one of those replaces it.
     */
    public static String nid = "0";
    /**
     * 添加收藏
     *
     * @param mContext
     * @param view
     * @param token
     * @param nid
     */
    public static void collect(final Context mContext, final ImageView view, String token, String nid, String articleType, String listImgType) {
        // The key here is listImgtype with a lowercase t, unlike the listImgType key used in
        // addNews and getWrite.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("nid", nid);
        requestParams.addBodyParameter("articleType", articleType);
        requestParams.addBodyParameter("listImgtype", listImgType);

        // The callback parses the body as JSON. A malformed body, or a missing code, throws out of
        // getResponseContent.
        XutilsRequestUtil.requestParamsData(requestParams, "http://203.0.113.10/tybuc//newsCollect/addNewsCollect.do", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // The match is exact and case-sensitive, whereas addNews and getNewId accept any
                // case of "success".
                if ("success".equals(jsonObject.getString("code"))) {
                    ToastFactory.getToast(mContext, "收藏成功").show();
                    view.setImageResource(R.mipmap.detail_foot_collect_yes);
                    // Sets the top holder's static icon too, so both collect icons agree. That
                    // static field must already be non-null when the response arrives.
                    XinWenDetailTopViewHolder.xinwen_detail_collect.setImageResource(R.mipmap.detail_foot_collect_yes);
                    // The flag changes only on success. A refused request leaves status and both
                    // icons as they were.
                    status="1";

                } else {
                    // Shows the server's msg text, and getString throws if msg is absent.
                    ToastFactory.getToast(mContext, jsonObject.getString("msg")).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                // Only this failure toast puts the failure text before the message. The other
                // failure toasts show a fixed message.
                ToastFactory.getToast(mContext, result + "请求失败").show();
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param mContext
     * @param view
     * @param token
     * @param nid
     */
    public static void cancleCollect(final Context mContext, final ImageView view, String token, String nid, String articleType, String listImgType) {
        // Sends the same four keys as collect, to the endpoint that removes the collection.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("nid", nid);
        requestParams.addBodyParameter("articleType", articleType);
        requestParams.addBodyParameter("listImgtype", listImgType);

        XutilsRequestUtil.requestParamsData(requestParams, "http://203.0.113.10/tybuc//newsCollect/delNewsCollect.do", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                if ("success".equals(jsonObject.getString("code"))) {
                    ToastFactory.getToast(mContext, "已取消收藏").show();
                    view.setImageResource(R.mipmap.detail_foot_collect_no);
                    XinWenDetailTopViewHolder.xinwen_detail_collect.setImageResource(R.mipmap.detail_foot_collect_no);
                    // Reset only after the server confirms. Until then the icon still shows
                    // collected.
                    status="0";

                } else {
                    ToastFactory.getToast(mContext, jsonObject.getString("msg")).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                ToastFactory.getToast(mContext, "请求失败").show();
            }
        });
    }

    /**
     * 点赞
     *
     * @param mContext
     * @param view
     * @param token
     * @param nid
     * @param articleType
     * @param listImgType
     */
    public static void zan(final Context mContext, final ImageView view, String token, String nid, String articleType, String listImgType) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("nid", nid);
        // praisetype is fixed at "0" in both zan and cancleZan.
        requestParams.addBodyParameter("praisetype", "0");

        XutilsRequestUtil.requestParamsData(requestParams, "http://203.0.113.10/tybuc//news/praiseNew.do", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                if ("success".equals(jsonObject.getString("code"))) {
                    ToastFactory.getToast(mContext, "点赞成功").show();
                    view.setImageResource(R.mipmap.detail_foot_zan_yes);
                    // Like collect, this updates the passed icon and the holder's static icon
                    // together before setting iszan.
                    XinWenDetailTopViewHolder.xinwen_detail_zan.setImageResource(R.mipmap.detail_foot_zan_yes);
                    iszan="1";

                } else {
                    ToastFactory.getToast(mContext, jsonObject.getString("msg")).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                ToastFactory.getToast(mContext, "请求失败").show();
            }
        });
    }


    /**
     * 取消点赞
     *
     * @param mContext
     * @param view
     * @param token
     * @param nid
     * @param articleType
     * @param listImgType
     */
    public static void cancleZan(final Context mContext, final ImageView view, String token, String nid, String articleType, String listImgType) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("nid", nid);
        requestParams.addBodyParameter("praisetype", "0");
        // Logs the request as a query string with the token masked out.
        Log.e("获取token  ", "http://203.0.113.10/tybuc//news/praiseCleNew.do" + "token=***" + "&nid=" + nid + "&praisetype=0 ");
        XutilsRequestUtil.requestParamsData(requestParams, "http://203.0.113.10/tybuc//news/praiseCleNew.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                if ("success".equals(jsonObject.getString("code"))) {
                    ToastFactory.getToast(mContext, "已取消点赞").show();
                    view.setImageResource(R.mipmap.detail_foot_zan_no);
                    XinWenDetailTopViewHolder.xinwen_detail_zan.setImageResource(R.mipmap.detail_foot_zan_no);
                    // Cleared only on a "success" code. Failures leave iszan at its previous
                    // value.
                    iszan="0";

                } else {
                    ToastFactory.getToast(mContext, jsonObject.getString("msg")).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                ToastFactory.getToast(mContext, "请求失败").show();
            }
        });
    }

    /**
     * 添加新闻
     *
     * @param mContext
     * @param token
     * @param docid
     * @param title
     * @param picture  标题图片
     * @param url      文章url
     * @param source
     * @param cid
     */
    public static void addNews(final Context mContext, final String token, final String docid, final String title, String picture, String url, String source, String cid, final String articletype, final String shareUrl, final String listimgtype, final ImageView live_detail_zan, final ImageView live_detail_collect) {
        // The external docid is sent as wcmnid and cid as columnId. This is the record that
        // getNewId could not find.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("wcmnid", docid);
        requestParams.addBodyParameter("title", title);
        requestParams.addBodyParameter("picture", picture);
        requestParams.addBodyParameter("url", url);
        requestParams.addBodyParameter("source", source);
        requestParams.addBodyParameter("columnId", cid);
        requestParams.addBodyParameter("articleType", articletype);
        requestParams.addBodyParameter("shareUrl", shareUrl);
        requestParams.addBodyParameter("listImgType", listimgtype);

        XutilsRequestUtil.requestParamsData(requestParams, "http://203.0.113.10/tybuc//news/addNew.do", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                Log.e("获取result  nid", result + "**");
                // On a non-success code nothing further happens, so the read record and the like
                // and collect checks are skipped.
                if ("success".equalsIgnoreCase(obj.getString("code"))) {
                    // data holds the newly assigned server id as a string, stored in the shared
                    // nid.
                    nid = obj.getString("data");
                    // These are the same follow-ups as getNewId's found branch: record a read,
                    // then query like and collect state. docid is passed on as the id.
                    getWrite(docid, token, articletype, listimgtype);
                    ifzan(docid, token, live_detail_zan);
                    ifCollect(docid, token, live_detail_collect);
                }
            }

            // Network failures are ignored, so the icons and flags keep their previous state.
            @Override
            public void getFailContent(String result) {
            }
        });
    }

    /**
     * 获取新闻id，没有时添加新闻
     *
     * @param mContext
     * @param token
     * @param docid
     * @param title
     * @param picture  标题图片
     * @param url      文章url
     * @param source
     * @param cid
     */
    public static void getNewId(final Context mContext, final String token, final String docid, final String title, String picture, String url, String source, String cid, final String articletype, final String shareUrl, final String listimgtype, final ImageView live_detail_zan, final ImageView live_detail_collect) {

        RequestParams requestParams = new RequestParams();
        // Only the external docid is sent. The other parameters are carried only for the addNews
        // fallback.
        requestParams.addBodyParameter("wcmnid", docid);

        XutilsRequestUtil.requestParamsData(requestParams, "http://203.0.113.10/tybuc//news/getNewId.do", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                if ("success".equalsIgnoreCase(obj.getString("code"))) {
                    // data must be a JSON object here. Any other type makes the cast throw before
                    // either branch runs.
                    JSONObject object = (JSONObject) obj.get("data");
                    // A data object without nid means the server has no record yet, so the news is
                    // added.
                    if (object.has("nid")) {
                        nid = object.getString("nid");
                        Log.e("获取getNewId  nid", result + "**");
                        getWrite(docid, token, articletype, listimgtype);
                        ifzan(docid, token, live_detail_zan);
                        ifCollect(docid, token, live_detail_collect);

                    } else {
                        addNews(mContext, token, docid, title, picture, url, source, cid, articletype, shareUrl, listimgtype, live_detail_zan, live_detail_collect);

                    }
                } else {
                    // A non-success code is treated like "not found" and also adds the news.
                    addNews(mContext, token, docid, title, picture, url, source, cid, articletype, shareUrl, listimgtype, live_detail_zan, live_detail_collect);
                }
            }

            @Override
            public void getFailContent(String result) {
                // A transport failure also falls back to addNews. A failed lookup therefore sends
                // an add request instead of ending the flow.
                addNews(mContext, token, docid, title, picture, url, source, cid, articletype, shareUrl, listimgtype, live_detail_zan, live_detail_collect);
            }
        });
    }

    /**
     * 获取用户阅读新闻
     *
     * @param docid
     * @param token
     */
    public static void getWrite(final String docid, String token, String articleType, String listImgType) {

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("docid", docid);
        // source is fixed at "2", and the other values come straight from the caller.
        requestParams.addBodyParameter("source", "2");
        requestParams.addBodyParameter("articleType", articleType);
        requestParams.addBodyParameter("listImgType", listImgType);

        XutilsRequestUtil.requestParamsData(requestParams, "http://203.0.113.10/tybuc//news/write.do", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                // The reply is parsed, but neither branch acts on it, so recording a read never
                // changes the UI or the flags.
                if ("success".equalsIgnoreCase(obj.getString("code"))) {
                }
            }

            // Failures are ignored as well.
            @Override
            public void getFailContent(String result) {
            }
        });
    }

    /**
     * 是否收藏
     *
     * @param wcmnid
     * @param token
     * @param live_detail_collect
     */
    public static void ifCollect(String wcmnid, String token, final ImageView live_detail_collect) {
        // Without a token, no request is sent, and both icons and status go straight to "not
        // collected".
        if (TextUtils.isEmpty(token)) {
            live_detail_collect.setImageResource(R.mipmap.detail_foot_collect_no);
            XinWenDetailTopViewHolder.xinwen_detail_collect.setImageResource(R.mipmap.detail_foot_collect_no);
            status="0";
        } else {
            RequestParams requestParams = new RequestParams();
            // The id goes out under the key nid, though callers here pass the external docid.
            requestParams.addBodyParameter("nid", wcmnid);
            requestParams.addBodyParameter("token", token);

            XutilsRequestUtil.requestParamsData(requestParams, "http://203.0.113.10/tybuc//news/ifCollect.do", new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) throws Exception {
                    JSONObject obj = new JSONObject(result);
                    Log.e("获取ifCollect 2", result + "*");
                    // Any code other than exactly "success" shows "not collected" and sets status
                    // to "0".
                    if ("success".equals(obj.getString("code"))) {
                        live_detail_collect.setImageResource(R.mipmap.detail_foot_collect_yes);
                        XinWenDetailTopViewHolder.xinwen_detail_collect.setImageResource(R.mipmap.detail_foot_collect_yes);
                        status="1";
                    } else {
                        live_detail_collect.setImageResource(R.mipmap.detail_foot_collect_no);
                        XinWenDetailTopViewHolder.xinwen_detail_collect.setImageResource(R.mipmap.detail_foot_collect_no);
                        status="0";
                    }
                }

                // A transport failure leaves both icons and status unchanged.
                @Override
                public void getFailContent(String result) {
                }
            });
        }
    }

    /**
     * 是否点赞
     *
     * @param wcmnid
     * @param token
     * @param live_detail_zan
     */
    public static void ifzan(String wcmnid, String token, final ImageView live_detail_zan) {
        // As in ifCollect, an empty or null token skips the request and shows "not liked".
        if (TextUtils.isEmpty(token)) {
            live_detail_zan.setImageResource(R.mipmap.detail_foot_zan_no);
            XinWenDetailTopViewHolder.xinwen_detail_zan.setImageResource(R.mipmap.detail_foot_zan_no);
            iszan="0";
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("nid", wcmnid);
            requestParams.addBodyParameter("token", token);
            XutilsRequestUtil.requestParamsData(requestParams, "http://203.0.113.10/tybuc//news/ifPraiseNew.do", new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) throws Exception {
                    JSONObject obj = new JSONObject(result);
                    // Any code other than exactly "success", including an error code, shows "not
                    // liked" and sets iszan to "0".
                    if ("success".equals(obj.getString("code"))) {
                        live_detail_zan.setImageResource(R.mipmap.detail_foot_zan_yes);
                        XinWenDetailTopViewHolder.xinwen_detail_zan.setImageResource(R.mipmap.detail_foot_zan_yes);
                        iszan="1";
                    } else {
                        live_detail_zan.setImageResource(R.mipmap.detail_foot_zan_no);
                        XinWenDetailTopViewHolder.xinwen_detail_zan.setImageResource(R.mipmap.detail_foot_zan_no);
                        iszan="0";
                    }
                }

                // A transport failure leaves the icons and iszan as they were.
                @Override
                public void getFailContent(String result) {
                }
            });
        }
    }
}
