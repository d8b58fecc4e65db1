/*
 * Static server settings read when requests and picture URLs are built. HTTPIMG and HTTPUSERHEAD
 * are computed once from HttpName when the class loads, so a later change to HttpName does not
 * move them.
 */
package com.weltara.wallpaper.manage;

/**
 * Server settings shared by the whole app. A request is
 * HttpName + PHPMAME + MODELNAME + "&a=action&...".
 */
public class BasicsAttribute {
	// The one setting pointing the app at its server.
	public static String HttpName = "http://127.0.0.1:8765/";

	public static final String PHPMAME = "api.php";

	public static final String MODELNAME = "?m=wallpaper";

	// Appended to every signed string.
	public static final String DATAKEY = "weltara_wallpaper";

	// Prefixes for relative picture and head paths.
	public static String HTTPIMG = HttpName + "img/";

	public static String HTTPUSERHEAD = HttpName + "head/";

	// False while uitools/MyService trims the cache folders.
	public static boolean IsCacheing = true;
}
