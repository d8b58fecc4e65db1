/*
 * Singleton whose only check reads the static UpDateState.is_alert with a plain string compare, so
 * it reflects whatever reply was last stored there.
 */
package com.weltara.wallpaper.manage;

import com.weltara.wallpaper.data.UpDateState;

public class UpVersionManage {
	static private UpVersionManage m_oInstance = null;

	static public UpVersionManage GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new UpVersionManage();
		}
		return m_oInstance;
	}

	/**
	 * True when the last checkversion reply said a newer version is out (is_alert "1"; the server
	 * compares the version_code it was sent).
	 */
	public boolean CheckVersionUpData() {
		return UpDateState.is_alert.equals("1");
	}
}
