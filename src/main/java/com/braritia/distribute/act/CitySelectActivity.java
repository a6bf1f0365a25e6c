/*
 * Lists city names from the database and returns the tapped name under "country_name". On first
 * use it seeds the database with ten fixed cities. The DAO is read once in onCreate, and names is
 * filled in the same order as the returned rows, so a list position indexes straight into it.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.City;
import com.braritia.distribute.dao.CityDao;
import com.braritia.distribute.dao.MyDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列出city.db里的城市，选中的城市名以"country_name"返回
 */
public class CitySelectActivity extends BaseActivity implements OnItemClickListener {
	/**
	 * Static, and assigned in onCreate before MyDBHelper is constructed.
	 */
	public static String APP_DIR;// city.db所在目录
	// 第一次使用时写入city.db的城市，按拼音排
	private static final String[] CITY = { "北京", "成都", "广州", "杭州", "南京", "三亚", "上海", "深圳", "武汉", "西安" };
	/**
	 * Must keep the same length and order as CITY: entry i of each array describes the same city.
	 */
	private static final String[] PINYIN = { "beijing", "chengdu", "guangzhou", "hangzhou", "nanjing", "sanya",
			"shanghai", "shenzhen", "wuhan", "xian" };
	private List<String> names = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_city_select);
		((TextView) findViewById(R.id.tv_titleName)).setText("选择城市");
		findViewById(R.id.tv_quit).setVisibility(View.GONE);

		APP_DIR = getFilesDir().getPath();
		CityDao dao = new CityDao(new MyDBHelper());
		List<City> cities = dao.getAllCities();
		if (cities.isEmpty()) {
			// Rows get ids 1 to 10 and a head letter taken from the pinyin, e.g. "beijing" gives
			// "B".
			String[] id = new String[CITY.length];
			String[] head = new String[CITY.length];
			for (int i = 0; i < CITY.length; i++) {
				id[i] = String.valueOf(i + 1);
				head[i] = PINYIN[i].substring(0, 1).toUpperCase();
			}
			dao.inset(id, CITY, PINYIN, head);
			// Read back after inserting so the list shows what the database stored.
			cities = dao.getAllCities();
		}
		for (City city : cities) {
			names.add(city.getCity());
		}
		ListView mListView = (ListView) findViewById(R.id.mListView);
		mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_select_city, R.id.tv_city_name, names));
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("country_name", names.get(position)));
		finish();
	}
}
