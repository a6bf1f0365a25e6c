/*
 * A focusable dropdown PopupWindow, 120 dp wide and as tall as its content, that lists the given
 * strings. Tapping an item first dismisses the window and then passes the same click on to the
 * caller's listener. Touches outside the window close it.
 */
package com.braritia.distribute.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.braritia.distribute.R;
import com.braritia.distribute.jutils.JGUtils;

/**
 * 标题栏右侧的下拉菜单，点中一项后关闭并把位置交给监听
 */
public class PopupMenu_more extends PopupWindow {
	/** 菜单宽度（dp） */
	private static final int WIDTH_DP = 120;

	public PopupMenu_more(Context context, String[] items, final AdapterView.OnItemClickListener listener) {
		// The width comes from the static mGetWidth because the super call must come first and
		// cannot use instance state. The final true makes the window focusable.
		super(LayoutInflater.from(context).inflate(R.layout.pop_maintab_mor_menu, null), mGetWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Older platform versions dismiss a PopupWindow on outside touches only when it has a
		// background, so one is set alongside setOutsideTouchable.
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.pop_background)));
		setOutsideTouchable(true);
		ListView lv = (ListView) getContentView().findViewById(R.id.lv_pop_menu_more);
		lv.setAdapter(new ArrayAdapter<String>(context, R.layout.item_popupmenu, items));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				// The listener must be non-null; it is used only when an item is clicked.
				listener.onItemClick(parent, view, position, id);
			}
		});
	}

	/** 菜单宽度（像素） */
	public static int mGetWidth() {
		// The cast truncates toward zero: 120 dp at density 1.5 gives 180 px.
		return (int) (WIDTH_DP * JGUtils.getDensity());
	}
}
