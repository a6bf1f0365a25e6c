/*
 * Shows a searchable, pageable list of suppliers (scenic spots), filtered by a province/city
 * picker, and opens a supplier's tickets when a row is tapped. The province and city lists are
 * parsed from area.xml into provincesList once in onCreate, after init has wired the views. Every
 * search goes through sendQueryScenic; its success callback saves the region to shared
 * preferences, and parseQuerySupplier fills productAdapter. The picker popup later reads that
 * saved region back to preselect a row. Load-more reuses the province, city, whoSecnicName and
 * page_Num fields left by the last query, so each new query must reset them first.
 */
package com.braritia.distribute.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.ProductAdapter;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Provinces;
import com.braritia.distribute.bean.ResultMessage;
import com.braritia.distribute.bean.Supplier;
import com.braritia.distribute.bean.SupplierDetail;
import com.braritia.distribute.bean.Suppliers;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.utils.ISharedPref;
import com.braritia.distribute.utils.LogUtil;
import com.braritia.distribute.view.CustomToast;
import com.braritia.distribute.widget.XListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Runs inside a FrameActivity parent and acts as the list's click, row-tap and XListView load-more
 * listener.
 */
public class MyftourAct extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, XListView.IXListViewListener {
	
	private static final String TAG = MyftourAct.class.getSimpleName();
	/**包含的FrameActivity**/
	private FrameActivity frameActivity = null;
	/**选择地点**/
	private TextView myftourAct_tv_whereLocation;
	/** 选择地点的 Popwindow**/
	private PopupWindow locationPopupWindow;
	/** 景区名称，编辑框**/
	private EditText history_ed_search;
	/** 清除按钮 **/
	private TextView myfoutAct_clear;
	/**省份**/
	private ListView whereLocation_lv_province;
	/**城市**/
	private ListView whereLocation_lv_city;
	/**内容**/
	private PopupWindow travelPopupWindow;
	/** 门票景区行程列表**/
	private ListView common_popwindow_lv;
	/**总纵的列表**/
	private XListView mListView;
	/**动态加载 起始页码*/
	private int page_Num = 1;
	/**初始选中--1*/
	private int selectedIndex = -1;
	/** Pull Down Refresh View Height */
	private int headContentHeight = 0;
	/** 是否支持价格分页 */
	private boolean isPaging_price = true;
	/** 门票景区的 Adapter**/
	private ProductAdapter productAdapter;
	/** 底部view**/
	private View loadMoreView_price = null;
	/**取到xml文件中的城市**/
	private List<Provinces> provincesList = null;
	/** 景区 **/
	private EditText search_scenic_tv;
	/** 省份ProvinceAdapter **/
	private ProvinceAdapter provinceAdapter = null;
	
	/**
	 * Holds the city names of the province picked in the popup; it is rebuilt each time a province
	 * is chosen or preselected.
	 */
	private ArrayAdapter<String> adapter;
	
