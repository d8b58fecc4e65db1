/*
 * Singleton holding one OtherUserData and two maps from user ID to BasePicGroup. GetGroup is
 * static and package-private so that MyUserInfoManage can reuse it on its own maps.
 */
package com.weltara.wallpaper.manage;

import com.weltara.wallpaper.data.OtherUserData;

import java.util.HashMap;

/**
 * Another user's profile, and the bags each user follows or made, by user ID.
 */
public class UserInfoManage {
	static private UserInfoManage m_oInstance = null;

	static public UserInfoManage GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new UserInfoManage();
		}
		return m_oInstance;
	}

	private OtherUserData m_oOtherUserData = new OtherUserData();
	private HashMap<String, BasePicGroup> m_mUserSub = new HashMap<String, BasePicGroup>();
	private HashMap<String, BasePicGroup> m_mUserPicGather = new HashMap<String, BasePicGroup>();

	public OtherUserData GetOtherUserdData() {
		return m_oOtherUserData;
	}

	public BasePicGroup GetUserSub(String uid) {
		return GetGroup(m_mUserSub, uid);
	}

	public BasePicGroup GetUserPicGather(String uid) {
		return GetGroup(m_mUserPicGather, uid);
	}

	/**
	 * Get-or-create: an unknown uid gets a new empty group stored under it. Even null is stored,
	 * since HashMap accepts a null key. Callers never see null, and repeated calls share one
	 * group.
	 */
	static BasePicGroup GetGroup(HashMap<String, BasePicGroup> map, String uid) {
		BasePicGroup group = map.get(uid);
		if (group == null) {
			group = new BasePicGroup();
			map.put(uid, group);
		}
		return group;
	}
}
