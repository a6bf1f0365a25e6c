/*
 * Shows one ticket order and lets the user pay for it or cancel it. onCreate reads the "flag"
 * extra to pick a mode, sendQueryRequest loads the order detail, and setView fills the labels that
 * init looked up once. The order id kept in orderId is reused by the payment request, the cancel
 * request and remove. After either request succeeds, remove drops the matching entry from the
 * shared Orders list. Each way out closes the screen with its own result code.
 */
package com.braritia.distribute.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.OrderInfo;
import com.braritia.distribute.bean.Orders;
import com.braritia.distribute.bean.Ticket;
import com.braritia.distribute.bean.TicketDetail;
import com.braritia.distribute.bean.Tickets;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.utils.ContextUtil;

import java.util.List;

public class PayActivity extends BaseActivity implements View.OnClickListener{
	private TextView cancelorder;
	private TextView pay_tv_paycancel, pay_tv_paysubmit, pay_tv_id,
			pay_tv_user, pay_tv_idCard, pay_tv_useDate, pay_pop_tv_validDate,
			pay_tv_ordermenory, pay_tv_scenicName, pay_tv_tickType,
			pay_tv_ticketName, pay_tv_cancel_order,orderinfo_tv_orderstate,
			orderinfo_tv_subsidy,orderinfo_tv_amount1;

