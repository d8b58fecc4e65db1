/*
 * Logout callback; GetExitLoginEvent calls it on every registered listener.
 */
package com.weltara.wallpaper.event;

public interface ExitLogin {
    /**
     * 用户登出通知
     */
    public void OnExitLogin();
}
