/*
 * Lists the user's saved articles and opens the matching screen when a row is tapped. ViewHolder
 * rows come from one layout and are bound by ButterKnife. onBindViewHolder fills the title and
 * date and shows or hides the thumbnail. It then routes clicks by the article's articleType to one
 * of four activities.
 */
package com.cn.weltero.jpsp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.HtmlDetailActivity;
import com.cn.weltero.jpsp.activity.XinWenDetailActivity;
import com.cn.weltero.jpsp.activity.XinWenImagePagerActivity;
import com.cn.weltero.jpsp.activity.ZhuanTiListActivity;
import com.cn.weltero.jpsp.bean.CollectNewsBean;
import com.cn.weltero.jpsp.utils.TimeUtil;
import com.cn.weltero.jpsp.view.warpView.BaseRecyclerAdapter;

import java.util.LinkedList;
import java.util.List;

public class UserCollectListAdapter extends BaseRecyclerAdapter<CollectNewsBean, UserCollectListAdapter.ViewHolder> {

    private Context mContext;
    private List<CollectNewsBean> mList;

    public UserCollectListAdapter(Context context, List<CollectNewsBean> myList) {
        // The base class gets a LinkedList copy; this adapter keeps and reads the caller's
        // original list.
        super(context, new LinkedList<CollectNewsBean>(myList));
        mContext = context;
        mList = myList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_collect_list_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CollectNewsBean bean = mList.get(position);
        holder.collect_left_title.setText(bean.getTitle());
        // The date is the first ten characters of the formatted creation time, so a shorter
        // formatted string throws StringIndexOutOfBoundsException.
        String time = TimeUtil.getStrTime_ymd_hms(bean.createtime).substring(0, 10);
        holder.collect_left_time.setText(time);

        // Rows without a listImgType have their image hidden; a reused row shows it again.
        if (TextUtils.isEmpty(bean.listImgType)) {
            holder.collect_left_image.setVisibility(View.GONE);
        } else {
            holder.collect_left_image.setVisibility(View.VISIBLE);
        }

        // The type is captured at bind time for the listener. A null articleType would make the
        // string switch below throw NullPointerException on click.
        final String type = bean.articleType;

        // Setting the listener on every bind overwrites the one a recycled row still holds.
        holder.ll_collect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;

                // "zhuanti" opens the topic list with the URL only.
                switch (type) {
                    case "zhuanti":
                        intent = new Intent(mContext, ZhuanTiListActivity.class);
                        intent.putExtra("url", bean.url);
                        mContext.startActivity(intent);
                        break;
                    // "zhibo" and "wangye" both open the HTML screen with just the URL.
                    case "zhibo":
                        intent = new Intent(mContext, HtmlDetailActivity.class);
                        intent.putExtra("url", bean.url);
                        mContext.startActivity(intent);
                        break;
                    case "wangye":
                        intent = new Intent(mContext, HtmlDetailActivity.class);
                        intent.putExtra("url", bean.url);
                        mContext.startActivity(intent);
                        break;
                    // "tuwen" and "shipin" open the native detail screen, and "tuji" opens the
                    // image pager. All three pass the bean's type and URL.
                    case "tuwen":
                        intent = new Intent(mContext, XinWenDetailActivity.class);
                        intent.putExtra("type", bean.type);
                        intent.putExtra("url", bean.url);
                        mContext.startActivity(intent);
                        break;
                    case "tuji":
                        intent = new Intent(mContext, XinWenImagePagerActivity.class);
                        intent.putExtra("type", bean.type);
                        intent.putExtra("url", bean.url);
                        mContext.startActivity(intent);
                        break;
                    case "shipin":
                        intent = new Intent(mContext, XinWenDetailActivity.class);
                        intent.putExtra("type", bean.type);
                        intent.putExtra("url", bean.url);
                        mContext.startActivity(intent);
                        break;
                    // Any unlisted type opens the native detail screen with an empty type, so a
                    // row never ignores a tap.
                    default:
                        intent = new Intent(mContext, XinWenDetailActivity.class);
                        intent.putExtra("type", "");
                        intent.putExtra("url", bean.url);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_collect_item)
        LinearLayout ll_collect_item;
        @BindView(R.id.collect_left_title)
        TextView collect_left_title;
        @BindView(R.id.collect_left_time)
        TextView collect_left_time;
        @BindView(R.id.collect_left_image)
        ImageView collect_left_image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
