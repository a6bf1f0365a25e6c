/*
 * Lets a logged-in reseller change their password. The three fields are checked on submit and then
 * sent, with the account identifiers from Constant, through BaseActivity's post helper. On success
 * a dialog that cannot be cancelled asks the user to sign in again. Its button passes result code
 * resultCode back to the calling screen and closes this one.
 */
package com.braritia.distribute.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.view.CustomToast;

/**
 * 密码管理
 */
public class PasswordManageAct extends BaseActivity implements View.OnClickListener {
	private EditText tvOldPassword, tvNewPassword, tvconfirmPassword;
	private int CHANGEPASSWORD = 1;
	private int resultCode = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revise_password);
		init();
	}
		
	private void init() {
		tvOldPassword = (EditText) findViewById(R.id.passwordmanager_et_oldpsd);
		tvNewPassword = (EditText) findViewById(R.id.passwordmanager_et_newpsd);
		tvconfirmPassword= (EditText) findViewById(R.id.passwordmanager_et_newpsd1);
		findViewById(R.id.passwordmanager_tv_back).setOnClickListener(this);
		findViewById(R.id.passwordmanager_btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All three fields are read and trimmed on every click, even for the back button, so a
		// value made only of spaces counts as empty.
		String oldPassword = tvOldPassword.getText().toString().trim();
		String newPassword = tvNewPassword.getText().toString().trim();
		String confirmPassword = tvconfirmPassword.getText().toString().trim();
		switch (v.getId()) {
		case R.id.passwordmanager_tv_back:
			finish();
			break;
		case R.id.passwordmanager_btn_submit:
			// The checks run in a fixed order and only the first failure is shown: an empty field,
			// then a mismatch between the two new entries, then a length below 6. So "abc12" is
			// rejected and "abc123" is sent.
			if(TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)){
				CustomToast.showToast(this, "请检查输入！");
			}else if(!newPassword.equals(confirmPassword)){
				CustomToast.showToast(this, "两次输入的新密码不一致");
				return;
			}else if(newPassword.length()<6){
				CustomToast.showToast(this, "密码位数太短，不小于 6位");
			}else{
				sendChangePassword(oldPassword, newPassword);
			}
			break;
		default:
			break;
		}
	}
	
	private void sendChangePassword(String oldpassword, String newpassword) {
		// The trailing arguments are passed as name/value pairs: the account ids from Constant,
		// then the old and new password.
		post("https://test.distribute.example/mobile/reseller/modifyPassword",
				"正在修改密码，请稍候", false, false, new JGNetWorkCallBack() {
					@Override
					public boolean onSuccess(JSONObject response) {
						// The dialog cannot be dismissed with back or by touching outside it, so
						// the activity only finishes through its button.
						new AlertDialog.Builder(PasswordManageAct.this)
								.setTitle("提示！")
								.setMessage("密码修改成功，为了确保您的账户安全，请重新登录！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												// 返回密码修改的结果
												setResult(resultCode);
												finish();
											}
										}).setCancelable(false).show();
						return false;
					}

					@Override
					public boolean onFail(JSONObject response) {
						return false;
					}
				}, "aid", Constant.aid, "oid", Constant.oid, "oldpassword", oldpassword, "newpassword",
				newpassword);

	}
}
