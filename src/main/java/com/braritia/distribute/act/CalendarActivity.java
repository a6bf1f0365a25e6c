/*
 * Lets the user pick a date no earlier than today from a month grid and returns it to the caller
 * as a yyyy-MM-dd string. onCreate sets today to midnight and stores it as both the earliest day
 * that can be picked and the highlighted day. It also sets month to the first of the current
 * month. The two arrow buttons move month and call showMonth, which relabels the header and has
 * DayAdapter rebuild every cell from month. A click on an enabled cell formats that cell's
 * Calendar, puts it in the RESULT_OK intent and finishes.
 */
package com.braritia.distribute.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.dratatec.shipcalendar.DatepickerParam;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 选择日期：一次显示一个月，今天以前的日子不能选，选中的日期(yyyy-MM-dd)以"Calendar_date"返回
 */
public class CalendarActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
	/**
	 * Holds the lower bound (startDate) and the highlighted day (selectedDay); both point to the
	 * same midnight Calendar set in onCreate.
	 */
	private DatepickerParam param = new DatepickerParam();
	/**
	 * Always the first of a month at midnight; DayAdapter derives every cell from it, so any
	 * change to it must be followed by showMonth.
	 */
	private Calendar month;// 显示的月份（1号）
	private TextView tv_cal_year;
	private TextView tv_cal_month;
	private DayAdapter adapter = new DayAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_calendar);
		Calendar today = Calendar.getInstance();
		// Zeroing the time fields makes day comparisons exact: today's cell is not before
		// startDate, and equals can match the highlighted day.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		param.startDate = today;
		param.selectedDay = today;
		param.title = "选择日期";
		month = (Calendar) today.clone();
		month.set(Calendar.DAY_OF_MONTH, 1);

		((TextView) findViewById(R.id.tv_titleName)).setText(param.title);
		findViewById(R.id.tv_quit).setVisibility(View.GONE);
		tv_cal_year = (TextView) findViewById(R.id.tv_cal_year);
		tv_cal_month = (TextView) findViewById(R.id.tv_cal_month);
		findViewById(android.R.id.button1).setOnClickListener(this);// 上个月
		findViewById(android.R.id.button2).setOnClickListener(this);// 下个月
		GridView gv = (GridView) findViewById(android.R.id.list);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);

		showMonth();
	}

	private void showMonth() {
		tv_cal_year.setText(month.get(Calendar.YEAR) + "年");
		tv_cal_month.setText((month.get(Calendar.MONTH) + 1) + "月");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.button1:
			// 不翻到今天所在的月以前
			if (month.after(param.startDate)) {
				month.add(Calendar.MONTH, -1);
				showMonth();
			}
			break;
		case android.R.id.button2:
			month.add(Calendar.MONTH, 1);
			showMonth();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.isEnabled(position)) {
			String date = new SimpleDateFormat("yyyy-MM-dd").format(adapter.getItem(position).getTime());
			setResult(RESULT_OK, new Intent().putExtra("Calendar_date", date));
			finish();
		}
	}

	/** 一个月的格子：1号前空出星期几的位置（星期日在前） */
	private class DayAdapter extends BaseAdapter {

		private int blanks() {
			// DAY_OF_WEEK counts Sunday as 1, so a month starting on a Wednesday (4) gets 3 empty
			// cells before its 1st.
			return month.get(Calendar.DAY_OF_WEEK) - 1;
		}

		@Override
		public int getCount() {
			// E.g. 3 blanks plus 31 days gives 34 cells.
			return blanks() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
		}

		@Override
		public Calendar getItem(int position) {
			if (position < blanks()) {
				return null;
			}
			Calendar day = (Calendar) month.clone();
			// Position 3 with 3 blanks maps to day 1; the clone keeps month's midnight time, so
			// comparisons with startDate and selectedDay stay exact.
			day.set(Calendar.DAY_OF_MONTH, position - blanks() + 1);
			return day;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			Calendar day = getItem(position);
			// Blank cells and days before today are disabled, and onItemClick checks this too, so
			// they never return a date.
			return day != null && !day.before(param.startDate);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell still shows its previous text, highlight and colour, so each of
			// these is set again below.
			TextView tv = convertView == null ? new TextView(CalendarActivity.this) : (TextView) convertView;
			tv.setGravity(Gravity.CENTER);
			// 40dp converted to pixels, e.g. 80 px at density 2.
			tv.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
			Calendar day = getItem(position);
			tv.setText(day == null ? "" : String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
			boolean selected = day != null && day.equals(param.selectedDay);
			tv.setBackgroundResource(selected ? R.drawable.bg_calendar_seleced : 0);
			tv.setTextColor(getResources().getColor(selected ? R.color.calendar_color_white
					: isEnabled(position) ? R.color.calendar_color_black : R.color.calendar_color_gray));
			return tv;
		}
	}
}
