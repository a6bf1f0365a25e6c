/*
 * Shows the user's ticket orders, one row per Ticket from the base class's mDataList, with product
 * name, purchase time, amount paid and a picture. getView reuses rows through a holder kept in the
 * tag. It loads pictures through JGImageLoader, so the context must be a JGActivity.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.Ticket;
import com.braritia.distribute.jutils.JGActivity;
import com.braritia.distribute.jutils.JGImageLoader;
import com.braritia.distribute.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点门票
 * 
 */
public class TicketOrderAdapter extends ListAdapter<Ticket>{
	private static final String TAG = "TicketOrderAdapter";
	private Context context;
	public TicketOrderAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.myorder_item, null);
			holder.useDate = (TextView) convertView.findViewById(R.id.myorder_tv_scenic_usedate);
			holder.ticketName = (TextView) convertView.findViewById(R.id.myorder_tv_ticket_name);
			holder.myorder_tv_scenic_pic = (ImageView) convertView.findViewById(R.id.myorder_tv_scenic_pic);
			holder.accountPaid = (TextView) convertView.findViewById(R.id.myorder_tv_ticket_menory);
			convertView.setTag(holder);
		}else
			holder = (ViewHolder) convertView.getTag();
		
		holder.ticketName.setText(mDataList.get(position).getProductName());
		// The purchase time is shown as text exactly as the ticket holds it.
		holder.useDate.setText(mDataList.get(position).getBuyTicketTime());
		// A null amount shows as "￥0.0". Otherwise the text is parsed as a float, so "88.5" shows
		// as "￥88.5" and "88" as "￥88.0".
		float sumAmount = 0f;
		if(mDataList.get(position).getSumAmount()!=null)
			sumAmount = Float.parseFloat(mDataList.get(position).getSumAmount());
		holder.accountPaid.setText(new StringBuffer().append("￥").append(sumAmount).toString());
		
		String bitMapUri = mDataList.get(position).getPicName();
		
		LogUtil.e(TAG, "bitMapUri==" + bitMapUri);
		// The fixed image host is prefixed only for non-empty picture names, with ticket_icon as
		// the fallback picture.
		if (bitMapUri != null && bitMapUri.length() > 0) {
			bitMapUri = "http://test.ticket-images.example/" + bitMapUri;
			JGImageLoader.load_base((JGActivity) context, bitMapUri, holder.myorder_tv_scenic_pic, true, -1, -1, R.drawable.ticket_icon,
					true, null);
		}
		
		return convertView;
	}
	
	private static class ViewHolder{
		private TextView secnicName;
		private TextView ticketName;
		private TextView useDate;
		private TextView accountPaid;
		private ImageView myorder_tv_scenic_pic;
	}
	@Override
	protected List<Ticket> createList() {
		return new ArrayList<Ticket>();
	}
}
