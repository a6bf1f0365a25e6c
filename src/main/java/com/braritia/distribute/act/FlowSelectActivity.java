/*
 * Filter screen for the flow list: the user picks a shop, a start and end date, a keyword and a
 * sort order, and the confirm button returns them in a FlowReqData under FLOW_SELECT. onCreate
 * loads the company's shop list. parseWeidianData stores it in weidians and builds weidianStrs,
 * whose first entry means no limit and whose later entries are shifted one place; the shop dialog
 * relies on that shift when it maps a choice back. Until the list arrives, the shop button only
 * shows a toast.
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
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Weidian;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.request.bean.FlowReqData;
import com.braritia.distribute.utils.LogUtil;

import java.util.Calendar;
import java.util.List;

public class FlowSelectActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Extra key under which the chosen filters go back to the caller.
	 */
	public static String FLOW_SELECT = "flow_select";
	private static final String TAG = "FlowSelectActivity";
	
	private Button bt_weidian;
	private Button bt_order_0,bt_order_1;
	private Button bt_start_time;
	private Button bt_end_time;
	
	/**
	 * Taken once in onCreate, so both date dialogs open on the day the screen was created.
	 */
	private Calendar calendar;
	private EditText et_key;
	private List<Weidian> weidians;
	/**
	 * Id of the chosen shop; null means no shop filter, both at start and after the first entry is
	 * chosen.
	 */
	private String weidianId;
	private String[] weidianStrs;
	//1升序 2 降序
	private int order = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		calendar = Calendar.getInstance();
		setContentView(R.layout.flow_select_act);
		initView();
		requestWeidianData();
	}

	private void initView() {
		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_titleName)).setText("流量筛选");
		TextView tv_quit = (TextView) findViewById(R.id.tv_quit);
		tv_quit.setText("确认");
		tv_quit.setOnClickListener(this);
		// Clears the title-bar button's drawables so it shows only the confirm text.
		tv_quit.setCompoundDrawables(null, null,null , null);
		
		et_key = (EditText)findViewById(R.id.et_key);
		bt_weidian = (Button)findViewById(R.id.bt_weidian);
		bt_weidian.setOnClickListener(this);
		bt_start_time = (Button)findViewById(R.id.bt_start_time);
		bt_start_time.setOnClickListener(this);
		bt_end_time = (Button)findViewById(R.id.bt_end_time);
		bt_end_time.setOnClickListener(this);
		
		bt_order_0 = (Button)findViewById(R.id.bt_order_0);
		bt_order_1  = (Button)findViewById(R.id.bt_order_1);
		bt_order_0.setOnClickListener(this);
		bt_order_1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_weidian:
			// weidianStrs stays null until the list request succeeds; after that it has at least
			// the no-limit entry.
			if(weidianStrs != null && weidianStrs.length>0){
					// The dialog always preselects index 0, not the current choice.
					new AlertDialog.Builder(this)
					.setTitle("微店选择")
					.setSingleChoiceItems(weidianStrs, 0, 
					  new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							//0是不限
							if(which == 0){
								weidianId = null;
								bt_weidian.setText("不限");
							}else{
								// which counts the no-limit entry, so which 3 maps to
								// weidians.get(2).
								Weidian weidian = weidians.get(which -1);
								weidianId = weidian.getId();
								bt_weidian.setText(weidian.getTitle());
								LogUtil.e(TAG, "单选框按下===weidianId"+which+"==weidianName="+weidian.getTitle());
							}
						}
					}).setNegativeButton("取消", null).show();
			}else{
				showToast("当前分销商没有微店");
			}
			break;
		case R.id.bt_start_time:
			LogUtil.e(TAG, "heheheh");
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datePicker, 
                        int year, int month, int dayOfMonth) {
                   // DatePicker months are zero-based and nothing is zero-padded, so month index
                   // 2, day 5 in year Y becomes "Y-3-5".
                   bt_start_time.setText(new StringBuilder().append(year).append(
                                "-").append((month + 1)).append("-").append(dayOfMonth));
                   }
             };   
             new DatePickerDialog(this, dateListener, 
                           calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 
                           calendar.get(Calendar.DATE)).show();
			break;
		case R.id.bt_end_time:
			LogUtil.e(TAG, "heheheh");
			DatePickerDialog.OnDateSetListener dateListener1 = new DatePickerDialog.OnDateSetListener() {
			    public void onDateSet(DatePicker datePicker, 
			            int year, int month, int dayOfMonth) {
			    	bt_end_time.setText(new StringBuilder().append(year).append(
			            "-").append((month + 1)).append("-").append(dayOfMonth));
			       }
			 };   
			 new DatePickerDialog(this, dateListener1, 
	                           calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 
	                           calendar.get(Calendar.DATE)).show();
			break;
		case R.id.bt_order_0:
			// Only sets the field that is read on confirm; the buttons themselves are not changed
			// here.
			order = 1;
			break;
		case R.id.bt_order_1:
			order = 2;
			break;
		case R.id.mydata_tv_back:
			finish();
			break;
		case R.id.tv_quit:
			Intent intent = new Intent();
			FlowReqData fd = new FlowReqData();
			String name = et_key.getText().toString();
			// Dates are read back from the button labels, so if no date was picked, the label's
			// initial text is sent.
			String start = bt_start_time.getText().toString();
			String end = bt_end_time.getText().toString();
			fd.setName(name);
			fd.setStart(start);
			fd.setEnd(end);
			fd.setOrder(order);
			fd.setWeidianId(weidianId);
			intent.putExtra(FLOW_SELECT, fd);
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 网络请求分销商的微店列表
	 */
	private void requestWeidianData() {
	 	String path= "https://testweixin.shop.example/api/weidian";
	 	// Asks for the shops of Constant.companyID; onFail does nothing, so weidianStrs stays
	 	// null.
	 	post(path, null, false, true, new JGNetWorkCallBack() {
			
			@Override
			public boolean onSuccess(JSONObject response) {
				parseWeidianData(response);
				return true;
			}
			
			@Override
			public boolean onFail(JSONObject response) {
				return true;
			}
		},"companyId",Constant.companyID);
	}
	
	private void parseWeidianData(JSONObject response) {
		// The body arrives as a JSON string inside the response and is parsed a second time; its
		// list array becomes Weidian objects.
		String responseBody = response.getString("responseBody");
		JSONObject responseBodyObj = JSON.parseObject(responseBody);
		responseBodyObj.getString("totalCount");
		JSONArray list = responseBodyObj.getJSONArray("list");
		weidians = JSON.parseArray(list.toString(), Weidian.class);
		e("suppliers>>>>>>>>>>>>>>>>>>>>>>>>>>"+weidians.size());
		// The array is one slot larger than the list: for 3 shops it has 4 entries, index 0 the
		// no-limit label and 1 to 3 the titles of weidians 0 to 2.
		weidianStrs = new String[weidians.size()+1];
		weidianStrs[0] = "不限";
		for(int i=1;i<weidianStrs.length;i++){
			Weidian w = weidians.get(i-1);
			weidianStrs[i] = w.getTitle();
		}
	}
}
