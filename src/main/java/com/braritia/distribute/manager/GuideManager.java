/*
 * Keeps guide records in the local store through GuideDao. addGuide inserts a guide, or overwrites
 * the stored one that has the same id. The setters load the current guide for Constant.guideId,
 * change one field and write it back. Every SQLException from GuideDao is rethrown as an unchecked
 * RuntimeException, so callers never handle checked exceptions.
 */
package com.braritia.distribute.manager;

import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Guide;
import com.braritia.distribute.dao.GuideDao;

import java.sql.SQLException;

public class GuideManager{
    private static final String TAG = "AccountManager";
    private GuideDao guideDao = new GuideDao();

    public void addGuide(Guide guide){
        GuideDao guideDao = new GuideDao();// 本地的数据库
        // The lookup key is guide.getGuideId(). If a record exists, every field is copied onto the
        // stored object and written with update; if not, the given object is inserted as it is.
        Guide g = getGuideByUserId(guide.getGuideId()); // 更具userId查询
        if (g != null){
        	g.setGuideCardNum(guide.getGuideCardNum());
        	g.setGuideDescription(guide.getGuideDescription());
        	g.setGuideEmail(guide.getGuideEmail());
        	g.setGuideId(guide.getGuideId());
        	g.setGuideIdCard(guide.getGuideIdCard());
        	g.setGuideName(guide.getGuideName());
        	g.setGuidePhoneNum(guide.getGuidePhoneNum());
            g.setGuideState(guide.getGuideState());
            try {
            	guideDao.update(g);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
        }else{
        	try {
				guideDao.create(guide);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
        }
    }

    private Guide getGuideByUserId(String userId){
        GuideDao guideDao = new GuideDao();
        return guideDao.getGuideByUserId(userId);
    }

    public Guide getCurGuide(){
        return getGuideByUserId(Constant.guideId);
    }

    /**
     * Needs a stored guide for Constant.guideId: if getCurGuide returns null, the setter call
     * throws NullPointerException before any write. setEmail and setDescription follow the same
     * steps.
     */
    public void setMobile(String guidePhoneNum) {
        Guide g = getCurGuide();
        g.setGuidePhoneNum(guidePhoneNum);
        try {
        	guideDao.update(g);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
    }

    public void setEmail(String guideEmail) {
        Guide g = getCurGuide();
        g.setGuideEmail(guideEmail);
        try {
        	guideDao.update(g);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
    }

    public void setDescription(String guideDescription) {
        Guide g = getCurGuide();
        g.setGuideDescription(guideDescription);
        try {
        	guideDao.update(g);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
    }
}
