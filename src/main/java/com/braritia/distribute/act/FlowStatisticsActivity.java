/*
 * Shows a paged list of flow records fetched from a remote endpoint, with pull-to-refresh,
 * load-more, a name search box and a filter screen opened for a result. Every request ends in the
 * nine-argument requestFlowStatistics, which posts the page number, page size and filter fields as
 * key/value pairs. Only on success are those filters copied into the fields name, start, end,
 * order and weidianId, so load-more repeats the last query that worked. parseQuerySupplier appends
 * to or replaces the adapter's data depending on the adapter's adding flag, which onLoadMore sets
 * before it requests. Tapping a row opens WebActivity with that row's url, title and from values.
 */
package com.braritia.distribute.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.FlowStatisticsAdapter;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.FlowStatistics;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.request.bean.FlowReqData;
import com.braritia.distribute.view.CustomToast;
import com.braritia.distribute.widget.DateFormater;
import com.braritia.distribute.widget.XListView;

import java.util.List;

/**
 * 流量
 */
public class FlowStatisticsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener,View.OnClickListener {
    private FlowStatisticsAdapter fsAdapter;
    private XListView lv_flow;
    /**
     * Current 1-based page: onLoadMore raises it before requesting, search and filter reset it to
     * 1, success overwrites it with the page received, and failure during an append steps it back.
     */
    private int start_num = 1;
    private EditText et_flow_search;
    /* 上一次请求参数 */
    private String name;
    private String start;
    private String end;
    private String weidianId;
    /**
     * Pairs the filter screen launched in onClick with the result handled in onActivityResult.
     */
    private final int SELECT_REQ_CODE = 10001;
    /**
     * 2 is the order value sent by the refresh and name-search paths.
     */
    private int order = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_flow_statistics);
        initView();
        // First load uses the refresh path, which resets all filters and passes isLoading so a
        // loading hint is shown.
        requestFlowStatistics(1, 10, true, true);
    }

    private void initView() {
        findViewById(R.id.mydata_tv_back).setVisibility(View.GONE);
        ( (TextView) findViewById(R.id.tv_titleName)).setText("流量");
        TextView tv_quit = ((TextView) findViewById(R.id.tv_quit));
        tv_quit.setText("筛选");
        tv_quit.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_quit)).setCompoundDrawables(null, null, null, null);

        fsAdapter = new FlowStatisticsAdapter(this);
        lv_flow = (XListView) findViewById(R.id.lv_msg);
        lv_flow.setRefreshTime(DateFormater.formatDateTime(System.currentTimeMillis()));

        lv_flow.setOnItemClickListener(this);
        lv_flow.setPullRefreshEnable(true);
        // Load-more stays off until parseQuerySupplier learns from the total count that more pages
        // exist.
        lv_flow.setPullLoadEnable(false);
        lv_flow.setXListViewListener(this);

        //去掉Listview的黑线
        lv_flow.setDivider(null);

        lv_flow.setAdapter(fsAdapter);
        et_flow_search = (EditText) findViewById(R.id.et_flow_search);
        et_flow_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts either the keyboard's search action or an Enter key; the event is null
                // when the action comes from the IME, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    name = et_flow_search.getText().toString();

                    // An empty query only shows a toast and sends no request, but the action is
                    // still reported as handled.
                    if (TextUtils.isEmpty(name)) {
                        CustomToast.showToast(FlowStatisticsActivity.this, "搜索内容不能为空");
                    } else {
                        // A name search starts again at page 1 and drops any date, order or shop
                        // filters (see the three-argument overload).
                        start_num = 1;
                        requestFlowStatistics(start_num, 10, name);
                        hideKeyboard(et_flow_search);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Hides the soft keyboard for the field's window.
     */
    private void hideKeyboard(TextView editTextField) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextField.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Class clz = WebActivity.class;
        // The list's header rows count toward position, so they are subtracted to index the
        // adapter; with one header, tapping position 1 reads item 0.
        position = position-lv_flow.getHeaderViewsCount();
        FlowStatistics fs = (FlowStatistics) fsAdapter.getItem(position);
        String title = fs.getPageTitle();
        String url = fs.getPageUrl();
        String from = fs.getFrom();
        skipTo(this, clz, new Intent().putExtra("url", url).putExtra("title", title).putExtra("from", from));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through the path that clears all remembered filters, and it shows
        // no loading hint.
        requestFlowStatistics(1, 10, true, false);
    }

    @Override
    public void onLoadMore() {
        // While a page is in flight, further load-more triggers are ignored so the same page is
        // not requested twice.
        if (fsAdapter.IsAdding()) {
            i("IsAdding()========" + fsAdapter.IsAdding());
        } else if (fsAdapter.hasMore()) {
            // The post-increment runs inside the log call: the log prints the old page, and the
            // counter then rises, e.g. it logs 1 and page 2 is requested.
            i("start_num========" + start_num++);
            fsAdapter.setAdding(true);
            // Reuses the filters saved by the last successful request, so the next page matches
            // what is shown.
            requestFlowStatistics(start_num, 10, name, start, end, order, weidianId);
        }
    }

    /* 刷新 */
    private void requestFlowStatistics(int pageNo, int pageSize, boolean isRefresh, boolean isLoading) {
        // Resets the remembered filters to defaults before sending; the field values then passed
        // are these defaults.
        name = null;
        start = null;
        end = null;
        order = 2;
        weidianId = null;

        requestFlowStatistics(pageNo, pageSize, name, start, end, order, weidianId, isRefresh, isLoading);
    }

    /* 仅通过名字搜索 */
    private void requestFlowStatistics(int pageNo, int pageSize, String name) {
        // Sends the name alone, with default order 2 and no dates or shop id.
        requestFlowStatistics(pageNo, pageSize, name, null, null, 2, null, false, false);
    }

    /* 加载更多 */
    private void requestFlowStatistics(int pageNo, int pageSize, String name, String start, String end, int order, String weidianId) {
        // Used by load-more and by the filter result; neither sets the refresh time nor shows a
        // hint.
        requestFlowStatistics(pageNo, pageSize, name, start, end, order, weidianId, false, false);
    }

    /* 筛选 */
    private void requestFlowStatistics(final int pageNo, int pageSize, final String name, final String start, final String end,
                                       final int order, final String weidianId, final boolean isRefresh, boolean isLoading) {
        String hint = null;

        // A loading hint is passed to post only when isLoading is set; otherwise null is passed.
        if(isLoading)
            hint = loadStr;
        post("https://test.flow-api.example/api/flowlist", hint, false, true, new JGNetWorkCallBack() {
            @Override
            public boolean onSuccess(JSONObject response) {

                // Filters are saved only here, so a failed filter request never becomes the basis
                // for later load-more calls.
                FlowStatisticsActivity.this.name = name;
                FlowStatisticsActivity.this.start = start;
                FlowStatisticsActivity.this.end = end;
                FlowStatisticsActivity.this.order = order;
                FlowStatisticsActivity.this.weidianId = weidianId;

                if (isRefresh)
                    lv_flow.setRefreshTime(DateFormater.formatDateTime(System.currentTimeMillis()));
                // Keeps the counter equal to the page actually received.
                FlowStatisticsActivity.this.start_num = pageNo;
                parseQuerySupplier(response);
                lv_flow.stopLoadMore();
                lv_flow.stopRefresh();
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                // A failed page is not added: the adding flag clears and the page counter steps back.
                if (fsAdapter.IsAdding())
                    start_num--;
                fsAdapter.setAdding(false);
                lv_flow.stopLoadMore();
                lv_flow.stopRefresh();
                return true;
            }
        }
        , "companyId", Constant.companyID
        , "pageNo", pageNo, "pageSize", pageSize
        , "name", name, "start", start, "end", end, "order", order, "weidianId", weidianId
        );

    }

    /**
     * 解析流量列表返回数据
     *
     * @param response
     */
    private void parseQuerySupplier(JSONObject response) {
        // The list data is a JSON string nested under responseBody, so it is parsed a second time.
        String responseBody = response.getString("responseBody");
        JSONObject responseBodyObj = JSON.parseObject(responseBody);
        String totalCount = responseBodyObj.getString("totalCount");//总条数
        JSONArray list = responseBodyObj.getJSONArray("list");
        // The array is turned back into text so fastjson can bind each element to a
        // FlowStatistics.
        List<FlowStatistics> flowStatistics = JSON.parseArray(list.toString(), FlowStatistics.class);
        e("suppliers>>>>>>>>>>>>>>>>>>>>>>>>>>" + flowStatistics.size());
        // The adding flag set by onLoadMore decides append versus replace; search, filter and
        // refresh replace the whole list.
        if (fsAdapter.IsAdding()) {
            fsAdapter.addList(flowStatistics);
            // totalCount must be a decimal integer string, or Integer.valueOf throws.
            fsAdapter.setTotal(Integer.valueOf(totalCount));
        } else {
            fsAdapter.setList(flowStatistics);
            fsAdapter.setTotal(Integer.valueOf(totalCount));
        }
        // Load-more is enabled only while the adapter's hasMore reports rows left beyond the
        // loaded ones.
        if (!fsAdapter.hasMore()) {
            lv_flow.setPullLoadEnable(false);
        } else {
            lv_flow.setPullLoadEnable(true);
        }
        fsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quit:
                // Opens the filter screen; its choices come back through onActivityResult.
                skipToForResult(FlowStatisticsActivity.this, FlowSelectActivity.class, SELECT_REQ_CODE, new Intent());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the filter screen triggers a request; cancelling leaves the list
        // and saved filters unchanged.
        if( requestCode == SELECT_REQ_CODE && resultCode == RESULT_OK ){
            FlowReqData fd = (FlowReqData) data.getSerializableExtra(FlowSelectActivity.FLOW_SELECT);
            String name = fd.getName();
            String start = fd.getStart();
            String end = fd.getEnd();
            int order = fd.getOrder();
            String weidianId = fd.getWeidianId();
            // A new filter always starts from page 1; the chosen values become the saved filters
            // only if the request succeeds.
            start_num = 1;
            requestFlowStatistics(start_num, 10, name, start, end, order, weidianId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
