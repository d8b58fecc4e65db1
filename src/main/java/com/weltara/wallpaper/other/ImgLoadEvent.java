/*
 * Callback reporting that the image with the given id has finished loading.
 */
package com.weltara.wallpaper.other;

/**
 * 判断图片是否加载完成
 */
public interface ImgLoadEvent {
	public void OnComplete(int id);
}
