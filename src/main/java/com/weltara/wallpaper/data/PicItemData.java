/*
 * Holds one picture entry loaded from a JSON record by SetData, together with the ID of the bag it
 * was loaded for. The large and small picture URLs get the image base address prefixed when longer
 * than five characters and not starting with "http". The uploader's avatar gets the user-head base
 * address in the same way. Clean resets every field except the kept JSON object.
 */
package com.weltara.wallpaper.data;

import com.weltara.wallpaper.manage.BasicsAttribute;

import org.json.JSONException;
import org.json.JSONObject;

public class PicItemData {
	private String m_sAttachPicBagID = "";
	private String m_sID = "";
	private String m_sBPicUrl = "";
	private String m_sSPicUrl = "";
	private int m_nBPicWidth = 0;
	private int m_nBPicHeight = 0;
	private String m_sHot = "";
	private int m_nSize = 0;
	private String m_sTag = "";
	private boolean m_bIsLike = false;
	private String m_sUpUserID = "";
	private String m_sUpUserName = "";
	private String m_sUpUserHeadImgUrl = "";
	private JSONObject m_JsonData = null;

	public void SetAttachPicBagID(String s){
		m_sAttachPicBagID = s;
	}
	public String GetAttachPicBagID() {
		return m_sAttachPicBagID;
	}
	
	public void SetID(String s) {
		m_sID = s;
	}

	public String GetID() {
		return m_sID;
	}

	/**
	 * With "p/1.jpg" (seven characters, no "http" start) the stored URL is the HTTPIMG prefix plus
	 * "p/1.jpg". A five-character value such as "x.png" is stored unchanged.
	 */
	public void SetBPicUrl(String s) {
		if (s.length() > 5) {
			if (s.substring(0, 4).equals("http")) {
				m_sBPicUrl = s;
			} else {
				m_sBPicUrl = BasicsAttribute.HTTPIMG + s;
			}
		} else {
			m_sBPicUrl = s;
		}
	}

	public String GetBPicUrl() {
		return m_sBPicUrl;
	}

	public void SetSPicUrl(String s) {
		if (s.length() > 5) {
			if (s.substring(0, 4).equals("http")) {
				m_sSPicUrl = s;
			} else {
				m_sSPicUrl = BasicsAttribute.HTTPIMG + s;
			}
		} else {
			m_sSPicUrl = s;
		}
	}

	public String GetSPicUrl() {
		return m_sSPicUrl;
	}

	public void SetBPicWidth(int n) {
		m_nBPicWidth = n;
	}

	public int GetBPicWidth() {
		return m_nBPicWidth;
	}
	
	public void SetBPicHeight(int n) {
		m_nBPicHeight = n;
	}

	public int GetBPicHeight() {
		return m_nBPicHeight;
	}

	public void SetHot(String s) {
		m_sHot = s;
	}

	public String GetHot() {
		return m_sHot;
	}

	/**
	 * Turns the hot text into an integer, adds one and writes it back through SetHot. "9" becomes
	 * "10", and non-numeric text fails the parse.
	 */
	public void SetClickHot() {
		int n = Integer.valueOf(m_sHot);

		n++;

		SetHot(String.valueOf(n));
	}

	public void SetSize(int n) {
		m_nSize = n;
	}

	public int GetSize() {
		return m_nSize;
	}

	public void SetTag(String s) {
		m_sTag = s;
	}

	public String GetTag() {
		return m_sTag;
	}

	public void SetIsLike(String s) {
		m_bIsLike = s.equals("1");
	}

	public Boolean GetIsLike() {
		return m_bIsLike;
	}

	public void SetUpUserID(String s) {
		m_sUpUserID = s;
	}

	public String GetUpUserID() {
		return m_sUpUserID;
	}

	public void SetUpUserName(String s) {
		m_sUpUserName = s;
	}

	public String GetUpUserName() {
		return m_sUpUserName;
	}

	/**
	 * Relative avatar paths get the HTTPUSERHEAD prefix rather than HTTPIMG.
	 */
	public void SetUpUserHeadImgUrl(String s) {
		if (s.length() > 5) {
			if (s.substring(0, 4).equals("http")) {
				m_sUpUserHeadImgUrl = s;
			} else {
				m_sUpUserHeadImgUrl = BasicsAttribute.HTTPUSERHEAD + s;
			}
		} else {
			m_sUpUserHeadImgUrl = s;
		}
	}

	public String GetUpUserHeadImgUrl() {
		return m_sUpUserHeadImgUrl;
	}

	public JSONObject GetJson() {
		return m_JsonData;
	}

	public void Clean() {
		m_sAttachPicBagID = "";
		m_sID = "";
		m_sBPicUrl = "";
		m_sSPicUrl = "";
		m_nBPicWidth = 0;
		m_nBPicHeight = 0;
		m_sHot = "";
		m_nSize = 0;
		m_sTag = "";
		m_bIsLike = false;
		m_sUpUserID = "";
		m_sUpUserName = "";
		m_sUpUserHeadImgUrl = "";
	}

	/**
	 * Integer fields come through optInt, so a missing or non-numeric key gives 0, while string
	 * fields default to empty.
	 */
	public void SetData(JSONObject temp, String picbagid) throws JSONException {
		m_JsonData = temp;
		
		SetAttachPicBagID(picbagid);
		
		SetID(temp.optString("id"));
		SetBPicUrl(temp.optString("pic_url_1"));
		SetSPicUrl(temp.optString("pic_url_2"));
		SetBPicWidth(temp.optInt("pic_width"));
		SetBPicHeight(temp.optInt("pic_height"));
		SetHot(temp.optString("hot"));
		SetSize(temp.optInt("pic_size"));
		SetTag(temp.optString("pic_tags"));
		// The like flag is read from the is_hot key; only "1" counts as liked.
		SetIsLike(temp.optString("is_hot"));
		SetUpUserID(temp.optString("user_id"));
		SetUpUserName(temp.optString("user_nickname"));
		SetUpUserHeadImgUrl(temp.optString("user_pic"));
	}
}
