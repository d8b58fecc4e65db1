/*
 * Singleton that keeps two maps from user ID to BasePicGroup, one behind GetUserSub and one behind
 * GetUserPicGather. Both getters go through UserInfoManage.GetGroup, so an unknown uid gets a new
 * empty group stored and returned, never null.
 */
package com.weltara.wallpaper.manage;

import java.util.HashMap;

/**
 * The bags the current user follows or made, by user ID.
 */
public class MyUserInfoManage {
	static private MyUserInfoManage m_oInstance = null;

	static public MyUserInfoManage GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new MyUserInfoManage();
		}
		return m_oInstance;
	}

	private HashMap<String, BasePicGroup> m_mUserSub = new HashMap<String, BasePicGroup>();
	private HashMap<String, BasePicGroup> m_mUserPicGather = new HashMap<String, BasePicGroup>();

	public BasePicGroup GetUserSub(String uid) {
		return UserInfoManage.GetGroup(m_mUserSub, uid);
	}

	public BasePicGroup GetUserPicGather(String uid) {
		return UserInfoManage.GetGroup(m_mUserPicGather, uid);
	}
}
