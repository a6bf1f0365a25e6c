/*
 * Reads and writes a city table in city.db under CitySelectActivity.APP_DIR. Every method opens
 * the database through MyDBHelper and closes it in a finally block. Insertion writes four columns
 * per row from parallel arrays. The two readers map the first eight columns of each row into City
 * objects by position: one returns rows with hot = 1, the other returns every row.
 */
package com.braritia.distribute.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braritia.distribute.act.CitySelectActivity;
import com.braritia.distribute.bean.City;

import java.util.ArrayList;
import java.util.List;

public class CityDao {
	private MyDBHelper helper;

	public CityDao(MyDBHelper helper) {
		super();
		this.helper = helper;
	}

	/**
	 * 插入数据
	 */
	public void inset(String[] id, String[] City, String[] pintCity, String[] head) {
		SQLiteDatabase db = helper.getReadableDataBase(CitySelectActivity.APP_DIR, "city.db");
		try {

			// When the database is not open, nothing is written and no error is raised.
			if (db.isOpen()) {
				// The length of head drives the loop, so id, City and pintCity must be at least as
				// long. A shorter array throws ArrayIndexOutOfBoundsException, and rows inserted
				// before that point stay in place.
				for (int i = 0; i < head.length; i++) {
					ContentValues cv = new ContentValues();
					cv.put("id", id[i]);
					cv.put("name", City[i]);
					cv.put("pyf", pintCity[i]);
					cv.put("pys", head[i]);
					db.insert("city", null, cv);
				}
			}
		} finally {
			db.close();
		}
	}

	/**
	 * 删除所有数据
	 */
	public void delete() {
		SQLiteDatabase db = helper.getReadableDataBase(CitySelectActivity.APP_DIR, "city.db");
		try {
			if (db.isOpen()) {
				// A null where clause removes every row of the city table.
				db.delete("city", null, null);
			}
		} finally {
			db.close();
		}
	}

	/**
	 * 热门城市
	 */
	public List<City> getHotCities() {
		SQLiteDatabase db = helper.getReadableDataBase(CitySelectActivity.APP_DIR, "city.db");
		List<City> list = new ArrayList<City>();
		Cursor cursor = null;
		String sql;
		City city;
		try {
			if (db.isOpen()) {
				sql = "SELECT * FROM city where hot = 1";
				cursor = db.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					city = new City();
					// Columns are read by index in the order the setters name them: id, province,
					// city, number, AllPY, AllFristPY, FirstPY, hot. Any change to the table's
					// column order changes this mapping.
					city.setId(cursor.getInt(0));
					city.setProvince(cursor.getString(1));
					city.setCity(cursor.getString(2));
					city.setNumber(cursor.getString(3));
					city.setAllPY(cursor.getString(4));
					city.setAllFristPY(cursor.getString(5));
					city.setFirstPY(cursor.getString(6));
					city.setHot(cursor.getInt(7));
					list.add(city);
				}

			}
		} finally {
			// cursor is still null when the database was not open, hence the check.
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		// Returns an empty list, not null, when no row matches or the database was not open.
		return list;
	}

	/**
	 * Same row mapping as getHotCities, but with no filter, so hot and other rows come back
	 * together.
	 */
	public List<City> getAllCities() {
		SQLiteDatabase db = helper.getReadableDataBase(CitySelectActivity.APP_DIR, "city.db");
		List<City> list = new ArrayList<City>();
		Cursor cursor = null;
		String sql;
		City city;
		try {
			if (db.isOpen()) {
				sql = "SELECT * FROM city";
				cursor = db.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					city = new City();
					city.setId(cursor.getInt(0));
					city.setProvince(cursor.getString(1));
					city.setCity(cursor.getString(2));
					city.setNumber(cursor.getString(3));
					city.setAllPY(cursor.getString(4));
					city.setAllFristPY(cursor.getString(5));
					city.setFirstPY(cursor.getString(6));
					city.setHot(cursor.getInt(7));
					list.add(city);
				}

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return list;
	}
}
