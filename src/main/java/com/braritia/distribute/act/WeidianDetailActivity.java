/*
 * Shows a read-only summary for one shop, identified by the extras this screen is started with. It
 * fills a statistics panel and a performance panel from two independent POST requests fired in
 * onCreate. initView must run first: it binds every TextView field, and each request's success
 * callback writes parsed values straight into those fields. The two responses can arrive in either
 * order because they touch separate views. The back text finishes the screen.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.OrderProfitArray;
import com.braritia.distribute.bean.ProfitOrderNum;
import com.braritia.distribute.bean.ProfitOrderTotal;
import com.braritia.distribute.bean.WebSiteNumber;
import com.braritia.distribute.jutils.JGNetWorkCallBack;

public class WeidianDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_websit_yesterday;
	private TextView tv_websit_today;
	private TextView tv_websit_all;
	private TextView tv_vip_yesterday;
	private TextView tv_vip_today;
	private TextView tv_vip_all;
	private TextView tv_order_yesterday;
	private TextView tv_order_today;
	private TextView tv_order_all;
	private TextView tv_menPiaoOrderNumber;
	private TextView tv_jiPiaoOrderNumber;
	private TextView tv_jiuDianOrderNumber;
	private TextView tv_menPiaoOrderTotal;
	private TextView tv_jipiaoOrderTotal;
	private TextView tv_jiuDianOrderTotal;
	private TextView tv_menPiaoProfitTotal;
	private TextView tv_jiPiaoProfitTotal;
	private TextView tv_jiuDianProfitTotal;
	/**
	 * Read once from the starting Intent in onCreate. url and title are only forwarded to
	 * WebActivity and used for the button label, while weidianId is the id sent with both
	 * requests.
	 */
	private String url;
	private String title;
	private String weidianId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_weidian_detail);
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		weidianId = getIntent().getStringExtra("weidianId");
		// initView precedes both requests so the view fields are non-null by the time any callback
		// runs. It also needs title to be set already, for the button label.
		initView();
		requestWeidianDetailData();
		requestWeidianProfitData();
		
	}
	/**
	 * 获取微店信息
	 */
	private void requestWeidianProfitData() {
		// Sends the company id and shop id. On success it fills the nine performance views with
		// the order count, order total and profit for each of three categories, taken from three
		// nested objects in the body.
		post("http://test.shop-api.example/api/getWeiDianProfit", null, false, true, new JGNetWorkCallBack() {
			
			@Override
			public boolean onSuccess(JSONObject response) {
				String responseBody = response.getString("responseBody");
				// responseBody arrives as a string, so it is parsed again. Each nested array field
				// is itself a JSON string, which is parsed a third time into its bean.
				JSONObject responseBodyObj = JSON.parseObject(responseBody);
				ProfitOrderNum pon = JSON.parseObject(responseBodyObj.getString("orderNumArray"), ProfitOrderNum.class);
				ProfitOrderTotal pot = JSON.parseObject(responseBodyObj.getString("orderTotalArray"), ProfitOrderTotal.class);
				OrderProfitArray opa = JSON.parseObject(responseBodyObj.getString("orderProfitArray"), OrderProfitArray.class);
				tv_menPiaoOrderNumber.setText(pon.getMenPiaoOrderNumber());
				tv_jiPiaoOrderNumber.setText(pon.getJiPiaoOrderNumber());
				tv_jiuDianOrderNumber.setText(pon.getJiuDianOrderNumber());
				tv_menPiaoOrderTotal.setText(pot.getMenPiaoOrderTotal());
				tv_jipiaoOrderTotal.setText(pot.getJipiaoOrderTotal());
				tv_jiuDianOrderTotal.setText(pot.getJiuDianOrderTotal());
				tv_menPiaoProfitTotal.setText(opa.getMenPiaoProfitTotal());
				tv_jiPiaoProfitTotal.setText(opa.getJiPiaoProfitTotal());
				tv_jiuDianProfitTotal.setText(opa.getJiuDianProfitTotal());
				return true;
			}
			
			@Override
			public boolean onFail(JSONObject response) {
				// Failure is swallowed here, so the performance views keep whatever text the
				// layout gave them.
				return true;
			}
		},"companyId",Constant.companyID,"weiDianId",weidianId);
		
	}
	/**
	 * 获取微店详情信息
	 */
	private void requestWeidianDetailData() {
		// Follows the same pattern as the profit request, but the shop id goes under the name
		// websiteId. The body holds three objects of identical shape, so all three map onto
		// WebSiteNumber.
		post("http://test.shop-api.example/api/weiDianCount", null, false, true, new JGNetWorkCallBack() {
			
			@Override
			public boolean onSuccess(JSONObject response) {
				String responseBody = response.getString("responseBody");
				JSONObject responseBodyObj = JSON.parseObject(responseBody);
				WebSiteNumber websiteNumber = JSON.parseObject(responseBodyObj.getString("webSiteNumber"), WebSiteNumber.class);
				WebSiteNumber customerNumber = JSON.parseObject(responseBodyObj.getString("customerNumber"), WebSiteNumber.class);
				WebSiteNumber orderNumber = JSON.parseObject(responseBodyObj.getString("orderNumber"), WebSiteNumber.class);
				// Each row shows yesterday, today and the entire-period value, in that column
				// order, for the website, customer and order blocks respectively.
				tv_websit_yesterday.setText(websiteNumber.getYesterday());
				tv_websit_today.setText(websiteNumber.getToday());
				tv_websit_all.setText(websiteNumber.getEntire());
				
				tv_vip_yesterday.setText(customerNumber.getYesterday());
				tv_vip_today.setText(customerNumber.getToday());
				tv_vip_all.setText(customerNumber.getEntire());
				
				tv_order_yesterday.setText(orderNumber.getYesterday());
				tv_order_today.setText(orderNumber.getToday());
				tv_order_all.setText(orderNumber.getEntire());
				return true;
			}

			@Override
			public boolean onFail(JSONObject response) {

				// As above, a failed count request leaves the statistics views unchanged.
				return true;
			}
		},"companyId",Constant.companyID,"websiteId",weidianId);
		
	}
	private void initView() {
		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_titleName)).setText("微店预览");
		((TextView) findViewById(R.id.tv_quit)).setVisibility(View.GONE);
		// Both panels reuse one included layout, so their tv_title and tv_more children must be
		// looked up inside each include rather than on the activity.
		View include_weidian_statistical = findViewById(R.id.include_weidian_statistical);
		TextView tv_title = (TextView) include_weidian_statistical.findViewById(R.id.tv_title);
		tv_title.setText("微店统计");
		Drawable statisticalIcon = getResources().getDrawable(R.drawable.home_operate_data_icon);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its minimum size first.
		statisticalIcon.setBounds(0, 0, statisticalIcon.getMinimumWidth(), statisticalIcon.getMinimumHeight());
		tv_title.setCompoundDrawables(statisticalIcon, null, null, null);
		include_weidian_statistical.findViewById(R.id.tv_more).setVisibility(View.GONE);
		
		View include_weidian_performance = findViewById(R.id.include_weidian_performance);
		TextView tv_title_include_weidian_performance = (TextView) include_weidian_performance.findViewById(R.id.tv_title);
		tv_title_include_weidian_performance.setText("微店业绩");
		Drawable performanceIcon = getResources().getDrawable(R.drawable.profig_details_icon);
		performanceIcon.setBounds(0, 0, performanceIcon.getMinimumWidth(), performanceIcon.getMinimumHeight());
		tv_title_include_weidian_performance.setCompoundDrawables(performanceIcon, null, null, null);
		include_weidian_performance.findViewById(R.id.tv_more).setVisibility(View.GONE);
		
		tv_websit_yesterday = (TextView) findViewById(R.id.tv_websit_yesterday);
		tv_websit_today = (TextView) findViewById(R.id.tv_websit_today);
		tv_websit_all = (TextView) findViewById(R.id.tv_websit_all);
		tv_vip_yesterday = (TextView) findViewById(R.id.tv_vip_yesterday);
		tv_vip_today = (TextView) findViewById(R.id.tv_vip_today);
		tv_vip_all = (TextView) findViewById(R.id.tv_vip_all);
		tv_order_yesterday = (TextView) findViewById(R.id.tv_order_yesterday);
		tv_order_today = (TextView) findViewById(R.id.tv_order_today);
		tv_order_all = (TextView) findViewById(R.id.tv_order_all);
		
		tv_menPiaoOrderNumber = (TextView) findViewById(R.id.tv_menPiaoOrderNumber);
		tv_jiPiaoOrderNumber = (TextView) findViewById(R.id.tv_jiPiaoOrderNumber);
		tv_jiuDianOrderNumber = (TextView) findViewById(R.id.tv_jiuDianOrderNumber);
		tv_menPiaoOrderTotal = (TextView) findViewById(R.id.tv_menPiaoOrderTotal);
		tv_jipiaoOrderTotal = (TextView) findViewById(R.id.tv_jipiaoOrderTotal);
		tv_jiuDianOrderTotal = (TextView) findViewById(R.id.tv_jiuDianOrderTotal);
		tv_menPiaoProfitTotal = (TextView) findViewById(R.id.tv_menPiaoProfitTotal);
		tv_jiPiaoProfitTotal = (TextView) findViewById(R.id.tv_jiPiaoProfitTotal);
		tv_jiuDianProfitTotal = (TextView) findViewById(R.id.tv_jiuDianProfitTotal);
		
		Button btn = (Button) findViewById(R.id.bt_web);
		btn.setOnClickListener(this);
		// If the title extra was absent, the concatenation yields the literal text null after the
		// prefix.
		btn.setText("进入"+title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydata_tv_back:
			finish();
			break;
		case R.id.bt_web:
			// Passes both extras through unchanged, so WebActivity receives the same url and title
			// this screen was started with.
			skipTo(this, WebActivity.class, new Intent().putExtra("url", url).putExtra("title", title));
			break;
		default:
			break;
		}
		
	}
}
