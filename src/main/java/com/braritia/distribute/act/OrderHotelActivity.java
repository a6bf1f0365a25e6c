/*
 * Runs the hotel search screen, which holds a city, a date and a horizontally paged strip of
 * dates. The strip shows 16 consecutive days from getDatePeriod, four per page across four pages,
 * with one dot per page marking the current page. Tapping a day writes it into the date text.
 * Picking a date in CalendarActivity posts REFRESH_DATE_PAGER, which rebuilds the strip starting
 * from that date. The search button passes the current city and date text on to HotelListActivity.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.utils.LogUtil;
import com.tianshicoffeeom.app.imgscroll.MyImgScroll;
import com.tianshicoffeeom.app.imgscroll.MyPagerAdapter;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderHotelActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG="OrderHotelActivity";
	/**
	 * Handler message code that rebuilds the date strip after a calendar pick.
	 */
	protected static final int REFRESH_DATE_PAGER = 12;
	
	private TextView tv_date;
	private TextView tv_city;
	
	private MyImgScroll myPager_1;
	private LayoutInflater lf;
	private List<View> listViews_1;
	
	/**
	 * Shared by getDatePeriod, getCurDate and the handler's parse, so the date text and every
	 * strip cell use the same yyyy-MM-dd pattern.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private LinearLayout ovalLayout_0;
	MyPagerAdapter mPAdapter_0;
	/**
	 * Indexes into ovalLayout_0 for the dot shown as focused before and after a page change.
	 */
	int oldIndex = 0;
	int curIndex = 0;
	private LinearLayout ovalLayout_1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_hotel_act);
		// lf has to be set before initView, because InitViewPager and the dot setup inflate with
		// it.
		lf = LayoutInflater.from(this);
		
		initView();
	}

	private void initView() {
		//头
		findViewById(R.id.mydata_tv_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_titleName)).setText("订酒店");
		((TextView)findViewById(R.id.tv_quit)).setVisibility(View.GONE);
		//选择城市和日期
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_date = (TextView) findViewById(R.id.tv_date);
		String curDate = getCurDate();
		tv_date.setText(curDate);
		
		//最近日历Viewpager
		final ViewPager myPager_0 = (ViewPager) findViewById(R.id.myvp_0);
		ovalLayout_0 = (LinearLayout) findViewById(R.id.vb_0);
		final List<View> listViews_0 = new ArrayList<View>();
		// 16 days fill exactly four pages of four cells.
		List<String> dateList = getDatePeriod(new Date(), 16);
		InitViewPager(listViews_0, dateList, tv_date);
		mPAdapter_0 = new MyPagerAdapter(listViews_0);
		myPager_0.setAdapter(mPAdapter_0);
		// One dot per page; the first dot starts focused to match the first page.
		for (int i = 0; i < listViews_0.size(); i++) {
			ovalLayout_0.addView(lf.inflate(R.layout.ad_bottom_item, null));
		}
		ovalLayout_0.getChildAt(0).findViewById(R.id.ad_item_v)
				.setBackgroundResource(R.drawable.dot_focused);
		myPager_0.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// The position is reduced modulo the page count, so a position far from zero still
				// maps to one of the dots.
				curIndex = position % listViews_0.size();
				ovalLayout_0.getChildAt(oldIndex).findViewById(R.id.ad_item_v)
						.setBackgroundResource(R.drawable.dot_normal);
				ovalLayout_0.getChildAt(curIndex).findViewById(R.id.ad_item_v)
						.setBackgroundResource(R.drawable.dot_focused);
				oldIndex = curIndex;
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
		if (listViews_0.size() > 1) {
			// The start is a multiple of the page count near half of Integer.MAX_VALUE, so
			// position % size is 0 and the first page is shown. With 4 pages, 1073741823 % 4 = 3,
			// so the item is 1073741820.
			int itemIndex = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % listViews_0.size());
			LogUtil.e(TAG, "itemIndex===" + itemIndex);
			myPager_0.setCurrentItem(itemIndex);
		}
		
		//促销信息
		myPager_1 = (MyImgScroll) findViewById(R.id.myvp_1);
		ovalLayout_1 = (LinearLayout) findViewById(R.id.vb_1);
		InitViewPager_1();
		
		findViewById(R.id.bt_check_hotel).setOnClickListener(this);
		findViewById(R.id.rl_order_hotel_city).setOnClickListener(this);
		findViewById(R.id.rl_order_hotel_date).setOnClickListener(this);
	}

	/**
	 * viewPager
	 * @param listViews_0
	 * @param dateList
	 * @param tv_date 
	 */
	private void InitViewPager(final List<View> listViews_0,
			 List<String> dateList, final TextView tv_date) {
		// Collects all 16 day cells from this build so that showBg can clear every cell except the
		// one tapped.
		final List<LinearLayout> all = new ArrayList<LinearLayout>();
		for (int j = 0; j < 4; j++) {
			View view = lf.inflate(R.layout.time_view_item, null);
			// Page j takes entries 4j to 4j+3; the last page needs indices 12 to 15, so dateList
			// must hold at least 16 entries.
			List<String> subList = dateList.subList(j * 4, j * 4 + 4);
			for (int i = 0; i < 4; i++) {
				String date = subList.get(i);
				// Each entry is yyyy-MM-dd-w; cutting at the last dash drops the weekday and
				// leaves the yyyy-MM-dd text that showBg writes and the handler later parses.
				int last = date.lastIndexOf("-");
				final String result = date.substring(0, last);
				LogUtil.e(TAG, "==============="+date);
				String[] dateStr = date.split("-");
				if (i == 0) {
					final LinearLayout ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
					// The first cell of the first page is the start date, so it begins
					// highlighted.
					if(j==0&&i==0){
						ll_1.setBackgroundResource(R.drawable.shape_bg_hui_pressed);
					}
					all.add(ll_1);
					ll_1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showBg(tv_date, all, result, ll_1);
						}
					});
					TextView tv_day_1 = (TextView) view.findViewById(R.id.tv_day_1);
					TextView tv_month_1 = (TextView) view.findViewById(R.id.tv_month_1);
					tv_day_1.setText(dateStr[2]);
					tv_month_1.setText(dateStr[1]);
				} else if (i == 1) {
					final LinearLayout ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
					all.add(ll_2);
					ll_2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showBg(tv_date, all, result, ll_2);
						}
					});
					TextView tv_day_2 = (TextView) view.findViewById(R.id.tv_day_2);
					TextView tv_month_2 = (TextView) view.findViewById(R.id.tv_month_2);
					tv_day_2.setText(dateStr[2]);
					tv_month_2.setText(dateStr[1]);
				} else if (i == 2) {
					final LinearLayout ll_3 = (LinearLayout) view.findViewById(R.id.ll_3);
					all.add(ll_3);
					ll_3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showBg(tv_date, all, result, ll_3);
						}
					});
					TextView tv_day_3 = (TextView) view.findViewById(R.id.tv_day_3);
					TextView tv_month_3 = (TextView) view.findViewById(R.id.tv_month_3);
					tv_day_3.setText(dateStr[2]);
					tv_month_3.setText(dateStr[1]);
				} else if (i == 3) {
					final LinearLayout ll_4 = (LinearLayout) view.findViewById(R.id.ll_4);
					all.add(ll_4);
					ll_4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showBg(tv_date, all, result, ll_4);
						}
					});
					TextView tv_day_4 = (TextView) view.findViewById(R.id.tv_day_4);
					TextView tv_month_4 = (TextView) view.findViewById(R.id.tv_month_4);
					tv_day_4.setText(dateStr[2]);
					tv_month_4.setText(dateStr[1]);
				}
			}
			listViews_0.add(view);
		}
	}

	/**
	 * set datePicker's background
	 * @param tv_date
	 * @param all
	 * @param result
	 * @param ll_selected
	 */
	private void showBg(TextView tv_date, final List<LinearLayout> all, String result,
			LinearLayout ll_selected) {
		// Highlights the tapped cell, resets every other cell in all to the normal background, and
		// makes the tapped date the current date text.
		tv_date.setText(result);
		ll_selected.setBackgroundResource(R.drawable.shape_bg_hui_pressed);
		for (int k = 0; k < all.size(); k++) {
			LinearLayout ll = all.get(k);
			if(ll!=ll_selected){
				ll.setBackgroundResource(R.drawable.selector_color_bg_conner_hui);
			}
		}
	}

	/**
	 * Fills listViews_1 with four freshly inflated time_view_item views.
	 */
	private void InitViewPager_1() {
		listViews_1 = new ArrayList<View>();
		for (int i = 0; i < 4; i++) {
			View view = lf.inflate(R.layout.time_view_item, null);
			listViews_1.add(view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydata_tv_back:
			finish();
			break;
		case R.id.bt_check_hotel:
			// The search screen receives whatever the city and date labels show at the moment of
			// the tap.
			skipTo(this, HotelListActivity.class, new Intent().putExtra("cityName", tv_city.getText().toString())
					.putExtra("arrivaldate", tv_date.getText().toString()));
			break;
		case R.id.rl_order_hotel_city:
			// Request codes 1001 and 1002 are matched in onActivityResult.
			skipToForResult(this, CitySelectActivity.class,
					1001,
					new Intent());
			break;
		case R.id.rl_order_hotel_date:
			skipToForResult(this, CalendarActivity.class,
					1002,new Intent());
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is read only on RESULT_OK; any other result leaves the labels unchanged.
		if(requestCode == 1001) {//选择返回
			if(RESULT_OK == resultCode) {
				String cityName = data.getStringExtra("country_name");
				tv_city.setText(cityName);
			}
		}else if(requestCode == 1002) {
			if(RESULT_OK == resultCode) {
				String date = data.getStringExtra("Calendar_date");
				tv_date.setText(date);
				// 数据初始化
				handler.sendEmptyMessage(REFRESH_DATE_PAGER);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Created while the activity is constructed, so messages are handled on the thread that
	 * created it.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_DATE_PAGER://刷新viewPager
				final List<View> listViews_0 = new ArrayList<View>();
				// Parses the newly set yyyy-MM-dd date text and builds 16 days starting from it.
				List<String> dateList = getDatePeriod(dateFormat.parse(tv_date.getText().toString(), new ParsePosition(0)), 16);
				InitViewPager(listViews_0, dateList, tv_date);
				ViewPager myPager_0 = (ViewPager) findViewById(R.id.myvp_0);
				int itemIndex = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % listViews_0.size());
				LogUtil.e(TAG, "itemIndex===" + itemIndex);
				MyPagerAdapter mAdapter_0 = new MyPagerAdapter(listViews_0);
				// A new adapter replaces the old pages, and a new all list of cells comes with
				// them.
				myPager_0.setAdapter(mAdapter_0);
				// 换了adapter后再定位（setAdapter会回到0）；选中页时oldIndex也回到0
				myPager_0.setCurrentItem(itemIndex,true);
				// The dots are not rebuilt: the first one is focused and the rest are reset,
				// matching the page chosen by itemIndex.
				ovalLayout_0.getChildAt(0).findViewById(R.id.ad_item_v)
						.setBackgroundResource(R.drawable.dot_focused);
				for (int i = 1; i < ovalLayout_0.getChildCount(); i++) {
					ovalLayout_0.getChildAt(i).findViewById(R.id.ad_item_v)
							.setBackgroundResource(R.drawable.dot_normal);
				}
				break;

			default:
				break;
			}
		};
	};
	/**
	 * 从指定日期开始增加日期到列表
	 * @param date
	 * @param afterDays
	 * @return
	 */
	private List<String> getDatePeriod(Date date,int afterDays) {
		// For each offset i, the calendar is reset to the input date and its day of the year is
		// set to the input day plus i. Each formatted date then gets a weekday suffix.
		List<String> datePeriodList = new ArrayList<String>();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int inputDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
		for (int i = 0; i < afterDays; i++) {
			// 输入日期之后的第i天（每次从输入日期那一年算起，跨年后不再多加一年）
			cal.setTime(date);
			cal.set(Calendar.DAY_OF_YEAR, inputDayOfYear + i);
			// Calendar counts Sunday as 1 through Saturday as 7; this maps the week to Monday as 1
			// through Sunday as 7. A Sunday gives 7, a Monday gives 1.
			int dayForWeek = cal.get(Calendar.DAY_OF_WEEK) == 1 ? 7 : (cal
					.get(Calendar.DAY_OF_WEEK) - 1);
			// Entries look like yyyy-MM-dd-w, the shape InitViewPager splits on dashes.
			datePeriodList.add(dateFormat.format(cal.getTime()) + "-"
					+ dayForWeek);
		}
		return datePeriodList;
	}

	/**
	 * get current localtime
	 * @return
	 */
	private String getCurDate() {
		// Formats the current local date with the shared yyyy-MM-dd pattern, which is also the
		// first day of the initial strip.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		return dateFormat.format(cal.getTime());
	}
}
