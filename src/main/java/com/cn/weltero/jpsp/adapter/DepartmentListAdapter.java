/*
 * Shows each department's name and head count in a ListView row, reusing the row view the ListView
 * hands back.
 */
package com.cn.weltero.jpsp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.AppBaseAdapter;
import com.cn.weltero.jpsp.bean.DepartmentBean;

import java.util.List;

/**
 * 部门列表：名称和人数
 */
public class DepartmentListAdapter extends AppBaseAdapter<DepartmentBean> {

    public DepartmentListAdapter(List<DepartmentBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is free to reuse, so a new one is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_department, parent, false);
        }
        // The views are looked up on every bind. getCount returns a String, so setText shows it as
        // text rather than reading it as a resource id.
        DepartmentBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.department_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.department_count)).setText(bean.getCount());
        return convertView;
    }
}
