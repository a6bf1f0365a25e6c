/*
 * Shows the signed-in user's dashboard: traffic, order and profit totals plus up to two shop rows,
 * loaded from one server call. onCreate builds the views in initView and then calls
 * requestMyftourData, whose success callback hands the response to parseMyftourDataResult. That
 * method fills the fields initView cached. Each shop row's page URL is kept as the row's view tag,
 * and onClick reads it back to open a WebActivity. The header button opens a popup menu whose
 * refresh item repeats the same request with a loading text.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.WeidianInfo;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.jutils.JGUtils;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.view.SelectPicPopupWindow;
import com.braritia.distribute.widget.PopupMenu_more;

import java.util.List;

public class MyftourActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG="MyftourActivity";

	/**
	 * Header view that the popup menu from the header button is anchored under.
	 */
	private View headView;
	private TextView tv_todayFlow,tv_allFlow,tv_todayOrder,
						tv_allOrder,tv_todayProfit,tv_allProfit;

	/**
	 * Two fixed shop rows; each row's tag holds its page URL, written by parseMyftourDataResult
	 * and read in onClick.
	 */
	private View ll_weidian_item,ll_weidian_item_1;
	private TextView tv_title_weidian,tv_todayFlow_weidian,
						tv_allFlow_weidian,tv_date_weidian;
	private TextView tv_title_weidian_1,tv_todayFlow_weidian_1
			,tv_allFlow_weidian_1,tv_date_weidian_1;
	private View include_weidian;
	/**
	 * Menu currently shown, or null once it has been dismissed, so each tap on the header button
	 * works from a fresh instance.
	 */
	private PopupMenu_more popupMenu_more;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myftour_act_1);
		initView();
		// false means no loading text is passed on the first load.
		requestMyftourData(false);
	}

	private void initView() {
		headView = findViewById(R.id.rl_head);
		
		findViewById(R.id.mydata_tv_back).setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_titleName)).setText("星源工作台");
		findViewById(R.id.tv_quit).setOnClickListener(this);
		// setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
		// first; without this the icon has empty bounds and is not drawn.
		Drawable leftDb = getResources().getDrawable(R.drawable.add_icon);
		leftDb.setBounds(0, 0, leftDb.getMinimumWidth(), leftDb.getMinimumHeight());
		((TextView) findViewById(R.id.tv_quit)).setCompoundDrawables(leftDb,null,null,null);
		
		TextView tv_username= (TextView) findViewById(R.id.tv_username);
		TextView tv_user_lastLoginTime = (TextView) findViewById(R.id.tv_user_lastLoginTime);
		tv_username.setText(Constant.username);
		// The time shown is when this screen was created, not a value from the server.
		tv_user_lastLoginTime.setText("本次登录时间："+ContextUtil.getCurDate());
		
		View include_operate_data = findViewById(R.id.include_operate_data);
		TextView tv_title_include_operate_data = (TextView) include_operate_data.findViewById(R.id.tv_title);
		tv_title_include_operate_data.setText("运营数据");
		Drawable operateDataIcon = getResources().getDrawable(R.drawable.home_operate_data_icon);
		operateDataIcon.setBounds(0, 0, operateDataIcon.getMinimumWidth(), operateDataIcon.getMinimumHeight());
		tv_title_include_operate_data.setCompoundDrawables(operateDataIcon, null, null, null);
		
		// The "more" link of the operations block opens the profit list with isBack=true.
		include_operate_data.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skipTo(MyftourActivity.this,ProfitListActivity.class,new Intent().putExtra("isBack", true));
			}
		});
		
		include_weidian = findViewById(R.id.include_weidian);
		TextView tv_title_include_weidian = (TextView) include_weidian.findViewById(R.id.tv_title);
		tv_title_include_weidian.setText("微店");
		Drawable weidianIcon = getResources().getDrawable(R.drawable.home_weidian_icon);
		weidianIcon.setBounds(0, 0, weidianIcon.getMinimumWidth(), weidianIcon.getMinimumHeight());
		tv_title_include_weidian.setCompoundDrawables(weidianIcon, null, null, null);
		
		// The "more" link of the shop block opens the shop screen, also with isBack=true.
		include_weidian.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skipTo(MyftourActivity.this,WeidianActivity.class,new Intent().putExtra("isBack", true));
			}
		});

		tv_todayFlow = (TextView) findViewById(R.id.tv_todayFlow);
		tv_allFlow = (TextView) findViewById(R.id.tv_allFlow);
		
		tv_todayOrder = (TextView) findViewById(R.id.tv_todayOrder);
		tv_allOrder = (TextView) findViewById(R.id.tv_allOrder);
		
		tv_todayProfit = (TextView) findViewById(R.id.tv_todayProfit);
		tv_allProfit = (TextView) findViewById(R.id.tv_allProfit);

		//微店一
		ll_weidian_item = findViewById(R.id.ll_weidian_item);
		// Both shop rows share this activity's onClick, which tells them apart by view id.
		ll_weidian_item.setOnClickListener(this);
		tv_title_weidian = (TextView) ll_weidian_item.findViewById(R.id.tv_title);
		tv_todayFlow_weidian = (TextView) ll_weidian_item.findViewById(R.id.tv_todayFlow);
		tv_allFlow_weidian = (TextView) ll_weidian_item.findViewById(R.id.tv_allFlow);
		tv_date_weidian = (TextView) ll_weidian_item.findViewById(R.id.tv_date);
		//微店二
		ll_weidian_item_1 = findViewById(R.id.ll_weidian_item_1);
		ll_weidian_item_1.setOnClickListener(this);
		tv_title_weidian_1 = (TextView) ll_weidian_item_1.findViewById(R.id.tv_title);
		tv_todayFlow_weidian_1 = (TextView) ll_weidian_item_1.findViewById(R.id.tv_todayFlow);
		tv_allFlow_weidian_1 = (TextView) ll_weidian_item_1.findViewById(R.id.tv_allFlow);
		tv_date_weidian_1 = (TextView) ll_weidian_item_1.findViewById(R.id.tv_date);
	}
	
	/**
	 * 获取首页票务数据
	 * @param isrefrash 请求数据时是否显示加载框
	 */
	private void requestMyftourData(boolean isrefrash){
		// Stays null unless this is a refresh, in which case the inherited loadStr is passed to
		// post as the loading-box text.
		String loStr = null;
		if(isrefrash){
			loStr = loadStr;
		}
		post("http://api-test.example/api/index", loStr, false,false,new JGNetWorkCallBack() {
			
			@Override
			public boolean onSuccess(JSONObject responseJson) {
				e("onsuccess");
				parseMyftourDataResult(responseJson);
				return false;
			}
			
			@Override
			public boolean onFail(JSONObject responseJson) {
				return false;
			}
		},new String[]{"companyId",Constant.companyID});
	}
	
	/**
	 * 解析返回数据
	 * @param responseJson
	 */
	private void parseMyftourDataResult(JSONObject responseJson) {
		// The body arrives as a JSON string inside the response, so it is parsed a second time
		// into an object.
		String responseBody = responseJson.getString("responseBody");
		JSONObject jsonObject = JSON.parseObject(responseBody);
		
		String todayFlow = jsonObject.getString("todayFlow");//今日流量 
		String allFlow = jsonObject.getString("allFlow");//所有流量
		
		String pendingOrder = jsonObject.getString("pendingOrder");//待处理订单 
		String allOrder = jsonObject.getString("allOrder");//所有订单
		
		String todayTurnover = jsonObject.getString("todayTurnover");//今日成交
		String allTurnover = jsonObject.getString("allTurnover");//所有成交 
		
		String todayOrder = jsonObject.getString("todayOrder");//今日订单 
		String todayProfit = jsonObject.getString("todayProfit");//今日利润 
		String allProfit = jsonObject.getString("allProfit");//所有利润 

		// Only flow, order and profit values reach the views; each is shown exactly as the
		// server's string.
		tv_todayFlow.setText(todayFlow);
		tv_allFlow.setText(allFlow);
		tv_todayOrder.setText(todayOrder);
		tv_allOrder.setText(allOrder);
		tv_todayProfit.setText(todayProfit);
		tv_allProfit.setText(allProfit);
		//微店信息
		String weidian = jsonObject.getString("weidianinfo");
		// Each step passes on null: a missing weidianinfo, or a missing list inside it, leaves
		// weidianInfoList null, and then neither branch below runs.
		JSONObject w_jo = JSON.parseObject(weidian);
		JSONArray w_jlist = w_jo == null ? null : w_jo.getJSONArray("list");
		List<WeidianInfo> weidianInfoList = w_jlist == null ? null : JSON.parseArray(w_jlist.toString(),WeidianInfo.class);
		// Two or more entries fill both rows from the first two entries, and any further entries
		// are ignored. Exactly one entry hides the second row. For null or an empty list the rows
		// keep whatever visibility they already had.
		if(weidianInfoList!=null&&weidianInfoList.size()>=2){
			include_weidian.setVisibility(View.VISIBLE);
			ll_weidian_item.setVisibility(View.VISIBLE);
			ll_weidian_item_1.setVisibility(View.VISIBLE);
			WeidianInfo wInfo = weidianInfoList.get(0);
			// The URL is kept on the row itself so that onClick can open it without holding the
			// list.
			ll_weidian_item.setTag(wInfo.getPageUrl());
			tv_title_weidian.setText(wInfo.getTitle());
			tv_allFlow_weidian.setText(String.valueOf(wInfo.getAllFlow()));
			tv_todayFlow_weidian.setText(String.valueOf(wInfo.getTodayFlow()));
			tv_date_weidian.setText(wInfo.getCreateTime());
			
			WeidianInfo wInfo1 = weidianInfoList.get(1);
			ll_weidian_item_1.setTag(wInfo1.getPageUrl());
			tv_title_weidian_1.setText(wInfo1.getTitle());
			tv_allFlow_weidian_1.setText(String.valueOf(wInfo1.getAllFlow()));
			tv_todayFlow_weidian_1.setText(String.valueOf(wInfo1.getTodayFlow()));
			tv_date_weidian_1.setText(wInfo1.getCreateTime());
		}else if(weidianInfoList!=null&&weidianInfoList.size()==1){
			include_weidian.setVisibility(View.VISIBLE);
			ll_weidian_item.setVisibility(View.VISIBLE);
			ll_weidian_item_1.setVisibility(View.GONE);
			WeidianInfo wInfo = weidianInfoList.get(0);
			ll_weidian_item.setTag(wInfo.getPageUrl());
			tv_title_weidian.setText(wInfo.getTitle());
			tv_allFlow_weidian.setText(String.valueOf(wInfo.getAllFlow()));
			tv_todayFlow_weidian.setText(String.valueOf(wInfo.getTodayFlow()));
			tv_date_weidian.setText(String.valueOf(wInfo.getCreateTime()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_quit:
			// Dismisses any menu still showing before a new one is built.
			if(popupMenu_more != null) {
				popupMenu_more.dismiss();
			}
			final String[] items = new String[]{"刷  新","退  出"};
			popupMenu_more = new PopupMenu_more(this, items,new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
					// Position 0 refreshes the data with the loading text; position 1 starts
					// SelectPicPopupWindow as an activity.
					case 0:
						requestMyftourData(true);
						break;
					case 1:
						startActivity(new Intent(MyftourActivity.this, SelectPicPopupWindow.class));
						break;
					}
				}
			});
			//计算出正确的偏移量
			int xoffset = (int) (JGUtils.getDisWidth() -  PopupMenu_more.mGetWidth() - 6.0f*JGUtils.getDensity());
			popupMenu_more.showAsDropDown(headView,xoffset,0);
			popupMenu_more.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Clearing the field stops a later tap from dismissing a menu that is already
					// gone.
					popupMenu_more = null;
				}
			});
			break;
		case R.id.ll_weidian_item:
			// Opens the first shop's page, using the URL from the row tag and the title shown in
			// the row.
			skipTo(MyftourActivity.this,WebActivity.class,
					new Intent().putExtra("url", (String)ll_weidian_item.getTag())
					.putExtra("title", tv_title_weidian.getText()));
			break;
		case R.id.ll_weidian_item_1:
			skipTo(MyftourActivity.this,WebActivity.class,
					new Intent().putExtra("url", (String)ll_weidian_item_1.getTag())
					.putExtra("title", tv_title_weidian_1.getText()));
			break;
		default:
			break;
		}
	}
}
