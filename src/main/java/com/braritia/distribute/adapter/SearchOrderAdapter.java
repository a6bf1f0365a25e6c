/*
 * Shows order tickets as rows of scenic spot, ticket name, purchase time and amount. The
 * constructor copies Orders.getorderList() into its own list, so the rows are a snapshot taken at
 * that moment. Later changes to the list in Orders do not show until a new adapter is built. Row
 * views are inflated once and reused through a ViewHolder.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.Orders;
import com.braritia.distribute.bean.Ticket;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类型查询的订单：创建时取Orders中缓存的订单
 */
public class SearchOrderAdapter extends BaseAdapter {
	private Context context;
	private List<Ticket> list;

	public SearchOrderAdapter(Context context) {
		this.context = context;
		// The copy separates this list from the shared one in Orders: clearing or refilling that
		// list does not change getCount here.
		this.list = new ArrayList<Ticket>(Orders.getorderList());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.order_item, null);
			holder.scenicName = (TextView) convertView.findViewById(R.id.myorder_tv_scenic);
			holder.ticketName = (TextView) convertView.findViewById(R.id.myorder_tv_ticket_name);
			holder.buyTime = (TextView) convertView.findViewById(R.id.myorder_tv_scenic_usedate);
			holder.amount = (TextView) convertView.findViewById(R.id.myorder_tv_ticket_menory);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Ticket ticket = list.get(position);
		holder.scenicName.setText(ticket.getSupplierName());
		holder.ticketName.setText(ticket.getProductName());
		holder.buyTime.setText(ticket.getBuyTicketTime());
		// Prefixed with the yuan sign; the amount is shown as the bean gives it, e.g. "￥120".
		holder.amount.setText("￥" + ticket.getSumAmount());
		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	private static class ViewHolder {
		TextView scenicName;
		TextView ticketName;
		TextView buyTime;
		TextView amount;
	}
}
