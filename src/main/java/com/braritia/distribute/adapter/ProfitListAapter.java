/*
 * Shows one header row followed by one row for each ProfitList. getCount adds one to the base
 * count, getItemViewType gives position 0 TYPE_TAB and every other position TYPE_NOMAL, and
 * getViewTypeCount returns 2, so a recycled view comes back only for its own layout. The header
 * text comes from pon, pot and opa set through the setters, and is written only when all three are
 * present. Data rows read mDataList at position minus one.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.OrderProfitArray;
import com.braritia.distribute.bean.ProfitList;
import com.braritia.distribute.bean.ProfitOrderNum;
import com.braritia.distribute.bean.ProfitOrderTotal;

import java.util.ArrayList;
import java.util.List;

public class ProfitListAapter extends ListAdapter<ProfitList> {
	private static final String TAG = "ProfitListAapter";
	private LayoutInflater inflater;
	private Context context;
	private ProfitOrderNum pon;
	private ProfitOrderTotal pot;
	private OrderProfitArray opa;
	
	
	/**
	 * View types must lie between 0 and getViewTypeCount() minus one for the list's view recycling
	 * to accept them.
	 */
	protected static final int TYPE_TAB =0;
	protected static final int TYPE_NOMAL =1;
	public ProfitListAapter(Context context){
		this.context  = context;
		 inflater = LayoutInflater.from(context);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each type always carries its own holder class in the tag, so the casts below match the
		// recycled view.
		int viewType = getItemViewType(position);
		switch(viewType){
		   //设置头  订单笔数 金额
		case TYPE_TAB:
			HeaderHolder headerHolder = null;
			if(convertView == null){
				 headerHolder = new  HeaderHolder();
				convertView = inflater.inflate(R.layout.view_profit_head, null);
				headerHolder.tv_menPiaoOrderNumber = (TextView) convertView.findViewById(R.id.tv_menPiaoOrderNumber);
				headerHolder.tv_jiuDianOrderNumber = (TextView) convertView.findViewById(R.id.tv_jiuDianOrderNumber);
				headerHolder.tv_jiPiaoOrderNumber = (TextView) convertView.findViewById(R.id.tv_jiPiaoOrderNumber);
				headerHolder.tv_allOrderNumber = (TextView) convertView.findViewById(R.id.tv_allOrderNumber);
				
				headerHolder.tv_menPiaoOrderTotal = (TextView) convertView.findViewById(R.id.tv_menPiaoOrderTotal);
				headerHolder.tv_jiuDianOrderTotal = (TextView) convertView.findViewById(R.id.tv_jiuDianOrderTotal);
				headerHolder.tv_jipiaoOrderTotal = (TextView) convertView.findViewById(R.id.tv_jipiaoOrderTotal);
				headerHolder.tv_allOrderTotal = (TextView) convertView.findViewById(R.id.tv_allOrderTotal);
				headerHolder.include_profit_details =  convertView.findViewById(R.id.include_profit_details);
				convertView.setTag(headerHolder);
			}else{
				headerHolder = (HeaderHolder) convertView.getTag();
			}
			// The included view's children are looked up on each bind rather than cached, and the
			// title and icon are set again every time.
			TextView  tv_title_include_profit_details = (TextView) headerHolder.include_profit_details.findViewById(R.id.tv_title);
			tv_title_include_profit_details.setText("应收利润明细");
			headerHolder.include_profit_details.findViewById(R.id.tv_more).setVisibility(View.GONE);
			Drawable profitDetailsIcon = context.getResources().getDrawable(R.drawable.profig_details_icon);
    		// setCompoundDrawables draws nothing without bounds, so the bounds are set from the
    		// drawable's minimum size first.
    		profitDetailsIcon.setBounds(0, 0, profitDetailsIcon.getMinimumWidth(), profitDetailsIcon.getMinimumHeight());
    		tv_title_include_profit_details.setCompoundDrawables(profitDetailsIcon, null, null, null);
			
			// All three null checks run because of the non-short-circuit operator; the result is
			// the same as with &&. If any bean is null, the header TextViews keep their previous
			// text.
			if(pon != null & pot != null & opa != null){
				headerHolder.tv_menPiaoOrderNumber.setText(pot.getMenPiaoOrderTotal());
				headerHolder.tv_menPiaoOrderTotal.setText(opa.getMenPiaoProfitTotal());
				
				headerHolder.tv_jiuDianOrderNumber.setText(pon.getJiuDianOrderNumber());
				headerHolder.tv_jiuDianOrderTotal.setText(pot.getJiuDianOrderTotal());
				
				headerHolder.tv_jiPiaoOrderNumber.setText(pot.getJipiaoOrderTotal());
				headerHolder.tv_jipiaoOrderTotal.setText(opa.getJiPiaoProfitTotal());
				
				
				headerHolder.tv_allOrderNumber.setText(pon.getAllOrderNumber());
				headerHolder.tv_allOrderTotal.setText(opa.getAllProfitTotal());
			}
			break;
			//设置内容
		case TYPE_NOMAL:
			 ViewHolder viewHolder = null;;
			if(convertView == null){
				 viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_profit_list,null);
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.tv_retail_price = (TextView) convertView.findViewById(R.id.tv_retail_price);
				viewHolder.tv_weidian = (TextView) convertView.findViewById(R.id.tv_weidian);
				viewHolder.tv_profit = (TextView) convertView.findViewById(R.id.tv_profit);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Position 0 is the header, so data starts at index 0 for position 1; the last
			// position, getCount() minus one, maps to the last item.
			ProfitList profit = mDataList.get(position-1);
			viewHolder.tv_title.setText(subTitle(profit.getProduct_Desc()));
			viewHolder.tv_retail_price.setText(String.valueOf(profit.getRetail_price()));
			viewHolder.tv_weidian.setText(String.valueOf(profit.getMicroShop_Id()));
			viewHolder.tv_profit.setText(String.valueOf(profit.getProfit()));
			break;
		}

		return convertView;
	}
	
	
	
	
	/**
	 * Keeps the text before the first "<br/>": "Ticket A<br/>Adult" gives "Ticket A", text without
	 * the tag is returned whole, and a leading tag gives "". A null desc throws.
	 */
	private String subTitle(String desc){
		int end = desc.indexOf("<br/>");
		if (end < 0) {
			return desc;
		}
		return desc.substring(0, end);
	}
	@Override
	public int getItemViewType(int position) {
		return position ==0?TYPE_TAB:TYPE_NOMAL;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	protected List<ProfitList> createList() {
		return new ArrayList<ProfitList>();
	}
	
	@Override
	public int getCount() {
		// The extra row is the header, so with no data the count is 1 and only the header shows.
		return super.getCount() + 1;
	}
	public ProfitOrderNum getPon() {
		return pon;
	}

	/**
	 * The setters only store the reference; the header shows the new values the next time position
	 * 0 is bound.
	 */
	public void setPon(ProfitOrderNum pon) {
		this.pon = pon;
	}
	public ProfitOrderTotal getPot() {
		return pot;
	}

	public void setPot(ProfitOrderTotal pot) {
		this.pot = pot;
	}

	public OrderProfitArray getOpa() {
		return opa;
	}

	public void setOpa(OrderProfitArray opa) {
		this.opa = opa;
	}

	private class HeaderHolder {
		TextView tv_menPiaoOrderNumber,tv_jiuDianOrderNumber,tv_jiPiaoOrderNumber,tv_allOrderNumber;
		TextView tv_menPiaoOrderTotal,tv_jiuDianOrderTotal,tv_jipiaoOrderTotal,tv_allOrderTotal;
		View include_profit_details;
	}

	private class ViewHolder {
		TextView tv_title,tv_retail_price,tv_weidian,tv_profit;
	}

}
