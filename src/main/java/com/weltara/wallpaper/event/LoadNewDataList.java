/*
 * Listener pair keyed by content id: one call for the new-data event, one when the update is
 * complete.
 */
package com.weltara.wallpaper.event;

public interface LoadNewDataList {

    /**
     * 加载新数据事件
     */
    public void OnLoadNewDataList(String contentid);

    /**
     * 加载新数据更新完毕事件
     */
    public void OnLoadNewDataListOK(String contentid);

}
