/*
 * Shows search results in a RecyclerView and opens an article screen when a row is tapped. Rows
 * are inflated from one layout, and their views are bound by ButterKnife into ViewHolder. Binding
 * fills the title, source and date from the SearchBean at that position. It also installs a click
 * listener that picks the detail screen from the item's URL.
 */
package com.cn.weltero.jpsp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.cn.weltero.jpsp.bean.SearchBean;
import com.cn.weltero.jpsp.utils.TimeUtil;
import com.cn.weltero.jpsp.view.warpView.BaseRecyclerAdapter;

import java.util.LinkedList;
import java.util.List;

public class SearchListAdapter extends BaseRecyclerAdapter<SearchBean, SearchListAdapter.ViewHolder> {

    private Context mContext;
    private List<SearchBean> mList;

    public SearchListAdapter(Context context, List<SearchBean> myList) {
        // The base adapter receives its own LinkedList copy, while binding and item count here
        // read mList, the list the caller passed in.
        super(context, new LinkedList<SearchBean>(myList));
        mContext = context;
        mList = myList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_list_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position indexes mList directly, so it must be below getItemCount(), which is also
        // sized from mList.
        final SearchBean bean = mList.get(position);
        holder.search_title.setText(bean.getTitle());
        holder.search_source.setText(bean.getSource());
        // Keeps only the first ten characters of the formatted creation time. A formatted string
        // shorter than ten characters would make substring throw StringIndexOutOfBoundsException.
        String time = TimeUtil.getStrTime_ymd_hms(bean.createtime).substring(0, 10);
        holder.search_time.setText(time);

        // A fresh listener replaces the one left on a recycled holder, so a tap always acts on the
        // bean bound last.
        holder.search_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // URLs containing ".json" open the native detail screen with type, URL, optional
                // picture and an empty listImgType; for example "a/b.json" goes there. Every other
                // URL opens the HTML screen with the URL alone.
                if (bean.url.contains(".json")) {
                    Intent intent = new Intent(mContext, XinWenDetailActivity.class);
                    intent.putExtra("type", bean.type);
                    intent.putExtra("url", bean.url);
                    if (bean.picture != null) {
                        intent.putExtra("picture", bean.picture);
                    }
                    intent.putExtra("listImgType", "");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, HtmlDetailActivity.class);
                    intent.putExtra("url", bean.url);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_item)
        LinearLayout search_item;
        @BindView(R.id.search_title)
        TextView search_title;
        @BindView(R.id.search_source)
        TextView search_source;
        @BindView(R.id.search_time)
        TextView search_time;
        @BindView(R.id.search_collect)
        ImageView search_collect;
        @BindView(R.id.search_praise)
        ImageView search_praise;
        @BindView(R.id.search_share)
        ImageView search_share;


        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the binding class by appending _ViewBinding to this holder's
            // binary name, which fills the @BindView fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
