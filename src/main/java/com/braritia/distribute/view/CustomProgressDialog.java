/*
 * A Dialog subclass that adds nothing beyond the base constructor taking a Context.
 */
package com.braritia.distribute.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义的加载框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}
}
