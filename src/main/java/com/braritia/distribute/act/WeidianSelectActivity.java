/*
 * Collects filter choices: a keyword, a start date and an end date picked through dialogs, and one
 * of two sort orders. On confirm it returns them to the caller as a WeidianReqData. The date
 * buttons double as storage, since each chosen date is written into the button's text and read
 * back from it when the confirm text is tapped. Back finishes without setting a result.
 */
package com.braritia.distribute.act;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.request.bean.WeidianReqData;

import java.util.Calendar;

public class WeidianSelectActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra key under which the filled WeidianReqData is returned.
	 */
	public static String WEIDIAN_SELECT = "weidian_select";
	private EditText et_key;
	private Button bt_start_time;
	private Button bt_end_time;
	private Button bt_order_0;
	private Button bt_order_1;
	/**
	 * Sort code sent with the result. It starts at 2, the same value bt_order_1 sets, so not
	 * tapping either button behaves like choosing bt_order_1.
	 */
	private int order=2;
	private Calendar calendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured only once, so both pickers always open at the date the screen was created, not
		// at a previously chosen date.
		calendar = Calendar.getInstance();
		setContentView(R.layout.act_weidian_select);
		initView();
	}

	private void initView() {
		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_titleName)).setText("微店筛选");
		TextView tv_quit = (TextView) findViewById(R.id.tv_quit);
		tv_quit.setText("确认");
		tv_quit.setOnClickListener(this);
		// Clears the header's icons so the reused quit text shows only the confirm label.
		tv_quit.setCompoundDrawables(null, null, null, null);
		
		et_key = (EditText) findViewById(R.id.et_key);
		
		bt_start_time = (Button) findViewById(R.id.bt_start_time);
		bt_start_time.setOnClickListener(this);
		
		bt_end_time = (Button) findViewById(R.id.bt_end_time);
		bt_end_time.setOnClickListener(this);
		
		bt_order_0 = (Button) findViewById(R.id.bt_order_0);
		bt_order_1 = (Button) findViewById(R.id.bt_order_1);
		
		bt_order_0.setOnClickListener(this);
		bt_order_1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_start_time:
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
					// DatePicker months are zero-based, hence month + 1. There is no zero padding,
					// so month index 0 with day 5 is written as year-1-5.
					bt_start_time.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(dayOfMonth));
				}
			};
			new DatePickerDialog(this,dateListener,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.bt_end_time:
			DatePickerDialog.OnDateSetListener dateListener1 = new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
					bt_end_time.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(dayOfMonth));
				}
			};
			new DatePickerDialog(this,dateListener1,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.bt_order_0:
			order = 1;
			break;
		case R.id.bt_order_1:
			order = 2;
			break;
		case R.id.mydata_tv_back:
			finish();
			break;
		case R.id.tv_quit:
			Intent intent= new Intent();
			WeidianReqData wd = new WeidianReqData();
			String name = et_key.getText().toString();
			// If no date was chosen, these carry the buttons' layout text unchanged.
			String start = bt_start_time.getText().toString();
			String end = bt_end_time.getText().toString();
			wd.setName(name);
			wd.setStart(start);
			wd.setEnd(end);
			wd.setOrder(order);
			intent.putExtra(WEIDIAN_SELECT, wd);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
		
	}
}
