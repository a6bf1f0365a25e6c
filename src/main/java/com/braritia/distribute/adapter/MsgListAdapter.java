/*
 * Renders each loaded announcement as one row with title, publisher and time, using the paged list
 * and total kept by ListAdapter. Row views are inflated once and their text views are cached in a
 * ViewHolder tag, so reused rows only get new text.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表：标题、发布人和时间
 */
public class MsgListAdapter extends ListAdapter<Message> {
	private LayoutInflater inflater;

	public MsgListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, the layout's root layout_ attributes are dropped and the list
			// supplies default row parameters.
			convertView = inflater.inflate(R.layout.item_msg_list, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_puser = (TextView) convertView.findViewById(R.id.tv_puser);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position stays below getCount, which is mDataList's size.
		Message msg = mDataList.get(position);
		holder.tv_title.setText(msg.getTitle());
		holder.tv_puser.setText(msg.getPuser());
		holder.tv_time.setText(msg.getAddtime());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_title, tv_puser, tv_time;
	}

	@Override
	protected List<Message> createList() {
		return new ArrayList<Message>();
	}
}
