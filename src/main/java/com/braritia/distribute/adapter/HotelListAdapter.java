/*
 * Binds hotel items from the inherited mDataList to item_hotel_list rows, keeping the looked-up
 * child views in a ViewHolder stored as the row's tag so that recycled rows skip findViewById.
 * getView fills in the name, the star rate, the lowest rate and the address. It then either passes
 * the image path to JGImageLoader or resets the picture to bg_default. createList returns an empty
 * ArrayList for ListAdapter.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.HotelItem;
import com.braritia.distribute.jutils.JGActivity;
import com.braritia.distribute.jutils.JGImageLoader;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HotelListAdapter extends ListAdapter<HotelItem> {
	
	
	private static final String TAG = "HotelListAdapter";
	private LayoutInflater inflater;
	private Context context;

	/**
	 * The context must be a JGActivity, because getView casts it for the image loader and the cast
	 * throws ClassCastException otherwise.
	 */
	public HotelListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.d(TAG, mDataList.get(position).toString());
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are cached once; otherwise the holder is read back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_hotel_list, null);
			holder.iv_preview = (ImageView) convertView
					.findViewById(R.id.iv_preview);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_start = (TextView) convertView
					.findViewById(R.id.tv_start);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(mDataList.get(position).getName());
		// The raw star rate is not shown directly; ContextUtil.replaceStarRate turns it into the
		// displayed text.
		holder.tv_start.setText(ContextUtil.replaceStarRate(mDataList.get(position).getStarRate()));
		holder.tv_money
				.setText(String.valueOf(mDataList.get(position).getLowRate()));
		holder.tv_address.setText(mDataList.get(position).getAddress());
		
		String imgPath = mDataList.get(position).getHotelImage();
		LogUtil.e(TAG, "imgPath==" + imgPath);
		// A null or empty path loads nothing: iv_preview shows the default picture, and its tag no
		// longer names the picture of the hotel a recycled row showed before.
		if(imgPath != null && imgPath.length() > 0){
			// The loader receives bg_default as the drawable argument for this row's preview.
			JGImageLoader.load_base((JGActivity) context,imgPath,holder.iv_preview,true,-1,-1,
					R.drawable.bg_default,false,null);
			
		}else{
			holder.iv_preview.setTag(R.id.tag_imageLoader, null);
			holder.iv_preview.setImageResource(R.drawable.bg_default);
		}
			
		return convertView;
	}

	@Override
	protected List<HotelItem> createList() {
		return new ArrayList<HotelItem>();
	}

	private class ViewHolder {
		ImageView iv_preview;
		TextView tv_title;
		TextView tv_start;
		TextView tv_money;
		TextView tv_address;
	}
}
