/*
 * An activity, not a PopupWindow, that shows two buttons. Quit calls ContextUtil.finishAll, starts
 * the login screen and finishes itself. Cancel only finishes itself. Both buttons share one click
 * handler that switches on the view id.
 */
package com.braritia.distribute.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braritia.distribute.R;
import com.braritia.distribute.act.BaseActivity;
import com.braritia.distribute.act.LoginAct;
import com.braritia.distribute.utils.ContextUtil;

/**
 * 从底部弹出的退出确认：退出登录回到登录页，或取消
 */
public class SelectPicPopupWindow extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_select_pic_popup_window);
		findViewById(R.id.btn_take_quit).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_quit:
			ContextUtil.finishAll();
			startActivity(new Intent(this, LoginAct.class));
			finish();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}
}
