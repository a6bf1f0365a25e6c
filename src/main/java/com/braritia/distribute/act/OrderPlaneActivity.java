/*
 * Ticket-booking start screen with a back button and a button that opens PlaneListActivity. It
 * also inflates four page views for an image carousel; the inflater must exist before initView,
 * because InitViewPager uses it.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.tianshicoffeeom.app.imgscroll.MyImgScroll;

import java.util.ArrayList;
import java.util.List;

public class OrderPlaneActivity extends BaseActivity implements View.OnClickListener {

	private MyImgScroll myPager;
	private LayoutInflater inflater;
	private LinearLayout ovalLayout;
	private List<View> listViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_plane_act);
		// Must be assigned before initView, since InitViewPager inflates with it.
		inflater = LayoutInflater.from(this);
		initView();
	}

	private void initView() {
		this.findViewById(R.id.mydata_tv_back).setOnClickListener(this);
    	((TextView)this.findViewById(R.id.tv_titleName)).setText("订机票");
    	((TextView)this.findViewById(R.id.tv_quit)).setVisibility(View.GONE);
		// Container in the layout, kept in a field.
		ovalLayout = (LinearLayout) findViewById(R.id.vb_0);
		InitViewPager();
		this.findViewById(R.id.bt_check_plane).setOnClickListener(this);
	}

	/**
	 * 创建轮播页面的视图列表
	 */
	private void InitViewPager() {
		listViews = new ArrayList<View>();
		
		// Always builds exactly four copies of the same item layout, each inflated with no parent.
		for (int i = 0; i < 4; i++) {
			View view = inflater.inflate(R.layout.time_view_item, null);
			listViews.add(view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydata_tv_back:
			this.finish();
			break;
		case R.id.bt_check_plane:
			// Starts the flight list through the BaseActivity helper with an empty Intent, so no
			// search values are passed.
			skipTo(this, PlaneListActivity.class, new Intent());
			break;
	    default:
			break;
		}
	}
}
