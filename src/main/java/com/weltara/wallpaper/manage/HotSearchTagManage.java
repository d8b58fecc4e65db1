/*
 * Lazily created singleton that keeps HotSaerchTagData in the order added. AddList appends every
 * entry, duplicates included, and the list lives as long as the instance.
 */
package com.weltara.wallpaper.manage;

import com.weltara.wallpaper.data.HotSaerchTagData;

import java.util.ArrayList;

public class HotSearchTagManage {
	static private HotSearchTagManage m_oInstance = null;

	static public HotSearchTagManage GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new HotSearchTagManage();
		}
		return m_oInstance;
	}

	private ArrayList<HotSaerchTagData> m_zList = new ArrayList<HotSaerchTagData>();

	public void AddList(HotSaerchTagData data) {
		m_zList.add(data);
	}
}
