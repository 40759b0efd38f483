/*
 * Shows notes in a list adapter built on AppBaseAdapter, which provides the list and inflater used
 * here. createView reuses a row through the holder stored in its tag. It then shows the note's
 * name, content, start time and end time. When the content is empty, it shows a separate image
 * view in place of the whole entry.
 */
package com.cn.weltero.jpsp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.AppBaseAdapter;
import com.cn.weltero.jpsp.bean.NotesBean;

import java.util.List;

public class NotesListAdapter extends AppBaseAdapter<NotesBean> {

    public NotesListAdapter(List<NotesBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder;

        // A row is inflated only when there is none to reuse; reused rows take their holder from
        // the tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.zzz_notes_list_item, parent,false);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        final NotesBean bean = list.get(position);
        Log.e("AAAAA", "");
        // Empty content switches the row to iv_notes_data and hides the text block. Both branches
        // set both visibilities, so a reused row never keeps the other state.
        if (bean.getContent().isEmpty()) {
            viewholder.iv_notes_data.setVisibility(View.VISIBLE);
            viewholder.ll_notes_item.setVisibility(View.GONE);
        } else {
            viewholder.iv_notes_data.setVisibility(View.GONE);
            viewholder.ll_notes_item.setVisibility(View.VISIBLE);
            viewholder.note_name.setText(bean.getName());
            viewholder.note_content.setText(bean.getContent());
            viewholder.note_star_time.setText(bean.getStar_time());
            viewholder.note_end_time.setText(bean.getEnd_time());
        }
        return convertView;
    }

    /**
     * Looks up the six row views once per inflated row, so createView does no findViewById on
     * reuse.
     */
    private static class ViewHolder {
        private TextView note_name;
        private LinearLayout ll_notes_item;
        private TextView note_star_time;
        private TextView note_end_time;
        private TextView note_content;
        private ImageView iv_notes_data;

        ViewHolder(View v){
            note_name = (TextView) v.findViewById(R.id.note_name);
            ll_notes_item = (LinearLayout) v.findViewById(R.id.ll_notes_item);
            note_star_time = (TextView) v.findViewById(R.id.note_star_time);
            note_end_time = (TextView) v.findViewById(R.id.note_end_time);
            note_content = (TextView) v.findViewById(R.id.note_content);
            iv_notes_data = (ImageView) v.findViewById(R.id.iv_notes_data);
        }
    }
}