	/**
	 * A new-query flag: it shows a loading dialog, replaces the list and scrolls back to the top.
	 * Any other flag value is treated as load-more.
	 */
	private final int HandlerTag_queryScenic = 0x01;
	private final int HandlerTag_queryTicket = 0x02;
	private final int HandlerTag_Exception = -1;
	/**
	 * Used both as the request code for ScenicTicketAct and as the result code that child must
	 * return to trigger the switch to orders.
	 */
	private final int forResult = 90;
	private ResultMessage resultMessage = null;
	/**省份名称**/
	private String province;
	/**城市名称**/
	private String city;
	/**查询景区**/
	private String whoSecnicName;
	/**
	 * Set false when a province is tapped and true when a city is tapped.
	 */
	private boolean flag;
	/**
	 * Index into provincesList whose city list is on screen. The city click handler reads the
	 * province and city from it, so it must be set before any city row can be tapped.
	 */
	private int index;
	
	
	public MyftourAct()
	{
		
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myftour_act);
		// Only works when this activity is hosted as a child of a FrameActivity. onActivityResult
		// relies on this reference.
		frameActivity=(FrameActivity) getParent();
		ContextUtil.addActivity(this);
		init();
		// Must run before the location popup opens, because the popup and ProvinceAdapter read
		// provincesList without a null check.
		getAssest();
		
		
	}



	@Override
	protected void onResume() {
		super.onResume();
		
	}



	/**初始化数据**/
	private void init() {
		myftourAct_tv_whereLocation = (TextView) findViewById(R.id.myftour_tv_whereloaction);
		myftourAct_tv_whereLocation.setOnClickListener(this);//选择地区来显示 Popwindow
		
		
		history_ed_search = (EditText) findViewById(R.id.history_et_search);
		myfoutAct_clear = (TextView) findViewById(R.id.history_et_clear);
		myfoutAct_clear.setOnClickListener(this);//清除搜索内容
		
		//获取景区
		search_scenic_tv= (EditText)findViewById(R.id.history_et_search);
		productAdapter = new ProductAdapter(MyftourAct.this);
		mListView = (XListView) findViewById(R.id.myftour_lv_productlist);
		mListView.setOnItemClickListener(this);//逐条信息项的点击事件
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);//滚动监听
		mListView.setDivider(null);
		mListView.setAdapter(productAdapter);
		history_ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {//搜索框的键盘动作事件
		
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Fires on the keyboard's search action or on any Enter key event. The event is
				// reported as consumed even when the text is empty.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {//当按了搜索之后关闭软键盘

					whoSecnicName = history_ed_search.getText().toString();

					if (TextUtils.isEmpty(whoSecnicName)) {
						CustomToast.showToast(MyftourAct.this, "搜索内容不能为空");
					} else {

						// Empties the shared supplier list and refreshes the adapter, so no old
						// rows show while the new query loads.
						if (Suppliers.getSupplierList() != null) {
							Suppliers.getSupplierList().clear();
							productAdapter.notifyDataSetChanged();
						}
						// Clearing the region fields matters because onLoadMore reuses them.
						// Without this, later pages of a name search would still be filtered by
						// the last chosen region.
						province = city = null;// 按名称搜索不带地区，加载更多也不带
						isPaging_price = true;
						sendQueryScenic(HandlerTag_queryScenic, null, null, "",
								whoSecnicName, 1);// 根据名称搜索景区
						hideKeyboard(history_ed_search);// 隐藏软键盘的方法
					}
					flag = true;
				}

				return flag;
			}
		});//点击键盘上的搜索或enter键就可以搜索相应的景区
	
		
	}

	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		case R.id.myftour_tv_whereloaction://选择地点来显示popwindow 
		// Toggles the picker. Each opening rebuilds the popup view and window through
		// showWhereLocationPopwindow, then anchors it 3 pixels below the location label.
		if (locationPopupWindow != null && locationPopupWindow.isShowing()) {
				locationPopupWindow.dismiss();//popupwindow消失了
			} else {
				showWhereLocationPopwindow();
				locationPopupWindow.showAsDropDown(myftourAct_tv_whereLocation, 0, 3);
			}
			break;
		case R.id.history_et_clear:
			history_ed_search.setText("");
			break;
		
		default:
			break;
		}
	
	}
	  protected void onStart(){
		  super.onStart();
		  // While no aid is set, LoginAct opens on every start, with source 1. This activity is
		  // not finished.
		  if(Constant.aid==null)
		  { Intent intent = new Intent(this, LoginAct.class);
				intent.putExtra("source", 1);
				startActivity(intent);  
		  }
	  }
	/**查询景区**/
	private void sendQueryScenic(final int flag, final String province ,final String city,final String conuty ,final String sceinc,final int page) {
		String dialogMsg = null;
		// 动态查询不显示loading
		if (flag == HandlerTag_queryScenic) {
			dialogMsg = "数据加载中";
		} else {
			productAdapter.setAdding(true);//意思是正在添加
			productAdapter.notifyDataSetChanged();//告诉adaper有变化发生
		}
		String p=null;
		String c=null;
		String s=null;
		// An empty or "default" city and an empty county are sent as null. For example,
		// showTextLocation passes "" and a city of "default" also becomes null; the province is
		// sent unchanged.
		if(!"".equals(city)&&!"default".equals(city))
			p = city;
		if(!"".equals(conuty)&&!"default".equals(conuty))
			c = conuty;
		if(!"".equals(sceinc))
			s = sceinc;
		String url="http://test.ticket-service.example/mobile/reseller/querySupplier";
		post(url, dialogMsg, false, false,
				new JGNetWorkCallBack() {

					@Override
					public boolean onSuccess(JSONObject response) {
						// page_Num moves forward only on success, so after a failed load-more the
						// next attempt asks for the same page again.
						page_Num= page;
						i("page_Num------------"+page_Num);
						// Stores the province and city parameters of this request, not the fields;
						// a name search stores null for both. showWhereLocationPopwindow reads
						// these keys back to preselect the province.
						ISharedPref.getPref(MyftourAct.this).putStringValue("shengli", province);
						ISharedPref.getPref(MyftourAct.this).putStringValue("shi", city);
						parseQuerySupplier(flag, response);//第一次查询景区；
						return true;
					}

					@Override
					public boolean onFail(JSONObject response) {
						// Clears the adding mark and stops the footer spinner, so a later scroll
						// can try load-more again.
						productAdapter.setAdding(false);
						mListView.stopLoadMore();
						return false;
					}

				},"aid",Constant.aid,"oid",Constant.oid,"province",province,
				"city",p,"conuty",c,"query",s,"start_num",page,"rid",Constant.oid);
	}
	

	/**解析查询到到的数据**/
	private void parseQuerySupplier(int flag, JSONObject response) {

		JSONArray responseBody = response.getJSONArray("responseBody");
		List<Supplier> suppliers = JSON.parseArray(responseBody.toString(),
				Supplier.class);
		e("suppliers>>>>>>>>>>>>>>>>>>>>>>>>>>"+suppliers.size());
		// The adding mark set in sendQueryScenic decides whether the response is appended, for
		// load-more, or replaces the list, for a new query.
		if (productAdapter.IsAdding() ) {//列表正被填充
			productAdapter.setAdding(false);//停止填充
			productAdapter.addList(suppliers);//返回的数据加入到Adapter中
			productAdapter.setTotal(productAdapter.getCount() + suppliers.size());//设置总数：本页有数据就可能还有下一页
		} else {
			productAdapter.setList(suppliers);
			productAdapter.setTotal(productAdapter.getCount() + suppliers.size());
		}
		// Pull-to-load stays on only while the adapter reports more rows, so onLoadMore stops
		// being called after the last page.
		if (!productAdapter.hasMore()) {
			mListView.setPullLoadEnable(false);
		}else{
			mListView.setPullLoadEnable(true);
		}
		// The shared supplier list is set to this response's rows only, not to everything the
		// adapter has collected.
		Suppliers.setSupplierList(suppliers);
		productAdapter.notifyDataSetChanged();
		if(flag == HandlerTag_queryScenic)
			// 新查询时回到列表顶部
			mListView.setSelection(0);

		mListView.stopLoadMore();

	}

	/** 解析景区列表 **/
	private void parseQueryProductList(Supplier supplier,JSONObject response) {
		// Stores the supplier's products in the shared holder first, which ScenicTicketAct can
		// then read. An empty result shows a toast instead of opening that screen.
		JSONArray responseBody = response.getJSONArray("responseBody");
		List<SupplierDetail> supplierDetails = JSON.parseArray(responseBody.toString(),
				SupplierDetail.class);
		Suppliers.setSupplierDetailList(supplierDetails);
		if (supplierDetails.size()>0) {
			
			Intent intent = new Intent(MyftourAct.this,ScenicTicketAct.class);
			intent.putExtra("currentSupplier", supplier);
			startActivityForResult(intent,forResult);
		}else{
			CustomToast.showToast(MyftourAct.this, "该景区暂未发布相关门票！");
		}
		
	}

	

	/**查询门票列表**/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions include XListView header views. With one header, tapping row 1 selects
		// adapter item 0.
		position = position - mListView.getHeaderViewsCount();//减去头部视图的数量
		queryScenicTicket((Supplier) productAdapter.getItem(position));//查询门票
	
	}
	/** 隱藏虛擬鍵盤**/
	private void hideKeyboard(TextView textView)

	{

	      InputMethodManager inputManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

	      //得到InputMethodManager的实例
	      inputManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
	      //隐藏软键盘
	     
	 
	}
	
	/**
	 * 动态设置高度
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		int childWidthSpec;
		int childHeightSpec;
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	

	/**省市区选择过滤**/
	private void showWhereLocationPopwindow()
	{
		View view = View.inflate(MyftourAct.this, R.layout.wherelocation_popwindow, null);//获取数据
		whereLocation_lv_province = (ListView) view.findViewById(R.id.whereLocation_lv_province);
		whereLocation_lv_city = (ListView) view.findViewById(R.id.wherelocation_lv_city);
		provinceAdapter = new ProvinceAdapter();
		whereLocation_lv_province.setAdapter(provinceAdapter);
		// Restores the region saved by the last successful query, so the province used then is
		// highlighted and scrolled to.
		this.province=ISharedPref.getPref(this).getStringValue("shengli");
		this.city=ISharedPref.getPref(this).getStringValue("shi");
		for(int i=0;i<provincesList.size();i++)
		{
			
			if(province.equals(provincesList.get(i).getProvince()))
			{
				// Sets both selectedIndex, for the highlight, and index, so a city can be tapped
				// without tapping its province first.
				selectedIndex=i;
				index=i;// 不点省份直接点城市时用预选的省份
				whereLocation_lv_province.setSelectionFromTop(i, 0);
				// The preselected province's city list is shown only when its index is above 3.
				// For example, a saved province at index 2 is highlighted, but its city list is
				// not shown.
				if(i>3)
				{
					adapter = new ArrayAdapter<String>(MyftourAct.this, 
							R.layout.item_city,R.id.tv_item_name_city, provincesList.get(i).getCityList());
					whereLocation_lv_city.setAdapter(adapter);
					whereLocation_lv_city.setVisibility(View.VISIBLE);
				}
				provinceAdapter.notifyDataSetChanged();
			}
		}
		
		
		whereLocation_lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {//省市区选择点击事件

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Updates the highlight shared with ProvinceAdapter and captures the current
				// search text, so a region query keeps the typed name filter.
				selectedIndex = position;
				flag=false;//没有选择向下的列表
				index=position;
				provinceAdapter.notifyDataSetChanged();
				
				String province = provincesList.get(position).getProvince();
				whoSecnicName=search_scenic_tv.getText().toString();
				// These four names skip the city list and query by province alone. Every other
				// province opens its city list instead.
				if (province.equals("北京市")) {//直辖市直接按省份查询
					showTextLocation(province);
				} else if (province.equals("重庆市")) {
					showTextLocation(province);
				} else if (province.equals("天津市")) {
					showTextLocation(province);
				} else if (province.equals("上海市")) {
					showTextLocation(province);
				} else {
					adapter = new ArrayAdapter<String>(MyftourAct.this, 
							R.layout.item_city, R.id.tv_item_name_city,provincesList.get(position).getCityList());
					whereLocation_lv_city.setAdapter(adapter);
					whereLocation_lv_city.setVisibility(View.VISIBLE);
					
					}
				
			}
		});
		whereLocation_lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {//市级选择的点击事件

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				flag=true;
				String locationName = myftourAct_tv_whereLocation.getText().toString().trim();
				LogUtil.e(TAG, "locationName>>>>>>>"+locationName);
				
				// Reads the province from index and the city from the tapped row, updates the
				// label, and starts a fresh page-1 query.
				myftourAct_tv_whereLocation.setText(provincesList.get(index).getCityList().get(position));//设置所选择的文字
				locationPopupWindow.dismiss();
				Provinces prov=provincesList.get(index);
				province=prov.getProvince();
				String cityName=prov.getCityList().get(position);
				city=cityName;
				sendQueryScenic(HandlerTag_queryScenic, province, city, "", whoSecnicName, 1);// 请求景区列表
				

			}
		});
		
		// Fixed at 400 pixels high and full width. The background drawable together with
		// outside-touch lets touches outside the popup dismiss it.
		locationPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 400);
		 //控制popupwindow点击屏幕和按键的时候关闭效果 方式一
		
		locationPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		locationPopupWindow.setOutsideTouchable(true);
		locationPopupWindow.setTouchable(true);//控制popupwindow点击屏幕和按键的时候关闭效果 方式二
		locationPopupWindow.setFocusable(true);
	
		locationPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag= false;
				// Outside touches dismiss the popup and are consumed; all other touches go through
				// to the popup.
				if(event.getAction()==MotionEvent.ACTION_OUTSIDE)
				{
					locationPopupWindow.dismiss();
					flag=true;
				}
				return flag;
			}
		});
		

	}
	/** * 省市区 的 Adapter**/
	private class ProvinceAdapter extends BaseAdapter {
		int selectedPosition = -1;

		public ProvinceAdapter() {

		}

		@Override
		public int getCount() {
			return provincesList.size();
		}

		@Override
		public Object getItem(int position) {
			return provincesList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the row's Holder through the view tag. Only the row at selectedIndex gets the
		 * visible bar and the highlight colours, and every other row is reset, so recycled views
		 * never keep an old highlight.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(MyftourAct.this).inflate(
						R.layout.province_item, null);
				holder.province = (TextView) convertView
						.findViewById(R.id.province_item_tv_name);
				holder.bar = convertView
						.findViewById(R.id.bar);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.province.setText(provincesList.get(position).getProvince());
			
			String provincelName=provincesList.get(position).getProvince();
			String uiName=myftourAct_tv_whereLocation.getText().toString();
			LogUtil.i(TAG, "provincelName-->>>"+provincelName+"------uiName-->>>"+uiName);
				if (position == selectedIndex) {//初始化的时候为-1，点击之后为所点击的位置
					holder.bar.setVisibility(View.VISIBLE);
					holder.province.setBackgroundColor(getResources().getColor(R.color.lv_item_city));
							holder.province.setTextColor(getResources().getColor(R.color.bule));
				} else {
					holder.bar.setVisibility(View.INVISIBLE);
					holder.province.setBackgroundColor(getResources().getColor(R.color.pop_item_background));
					holder.province.setTextColor(getResources().getColor(R.color.pop_list_font));
				}
			
			return convertView;
		}

	}

	private class Holder {
		TextView province;
		View bar;
	}
	/**取到省市区的文件**/
	private void getAssest() {
		InputStream in;
		try {
			in = getResources().getAssets().open("area.xml");
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(in, "UTF-8");
			String localName = null;
			String provinceName = null;
			int eventType = xmlPullParser.getEventType();
			Provinces provinces = null;
			boolean isDone = false;
			// Each State tag starts a new Provinces object named from its Name attribute. City
			// tags add to that object, and the closing State tag adds it to provincesList. A City
			// before any State would hit a null provinces.
			while (eventType != XmlPullParser.END_DOCUMENT && (!isDone)) {//END_DOCUMENT        xml文件结束
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list is created only at START_DOCUMENT. If opening or parsing fails, the
					// exception is printed and provincesList may stay null or hold only part of
					// the data.
					provincesList = new ArrayList<Provinces>();// 省份
					break;
				case XmlPullParser.START_TAG:
					localName = xmlPullParser.getName();
					if (localName.equals("State")) {
						provinceName = xmlPullParser.getAttributeValue(null,"Name");// 省份名字
						provinces = new Provinces();
						provinces.setProvince(provinceName);
					}
					if (localName.equals("City")) {// 城市
						String cityName = xmlPullParser.getAttributeValue(null,"Name");
						provinces.getCityList().add(cityName);
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("State")) {
						provincesList.add(provinces);
					}
				}
				eventType = xmlPullParser.next();// 下一个
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**查询门票***/
	private void queryScenicTicket(final Supplier supplier)
	{
		// Asks for page 1 of the tapped supplier's products. The supplier object is passed on to
		// parseQueryProductList so it can travel in the Intent to ScenicTicketAct.
		String sid = supplier.getSupplierId();
		String dialogMsg = "数据加载中";
		String url="http://test.ticket-service.example/mobile/reseller/queryProductList";
		post(url, dialogMsg, false, false, new JGNetWorkCallBack() {
			
			@Override
			public boolean onSuccess(JSONObject response) {
				parseQueryProductList(supplier,response);
				return false;
			}
			
			@Override
			public boolean onFail(JSONObject response) {
				return false;
			}
		},"aid", Constant.aid, "oid",Constant.oid,"sid",sid,"rid",Constant.oid,"start_num", 1);
	}
	/**显示选择的地区**/
	private void showTextLocation(String location)
	{
		// Sets city to "", which sendQueryScenic sends as null, so the query covers the whole
		// province. It also hides the city list and closes the popup.
		this.province=location;
		this.city="";
		sendQueryScenic(HandlerTag_queryScenic, location, "", "", whoSecnicName, 1);// 请求景区列表
		whereLocation_lv_city.setVisibility(View.INVISIBLE);
		myftourAct_tv_whereLocation.setText(location); 
		locationPopupWindow.dismiss();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must equal forResult: the child must have been started from
		// parseQueryProductList and must return forResult as its result. The parent then switches
		// its body to MyOrderAct with source "buy".
		if(requestCode==forResult&&resultCode==forResult)
		{
			Bundle bundle=new Bundle();
			bundle.putString("source", "buy");
			frameActivity.updateBodyUIToOrder(MyOrderAct.class,bundle);
		}
	}



	@Override
	public void onRefresh() {

	}



	@Override
	public void onLoadMore() {
		e("IsAdding()========"+productAdapter.IsAdding());
		// Skips the call while a page is still loading, so repeated scroll events cannot send
		// duplicate requests. It reuses the last query's region and name, and asks for page_Num +
		// 1.
		if(!productAdapter.IsAdding())
		{
			if(productAdapter.hasMore())	
			{
				e("page_Num========"+(page_Num+1));
				// Flag 2 is not HandlerTag_queryScenic, so the request shows no dialog, appends
				// its rows and keeps the scroll position.
				sendQueryScenic(2, province, city,"", whoSecnicName, page_Num+1);
			}
		}
		
	}
}
