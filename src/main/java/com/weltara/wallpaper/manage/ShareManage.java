/*
 * Lazily created singleton owning one ShareState; GetPicShareData always returns that same object,
 * so one caller's changes reach the next.
 */
package com.weltara.wallpaper.manage;

import com.weltara.wallpaper.data.ShareState;

public class ShareManage {
	static private ShareManage m_oInstance = null;

	static public ShareManage GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new ShareManage();
		}
		return m_oInstance;
	}

	private ShareState m_oPicShareData = new ShareState();

	public ShareState GetPicShareData() {
		return m_oPicShareData;
	}
}
