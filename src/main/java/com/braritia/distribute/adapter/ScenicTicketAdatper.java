/*
 * Lists scenic tickets from the supplier detail list that Suppliers holds statically, not from a
 * list owned by the adapter. The count, the items and the rows all read
 * Suppliers.getSupplierDetailList() on each call, so changes to that list show once the view is
 * refreshed. Each row shows the product name, a single price cut from a price range, the sale
 * period and a picture. The picture is loaded through JGImageLoader, which needs the context to be
 * a JGActivity.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.Suppliers;
import com.braritia.distribute.jutils.JGActivity;
import com.braritia.distribute.jutils.JGImageLoader;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.utils.LogUtil;

public class ScenicTicketAdatper  extends MyBaseAdapter{
	private Context context;
	public ScenicTicketAdatper(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return Suppliers.getSupplierDetailList().size();
	}

	@Override
	public Object getItem(int position) {
		return Suppliers.getSupplierDetailList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.scenic_ticket_item, null);
			holder.scenicName = (TextView) convertView.findViewById(R.id.scenic_ticket_scenicname);
			holder.singlePrice = (TextView) convertView.findViewById(R.id.scenic_ticket_singleprice);
			holder.term_of_validity = (TextView) convertView.findViewById(R.id.scenic_ticket_effectivedate);
			holder.scenic_image = (ImageView) convertView.findViewById(R.id.scenic_ticket_image);
			convertView.setTag(holder);
		}else
			holder = (ViewHolder) convertView.getTag();
		holder.scenicName.setText(Suppliers.getSupplierDetailList().get(position).getProductName());
		// cutMenory keeps the lower end of the price text, so "80-120" shows as "￥80".
		holder.singlePrice.setText("￥" + cutMenory(Suppliers.getSupplierDetailList().get(position).getMaxAndMinprice()));
		// Start and end sale times are trimmed, shortened by ContextUtil.dateCutHour and joined
		// with "至", so both must be non-null.
		holder.term_of_validity.setText(ContextUtil.dateCutHour(Suppliers.getSupplierDetailList().get(position).getSaleStartTime().trim()).trim() + "至" 
				+ ContextUtil.dateCutHour(Suppliers.getSupplierDetailList().get(position).getSaleEndTime().trim()));
		
		String bitMapUri = Suppliers.getSupplierDetailList().get(position).getPicName();
		LogUtil.e("BaseAdapter", "bitMapUri==" + bitMapUri);
		// With no picture name nothing is loaded, so a recycled row keeps whatever picture it held
		// before.
		if (bitMapUri != null && bitMapUri.length() > 0) {
			bitMapUri = "http://test.ticket-images.example/" + bitMapUri;
			JGImageLoader.load_base((JGActivity) context, bitMapUri, holder.scenic_image, true, -1, -1, R.drawable.ticket_icon,
					true, null);
		}
		
		return convertView;
	}
	
	private static class ViewHolder{
		TextView scenicName;
		TextView singlePrice;
		TextView term_of_validity;
		ImageView scenic_image;
	}
	
	// keeps the part of a price text before "-" or "起"
	private String cutMenory(String menory){
		String temp = "";
		// Text such as "60起" yields "60", text with neither mark is kept whole, and empty text
		// stays "".
		if(menory.length()>0){
			if(menory.contains("-")){
				int i = menory.indexOf("-");
				temp = menory.substring(0,i);
			}else if(menory.contains("起")){
				int i = menory.indexOf("起");
				temp = menory.substring(0,i);
			}else{
				temp = menory;
			}
		}
		return temp;
	}
}
