/*
 * Declares one callback, OnCompleteProess, which receives an int type value.
 */
package com.weltara.wallpaper.event;

public interface UpLoadPicEvent {
    void OnCompleteProess(int type);
}
