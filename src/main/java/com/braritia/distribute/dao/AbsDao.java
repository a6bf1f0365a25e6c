/*
 * Generic ORMLite data-access base. Each write method looks up a Dao for the entity's runtime
 * class through the shared DBHelper, then forwards create, update, createOrUpdate or delete to it.
 * query builds an AND-ed equality filter and returns the first matching row.
 */
package com.braritia.distribute.dao;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.Where;
import com.braritia.distribute.crash.CrashApplication;

import java.sql.SQLException;

/**
 *         ormlite 操作数据库 的抽象类
 */
public class AbsDao<T> {

	/**
	 * Obtained from OpenHelperManager with CrashApplication.app each time a subclass instance is
	 * constructed.
	 */
	protected DBHelper dbHelper = OpenHelperManager.getHelper(CrashApplication.app, DBHelper.class);

	public void create(T t) throws SQLException {
		@SuppressWarnings("unchecked")
		Class<T> ct = (Class<T>) t.getClass();
		dbHelper.getDaoI(ct).create(t);
	}

	public void update(T t) throws SQLException {
		@SuppressWarnings("unchecked")
		Class<T> ct = (Class<T>) t.getClass();
		dbHelper.getDaoI(ct).update(t);
	}

	public void createOrUpdate(T t) throws SQLException {
		@SuppressWarnings("unchecked")
		Class<T> ct = (Class<T>) t.getClass();
		dbHelper.getDaoI(ct).createOrUpdate(t);
	}

	public void delete(T t) throws SQLException {
		@SuppressWarnings("unchecked")
		Class<T> ct = (Class<T>) t.getClass();
		dbHelper.getDaoI(ct).delete(t);
	}

	/**
	 * Returns null when nothing matches or when a SQLException is raised; the exception is
	 * printed, not rethrown.
	 */
	public T query(Class<T> clazz, String column1, Object value1, Object... pairs) {
		T t = null;
		try {
			Dao<T, Integer> dao = dbHelper.getDaoI(clazz);
			Where<T, Integer> where = dao.queryBuilder().where();
			where.eq(column1, value1);
			// 其余条件按 列名, 值 成对给出
			if (pairs != null && pairs.length % 2 == 0) {
				for (int i = 0, length = pairs.length; i < length; i++) {
					// i is advanced here and again by the loop header, so it steps two per pair.
					// For length 4, i becomes 1 and uses pairs[0] and pairs[1], then becomes 3 and
					// uses pairs[2] and pairs[3], then stops at 4.
					++i;
					where.and().eq(pairs[i - 1].toString(), pairs[i]);
				}
			}
			PreparedQuery<T> pq = where.prepare();
			t = dao.queryForFirst(pq);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return t;
	}
}
