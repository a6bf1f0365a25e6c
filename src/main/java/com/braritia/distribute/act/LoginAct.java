/*
 * Handles sign-in. onCreate restores any remembered user name and password from shared
 * preferences, where the value "default" means nothing is stored. A click checks that both fields
 * are filled and then posts them. On success, parseLoginResult copies the user's ids into static
 * Constant fields, registers the company id as the push alias, and saves or clears the remembered
 * values. Only after that does FrameActivity start. onCreate also starts a background copy of an
 * asset image to external storage and asks ContextUtil for a version check.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.UserData;
import com.braritia.distribute.jutils.JGBaseActivity;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.utils.FileUitl;
import com.braritia.distribute.utils.ISharedPref;
import com.braritia.distribute.utils.LogUtil;
import com.braritia.distribute.view.CustomProgressDialog;
import com.braritia.distribute.view.CustomToast;

import java.io.File;

public class LoginAct extends JGBaseActivity implements OnClickListener {
	private static final String TAG = "LoginAct";
	private String userName;
	private String passWord;
	private EditText etUserName;
	private EditText etPassWord;
	private CheckBox login_cb_rememeber_username;
	private CheckBox login_cb_rememeber_password;
	private CustomProgressDialog progressDialog;
	/**
	 * Read from the intent in onCreate, keeping 99 when the "source" extra is absent.
	 */
	private int source = 99;// 了解 本页面是在哪里启动的

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_act);

		source = getIntent().getIntExtra("source", 99);

		findViewById(R.id.mydata_tv_back).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_titleName)).setText("票之家管理");
		findViewById(R.id.tv_quit).setVisibility(View.GONE);

		etUserName = (EditText) findViewById(R.id.login_et_username);
		etPassWord = (EditText) findViewById(R.id.login_et_password);
		login_cb_rememeber_username = (CheckBox) findViewById(R.id.login_cb_remember_username);
		login_cb_rememeber_password = (CheckBox) findViewById(R.id.login_cb_remember_password);
		findViewById(R.id.login_btn_login).setOnClickListener(this);

		String account = ISharedPref.getPref(this).getStringValue("user_name");
		String pass = ISharedPref.getPref(this).getStringValue("user_pass");
		// Both fields are restored only when both are stored; a stored name with no stored
		// password restores the name alone, and any other case leaves the form empty.
		if (!account.equals("default") && !pass.equals("default")) {
			login_cb_rememeber_username.setChecked(true);
			login_cb_rememeber_password.setChecked(true);
			etUserName.setText(account);
			etPassWord.setText(pass);
		} else if (!account.equals("default")
				&& pass.equals("default")) {
			etUserName.setText(account);
			login_cb_rememeber_username.setChecked(true);
		}

		login_cb_rememeber_password
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checking remember-password also checks remember-username, so saving a
						// password on login normally comes with saving the name.
						if (isChecked) {
							login_cb_rememeber_username.setChecked(true);
						}
					}
				});

		initData();
		ContextUtil.checkVestion(LoginAct.this);
	}

	@Override
	public void onClick(View v) {
		// Both fields are read and trimmed on every click, so requestLogin always sends what was
		// entered at click time.
		userName = etUserName.getText().toString().trim();
		passWord = etPassWord.getText().toString().trim();
		switch (v.getId()) {
		case R.id.login_btn_login:
			// The check runs after trimming, so input made only of spaces counts as empty and
			// stops before any request.
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
				CustomToast.showToast(this, "用户名或密码不能为空");
				return;
			}
			ContextUtil.hideKeyboard(this, etPassWord);
			requestLogin();
			break;
		default:
			break;
		}
	}

	private void requestLogin() {
		// Credentials go as plain "username" and "password" form pairs; both callbacks return
		// false.
		post("https://test.api.example/openapi/login", "正在登录中...", false, true,
				new JGNetWorkCallBack() {

					@Override
					public boolean onSuccess(
							com.alibaba.fastjson.JSONObject response) {
						i("onsuccess");

						// Parsing runs before FrameActivity starts, so the Constant fields are
						// already set when the next screen opens.
						parseLoginResult(response);
						startActivity(new Intent(LoginAct.this,
								FrameActivity.class));
						return false;
					}

					@Override
					public boolean onFail(
							com.alibaba.fastjson.JSONObject response) {
						return false;
					}
				}, "username", userName, "password", passWord);
	}

	private void parseLoginResult(com.alibaba.fastjson.JSONObject response) {
		// The "data" object is turned back into a string and mapped onto UserData.
		UserData userData = JSON.parseObject(response.getJSONObject("data")
				.toString(), UserData.class);
		Constant.resellerId = userData.getResellerID();
		Constant.companyID = userData.getCompanyID();
		Constant.username = userData.getUsername();
		// oid and aid repeat the reseller and company ids under their other names.
		Constant.oid = userData.getResellerID();
		Constant.aid = userData.getCompanyID();
		// The push alias is the company id, with no tags.
		JPushInterface.setAliasAndTags(getApplicationContext(),
				Constant.companyID, null, null);

		LogUtil.i(TAG, "Constant.companyID==" + Constant.companyID);
		// The checkbox states at the moment of success decide what is kept; an unchecked box
		// writes the "default" sentinel, which onCreate reads as not stored.
		if (login_cb_rememeber_password.isChecked()) {
			ISharedPref.getPref(this).putStringValue("user_pass", passWord);
		} else {
			ISharedPref.getPref(this).putStringValue("user_pass",
					"default");
		}

		if (login_cb_rememeber_username.isChecked()) {
			ISharedPref.getPref(this).putStringValue("user_name", userName);
		} else {
			ISharedPref.getPref(this).putStringValue("user_name",
					"default");
		}
	}

	private void initData() {
		String mSDCardRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// The copy runs only while pzj.png is missing from the external storage root, so it
		// happens once per device unless the file is deleted.
		File file = new File(mSDCardRoot + "/pzj.png");// 路径是否存在
		if (!file.exists()) {
			Runnable task = new Runnable() {
				@Override
				public void run() {
					FileUitl.copyAssetsFile2SDCard(LoginAct.this, mSDCardRoot,
							"pzj.png");
				}
			};
			// The asset copy runs off the UI thread so that onCreate does not wait for the file
			// write.
			new Thread(task).start();// 启动线程
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The progress dialog is dismissed after the default back handling.
		dismissProgressDialog();

	}
}
