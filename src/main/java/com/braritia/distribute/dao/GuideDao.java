/*
 * Guide persistence built on AbsDao. Saving inserts or updates one guide, deleting removes every
 * Guide row, and lookup returns the first guide whose guideId column equals the given id.
 */
package com.braritia.distribute.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.braritia.distribute.bean.Guide;

import java.sql.SQLException;

/**
 *         Guide 对象的crud操作
 */
public class GuideDao extends AbsDao<Guide> {
	/**
	 * 保存登录信息
	 * 
	 * @param guide
	 */
	public void saveGuide(Guide guide) {
		try {
			this.createOrUpdate(guide);
		} catch (SQLException e) {
			// Save failures surface as RuntimeException, whereas delete and lookup only print
			// their exceptions.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 清除登录信息
	 */
	public void deleteGuide() {
		DeleteBuilder<Guide, Integer> qb;
		try {
			Dao<Guide, Integer> dao = dbHelper.getDaoI(Guide.class);
			qb = dao.deleteBuilder();
			// A DeleteBuilder with no where clause removes all Guide rows.
			qb.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public Guide getGuideByUserId(String userId) {
		Guide guide = null;
		try {
			Dao<Guide, Integer> dao = dbHelper.getDaoI(Guide.class);

			QueryBuilder<Guide, Integer> qb = dao.queryBuilder();

			qb.where().eq("guideId", userId);

			// Null when no row matches or when the query fails.
			guide = qb.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return guide;

	}
}
