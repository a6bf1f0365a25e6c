/*
 * Holds the display and pricing data for one scenic spot as strings: ids, location parts,
 * coordinates, level fields, three prices, two descriptions, three image references and a
 * verification code. Accessors only store and return values, with no parsing or cross-checks. So
 * for example the three prices and the three image fields are independent and must be kept
 * consistent by whoever fills them.
 */
package com.braritia.distribute.bean;

public class Scene {
	/**
	 * This is an ordinary per-instance int with accessors, not the static final long that Java
	 * serialization looks for, and the class does not implement Serializable. It behaves like any
	 * other property, defaults to 0 and is set only through setSerialVersionUID.
	 */
	private int  serialVersionUID ;// 序列化验证值
	/**
	 * id and sceneId are two separate strings; nothing here ties one to the other.
	 */
	private String id;//景区编号
	private String city;
	private String sceneId;//景区内编号
	private String altitude;//景区海拔
	private String sceneName;       //景区名字,
private String latitude;//景区纬度
private String standard;//景区级别角标
/**
 * price, market_price and retail_price are kept apart with no ordering between them, so code that
 * compares them must parse each string first.
 */
private String price;
private String market_price;//市场价格
private String retail_price;//零售价格
private String supplierDescription;//描述
private String county;
private String sceneAddress;
/**
 * sceneImageUrl, sceneImage and picName are three separate image fields, and setting one leaves
 * the others untouched.
 */
private String sceneImageUrl;//景区图片url
	private String sceneDescription;// 描述
	/**
	 * sceneLevel and standard are also separate fields, set independently.
	 */
	private String sceneLevel;// 景区级别
	private String sceneImage;//景区图片
	private String province;
	private String picName;//景区图片名

	/**
	 * Stored and returned as given, with no format check.
	 */
	private String verificationCode;//核销码
	/**
	 * @return 返回 verificationCode。
	 */
	public String getVerificationCode() {
		return verificationCode;
	}

	/**
	 * 设置verificationCode。
	 * @param verificationCode 要设置的 verificationCode。
	 */
	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public String getSceneAddress() {
		return sceneAddress;
	}

	public void setSceneAddress(String sceneAddress) {
		this.sceneAddress = sceneAddress;
	}

	public String getSceneImageUrl() {
		return sceneImageUrl;
	}

	public void setSceneImageUrl(String sceneImageUrl) {
		this.sceneImageUrl = sceneImageUrl;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getAltitude() {
		return altitude;
	}

	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return 返回 sceneId。
	 */
	public String getSceneId() {
		return sceneId;
	}

	/**
	 * 设置sceneId。
	 * @param sceneId 要设置的 sceneId。
	 */
	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}
	/**
	 * @return 返回 sceneDescription。
	 */
	public String getSceneDescription() {
		return sceneDescription;
	}

	/**
	 * 设置sceneDescription。
	 * @param sceneDescription 要设置的 sceneDescription。
	 */
	public void setSceneDescription(String sceneDescription) {
	    this.sceneDescription = sceneDescription;
	}

	/**
	 * @return 返回 retail_price。
	 */
	public String getRetail_price() {
		return retail_price;
	}
	/**
	 * 设置retail_price。
	 * @param retail_price 要设置的 retail_price。
	 */
	public void setRetail_price(String retail_price) {
		this.retail_price = retail_price;
	}

	/**
	 * @return 返回 sceneLevel。
	 */
	public String getSceneLevel() {
		return sceneLevel;
	}
	/**
	 * 设置sceneLevel。
	 * @param sceneLevel 要设置的 sceneLevel。
	 */
	public void setSceneLevel(String sceneLevel) {
		this.sceneLevel = sceneLevel;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}

	public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}

	public String getMarket_price() {
			return market_price;
		}
		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}

	public String getSupplierDescription() {
			return supplierDescription;
		}
		public void setSupplierDescription(String supplierDescription) {
			this.supplierDescription = supplierDescription;
		}


	public String getCounty() {
			return county;
		}
		public void setCounty(String county) {
			this.county = county;
		}


	public String getSceneImage() {
		return sceneImage;
	}
	public void setSceneImage(String sceneImage) {
		this.sceneImage = sceneImage;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}


	public int getSerialVersionUID() {
		return serialVersionUID;
	}

	public void setSerialVersionUID(int serialVersionUID) {
		this.serialVersionUID = serialVersionUID;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}
}
