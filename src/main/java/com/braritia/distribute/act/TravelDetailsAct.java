/*
 * Shows one travel agency's details, passed in the launching Intent, and offers one action on it,
 * either sending an application or ending the relationship, chosen by the whereflag extra.
 * onCreate reads the Travel and the flag, then init fills the text views, greys out the action
 * rows that do not apply and wires the one live row; setState then greys the shenqing row again
 * when workState is "1" or "-1". A tap starts queryDate or querJieju, which run request on a new
 * thread and post the ResultMessage to the handler built in onCreate. That handler dismisses the
 * progress dialog and reacts on the main thread.
 */
package com.braritia.distribute.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.ResultMessage;
import com.braritia.distribute.bean.Suppliers;
import com.braritia.distribute.bean.Travel;
import com.braritia.distribute.view.CustomToast;

public class TravelDetailsAct extends BaseActivity implements View.OnClickListener{

	private static final String TAG="TravelDetailsAct";
	private TextView Traveldetails_tv_back;
	private Travel travel;
	private TextView traveldetails_tv_adminjianjie;
	private TextView traveldetails_tv_adminaddress;
	private TextView traveldetails_tv_adminphone;
	private TextView traveldetails_tv_admintel;
	private TextView traveldetails_tv_adminname;
	private TextView traveldetails_tv_email;
	private TextView traveldetails_tv_name;
	private ImageView traveldtails_iv_shenqing;
	private ImageView traveldtails_iv_tongyi;
	private ImageView traveldtails_iv_jujue;
	private ImageView traveldtails_iv_jiechu;
	private TextView traveldtails_tv_jiechu;
	private TextView traveldtails_tv_shenqing;
	private TextView traveldtails_tv_tongyi;
	private TextView traveldtails_tv_jujue;
	private LinearLayout traveldtails_ll_shenqing;
	private LinearLayout traveldtails_ll_tongyi;
	private LinearLayout traveldtails_ll_jujue;
	private LinearLayout traveldtails_ll_jiechu;
	/**
	 * Picks the live action row. "shenqing" wires the shenqing row, "chakan" the jiechu row, and
	 * "applying" wires none. Any other value leaves all four rows as the layout draws them, with
	 * none wired; only the back text is always clickable.
	 */
	private String whereFlag;
	/**
	 * Message codes for the handler. The worker threads post these with the server's reply as a
	 * ResultMessage in obj, and handleMessage switches on them.
	 */
	final int TRAVELIST_queryList = 0;
	final int TRAVELIST_opera = 1;
	/**
	 * Built in onCreate. Worker threads reach it through obtainMessage, so the reply is handled on
	 * the main thread, where views may be touched.
	 */
	private Handler handler;
	/**
	 * Written by whichever worker thread last built a message. Each thread sends its own message
	 * right after filling it.
	 */
	private Message message;
	private ResultMessage resultMessage;
	private String resellerId;
	private int position;
	/**
	 * Copied from the Travel in onCreate and passed to setState at the end of init.
	 */
	private String workState;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traveldetails_act);
		// The extras must hold a Serializable Travel under "travel" and a String under
		// "whereflag". init reads both before any view is filled.
		travel = (Travel) getIntent().getExtras().getSerializable(
				"travel");
		workState = travel.getWorkState();
		i("workState-------------->>>>"+workState);
		
		whereFlag = getIntent().getExtras().getString("whereflag");
		
		// init calls findViewById, so it must follow setContentView. Clicks cannot arrive before
		// onCreate returns, so the handler is in place before any request starts.
		init();
		
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// Runs first for both codes, closing the dialog opened by queryDate or querJieju
				// whatever the reply.
				dismissProgressDialog();

				switch (msg.what) {
				case TRAVELIST_queryList:

					resultMessage = (ResultMessage) msg.obj;

					// The body is the server's responseBody on success, or the server message or
					// network-error text built in request on failure. This case shows it as a
					// toast either way.
					if (null != resultMessage.getResponse_body()) {
						CustomToast.showToast(TravelDetailsAct.this,
								resultMessage.getResponse_body()
										.toString());
					}
					break;
				case TRAVELIST_opera:

					resultMessage = (ResultMessage) msg.obj;

					// Only a successful reply changes anything. On failure the dialog is just
					// dismissed and the screen stays open.
					if (resultMessage.getResponse_code() == Constant.ISSUCCESS) {
						new AlertDialog.Builder(TravelDetailsAct.this)
								.setTitle("提示！")
								.setMessage("与该旅行社成功解除关系！")
								.setCancelable(false)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												// drop the travel agency from both cached lists
												for(int i=0;i<Suppliers.getMyTravelList().size();i++){
													if(Suppliers.getMyTravelList().get(i).getId().equals(travel.getId())){
														Suppliers.getMyTravelList().remove(i);
													}
												}
												
												for(int j=0;j<Suppliers.getTravelList().size();j++){
													if(Suppliers.getTravelList().get(j).getId().equals(travel.getId())){
														Suppliers.getTravelList().remove(j);
													}
												}
												
												dialog.dismiss();
												// Closes the screen only after the lists are
												// updated, so the screen underneath sees them
												// without the agency.
												finish();
											}
										}).show();
					}
					break;
				}
			}
		};
		
		
		
	}

	
	private void init() {
		traveldetails_tv_name = (TextView)findViewById(R.id.traveldetails_tv_name);
		traveldetails_tv_email = (TextView)findViewById(R.id.traveldetails_tv_adminemail);
		traveldetails_tv_adminname = (TextView)findViewById(R.id.traveldetails_tv_adminname);
		traveldetails_tv_admintel = (TextView)findViewById(R.id.traveldetails_tv_admintel);
		traveldetails_tv_adminaddress = (TextView)findViewById(R.id.traveldetails_tv_adminaddress);
		traveldetails_tv_adminjianjie = (TextView)findViewById(R.id.traveldetails_tv_jianjie);
		traveldetails_tv_adminphone = (TextView)findViewById(R.id.traveldetails_tv_adminmobile);
		
		traveldetails_tv_name.setText(travel.getName());
		traveldetails_tv_email.setText(travel.getEmail());
		traveldetails_tv_adminname.setText(travel.getPrincipal());
		traveldetails_tv_admintel.setText(travel.getTel());
		traveldetails_tv_adminphone.setText(travel.getMobile());
		traveldetails_tv_adminaddress.setText(travel.getAddress());
		traveldetails_tv_adminjianjie.setText(travel.getJianjie());
		
		traveldtails_ll_jujue = (LinearLayout) findViewById(R.id.traveldtails_jujue);
		traveldtails_ll_tongyi = (LinearLayout) findViewById(R.id.traveldtails_tongyi);
		traveldtails_ll_shenqing = (LinearLayout) findViewById(R.id.traveldtails_shenqing);
		traveldtails_ll_jiechu = (LinearLayout) findViewById(R.id.traveldtails_jiechu);
		traveldtails_tv_jujue = (TextView) findViewById(R.id.traveldtails_tv_jujue);
		traveldtails_tv_tongyi = (TextView) findViewById(R.id.traveldtails_tv_tongyi);
		traveldtails_tv_shenqing = (TextView) findViewById(R.id.traveldtails_tv_shenqing);
		traveldtails_tv_jiechu = (TextView) findViewById(R.id.traveldtails_tv_jiechu);
		traveldtails_iv_jujue = (ImageView) findViewById(R.id.traveldtails_iv_jujue);
		traveldtails_iv_tongyi = (ImageView) findViewById(R.id.traveldtails_iv_tongyi);
		traveldtails_iv_shenqing = (ImageView) findViewById(R.id.traveldtails_iv_shenqing);
		traveldtails_iv_jiechu = (ImageView) findViewById(R.id.traveldtails_iv_jiechu);
		// whereFlag must be non-null here, because equals is called on it.
		if(whereFlag.equals("shenqing")){
			traveldtails_iv_jujue.setBackgroundResource(R.drawable.travel_dontjujue_icon);
			traveldtails_iv_tongyi.setBackgroundResource(R.drawable.travel_donttongyi_icon);
			traveldtails_iv_jiechu.setBackgroundResource(R.drawable.travel_dontjiechu_icon);
			traveldtails_tv_jujue.setTextColor(getResources().getColor(R.color.somber));
			traveldtails_tv_tongyi.setTextColor(getResources().getColor(R.color.somber));
			traveldtails_tv_jiechu.setTextColor(getResources().getColor(R.color.somber));
			// Only this row gets a listener in this mode, so taps on the greyed rows do nothing.
			traveldtails_ll_shenqing.setOnClickListener(this);
		}else if(whereFlag.equals("chakan")){
			traveldtails_iv_jujue.setBackgroundResource(R.drawable.travel_dontjujue_icon);
			traveldtails_iv_tongyi.setBackgroundResource(R.drawable.travel_donttongyi_icon);
			traveldtails_iv_shenqing.setBackgroundResource(R.drawable.travel_dontshenqing_icon);
			traveldtails_tv_jujue.setTextColor(getResources().getColor(R.color.somber));
			traveldtails_tv_tongyi.setTextColor(getResources().getColor(R.color.somber));
			traveldtails_tv_shenqing.setTextColor(getResources().getColor(R.color.somber));
			traveldtails_ll_jiechu.setOnClickListener(this);
		}else if(whereFlag.equals("applying")){
			traveldtails_iv_jujue.setBackgroundResource(R.drawable.travel_dontjujue_icon);
			traveldtails_iv_tongyi.setBackgroundResource(R.drawable.travel_donttongyi_icon);
			traveldtails_iv_shenqing.setBackgroundResource(R.drawable.travel_dontshenqing_icon);
			traveldtails_iv_jiechu.setBackgroundResource(R.drawable.travel_dontjiechu_icon);
			traveldtails_tv_jujue.setTextColor(getResources().getColor(R.color.somber));
			traveldtails_tv_tongyi.setTextColor(getResources().getColor(R.color.somber));
			traveldtails_tv_shenqing.setTextColor(getResources().getColor(R.color.somber));
			traveldtails_tv_jiechu.setTextColor(getResources().getColor(R.color.somber));
			// This mode wires no action row at all. The shenqing row just shows the in-progress
			// text.
			traveldtails_tv_shenqing.setText("申请中");
		}
		
		
		Traveldetails_tv_back = (TextView)findViewById(R.id.traveldetails_tv_back);
		Traveldetails_tv_back.setOnClickListener(this);
		
		// setState runs after the whereFlag branch so it can override it. For example, with
		// whereflag "shenqing" and workState "1", setOnClickListener first makes the row
		// clickable, then setClickable(false) turns it off again.
		setState(workState);
	}
	
	
	
	
	/**
	 * Disables the apply button while an application is pending or done.
	 */
	private void setState(String workState) {
		i("setState");
		// Putting the literal first keeps a null workState from throwing. Null or any other value
		// leaves the row as init left it.
		if("1".equals(workState)||"-1".equals(workState)){
			traveldtails_ll_shenqing.setClickable(false);
			traveldtails_iv_shenqing
			.setBackgroundResource(R.drawable.travel_dontshenqing_icon);
			traveldtails_tv_shenqing.setTextColor(getResources().getColor(R.color.somber));
			traveldtails_tv_shenqing.setText("申请中");
		}
	}


	/**
	 * Shows the progress dialog, then sends the application from a background thread and posts
	 * TRAVELIST_queryList with the reply. The handler dismisses the dialog.
	 */
	private void queryDate(final String travelId) {

		// Both worker threads rely on the handler to close this dialog.
		showProgressDialog("正在请求结果...");

		new Thread(new Runnable() {
			public void run() {

				
				// obtainMessage sets what to TRAVELIST_queryList and targets the handler, so
				// sendToTarget needs no handler argument.
				message = handler.obtainMessage(TRAVELIST_queryList);
				// request blocks on the network, which is why it runs on this thread and not the
				// main one.
				message.obj = request(Constant.QUERY_APPLYTRAVEL, "aid", Constant.aid, "oid", Constant.oid,
						"travelId", travelId);
				message.sendToTarget();
			}
		}).start();
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.traveldetails_tv_back:
			finish();
			break;
		case R.id.traveldtails_jiechu:
			new AlertDialog.Builder(TravelDetailsAct.this)
			.setTitle("提示！")
			.setMessage("是否与该旅行社解约？")
			.setCancelable(false)
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
							
							// The relationship request starts only after the positive button is
							// pressed. The negative button only closes the dialog.
							querJieju();
						}
					})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).show();
			
			break;
		case R.id.traveldtails_shenqing:
			// The shenqing row is disabled and greyed right away, before the reply arrives, so a
			// second tap cannot send a second application. It stays disabled whatever the reply
			// is.
			queryDate(travel.getId());
			traveldtails_ll_shenqing.setClickable(false);
			traveldtails_iv_shenqing
			.setBackgroundResource(R.drawable.travel_dontshenqing_icon);
			traveldtails_tv_shenqing.setTextColor(getResources().getColor(R.color.somber));
			break;
				}
	}


	/**
	 * Sends the end-of-relationship request for the shown agency on a new thread. The reply goes
	 * to the handler under TRAVELIST_opera, which removes the agency from the cached lists on
	 * success.
	 */
	private void querJieju() {
		showProgressDialog("正在请求结果...");

		new Thread(new Runnable() {
			public void run() {

				
				message = handler.obtainMessage(TRAVELIST_opera);
				message.obj = request(Constant.CREATE_OPERAGUIDEWORK, "aid", Constant.aid, "oid", Constant.oid,
						"travelId", travel.getId());
				message.sendToTarget();
			}
		}).start();
	}

	/**
	 * 在工作线程里请求服务器：返回码和返回内容（失败时是提示信息）装进ResultMessage
	 */
	private ResultMessage request(String url, Object... params) {
		ResultMessage result = new ResultMessage();
		// A null entity is mapped to code -1 and a fixed network-error text, so the handler always
		// gets a non-null ResultMessage.
		JSONObject entity = net.postSync(url, params);
		if (entity != null) {
			result.setResponse_code(entity.getIntValue("code"));
			// On success the body keeps the raw responseBody value. On any other code it holds the
			// server's message string, which the queryList case shows as a toast.
			result.setResponse_body(entity.getIntValue("code") == Constant.ISSUCCESS
					? entity.get("responseBody") : entity.getString("message"));
		} else {
			result.setResponse_code(-1);
			result.setResponse_body("网络异常，请稍后重试！");
		}
		return result;
	}
}
