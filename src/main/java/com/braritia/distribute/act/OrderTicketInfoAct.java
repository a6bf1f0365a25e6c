/*
 * Shows one reseller ticket order and lets the user ask for a refund. onCreate reads the flag and
 * TicketId extras and sets the title, the status text and the refund button's visibility from the
 * flag. It then posts a detail query whose success callback stores orderInfo and fills the views
 * through setView. The refund button only acts once orderInfo is set. After the user confirms,
 * sendRefundRequest posts the order id; on success the matching entry is dropped from the shared
 * Orders cache, result code 100 is set and the screen closes. The Handler maps message codes to
 * toasts, dialogs or a login screen.
 */
package com.braritia.distribute.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.OrderInfo;
import com.braritia.distribute.bean.Orders;
import com.braritia.distribute.bean.ResultMessage;
import com.braritia.distribute.bean.Ticket;
import com.braritia.distribute.bean.TicketDetail;
import com.braritia.distribute.bean.Tickets;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.view.CustomToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 分销商已出票、退票、已检票、已取消订单的信息界面
 */
public class OrderTicketInfoAct extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Message code for a refund result; the handler casts msg.obj to ResultMessage.
	 */
	private final int ORDERINFO_refundOrder = 1;// 退票
	
	/**
	 * Message code for an order query result; on success the handler stores the response body in
	 * orderTickets.
	 */
	private final int ORDERINFO_queryOrder = 2; // 查询订单
	
	private Tickets orderTickets;

	/**
	 * Set by the detail query's success callback and null until then, so the refund button does
	 * nothing before that request succeeds.
	 */
	private OrderInfo orderInfo;
	
	/**
	 * Runs on the main thread. Every message first dismisses the progress dialog, then the what
	 * code picks the reaction; a code not listed here only closes the dialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 110:
				CustomToast.showToast(OrderTicketInfoAct.this, "请检查您的网络连接！");
				
				break;
			case 67:
				CustomToast.showToast(OrderTicketInfoAct.this, "联票中已经有部分检票,不能取消订单！");
				
				break;
			case ORDERINFO_refundOrder:
				ResultMessage refundResult = (ResultMessage) msg.obj;
				// Success shows a dialog that cannot be cancelled. Its confirm button drops the
				// ticket from the cached list, returns result code 100 to the caller and closes
				// this screen.
				if (refundResult.getResponse_code() == Constant.ISSUCCESS) {
					
					new AlertDialog.Builder(OrderTicketInfoAct.this).setTitle("提示！").setMessage("退票提交成功！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							remove();
							setResult(100);
							finish();
						}
					})
					.setCancelable(false).show();
				} else if (refundResult.getResponse_code() == 8888) {
					CustomToast.showToast(OrderTicketInfoAct.this, "此票不可退！");
				} else if (refundResult.getResponse_code() == 1111) {
					// Asks the user to log in again; confirming opens LoginAct with source 0 and
					// closes this screen instead of waiting for a result.
					new AlertDialog.Builder(OrderTicketInfoAct.this).setTitle("提示").setMessage("登录超时，请重新登录！").setCancelable(false)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.putExtra("source", 0);
									intent.setClass(OrderTicketInfoAct.this, LoginAct.class);
									startActivity(intent);
									finish();
								}
							}).show();
					
				} else if (refundResult.getResponse_body() != null) {
					CustomToast.showToast(OrderTicketInfoAct.this, refundResult.getResponse_body().toString());
				}
				
				break;
			case 74:
				CustomToast.showToast(OrderTicketInfoAct.this, "此订单已检票，不能取消订单！");
				
				break;
			case ORDERINFO_queryOrder:
				ResultMessage queryResult = (ResultMessage) msg.obj;
				if (queryResult.getResponse_code() == Constant.ISSUCCESS) {
					orderTickets = (Tickets) queryResult.getResponse_body();
				}
				
				break;
			case 63:
				// Opens LoginAct with source 1 and request code 1, and this screen stays on the
				// back stack.
				Intent intent = new Intent(OrderTicketInfoAct.this, LoginAct.class);
				intent.putExtra("source", 1);
				startActivityForResult(intent, 1);
				
				break;
			}
		}
	};
	
	// 顶部的文字标题
	private TextView orderTicket_tv_title;
	
	private TextView orderticketinfo_idCard; // 身份证
	
	private TextView orderticketinfo_unitName; // 分销商名称
	
	private TextView orderticketinfo_bearer; // 游客
	
	private TextView orderticketinfo_payTime; // 付款日期
	
	private TextView orderticketinfo_orderid; // 订单编号
	
	private TextView orderticketinfo_secnicName; // 景区名称
	
	private TextView orderticketinfo_ticketName; // 票类名称
	
	private TextView orderticketinfo_ticketType; // 票类型 团票/散票
	
	private TextView orderticketinfo_amount_payable; // 应付金额
	
	private TextView orderticketinfo_amountpaid; // 实付金额
	
	private TextView orderticketinfo_usedmoney; // 已用款
	
	private TextView orderticketinfo_refundmoney; // 已退款
	
	private TextView orderinfo_ticket_tv_checked_date; // 检票日期
	
	private TextView cancelorder; // 退票按钮
	
	private TextView orderinfo_tv_ticketzhonglei;
	
	private TextView orderinfo_tv_orderstate; //订单状态
	
	private TextView orderinfo_tv_subsidy;  //补贴
	
	/**
	 * Order status flag from the launching intent; it picks the header text and whether refunding
	 * is offered.
	 */
	private String state;
	
	/**
	 * Sent with the detail query, and used after a refund to find the cached entry to remove.
	 */
	private String ticketId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderticketinfo_act);
		
		// Both extras are read before init, which calls equals on state, so a missing flag extra
		// throws there.
		state = getIntent().getStringExtra("flag");
		ticketId = getIntent().getStringExtra("TicketId");
		
		// 初始化控件
		init(state);
		
		// The query is sent after init so that setView finds every view already bound.
		sendQueryOrderResquest();
	}

	/**
	 * 初始化 
	 * @param state
	 */
	private void init(String state) {
		orderTicket_tv_title = (TextView) findViewById(R.id.orderinfo_tv_ordertype);
		orderticketinfo_unitName = (TextView) findViewById(R.id.orderinfo_tv_unit);
		
		orderticketinfo_orderid = (TextView) findViewById(R.id.orderinfo_tv_order_id);
		orderticketinfo_bearer = (TextView) findViewById(R.id.orderinfo_tv_bearer);
		orderticketinfo_idCard = (TextView) findViewById(R.id.orderinfo_tv_idcard);
		orderticketinfo_payTime = (TextView) findViewById(R.id.orderinfo_tv_paydate);
		
		orderticketinfo_validTime = (TextView) findViewById(R.id.orderinfo_tv_vailddate);
		orderticketinfo_secnicName = (TextView) findViewById(R.id.orderinfo_tv_scenic_name);
		orderticketinfo_ticketName = (TextView) findViewById(R.id.orderinfo_tv_ticket_name);
		orderticketinfo_ticketType = (TextView) findViewById(R.id.orderinfo_tv_ticket_type);
		
		orderticketinfo_amount_payable = (TextView) findViewById(R.id.orderinfo_tv_paymonery);
		orderticketinfo_amountpaid = (TextView) findViewById(R.id.orderinfo_tv_realitymonery);
		orderticketinfo_usedmoney = (TextView) findViewById(R.id.orderinfo_tv_checkmonery);
		orderticketinfo_refundmoney = (TextView) findViewById(R.id.orderinfo_tv_refundmonery);
		orderinfo_tv_ticketzhonglei = (TextView) findViewById(R.id.orderinfo_tv_ticketzhonglei);
		
		orderinfo_ticket_tv_checked_date = (TextView) findViewById(R.id.orderinfo_tv_checkdate);
		
		orderinfo_tv_orderstate = (TextView) findViewById(R.id.orderinfo_tv_orderstate);
		orderinfo_tv_subsidy = (TextView) findViewById(R.id.orderinfo_tv_subsidy);
		orderinfo_ll_check = (LinearLayout) findViewById(R.id.orderinfo_ll_check);
		// 退票
		cancelorder = (TextView) findViewById(R.id.orderdetails_tv_cancelorder);
		
		// 已经退票/检票，不能再退票了
		if (state.equals("3")) {
			// In this chain only flag 1 shows the refund button, while 3, -1, 8 and 9 hide it. Any
			// other value leaves the title, the status and the button as the layout defines them.
			orderTicket_tv_title.setText("已检票信息");
			orderinfo_tv_orderstate.setText("已检票");
			cancelorder.setVisibility(View.GONE);
		} else if(state.equals("1")){
			orderTicket_tv_title.setText("已出票信息");
			orderinfo_tv_orderstate.setText("已支付");
			cancelorder.setVisibility(View.VISIBLE);
		}else if(state.equals("-1")){
			orderTicket_tv_title.setText("已取消订单");
			orderinfo_tv_orderstate.setText("已取消");
			cancelorder.setVisibility(View.GONE);
		}else if(state.equals("8")){
			orderTicket_tv_title.setText("退票中订单");
			orderinfo_tv_orderstate.setText("退票中");
			cancelorder.setVisibility(View.GONE);
		}else if(state.equals("9")){
			orderTicket_tv_title.setText("已退票订单");
			orderinfo_tv_orderstate.setText("已退票");
			cancelorder.setVisibility(View.GONE);
		} 
		// 点击事件
		findViewById(R.id.orderinfo_tv_back).setOnClickListener(this);
		// Back and refund share this listener; onClick tells them apart by view id.
		cancelorder.setOnClickListener(this);
	}
	
	private TextView orderticketinfo_validTime;

	private LinearLayout orderinfo_ll_check;

	private View ll_butie;

	private View ll_pay;
	
	/**
	 * 设置显示的内容
	 */
	private void setView(Ticket orderTickets,List<TicketDetail> ticketDetails,OrderInfo orderInfo) {
		// Called only from the detail query's success callback, with the first ticket, its detail
		// rows and the parsed order info.
		orderticketinfo_unitName.setText(orderTickets.getResellerName()); // 分销商名称
		
		orderticketinfo_orderid.setText(orderTickets.getOrderId()); // 订单编号
		orderticketinfo_bearer.setText(orderTickets.getBuyerName()); // 持有人
		orderticketinfo_idCard.setText(orderTickets.getBuyerId()); // 身份证
		// The order's pay time replaces this start time further down, so only the later value is
		// shown.
		orderticketinfo_payTime.setText(orderTickets.getStartTime());
		
		// When start and expiry times are equal, one date is shown with a valid-that-day note;
		// otherwise the start and expiry dates are joined by 至.
		if (orderTickets.getStartTime().equals(orderTickets.getExpTime())) {
			orderticketinfo_validTime.setText(new StringBuffer().append(ContextUtil.dateCutHour(orderTickets.getStartTime().trim()).trim()).append("(当日有效)").toString());
		} else {
			orderticketinfo_validTime.setText(new StringBuffer().append(ContextUtil.dateCutHour(orderTickets.getStartTime().trim()).trim())
					.append("至").append(ContextUtil.dateCutHour(orderTickets.getExpTime()).toString().trim()));
		}
		orderticketinfo_payTime.setText(orderInfo.getPayTime()); // 付款时间
		
		orderticketinfo_secnicName.setText(orderTickets.getSupplierName()); // 供应商名称
		orderticketinfo_ticketName.setText(orderTickets.getProductName()); // 订票的票名
		
		// With no check time, the check date view keeps its layout text.
		if(orderInfo.getCheckTime()!=null){
			orderinfo_ticket_tv_checked_date.setText(orderInfo.getCheckTime()); // 检票日期
		}
		
		//补贴
		if(orderInfo.getGainCouponAmount()!=null&&orderInfo.getGainCouponAmount().length()>0){
			// Only checked orders (flag 3) show the subsidy as it is; all other states add a note
			// that the amount depends on the actual checked count. A null or empty amount is shown
			// as 0.00 under the same rule.
			if("3".equals(state)){
				orderinfo_tv_subsidy.setText(orderInfo.getGainCouponAmount());
			}else{
				orderinfo_tv_subsidy.setText(orderInfo.getGainCouponAmount() + " （以实际检票数为准）");
			}
		}else{
			if("3".equals(state)){
				orderinfo_tv_subsidy.setText("0.00");
			}else{
				orderinfo_tv_subsidy.setText("0.00 （以实际检票数为准）");
			}
			
		}
		
		// isGroup 1 shows group ticket and any other value shows single ticket; a null isGroup
		// throws here.
		if (orderTickets.getIsGroup().equals("1")) {
			orderticketinfo_ticketType.setText("团票");
		} else {
			orderticketinfo_ticketType.setText("散票");
		}
		
		StringBuffer ticketBuffer = new StringBuffer();
		// Each detail row becomes one line: price name, two tabs, then checked count/ticket count.
		// For example, row A with 1 of 2 checked and row B with 0 of 1 give "A", two tabs, "1/2"
		// on the first line and "B", two tabs, "0/1" on the second.
		for (int i= 0; i < ticketDetails.size(); i++) {
			ticketBuffer.append(ticketDetails.get(i).getPriceName()).append("\t\t").append(ticketDetails.get(i).getCheckAmount()).append("/").append(ticketDetails.get(i).getTicketAmount())
			   .append("\n");
		}
		//去掉最后的换行符
		if(ticketBuffer.length()>1){
			// An empty detail list leaves the buffer empty, so the length check skips the trim.
			ticketBuffer.setLength(ticketBuffer.length()-1);
		}
		orderinfo_tv_ticketzhonglei.setText(ticketBuffer.toString()); //票种/票价
		
		// The four amounts are shown exactly as the order info strings hold them, with no
		// formatting.
		orderticketinfo_amount_payable.setText(orderInfo.getOrderAmount()); // 应付金额
		orderticketinfo_amountpaid.setText(orderInfo.getPaidAmount()); // 实付金额
		orderticketinfo_usedmoney.setText(orderInfo.getCheckAmount()); // 已用款
		orderticketinfo_refundmoney.setText(orderInfo.getRefundAmount()); // 已退款
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderinfo_tv_back:
			finish();
			
			break;
		case R.id.orderdetails_tv_cancelorder:
			
			// Ignores rapid repeat taps, so only one confirmation dialog opens, and taps before the
			// order details have loaded.
			if (!ContextUtil.isFastDoubleClick() && orderInfo != null) {
				int eff = getTime();
				if (getTime() <= eff) {
				  new AlertDialog.Builder(OrderTicketInfoAct.this)
				  .setTitle("提示！")
				  .setMessage("是否确定退票？")
				  .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  // The refund request is sent only after the user confirms in this dialog.
                  sendRefundRequest();
                  }
                   })  
                   .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();   
                  }
                   }).show(); 
				} else {
					CustomToast.showToast(OrderTicketInfoAct.this, "有过期票,不能取消订单！");
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 退票
	 */
	private void sendRefundRequest() {
		// Sends aid, oid and the loaded order id. orderInfo is set here because onClick only opens
		// the confirm dialog when it is non-null.
		post("http://test.ticketing.example/mobile/reseller/refundOrder", "正在处理，请稍候", false,false, new JGNetWorkCallBack() {
			@Override
			public boolean onSuccess(JSONObject response) {
			 // Same success flow as the handler's refund case: drop the cached entry, return
			 // result 100, then finish.
			 new AlertDialog.Builder(OrderTicketInfoAct.this).setTitle("提示！").setMessage("退票提交成功！")
              .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  remove();
                  setResult(100);
                  finish();
                 }
                  })
              .setCancelable(false).show();	
				return false;
			}
			
			@Override
			public boolean onFail(JSONObject response) {
				
				return false;
			}
		}, "aid", Constant.aid, "oid", Constant.oid, "orderId", orderInfo.getOrderId());
	}
	
	/**
	 * 订单详细信息
	 */
	private void sendQueryOrderResquest() {

		// Sends aid, oid and ticket_id; the response's responseBody carries order_info and
		// ticket_list.
		post("http://test.ticketing.example/mobile/reseller/queryOrdersDetail", "正在查询订单", false, false, new JGNetWorkCallBack() {
		@Override
		public boolean onSuccess(JSONObject response) {
		JSONObject object = response.getJSONObject("responseBody");
		orderInfo = JSON.parseObject(object.getJSONObject("order_info").toString(), OrderInfo.class);
		
		List<Tickets> ticket_list = JSON.parseArray(object.getJSONArray("ticket_list").toString(), Tickets.class);
		// Only the first ticket_list entry is displayed, and an empty list makes get(0) throw.
		Tickets tickets = ticket_list.get(0);
		Ticket ticket = tickets.getTicket();
		List<TicketDetail> ticketDetails = tickets.getTicket_detail_list();
		setView(ticket,ticketDetails,orderInfo);
		return false;
		}
		 	
		@Override
		public boolean onFail(JSONObject response) {
		return false;
		 }
		}, "aid", Constant.aid, "oid", Constant.oid,"ticket_id",ticketId);
    }
	
	@SuppressLint("SimpleDateFormat")
	private int getTime() {
		// Formats today as yyyyMMdd and parses it into an eight-digit int. Because year, month and
		// day digits come in that order, a later day always gives a larger number.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String str = format.format(new Date());
		int time = Integer.valueOf(str);
		return time;
	}
	
	/**
	 * 从缓存里面删除一条数据
	 */
	private void remove() {
		// Scans the shared Orders list for entries whose ticket id equals this screen's, and the
		// last match is removed. The checks for an empty list and a null id skip the scan.
		if (Orders.getorderList().size() > 0 && ticketId != null) {
			Ticket order = null;
			for (int i = 0; i <Orders.getorderList().size(); i++ ) {
				if (ticketId.equals(Orders.getorderList().get(i).getTicketId())) {
					order = Orders.getorderList().get(i);
				}
			}
			Orders.getorderList().remove(order);
		}
	 }
}
