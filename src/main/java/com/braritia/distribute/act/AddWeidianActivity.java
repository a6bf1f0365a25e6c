/*
 * Form screen that checks a shop title, a mobile number and a phone number, then posts them with
 * the company id to the add-website endpoint. On success it returns RESULT_OK to the caller and
 * closes. A failed check only shows a toast.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.utils.ContextUtil;

import org.apache.commons.lang3.StringUtils;

public class AddWeidianActivity extends BaseActivity implements View.OnClickListener{
	private EditText 	et_name,
				et_mobile,
				et_phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_weidian);
		initView();
	}

	/**
	 * Sets up the title bar with a back button, a fixed title and the right-hand action hidden,
	 * and binds the three inputs; it must run after setContentView so the ids resolve.
	 */
	private void initView() {
		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_titleName)).setText("添加微店");
		((TextView)findViewById(R.id.tv_quit)).setVisibility(View.GONE);
		
		et_name = ((EditText)findViewById(R.id.et_name));
		et_mobile = ((EditText)findViewById(R.id.et_mobile));
		et_phone = ((EditText)findViewById(R.id.et_phone));
		
		findViewById(R.id.login_btn_add).setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_add:
			String title = et_name.getText().toString();
			String mob = et_mobile.getText().toString();
			String tel = et_phone.getText().toString();
			
			// Checks run in the order title, mobile empty, mobile format, phone empty; each break
			// stops at the first failure, so the request is sent only when all of them pass.
			if (StringUtils.isEmpty(title)) {
				showToast("微店标题不能为空！");
				break;
			}
			
			if (StringUtils.isEmpty(mob)) {
				showToast("手机号不能为空！");
				break;
			}
			
			if (!ContextUtil.isMobileNO(mob)) {
				showToast("手机号输入错误！");
				break;
			}
			
			if (StringUtils.isEmpty(tel)) {
				showToast("电话号码不能为空！");
				break;
			}
			
			reqAddWebsiteData(title,tel,mob);
			break;
		case R.id.mydata_tv_back:
			finish();
			break;

		default:
			break;
		}
	}

	private void reqAddWebsiteData(String title,String tel,String mob) {
		String uri = "https://testweixin.shop.example/api/addWebsite";
		// Request fields go as trailing name/value pairs.
		post(uri, null, false, true, new JGNetWorkCallBack() {
			
			@Override
			public boolean onSuccess(JSONObject response) {
				// The result intent is empty, so the caller learns only that a shop was added.
				setResult(RESULT_OK, new Intent());
				finish();
				return true;
			}
			
			@Override
			public boolean onFail(JSONObject response) {
				return true;
			}
		}, "companyId",Constant.companyID, 
			"title",title, 
			"tel",tel, 
			"mob",mob);		
	}
}
