package com.weltara.wallpaper.event;

/**
 * Receives the display type, a title, and the count, which is passed as text.
 */
public interface ChangeSaerchViewPageTitle {
    /**
     * 改变搜索界面的标题
     * @param showtype 显示类型
     * @param title 标题
     * @param number 数量
     */
    public void OnChangeSaerchViewPageTitle(int showtype,String title,String number);

}
