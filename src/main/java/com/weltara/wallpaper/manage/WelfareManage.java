/*
 * Lazily created singleton that appends WelfareData entries to one list in arrival order, with no
 * duplicate check and no clear.
 */
package com.weltara.wallpaper.manage;

import com.weltara.wallpaper.data.WelfareData;

import java.util.ArrayList;

public class WelfareManage {
	static private WelfareManage m_oInstance = null;

	static public WelfareManage GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new WelfareManage();
		}
		return m_oInstance;
	}

	private ArrayList<WelfareData> m_zList = new ArrayList<WelfareData>();

	public void AddList(WelfareData data) {
		m_zList.add(data);
	}
}
