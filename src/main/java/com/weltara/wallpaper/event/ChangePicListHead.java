/*
 * Callback interface signalling that the picture-browsing header has changed.
 */
package com.weltara.wallpaper.event;

public interface ChangePicListHead {
    /**
     * 图片游览头部改变
     */
    public void OnChangePicListHead();
}
