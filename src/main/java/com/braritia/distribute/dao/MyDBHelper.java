/*
 * Opens the city database file, creating the file and its folder when absent, and makes sure the
 * city table exists before returning the handle.
 */
package com.braritia.distribute.dao;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 城市库city.db：打开时没有city表就建上
 */
public class MyDBHelper {

	public SQLiteDatabase getReadableDataBase(String dir, String dbFileName) {
		// Creates any missing parent folders before the database file is opened inside them.
		new File(dir).mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, dbFileName), null);
		// 列的顺序就是CityDao按位置读的顺序(id,省,城市,编号,全拼,各字首字母,首字母,热门)；
		// inset写的name、pyf、pys就是其中的城市、全拼、首字母
		db.execSQL("CREATE TABLE IF NOT EXISTS city (id INTEGER PRIMARY KEY, province TEXT, name TEXT,"
				+ " number TEXT, pyf TEXT, allFristPY TEXT, pys TEXT, hot INTEGER DEFAULT 0)");
		return db;
	}
}
