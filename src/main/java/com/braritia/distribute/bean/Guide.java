package com.braritia.distribute.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 导游信息类
 */
public class Guide {

	/**
	 * Name of the id column for queries. It must equal the field name guideId, because ORMLite
	 * names columns after fields unless told otherwise.
	 */
	public static final String GUIDE_ID = "guideId";
	
	/**
	 * Primary key, so ORMLite finds, updates and deletes rows by this value. It must be set before
	 * create or update.
	 */
	@DatabaseField(id = true,uniqueIndex = true)
	private String guideId;
	@DatabaseField
	private String guideName;
	@DatabaseField
	private String guideIdCard;
	@DatabaseField
	private String guideCardNum;// 导游证证号码
	@DatabaseField
	private String guidePhoneNum;// 联系电话
	@DatabaseField
	private String guideEmail;
	@DatabaseField
	private String guideState;// 审核状态
	@DatabaseField
	private String guideDescription;// 描述

	/**
	 * @return 返回 guideId。
	 */
	public String getGuideId() {
		return guideId;
	}

	/**
	 * 设置guideId。
	 * @param guideId 要设置的 guideId。
	 */
	public void setGuideId(String guideId) {
		this.guideId = guideId;
	}

	/**
	 * @return 返回 guideName。
	 */
	public String getGuideName() {
		return guideName;
	}

	/**
	 * 设置guideName。
	 * @param guideName 要设置的 guideName。
	 */
	public void setGuideName(String guideName) {
		this.guideName = guideName;
	}

	/**
	 * @return 返回 guideIdCard。
	 */
	public String getGuideIdCard() {
		return guideIdCard;
	}

	/**
	 * 设置guideIdCard。
	 * @param guideIdCard 要设置的 guideIdCard。
	 */
	public void setGuideIdCard(String guideIdCard) {
		this.guideIdCard = guideIdCard;
	}

	/**
	 * @return 返回 guideCardNum。
	 */
	public String getGuideCardNum() {
		return guideCardNum;
	}

	/**
	 * 设置guideCardNum。
	 * @param guideCardNum 要设置的 guideCardNum。
	 */
	public void setGuideCardNum(String guideCardNum) {
		this.guideCardNum = guideCardNum;
	}

	/**
	 * @return 返回 guidePhoneNum。
	 */
	public String getGuidePhoneNum() {
		return guidePhoneNum;
	}

	/**
	 * 设置guidePhoneNum。
	 * @param guidePhoneNum 要设置的 guidePhoneNum。
	 */
	public void setGuidePhoneNum(String guidePhoneNum) {
		this.guidePhoneNum = guidePhoneNum;
	}

	/**
	 * @return 返回 guideEmail。
	 */
	public String getGuideEmail() {
		return guideEmail;
	}

	/**
	 * 设置guideEmail。
	 * @param guideEmail 要设置的 guideEmail。
	 */
	public void setGuideEmail(String guideEmail) {
		this.guideEmail = guideEmail;
	}

	/**
	 * @return 返回 guideState。
	 */
	public String getGuideState() {
		return guideState;
	}

	/**
	 * 设置guideState。
	 * @param guideState 要设置的 guideState。
	 */
	public void setGuideState(String guideState) {
		this.guideState = guideState;
	}

	/**
	 * @return 返回 guideDescription。
	 */
	public String getGuideDescription() {
		return guideDescription;
	}

	/**
	 * 设置guideDescription。
	 * @param guideDescription 要设置的 guideDescription。
	 */
	public void setGuideDescription(String guideDescription) {
		this.guideDescription = guideDescription;
	}

}
