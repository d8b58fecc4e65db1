/*
 * Callback receiving a picture-bag id and type when a picture bag is deleted.
 */
package com.weltara.wallpaper.event;

public interface PicBagDelete {
    /**
     *  删除图库事件通知
     */
    public void OnPicBagDelete(int picbag_id,int type);
}
