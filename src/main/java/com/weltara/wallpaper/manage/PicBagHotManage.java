/*
 * Singleton list of OtherUserData filled through AddHotUserData. Entries are appended with no ID
 * check, so Clear must run before a new set is loaded, or the old users stay counted in
 * HotUserListSize.
 */
package com.weltara.wallpaper.manage;

import com.weltara.wallpaper.data.OtherUserData;

import java.util.ArrayList;

/**
 * The hot users of the open bag.
 */
public class PicBagHotManage {
	static private PicBagHotManage m_oInstance = null;

	static public PicBagHotManage GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new PicBagHotManage();
		}
		return m_oInstance;
	}

	private ArrayList<OtherUserData> m_zHotUserList = new ArrayList<OtherUserData>();

	public void AddHotUserData(OtherUserData data) {
		m_zHotUserList.add(data);
	}

	public int HotUserListSize() {
		return m_zHotUserList.size();
	}

	public void Clear() {
		m_zHotUserList.clear();
	}
}
