/*
 * Receives an integer login state from EventManage.GetWeiXinLoginEvent when a handler is set.
 */
package com.weltara.wallpaper.event;

public interface WeiXinLogin {
    /**
     * 微信登陆状态
     */
    public void LogInState(int state);
}
