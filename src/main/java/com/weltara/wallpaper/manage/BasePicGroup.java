/*
 * Holds an ordered list of PicBagData and finds bags by ID or by position. AddList keeps IDs
 * unique, but AddListNOID does not, so an ID lookup returns whichever matching bag was added
 * first. A position lookup never fails on an index outside the list.
 */
package com.weltara.wallpaper.manage;

import com.weltara.wallpaper.data.PicBagData;

import java.util.ArrayList;

/**
 * A list of picture bags.
 */
public class BasePicGroup {

	private ArrayList<PicBagData> m_zList = new ArrayList<PicBagData>();

	public int PicBagListSize() {
		return m_zList.size();
	}

	/**
	 * The first bag with this ID, or null.
	 */
	public PicBagData GetPicDataForItemID(String id) {
		for (PicBagData cdata : m_zList) {
			if (cdata.GetID().equals(id)) {
				return cdata;
			}
		}

		return null;
	}

	/**
	 * Never null: an empty list gives a blank bag, and pos is clamped to the list.
	 */
	public PicBagData GetPicDataForItemPos(int pos) {
		if (PicBagListSize() < 1) {
			return new PicBagData();
		}

		// Example: with 5 bags, pos 9 becomes 4 and pos -2 becomes 0.
		int n = pos;
		if (n > PicBagListSize() - 1) {
			n = PicBagListSize() - 1;
		}

		if (n < 0) {
			n = 0;
		}

		return m_zList.get(n);
	}

	/**
	 * Skips a bag whose ID is already held.
	 */
	public void AddList(PicBagData data) {
		for (PicBagData cdata : m_zList) {
			if (cdata.GetID().equals(data.GetID()))
				return;
		}

		m_zList.add(data);
	}

	/**
	 * Appends without the ID check (placeholders share ID "-1").
	 */
	public void AddListNOID(PicBagData data) {
		m_zList.add(data);
	}

	public void Clear() {
		m_zList.clear();
	}
}
