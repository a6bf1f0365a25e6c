/*
 * Shows one ticket product, lets the user pick a use date and ticket quantities, and submits an
 * order. onCreate reads a product id and a serialized Supplier from the launching intent and binds
 * the views, then queryScenic loads the product detail and fills the screen. Picking a date runs
 * JudgeDate, which checks it against today and the sale end, and then getPriceByTime loads that
 * day's ticket types into list and the day stock into MAXnum. The buy button runs judgeNum over
 * those two fields, then sendCreatOrderRequest posts the order and opens PayActivity, whose result
 * can close this screen as well.
 */
package com.braritia.distribute.act;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.TicketTypeAdapter;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Supplier;
import com.braritia.distribute.bean.SupplierDetail;
import com.braritia.distribute.bean.Suppliers;
import com.braritia.distribute.bean.TicketPrices;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.utils.ISharedPref;
import com.braritia.distribute.view.CustomToast;
import com.braritia.distribute.view.ExpandableTextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketDetailsAct extends BaseActivity implements View.OnClickListener {
	final String TAG = TicketDetailsAct.class.getSimpleName();
	private Supplier supplier;
	private SupplierDetail supplierDetail;
	private TicketTypeAdapter ticketTypeAdapter;
	/**
	 * Read once when the activity is built, so the date picker always opens on that day, not on
	 * the last date chosen.
	 */
	private Calendar cal = Calendar.getInstance();
	private Intent intent;
	/**
	 * Ticket types for the chosen date; each entry's getNum is the quantity that is summed for the
	 * stock check and sent in the order. It stays null until a date is accepted and is set back to
	 * null when a date is rejected.
	 */
	private List<TicketPrices> list;
	private Message message = null;
	/**
	 * Passed to judgeNum, where 1 means order now and 2 means add to cart; the buy button only
	 * ever sets 1.
	 */
	private int flag_buy = 0;
	/**
	 * Day stock read from the inventory key: -1 is treated as unlimited, 0 as sold out, and any
	 * other value as the most tickets one order may hold.
	 */
	private int MAXnum = 0;
	/**
	 * Chosen use date in yyyy-MM-dd form, sent with both the price query and the order.
	 */
	private String date;
	private String pid;

	private TextView details_tv_numbers;
	private TextView details_tv_name;
	private TextView details_tv_valid;
	private TextView details_tv_location;

	private TextView details_tv_choosedate;
	private TextView details_choose_amount_discount;// 优惠金额
	private TextView details_tv_notifaction;// 预定须知
	private TextView details_tv_productdetails;// 产品详情
	private TextView details_tv_special_note;// 特别提示
	private TextView details_tv_traffic;// 交通路线
	private TextView details_shengyukucun;// 剩余库存
	private ListView details_lv_choose_type_date;
	private EditText et_buy_name;
	private EditText et_buy_phone;
	private EditText et_buy_card;

	private final int DETAIL_getDetail = 1;
	private final int DETAIL_getTicketType = 2;
	private final int DETAIL_creatOrder = 3;

	/**
	 * Serves both as the request code for PayActivity and as the result code that onActivityResult
	 * checks and hands back to this screen's caller.
	 */
	private final int forResult = 90;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticketdetails_act);
		Bundle bundle = getIntent().getExtras();
		// pid identifies the product in all three requests, so it must be present in the extras.
		pid = bundle.getString("pid");
		supplier = (Supplier) getIntent().getExtras().getSerializable(
				"supplier");
		// Views are bound before the detail request starts, because its callback writes to them.
		init();
		queryScenic();
	}

	/**
	 * 初始化控件
	 */
	private void init() {

		details_tv_name = (TextView) findViewById(R.id.details_tv_name);
		details_tv_numbers = (TextView) findViewById(R.id.details_tv_numbers);
		details_tv_location = (TextView) findViewById(R.id.details_tv_location);
		details_tv_valid = (TextView) findViewById(R.id.details_tv_valid);
		details_lv_choose_type_date = (ListView) findViewById(R.id.details_choose_type_date);
		details_choose_amount_discount = (TextView) findViewById(R.id.details_choose_amount_discount);
		details_tv_choosedate = (TextView) findViewById(R.id.details_tv_choosedate);
		details_tv_notifaction = (TextView) findViewById(R.id.details_tv_notifaction);
		details_tv_productdetails = (TextView) findViewById(R.id.details_tv_productdetails);
		details_tv_special_note = (TextView) findViewById(R.id.details_tv_special_note);
		details_tv_traffic = (TextView) findViewById(R.id.details_tv_traffic);
		details_shengyukucun = (TextView) findViewById(R.id.details_shengyukucun);
		et_buy_name = (EditText) findViewById(R.id.et_buy_name);
		et_buy_phone = (EditText) findViewById(R.id.et_buy_phone);
		et_buy_card = (EditText) findViewById(R.id.et_buy_card);
		ExpandableTextView etv_notifaction = (ExpandableTextView) findViewById(R.id.etv_title_notifaction);
		// Each of the four sections gets its body view; the listener shows that body when expanded
		// and removes it from layout when collapsed.
		etv_notifaction.setView(details_tv_notifaction);
		etv_notifaction
				.setDownListener(new ExpandableTextView.DownListener() {

					@Override
					public void back(Boolean isDown, View view) {
						if (isDown) {
							view.setVisibility(View.VISIBLE);
						} else {
							view.setVisibility(View.GONE);
						}
					}
				});
		ExpandableTextView etv_productdetails = (ExpandableTextView) findViewById(R.id.etv_title_productdetails);
		etv_productdetails.setView(details_tv_productdetails);
		etv_productdetails
				.setDownListener(new ExpandableTextView.DownListener() {

					@Override
					public void back(Boolean isDown, View view) {
						if (isDown) {
							view.setVisibility(View.VISIBLE);
						} else {
							view.setVisibility(View.GONE);
						}
					}
				});
		ExpandableTextView etv_special_note = (ExpandableTextView) findViewById(R.id.etv_title_special_note);
		etv_special_note.setView(details_tv_special_note);
		etv_special_note.setDownListener(new ExpandableTextView.DownListener() {

			@Override
			public void back(Boolean isDown, View view) {
				if (isDown) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			}
		});
		ExpandableTextView etv_traffic = (ExpandableTextView) findViewById(R.id.etv_title_traffic);
		etv_traffic.setView(details_tv_traffic);
		etv_traffic.setDownListener(new ExpandableTextView.DownListener() {

			@Override
			public void back(Boolean isDown, View view) {
				if (isDown) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			}
		});
		findViewById(R.id.details_tv_buynow).setOnClickListener(this);
		findViewById(R.id.details_tv_back).setOnClickListener(this);
		details_tv_choosedate.setOnClickListener(this);

	}

	/**
	 * 设置界面
	 */
	private void setView() {
		// Runs only after the detail has parsed to a non-null object, since every line here reads
		// supplierDetail.
		details_tv_name.setText(supplierDetail
				.getProductName());
		details_tv_numbers
				.setText(supplierDetail.getSupplierId());
		// Shows the sale window as start, the separator, then end, each passed through dateCutHour
		// before display.
		details_tv_valid
				.setText(ContextUtil.dateCutHour(supplierDetail.getSaleStartTime()
						.trim()).trim()
						+ "至"
						+ ContextUtil.dateCutHour(supplierDetail.getSaleEndTime()
								.trim()));

		details_tv_location.setText(supplier.getSupplierName());

		details_tv_notifaction.setText(supplierDetail.getNotice());
		details_tv_productdetails.setText(supplierDetail
				.getDescription());
		details_tv_special_note.setText(supplierDetail
				.getSpecialNote());
		details_tv_traffic.setText(supplierDetail.getTraffic());

		// The discount always starts at zero; nothing in this class changes it afterwards.
		details_choose_amount_discount.setText("￥0.00");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_tv_back:
			finish();
			break;
		case R.id.details_tv_choosedate:
			// Fast repeated taps are ignored, so only one picker dialog opens at a time.
			if (!ContextUtil.isFastDoubleClick()) {
				datePicker();
			}

			break;
		case R.id.details_tv_buynow:
			flag_buy = 1;
			 judgeNum(flag_buy);
			break;
		default:
			break;
		}
	}

	private void datePicker() {
		DatePickerDialog datePick = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						if (!ContextUtil.isFastDoubleClick()) {
							// A date picked before the product detail arrives is ignored, because
							// JudgeDate needs the sale end time.
							if (supplierDetail != null) {
								JudgeDate(year, monthOfYear, dayOfMonth);
							}
						}
					}
				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));
		datePick.setCancelable(false);
		datePick.show();
	}

	/**
	 * Builds a zero-padded yyyy-MM-dd string from the picker values and compares it as a yyyyMMdd
	 * integer. The month comes in zero-based, so it is raised by one; for year Y, month 4 and day
	 * 7 the result is Y-05-07, which becomes Y0507.
	 */
	private void JudgeDate(int year, int mouth, int day) {

		StringBuffer buffer = new StringBuffer();
		buffer.append(year).append("-");

		// Indexes 0 to 8 become months 01 to 09 and need the leading zero; index 9 and above
		// already give two digits.
		if (mouth < 9) {
			buffer.append("0" + (mouth + 1));
		} else {
			buffer.append(mouth + 1);
		}

		buffer.append("-");
		if (day < 10) {
			buffer.append("0" + day);
		} else {
			buffer.append(day);
		}

		date = buffer.toString();
		details_tv_choosedate.setText(date);
		// The fixed-width yyyyMMdd form lets plain integer comparison order the dates correctly.
		int getDate = Integer.valueOf(date.replace("-", "").trim());

		// With no sale end time this stays 0, so every date then falls outside the range and is
		// rejected.
		int serDate = 0;
		if (supplierDetail.getSaleEndTime() != null
				&& supplierDetail.getSaleEndTime().length() > 0) {
			serDate = Integer.valueOf(ContextUtil.dateCutHour(
					supplierDetail.getSaleEndTime()).replace("-", "")
					.trim());
		}

		// Today is the earliest date allowed, and it counts as valid.
		int startDate = getTime();

		// Ticket types are loaded only for an accepted date. A rejected date hides and drops any
		// list left from an earlier choice, so buying asks for a date again.
		if (startDate <= getDate && getDate <= serDate) {
			// 加载该日期下票种
			getPriceByTime();
		} else {
			details_lv_choose_type_date.setVisibility(View.GONE);
			list = null;
			showToast("请在有效期内购买！");
		}

	}

	/**
	 * 判断购买数量是否超出库存
	 * 
	 * @param flag
	 *            =1立即支付，=2加入购物车
	 */
	private void judgeNum(int flag) {
		// A null list means no date has loaded any ticket types yet, or the last one was rejected.
		if (list != null) {
			int nowNum = 0;
			int num;
			// A cap of -1 is mapped to a huge number so that the same greater-than check below
			// also covers unlimited stock.
			if (MAXnum == -1) {
				num = 99999999;
			} else if (MAXnum == 0) {
				showToast("日库存不足，请重新选择日期！");
				return;
			}

			else {
				num = MAXnum;
			}
			// Counts are added across all ticket types, so the stock cap applies to the whole
			// order rather than to each type.
			for (int i = 0; i < list.size(); i++) {
				nowNum = nowNum + list.get(i).getNum();
			}
			i("nowNum----------" + nowNum);

			// An order with no tickets at all is refused before any request is sent.
			if (nowNum == 0) {
				showToast("请选择正确的数量购买！");
				return;
			}
			if (nowNum > num) {
				showToast("库存不足，最多可购买" + num + "张");
				return;
			} else {
				Log.d("test", "nowNum:" + nowNum);
				Log.d("test", "num:" + num);
				if (flag == 1) {
					sendCreatOrderRequest();

				} else if (flag == 2) {
					showToast("已加入购物车");
				}
			}
		} else {

			showToast("请选择购买日期及类型");
		}

	}

	/**
	 * 生成订单
	 * 
	 * @return 订单票种数组，无门票详情时为null
	 */
	private Object creatOrder() {
		// The order array is built only from types with a positive count; each one carries the
		// product name, the chosen date, its price, price id, count and type name, plus an empty
		// session.
		if (supplierDetail == null) {
			return null;
		}
		JSONArray jsonArray = new JSONArray();
		try {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getNum() > 0) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("productName",
							supplierDetail.getProductName());
					jsonObject.put("date", date);// 选择日期
					jsonObject.put("price", list.get(i).getPrice());
					jsonObject.put("priceId", list.get(i).getPriceId());
					jsonObject.put("count", list.get(i).getNum());
					jsonObject.put("ticketSession", "");
					jsonObject.put("ticketType", list.get(i)
							.getTicketTypeName());
					jsonArray.put(jsonObject);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	/**
	 * 向服务端请求生成订单
	 */
	private void sendCreatOrderRequest() {
		int num = 0;
		Float menory = 0.0f;
		// Totals the ticket count and the price sum; price is parsed as a float from its text
		// form, so 2 tickets at 35.5 give 71.0, sent as its string form.
		for (int i = 0; i < list.size(); i++) {
			num = num + list.get(i).getNum();
			menory = menory + (Float.valueOf(list.get(i).getPrice()))
					* list.get(i).getNum();
		}
		// Checks run in order and stop at the first failure: a name is required, then at least one
		// of ID card or phone, then whichever of the two was filled in must pass its format check.
		if (TextUtils.isEmpty(et_buy_name.getText())) {
			showToast("请输入购票人姓名");
		} else if (TextUtils.isEmpty(et_buy_card.getText())
				&& TextUtils.isEmpty(et_buy_phone.getText())) {
			showToast("请输入购票人手机号或者身份证号");
		} else if (!TextUtils.isEmpty(et_buy_card.getText())
				&& !ContextUtil.isIdCard(et_buy_card.getText().toString())) {
			showToast("身份证号格式错误");
		} else if (!TextUtils.isEmpty(et_buy_phone.getText())
				&& !ContextUtil.isMobileNO(et_buy_phone.getText().toString())) {
			showToast("手机号格式错误");
		} else {
			post("https://test.ticket-api.example/mobile/reseller/generateOrder",
					"正在生成订单", false, false,
					new JGNetWorkCallBack() {
						@Override
						public boolean onSuccess(
								com.alibaba.fastjson.JSONObject response) {
							// On success the order id is read from responseBody, the buyer's card
							// and name are stored in shared preferences, and the payment screen
							// opens for a result with flag 1.
							String orderId = response.getJSONObject(
									"responseBody").getString("orderId");
							ISharedPref
									.getPref(TicketDetailsAct.this)
									.putStringValue("buyerId",
											et_buy_card.getText().toString());
							ISharedPref
									.getPref(TicketDetailsAct.this)
									.putStringValue("buyerName",
											et_buy_name.getText().toString());
							intent = new Intent(TicketDetailsAct.this,PayActivity.class);
							// If the response has no order id, PayActivity is still opened, only
							// without that extra.
							if (orderId != null) {
								intent.putExtra("orderId", orderId);
							}
							intent.putExtra("flag", 1);
							startActivityForResult(intent, forResult);
							return false;
						}

						@Override
						public boolean onFail(
								com.alibaba.fastjson.JSONObject response) {
							return false;
						}
					},

					"aid", Constant.aid, "oid", Constant.oid, "buy_card",
					et_buy_card.getText().toString(), "buy_phone",
					et_buy_phone.getText().toString(), "buy_name",
					et_buy_name.getText().toString(), "product_id", pid,
					"use_date", date, "sum_price", menory + "",
					"is_auth", "1", "ticket_num", num + "",
					"ticket_data", creatOrder().toString(), "rid",
					Constant.oid, "from", 7);
		}
	}

	/**
	 * 原样拷贝一个List
	 */
	@SuppressWarnings("unchecked")
	private List deepCopy(List src) {
		List dest = null;
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(byteOut);
			out.writeObject(src);
			ByteArrayInputStream byteIn = new ByteArrayInputStream(
					byteOut.toByteArray());
			ObjectInputStream in = new ObjectInputStream(byteIn);
			dest = (List) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dest;
	}

	/** 动态获取ListView的高度 */
	private void setListViewHeight() {
		// Measures every row with an unspecified size and sums their heights, then adds one
		// divider between each pair of rows; three rows of 100 px with a 2 px divider give 304 px.
		// This makes the list show all rows without scrolling inside the page.
		int totalHeight = 0;
		int len = ticketTypeAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = ticketTypeAdapter.getView(i, null,
					details_lv_choose_type_date);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = details_lv_choose_type_date
				.getLayoutParams();
		params.height = totalHeight
				+ (details_lv_choose_type_date.getDividerHeight() * (details_lv_choose_type_date
						.getCount() - 1));
		details_lv_choose_type_date.setLayoutParams(params);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recyleThis();
	}

	/**
	 * 释放此activity资源
	 */
	private void recyleThis() {
		ticketTypeAdapter = null;
		supplierDetail = null;

		supplier = null;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code equal to forResult closes this screen, and that same code is passed
		// on so the previous screen can react in the same way.
		if (requestCode == forResult && resultCode == forResult) {
			setResult(forResult);
			finish();
		}
	}

	/**
	 * 获取门票详情
	 */
	private void queryScenic() {
		post("http://test.ticket-api.example/mobile/reseller/queryProduct", "正在加载中", false, false,
				new JGNetWorkCallBack() {

					@Override
					public boolean onSuccess(com.alibaba.fastjson.JSONObject response) {
						// responseBody is parsed straight into SupplierDetail, and the screen is
						// filled only if parsing returns an object.
						supplierDetail = JSON.parseObject(
								response.getJSONObject("responseBody")
										.toString(), SupplierDetail.class);
						if (supplierDetail != null) {
							setView();
						}

						return false;
					}

					@Override
					public boolean onFail(com.alibaba.fastjson.JSONObject response) {
						return false;
					}
				}, "aid", Constant.aid, "oid", Constant.oid, "product_id", pid);
	}

	@SuppressLint("SimpleDateFormat")
	private int getTime() {
		// Today's date in the device's default time zone, as a yyyyMMdd integer matching the form
		// JudgeDate builds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date();
		String str = formatter.format(curDate);
		return Integer.valueOf(str);
	}

	/**
	 * 选择日期后服务端返回2个参数
	 * 1.message中的键值存入Suppliers.get_ticket_type_by_date_Map()
	 * 2.List<TicketPrices> list 该日该票价格及类型
	 */
	private void getPriceByTime() {
		post("http://test.ticket-api.example/mobile/reseller/queryTicketByDate", "正在加载中", false, false,
				new JGNetWorkCallBack() {

					@Override
					public boolean onSuccess(com.alibaba.fastjson.JSONObject response) {
						// The message field holds a JSON object as text; each key and value is
						// copied into the shared map kept by Suppliers, so keys from earlier
						// queries remain unless they are overwritten.
						String msgConString = response.getString("message");
						try {
							JSONObject object = new JSONObject(msgConString);
							Iterator itt = object.keys();

							while (itt.hasNext()) {
								String key = itt.next().toString();
								String value = object.getString(key);

								Suppliers.get_ticket_type_by_date_Map().put(key,
										value);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// list is replaced by the new day's ticket types before the stock check,
						// so judgeNum always sums the latest query.
						list = JSON.parseArray(response
								.getJSONArray("responseBody").toJSONString(),
								TicketPrices.class);
						// The inventory key must be present in the message object, because its
						// value becomes the day stock.
						MAXnum = Integer.valueOf(Suppliers
								.get_ticket_type_by_date_Map().get("inventory")
								.toString());
						// With a stock of zero the list is not shown, the chosen date text is
						// cleared and the stock reads sold out; list still holds the parsed types,
						// and judgeNum refuses the order through MAXnum.
						if (MAXnum != 0) {
							if (MAXnum == -1) {
								details_shengyukucun.setText("充足");
							} else {
								details_shengyukucun.setText(MAXnum + "");
							}
							Log.d("test", "MAXnum:" + MAXnum);
							if (MAXnum != 0) {
								details_lv_choose_type_date.setVisibility(View.VISIBLE);
								// An empty list leaves whatever adapter was set before in place;
								// otherwise a new adapter is created and the list height is
								// recalculated to fit its rows.
								if (list.size() > 0) {
									ticketTypeAdapter = new TicketTypeAdapter(
											TicketDetailsAct.this, list);
									details_lv_choose_type_date
											.setAdapter(ticketTypeAdapter);
									setListViewHeight();
								}
							}
						} else {
							CustomToast.showToast(TicketDetailsAct.this,
									"当日票已售完！");
							details_tv_choosedate.setText("");
							details_shengyukucun.setText("售罄");
						}

						return true;
					}

					@Override
					public boolean onFail(com.alibaba.fastjson.JSONObject response) {
						return false;
					}

				}, "aid", Constant.aid, "oid", Constant.oid, "product_id", supplierDetail
						.getProductId(), "use_date", date, "rid", Constant.oid);
	}
}
