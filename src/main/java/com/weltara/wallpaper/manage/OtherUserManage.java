/*
 * Lazily created singleton that appends OtherUserData entries to one list in the order given, with
 * no duplicate check and no way to clear it.
 */
package com.weltara.wallpaper.manage;

import com.weltara.wallpaper.data.OtherUserData;

import java.util.ArrayList;

public class OtherUserManage {
	static private OtherUserManage m_oInstance = null;

	static public OtherUserManage GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new OtherUserManage();
		}
		return m_oInstance;
	}

	private ArrayList<OtherUserData> m_zList = new ArrayList<OtherUserData>();

	public void AddList(OtherUserData data) {
		m_zList.add(data);
	}
}
