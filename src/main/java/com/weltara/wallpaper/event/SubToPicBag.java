/*
 * Callback receiving a picture-bag id and type on picture-bag subscription events.
 */
package com.weltara.wallpaper.event;

public interface SubToPicBag {
    /**
     * 订阅图库事件通知
     */
    public void OnSubToPicBag(int picbag_id,int type);
}
