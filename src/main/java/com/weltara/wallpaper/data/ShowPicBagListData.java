/*
 * Lists the kinds of picture-bag list, each with a public integer code; no constant uses 5.
 */
package com.weltara.wallpaper.data;

public enum ShowPicBagListData {
    GOOD(1),FAN(2),GALLERY(3),MYSUB(4),OTHERSUB(6),SAERCH(7),MYUSERPICBAG(8),OTHERUSERPICBAG(9), TYPE(10), Saerch(11);
	public int idx = 0;
	
    ShowPicBagListData(int idx){
		this.idx = idx;
	}
}
