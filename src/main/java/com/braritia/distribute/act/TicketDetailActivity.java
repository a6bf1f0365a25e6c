/*
 * Shows one scene's details and its ticket products for the scene id passed as the "sceneId"
 * extra. onCreate binds the views first and then sends two independent requests to the same open
 * API, querySceneList and queryProducts, each with fastjson-serialized and encoded parameters, and
 * either may finish first. The scene callback fills the title, city, address, description and
 * image slideshow. The products callback builds an expandable list whose order buttons carry a
 * SaveOrderReqData tag that is forwarded to TicketBuyActivity. Two buttons act as tabs that switch
 * between the description and the product list.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.R;
import com.braritia.distribute.adapter.SceneProExAdapter;
import com.braritia.distribute.bean.Scene;
import com.braritia.distribute.bean.SceneProduct;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.request.bean.QueryProductsReqData;
import com.braritia.distribute.request.bean.QuerySceneListReqData;
import com.braritia.distribute.request.bean.SaveOrderReqData;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.view.customview.SlideShowView;

import java.util.List;

/**
 * 门票详情
 *
 */
public class TicketDetailActivity extends BaseActivity implements View.OnClickListener{
	protected static final int QUERY_CITY_FINISH =12;
	private TextView tv_title,tv_city,tv_address;
	private Button tv_ticket_order,tv_scene_introduce;
	private SlideShowView ssView;
	private List<View> listViews;
	private TextView tv_introduce;
	private ExpandableListView elv_product_list;
	private LayoutInflater inflater;
	private String sceneId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.act_ticket_detail);
		// Views must be bound before either request is sent, because both callbacks write to them
		// directly.
		initView();
		sceneId = getIntent().getStringExtra("sceneId");
		// The two requests aren't chained, so products may appear before the scene details or the
		// other way round.
		querySceneList(sceneId);
		queryProductstData(sceneId);
		
	}
	/**
	 *景区详情
	 */
	private void querySceneList(String sceneId) {
		QuerySceneListReqData data = new QuerySceneListReqData();
		data.setType("SINGLE");
		data.setSceneId(sceneId);
		String json=JSON.toJSONString(data);
		String base64Data = ContextUtil.enCodeJsonParams(json);// 进行base 64位编码 方便传输
		// 构造请求
		post("http://test.ticketapi.example/openapi", null, true, true, new JGNetWorkCallBack() {
			@Override
			public boolean onSuccess(com.alibaba.fastjson.JSONObject respData) {
				String dataStr = respData.getString("data");
				JSONObject resp = JSON.parseObject(dataStr);
				int count = resp.getInteger("count");
				String sceneList = resp.getString("sceneList");
				List<Scene> scenes = JSON.parseArray(sceneList, Scene.class);
				// Only the first scene is used, so the response list must hold at least one entry.
				Scene scene = scenes.get(0);
				// City and level share one label, joined by two spaces.
				String city = scene.getCity()+"  "+scene.getSceneLevel();
				String sceneImageUrl = scene.getSceneImageUrl();
				String sceneImage = scene.getSceneImage();
				// sceneImageUrl is a comma-separated list of file names, and each one gets the
				// fixed host prefix plus the shared sceneImage path: "a.jpg,b.jpg" gives two URLs
				// ending in sceneImage+"a.jpg" and sceneImage+"b.jpg".
				String[] imgs = sceneImageUrl.split(",");
				String[] imgUrls = new String[imgs.length];
				for (int i = 0; i < imgs.length; i++) {
					imgUrls[i]="http://test.ticketimg.example/ticket"+sceneImage+imgs[i];
				}
				// The URL array is handed over before initUI is called with this activity.
				ssView.setImageUrls(imgUrls);
				ssView.initUI(TicketDetailActivity.this);
				
				tv_title.setText(scene.getSceneName());
				tv_city.setText(city);
				tv_address.setText(scene.getSceneAddress());
				tv_introduce.setText(scene.getSceneDescription());
				return true;
			}

			@Override
			public boolean onFail(JSONObject respData) {
				return true;
			}
		}, "method", "querySceneList", "data", base64Data);
	}
	  /**
     * 查询景区的产品列表
     */
	private void queryProductstData(String  sceneId) {
		QueryProductsReqData data = new QueryProductsReqData();
		data.setType("ALL");
		// A single page of at most 100 products is requested; nothing here asks for later pages.
		data.setCurrentPage("1");
		data.setPageSize("100");
		data.setSceneId(sceneId);
		data.setProductName("");
		String json = JSON.toJSONString(data);// 转化成json字符串
		String base64Data = ContextUtil.enCodeJsonParams(json);// 进行base 64位编码
																// 方便传输
		// 构造请求
		post("http://test.ticketapi.example/openapi", null, true, true, new JGNetWorkCallBack() {

			@Override
			public boolean onSuccess(com.alibaba.fastjson.JSONObject respData) {
				String dataStr = respData.getString("data");
				JSONObject resp = JSON.parseObject(dataStr);
				// The data field is a nested JSON string and is parsed again before productList
				// can be read.
				int count = resp.getInteger("count");
				String productList = resp.getString("productList");
				List<SceneProduct> sceneLists = JSON.parseArray(productList,
						SceneProduct.class);
				// The same product list is passed twice to the adapter. Its order-button listener
				// casts the clicked view's tag to SaveOrderReqData, so that tag must hold one, and
				// forwards it under the key that TicketBuyActivity reads.
				final SceneProExAdapter viewAdapter = new SceneProExAdapter(
						TicketDetailActivity.this, sceneLists, sceneLists, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SaveOrderReqData sord = (SaveOrderReqData) v.getTag();
								skipTo(TicketDetailActivity.this, TicketBuyActivity.class,
										new Intent().putExtra("SaveOrderReqData", sord));
						}
				});
				elv_product_list.setAdapter(viewAdapter);
				elv_product_list
						.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

							@Override
							public boolean onChildClick(
									ExpandableListView parent, View v,
									int groupPosition, int childPosition,
									long id) {
								// Tapping a child row only shows a toast with the child's string
								// form.
								Toast.makeText(
										TicketDetailActivity.this,
										"你点击了"
												+ viewAdapter.getChild(
														groupPosition,
														childPosition),
										Toast.LENGTH_SHORT).show();
								// Returning false leaves the click unconsumed, so the list's
								// default child-click handling still runs.
								return false;
							}
						});
				return true;
			}

			@Override
			public boolean onFail(JSONObject respData) {
				return true;
			}
		}, "method", "queryProducts", "data", base64Data);

	}
	private void initView() {
		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_titleName)).setText("门票详情");
		((TextView)findViewById(R.id.tv_quit)).setVisibility(View.GONE);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_city=(TextView) findViewById(R.id.tv_city);
		tv_address=(TextView) findViewById(R.id.tv_address);
		ssView=(SlideShowView) findViewById(R.id.slideshowView);
		tv_ticket_order=(Button) findViewById(R.id.tv_ticket_order);
		// The order tab starts with the selected background.
		tv_ticket_order.setBackgroundResource(R.drawable.bg_btn_selector);
		tv_ticket_order.setOnClickListener(this);
		tv_scene_introduce=(Button) findViewById(R.id.tv_scene_introduce);
		tv_scene_introduce.setOnClickListener(this);
		tv_introduce = (TextView) findViewById(R.id.tv_introduce);
		elv_product_list = (ExpandableListView) findViewById(R.id.elv_product_list);

		elv_product_list.setDivider(null);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The two tab buttons swap backgrounds and toggle which of the description and the product
		// list is visible; the branches mirror each other and must be changed together.
		case R.id.tv_ticket_order:
			tv_introduce.setVisibility(View.GONE);
			elv_product_list.setVisibility(View.VISIBLE);
			tv_ticket_order.setBackgroundResource(R.drawable.bg_btn_selector);
			tv_scene_introduce.setBackgroundResource(R.drawable.selector_img_bg_match);
			break;
		case R.id.tv_scene_introduce:
			tv_scene_introduce.setBackgroundResource(R.drawable.bg_btn_selector);
			tv_ticket_order.setBackgroundResource(R.drawable.selector_img_bg_match);
			tv_introduce.setVisibility(View.VISIBLE);
			elv_product_list.setVisibility(View.GONE);
			break;
		case R.id.mydata_tv_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_CITY_FINISH:
				break;

			default:
				break;
			}
		}
	};
}
