/*
 * Lists ticket types with their prices and lets the user set a count per type, either by typing in
 * a number field or by tapping minus and plus. Each count lives in the num field of the
 * TicketPrices items from the constructor's list, so the caller reads the chosen counts from that
 * same list. Both the watcher and the minus/plus handler write the count back to the item and
 * redraw the row total as price times count. The index field keeps focus and cursor on the last
 * touched count field when rows are redrawn.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.TicketPrices;

import java.util.List;

public class TicketTypeAdapter extends BaseAdapter{
	private List<TicketPrices>	list;
	private Context context;
	private boolean isShow;
	/**
	 * Position of the row whose count field was last touched. It starts at 0, so row 0 takes focus
	 * until another field is touched.
	 */
	private int index;
	
	public TicketTypeAdapter(Context context,List<TicketPrices> pricesList){
		this.context = context;
		this.list = pricesList;
	}
	
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.ticket_price_item, null);
			holder.ll_body = convertView.findViewById(R.id.ll_body);
			holder.ll_price = convertView.findViewById(R.id.ll_price);
			holder.ticket_tv_price_num = (EditText) convertView.findViewById(R.id.ticket_tv_price_num);
			holder.ticket_tv_name = (TextView) convertView.findViewById(R.id.ticket_tv_name);
			holder.ticket_tv_price_total = (TextView) convertView.findViewById(R.id.ticket_tv_price_total);
			holder.ticket_tv_price_cut = (TextView) convertView.findViewById(R.id.ticket_tv_price_cut);
			holder.ticket_tv_price_add = (TextView) convertView.findViewById(R.id.ticket_tv_price_add);
			holder.ticket_tv_price = (TextView) convertView.findViewById(R.id.ticket_tv_price);
			holder.ticket_tv_price_retail = (TextView) convertView.findViewById(R.id.ticket_tv_price_retail);
			holder.ticket_tv_price_market = (TextView) convertView.findViewById(R.id.ticket_tv_price_market);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The field's tag records which row it is bound to now, and the watcher compares it with
		// its own position before reading.
		holder.ticket_tv_price_num.setTag(position);
		holder.ticket_tv_name.setText(list.get(position).getTicketTypeName().trim());
		
		holder.ticket_tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.requestFocus();
			}
		});
		holder.ticket_tv_name.requestFocus();

		holder.ticket_tv_price.setText(new StringBuffer().append("￥").append(list.get(position).getPrice()).toString().trim());
		holder.ticket_tv_price_retail.setText(new StringBuffer().append("￥").append(list.get(position).getRetailPrice()).toString().trim());
		holder.ticket_tv_price_market.setText(new StringBuffer().append("￥").append(list.get(position).getMarketPrice()).toString().trim());
		TicketNumOnclick numOnclick = new TicketNumOnclick(holder,position);
		holder.ticket_tv_price_add.setOnClickListener(numOnclick);
		// The add and cut views carry the unit price as a Float tag, which the click handler
		// multiplies by the count.
		holder.ticket_tv_price_add.setTag(list.get(position).getPrice());
		
		holder.ticket_tv_price_cut.setOnClickListener(numOnclick);
		holder.ticket_tv_price_cut.setTag(list.get(position).getPrice());
		
		// The watcher of a recycled field's earlier bind is taken off before this row's is added;
		// setting the stored count then shows it and its total.
		holder.ticket_tv_price_num.removeTextChangedListener(holder.watcher);
		holder.watcher = new MyTextChangListener(holder,position);
		holder.ticket_tv_price_num.addTextChangedListener(holder.watcher);
		// Setting the text runs the new watcher at once, which writes the row total, e.g. price
		// 12.5 and count 2 show "￥25.00".
		holder.ticket_tv_price_num.setText(list.get(position).getNum() + "");
		holder.ticket_tv_price_num.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the lift of a touch records the row, and returning false lets the field
				// still handle the touch itself.
				if(event.getAction()==MotionEvent.ACTION_UP)
					index = position;
				return false;
			}
		});
		
		holder.ticket_tv_price_num.clearFocus();
		// After rebinding, only the last touched row takes focus back, with the cursor put after
		// its text.
		if(index!=-1 && index == position){
			holder.ticket_tv_price_num.requestFocus();
			holder.ticket_tv_price_num.setSelection(holder.ticket_tv_price_num.getText().length());
		}

		return convertView;
	}
	
	/**
	 * Tied to the item and row of one bind; getView removes the previous watcher first, so only
	 * the current row's watcher acts on the field.
	 */
	class MyTextChangListener implements TextWatcher{
		private int num;
		private ViewHolder holder;
		private int position;
		private TicketPrices ticketPrices;
		public MyTextChangListener(ViewHolder holder,int position) {
			this.holder = holder;
			this.position = position;
			this.ticketPrices = list.get(position);
		}

		@Override
		public void afterTextChanged(Editable s) {
			try{
				if((Integer)holder.ticket_tv_price_num.getTag()==position){
					if(!holder.ticket_tv_price_num.getText().toString().equals("")){
						num = Integer.parseInt(holder.ticket_tv_price_num.getText().toString());
					}else{
						// An empty field is rewritten as "0", which runs this watcher again with
						// text that parses.
						num = 0;
						holder.ticket_tv_price_num.setText(num + "");
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// The count is parsed again from the field and stored on the item. The total is then
			// formatted to two decimals, e.g. 3 at 9.9 gives "￥29.70".
			String numStr = holder.ticket_tv_price_num.getText().toString();
			int num = Integer.parseInt(numStr);
			float price = ticketPrices.getPrice()*num;
			ticketPrices.num = num;
			holder.ticket_tv_price_total.setText(new StringBuffer().append("￥").append(String.format("%.2f", price).trim()));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
	}
	
	/**
	 * Shared by the minus and plus views of one row, which are told apart by view id; both change
	 * the item's count directly.
	 */
	class TicketNumOnclick implements View.OnClickListener{
		TicketPrices ticket;
		private ViewHolder holder;
		public TicketNumOnclick(ViewHolder holder,int position) {
			this.ticket = list.get(position);
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ticket_tv_price_cut:	//减
				// Going below zero resets the count to 0 without touching the field, e.g. minus at
				// 0 leaves "0" shown and a total of "0.00".
				ticket.num--;
				if(ticket.num>=0){
					// Setting the count text also runs the row's watcher, and the total written
					// below then replaces the one the watcher wrote.
					holder.ticket_tv_price_num.setText(ticket.num + "");
				}else{
					ticket.num=0;
				}
				float price =(Float)v.getTag();
				//计算出当前票的总价格
				price = price * ticket.num;
				holder.ticket_tv_price_total.setText(new StringBuffer().append(String.format("%.2f", price).trim()));
				break;
			case R.id.ticket_tv_price_add:	//加
				// Plus has no upper bound, e.g. count 4 becomes 5 and at price 20 the total reads
				// "100.00".
				ticket.num++;
				holder.ticket_tv_price_num.setText(ticket.num + "");
				
				price =(Float)v.getTag();
				//计算出当前票的总价格
				price = price * ticket.num;
				holder.ticket_tv_price_total.setText(new StringBuffer().append(String.format("%.2f", price).trim()));
				break;
			default:
				break;
			}
		}
	}
	
	private class ViewHolder{
		/**
		 * The watcher attached during this holder's latest bind, kept so the next bind can remove
		 * it.
		 */
		MyTextChangListener watcher;
		View ll_price;
		View ll_body;
		EditText ticket_tv_price_num;
		TextView ticket_tv_name;
		TextView ticket_tv_price_total;
		TextView ticket_tv_price_cut;
		TextView ticket_tv_price_add;
		TextView ticket_tv_price;
		TextView ticket_tv_price_retail;
		TextView ticket_tv_price_market;
	}
}
