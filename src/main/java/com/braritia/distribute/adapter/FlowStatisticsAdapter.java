/*
 * Renders each loaded FlowStatistics as one row with page title, source and time, using the paged
 * list and total that ListAdapter keeps. Row views are inflated once and their text views are
 * cached in a ViewHolder tag, so scrolling only rebinds text.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.FlowStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量列表：页面标题、来源和访问时间
 */
public class FlowStatisticsAdapter extends ListAdapter<FlowStatistics> {
	private LayoutInflater inflater;

	public FlowStatisticsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, the layout's own root layout_ attributes are dropped and the list
			// gives the row its default parameters.
			convertView = inflater.inflate(R.layout.item_flow_statistics, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position stays below getCount, which is mDataList's size, so this lookup stays in range
		// while the list is unchanged.
		FlowStatistics fs = mDataList.get(position);
		holder.tv_title.setText(fs.getPageTitle());
		holder.tv_from.setText(fs.getFrom());
		holder.tv_time.setText(fs.getTime());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_title, tv_from, tv_time;
	}

	@Override
	protected List<FlowStatistics> createList() {
		return new ArrayList<FlowStatistics>();
	}
}
