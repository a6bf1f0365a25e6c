/*
 * Personal centre page hosted inside FrameActivity; it shows the saved user name and the app
 * version, and routes clicks to the account, password, version check, about and logout screens.
 * Results come back through onActivityResult: a finished password change relaunches LoginAct, a
 * completed relogin makes the parent frame show page 0, and a certification result can switch the
 * name line to a certified badge. The activity registers itself with ContextUtil when created.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.ResultMessage;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.utils.GetAppInfo;
import com.braritia.distribute.utils.ISharedPref;
import com.braritia.distribute.view.CircularImage;

public class MyCenterAct extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "MyCenterAct";
	
	/**
	 * reqCode serves as both the request code and the expected result code for PasswordManageAct.
	 * loginCode does the same for the relogin and is also sent to LoginAct as its "source" extra.
	 */
	private int reqCode=10,loginCode=11;
	private CircularImage myAccount_ci_userImg;
	private TextView myAccount_tv_userName;
	private TextView myaccount_tv_userphone;
	
	private ResultMessage resultMessage;
	private FrameActivity frameActivity;
	private final int MYCENTER_logout=15;
	
	private static final int REQUESTCODE_CERTIFICATE = 12;
	public static final int RESULTCODE_CERTIFICATE = 13;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycenter_act);
		
		// The cast assumes this activity runs embedded in a FrameActivity; frameActivity is used
		// later to switch pages after a relogin.
		frameActivity=(FrameActivity) getParent();
		ContextUtil.addActivity(this);
		init();
	}
	@SuppressWarnings("deprecation")
	private void init() {
		myAccount_ci_userImg = (CircularImage) findViewById(R.id.myaccount_ci_userimg);
		myAccount_tv_userName = (TextView) findViewById(R.id.myaccount_tv_username);
		// The displayed name comes from shared preferences under "user_name", not from a server
		// query.
		String accout = ISharedPref.getPref(this).getStringValue("user_name");
		myAccount_tv_userName.setText(accout);
		myaccount_tv_userphone = (TextView) findViewById(R.id.myaccount_tv_userphone);
		TextView myaccount_tv_version = (TextView) findViewById(R.id.version);
		myAccount_ci_userImg.setImageResource(R.drawable.touxiang);
		findViewById(R.id.myaccount_tv_changepawword).setOnClickListener(this);
		findViewById(R.id.myaccount_tv_check_version).setOnClickListener(this);
		findViewById(R.id.myaccount_tv_aboutme).setOnClickListener(this);
		findViewById(R.id.myaccount_tv_logout).setOnClickListener(this);
		findViewById(R.id.account_myaccount).setOnClickListener(this);
		myaccount_tv_version.setText("v_"+ GetAppInfo.getVersionName(this));
		
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	
	/**
	 * 是否认证
	 * @param isCertificateSuccess
	 */
	private void setCertificate(boolean isCertificateSuccess) {
		if(isCertificateSuccess){
			Drawable certificate_yes = getResources().getDrawable(R.drawable.certificate_yes);  
			// Compound drawables are drawn only with bounds set; using the minimum width and
			// height draws the badge at its natural size to the left of the text.
			certificate_yes.setBounds(0, 0, certificate_yes.getMinimumWidth(), certificate_yes.getMinimumHeight());   
			myAccount_tv_userName.setCompoundDrawables(certificate_yes, null, null, null);
			// The status label replaces the user name that init put in this same view.
			myAccount_tv_userName.setText("已认证");
		}else{
			Drawable certificate_no = getResources().getDrawable(R.drawable.certificate_no);  
			certificate_no.setBounds(0, 0, certificate_no.getMinimumWidth(), certificate_no.getMinimumHeight());   
			myAccount_tv_userName.setCompoundDrawables(certificate_no, null, null, null);
			myAccount_tv_userName.setText("未认证");
		}
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_myaccount:
			startActivity(new Intent(this, MyAccountAct.class));
			break;

		case R.id.myaccount_tv_changepawword:
			startActivityForResult(new Intent(this, PasswordManageAct.class), reqCode);
			break;

		case R.id.myaccount_tv_check_version:
			ContextUtil.checkVestion(this);
			i("检查版本");
			break;

		case R.id.myaccount_tv_aboutme:
			Intent intent = new Intent(this, Protocol.class);
			 startActivity(intent);
			break;

		case R.id.myaccount_tv_logout:
			Intent intent1=new Intent();
			//如果是快捷登录0，快捷登录来自退出按钮，即LOGOUT
			intent1.putExtra("source", 0);
			intent1.setClass(this, LoginAct.class);
			
			startActivity(intent1);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match, so a PasswordManageAct closed with any other result leaves the
		// user on this page without a relogin.
		if(requestCode==reqCode&&resultCode==reqCode){
			Intent intent1 = new Intent(this, LoginAct.class);
			intent1.putExtra("source", loginCode);
			startActivityForResult(intent1, loginCode);
		}else if (requestCode==loginCode&&resultCode==loginCode) {
			frameActivity.showUI(0);
		} else if (requestCode == REQUESTCODE_CERTIFICATE && resultCode == RESULTCODE_CERTIFICATE) {
			// Only a true CERTIFICATE_SUCCESS flag changes the view; a missing or false flag
			// leaves the name line as it is.
			boolean isSuccess = data.getBooleanExtra("CERTIFICATE_SUCCESS", false);
			if(isSuccess){
				setCertificate(isSuccess);
			}
			i("onActivityResult REQUESTCODE_CERTIFICATE");
		}
	}



	private Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 1:
				Toast.makeText(MyCenterAct.this, "退出！！！", Toast.LENGTH_LONG).show();
				
				break;

			default:
				break;
			}
		}
		
	};

	


	
}
