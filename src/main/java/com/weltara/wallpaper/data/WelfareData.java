/*
 * Holds one goods entry with its price, links, shop details and service text, built from a JSON
 * object by SetBaseData. SetBaseData keeps the object for GetJsonBaseData and passes each key
 * through its setter. Some setters reshape the value: the price gets a currency prefix, and the
 * goods link gets an image-host prefix when it is a relative path. GetIsShow turns the stored flag
 * into a boolean.
 */
package com.weltara.wallpaper.data;

import com.weltara.wallpaper.manage.BasicsAttribute;

import org.json.JSONException;
import org.json.JSONObject;

public class WelfareData {
	private String m_sID = "";
	private String m_sGoodsName = "";
	private String m_sGoodsDesc = "";
	private String m_sGoodsPrice = "";
	private String m_sGoodsPicUrl = ""; 
	private String m_sGoodsUrl = "";
	private String m_sGoodsHot = ""; // 商品热度
	private String m_sShopName = ""; // 商品图片来源名称
	private String m_sShopUrl = ""; // 商品图片来源网址
	private String m_sShopLogoUrl = ""; // 商品图片来源LOGO
	private String m_sServiceTime = "";
	private String m_sServicedesc = "";
	private String m_sIsShow = "";

	private JSONObject m_JsonBaseData = null;
	
	public void SetID(String value) {
		m_sID = value;
	}
	
	public String GetID() {
		return m_sID;
	}
	
	public void SetGoodsName(String value) {
		m_sGoodsName = value;
	}
	
	public String GetGoodsName() {
		return m_sGoodsName;
	}
	
	public void SetGoodsDesc(String value) {
		m_sGoodsDesc = value;
	}
	
	public String GetGoodsDesc() {
		return m_sGoodsDesc;
	}
	
	public void SetGoodsPrice(String value) {
		// Stores a display string, not a number: 12.5 becomes "￥ 12.5", and a missing price gives
		// "￥ ".
		m_sGoodsPrice = "￥ " + value;
	}
	
	public String GetGoodsPrice() {
		return m_sGoodsPrice;
	}
	
	public void SetGoodsUrl(String value) {
		// A value longer than five characters that does not start with http is prefixed with
		// BasicsAttribute.HTTPIMG. Values of five characters or fewer, including empty ones, are
		// stored unchanged, whereas the ShareState picture setters leave their field as it was.
		if (value.length() > 5) {
			if (value.substring(0, 4).equals("http"))
				m_sGoodsUrl = value;
			else
				m_sGoodsUrl = BasicsAttribute.HTTPIMG + value;
		} else
			m_sGoodsUrl = value;
	}
	
	public String GetGoodsUrl() {
		return m_sGoodsUrl;
	}
	
	/**
	 * Resolves the value with the same rule as SetGoodsUrl.
	 */
	public void SetGoodsPicUrl(String value) {
		if (value.length() > 5) {
			if (value.substring(0, 4).equals("http"))
				m_sGoodsPicUrl = value;
			else
				m_sGoodsPicUrl = BasicsAttribute.HTTPIMG + value;
		} else
			m_sGoodsPicUrl = value;
	}
	
	public String GetGoodsPicUrl() {
		return m_sGoodsPicUrl;
	}
	
	public void SetGoodsHot(String value) {
		m_sGoodsHot =  value;
	}
	
	public String GetGoodsHot() {
		return m_sGoodsHot;
	}
	
	public void SetShopName(String value) {
		m_sShopName =  value;
	}
	
	public String GetShopName() {
		return m_sShopName;
	}
	
	public void SetShopUrl(String value) {
		m_sShopUrl =  value;
	}
	
	public String GetShopUrl() {
		return m_sShopUrl;
	}
	
	public void SetShopLogoUrl(String value) {
		m_sShopLogoUrl =  value;
	}
	
	public String GetShopLogoUrl() {
		return m_sShopLogoUrl;
	}
	
	public void SetServiceTime(String value) {
		m_sServiceTime = value;
	}
	
	public String GetServiceTime() {
		return m_sServiceTime;
	}
	
	public void SetServicedesc(String value) {
		m_sServicedesc = value;
	}
	
	public String GetServicedesc() {
		return m_sServicedesc;
	}
	
	public void SetIsShow(String value) {
		m_sIsShow = value;
	}
	
	/**
	 * True only for the exact string 1; an empty value, 0 or any other value reads as false.
	 */
	public boolean GetIsShow() {
		return m_sIsShow.equals("1");
	}
	
	public JSONObject GetJsonBaseData() {
		return m_JsonBaseData;
	}
	
	/**
	 * temp must not be null; a missing key becomes an empty string through optString before it
	 * reaches its setter.
	 */
	public void SetBaseData(JSONObject temp) throws JSONException {
		m_JsonBaseData = temp;
		
		SetID(temp.optString("id"));
		SetGoodsName(temp.optString("goods_name"));
		SetGoodsDesc(temp.optString("goods_desc"));
		SetGoodsPrice(temp.optString("goods_price"));
		SetGoodsUrl(temp.optString("goods_url"));
		SetGoodsHot(temp.optString("goods_hot"));
		SetShopName(temp.optString("shop_name"));
		SetShopUrl(temp.optString("shop_url"));
		SetShopLogoUrl(temp.optString("shop_logo_url"));
		SetServicedesc(temp.optString("service_desc"));
		SetServiceTime(temp.optString("service_time"));
		SetIsShow(temp.optString("is_show"));
		
	}
}
