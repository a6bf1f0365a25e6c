/*
 * Shows one cart ticket, chosen by its index in Suppliers' shared cart list, and lets the user
 * place an order for the quantities held on that ticket's price list. On buy, the summed quantity
 * is checked against stock, then the order is posted on a background thread. The reply comes back
 * through handler on the UI thread. A successful order opens PayActivity and drops matching
 * entries from the shared cart list, and a session timeout opens LoginAct. The payment screen's
 * result is then turned into this activity's own result before it finishes.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.adapter.TicketTypeShoppingAdapter;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.CartTickets;
import com.braritia.distribute.bean.ResultMessage;
import com.braritia.distribute.bean.Suppliers;
import com.braritia.distribute.bean.TicketPrices;
import com.braritia.distribute.utils.ISharedPref;
import com.braritia.distribute.view.CustomToast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketDetailShoppingAct extends BaseActivity implements View.OnClickListener{
	
    /**
     * Stock limit copied from the ticket in initViews; onClick compares the summed quantities
     * against it.
     */
    int maxNum;
	private TextView ticketName,ticketId,subjectionScenic,useDate,chooseAmountDiscount,validity,
	remainingQty,notification,productDetail;
	ListView lvTicketType;
	private TicketTypeShoppingAdapter typeShoppingAdapter;
	private CartTickets ticket ;
	private List<TicketPrices> list;
	private Intent intent;
    /**
     * Set by the order thread just before it is sent, so it is only touched from that thread.
     */
    private Message message = null;
    /**
     * Message what-code for a parsed order reply; -1 and 63 are the other codes handled.
     */
    private final int DETAIL_creatOrder = 2;
    /**
     * Used both as the request code for PayActivity and as the result code it is expected to
     * return.
     */
    private final int forResult = 90;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticketdetails_shopping);
	    // The launching intent must carry a "position" extra that indexes into Suppliers' cart
	    // list.
	    int position=getIntent().getExtras().getInt("position");
	    ticket = Suppliers.getCartTicketsList().get(position);
		// Must run after ticket is assigned, because every view is filled from it.
		initViews();
	}
	private void initViews() {
		ticketName = (TextView) findViewById(R.id.detailsshopping_tv_name);
		ticketId = (TextView) findViewById(R.id.detailsshopping_tv_numbers);
		subjectionScenic = (TextView) findViewById(R.id.detailsshopping_tv_location);
		useDate = (TextView) findViewById(R.id.detailsshopping_tv_use_date);
		chooseAmountDiscount = (TextView) findViewById(R.id.detailsshopping_choose_amount_discount);
		validity = (TextView) findViewById(R.id.detailsshopping_tv_valid);
		remainingQty = (TextView) findViewById(R.id.detailsshopping_tv_remaining_qty);
		notification = (TextView) findViewById(R.id.detailsshopping_tv_notifaction);
		productDetail = (TextView) findViewById(R.id.detailsshopping_tv_productdetails);
		
		
		findViewById(R.id.detailsshopping_tv_buynow).setOnClickListener(this);
		findViewById(R.id.detailsshopping_tv_back).setOnClickListener(this);
		
		ticketName.setText(ticket.getTicketName());
		ticketId.setText(ticket.getProductId());
		subjectionScenic.setText(ticket.getSecnicName());
		useDate.setText(ticket.getUseDate());
	    validity.setText(ticket.getYouxiaoDate());
		chooseAmountDiscount.setText("0");
		maxNum =ticket.getMAXnum();
		// When the limit equals 99999999, a fixed label is shown instead of the number.
		if(maxNum ==99999999){
			remainingQty.setText("充足");
		}else{
		   remainingQty.setText(maxNum+"");
		}
		notification.setText(ticket.getXuzhi());
		productDetail.setText(ticket.getJianjie());
		
		// onClick, the order thread and creatOrder all read getNum from this same list, so the
		// counts ordered are whatever these objects hold at click time.
		list = ticket.getTicketPrices();
		
		lvTicketType = (ListView) findViewById(R.id.detailsshopping_lv);
		typeShoppingAdapter = new TicketTypeShoppingAdapter(this,list);
		lvTicketType.setAdapter(typeShoppingAdapter);
		
		// Called after the adapter is attached so the rows can be counted and measured.
		setListViewHeight();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detailsshopping_tv_back:
			finish();
			break;
			
		case R.id.detailsshopping_tv_buynow:
			// Sold-out is checked first, then the total. For example, a limit of 5 with counts 2
			// and 4 gives 6, which is rejected; counts 2 and 3 give 5, which is sent.
			if (maxNum <= 0) {
				CustomToast.showToast(TicketDetailShoppingAct.this, "当日票已售完,无法购买！");
            } else {
				int nowNum = 0;              //所有票的购买数量
	            for (int i = 0; i < list.size(); i++) {
	            	nowNum += list.get(i).getNum();
				}
	            if (nowNum > maxNum) {
	            	CustomToast.showToast(TicketDetailShoppingAct.this, "购买数量超出最大库存量,无法购买！");
				} else {
	                sendCreatOrderRequest();
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 动态设置ListView的高度
	 * 
	 */
	private void setListViewHeight() {
		// Measures every row with unspecified size specs and sums the heights, then adds one
		// divider between each pair of rows. For example, 3 rows of 100 px with a 2 px divider
		// give 300 + 2 × 2 = 304.
		int totalHeight = 0;
        int len = typeShoppingAdapter.getCount();
        for (int i = 0; i < len; i++) {  // listAdapter.getCount()返回数据项的数目  
            View listItem = typeShoppingAdapter.getView(i, null, lvTicketType);
            listItem.measure(0, 0);  // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度 
        }  
        ViewGroup.LayoutParams params = lvTicketType.getLayoutParams();  
        params.height = totalHeight + lvTicketType.getDividerHeight() * (lvTicketType.getCount() - 1);  
        // listView.getDividerHeight()获取子项间分隔符占用的高度  
        // params.height最后得到整个ListView完整显示需要的高度()  
        lvTicketType.setLayoutParams(params); 
	}
	
	private void sendCreatOrderRequest() {
		// The dialog is dismissed in handler, which runs for every message this thread sends.
		showProgressDialog("正在生成订单");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Totals are recomputed here from the list. For example, price 50 × 2 plus price
				// 30 × 1 gives num 3 and menory 130.
				int num = 0;
				float menory = 0f;
				for (int i = 0; i < list.size(); i++) {
					num += list.get(i).getNum();
					menory += list.get(i).getPrice() * list.get(i).getNum();
				}
				// 购票人沿用上次下单时保存的
				com.alibaba.fastjson.JSONObject entity = net.postSync(Constant.CREATE_ORDER, "aid", Constant.aid,
						"oid", Constant.oid,
						"buy_card", ISharedPref.getPref(TicketDetailShoppingAct.this).getStringValue("buyerId"),
						"buy_phone", "",
						"buy_name", ISharedPref.getPref(TicketDetailShoppingAct.this).getStringValue("buyerName"),
						"product_id", ticket.getProductId(), "use_date", ticket.getUseDate(),
						"sum_price", menory + "", "is_auth", "1", "ticket_num", num + "",
						"ticket_data", creatOrder().toString(), "rid", Constant.oid, "from", 7);
				// A null reply maps to -1 and the timeout code maps to 63. Codes "10000" and
				// "1111" count as success, with the order id as the body. Any other code is kept
				// as an int together with the server message.
				if (entity == null) {
					message = handler.obtainMessage(-1);
				} else if (Constant.HTTP_ERROR_CODE_SESSION_TIME_OUT.equals(entity.getString("code"))) {
					message = handler.obtainMessage(63);// 登录超时
				} else {
					ResultMessage orderMsg = new ResultMessage();
					if ("10000".equals(entity.getString("code")) || "1111".equals(entity.getString("code"))) {
						orderMsg.setResponse_code(Constant.ISSUCCESS);
						orderMsg.setResponse_body(entity.getJSONObject("responseBody").getString("orderId"));
					} else {
						orderMsg.setResponse_code(entity.getIntValue("code"));
						orderMsg.setResponse_body(entity.getString("message"));
					}
					message = handler.obtainMessage(DETAIL_creatOrder, orderMsg);
				}
				// handler was created on the main thread with the activity, so handleMessage runs
				// there rather than on this worker.
				message.sendToTarget();
			}
		}).start();
	}
	/**
	 * Receives the order thread's result on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs before the switch so the progress dialog closes for every outcome, including
			// unknown codes.
			dismissProgressDialog();
			switch (msg.what) {
			case -1:
				CustomToast.showToast(TicketDetailShoppingAct.this,"数据解析出错！");
				break;
			case DETAIL_creatOrder:
				ResultMessage orderMsg = (ResultMessage) msg.obj;
				// On success the order id is passed to PayActivity with flag 1, and the result is
				// handled in onActivityResult under forResult.
				if (orderMsg.getResponse_code() == Constant.ISSUCCESS) {
					intent = new Intent(TicketDetailShoppingAct.this, PayActivity.class);
					intent.putExtra("orderId",orderMsg.getResponse_body().toString());
					intent.putExtra("flag",1);
					startActivityForResult(intent, forResult);
                    //移除购物车
                    for (int i = 0; i < Suppliers.getCartTicketsList().size(); i++) {
                    	// Cart entries match when both product id and use date are equal to this
                    	// ticket's.
                    	if (Suppliers.getCartTicketsList().get(i).getProductId().equals(ticket.getProductId())
                    			  && Suppliers.getCartTicketsList().get(i).getUseDate().equals(ticket.getUseDate())) {
                    		Suppliers.getCartTicketsList().remove(i);
                        }
                    }
				} else if(orderMsg.getResponse_code() == 1054){
					if (orderMsg.getResponse_body() != null) {
						CustomToast.showToast(TicketDetailShoppingAct.this, orderMsg.getResponse_body().toString());
                    }
				}else if(orderMsg.getResponse_code() == 1058){
					if (orderMsg.getResponse_body() != null) {
						CustomToast.showToast(TicketDetailShoppingAct.this, orderMsg.getResponse_body().toString());
                    }
				}
				break;
			case 63:
				// Opened with request code 1, which onActivityResult does not act on, so after
				// login the user must press buy again.
				intent = new Intent(TicketDetailShoppingAct.this, LoginAct.class);
                intent.putExtra("source", 1);
                startActivityForResult(intent, 1);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Builds one JSON object for each price type with a positive count. Each object carries the
	 * product name, use date, price, priceId, count, an empty session and the type name. If a
	 * JSONException occurs, it is printed and whatever was built so far is returned.
	 */
	private Object creatOrder() {
		JSONArray jsonArray = new JSONArray();
		try {
			for (int j = 0; j < list.size(); j++) {
				if(list.get(j).getNum()>0){
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("productName", ticket.getTicketName());
				jsonObject.put("date", ticket.getUseDate());
				jsonObject.put("price", list.get(j).getPrice());
				jsonObject.put("priceId",list.get(j).getPriceId());
				jsonObject.put("count", list.get(j).getNum());
				jsonObject.put("ticketSession","");
				jsonObject.put("ticketType",list.get(j).getTicketTypeName());
			    jsonArray.put(jsonObject);

			}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 90 from the payment screen is passed up unchanged and result 2 becomes 30; both
		// finish this screen. Any other result leaves it open.
		if (requestCode == forResult && resultCode == forResult) {
			setResult(forResult);
			finish();
		} else if(requestCode ==forResult && resultCode ==2){
			setResult(30);
			finish();
		}
	}
}
