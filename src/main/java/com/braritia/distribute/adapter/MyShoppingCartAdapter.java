/*
 * Shows the booked tickets from the list given to the constructor, one row each, with the ticket
 * name, a summed price and the use date. getView must call prices before it reads priceMap,
 * because that single map is shared by all rows and rebuilt for whichever row is being bound.
 * getCount and getItem read the list directly, so it must not be null.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.CartTickets;
import com.braritia.distribute.bean.TicketPrices;
import com.braritia.distribute.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShoppingCartAdapter extends MyBaseAdapter {
	
	private Context context;
	//已经预定的门票集合
	private List<CartTickets> list;
	//汇总的价格
	Map<String, String> priceMap = null;
	
	/**
	 * The list is kept as the same reference, so the rows follow the caller's list once the
	 * adapter is asked to redraw.
	 */
	public MyShoppingCartAdapter(Context context, List<CartTickets> list) {
		super(context);
		this.context = context;
		this.list = list;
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
		ViewHolder holder = null;
		//获取HolderView
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.myshopping_trolley_item, null);
			holder.cart_scenic_name = (TextView) convertView.findViewById(R.id.shopping_trolley_tv_scenic_name);
			holder.cart_all_money = (TextView) convertView.findViewById(R.id.shopping_trolley_tv_ticket_menory);
			holder.cart_ticket_usedate = (TextView) convertView.findViewById(R.id.shopping_trolley_tv_scenic_effectivedate);
			holder.cart_sceni_pic = (ImageView) convertView.findViewById(R.id.shopping_trolley_tv_scenic_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// This must run before priceMap is read below: priceMap stays null until the first call,
		// and after that it holds the total of the previously bound row.
		prices(list.get(position).getTicketPrices());
		
		holder.cart_scenic_name.setText(list.get(position).getTicketName());
		holder.cart_all_money.setText("￥"+priceMap.get("all"));
		holder.cart_ticket_usedate.setText(list.get(position).getUseDate());
		
		// Every row gets the launcher icon as its picture background, whatever picName holds.
		holder.cart_sceni_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
		String bitMapUri = list.get(position).getPicName();
		LogUtil.e("BaseAdapter", "bitMapUri==" + bitMapUri);
		if(bitMapUri != null && bitMapUri.length() > 0) {
			String urlBitmap = "http://test.example/" + bitMapUri;
		}
		return convertView;
	}

	/**
	 * Sums price times count over the ticket prices and stores the result under "all" with two
	 * decimals; for example, 12.5 x 2 plus 30 x 0 gives "25.00". A count of zero or below adds
	 * nothing, and an empty list gives "0.00".
	 */
	private void prices(List<TicketPrices> list) {
		Float menory = 0f;
		for (int i = 0; i < list.size(); i++) {

			int num = list.get(i).getNum();
			if (num > 0) {
				Float price = list.get(i).getPrice();
				Float singlePrice = price * num;
				menory = menory + singlePrice;
			}
		}
		// A new map replaces the old one on each call, so only the most recent row's total is
		// kept.
		priceMap = new HashMap<String, String>();
		priceMap.put("all", String.format("%.2f", menory));
	}
	
	
	private static class ViewHolder {
		TextView cart_scenic_name;
		TextView cart_ticket_usedate;
		ImageView cart_sceni_pic;
		TextView cart_all_money;
		
	}
}
