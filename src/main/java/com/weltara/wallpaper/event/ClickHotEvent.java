/*
 * Callback for a hot-tag click; EventManage holds one such handler at a time.
 */
package com.weltara.wallpaper.event;

public interface ClickHotEvent {
    /**
     * 点击热门标签事件
     */
    public void OnClickHotEvent();
}
