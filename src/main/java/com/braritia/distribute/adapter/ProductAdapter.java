/*
 * Shows suppliers from mDataList in myftour_product_item rows: the name, the address with a label
 * in front, and a scenic-level text built by getLevel. The child views are cached in a ViewHolder
 * kept as the row's tag. createList returns an empty ArrayList for ListAdapter.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.Supplier;
import com.braritia.distribute.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends ListAdapter<Supplier> {

	/**
	 * The tag comes from the runtime class, so a subclass logs under its own simple name.
	 */
	private String TAG = this.getClass().getSimpleName();
	private LayoutInflater inflater;
	private Context context;
	public ProductAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
   
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.d(TAG, mDataList.get(position).toString());
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.myftour_product_item, null);
			holder.productImg = (ImageView) convertView
					.findViewById(R.id.product_item_iv_img);
			holder.productName = (TextView) convertView
					.findViewById(R.id.product_item_iv_name);
			holder.productAdress = (TextView) convertView
					.findViewById(R.id.product_item_iv_address);
			holder.productLevel = (TextView) convertView
					.findViewById(R.id.product_item_tv_level);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.productName.setText(mDataList.get(position).getSupplierName());
		holder.productAdress.setText(getAddress(mDataList.get(position).getSupplierAddress()));
		holder.productLevel.setText(getLevel(mDataList.get(position).getSupplierLevel()));
		return convertView;
	}
	/**
	 * The level "非A" maps to "非A景区". Any other value is replaced by its character count followed
	 * by "A景区", so "AAAA" gives "4A景区" and "5A" gives "2A景区". A null level throws at length().
	 */
	private String getLevel(String level){
		return "非A".equals(level)?"非A景区":new StringBuffer().append(level.length()).append("A景区").toString();
	}
	/**
	 * A null address gives "地址：null", because string concatenation writes out null.
	 */
	private String getAddress(String address){
		return "地址："+address;
		
	}

	@Override
	protected List<Supplier> createList() {
		return new ArrayList<Supplier>();
	}
	private class ViewHolder {
		ImageView productImg;
		TextView productName;
		TextView productLevel;
		TextView productAdress;
	}
}
