/*
 * Keeps an ordered list of picture items in which no two share an ID. AddList skips any item whose
 * ID is already present, and lookups go either by ID or by a clamped position.
 */
package com.weltara.wallpaper.data;

import android.content.Context;

import com.weltara.wallpaper.user.UserCenter;

import java.util.ArrayList;

public class PicListData {

	private ArrayList<PicItemData> m_zList = new ArrayList<PicItemData>();

	public PicListData() {

	}

	/**
	 * 获取看图列表的大小
	 * 
	 * @return 列表的大小
	 */
	public int DataListSize() {
		return m_zList.size();
	}

	/**
	 * 获取指定id的看图item
	 */
	public PicItemData DataForItemID(String id) {
		for (PicItemData cdata : m_zList) {
			if (cdata.GetID().equals(id)) {
				return cdata;
			}
		}

		return null;
	}

	/**
	 * 根据索引获看图列表数据
	 */
	public PicItemData DataForItemPos(int pos) {
		// An empty list yields a new blank item instead of null. Otherwise pos is clamped, so with
		// 3 items pos 7 reads index 2 and pos -1 reads index 0.
		if (DataListSize() < 1) {
			return new PicItemData();
		}

		int n = pos;
		if (n > DataListSize() - 1) {
			n = DataListSize() - 1;
		}

		if (n < 0) {
			n = 0;
		}

		return m_zList.get(n);
	}

	public void AddList(PicItemData data) {
		for (PicItemData cdata : m_zList) {
			if (cdata.GetID().equals(data.GetID()))
				return;
		}

		m_zList.add(data);
	}

	public void Remove(PicItemData data) {
		m_zList.remove(data);
	}

	public void Clean() {
		for (PicItemData cdata : m_zList) {
			cdata.Clean();
		}

		m_zList.clear();
	}
	
	public boolean IsMe(Context c,String userID){
		return  UserCenter.GetInstance(c).GetUserData().GetID().equals(userID);
	}
}
