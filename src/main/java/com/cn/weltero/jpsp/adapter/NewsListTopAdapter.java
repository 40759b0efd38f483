/*
 * Supplies the pages of an infinitely scrolling top banner, one page per news item showing its
 * first image and title. getView reuses a recycled page through the holder stored in its tag and
 * loads the image, or a bundled placeholder. It then attaches a click listener that opens a screen
 * chosen by the item's type. For most types the listener passes the url, the picture and the list
 * type as intent extras.
 */
package com.cn.weltero.jpsp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.HtmlDetailActivity;
import com.cn.weltero.jpsp.activity.LiveDetailActivity;
import com.cn.weltero.jpsp.activity.XinWenDetailActivity;
import com.cn.weltero.jpsp.activity.XinWenImagePagerActivity;
import com.cn.weltero.jpsp.activity.ZhuanTiListActivity;
import com.cn.weltero.jpsp.bean.NewsBean;
import com.squareup.picasso.Picasso;
import com.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

import java.util.List;

public class NewsListTopAdapter extends InfinitePagerAdapter {

    /**
     * Items shown as pages, read by getItemCount and getView.
     */
    private List<NewsBean> mList;
    private Context mContext;

    public NewsListTopAdapter(Context context, List<NewsBean> data) {
        this.mContext = context;
        this.mList = data;
    }

    /**
     * Caches the image and title views of one page; it is stored in the page view's tag.
     */
    class ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder viewHolder;
        View view;
        // A new page is inflated only when there is nothing to reuse; a reused page takes its
        // holder from the tag and skips the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_news_list_top__layout, container, false);
            viewHolder.ivImage = (ImageView) view.findViewById(R.id.iv_top_image);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_top_title);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        final NewsBean bean = mList.get(position);
        final String type = bean.getType();
        final String listType = bean.getListtype();
        final String picture = bean.limgs != null && bean.limgs.size() > 0 && bean.limgs.get(0) != null ? bean.limgs.get(0) : "";
        // Only the size of limgs is checked here, and items with no images show the bundled
        // placeholder resource.
        if (bean.limgs != null && bean.limgs.size() > 0) {
            Picasso.with(mContext).load(bean.limgs.get(0)).into(viewHolder.ivImage);
        } else {
            Picasso.with(mContext).load(R.mipmap.not_data_image_16_9).into(viewHolder.ivImage);
        }
        // Each call sets a new listener, which replaces the old one, so a reused page opens the
        // item it now shows.
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video opens the live detail screen. Live opens the news detail screen but sends
                // its type under "articleType". Web pages send only weburl, and topics send only
                // url, to the topic list. Galleries open the image pager, and any other type opens
                // the news detail screen.
                switch (type) {
                    case "shipin"://视频新闻
                        Intent intent = new Intent(mContext, LiveDetailActivity.class);
                        intent.putExtra("type", bean.type);
                        intent.putExtra("url", bean.url);
                        // picture is the first image, or "" when there is none.
                        intent.putExtra("picture", picture);
                        intent.putExtra("listImgType", listType);
                        mContext.startActivity(intent);
                        break;
                    case "zhibo"://直播
                        Intent intent_zhibo = new Intent(mContext, XinWenDetailActivity.class);
                        intent_zhibo.putExtra("articleType", bean.type);
                        intent_zhibo.putExtra("url", bean.url);
                        intent_zhibo.putExtra("picture", picture);
                        intent_zhibo.putExtra("listImgType", listType);
                        mContext.startActivity(intent_zhibo);
                        break;
                    case "wangye"://网页
                        Intent intent_wangye = new Intent(mContext, HtmlDetailActivity.class);
                        intent_wangye.putExtra("url", bean.weburl);
                        mContext.startActivity(intent_wangye);
                        break;
                    case "zhuanti"://专题
                        Intent zhuanti = new Intent(mContext, ZhuanTiListActivity.class);
                        zhuanti.putExtra("url", bean.url);
                        mContext.startActivity(zhuanti);
                        break;
                    case "tuwen"://图文
                        Intent intent_tuwen = new Intent(mContext, XinWenDetailActivity.class);
                        intent_tuwen.putExtra("type", bean.type);
                        intent_tuwen.putExtra("url", bean.url);
                        // Items with listtype "biaoti" get an empty picture even when an image
                        // exists.
                        if (listType.equals("biaoti")) {
                            intent_tuwen.putExtra("picture", "");
                        } else {
                            intent_tuwen.putExtra("picture", picture);
                        }
                        intent_tuwen.putExtra("listImgType", listType);
                        mContext.startActivity(intent_tuwen);
                        break;
                    case "tuji"://图集
                        Intent intent_tuji = new Intent(mContext, XinWenImagePagerActivity.class);
                        intent_tuji.putExtra("type", bean.type);
                        intent_tuji.putExtra("url", bean.url);
                        intent_tuji.putExtra("picture", picture);
                        intent_tuji.putExtra("listImgType", listType);
                        mContext.startActivity(intent_tuji);
                        break;
                    default://文章
                        Intent intent_xinwen = new Intent(mContext, XinWenDetailActivity.class);
                        intent_xinwen.putExtra("type", bean.type);
                        intent_xinwen.putExtra("url", bean.url);
                        intent_xinwen.putExtra("picture", picture);
                        intent_xinwen.putExtra("listImgType", listType);
                        mContext.startActivity(intent_xinwen);
                        break;
                }
            }
        });
        // The title is set on every call, whether the page is new or reused.
        viewHolder.tvTitle.setText(bean.title);

        return view;
    }
}
