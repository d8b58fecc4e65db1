/*
 * Callback carrying a picture-bag id as a string to update followed pictures.
 */
package com.weltara.wallpaper.event;

public interface SubPic {
    /**
     *更新关注图片
     */
    public void OnSubPic(String picbag_id);
}
