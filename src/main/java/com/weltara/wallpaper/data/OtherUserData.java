/*
 * Extends the shared user data with a link count. SetData fills ID, name, picture URL and count
 * from a JSON user record and keeps that record. Clean empties those four values and drops the
 * record.
 */
package com.weltara.wallpaper.data;

import android.content.Context;

import com.weltara.wallpaper.user.UserCenter;
import com.weltara.wallpaper.user.UserData;

import org.json.JSONObject;

public class OtherUserData extends UserData {

	public String m_sLinkNum = "";

	public JSONObject m_JsonData = null;

	public void SetLinkNum(String s) {
		m_sLinkNum = s;
	}

	public String GetLinkNum() {
		return m_sLinkNum;
	}

	/**
	 * Compares against the signed-in user's ID taken from the UserCenter singleton, using exact
	 * string equality.
	 */
	public boolean IsMyUserID(Context c, String Userid) {
		return UserCenter.GetInstance(c).GetUserData().GetID().equals(Userid);
	}

	public JSONObject GetJson() {
		return m_JsonData;
	}

	public void SetData(JSONObject temp) {
		m_JsonData = temp;

		SetID(temp.optString("user_id"));
		SetName(temp.optString("user_nickname"));
		SetPicUrl(temp.optString("user_pic"));
		SetLinkNum(temp.optString("hot"));
	}

	public void Clean() {
		m_JsonData = null;
		SetID("");
		SetName("");
		SetPicUrl("");
		SetLinkNum("");
	}
}
