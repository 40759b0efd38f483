/*
 * Shows the selected and unselected channels in two four-column grids, each backed by a copy made
 * in newInstance. Each adapter holds the same list object the fragment edits. So every move
 * changes the list, then notifies the affected adapters, then forwards the same positions to
 * OnChannelListener. A tap moves an item to the end of the other list. A long press on a selected
 * item starts an ItemTouchHelper drag, whose onMove calls onItemMove. Every move calls mListener,
 * so setOnChannelListener must be called before the user can interact.
 */
package com.cn.weltero.jpsp.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.bean.Channel;
import com.cn.weltero.jpsp.listener.OnChannelDragListener;
import com.cn.weltero.jpsp.listener.OnChannelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理：点击我的频道移到其他频道，点击其他频道加入我的频道，长按拖动我的频道排序。每次改动都通知 OnChannelListener
 */
public class ChannelDialogFragment extends DialogFragment implements OnChannelDragListener {
    /**
     * The same list object that mMyAdapter reads, so edits here are what the grid shows.
     */
    private List<Channel> mSelected;
    private List<Channel> mUnSelected;
    private OnChannelListener mListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private ChannelAdapter mMyAdapter;
    private ChannelAdapter mOtherAdapter;
    private ItemTouchHelper mItemTouchHelper;

    public static ChannelDialogFragment newInstance(List<Channel> selected, List<Channel> unselected) {
        ChannelDialogFragment dialogFragment = new ChannelDialogFragment();
        // Copies, so the caller's lists are not edited; the caller hears of changes only through
        // the listener.
        dialogFragment.mSelected = new ArrayList<>(selected);
        dialogFragment.mUnSelected = new ArrayList<>(unselected);
        return dialogFragment;
    }

    public void setOnChannelListener(OnChannelListener listener) {
        mListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_channel, container, false);
        RecyclerView rvMine = (RecyclerView) view.findViewById(R.id.rv_my_channel);
        RecyclerView rvOther = (RecyclerView) view.findViewById(R.id.rv_other_channel);
        rvMine.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvOther.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mMyAdapter = new ChannelAdapter(mSelected, true);
        mOtherAdapter = new ChannelAdapter(mUnSelected, false);
        rvMine.setAdapter(mMyAdapter);
        rvOther.setAdapter(mOtherAdapter);
        // Drag flags allow all four directions; swipe flags are 0, so items cannot be swiped away.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
                // Returning true tells ItemTouchHelper that the move was applied to the data.
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drags start only through onStartDrag, which only the my-channel long-press
                // listener calls.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        // Only the selected grid is attached, so drags reorder within it and never cross into the
        // other grid.
        mItemTouchHelper.attachToRecyclerView(rvMine);
        view.findViewById(R.id.tv_channel_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStartDrag(BaseViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemMove(int startPos, int endPos) {
        // Remove then insert at endPos; e.g. [A,B,C] moving 0 to 2 gives [B,C,A], which matches
        // notifyItemMoved(0, 2).
        mSelected.add(endPos, mSelected.remove(startPos));
        mMyAdapter.notifyItemMoved(startPos, endPos);
        mListener.onItemMove(startPos, endPos);
    }

    @Override
    public void onMoveToMyChannel(int startPos, int endPos) {
        // Taps pass mSelected.size() as endPos, which appends the item to the end of my channels.
        mSelected.add(endPos, mUnSelected.remove(startPos));
        mOtherAdapter.notifyItemRemoved(startPos);
        mMyAdapter.notifyItemInserted(endPos);
        mListener.onMoveToMyChannel(startPos, endPos);
    }

    @Override
    public void onMoveToOtherChannel(int startPos, int endPos) {
        // The list is changed before both notifications, so each adapter sees its new size when it
        // updates.
        mUnSelected.add(endPos, mSelected.remove(startPos));
        mMyAdapter.notifyItemRemoved(startPos);
        mOtherAdapter.notifyItemInserted(endPos);
        mListener.onMoveToOtherChannel(startPos, endPos);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The extra dismiss listener is optional and runs after the normal dismissal.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * 频道格子：我的频道点击移出、长按开始拖动；其他频道点击加入我的频道末尾
     */
    private class ChannelAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * The fragment's own list, not a copy; the move methods change it, and getItemCount and
         * binding read it.
         */
        private final List<Channel> channels;
        private final boolean mine;

        ChannelAdapter(List<Channel> channels, boolean mine) {
            this.channels = channels;
            this.mine = mine;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false));
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_channel)).setText(channels.get(position).cname);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because earlier moves shift items
                    // without rebinding this holder.
                    int position = holder.getAdapterPosition();
                    if (mine) {
                        // The destination is the current size of the other list; e.g. with 5 other
                        // channels, the item lands at index 5.
                        onMoveToOtherChannel(position, mUnSelected.size());
                    } else {
                        onMoveToMyChannel(position, mSelected.size());
                    }
                }
            });
            // Other-channel items get a null listener, so a long press on them starts no drag.
            holder.itemView.setOnLongClickListener(mine ? new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onStartDrag(holder);
                    return true;
                }
            } : null);
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }
    }
}
