/*
 * Provides rows for Order items held in the inherited mDataList, using the item_weidian layout.
 * getView logs the item at the position, then either inflates a new row and caches its five
 * TextViews in a ViewHolder tag or reuses a recycled row with its holder. createList returns an
 * empty ArrayList for ListAdapter.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.Order;
import com.braritia.distribute.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends ListAdapter<Order> {
	private static final String TAG ="OrderAdapter";
	private LayoutInflater inflater;
	private Context context;
	public OrderAdapter(Context context){
		this.context = context;
		inflater =LayoutInflater.from(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The position must be inside mDataList, or get throws before any view work is done.
		LogUtil.d(TAG, mDataList.get(position).toString());
		ViewHolder holder = null;
		if(convertView == null){
			
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_weidian, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			// The holder field tv_allTurnover refers to the view with id tv_create_date, not to a
			// view of the same name.
			holder.tv_allTurnover = (TextView) convertView.findViewById(R.id.tv_create_date);
			holder.tv_todayFlow = (TextView) convertView.findViewById(R.id.tv_todayFlow);
			holder.tv_allFlow = (TextView) convertView.findViewById(R.id.tv_allFlow);
			holder.tv_last_time = (TextView) convertView.findViewById(R.id.tv_last_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag( );
		}
		return convertView;
	}
	@Override
	protected List<Order> createList() {
		return new ArrayList<Order>();
	}
	private class ViewHolder{
		TextView tv_title;
		TextView tv_allTurnover,tv_todayFlow ,tv_allFlow , tv_last_time;
		
	}

}
