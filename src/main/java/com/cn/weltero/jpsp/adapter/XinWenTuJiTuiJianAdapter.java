/*
 * Feeds a grid of related articles, each showing a title and a picture loaded from its URL. The
 * count is capped at six, and each cell's image is sized from the screen width. remove_position is
 * set with setRemove() and consumed by remove(), so those two calls must happen in that order.
 */
package com.cn.weltero.jpsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.bean.XinWenListViewBean;
import com.cn.weltero.jpsp.utils.UniversalImageLoadTool;

import java.util.List;

public class XinWenTuJiTuiJianAdapter extends BaseAdapter {
	private ImageView img_item;
	private TextView item_text;
	private Context context;
	boolean isVisible = true;
	public List<XinWenListViewBean> newsList;
	/** 要删除的position */
	public int remove_position = -1;

	public XinWenTuJiTuiJianAdapter(Context context, List<XinWenListViewBean> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		// A null list gives 0, up to six items gives their count, and anything longer is cut to
		// the first six. For example, 9 items show 6.
		if (newsList == null || newsList.size() <= 6) {
			return newsList == null ? 0 : newsList.size();
		} else {
			return 6;
		}
	}

	@Override
	public XinWenListViewBean getItem(int position) {
		return newsList==null||newsList.size()==0?null:newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.xinwen_img_more_tuijian_item, null);
		item_text = (TextView) view.findViewById(R.id.text_item);
		img_item = (ImageView) view.findViewById(R.id.img_item);

		ViewGroup.LayoutParams img_item_param = img_item.getLayoutParams();
		// Two columns with 100 px reserved in total, then a 3:2 aspect ratio in integer pixels.
		// For example, a width of 1080 gives 490 by 326.
		img_item_param.width = (BaseActivity.width - 100)/2;
		img_item_param.height = img_item_param.width*2/3;
		img_item.setLayoutParams(img_item_param);

		// getItem returns null only for a null or empty list, which getCount reports as zero rows.
		final XinWenListViewBean bean = getItem(position);
		item_text.setText(bean.getTitle());
		UniversalImageLoadTool.disPlay(bean.getPicture(),img_item, context,
				R.drawable.umeng_socialize_share_music);
		
		return view;
	}

	public void setRemove(int position) {
		// Only records the index and refreshes; nothing is removed until remove() is called.
		remove_position = position;
		notifyDataSetChanged();
	}

	public void remove() {
		// Requires a prior setRemove(): with the reset value of -1, List.remove(int) throws
		// IndexOutOfBoundsException.
		newsList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

}
