/*
 * Shows screen-filling toasts built from the custom_toast layout, with text from a string or a
 * resource id. Each showToast overload builds a new Toast, stores it in the static field and
 * passes it to setToast. setToast shows it only if more than 2500 ms have passed since the last
 * shown toast. The Toast is returned either way.
 */
package com.braritia.distribute.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braritia.distribute.R;

/**
 * 自定义布局的Toast，限制显示频率
 * 
 */
public class CustomToast extends Toast {
	
	private static Toast toast; 
	private static long oldTimeMillis;//上次显示的时间

	public CustomToast(Context context) {
		super(context);
	}

	/**
	 * oldTimeMillis starts at 0, so the first call shows. A call 2000 ms after a shown toast is
	 * skipped and does not move the timestamp, while one at 2600 ms shows and resets it.
	 */
	private static void setToast(Toast toast){
		long currentTimeMillis = System.currentTimeMillis();
		if((currentTimeMillis-oldTimeMillis)>2500){
			toast.show();
			oldTimeMillis = currentTimeMillis;
		}
	}
	
	public static Toast showToast(Context context, CharSequence text, int duration){
		toast = new Toast(context);
		toast.setDuration(duration);
		// 设置显示位置
		toast.setGravity(Gravity.FILL, 0, 0);
		View view = View.inflate(context, R.layout.custom_toast, null);//可直接从R.layout下面的自定义layout
		TextView tv = (TextView) view.findViewById(R.id.textView);
		tv.setText(text);
		toast.setView(view);
		setToast(toast);
		return toast;
	}
	
	public static Toast showToast(Context context, CharSequence text){
		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		// 设置显示位置
		toast.setGravity(Gravity.FILL, 0, 0);
		View view = View.inflate(context, R.layout.custom_toast, null);//可直接从R.layout下面的自定义layout
		TextView tv = (TextView) view.findViewById(R.id.textView);
		tv.setText(text);
		toast.setView(view);
		setToast(toast);
		return toast;
	}
	
	public static Toast showToast(Context context, int resId, int duration){
		toast = new Toast(context);
		toast.setDuration(duration);
		// 设置显示位置
		toast.setGravity(Gravity.FILL, 0, 0);
		View view = View.inflate(context, R.layout.custom_toast, null);//可直接从R.layout下面的自定义layout
		TextView tv = (TextView) view.findViewById(R.id.textView);
		tv.setText(resId);
		toast.setView(view);
		setToast(toast);
		return toast;
	}

}
