/*
 * Paged list of scenic spots for ticket booking. querySceneList posts an encoded querySceneList
 * request for one page of ten. parseSceneListData either replaces or appends the adapter's data
 * and sets the total from the reply's count. start_num tracks the last page requested: refresh
 * resets it to 1 and load-more increments it. A failed load-more steps it back so the same page is
 * fetched again. Tapping a row opens TicketDetailActivity with that scene's id.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.SceneListAdapter;
import com.braritia.distribute.bean.Scene;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.request.bean.QuerySceneListReqData;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.widget.DateFormater;
import com.braritia.distribute.widget.XListView;

import java.util.List;

public class OrderTicketActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	
	/**
	 * Page size for every request, and the unit the adapter pages in.
	 */
	private static final int REQUEST_COUNT = 10;
	/**
	 * One-based number of the last page requested; onLoadMore raises it, onRefresh resets it and
	 * onFail rolls it back.
	 */
	private int start_num = 1;
	private XListView xlv_scene_list;
	private SceneListAdapter tlAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_ticket_act);
		initView();
		// First page is requested directly, without going through onRefresh.
		querySceneList(1);
	}

	private void initView() {
		this.findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView) this.findViewById(R.id.tv_titleName)).setText("订门票");
		((TextView) this.findViewById(R.id.tv_quit)).setVisibility(View.GONE);
		this.findViewById(R.id.ll_city_select).setOnClickListener(this);
		this.findViewById(R.id.ll_star).setOnClickListener(this);

		tlAdapter = new SceneListAdapter(this);
		xlv_scene_list = (XListView) findViewById(R.id.xlv_scene_list);
		xlv_scene_list.setRefreshTime(DateFormater
				.formatDateTime(System.currentTimeMillis()));
		xlv_scene_list.setOnItemClickListener(this);
		xlv_scene_list.setPullRefreshEnable(true);
		// Load-more stays off until parseSceneListData finds that the adapter has more than it
		// holds.
		xlv_scene_list.setPullLoadEnable(false);
		xlv_scene_list.setXListViewListener(this);
		xlv_scene_list.setDivider(null);
		xlv_scene_list.setAdapter(tlAdapter);

	}

	/**
	 * 加载门票列表
	 */
	private void querySceneList(int start) {

		QuerySceneListReqData querySceneListReqData = new QuerySceneListReqData();
		// Requests all types with empty name, level and city filters.
		querySceneListReqData.setType("ALL");
		querySceneListReqData.setCurrentPage(start);
		querySceneListReqData.setPageSize(REQUEST_COUNT);
		querySceneListReqData.setSceneName("");
		querySceneListReqData.setSceneLevel("");
		querySceneListReqData.setCity("");

		String json = JSON.toJSONString(querySceneListReqData);
		String base64Data = ContextUtil.enCodeJsonParams(json);
		// 请求接口
		post("http://test.ticketing.example/openapi", "正在加载数据...", true, true,
				new JGNetWorkCallBack() {
					@Override
					public boolean onSuccess(JSONObject response) {
						parseSceneListData(response);
						// Both indicators are stopped whether the request came from a refresh or a
						// load-more.
						xlv_scene_list.stopRefresh();
						xlv_scene_list.stopLoadMore();
						return true;
					}

					@Override
					public boolean onFail(JSONObject response) {
						// A load-more failure steps start_num back, e.g. from 3 to 2, so the next
						// load-more asks for page 3 again.
						if (tlAdapter.IsAdding()) {
							start_num--;// 没取到的这页下次再取
						}
						// The flag is cleared in every failure case so later load-more calls are
						// not blocked.
						tlAdapter.setAdding(false);
						xlv_scene_list.stopRefresh();
						xlv_scene_list.stopLoadMore();
						return true;
					}
				}, "method", "querySceneList", "data", base64Data);
	}

	private void parseSceneListData(JSONObject response) {
		String data = response.getString("data");
		JSONObject dataObject = JSON.parseObject(data);
		// count is the server's total across all pages, not this page's size, so hasMore can
		// compare it with the loaded rows.
		int count = dataObject.getInteger("count");
		List<Scene> sceneLists = JSON.parseArray(
				dataObject.getString("sceneList"), Scene.class);
		// Appends in load-more mode, otherwise replaces, as for a fresh load or refresh.
		if (tlAdapter.IsAdding()) {
			tlAdapter.setAdding(false);
			tlAdapter.addList(sceneLists);
			tlAdapter.setTotal(count);
		} else {
			tlAdapter.setList(sceneLists);
			tlAdapter.setTotal(count);
		}
		if (!tlAdapter.hasMore()) {
			xlv_scene_list.setPullLoadEnable(false);
		} else {
			xlv_scene_list.setPullLoadEnable(true);
		}
		tlAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydata_tv_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// XListView positions include header rows, so the header count is subtracted to get the
		// adapter index; for example position 1 with one header is item 0.
		int i = position - xlv_scene_list.getHeaderViewsCount();
		Scene scene = (Scene) tlAdapter.getItem(i);
		String sceneId = scene.getSceneId();
		skipTo(this, TicketDetailActivity.class, new Intent().putExtra("sceneId", sceneId));
	}

	@Override
	public void onRefresh() {
		// Resets paging so the reply replaces the list; the adding flag is not touched here.
		start_num = 1;
		querySceneList(start_num);
		xlv_scene_list.setRefreshTime(DateFormater
				.formatDateTime(System.currentTimeMillis()));
	}

	@Override
	public void onLoadMore() {
		// Ignores load-more while a page is pending, so no page number is skipped.
		if (tlAdapter.IsAdding()) {
			i("IsAdding()========" + tlAdapter.IsAdding());
		} else {
			if (tlAdapter.hasMore()) {
				// The post-increment sits inside the log call. With start_num 1 it logs 1 and then
				// requests page 2, so removing this line would stop paging.
				i("start_num========" + start_num++);
				// Set before the request so the reply is appended, not used as a replacement.
				tlAdapter.setAdding(true);
				querySceneList(start_num);
			}
		}
	}
}
