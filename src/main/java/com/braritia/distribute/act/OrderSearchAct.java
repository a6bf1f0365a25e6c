/*
 * Search form that returns order-search filters to its caller. The user picks a start and end date
 * from date dialogs, chooses an order type from a drop-down popup and may type a scenic name.
 * Submit checks that a type is chosen and that the start is not after the end. It then returns the
 * values with result code 20 and closes. The shared StringBuffer used by formatDate must be
 * emptied after each formatted date, and the popup is created once on first use.
 */
package com.braritia.distribute.act;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.view.CustomToast;

import java.util.Calendar;

public class OrderSearchAct extends BaseActivity implements View.OnClickListener {

	private TextView search_order_starttime;
	private TextView search_order_endtime;
	private TextView search_order_tv_ticketstype;
	private EditText search_order_tv_scenic;
	final int HISTORY_CALLBACK = 1;
	private DatePickerDialog startDatePicker;
	private DatePickerDialog endDatePicker;
	/**
	 * Scratch buffer for formatDate; the date listeners clear it after each use, otherwise the
	 * next date would be appended to the previous one.
	 */
	private StringBuffer buffer = new StringBuffer();
	/**
	 * Captured when the activity is created, so both date dialogs open on that day rather than on
	 * the date last chosen.
	 */
	private Calendar cal = Calendar.getInstance();
	/**
	 * Query type code sent back as "queryType"; it begins as "99", the popup replaces it, and
	 * clearCon does not reset it.
	 */
	private String state = "99";
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_search_act);
		init();
	}

	private void init() {
		search_order_tv_scenic = (EditText) findViewById(R.id.search_order_tv_scenic);
		search_order_starttime = (TextView) findViewById(R.id.search_order_tv_starttime);
		search_order_endtime = (TextView) findViewById(R.id.search_order_tv_endtime);
		search_order_tv_ticketstype = (TextView) findViewById(R.id.search_order_tv_ticketstype);
		// 对各个控件进行设置监听
		search_order_tv_scenic.setOnClickListener(this);
		search_order_starttime.setOnClickListener(this);
		search_order_endtime.setOnClickListener(this);
		search_order_tv_ticketstype.setOnClickListener(this);
		findViewById(R.id.search_order_btn_reset).setOnClickListener(this);
		findViewById(R.id.search_order_btn_submit).setOnClickListener(this);
		findViewById(R.id.orderinfo_tv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderinfo_tv_back:
			finish();
			break;
		case R.id.search_order_tv_starttime:// 选择开始时间
			// Cancels any earlier dialog so only one start-date picker exists at a time.
			if (startDatePicker != null) {
				startDatePicker.cancel();
				startDatePicker = null;
			}
			startDatePicker = new DatePickerDialog(OrderSearchAct.this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							// DatePicker months are zero-based; formatDate adds one.
							String date = formatDate(year, month, dayOfMonth);
							search_order_starttime.setText(date);
							buffer.setLength(0);
						}
					}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
							.get(Calendar.DAY_OF_MONTH));
			// Stops the back key from dismissing the dialog.
			startDatePicker.setCancelable(false);
			startDatePicker.show();
			break;
		case R.id.search_order_tv_endtime:// 选择结束时间
			if (endDatePicker != null) {
				endDatePicker.cancel();
				endDatePicker = null;
			}
			endDatePicker = new DatePickerDialog(OrderSearchAct.this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							String date = formatDate(year, month, dayOfMonth);
							search_order_endtime.setText(date);
							buffer.setLength(0);
						}
					}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
							.get(Calendar.DAY_OF_MONTH));
			endDatePicker.setCancelable(false);
			endDatePicker.show();
			break;
		case R.id.search_order_tv_ticketstype:// 点击开启pop选择查询类型
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// ticketsType creates popupWindow lazily, so it must run before showAsDropDown; on
				// the first tap the field is still null.
				ticketsType(search_order_tv_ticketstype);
				popupWindow.showAsDropDown(search_order_tv_ticketstype);
			}
			break;
		case R.id.search_order_btn_reset:// 重置
			clearCon();
			break;
		case R.id.search_order_btn_submit:// 确定
			hideKeyboard(search_order_tv_scenic);
			judgeCondition();
			break;
		}
	}

	/**
	 * 判断搜索条件的格式是否正确
	 */
	private boolean judgeCondition() {
		// An order type is required; without one nothing is returned and the screen stays open.
		if (search_order_tv_ticketstype.getText().toString().trim().equals("")) {// 如果没选择查询类型
			CustomToast.showToast(OrderSearchAct.this, "请输入查询类型");
		} else {
			// 保证开始时间要小于或者等于结束时间
			String startTime = search_order_starttime.getText().toString()
					.trim();
			String endTime = search_order_endtime.getText().toString().trim();
			String scenicName = search_order_tv_scenic.getText().toString()
					.trim();
			// Dates are compared only when both are filled in; with one or both empty the query is
			// returned unchecked, empty strings included.
			if (!startTime.equals("") && !endTime.equals("")) {// 开始时间和结束时间都不为空才进行判断
				if (stringToInteger(startTime, endTime)) {// 条件符合
					creatQuery(startTime, endTime, scenicName);
				} else {
					CustomToast.showToast(OrderSearchAct.this, "开始时间不能大于结束时间！");
				}
			} else {
				creatQuery(startTime, endTime, scenicName);
			}
		}
		// Always returns false, and onClick ignores the result.
		return false;
	}

	// 根据填的条件返回查询结果并关闭界面
	private void creatQuery(String startTime, String endTime, String scenicName) {
		Intent intent = new Intent();
		intent.putExtra("startTime", startTime);
		intent.putExtra("endTime", endTime);
		intent.putExtra("queryType", state);
		intent.putExtra("scenicName", scenicName);
		// Result code 20 lets the caller tell this result apart; finishing right after setResult
		// delivers it.
		setResult(20, intent);
		finish();
	}

	/**
	 * 比较start_time和end_time，结束时间不早于开始时间时返回true
	 */
	private boolean stringToInteger(String start_time, String end_time) {
		// Removing the dashes turns yyyy-MM-dd into the integer yyyyMMdd. Because formatDate pads
		// month and day to two digits, numeric order matches calendar order, and equal dates pass.
		int startTime = Integer.valueOf(start_time.replace("-", "").trim());
		int endTime = Integer.valueOf(end_time.replace("-", "").trim());
		if (endTime < startTime) {// 如果结束时间小于开始时间
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 选择订单类型 pop
	 */
	private void ticketsType(View view) {
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View menuView = inflater.inflate(R.layout.tickettype_pop, null);
			// 创建PopupWindow实例
			popupWindow = new PopupWindow(menuView, view.getWidth(), 400);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// A background drawable is needed for outside touches to dismiss the popup on older
			// Android versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			/** @Description listView的pop界面 */
			ListView type_listview = (ListView) menuView
					.findViewById(R.id.querytype_lv_type);
			final String[] typedata = { "已检票订单", "已出票订单", "未支付订单", "已取消订单",
					"退票中订单", "已退票订单" };
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
					R.layout.tickettype_pop_item, R.id.tickettype_pop_tv_con,
					typedata);
			type_listview.setAdapter(arrayAdapter);
			type_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							popupWindow.dismiss();
							// Matches the chosen label to its query code: checked "3", issued "1",
							// unpaid "0", cancelled "-1", refunding "8", refunded "9".
							if (typedata[position].equals("已检票订单")) {
								state = "3";
							} else if (typedata[position].equals("已出票订单")) {
								state = "1";
							} else if (typedata[position].equals("未支付订单")) {
								state = "0";
							} else if (typedata[position].equals("已取消订单")) {
								state = "-1";
							} else if (typedata[position].equals("退票中订单")) {
								state = "8";
							} else if (typedata[position].equals("已退票订单")) {
								state = "9";
							}
							// The label fills the type field, which is what judgeCondition checks
							// as non-empty.
							search_order_tv_ticketstype.setText(typedata[position]);
						}
					});
		}
	}

	/**
	 * 隐藏输入法
	 */
	private void hideKeyboard(TextView editTextField) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the field's window token, so this works only while that view is attached.
		imm.hideSoftInputFromWindow(editTextField.getWindowToken(), 0);
	}

	/**
	 * 将日期格式化为yyyy-MM-dd
	 */
	private String formatDate(int year, int month, int days) {
		buffer.append(year).append("-");
		// month is zero-based, so values 0–8 become "01"–"09"; for example 8 gives "09", while 9
		// gives "10" without padding.
		if (month < 9) {
			buffer.append("0" + (month + 1));
		} else {
			buffer.append(month + 1);
		}
		buffer.append("-");
		// days is one-based, so 1–9 are padded, e.g. 5 becomes "05".
		if (days < 10) {
			buffer.append("0" + days);
		} else {
			buffer.append(days);
		}
		// Returns the whole buffer, which holds one date only when it was empty on entry.
		return buffer.toString();
	}

	/**
	 * 清空输入框的内容
	 */
	private void clearCon() {
		// Clears only the shown text; state keeps its last code until another type is picked.
		search_order_starttime.setText("");
		search_order_endtime.setText("");
		search_order_tv_scenic.setText("");
		search_order_tv_ticketstype.setText("");
	}
}
