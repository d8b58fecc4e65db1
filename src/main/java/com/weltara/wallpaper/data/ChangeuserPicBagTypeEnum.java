/*
 * Lists three change operations on a picture bag, each holding a string code.
 */
package com.weltara.wallpaper.data;

public enum ChangeuserPicBagTypeEnum {
	DEL("1"), MOVE("2"), SETHEADPIC("3");
	private String idx = "";

	private ChangeuserPicBagTypeEnum(String s) {
		idx = s;
	}
}
