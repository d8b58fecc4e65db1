/*
 * Singleton owning one UserData for the app's run. Screens share the object that GetUserData
 * returns, and IsMe tells whether a user ID equals that user's ID.
 */
package com.weltara.wallpaper.user;

import android.content.Context;

/**
 * The current user: a guest (ID "0") until a login, which this app does not hold.
 */
public class UserCenter {
	static private UserCenter m_oInstance = null;

	/**
	 * The context is not needed (CBackHttpData passes null).
	 */
	static public UserCenter GetInstance(Context c) {
		if (m_oInstance == null) {
			m_oInstance = new UserCenter();
		}
		return m_oInstance;
	}

	private UserData m_oUserData = new UserData();

	public UserData GetUserData() {
		return m_oUserData;
	}

	public boolean IsMe(String uid) {
		return m_oUserData.GetID().equals(uid);
	}
}
