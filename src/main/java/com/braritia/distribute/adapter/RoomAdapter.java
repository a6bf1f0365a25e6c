/*
 * Lists a hotel's rooms by name and opens the booking screen for a room when its order button is
 * pressed. The list starts empty and is filled by setList, which copies the given rooms into the
 * adapter's own list. The click handler puts three things into a new intent: the hotel id given to
 * the constructor, the arrival date from the hosting activity's own intent, and the fields of the
 * room's first rate plan.
 */
package com.braritia.distribute.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.act.PredetermineHotelActivity;
import com.braritia.distribute.bean.Room;

import java.util.ArrayList;
import java.util.List;

public class RoomAdapter extends BaseAdapter{
	/**
	 * Held as an Activity, not a plain Context, because the click handler reads this activity's
	 * intent for the arrival date.
	 */
	private Activity context;
	private String hotelId;
	/**
	 * Null until setList first runs, so getCount reports zero before then.
	 */
	private List<Room> rlist;
	
	public RoomAdapter(Activity context,String hotelId) {
		this.context=context;
		this.hotelId=hotelId;
	};

	@Override
	public int getCount() {
		int count=0;
		if(rlist!=null) count=rlist.size();
		return count;
	}

	/**
	 * Replaces the contents with the given rooms, while a null argument leaves the earlier
	 * contents as they were. It does not notify observers, so the caller must refresh the list
	 * view itself.
	 */
	public void setList(List<Room> rlist) {
		if(this.rlist==null)this.rlist=new ArrayList<Room>();
		if(rlist!=null){
			if(this.rlist.size()>0) this.rlist.clear();
			
			this.rlist.addAll(rlist);
		}
	}
	@Override
	public Object getItem(int position) {
		return (position<rlist.size())?rlist.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return (position==rlist.size())?0:position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holer;
		if(convertView==null){
			holer=new ViewHolder();
			convertView=View.inflate(context, R.layout.item_hotel_room,null);
			holer.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holer.bt_order=(Button) convertView.findViewById(R.id.bt_order);
			convertView.setTag(holer);
		}else{
			holer=(ViewHolder) convertView.getTag();
		}

		holer.tv_title.setText(rlist.get(position).getName());

		holer.bt_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context, PredetermineHotelActivity.class);
				intent.putExtra("hotelId",hotelId);
				intent.putExtra("arrivaldate",context.getIntent().getStringExtra("arrivaldate"));

				// Only the room's first rate plan is used, so each room needs at least one or
				// get(0) throws when the button is pressed.
				String roomTypeId=rlist.get(position).getRatePlans().get(0).getRoomTypeId();
				intent.putExtra("roomTypeId",roomTypeId);

				int ratePlanId=rlist.get(position).getRatePlans().get(0).getRatePlanId();
				intent.putExtra("ratePlanId",ratePlanId);

				String customerType=rlist.get(position).getRatePlans().get(0).getCustomerType();
				intent.putExtra("customerType",customerType);

				String currencyCode=rlist.get(position).getRatePlans().get(0).getCurrencyCode();

				intent.putExtra("currencyCode",currencyCode);

				context.startActivity(intent);

			}
		});

		return convertView;
	}
	
	private class ViewHolder{
		TextView tv_title;
		Button bt_order;
	}
}
