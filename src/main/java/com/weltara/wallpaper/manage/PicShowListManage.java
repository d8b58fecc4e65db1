/*
 * Singleton map from ShowListType to PicListData. GetPicListData never returns null: a type's
 * first request stores an empty PicListData, and every later request for that type returns the
 * same object, so changes made through one caller are shared by all.
 */
package com.weltara.wallpaper.manage;

import com.weltara.wallpaper.data.PicListData;
import com.weltara.wallpaper.data.ShowListType;

import java.util.HashMap;

/**
 * One picture list per list type, made on first use.
 */
public class PicShowListManage {
	static private PicShowListManage m_oInstance = null;

	static public PicShowListManage GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new PicShowListManage();
		}
		return m_oInstance;
	}

	private HashMap<ShowListType, PicListData> m_mList = new HashMap<ShowListType, PicListData>();

	public PicListData GetPicListData(ShowListType type) {
		PicListData list = m_mList.get(type);
		if (list == null) {
			list = new PicListData();
			m_mList.put(type, list);
		}
		return list;
	}
}
