/*
 * Lists shops page by page in a pull-to-refresh XListView. It has a keyboard search, filter and
 * add screens opened from a popup menu, and a long-press toggle of a shop's status. Every list
 * load goes through the eight-argument requestWeidianData, whose success callback stores that
 * query's filter in name, start, end and order and its page in start_num, so onLoadMore can fetch
 * the next page with the same filter. parseWeidianData appends or replaces the adapter's list
 * depending on the adapter's adding flag, which onLoadMore sets just before its request. Filter
 * choices come back through onActivityResult and restart the list at page 1.
 */
package com.braritia.distribute.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.WeidianAdapter;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Weidian;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.jutils.JGUtils;
import com.braritia.distribute.request.bean.WeidianReqData;
import com.braritia.distribute.view.CustomToast;
import com.braritia.distribute.widget.DateFormater;
import com.braritia.distribute.widget.PopupMenu_more;
import com.braritia.distribute.widget.XListView;

import java.util.List;

/**
 * @description 微店列表
 */
public class WeidianActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Read from the launching Intent. The back text is wired only when this is true; otherwise it
	 * is hidden.
	 */
	private boolean isBack;
	private View headView;
	private PopupMenu_more popupMenu_more;
	private XListView lv_flow;
	private WeidianAdapter wdAdapter;
	private EditText et_flow_search;
	private String searchName;
	/**
	 * One-based number of the last page loaded. onLoadMore raises it before asking for a page, and
	 * onFail lowers it again if that page fails.
	 */
	private int start_num = 1;

	/**
	 * name, start, end and order hold the filter of the last successful list request. onLoadMore
	 * reuses them; order 2 is the unfiltered default.
	 */
	private String name;
	private String start;
	private String end;
	private int order = 2;

	private final int SELECT_REQ_CODE = 10001;
	private final int ADD_WEIDIAN_REQ_CODE = 10002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_flow_statistics);
		isBack = getIntent().getBooleanExtra("isBack", false);
		initView();
		// The first load clears any filter and passes isLoading true, so only this load shows the
		// loading hint.
		requestWeidianData(1, 10, true, true);
	}

	private void initView() {
		headView = findViewById(R.id.rl_head);
		if (isBack) {
			findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		} else {
			findViewById(R.id.mydata_tv_back).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.tv_titleName)).setText("微店");
		((TextView) findViewById(R.id.tv_quit)).setOnClickListener(this);
		Drawable addIcon = getResources().getDrawable(R.drawable.add_icon);
		addIcon.setBounds(0, 0, addIcon.getMinimumWidth(), addIcon.getMinimumHeight());
		((TextView) findViewById(R.id.tv_quit)).setCompoundDrawables(addIcon, null, null, null);

		wdAdapter = new WeidianAdapter(this);
		lv_flow = (XListView) findViewById(R.id.lv_msg);
		lv_flow.setOnItemClickListener(this);
		lv_flow.setOnItemLongClickListener(this);
		lv_flow.setPullRefreshEnable(true);
		lv_flow.setPullLoadEnable(false);
		lv_flow.setXListViewListener(this);
		lv_flow.setDivider(null);
		lv_flow.setAdapter(wdAdapter);

		et_flow_search = (EditText) findViewById(R.id.et_flow_search);
		et_flow_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the keyboard's search action or an Enter key event; event is null when
				// the action comes from the keyboard. Returning true consumes both so the field
				// does not also handle them.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					searchName = et_flow_search.getText().toString();
					if (TextUtils.isEmpty(searchName)) {
						CustomToast.showToast(WeidianActivity.this, "搜索内容不能为空");
					} else {
						// 筛选微店
						start_num = 1;
						// The three-argument overload searches by name only, with start and end
						// null and order 2, starting again from page 1.
						requestWeidianData(start_num, 10, searchName);
						hideKeyboard(et_flow_search);
					}
					return true;
				}
				return false;
			}
		});
	}

	private void hideKeyboard(TextView editTextField) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editTextField.getWindowToken(), 0); // 隐藏键盘
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// XListView counts header rows in position. For example, with one header, tapping list row
		// 1 gives adapter item 0.
		position = position - lv_flow.getHeaderViewsCount();
		Weidian wd = (Weidian) wdAdapter.getItem(position);
		String title = wd.getTitle();
		String url = wd.getPageUrl();
		String weidianId = wd.getId();
		skipTo(this, WeidianDetailActivity.class, new Intent().putExtra("url", url).putExtra("title", title).putExtra("weidianId", weidianId));
	}

	@Override
	public void onRefresh() {
		// 刷新
		requestWeidianData(1, 10, true, false);
	}

	@Override
	public void onLoadMore() {
		// While a page is being appended, further load-more calls are ignored, so only one page
		// request is in flight.
		if (wdAdapter.IsAdding()) {
			i("IsAdding()========" + wdAdapter.IsAdding());
		} else {
			if (wdAdapter.hasMore()) {
				// 最后一页还有数据就继续请求
				i("start_num========" + start_num++);
				wdAdapter.setAdding(true);

				// Passes the stored filter so the next page matches what is already listed.
				requestWeidianData(start_num, 10, name, start, end, order, false, false);
			}
		}
	}

	/**
	 * 微店列表
	 * 
	 * @param pageNo
	 * @param pageSize
	 */
	private void requestWeidianData(final int pageNo, final int pageSize, final boolean isRefresh, boolean isLoading) {
		// Clears the stored filter at once, before the request is sent. The success callback then
		// writes the same null values back.
		name = null;
		start = null;
		end = null;
		order = 2;
		requestWeidianData(pageNo, pageSize, name, start, end, order, isRefresh, isLoading);
	}

	/**
	 * 微店列表
	 * 
	 * @param pageNo
	 * @param pageSize
	 */
	private void requestWeidianData(int pageNo, int pageSize, String name) {
		requestWeidianData(pageNo, pageSize, name, null, null, 2, false, false);
	}

	/**
	 * @param pageNo
	 * @param pageSize
	 */
	private void requestWeidianData(final int pageNo, int pageSize, final String name, final String start, final String end, final int order, final boolean isRefresh,
			boolean isLoading) {
		// The loading hint is passed only when isLoading is true; other loads run without it.
		String hint = isLoading ? loadStr : null;
		post("http://testweixin.example/api/weidian", hint, false, true, new JGNetWorkCallBack() {
			@Override
			public boolean onSuccess(JSONObject response) {
				// 异步请求成功后的处理
				WeidianActivity.this.name = name;
				WeidianActivity.this.start = start;
				WeidianActivity.this.end = end;
				WeidianActivity.this.order = order;

				if (isRefresh) {
					lv_flow.setRefreshTime(DateFormater.formatDateTime(System.currentTimeMillis()));
				}
				// Keeps the page counter equal to the page just received. A refresh or a new
				// filter sets it back to 1.
				start_num = pageNo;
				parseWeidianData(response);
				lv_flow.stopLoadMore();
				lv_flow.stopRefresh();
				return true;
			}

			@Override
			public boolean onFail(JSONObject response) {
				// A failed page is not added: the adding flag clears and the page counter steps back.
				if (wdAdapter.IsAdding()) {
					start_num--;
				}
				wdAdapter.setAdding(false);
				lv_flow.stopLoadMore();
				lv_flow.stopRefresh();
				return true;
			}
		}, "companyId", Constant.companyID, "pageNo", pageNo, "pageSize", pageSize, "name", name, "start", start, "end", end, "order", order);
	}

	private void parseWeidianData(JSONObject response) {
		// responseBody is itself a JSON string. Its object carries totalCount and a list array of
		// shops, which fastjson maps into Weidian items.
		String responseBody = response.getString("responseBody");
		JSONObject responseBodyObj = JSON.parseObject(responseBody);

		String totalCount = responseBodyObj.getString("totalCount");
		JSONArray list = responseBodyObj.getJSONArray("list");
		final List<Weidian> weidians = JSON.parseArray(list.toString(), Weidian.class);
		e("suppliers>>>>>>>>>>>>>>>>>>>>>>>>>>" + weidians.size());
		// The adding flag set in onLoadMore decides whether this page is appended or replaces the
		// list; refreshes and filters replace it.
		if (wdAdapter.IsAdding()) {
			wdAdapter.addList(weidians);
			wdAdapter.setTotal(Integer.valueOf(totalCount));
		} else {
			wdAdapter.setList(weidians);
			wdAdapter.setTotal(Integer.valueOf(totalCount));
		}

		// hasMore depends on the total set just above, so setTotal must come first. Pull-to-load
		// is enabled only while more shops remain.
		if (!wdAdapter.hasMore()) {
			lv_flow.setPullLoadEnable(false);
		} else {
			lv_flow.setPullLoadEnable(true);
		}
		wdAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydata_tv_back:
			finish();
			break;
		case R.id.tv_quit:
			// Any popup still open is dismissed first, so only one menu shows.
			if (popupMenu_more != null) {
				popupMenu_more.dismiss();
			}
			String[] titles = { "微店筛选", "添加微店" };
			popupMenu_more = new PopupMenu_more(this, titles, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
					case 0:
						skipToForResult(WeidianActivity.this, WeidianSelectActivity.class, SELECT_REQ_CODE, new Intent());
						break;
					case 1:
						skipToForResult(WeidianActivity.this, AddWeidianActivity.class, ADD_WEIDIAN_REQ_CODE, new Intent());
						break;
					default:
						break;
					}
				}
			});
			// The horizontal offset right-aligns the menu under the header with a 6-density-unit
			// margin. For example, width 1080, menu width 300 and density 2 give 1080 - 300 - 12 =
			// 768.
			int x = (int) (JGUtils.getDisWidth() - PopupMenu_more.mGetWidth() - 6 * JGUtils.getDensity());
			popupMenu_more.showAsDropDown(headView, x, 0);
			popupMenu_more.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Clearing the field on dismiss lets the next tap build a fresh menu without
					// dismissing a closed one.
					popupMenu_more = null;
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SELECT_REQ_CODE) {
			if (resultCode == RESULT_OK) {
				// With RESULT_OK the filter screen must return a WeidianReqData under
				// WEIDIAN_SELECT. Its values replace the stored filter, and the list restarts at
				// page 1.
				WeidianReqData wd = (WeidianReqData) data.getSerializableExtra(WeidianSelectActivity.WEIDIAN_SELECT);
				name = wd.getName();
				start = wd.getStart();
				end = wd.getEnd();
				order = wd.getOrder();
				start_num = 1;
				requestWeidianData(start_num, 10, name, start, end, order, false, false);
			}
		} else if (requestCode == ADD_WEIDIAN_REQ_CODE) {
			// The list reloads from page 1 with the filter cleared, whatever result code the add
			// screen returns.
			requestWeidianData(1, 10, true, false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void reqSwitchStatusData(String id, final TextView tv_status, final Weidian wd) {
		// responseBody is a boolean. true hides the tapped row's status label, false shows it. The
		// status is also kept in the shop's item and the list binds its rows again, since the row
		// view may show another shop by the time the reply comes.
		post("http://testweixin.example/api/switchStatus", null, false, true, new JGNetWorkCallBack() {
			@Override
			public boolean onSuccess(JSONObject response) {
				// 异步请求成功后的处理
				boolean status = response.getBooleanValue("responseBody");
				if (status) {
					tv_status.setVisibility(View.GONE);
				} else {
					tv_status.setVisibility(View.VISIBLE);
				}
				wd.setStatus(status);
				wdAdapter.notifyDataSetChanged();
				return true;
			}

			@Override
			public boolean onFail(JSONObject response) {
				return true;
			}
		}, "companyId", Constant.companyID, "id", id);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("是否更改微店状态？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// position - 1 assumes one header row before the items; for example, list position
				// 1 gives adapter item 0.
				Weidian wd = (Weidian) wdAdapter.getItem(position - 1);
				String id = wd.getId();
				TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
				reqSwitchStatusData(id, tv_status, wd);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();

		// Returning true consumes the long press, so onItemClick does not also open the shop.
		return true;
	}
}
