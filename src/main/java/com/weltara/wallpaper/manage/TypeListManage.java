/*
 * Singleton holding a single BasePicGroup made with it; GetTypeGroup always returns that same
 * group, and only its own Clear empties it.
 */
package com.weltara.wallpaper.manage;

/**
 * The bags of the sorted type list.
 */
public class TypeListManage {
	static private TypeListManage m_oInstance = null;

	static public TypeListManage GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new TypeListManage();
		}
		return m_oInstance;
	}

	private BasePicGroup m_oTypeGroup = new BasePicGroup();

	public BasePicGroup GetTypeGroup() {
		return m_oTypeGroup;
	}
}
