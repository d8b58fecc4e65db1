/*
 * Section-refresh callback; EventManage.GetSubEvent forwards the subtype to every registered
 * listener.
 */
package com.weltara.wallpaper.event;

public interface SubLoadData {
    /**
     * 板块刷新事件
     */
    public void OnSubLoadData(int subtype);
}
