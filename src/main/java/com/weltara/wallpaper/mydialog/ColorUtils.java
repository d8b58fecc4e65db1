/*
 * Builds a ColorFilter that paints every pixel in one solid color while keeping each pixel's own
 * alpha.
 */
package com.weltara.wallpaper.mydialog;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils {
    public static ColorFilter getColorFilter(int colorInt){
    int red = (colorInt & 0xFF0000)/0xFFFF;
    int green = (colorInt & 0xFF00)/0xFF;
    int blue = colorInt & 0xFF;
    // The first three rows have zero multipliers, so the input color is dropped and only the
    // offset column supplies R, G and B; the last row copies alpha through. E.g. 0xFF8040 yields
    // offsets 255, 128 and 64.
    float[] colorMatrix = new float[]{ 
    	    0, 0, 0, 0, red,//R
    	    0, 0, 0, 0, green,//G
    	    0, 0, 0, 0, blue,//B
    	    0, 0, 0, 1, 0};//A
        return new ColorMatrixColorFilter(colorMatrix);//颜色变换过滤器
    }
}
