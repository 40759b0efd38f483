/*
 * Feeds one RecyclerView that shows a news-detail header followed by its comments. Position 0 is
 * always the header, with view type 100. Position n maps to dataBeanList index n-1, and that
 * bean's own type chooses a parent row (0) or a child row (1). onCreateViewHolder inflates the
 * matching layout and onBindViewHolder casts the holder back to bind it. add and remove shift
 * indexes by one when notifying, so the header stays in place.
 */
package com.cn.weltero.jpsp.commentRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.bean.CommentBean;
import com.cn.weltero.jpsp.bean.XinWenDetailBean;

import java.util.ArrayList;

public class XinWenDetailCommentRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<CommentBean> dataBeanList;
    private XinWenDetailBean contentData;
    private long topicId;

    public XinWenDetailCommentRecyclerAdapter(Context context, ArrayList<CommentBean> dataBeanList, XinWenDetailBean contentData, long topicId) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.contentData = contentData;
        this.mInflater = LayoutInflater.from(context);
        this.topicId = topicId;
    }

    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onHideChildren(CommentBean contentBean) {

        }

        @Override
        public void onExpandChildren(CommentBean contentBean) {

        }
    };


    /**
     * 创建布局
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //根据不同类型，创建不同布局

        View v;
        BaseViewHolder baseHolder;
        // An unknown view type falls back to the header layout and holder. A bean whose type is
        // neither 0 nor 1 therefore gets a header holder, which onBindViewHolder then leaves
        // unbound because its switch has no matching case.
        switch (viewType) {
            case 0:
                v = mInflater.inflate(R.layout.group_item, parent, false);
                baseHolder = new ParentViewHolder(context, v);
                break;
            case 1:
                v = mInflater.inflate(R.layout.child_item, parent, false);
                baseHolder = new ChildViewHolder(context, v);
                break;
            case 100:

                v = mInflater.inflate(R.layout.activity_xinwen_detail, parent, false);
                baseHolder = new XinWenDetailTopViewHolder(context, v);

                break;
            default:
                v = mInflater.inflate(R.layout.activity_xinwen_detail, parent, false);
                baseHolder = new XinWenDetailTopViewHolder(context, v);
                break;

        }
        return baseHolder;
    }


    /**
     * 绑定Holder
     */

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        switch (getItemViewType(position)) { // 位置0是新闻详情头部，其后依次为评论
            case 0://父评论视图
                ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                // Subtracting one skips the header, so position 3 shows dataBeanList.get(2). The
                // fixed type 0 keeps the header label hidden and makes the row open the reply
                // screen.
                parentViewHolder.bindView(dataBeanList.get(position - 1), 0, itemClickListener, topicId);
                break;
            case 1://子评论视图
                ((ChildViewHolder) holder).bindView(dataBeanList.get(position - 1), itemClickListener);
                break;
            case 100:
                ((XinWenDetailTopViewHolder) holder).bindView(contentData);
                break;
        }


    }

    /**
     * 添加数据
     *
     * @param dataBean 数据
     * @param position 添加到position插入行
     */
    public void add(CommentBean dataBean, int position) {
        dataBeanList.add(position, dataBean);
        // The list index plus one gives the adapter position, because the header occupies position
        // 0. Inserting at index 0 notifies position 1.
        notifyItemInserted(position + 1);
    }

    /**
     * 删除数据
     *
     * @param position 删除到position删除行
     */
    protected void remove(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position + 1);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, which hides even the header. An empty list gives one item,
        // the header alone.
        return dataBeanList == null ? 0 : dataBeanList.size() + 1;


    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 100;
        } else {
            // Each comment's own type field decides its row kind, so beans must carry 0 or 1 to be
            // created and bound as comment rows.
            return dataBeanList.get(position - 1).getType();
        }

    }


    protected int getCurrentPosition(String id) {
        int currentPosition = -1;
        for (int i = 0; i < dataBeanList.size(); i++) {
        }
        return currentPosition;
    }


}
