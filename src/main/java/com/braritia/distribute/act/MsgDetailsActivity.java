/*
 * Shows one notice passed in the launching Intent under the key "Message": onCreate reads it
 * before initView fills the title, publisher, time and content views from it. onClick either
 * closes the screen or opens WebActivity with the notice's jump URL and title, and the details
 * button is shown only when that URL is non-empty.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.Message;

import org.apache.commons.lang3.StringUtils;

/**
 * 公告详情
 * 
 */
public class MsgDetailsActivity extends BaseActivity implements View.OnClickListener {
	private Message msg;

	private TextView tv_title;
	private TextView tv_puser;
	private TextView tv_puse_time;
	private TextView tv_content;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_msg_details);
		// Both initView and onClick dereference msg, so this extra must be present before initView
		// runs.
		msg = (Message) getIntent().getSerializableExtra("Message");
		initView();
	}

	private void initView() {

		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_titleName)).setText("消息详情");
		findViewById(R.id.tv_quit).setVisibility(View.GONE);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_puser = (TextView) findViewById(R.id.tv_puser);
		tv_puse_time = (TextView) findViewById(R.id.tv_puse_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		

		tv_title.setText(msg.getTitle());
		tv_puser.setText(msg.getPuser());
		tv_puse_time.setText(msg.getAddtime());
		tv_content.setText(msg.getContent());
		Button bt_details = (Button) findViewById(R.id.bt_details);
		bt_details.setOnClickListener(this);
		String url = msg.getJumpurl();
		// StringUtils.isEmpty treats both null and "" as empty, so a notice with no jump URL hides
		// the button and can never reach the WebActivity branch of onClick.
		if (!StringUtils.isEmpty(url)) {
			bt_details.setVisibility(View.VISIBLE);
		} else {
			bt_details.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydata_tv_back:
			finish();
			break;
		case R.id.bt_details:
			Class<WebActivity> c = WebActivity.class;
			String url = msg.getJumpurl();
			String title = msg.getTitle();
			skipTo(this, c, 
					new Intent()
					.putExtra("url", url)
					.putExtra("title", title)
					);
			break;
		default:
			break;
		}

	}

}