	private CheckBox buTieCheck;
	private TextView type_gv;
	private TextView orderTicket_tv_title,orderinfo_tv_ticketzhonglei,
					payorder_tv_handling;
	private TextView orderticketinfo_ticketName, orderticketinfo_ticketType,
					orderticketinfo_unitName,orderinfo_ticket_tv_checked_date,
					orderticketinfo_bearer,orderticketinfo_refundmoney,orderticketinfo_usedmoney;
	private TextView orderticketinfo_secnicName, orderticketinfo_orderid,
             orderticketinfo_idCard, orderticketinfo_validTime,orderticketinfo_payTime,
             orderticketinfo_amountpaid,orderticketinfo_amount_payable;
	private View ll_orderinfo_unitname,ll_orderinfo_state,ll_orderinfo_pay_time,ll_orderinfo_subsidy,view_1,
					view_2,ll_check,ll_orderinfo_check,ll_orderinfo_used,ll_return;
	/**
	 * Starts at 3, but onCreate overwrites it with the intent extra, which falls back to 99. A
	 * value other than 0, 1 or 3 starts no request and leaves the labels empty.
	 */
	private int flag = 3;// 跳转本页面的标识：1 查询订单，0 取消订单，3 未支付订单查询
	private final int PAY_queryOrder = 1;
	private final int PAY_payOrder = 2;
	private final int PAY_cancelOrder = 3;
	private final int forResult = 90;
	private Message message;
	/**
	 * Set from the subsidy checkbox just before each payment request and sent as the paymentType
	 * parameter.
	 */
	String payType = null;
	private String orderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_act);
		flag = getIntent().getIntExtra("flag", 99);
		init();
		if (flag == 1) {
			showProgressDialog("正在加载订单..");
			orderId = getIntent().getStringExtra("orderId");
			// Modes 1 and 0 look the order up by the "orderId" extra, which sendQueryRequest sends
			// under the ticket_id key.
			sendQueryRequest(orderId);
		} else if (flag == 0) {
			// 取消订单
			showProgressDialog("正在加载订单..");
			orderId = getIntent().getStringExtra("orderId");
			sendQueryRequest(orderId);
			// This label is the same view as the pay-cancel button (see init), so mode 0 makes the
			// cancel action visible.
			pay_tv_cancel_order .setVisibility(View.VISIBLE);
		} else if(flag == 3){
			//订单(未支付订单)查询
			int position = getIntent().getIntExtra("index", 0);
			  // Only this mode shows the state, pay-time, check, subsidy and return rows and hides
			  // the used-amount row. Its status label is set to unpaid before any response
			  // arrives.
			  ll_orderinfo_state.setVisibility(View.VISIBLE);
			  ll_orderinfo_pay_time.setVisibility(View.VISIBLE);
			  ll_orderinfo_check.setVisibility(View.VISIBLE);
			  ll_orderinfo_subsidy.setVisibility(View.VISIBLE);
			  view_1.setVisibility(View.VISIBLE);
			  ll_check.setVisibility(View.VISIBLE);
			  view_2.setVisibility(View.VISIBLE);
			  ll_return.setVisibility(View.VISIBLE);
			  ll_orderinfo_used.setVisibility(View.GONE);
			  orderinfo_tv_orderstate.setText("未支付");
			  String ticketId = Orders.getorderList().get(position).getTicketId();
			  sendQueryRequest(ticketId);
		}
		
	}
	
	
	/**
	 * 设置订单界面显示
	 * @param payInfo
	 */
	private void setView(Ticket payInfo , List<TicketDetail> list,OrderInfo orderInfo){
    	pay_tv_id.setText(orderInfo.getOrderId());
    	pay_tv_user.setText(payInfo.getBuyerName());
    	pay_tv_idCard.setText(payInfo.getBuyerId());
    	pay_tv_useDate.setText(ContextUtil.dateCutHour(payInfo.getStartTime()).trim());
    	// Equal start and expiry times give a single date marked as valid on that day only.
    	// Otherwise the label shows the start and end dates joined by a dash.
    	if(payInfo.getStartTime().equals(payInfo.getExpTime())){
    		pay_pop_tv_validDate.setText(ContextUtil.dateCutHour(payInfo.getStartTime()).trim() + "（当日有效）");
    	}else{
    		pay_pop_tv_validDate.setText(ContextUtil.dateCutHour(payInfo.getStartTime()).trim() + "-" + ContextUtil.dateCutHour(payInfo.getExpTime()).trim());
    	}
    	// Each amount is parsed only when present. A missing one leaves its label unchanged but
    	// counts as 0 in the total. For example, order "120" with discount "5.5" shows 120.00,
    	// 5.50 and 125.50, while an empty discount gives a total of 120.00. A non-numeric string
    	// makes parseFloat throw.
    	float orderMoney = 0;
    	if (orderInfo.getOrderAmount() != null && orderInfo.getOrderAmount().length() > 0) {
    		orderMoney = Float.parseFloat(orderInfo.getOrderAmount());
    		pay_tv_ordermenory.setText(String.format("%.2f", orderMoney));// 订单金额
		}
    	float vasAmount = 0;
    	if (orderInfo.getResellerDiscount() != null && orderInfo.getResellerDiscount().length() > 0) {
    		vasAmount = Float.parseFloat(orderInfo.getResellerDiscount());
    		payorder_tv_handling.setText(String.format("%.2f",vasAmount ));
		}
    	orderinfo_tv_amount1.setText(String.format("%.2f", vasAmount + orderMoney));
    	
    	pay_tv_scenicName.setText(payInfo.getSupplierName());
    	pay_tv_ticketName.setText(payInfo.getProductName());
    	// Any isGroup value other than "1" is shown as an individual ticket.
    	if(payInfo.getIsGroup().equals("1")){
    		pay_tv_tickType.setText("团票");
    	}else{
    		pay_tv_tickType.setText("散票");
    	}
    	// Builds one line per price: the name, two tabs, then checked count over ticket count. Two
    	// entries give "Adult\t\t1/2\nChild\t\t0/1\n".
    	StringBuffer ticketBuffer = new StringBuffer();
    	for(int i =0 ;i < list.size(); i++){
    		ticketBuffer.append(list.get(i).getPriceName()+"\t\t"+list.get(i).getCheckAmount()+"/"+
    							list.get(i).getTicketAmount()+"\n");
    	}
    	// Drops the last line's trailing newline. An empty detail list leaves an empty string.
    	if (ticketBuffer.length()>1) {
    		ticketBuffer.setLength(ticketBuffer.length()-1);
    	}
    	type_gv.setText(ticketBuffer.toString());
    	orderticketinfo_unitName.setText(payInfo.getResellerName());
    	orderticketinfo_payTime.setText(orderInfo.getPayTime());
    	// Check time is written only when it is non-null, otherwise the layout's own text stays.
    	if (orderInfo.getCheckTime()!= null) {
    		orderinfo_ticket_tv_checked_date.setText(orderInfo.getCheckTime());
		}
    	orderinfo_tv_subsidy.setText(orderInfo.getGainCouponAmount()+" （以实际检票数为准）");
    	orderticketinfo_usedmoney.setText(orderInfo.getCheckAmount());
    	orderticketinfo_refundmoney.setText(orderInfo.getRefundAmount());
	}
	
	private void init() {
		pay_tv_id = (TextView) findViewById(R.id.payorder_tv_order_id);
		pay_tv_user = (TextView) findViewById(R.id.payorder_tv_user);
		pay_tv_idCard = (TextView) findViewById(R.id.payorder_tv_idcard);
		pay_tv_useDate = (TextView) findViewById(R.id.payorder_tv_usedate);
		pay_pop_tv_validDate = (TextView) findViewById(R.id.payorder_tv_valid);
		pay_tv_ordermenory = (TextView) findViewById(R.id.payorder_tv_ordermonery);
		payorder_tv_handling = (TextView) findViewById(R.id.payorder_tv_handling);
		orderinfo_tv_amount1 = (TextView) findViewById(R.id.orderinfo_tv_amount1);
		pay_tv_scenicName = (TextView) findViewById(R.id.payorder_tv_scenic_name);
		pay_tv_ticketName = (TextView) findViewById(R.id.payorder_tv_ticket_name);
		pay_tv_tickType = (TextView) findViewById(R.id.payorder_tv_ticket_type);
		pay_tv_paycancel = (TextView) findViewById(R.id.pay_tv_paycancel);
		// The cancel-order label and the pay-cancel button are one view, so showing it in mode 0
		// and clicking it act on the same control.
		pay_tv_cancel_order = pay_tv_paycancel;
		buTieCheck = (CheckBox) findViewById(R.id.pay_tv_usebutie);
		type_gv = (TextView) findViewById(R.id.pay_tv_ticket_type);
		pay_tv_paysubmit = (TextView) findViewById(R.id.pay_tv_paysubmit);
		ll_orderinfo_unitname = findViewById(R.id.ll_orderinfo_unitname);
		ll_orderinfo_state = findViewById(R.id.ll_orderinfo_state);
		ll_orderinfo_pay_time = findViewById(R.id.ll_orderinfo_pay_time);
		ll_orderinfo_check = findViewById(R.id.ll_orderinfo_check);
		ll_orderinfo_subsidy = findViewById(R.id.ll_orderinfo_subsidy);
		view_1 = findViewById(R.id.view_1);
		ll_check = findViewById(R.id.ll_check);
		view_2 = findViewById(R.id.view_2);
		ll_return = findViewById(R.id.ll_return);
		orderticketinfo_unitName = (TextView) findViewById(R.id.orderinfo_tv_unit);
		orderinfo_tv_orderstate = (TextView) findViewById(R.id.orderinfo_tv_orderstate);
		orderticketinfo_payTime  = (TextView) findViewById(R.id.orderinfo_tv_paydate);
		orderinfo_ticket_tv_checked_date  = (TextView) findViewById(R.id.orderinfo_tv_checkdate);
		orderinfo_tv_subsidy = (TextView) findViewById(R.id.orderinfo_tv_subsidy);
		orderticketinfo_usedmoney = (TextView) findViewById(R.id.orderinfo_tv_checkmonery);
		orderticketinfo_refundmoney = (TextView) findViewById(R.id.orderinfo_tv_refundmonery);
		ll_orderinfo_used = findViewById(R.id.ll_orderinfo_used);
		findViewById(R.id.payorder_tv_back).setOnClickListener(this);
		pay_tv_paysubmit.setOnClickListener(this);
		pay_tv_paycancel.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payorder_tv_back:
			// Back returns result code 50, which differs from the codes set after a successful
			// payment or cancellation.
			setResult(50);
			finish();
			break;
		case R.id.pay_tv_paycancel:
			queryCancelResquest();//取消订单
			break;
		case R.id.pay_tv_paysubmit:
			// A checked subsidy box selects payment type "3", otherwise "2". The value is stored
			// before creatPayRequest reads it.
			if (buTieCheck.isChecked()) {
				payType = "3";
			} else {
				payType = "2";
			}
			creatPayRequest();
			break;
		}
	}
	
	private void queryCancelResquest() {
		post("http://test.distribute.example/mobile/reseller/cancelOrder", "取消订单中", false, false,
				new JGNetWorkCallBack() {
			@Override
			public boolean onSuccess(JSONObject response) {
				// The success dialog cannot be cancelled. The order leaves the shared list and the
				// screen closes with result 2 only when its button is pressed.
				new AlertDialog.Builder(PayActivity.this)
				.setTitle("提示")
				.setMessage("订单取消成功！")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								remove();
								dialog.dismiss();
								setResult(2);
								finish();
							}
						}).setCancelable(false).show();
				return true;
			}
			
			@Override
			public boolean onFail(JSONObject response) {
				return false;
			}
		}, "aid", Constant.aid, "oid", Constant.oid, "orderId", orderId);
	}
	
	/**
	 * 订单支付
	 */
	private void creatPayRequest() {		
		// Sends the stored payType and orderId. Constant.oid is passed both as oid and as
		// bizaccountid.
		post("http://test.distribute.example/mobile/reseller/orderPayment", "正在支付", false, false,
				new JGNetWorkCallBack() {
			@Override
			public boolean onSuccess(JSONObject response) {
				new AlertDialog.Builder(PayActivity.this)
				.setTitle("提示")
				.setMessage("支付成功！")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								// The paid order is taken out of the shared Orders list before the
								// screen closes with result code forResult.
								remove();
								dialog.dismiss();
								setResult(forResult);
								finish();
							}
						}).setCancelable(false).show();
				return true;
			}
			
			@Override
			public boolean onFail(JSONObject response) {
				return false;
			}
			
		}, "aid", Constant.aid, "oid", Constant.oid, "paymentType", payType, "orderid", orderId, "bizaccountid", Constant.oid);
	}
	
	/**
	 * 移除原有订单
	 */
	private void remove() {
		// Scans the whole list, keeps the last entry whose order id equals orderId, then removes
		// that one object, so at most one entry goes per call. orderId must be non-null here.
		Ticket pay = null;
		if (Orders.getorderList().size() > 0) {
			for (int i = 0; i < Orders.getorderList().size(); i++) {
				if (orderId.equals(Orders.getorderList().get(i).getOrderId())) {
					pay = Orders.getorderList().get(i);
				}
			}
			if (pay!= null) {
				Orders.getorderList().remove(pay);
			}		
		}
	}
	
	private void sendQueryRequest(String ticketId) {
		post("http://test.distribute.example/mobile/reseller/queryOrdersDetail", "查询订单中", false, false,
				new JGNetWorkCallBack() {
			@Override
			public boolean onSuccess(JSONObject response) {
				// Expects responseBody to hold an order_info object and a ticket_list array. Only
				// the first ticket_list entry is shown, and an empty array makes get(0) throw.
				JSONObject responseBody = response.getJSONObject("responseBody");
				OrderInfo orderInfo = JSON.parseObject(responseBody.getJSONObject("order_info").toString(), OrderInfo.class);
				// Overwrites orderId so that later pay, cancel and remove calls use the id from
				// this response. This matters in mode 3, where the query was made by ticket id.
				orderId = orderInfo.getOrderId();
				List<Tickets>listTicket =  JSON.parseArray(responseBody.getJSONArray("ticket_list").toString(), Tickets.class);
				Tickets tickets = listTicket.get(0);
				Ticket ticket  = tickets.getTicket();
				List<TicketDetail> ticketDetails = tickets.getTicket_detail_list();
				setView(ticket,ticketDetails,orderInfo);
				return false;
			}
			
			@Override
			public boolean onFail(JSONObject response) {
				return false;
			}
			
		}, "aid", Constant.aid, "oid", Constant.oid, "ticket_id", ticketId);
	}
}
