/*
 * Renders Weidian items from the mDataList held by ListAdapter into item_weidian rows showing
 * title, creation time, the two flow counts, the last time and a status label. Each bind logs the
 * item through LogUtil, then reuses the holder stored on a recycled row or inflates and caches a
 * new one. createList returns a new empty ArrayList of Weidian.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.Weidian;
import com.braritia.distribute.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WeidianAdapter extends ListAdapter<Weidian> {
	private static final String TAG = "WeidianAdapter";

	private Context context;
	/**
	 * Created once from the context and reused for every row this adapter inflates.
	 */
	private LayoutInflater inflater;

	public WeidianAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// The item's toString is built and logged on every bind, including each bind while
		// scrolling.
		LogUtil.d(TAG, mDataList.get(position).toString());
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_weidian, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_create_date = (TextView) convertView.findViewById(R.id.tv_create_date);
			holder.tv_todayFlow = (TextView) convertView.findViewById(R.id.tv_todayFlow);
			holder.tv_allFlow = (TextView) convertView.findViewById(R.id.tv_allFlow);
			holder.tv_last_time = (TextView) convertView.findViewById(R.id.tv_last_time);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_title.setText(mDataList.get(position).getTitle());
		holder.tv_create_date.setText(mDataList.get(position).getCreateTime());
		// The counts go through String.valueOf; if they are int values, setText(int) would instead
		// look them up as a string resource id.
		holder.tv_todayFlow.setText(String.valueOf(mDataList.get(position).getTodayFlow()));
		holder.tv_allFlow.setText(String.valueOf(mDataList.get(position).getAllFlow()));
		holder.tv_last_time.setText(mDataList.get(position).getDate());
		// The status label shows only when isStatus is false; a true status hides it with GONE,
		// which also removes the space it takes.
		if(mDataList.get(position).isStatus()){
			holder.tv_status.setVisibility(View.GONE);
		}else{
			holder.tv_status.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_title, tv_create_date, tv_todayFlow, tv_allFlow, tv_last_time,tv_status;
	}

	@Override
	protected List<Weidian> createList() {
		return new ArrayList<Weidian>();
	}
}
