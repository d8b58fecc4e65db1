/*
 * Holds the share text, description, link and picture for five share targets plus a copy link, all
 * filled from one JSON object. SetData, or SetJsonObj, which wraps it and drops any JSONException,
 * first keeps the object for GetJsonObj and then sends each key through its matching setter. The
 * picture-URL setters prefix relative paths with BasicsAttribute.HTTPIMG. The Weibo setter and
 * both Weixin setters also fetch the picture through KBitmap.DownLoadBitmap and cache it, while
 * the QQ and QZone setters keep only the URL. Callers then read each target's fields through the
 * getters.
 */
package com.weltara.wallpaper.data;

import android.graphics.Bitmap;

import com.weltara.wallpaper.manage.BasicsAttribute;

import kingwin.tools.basicphone.KBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareState {
	String m_sWeiboShareTxt = "";
	String m_sWeiboShareDesc = "";
	String m_sWeiboShareURL = "";
	String m_sWeiboSharePicUrl = "";
	
	/**
	 * Cached picture for the Weibo target. SetWeiboSharePicUrl fills it from the download result,
	 * or SetWeiboSharePic sets it directly, and it stays null until one of them runs.
	 */
	Bitmap m_oWeiboSharePic = null;
	
	String m_sWeixinShareTxt = "";
	String m_sWeixinShareDesc = "";
	String m_sWeixinShareURL = "";
	String m_sWeixinSharePicUrl = "";
	
	Bitmap m_oWeixinSharePic = null;
	
	String m_sWeixinFShareTxt = "";
	String m_sWeixinFShareDesc = "";
	String m_sWeixinFShareURL = "";
	String m_sWeixinFSharePicUrl = "";
	
	Bitmap m_oWeixinFSharePic = null;
	
	String m_sQQShareTxt = "";
	String m_sQQShareDesc = "";
	String m_sQQShareURL = "";
	String m_sQQSharePicUrl = "";
	
	String m_sQQZoneShareTxt = "";
	String m_sQQZoneShareDesc = "";
	String m_sQQZoneShareURL = "";
	String m_sQQZoneSharePicUrl = ""; 
	
	String m_sCopyUrl = "";
	
	/**
	 * Last JSON object passed to SetData or SetJson, returned as is by GetJsonObj; it is null
	 * until one of them runs.
	 */
	JSONObject m_JsonObj = null;
	
	public void SetWeiboShareTxt(String value) {
		m_sWeiboShareTxt = value;
	}
	
	public String GetWeiboShareTxt() {
		return m_sWeiboShareTxt;
	}
	
	public void SetWeiboShareDesc(String value) {
		m_sWeiboShareDesc = value;
	}
	
	public String GetWeiboShareDesc() {
		return m_sWeiboShareDesc;
	}
	
	public void SetWeiboShareURL(String value) {
		m_sWeiboShareURL = value;
	}
	
	public String GetWeiboShareURL() {
		return m_sWeiboShareURL;
	}
	
	/**
	 * A value shorter than five characters leaves both the URL and the cached bitmap as they were,
	 * and this includes the empty string optString gives for a missing key. A value of five or
	 * more characters that starts with http is kept as is. Anything else is treated as a path
	 * under BasicsAttribute.HTTPIMG, so img/a.jpg (nine characters, prefix img/) becomes HTTPIMG +
	 * img/a.jpg.
	 */
	public void SetWeiboSharePicUrl(String value) {
		if (value.length() >= 5) {
			if (value.substring(0, 4).equals("http"))
				m_sWeiboSharePicUrl = value;
			else
				m_sWeiboSharePicUrl = BasicsAttribute.HTTPIMG + value;
			
			// The picture is fetched again for each accepted URL and replaces any bitmap set
			// earlier through SetWeiboSharePic.
			m_oWeiboSharePic = KBitmap.DownLoadBitmap(m_sWeiboSharePicUrl);
		}
	}
	
	public String GetWeiboSharePicUrl() {
		return m_sWeiboSharePicUrl;
	}
	
	public Bitmap GetWeiboSharePic() {
		return m_oWeiboSharePic;
	}
	
	public void SetWeiboSharePic(Bitmap pic) {
		m_oWeiboSharePic = pic;
	}
	
	public void SetWeixinShareTxt(String value) {
		m_sWeixinShareTxt = value;
	}
	
	public String GetWeixinShareTxt() {
		return m_sWeixinShareTxt;
	}
	
	public void SetWeixinShareDesc(String value) {
		m_sWeixinShareDesc = value;
	}
	
	public String GetWeixinShareDesc() {
		return m_sWeixinShareDesc;
	}
	
	public void SetWeixinShareURL(String value) {
		m_sWeixinShareURL = value;
	}
	
	public String GetWeixinShareURL() {
		return m_sWeixinShareURL;
	}
	
	/**
	 * Uses the same rule as the Weibo picture setter: five or more characters, http values kept,
	 * other paths prefixed with BasicsAttribute.HTTPIMG, then the picture is fetched into
	 * m_oWeixinSharePic.
	 */
	public void SetWeixinSharePicUrl(String value) {
		if (value.length() >= 5) {
			if (value.substring(0, 4).equals("http"))
				m_sWeixinSharePicUrl = value;
			else
				m_sWeixinSharePicUrl = BasicsAttribute.HTTPIMG + value;
			
			m_oWeixinSharePic = KBitmap.DownLoadBitmap(m_sWeixinSharePicUrl);
		}
	}
	
	public Bitmap GetWeixinSharePic() {
		return m_oWeixinSharePic;
	}
	
	public void SetWeixinSharePic(Bitmap pic) {
		m_oWeixinSharePic = pic;
	}
	
	public String GetWeixinSharePicUrl() {
		return m_sWeixinSharePicUrl;
	}
	
	public void SetWeixinFShareTxt(String value) {
		m_sWeixinFShareTxt = value;
	}
	
	public String GetWeixinFShareTxt() {
		return m_sWeixinFShareTxt;
	}
	
	public void SetWeixinFShareDesc(String value) {
		m_sWeixinFShareDesc = value;
	}
	
	public String GetWeixinFShareDesc() {
		return m_sWeixinFShareDesc;
	}
	
	public void SetWeixinFShareURL(String value) {
		m_sWeixinFShareURL = value;
	}
	
	public String GetWeixinFShareURL() {
		return m_sWeixinFShareURL;
	}
	
	/**
	 * Uses the same rule for the Weixin friend target, which SetData fills from the
	 * weixin_friend_share_pic_url key.
	 */
	public void SetWeixinFSharePicUrl(String value) {
		if (value.length() >= 5) {
			if (value.substring(0, 4).equals("http"))
				m_sWeixinFSharePicUrl = value;
			else
				m_sWeixinFSharePicUrl = BasicsAttribute.HTTPIMG + value;
			
			m_oWeixinFSharePic = KBitmap.DownLoadBitmap(m_sWeixinFSharePicUrl);
		}
	}
	
	public Bitmap GetWeixinFSharePic() {
		return m_oWeixinFSharePic;
	}
	
	public void SetWeixinFSharePic(Bitmap pic) {
		m_oWeixinFSharePic = pic;
	}
	
	public String GetWeixinFSharePicUrl() {
		return m_sWeixinFSharePicUrl;
	}
	
	public void SetQQShareTxt(String value) {
		m_sQQShareTxt = value;
	}
	
	public String GetQQShareTxt() {
		return m_sQQShareTxt;
	}
	
	public void SetQQShareDesc(String value) {
		m_sQQShareDesc = value;
	}
	
	public String GetQQShareDesc() {
		return m_sQQShareDesc;
	}
	
	public void SetQQShareURL(String value) {
		m_sQQShareURL = value;
	}
	
	public String GetQQShareURL() {
		return m_sQQShareURL;
	}
	
	/**
	 * Resolves the URL in the same way but fetches no bitmap, so the QQ target carries only a
	 * picture address; short values leave the previous URL in place.
	 */
	public void SetQQSharePicUrl(String value) {
		if (value.length() >= 5) {
			if (value.substring(0, 4).equals("http"))
				m_sQQSharePicUrl = value;
			else
				m_sQQSharePicUrl = BasicsAttribute.HTTPIMG + value;
		}
	}
	
	public String GetQQSharePicUrl() {
		return m_sQQSharePicUrl;
	}
	
	public void SetQQZoneShareTxt(String value) {
		m_sQQZoneShareTxt = value;
	}
	
	public String GetQQZoneShareTxt() {
		return m_sQQZoneShareTxt;
	}
	
	public void SetQQZoneShareDesc(String value) {
		m_sQQZoneShareDesc = value;
	}
	
	public String GetQQZoneShareDesc() {
		return m_sQQZoneShareDesc;
	}
	
	public void SetQQZoneShareURL(String value) {
		m_sQQZoneShareURL = value;
	}
	
	public String GetQQZoneShareURL() {
		return m_sQQZoneShareURL;
	}
	
	/**
	 * Handles only the URL, like SetQQSharePicUrl, here for the QZone target.
	 */
	public void SetQQZoneSharePicUrl(String value) {
		if (value.length() >= 5) {
			if (value.substring(0, 4).equals("http"))
				m_sQQZoneSharePicUrl = value;
			else
				m_sQQZoneSharePicUrl = BasicsAttribute.HTTPIMG + value;
		}
	}
	
	public String GetQQZoneSharePicUrl() {
		return m_sQQZoneSharePicUrl;
	}
	
	public void SetCopyUrl(String value) {
		m_sCopyUrl = value;
	}
	
	public String GetCopyUrl() {
		return m_sCopyUrl;
	}
	
	/**
	 * Lets callers skip the checked exception: a JSONException from SetData is printed and
	 * dropped, and the fields set before it keep their new values.
	 */
	public void SetJsonObj(JSONObject json) {
		try {
			SetData(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public JSONObject GetJsonObj() {
		return m_JsonObj;
	}
	
	public void SetJson(JSONObject json) {
		m_JsonObj = json;
	}
	
	/**
	 * temp must not be null. The object is stored first, then every key is read with optString,
	 * which gives an empty string for a missing key. Absent text fields therefore become empty,
	 * while absent picture URLs keep their old value. The weixin_friend_* keys feed the WeixinF
	 * setters and the qq_friend_* keys feed the QQ setters. Up to three picture downloads run per
	 * call, for Weibo, Weixin and Weixin friend.
	 */
	public void SetData(JSONObject temp) throws JSONException {
		SetJson(temp);
		String copy_url = temp.optString("copy_url");
		
		String weibo_share_txt = temp.optString("weibo_share_txt");
		String weibo_share_desc = temp.optString("weibo_share_desc");
		String weibo_share_url = temp.optString("weibo_share_url");
		String weibo_share_pic_url = temp.optString("weibo_share_pic_url");
		
		String weixin_share_txt = temp.optString("weixin_share_txt");
		String weixin_share_desc = temp.optString("weixin_share_desc");
		String weixin_share_url = temp.optString("weixin_share_url");
		String weixin_share_pic_url = temp.optString("weixin_share_pic_url");
		
		String weixin_friend_share_txt = temp.optString("weixin_friend_share_txt");
		String weixin_friend_share_desc = temp.optString("weixin_friend_share_desc");
		String weixin_friend_share_url = temp.optString("weixin_friend_share_url");
		String weixin_friend_share_pic_url = temp.optString("weixin_friend_share_pic_url");
		
		String qq_friend_share_txt = temp.optString("qq_friend_share_txt");
		String qq_friend_share_desc = temp.optString("qq_friend_share_desc");
		String qq_friend_share_url = temp.optString("qq_friend_share_url");
		String qq_friend_share_pic_url = temp.optString("qq_friend_share_pic_url");
		
		String qzone_share_txt = temp.optString("qzone_share_txt");
		String qzone_share_desc = temp.optString("qzone_share_desc");
		String qzone_share_url = temp.optString("qzone_share_url");
		String qzone_share_pic_url = temp.optString("qzone_share_pic_url");
		
		SetCopyUrl(copy_url);
		
		SetWeiboShareTxt(weibo_share_txt);
		SetWeiboShareDesc(weibo_share_desc);
		SetWeiboShareURL(weibo_share_url);
		SetWeiboSharePicUrl(weibo_share_pic_url);
		
		SetWeixinShareTxt(weixin_share_txt);
		SetWeixinShareDesc(weixin_share_desc);
		SetWeixinShareURL(weixin_share_url);
		SetWeixinSharePicUrl(weixin_share_pic_url);
		
		SetWeixinFShareTxt(weixin_friend_share_txt);
		SetWeixinFShareDesc(weixin_friend_share_desc);
		SetWeixinFShareURL(weixin_friend_share_url);
		SetWeixinFSharePicUrl(weixin_friend_share_pic_url);
		
		SetQQShareTxt(qq_friend_share_txt);
		SetQQShareDesc(qq_friend_share_desc);
		SetQQShareURL(qq_friend_share_url);
		SetQQSharePicUrl(qq_friend_share_pic_url);
		
		SetQQZoneShareTxt(qzone_share_txt);
		SetQQZoneShareDesc(qzone_share_desc);
		SetQQZoneShareURL(qzone_share_url);
		SetQQZoneSharePicUrl(qzone_share_pic_url);
	}
	
}
