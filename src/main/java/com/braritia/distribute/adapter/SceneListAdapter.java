/*
 * Shows scenes as list rows with name, city, level, prices and a preview picture. Each scene is
 * read from mDataList, which the ListAdapter base class holds. getView reuses rows through a
 * holder kept in the view's tag and sets the texts. It then prefixes the picture path with a fixed
 * image host and hands it to JGImageLoader. The context given to the constructor must be a
 * JGActivity, because the image load casts it to one.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.Scene;
import com.braritia.distribute.jutils.JGActivity;
import com.braritia.distribute.jutils.JGImageLoader;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneListAdapter extends ListAdapter<Scene> {
	private static final String TAG = "TicketListAdapter";
	private Context context;
	/**
	 * Built once from the constructor's context and reused to inflate every new row.
	 */
	private LayoutInflater	inflater;

	public SceneListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.d(TAG, mDataList.get(position).toString());
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_scene_list, null);
			holder.iv_preview = (ImageView) convertView.findViewById(R.id.iv_preview);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			holder.tv_sceneLevel = (TextView) convertView.findViewById(R.id.tv_sceneLevel);
			holder.tv_retail_price = (TextView) convertView.findViewById(R.id.tv_retail_price);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price); 
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_title.setText(mDataList.get(position).getSceneName());
		holder.tv_city.setText(mDataList.get(position).getCity());
		// The numeric level is turned into display text by ContextUtil.getLevel.
		holder.tv_sceneLevel.setText(ContextUtil.getLevel(mDataList.get(position).getSceneLevel()));
		// The retail price is shown with "元" appended, e.g. 120 becomes "120元", while the price on
		// the next line is set as it comes.
		holder.tv_retail_price.setText(mDataList.get(position).getRetail_price() + "元");
		holder.tv_price.setText(mDataList.get(position).getPrice()); 
		
		String imgPath = mDataList.get(position).getPicName();
		LogUtil.e(TAG, "imgPath==" + imgPath);
		// The fixed scene image host is added only when a picture name exists. A null or empty name
		// loads nothing: iv_preview shows the default picture, and its tag no longer names the
		// picture of the scene a recycled row showed before.
		if (imgPath != null && imgPath.length() > 0) {
			imgPath = "http://test.scene-images.example/ticket/" + imgPath;
			// Loads into the row's image view with bg_default as the fallback picture.
			JGImageLoader.load_base((JGActivity) context, imgPath, holder.iv_preview, true, -1, -1, R.drawable.bg_default,
					false, null);
		} else {
			holder.iv_preview.setTag(R.id.tag_imageLoader, null);
			holder.iv_preview.setImageResource(R.drawable.bg_default);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_preview;
		TextView tv_title;
		TextView tv_city;
		TextView tv_sceneLevel;
		TextView tv_retail_price;
		TextView tv_price;  
	}

	@Override
	protected List<Scene> createList() {
		return new ArrayList<Scene>();
	}
}
