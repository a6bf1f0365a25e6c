/*
 * Shows a list of TicketPrices rows, each with a name, a price prefixed by ￥ and an editable
 * quantity box with plus and minus buttons, and keeps each entity's num field in step with that
 * box. getView binds a newly inflated or recycled row through its holder, then attaches click,
 * text and touch listeners for that position which write straight into the TicketPrices object at
 * that index. The list given to the constructor is therefore changed in place, and the index field
 * carries the last touched row across redraws so its box gets focus back.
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

public class TicketTypeShoppingAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so quantity edits made in the rows are visible to whoever passed this
	 * list in.
	 */
	private List<TicketPrices> ticketList;

	public TicketTypeShoppingAdapter(Context context, List<TicketPrices> ticket) {
		this.context = context;
		this.ticketList = ticket;
	}

	@Override
	public int getCount() {
		return ticketList.size();
	}

	@Override
	public Object getItem(int position) {
		return ticketList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 最后一次触摸数量输入框的行，重绘后恢复其焦点
	private int index;

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHoldwer holder = null;
		if (view == null) {
			holder = new ViewHoldwer();
			view = View.inflate(context, R.layout.ticket_shopping_item, null);
			holder.name = (TextView) view.findViewById(R.id.ticket_tv_name);
			holder.price = (TextView) view.findViewById(R.id.ticket_tv_price);
			holder.add = (TextView) view.findViewById(R.id.ticket_tv_price_add);
			holder.cut = (TextView) view.findViewById(R.id.ticket_tv_price_cut);
			holder.num = (EditText) view.findViewById(R.id.ticket_tv_price_num);
			view.setTag(holder);
		} else {
			holder = (ViewHoldwer) view.getTag();
		}

		// The position tag lets a watcher from an earlier bind of this recycled row see that the
		// box now shows another position and skip writing.
		holder.num.setTag(position);
		holder.name.setText(ticketList.get(position).getTicketTypeName());
		holder.price.setText("￥" + ticketList.get(position).getPrice());
		// This runs while the old watcher is still attached; its position no longer matches the
		// tag, and on a rebind to the same position it only writes the same count back.
		holder.num.setText(ticketList.get(position).getNum() + "");

		// setOnClickListener replaces the previous listener. The watcher of the earlier bind is
		// taken off before this row's is added; until then the tag check keeps it from writing.
		View.OnClickListener numOnclick = new TicketNumOnclick(holder, position);
		holder.add.setOnClickListener(numOnclick);
		holder.cut.setOnClickListener(numOnclick);
		holder.num.removeTextChangedListener(holder.watcher);
		holder.watcher = new MyTextChangListener(holder,
				position);
		holder.num.addTextChangedListener(holder.watcher);

		holder.num.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only the finger-up event records the row; returning false lets the EditText
					// still handle the touch and take focus.
					index = position;
				}
				return false;
			}
		});
		// Focus is cleared on every bind so a recycled box does not keep focus from the row it
		// showed before; only the row saved in index gets it back, with the cursor at the end of
		// its text.
		holder.num.clearFocus();
		if (index != -1 && index == position) {
			holder.num.requestFocus();
			holder.num.setSelection(holder.num.getText().length());
		}

		return view;
	}

	class MyTextChangListener implements TextWatcher {
		private ViewHoldwer holder;
		private int position;
		private TicketPrices ticketPrices;

		public MyTextChangListener(ViewHoldwer holder, int position) {

			this.holder = holder;
			this.position = position;
			// The entity is looked up once here, so the watcher keeps writing to this object even
			// if the list later holds a different one at this position.
			this.ticketPrices = ticketList.get(position);
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			try {

				if ((Integer) holder.num.getTag() == position) {
					// An emptied box counts as zero: setting "0" fires this method again, which
					// then parses 0 and leaves num at 0.
					if (!holder.num.getText().toString().equals("")) {
						ticketPrices.num = Integer.parseInt(holder.num
								.getText().toString());

					} else {
						ticketPrices.num = 0;
						holder.num.setText(ticketPrices.num + "");

					}
				}
			} catch (Exception e) {
				// Text that parseInt rejects, such as a value beyond int range, only prints the
				// exception, so num keeps its last value.
				e.printStackTrace();
			}
		}
	}

	class TicketNumOnclick implements View.OnClickListener {
		private ViewHoldwer holder;
		TicketPrices ticket;

		public TicketNumOnclick(ViewHoldwer holder, int position) {
			ticket = ticketList.get(position);// 对就门票的实体
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ticket_tv_price_cut:
				ticket.num--;
				// Minus stops at zero: from 0 num becomes -1, is reset to 0, and the box is left
				// showing 0.
				if (ticket.num >= 0) {
					holder.num.setText(ticket.num + "");
				} else {
					ticket.num = 0;
				}

				break;
			case R.id.ticket_tv_price_add:
				ticket.num++;
				// Setting the text also fires this row's watcher, which parses the same value back
				// into num.
				holder.num.setText(ticket.num + "");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Keeps the row's views and the watcher now on its box, so the next bind can remove exactly
	 * that watcher.
	 */
	private class ViewHoldwer {
		MyTextChangListener watcher;
		TextView name;
		TextView price;
		TextView add;
		TextView cut;
		EditText num;
	}

	private float String2Float(String string) {

		return Float.parseFloat(string);
	}

}
