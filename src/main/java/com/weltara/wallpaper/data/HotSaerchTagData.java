/*
 * Holds one tag entry. SetData keeps the given JSON object and copies its id and str_tag values
 * into the fields read by GetID and GetTag.
 */
package com.weltara.wallpaper.data;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSaerchTagData {

	private String m_sTag = "";
	private String m_sID = "";
	private JSONObject m_JsonData = null;

	public String GetTag() {
		return m_sTag;
	}

	public void SetTag(String s) {
		m_sTag = s;
	}

	public String GetID() {
		return m_sID;
	}

	public void SetID(String s) {
		m_sID = s;
	}

	public JSONObject GetJson() {
		return m_JsonData;
	}

	/**
	 * optString turns a missing key into an empty string, so absent fields leave empty values.
	 */
	public void SetData(JSONObject temp) throws JSONException {
		m_JsonData = temp;
		SetID(temp.optString("id"));
		SetTag(temp.optString("str_tag"));
	}
}
