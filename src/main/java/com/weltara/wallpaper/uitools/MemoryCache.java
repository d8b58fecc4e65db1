/*
 * Keeps bitmaps in memory by id inside soft references, so the garbage collector may reclaim them;
 * a reclaimed or missing entry reads back as null. The synchronized map is access-ordered, and
 * only clear removes entries.
 */
package com.weltara.wallpaper.uitools;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {  
    private Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new LinkedHashMap<String, SoftReference<Bitmap>>(10, 1.5f, true));  
    /**
     * 取得内存中的图片
     * id：图片标识
     * */
    public Bitmap get(String id){  
        if(!cache.containsKey(id))  
            return null;  
        SoftReference<Bitmap> ref = cache.get(id);  
        return ref == null ? null : ref.get();  
    }  
    /**  
     *加入内存图片
     */
    public void put(String id, Bitmap bitmap){  
        cache.put(id, new SoftReference<Bitmap>(bitmap));  
    }  
    /**
     * 清除内存
     * */
    public void clear() {  
        cache.clear();  
    }  
}
