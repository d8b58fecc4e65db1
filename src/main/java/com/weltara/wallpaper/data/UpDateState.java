/*
 * Holds update information in static strings shared across the process, all empty until other code
 * assigns them directly.
 */
package com.weltara.wallpaper.data;

public class UpDateState {
	
	public static String is_alert = "";
	
	public static String version_code = "";
	
	public static String version_name = "";
	
	public static String version_content = "";
	
	public static String version_download_url = "";

	public static String versionnum = "";
}
