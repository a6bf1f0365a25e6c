/*
 * Lists flights, one row per FlightDetail, and fills each row with a nested set of seat rows built
 * from getSeatItems. Each seat row has a booking button whose click opens PlaneTicketBuyActivity,
 * passing seat, policy and flight values as string extras. The flight-level values are copied into
 * locals in getView so the click listener can use them later. The seat itself travels on the
 * button's tag.
 */
package com.braritia.distribute.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.act.PlaneTicketBuyActivity;
import com.braritia.distribute.bean.FlightDetail;
import com.braritia.distribute.bean.SeatItem;
import com.braritia.distribute.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PlaneListAdapter extends ListAdapter<FlightDetail> {

	/**
	 * Log lines from this adapter appear under the tag "HotelListAdapter".
	 */
	private static final String TAG = "HotelListAdapter";
	private LayoutInflater inflater;
	private Activity context;
	
	/**
	 * An Activity is required because the booking click calls startActivity on it.
	 */
	public PlaneListAdapter(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The holder is an instance field that every getView call overwrites, so it only refers to the
	 * row currently being bound.
	 */
	ViewHolder holder = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.d(TAG, mDataList.get(position).toString());
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_phane_list, null);
			holder.ll_contend =  convertView.findViewById(R.id.ll_contend);
			holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
			holder.tv_arr_time = (TextView) convertView.findViewById(R.id.tv_arr_time);
			holder.tv_flight_no = (TextView) convertView.findViewById(R.id.tv_flight_no);
			holder.tv_start_airport = (TextView) convertView.findViewById(R.id.tv_start_airport);
			holder.tv_arr_airport = (TextView) convertView.findViewById(R.id.tv_arr_airport);
			holder.tv_seatmsg = (TextView) convertView.findViewById(R.id.tv_seatmsg);
			holder.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
			holder.ll_seatitems_list = (LinearLayout) convertView.findViewById(R.id.ll_seatitems_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_start_time.setText(mDataList.get(position).getDepTime());
		holder.tv_arr_time.setText(mDataList.get(position).getArriTime());
		holder.tv_flight_no.setText(mDataList.get(position).getFlightNo());
		holder.tv_start_airport.setText(mDataList.get(position).getOrgJetquay());
		holder.tv_arr_airport.setText(mDataList.get(position).getDstJetquay());
		
		// getSeatItems must not return null, because the loop below calls size on it.
		ArrayList<SeatItem> seatItems = mDataList.get(position).getSeatItems();
		// These locals are captured by the click listener below, so they must stay unassigned
		// after this point to remain effectively final.
		String planeType = mDataList.get(position).getPlaneType();
		String dstCity = mDataList.get(position).getDstCity();
		String fuelTax  = mDataList.get(position).getFuelTax();
		String airportTax = mDataList.get(position).getAirportTax();
		String depTime = mDataList.get(position).getDepTime();
		String arriTime = mDataList.get(position).getArriTime();
		String orgCity = mDataList.get(position).getOrgCity();
		// a recycled row still holds the seats of the flight it showed before
		holder.ll_seatitems_list.removeAllViews();
		for (int i = 0; i < seatItems.size(); i++) {
			SeatItem seatItem = seatItems.get(i);
			// Seat views are inflated again on every bind; a flight with three seats creates three
			// new views each time its row is shown.
			View itemSeatView = inflater.inflate(R.layout.item_seat, null);
			final TextView tv_seatmsg = (TextView) itemSeatView.findViewById(R.id.tv_seatmsg);
			final TextView tv_status = (TextView) itemSeatView.findViewById(R.id.tv_status);
			final TextView tv_parprice = (TextView) itemSeatView.findViewById(R.id.tv_parprice);	
			
			final Button btn_predetermine = (Button)itemSeatView.findViewById(R.id.btn_predetermine);
			
			// The seat message and the discount are joined with no separator.
			tv_seatmsg.setText(seatItem.getSeatMsg()+seatItem.getDiscount());
			tv_status.setText(seatItem.getSeatStatus());
			tv_parprice.setText("¥"+seatItem.getParPrice());
			// The seat is stored on the button so the listener reads the seat this button was
			// bound with, not a loop variable.
			btn_predetermine.setTag(R.id.tag_seatcode, seatItem);
			btn_predetermine.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,PlaneTicketBuyActivity.class);
					
					SeatItem seatItem = (SeatItem) btn_predetermine.getTag(R.id.tag_seatcode);
					String seatCode  = seatItem.getSeatCode();
					String parPrice  = String.valueOf(seatItem.getParPrice());
					String flightNo  = String.valueOf(seatItem.getFlightNo());
					// getPolicyData must be non-null, because the click reads three fields from
					// it.
					String policyId  = seatItem.getPolicyData().getPolicyId();
					String policyType = seatItem.getPolicyData().getPolicyType();
					String commisionPoint = seatItem.getPolicyData().getCommisionPoint();
					
					intent.putExtra("planeType", planeType);
					intent.putExtra("dstCity",dstCity);
					intent.putExtra("fuelTax", fuelTax);
					intent.putExtra("airportTax", airportTax);
					
					intent.putExtra("seatCode",seatCode);
					intent.putExtra("parPrice", parPrice);
					intent.putExtra("fuelTax", fuelTax);
					intent.putExtra("flightNo", flightNo);
					intent.putExtra("policyId", policyId);
					intent.putExtra("policyType", policyType);
					intent.putExtra("commisionPoint", commisionPoint);
					
					intent.putExtra("depTime", depTime);
					intent.putExtra("arriTime", arriTime);
					intent.putExtra("orgCity", orgCity);
					
					
					
					// No new-task flag is set, since the launch goes through the Activity.
					context.startActivity(intent);
				}
			});
			holder.ll_seatitems_list.addView(itemSeatView);
		}

		return convertView;
	}

	@Override
	protected List<FlightDetail> createList() {
		return new ArrayList<FlightDetail>();
	}

	private class ViewHolder {
		TextView tv_number;
		TextView tv_details;
		View  ll_contend;
	    TextView tv_start_time,tv_arr_time,tv_flight_no,tv_start_airport,tv_arr_airport;
	    TextView tv_seatmsg,tv_discount;
	    LinearLayout ll_seatitems_list;
	    
	 
	}
}
