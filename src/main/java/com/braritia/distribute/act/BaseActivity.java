/*
 * Common base for the app's screens that links each instance into global tracking and gives it a
 * broadcast channel. onCreate adds the activity to ContextUtil and CrashApplication and registers
 * a receiver whose action is the subclass's class name; onDestroy unregisters it and reports the
 * destroy. Other code can reach one screen type by broadcasting its class name with a "what"
 * extra.
 */
package com.braritia.distribute.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.braritia.distribute.crash.CrashApplication;
import com.braritia.distribute.jutils.JGBaseActivity;
import com.braritia.distribute.utils.ContextUtil;

public class BaseActivity extends JGBaseActivity {

	private Activity activity;
	private static final String TAG = "BaseActivity";
	private BaseReceiver baseReceiver;
	public String loadStr = "正在加载数据...";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		ContextUtil.addActivity(this);
		registBaseReceiver();
		// 加入全局activity管理
		CrashApplication app = (CrashApplication) getApplication();
		app.createAc(getClass().getName());
		
	}

	/**
	 * 注册本activity可以接受的广播
	 */
	private void registBaseReceiver() {
		// The guard stops a second call from registering another receiver.
		if (baseReceiver == null){
			baseReceiver = new BaseReceiver();
			IntentFilter filter = new IntentFilter();
			// The action is the runtime subclass name, so each screen type hears only broadcasts
			// sent to it.
			filter.addAction(getClass().getName());
			i("注册本activity广播 " + getClass().getName());
			registerReceiver(baseReceiver, filter);
		}
	}
	
	/**
	 * 取消本activity广播注册
	 */
	private void unregistBaseReceiver() {
		if (baseReceiver != null) unregisterReceiver(baseReceiver);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregistBaseReceiver();
		CrashApplication app = (CrashApplication) getApplication();
		app.destoryAc(getClass().getName());

	}
	
	/**
	 * 基础广播接收器
	 *
	 */
	class BaseReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			i("activity收到action:"+action);
			if (BaseActivity.this.getClass().getName().equals(action)){
				String action_what = intent.getStringExtra("what");
				// "session_out_time" opens the session timeout dialog; "socket_out_time" closes
				// any progress dialog and asks the user to retry; other values are ignored.
				if ("session_out_time".equals(action_what)){
					ContextUtil.showSessionTimeOutDialog(activity);
				}else if ("socket_out_time".equals(action_what)){
					dismissProgressDialog();
					showToast("网络连接超时，请重试！");
				}
			}
		}
		
	}
}
