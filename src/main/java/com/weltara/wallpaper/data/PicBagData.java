/*
 * Models one picture bag built from two JSON records. SetBaseData fills the bag's own fields, and
 * SetAdminUserData fills the owning user's ID, name and avatar. Relative image paths become full
 * URLs by prefixing a base address from BasicsAttribute, while values starting with "http" are
 * kept as they are. Flag values arriving as strings are turned into booleans or compared with
 * fixed codes by the Is... checks. Both loaders write the admin user ID, so whichever runs later
 * decides its value.
 */
package com.weltara.wallpaper.data;

import android.content.Context;

import com.weltara.wallpaper.manage.BasicsAttribute;
import com.weltara.wallpaper.user.UserCenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PicBagData {
	/**
	 * Sort codes compared against the topic_sort_id value; only IP is checked, in IsIP.
	 */
	enum PicTypeIdx {
		IP("1"), COS("2"), SB("3"), COMIC("4"), GS("5"), JS("6");
		private String idx = "";

		private PicTypeIdx(String s) {
			idx = s;
		}
	}

	/**
	 * Type codes compared against topic_type_id; DEAFULE's "1" marks the default bag in
	 * IsDeafultPicBag.
	 */
	enum MyTypeIdx {
		DEAFULE("1");
		private String idx = "";

		private MyTypeIdx(String s) {
			idx = s;
		}
	}

	private String m_sID = "";
	private int m_nAttach = 0;
	private String m_sName = "";
	private String m_sDesc = "";
	private int m_nLv = 0;
	/**
	 * Starts at 30 and changes only through SetMaxBagNum; no loader sets it.
	 */
	private int m_nMaxBagNum = 30;
	private int m_nCurBagNum = 0;
	private String m_sPicUrl = "";
	private String m_sToPicSortId = "";
	private String m_sToPicTypeId = "";
	private String m_sToPicSystemId = "";
	private String m_sToPicAdminUserId = "";
	private String m_sToPicAdminUserName = "";
	private String m_sToPicAdminUserPicUrl = "";
	private boolean m_bIsCollect = false;
	private String m_sHot = "";
	private String m_sPicGatherHeadUrl = "";

	private JSONObject m_JsonBaseData = null;
	private JSONObject m_JsonAdminData = null;
	/**
	 * Free-form key/value extras; GetOtherInfo returns null for a key never set, and putting an
	 * existing key replaces its value.
	 */
	private HashMap<String, String> m_mOtherInfo = new HashMap<String, String>();

	public void SetOtherInfo(String key, String value) {
		m_mOtherInfo.put(key, value);
	}

	public String GetOtherInfo(String key) {
		return m_mOtherInfo.get(key);
	}

	public void SetID(String s) {
		m_sID = s;
	}

	public String GetID() {
		return m_sID;
	}

	public void SetName(String s) {
		m_sName = s;
	}

	public String GetName() {
		return m_sName;
	}

	public void SetDesc(String s) {
		m_sDesc = s;
	}

	public String GetDesc() {
		return m_sDesc;
	}

	public void SetAttach(int n) {
		m_nAttach = n;
	}

	public int GetAttach() {
		return m_nAttach;
	}

	public void SetLv(int n) {
		m_nLv = n;
	}

	public int GetLv() {
		return m_nLv;
	}

	public void SetMaxBagNum(int n) {
		m_nMaxBagNum = n;
	}

	public int GetMaxBagNum() {
		return m_nMaxBagNum;
	}

	public void SetCurBagNum(int n) {
		m_nCurBagNum = n;
	}

	public void AddCurBagNum() {
		m_nCurBagNum++;
	}

	public int GetCurBagNum() {
		return m_nCurBagNum;
	}

	public void SetPicUrl(String s) {
		if (s.length() > 5) {
			if (s.substring(0, 4).equals("http")) {
				m_sPicUrl = s;
			} else {
				m_sPicUrl = BasicsAttribute.HTTPIMG + s;
			}
		} else {
			m_sPicUrl = s;
		}
	}

	public String GetPicUrl() {
		return m_sPicUrl;
	}

	public void SetToPicSortId(String s) {
		m_sToPicSortId = s;
	}

	public String GetToPicSortId() {
		return m_sToPicSortId;
	}

	public void SetToPicTypeId(String s) {
		m_sToPicTypeId = s;
	}

	public String GetToPicTypeId() {
		return m_sToPicTypeId;
	}

	public void SetToPicSystemId(String s) {
		m_sToPicSystemId = s;
	}

	public String GetToPicSystemId() {
		return m_sToPicSystemId;
	}

	public void SetToPicAdminUserId(String s) {
		m_sToPicAdminUserId = s;
	}

	public String GetToPicAdminUserId() {
		return m_sToPicAdminUserId;
	}

	public void SetToPicAdminUserName(String s) {
		m_sToPicAdminUserName = s;
	}

	public String GetToPicAdminUserName() {
		return m_sToPicAdminUserName;
	}

	/**
	 * Same expansion as SetPicUrl, but relative paths get the user-head base address instead of
	 * the image one.
	 */
	public void SetToPicAdminUserPicUrl(String s) {
		if (s.length() > 5) {
			if (s.substring(0, 4).equals("http")) {
				m_sToPicAdminUserPicUrl = s;
			} else {
				m_sToPicAdminUserPicUrl = BasicsAttribute.HTTPUSERHEAD + s;
			}
		} else {
			m_sToPicAdminUserPicUrl = s;
		}
	}

	public String GetToPicAdminUserPicUrl() {
		return m_sToPicAdminUserPicUrl;
	}

	public void SetHot(String s) {
		m_sHot = s;
	}

	public String GetHot() {
		return m_sHot;
	}

	/**
	 * Parses the stored hot count and stores it back incremented, so "41" becomes "42". The count
	 * must be numeric text for the parse to succeed.
	 */
	public void SetPicBagClickHot() {
		m_sHot = String.valueOf(Integer.valueOf(m_sHot) + 1);
	}

	/**
	 * Same expansion as SetPicUrl, using the image base address.
	 */
	public void SetPicGatherHeadUrl(String s) {
		if (s.length() > 5) {
			if (s.substring(0, 4).equals("http")) {
				m_sPicGatherHeadUrl = s;
			} else {
				m_sPicGatherHeadUrl = BasicsAttribute.HTTPIMG + s;
			}
		} else {
			m_sPicGatherHeadUrl = s;
		}
	}

	public String GetPicGatherHeadUrl() {
		return m_sPicGatherHeadUrl;
	}

	/**
	 * Only the exact string "1" marks the bag as collected; any other value clears the flag.
	 */
	public void SetIsCollect(String s) {
		m_bIsCollect = s.equals("1");
	}

	public Boolean GetIsCollect() {
		return m_bIsCollect;
	}

	public JSONObject GetJsonBaseData() {
		return m_JsonBaseData;
	}

	public JSONObject GetJsonAdminData() {
		return m_JsonAdminData;
	}

	/**
	 * pic_num is read with optInt, so a missing count gives 0. topic_admin_user_id fills the admin
	 * ID, which a later SetAdminUserData call overwrites.
	 */
	public void SetBaseData(JSONObject temp) throws JSONException {
		m_JsonBaseData = temp;

		SetID(temp.optString("id"));
		SetName(temp.optString("str_name"));
		SetPicUrl(temp.optString("pic_url"));
		SetToPicSortId(temp.optString("topic_sort_id"));
		SetToPicTypeId(temp.optString("topic_type_id"));
		SetToPicAdminUserId(temp.optString("topic_admin_user_id"));
		SetHot(temp.optString("hot"));
		SetPicGatherHeadUrl(temp.optString("head_url"));
		SetToPicSystemId(temp.optString("is_system"));
		SetCurBagNum(temp.optInt("pic_num"));
		SetDesc(temp.optString("topic_desc"));
	}

	public void SetAdminUserData(JSONObject temp) throws JSONException {
		m_JsonAdminData = temp;

		SetToPicAdminUserId(temp.optString("user_id"));
		SetToPicAdminUserName(temp.optString("user_nickname"));
		SetToPicAdminUserPicUrl(temp.optString("user_pic"));
	}

	public Boolean IsIP() {
		return m_sToPicSortId.equals(PicTypeIdx.IP.idx);
	}

	public Boolean IsSyStemPicBag() {
		return m_sToPicSystemId.equals("1");
	}

	/**
	 * An empty ID means no admin; otherwise the ID is parsed as an integer and must be above zero.
	 * "0" gives false and "12" gives true.
	 */
	public Boolean IsHaveAdminUser() {
		if (m_sToPicAdminUserId.equals(""))
			return false;
		return Integer.valueOf(m_sToPicAdminUserId) > 0;
	}

	public Boolean IsDeafultPicBag() {
		return m_sToPicTypeId.equals(MyTypeIdx.DEAFULE.idx);
	}

	/**
	 * True when the admin ID equals the signed-in user's ID from UserCenter.
	 */
	public Boolean IsMe(Context c) {
		return m_sToPicAdminUserId.equals(UserCenter.GetInstance(c)
				.GetUserData().GetID());
	}
}
