/*
 * Lists related news under a news detail as title rows. Tapping a row opens XinWenDetailActivity
 * for that item, passing its type, url and picture.
 */
package com.cn.weltero.jpsp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.XinWenDetailActivity;
import com.cn.weltero.jpsp.bean.XinWenListViewBean;

import java.util.List;

/**
 * 新闻详情下方的相关新闻，点击打开该新闻的详情
 */
public class XinWen_Detail_News_more_RecyclerAdapter extends RecyclerView.Adapter<XinWen_Detail_News_more_RecyclerAdapter.ViewHolder> {
    private Context mContext;
    private List<XinWenListViewBean> mList;

    public XinWen_Detail_News_more_RecyclerAdapter(Context context, List<XinWenListViewBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_more, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that the click listener keeps the item bound at this position.
        final XinWenListViewBean bean = mList.get(position);
        holder.title.setText(bean.getTitle());
        // Set on every bind, so a recycled row drops its old item's listener and opens the item
        // now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras use the keys "type", "url" and "picture". No FLAG_ACTIVITY_NEW_TASK is
                // added, so mContext must be an Activity context for startActivity to work.
                Intent intent = new Intent(mContext, XinWenDetailActivity.class);
                intent.putExtra("type", bean.type);
                intent.putExtra("url", bean.url);
                intent.putExtra("picture", bean.getPicture());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder and reused on every rebind.
            title = (TextView) itemView.findViewById(R.id.news_more_title);
        }
    }
}
