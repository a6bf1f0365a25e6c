/*
 * Shows the notices for Constant.companyID, which is set at login, one page at a time.
 * requestMsgListData serves the first load, pull-to-refresh and load-more. Its flags choose
 * whether the refresh time is stamped and whether a loading message is shown. The adapter's adding
 * flag decides whether a page appends or replaces. start_num holds the last page loaded and steps
 * back when a load-more request fails.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.MsgListAdapter;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Message;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.widget.DateFormater;
import com.braritia.distribute.widget.XListView;
import com.braritia.distribute.widget.XListView.IXListViewListener;

import java.util.List;

public class MessageListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, IXListViewListener {
	private XListView lv_msg;
	private MsgListAdapter mlAdapter;
	/**
	 * Last page requested or loaded; onLoadMore advances it before requesting and onFail undoes
	 * that step.
	 */
	private int start_num = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_list_msg);
		initView();

		// The first load asks for page 1 of 10 with the loading message shown.
		requestMsgListData(1, 10, true, true);
	}

	private void initView() {
		findViewById(R.id.mydata_tv_back).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_titleName)).setText("消息");
		findViewById(R.id.tv_quit).setVisibility(View.GONE);

		mlAdapter = new MsgListAdapter(this);
		lv_msg = (XListView) findViewById(R.id.lv_msg);
		lv_msg.setOnItemClickListener(this);
		lv_msg.setPullRefreshEnable(true);
		lv_msg.setPullLoadEnable(false);
		lv_msg.setXListViewListener(this);
		lv_msg.setDivider(null);
		lv_msg.setAdapter(mlAdapter);
	}

	private void requestMsgListData(final int pageNo, int pageSize,
			final boolean isRefresh, boolean isLoading) {
		String message = null;
		if (isLoading) {
			// Only the first load shows loadStr; refresh and load-more pass null.
			message = loadStr;
		}
		post("http://testweixin.api.example/api/notice", message, false, true,
				new JGNetWorkCallBack() {

					@Override
					public boolean onSuccess(
							com.alibaba.fastjson.JSONObject response) {
						if (isRefresh) {

							lv_msg.setRefreshTime(DateFormater
									.formatDateTime(System.currentTimeMillis()));
						}

						// On success the counter is set to the page that was actually returned.
						start_num = pageNo;
						parseMsgListData(response);

						lv_msg.stopLoadMore();
						lv_msg.stopRefresh();
						return true;
					}

					@Override
					public boolean onFail(
							com.alibaba.fastjson.JSONObject response) {
						// A failed page is not added: the adding flag clears and the page counter steps back.
						if (mlAdapter.IsAdding()) {
							start_num--;
						}
						mlAdapter.setAdding(false);
						lv_msg.stopLoadMore();
						lv_msg.stopRefresh();
						return true;
					}
				}, "companyId", Constant.companyID, "pageNo", pageNo,
				"pageSize", pageSize);
	}

	private void parseMsgListData(com.alibaba.fastjson.JSONObject response) {

		// This reply carries its body as a JSON string under "responseBody"; "totalCount" arrives
		// as a string and is converted with Integer.valueOf.
		String responseBody = response.getString("responseBody");
		JSONObject responseBodyObj = JSON.parseObject(responseBody);
		String totalCount = responseBodyObj.getString("totalCount");

		JSONArray list = responseBodyObj.getJSONArray("list");

		List<Message> msgItems = JSON.parseArray(list.toString(), Message.class);
		e("suppliers>>>>>>>>>>>>>>>>>>>>>>>>>>" + msgItems.size());
		// A load-more page is appended to the list, while the first load or a refresh replaces it;
		// the total is set either way.
		if (mlAdapter.IsAdding()) {
			mlAdapter.addList(msgItems);
			mlAdapter.setTotal(Integer.valueOf(totalCount));
		} else {
			mlAdapter.setList(msgItems);
			mlAdapter.setTotal(Integer.valueOf(totalCount));
		}
		// hasMore is checked after the new total is set, so load-more is enabled only while the
		// adapter reports records still unloaded.
		if (!mlAdapter.hasMore()) {
			lv_msg.setPullLoadEnable(false);
		} else {
			lv_msg.setPullLoadEnable(true);
		}

		mlAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {

		// A refresh reloads page 1 without the loading message.
		requestMsgListData(1, 10, true, false);
	}

	@Override
	public void onLoadMore() {
		if (mlAdapter.IsAdding()) {
			i("IsAdding()========" + mlAdapter.IsAdding());
		} else {
			if (mlAdapter.hasMore()) {
				// The increment runs before the request: with start_num at 1 this logs 1 and asks
				// for page 2, and if that fails onFail brings it back to 1.
				i("start_num========" + start_num++);
				mlAdapter.setAdding(true);
				requestMsgListData(start_num, 10, false, false);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header views count in position, so they are subtracted to reach the adapter index.
		int i = position - lv_msg.getHeaderViewsCount();

		Message msg = (Message) mlAdapter.getItem(i);

		// The whole Message object goes into the intent, which requires it to be Serializable or
		// Parcelable.
		skipTo(this, MsgDetailsActivity.class,
				new Intent().putExtra("Message", msg));
	}
}
