/*
 * Lets the user choose profit filters (a micro-shop, a start date, an end date and an order type)
 * and hands them back to the calling activity. onCreate builds the views with default dates and
 * then fetches the shop list. parseWeidianData fills weidians and the parallel weidianStrs array,
 * where slot 0 is the "不限" choice, so dialog index i maps to weidians.get(i-1). Clicks update the
 * order and weidianId fields and the button texts. The confirm button reads those values and packs
 * them into a ProfitReqData result. Until the fetch succeeds weidianStrs is null, and the shop
 * button only shows a toast.
 */
package com.braritia.distribute.act;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Weidian;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.request.bean.ProfitReqData;
import com.braritia.distribute.utils.LogUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 利润筛选
 */
public class ProfitSelectActivity extends BaseActivity implements View.OnClickListener {
	
	protected static final String TAG = "ProfitSelectActivity";
	private List<Weidian> weidians;
	private Button bt_weidian;
	private Button bt_start_time;
	private Button bt_end_time;
	private Button bt_order_0,bt_order_1,bt_order_2,bt_order_3;
	private String [] weidianStrs;
	/**
	 * "-1" means no order filter and is the value bt_order_0 sets; bt_order_1 to bt_order_3 set
	 * "1" to "3".
	 */
	private String order="-1";
	/**
	 * "-1" means every shop; it changes only when the user picks a dialog entry other than the
	 * first.
	 */
	private String weidianId="-1";
	/**
	 * Key for the ProfitReqData extra in the result Intent; the caller must read it with the same
	 * key.
	 */
	public static String PROFIT_SELECT = "profit_select";
	/**
	 * Captured once in onCreate; it supplies today's end-date text and the date both pickers open
	 * at.
	 */
	private Calendar calendar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		calendar = Calendar.getInstance();
		setContentView(R.layout.act_profit_select);
		initView();
		requestWeidianData();
	}

	private void initView() {
		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_titleName)).setText("利润筛选");
		TextView tv_quit = (TextView)findViewById(R.id.tv_quit);
		tv_quit.setText("确认");
		tv_quit.setOnClickListener(this);
		tv_quit.setCompoundDrawables(null, null, null, null);
		
		bt_weidian = (Button)findViewById(R.id.bt_weidian);
		bt_weidian.setOnClickListener(this);
		bt_start_time = (Button)findViewById(R.id.bt_start_time);
		bt_start_time.setOnClickListener(this);
		// Dates are kept as "year-month-day" text with no zero padding, the same shape the pickers
		// write, because the confirm step sends the button text as it is.
		bt_start_time.setText("2010-1-1");
		bt_end_time = (Button)findViewById(R.id.bt_end_time);
		bt_end_time.setOnClickListener(this);
		// Calendar.MONTH counts from 0, so 1 is added; a MONTH of 0 is shown as 1.
		bt_end_time.setText(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH));
		bt_order_0 = (Button)findViewById(R.id.bt_order_0);		
		bt_order_1 = (Button)findViewById(R.id.bt_order_1);
		bt_order_2 = (Button)findViewById(R.id.bt_order_2);
		bt_order_3 = (Button)findViewById(R.id.bt_order_3);
		bt_order_0.setOnClickListener(this);
		bt_order_1.setOnClickListener(this);
		bt_order_2.setOnClickListener(this);
		bt_order_3.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_weidian:
			if(weidianStrs!=null&&weidianStrs.length>0){	
			// The dialog always marks entry 0 as checked, whatever shop was chosen before.
			new AlertDialog.Builder(this)  
			.setTitle("微店选择")  
			//第一个参数时可选择的项目，第二个参数是默认选项，哪个项目前面有个点，第三个参数就是监听器
			.setSingleChoiceItems(weidianStrs, 0,   
					new DialogInterface.OnClickListener() {   
					@Override  
					public void onClick(DialogInterface dialog, int which) {   
						dialog.dismiss();//按钮事件  
						// Entry 0 is the "不限" item that parseWeidianData prepends, so choosing it
						// resets the filter; other entries are shifted by one, e.g. which 2 picks
						// weidians.get(1).
						if(which==0){
							weidianId="-1";
							bt_weidian.setText("不限");
						}else{
						Weidian weidian = weidians.get(which-1);
						weidianId = weidian.getId();
						bt_weidian.setText(weidian.getTitle());
						
						LogUtil.e(TAG, "单选框按下===weidianId"+which+"=="+"weidianName="+weidian.getTitle());
						}
					}  
			})  
			.setNegativeButton("取消", null)
			.show();    
			} else {
				showToast("当前分销商没有微店");
			}
			
			break;
		case R.id.bt_start_time:
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
					// The picker also reports month from 0, hence the +1 to match the end-date
					// default.
					bt_start_time.setText(year+"-"+(month+1)+"-"+dayOfMonth);
				}
			};
			// Both pickers open at the creation date, not at the date currently on the button.
			new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.bt_end_time:
			DatePickerDialog.OnDateSetListener dateListener1 = new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
					bt_end_time.setText(year+"-"+(month+1)+"-"+dayOfMonth);
				}
			};
			new DatePickerDialog(this, dateListener1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.bt_order_0:
			// Each order button highlights itself and resets the other three, so exactly one looks
			// selected and it matches the order value.
			order = "-1";
			bt_order_0.setBackgroundResource(R.drawable.bg_select_btn);
			bt_order_1.setBackgroundResource(R.drawable.selector_bg_btn_select_img);
			bt_order_2.setBackgroundResource(R.drawable.selector_bg_btn_select_img);
			bt_order_3.setBackgroundResource(R.drawable.selector_bg_btn_select_img);
			break;		
		case R.id.bt_order_1:
			order = "1";
			bt_order_1.setBackgroundResource(R.drawable.bg_select_btn);
			bt_order_0.setBackgroundResource(R.drawable.selector_bg_btn_select_img);
			bt_order_2.setBackgroundResource(R.drawable.selector_bg_btn_select_img);
			bt_order_3.setBackgroundResource(R.drawable.selector_bg_btn_select_img);
			break;
		case R.id.bt_order_2:
			order = "2";
			bt_order_2.setBackgroundResource(R.drawable.bg_select_btn);
			bt_order_1.setBackgroundResource(R.drawable.selector_bg_btn_select_img);
			bt_order_0.setBackgroundResource(R.drawable.selector_bg_btn_select_img);
			bt_order_3.setBackgroundResource(R.drawable.selector_bg_btn_select_img);
			break;
		case R.id.bt_order_3:
			order = "3";
			bt_order_3.setBackgroundResource(R.drawable.bg_select_btn);
			bt_order_1.setBackgroundResource(R.drawable.selector_bg_btn_select_img);
			bt_order_0.setBackgroundResource(R.drawable.selector_bg_btn_select_img);
			bt_order_2.setBackgroundResource(R.drawable.selector_bg_btn_select_img);
			break;

		case R.id.mydata_tv_back:
			finish();
			break;
		case R.id.tv_quit:
			Intent intent = new Intent();
			ProfitReqData prd = new ProfitReqData();
			// The dates reach ProfitReqData exactly as displayed, unvalidated; a start after the
			// end is not rejected here.
			String start = bt_start_time.getText().toString();
			String end = bt_end_time.getText().toString();
			prd.setStart(start);
			prd.setEnd(end);
			prd.setOrderType(order);
			prd.setMicroShopId(weidianId);
			// putExtra accepts ProfitReqData only as a Serializable or Parcelable, so the type
			// must stay one of those.
			intent.putExtra(PROFIT_SELECT, prd);

			// Only this path sets RESULT_OK; leaving through the back button finishes without a
			// result, so the caller gets RESULT_CANCELED.
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}

	}
	/**
	 * 请求微店数据
	 */
	private void requestWeidianData(){
		// Sends the companyId from Constant. onFail does nothing, which leaves weidianStrs null,
		// so the shop button keeps showing the "no shop" toast.
		post("http://testweixin.distributor.example/api/weidian", null, false, true, new JGNetWorkCallBack() {
			
			@Override
			public boolean onSuccess(JSONObject response) {
				parseWeidianData(response);
				return true;
			}
			
			@Override
			public boolean onFail(JSONObject response) {
				
				return true;
			}
		}, "companyId",Constant.companyID);
	}
	/**
	 * 解析微店数据
	 * @param response
	 */
	private void parseWeidianData (JSONObject response){
		// responseBody holds JSON as a string, so it is parsed a second time. The totalCount read
		// is discarded, and only the list decides which shops appear.
		String responseBody = response.getString("responseBody");
		JSONObject responseBodyObj = JSON.parseObject(responseBody);
		responseBodyObj.getString("totalCount");
		JSONArray list = responseBodyObj.getJSONArray("list");
		//解析
		weidians = JSON.parseArray(list.toString(), Weidian.class);
		e("suppliers>>>>>>>>>>>>>>>>>>>>>>>>>>"+weidians.size());
		//得到当前微店名字数组
		weidianStrs = new String[weidians.size()+1];
		weidianStrs[0] = "不限";
		for (int i = 1; i < weidianStrs.length; i++) {
			Weidian weidian = weidians.get(i-1);
			weidianStrs[i] = weidian.getTitle();
		}
	}

}
