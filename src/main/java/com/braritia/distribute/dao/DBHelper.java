/*
 * ORMLite open helper for the database braritia_distribute_lb at schema version 1; it creates and
 * clears only the Guide table. On first creation it creates that table. On upgrade it empties the
 * table and then creates it only if it is missing, so stored rows are discarded rather than
 * migrated. getDaoI hands out Integer-keyed Daos to AbsDao and its subclasses.
 */
package com.braritia.distribute.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.braritia.distribute.bean.Guide;
import com.braritia.distribute.utils.LogUtil;

import java.sql.SQLException;

/**
 *         orm框架操作帮助
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Raising this value makes onUpgrade run, which empties the Guide table.
	 */
	public static final int CURRENT_VERSION = 1;

	private static final String TAG = "DBHelper";

	public DBHelper(Context context) {
		super(context, "braritia_distribute_lb", null, CURRENT_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		LogUtil.i(TAG, "新版本:" + CURRENT_VERSION);
		createTable();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// The version is read from db rather than taken from the oldVersion argument, and update
		// does not use it.
		int oldV = db.getVersion();
		LogUtil.i(TAG, "老版本:" + oldV);
		update(db, oldV);
	}

	@SuppressWarnings("unused")
	private void update(SQLiteDatabase db, int from) {
		// Clearing and then calling createTableIfNotExists keeps the existing table structure, so
		// new Guide columns are not added on this path.
		clearTable();
		createTable();
	}

	private void clearTable() {
		try {
			TableUtils.clearTable(connectionSource, Guide.class);
		} catch (SQLException e) {
			// A failed clear is only printed, and table creation still goes ahead.
			e.printStackTrace();
		}
	}

	/**
	 * 创建表
	 */
	private void createTable() {
		try {
			TableUtils.createTableIfNotExists(connectionSource, Guide.class);
		} catch (SQLException e) {
			// Unlike clearTable, a creation failure is rethrown as RuntimeException, which aborts
			// onCreate or onUpgrade.
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> Dao<T, Integer> getDaoI(Class<T> clazz) throws SQLException {
		// The cast is unchecked; the caller's entity is taken to have an Integer id.
		return (Dao<T, Integer>) getDao(clazz);
	}
}
