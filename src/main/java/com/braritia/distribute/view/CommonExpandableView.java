/*
 * Toggles a target view between VISIBLE and GONE on each click of a control view, keeping the
 * current state in isDown.
 */
package com.braritia.distribute.view;

import android.view.View;

/**
 * 可伸缩的view
 * 可根据需要自定义可下拉的view
 *
 */
public class CommonExpandableView {
	private View controlView;//监听的控件
	private View showView;//需要显示的view
	private boolean isDown;//记录当前显示状态
	
	public CommonExpandableView(View controlView, View showView) {
		this.controlView = controlView;
		this.showView = showView;
	}
	
	/**
	 * If isDown is already true the target is shown first. The listener is attached once per entry
	 * in the shared CommonExpandableViewList, each replacing the last, so an empty list leaves the
	 * control without one.
	 */
	public void setOnclickListener(){
		if(this.isDown){
			showView.setVisibility(View.VISIBLE);
		}
		for(int i=0;i<CommonExpandableViewList.commonExpandableViews.size();i++){
			//同一个view的点击事件来处理
			controlView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!isDown){
						//向下展开
						showView.setVisibility(View.VISIBLE);
						isDown = true;
					}else{
						//向上收起
						showView.setVisibility(View.GONE);
						isDown = false;
					}
				}
			});
		}
	}
	
	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean isDown) {
		this.isDown = isDown;
	}
}
