/*
 * Builds item views for a horizontal share strip from parallel arrays of labels and drawable ids.
 * When getView has no view to reuse, it inflates activity_index_share_item, sizes the icon as a
 * square of 13/87 of BaseActivity.width and makes the item container wrap its content. It then
 * stores the child views in a ViewHolder tagged on the view, so later calls only rebind the icon
 * and label. The count comes from names.
 */
package com.cn.weltero.jpsp.umeng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;

public class HorizontalScrollViewAdapter2
{
	private LayoutInflater mInflater;
	private String[] names ;
	private int[] icons;
	private Context mContext;

	public HorizontalScrollViewAdapter2(Context context, String[] names, int[] icons)
	{
		mContext = context; 
		this.names = names;
		this.icons = icons;
		
		mInflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		// Count follows names; getItem returns the label and getItemId the position itself.
		return names.length;
	}

	public Object getItem(int position)
	{
		return names[position];
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView,
			ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_index_share_item, parent, false);
			viewHolder.mImg = (ImageView) convertView
					.findViewById(R.id.id_index_gallery_item_image);
			viewHolder.share_item_tv = (TextView) convertView.findViewById(R.id.share_item_tv);
			viewHolder.lin_item = (LinearLayout) convertView.findViewById(R.id.lin_item);
			android.view.ViewGroup.LayoutParams large_image_param = viewHolder.mImg.getLayoutParams();
			// Square icon edge uses integer division: a BaseActivity.width of 1080 gives 1080*13 =
			// 14040, and 14040/87 = 161 pixels.
			large_image_param.width = BaseActivity.width * 13 / 87;
			large_image_param.height = BaseActivity.width * 13 / 87;
			viewHolder.mImg.setLayoutParams(large_image_param);

			android.view.ViewGroup.LayoutParams lin_item_param = viewHolder.lin_item.getLayoutParams();
			lin_item_param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			lin_item_param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			viewHolder.lin_item.setLayoutParams(lin_item_param);
			
			
			// The tag lets a reused view skip inflation and the findViewById lookups.
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Binding happens only when icons has an entry for this position; a reused view past that
		// keeps its previous icon and label.
		if(position<icons.length){
			viewHolder.mImg.setImageResource(icons[position]);
			viewHolder.share_item_tv.setText(names[position]);
		}

		return convertView;
	}


	/**
	 * Icon, label and item container, looked up once when the view is inflated.
	 */
	private class ViewHolder
	{
		ImageView mImg;
		TextView share_item_tv;
		LinearLayout lin_item;
	}

}
