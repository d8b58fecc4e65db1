/*
 * Lists the kinds of picture list to show, each tagged with a string code.
 */
package com.weltara.wallpaper.data;

public enum ShowListType {
	NOMAL("1"),OTHERUSER("2"),HOME("3"),MYUSER("4"),SAERCHPIC("5"),BEAUTIFULPIC("6");
	private String idx = "";
	
    ShowListType(String idx){
		this.idx = idx;
	}
}
