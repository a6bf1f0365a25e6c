/*
 * A TextView that swaps a right or down arrow on its right edge on every press and reports the new
 * state to a listener. Only ACTION_DOWN is handled here; all other touch actions go to the normal
 * TextView handling.
 */
package com.braritia.distribute.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braritia.distribute.R;

public class ExpandableTextView extends TextView {
	private Drawable nav_down;
	private Drawable nav_right;
	private boolean isDown;
	private View view;
	private DownListener downListener;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Bounds are set from each drawable's minimum size because setCompoundDrawables draws with
		// the bounds the drawable already has.
		nav_right = getResources().getDrawable(R.drawable.right);
		nav_right.setBounds(0, 0, nav_right.getMinimumWidth(), nav_right.getMinimumHeight());
		nav_down = getResources().getDrawable(R.drawable.down);
		nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
	}

	public void setView(View view) {
		this.view = view;
	}

	public void setDownListener(DownListener downListener) {
		this.downListener = downListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every press returns true, so this view receives the rest of the gesture. back gets the
		// new isDown and the view given to setView, which is null if setView was never called; a
		// listener must be set before the first press.
		boolean b = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (isDown) {
				this.setCompoundDrawables(null, null, nav_right, null);
				isDown = false;
				downListener.back(isDown, view);
			} else {
				this.setCompoundDrawables(null, null, nav_down, null);
				isDown = true;
				downListener.back(isDown, view);
			}
		} else{
			b = super.onTouchEvent(event);
		}
		return b;
	}

	public interface DownListener {
		void back(Boolean isDown,View view);
	}

}
