/*
 * Singleton map from ShowPicBagListData to BasePicGroup. GetPicListData never returns null: a type
 * seen for the first time gets an empty group stored under it, and later calls return that same
 * object, so every caller sees the others' changes.
 */
package com.weltara.wallpaper.manage;

import com.weltara.wallpaper.data.ShowPicBagListData;

import java.util.HashMap;

/**
 * One bag group per list type, made on first use.
 */
public class PicBagShowListManage {
	static private PicBagShowListManage m_oInstance = null;

	static public PicBagShowListManage GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new PicBagShowListManage();
		}
		return m_oInstance;
	}

	private HashMap<ShowPicBagListData, BasePicGroup> m_mGroup = new HashMap<ShowPicBagListData, BasePicGroup>();

	public BasePicGroup GetPicListData(ShowPicBagListData type) {
		BasePicGroup group = m_mGroup.get(type);
		if (group == null) {
			group = new BasePicGroup();
			m_mGroup.put(type, group);
		}
		return group;
	}
}
