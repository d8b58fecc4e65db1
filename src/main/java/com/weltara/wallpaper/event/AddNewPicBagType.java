/*
 * Enumerates four ways a picture bag gets added, each mapped to a string code in idx.
 */
package com.weltara.wallpaper.event;

public enum  AddNewPicBagType {
    NEWCONTENTSUBPIC("1"),//新作
    SINGLECONTENTSUBPIC("2"),//单图
    UPLOADPIC("3"),//上传
    ADDNEWPICBAG("4");//加入新馆

    public String idx = "";

    AddNewPicBagType(String id){
        idx = id;
    }
}
