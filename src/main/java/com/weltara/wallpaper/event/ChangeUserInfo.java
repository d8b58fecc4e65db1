/*
 * Callback notified after user information changes, dispatched through
 * EventManage.GetChangeUserInfoEvent.
 */
package com.weltara.wallpaper.event;

public interface ChangeUserInfo {
    /**
     * 修改用户信息通知
     */
    public void OnChangeUserInfo();
}
