/*
 * Builds signed GET requests for the wallpaper server's actions and, for some of them, sends the
 * request and reads the reply. Every method follows the same steps: it reads the app version name,
 * takes the current time in milliseconds as apitime, hashes a string of selected fields ending
 * with BasicsAttribute.DATAKEY through KEncryption.md5, and appends an "&a=" action and query
 * fields to the base made from HttpName, PHPMAME and MODELNAME. Some methods return only the URL
 * for the caller to fetch. Others send it through KHttp.HttpForGet and either ignore the reply,
 * return it raw, or return its "result" or "is_hot" field. The current user id comes from
 * UserCenter, and one reply also updates the list data held by PicBagShowListManage.
 */
package com.weltara.wallpaper.http;

import android.content.Context;
import android.net.Uri;

import com.weltara.wallpaper.data.ShowPicBagListData;
import com.weltara.wallpaper.manage.BasicsAttribute;
import com.weltara.wallpaper.manage.PicBagShowListManage;
import com.weltara.wallpaper.user.UserCenter;

import kingwin.tools.basicphone.KEncryption;
import kingwin.tools.basicphone.KHttp;
import kingwin.tools.basicphone.KPhoneTools;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ReqHttpData
{
	/**
	 * The single shared instance; it stays null until the first GetInstance call creates it.
	 */
	private static ReqHttpData m_oInstance = null;

	/**
	 * Lazily creates the instance on first use and returns that same object on every later call.
	 * The class keeps no per-request state, so every caller shares one object.
	 */
	public static ReqHttpData GetInstance()
	{
		if( m_oInstance == null )
		{
			m_oInstance = new ReqHttpData();
		}
		return m_oInstance;
	}
	//首页
	public String ReqMainData( Context c , String uitag , String uid , int pagenum )
	{
		// The version name is read on each call and goes into both the digest and the "version"
		// query field.
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		// apitime is taken once and reused, so the digest and the "apitime" field always carry the
		// same millisecond value.
		long apitime = System.currentTimeMillis();
		// The digest input is the fields joined with no separators. For example, version "1.0",
		// apitime 1000, uitag "a" and uid "7" give "1.01000a7" followed by DATAKEY. Changing the
		// order here or adding a field changes the digest.
		String sign = KEncryption.md5( versionname + apitime + uitag + uid + BasicsAttribute.DATAKEY );
		// Field values are appended as given, without Uri.encode, and no request is made here. The
		// caller fetches the returned URL.
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME+ BasicsAttribute.MODELNAME + "&a=topiclist" +
				"&version=" + versionname + "&apitime=" + apitime + "&ui_tag=" + uitag + "&page_num=" + pagenum + "&uid=" + uid + "&sign=" + sign;
		return httpurl;
	}
	//图片列表
	public String ReqPicListData( Context c , String id , String uID , int pagenum)
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The int pagenum is concatenated as its decimal text, so page 2 adds "2". In the digest
		// it comes before the topic id, even though the query lists version, apitime and page_num
		// first.
		String sign = KEncryption.md5( versionname + apitime + pagenum + id + uID+ BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME+ BasicsAttribute.MODELNAME + "&a=topicpiclist" +
				"&version=" + versionname + "&apitime=" + apitime + "&page_num=" + pagenum + "&topic_id=" + id + "&uid=" + uID+ "&sign=" + sign;
		return httpurl;
	}
	//订阅合辑
	public void ReqSubPicGatherListData( Context c , String topicid , String type)
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The user id is read from UserCenter twice, once for the digest and again for the "uid"
		// field. Both reads must give the same id for the two to agree.
		String sign = KEncryption.md5(versionname + apitime + topicid + UserCenter.GetInstance(c).GetUserData().GetID() + type+BasicsAttribute.DATAKEY);
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME+ BasicsAttribute.MODELNAME + "&a=changetopiccollectstate" +
				"&version=" + versionname + "&apitime=" + apitime + "&topic_id=" + topicid + "&uid=" +UserCenter.GetInstance(c).GetUserData().GetID()+ "&type=" + type + "&sign=" + sign;
		// The reply of HttpForGet is discarded, so the caller learns nothing about success and the
		// method returns nothing.
		KHttp.GetInstance().HttpForGet(httpurl);
	}
	//合辑管理员列表
	public String ReqPicGatherManageListData( Context c , String id  )
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The topic id is sent in the query but is not part of the digest. The digest covers
		// version, user id, apitime and DATAKEY, in that order.
		String sign = KEncryption.md5( versionname + UserCenter.GetInstance(c).GetUserData().GetID() + apitime + BasicsAttribute.DATAKEY);
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=userippichotrank&topic_id=" +
				id + "&version=" + versionname + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&apitime=" + apitime + "&sign=" + sign;
		return httpurl;
	}
	//申请管理员
	public String ReqSubApplyAdminListData( Context c , String topicid , String qq)
	{
		String result = "";
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The digest uses qq as given, while the query carries Uri.encode(qq). A value containing
		// a space is therefore hashed with the space but sent as "%20".
		String sign = KEncryption.md5( versionname + UserCenter.GetInstance(c).GetUserData().GetID() + topicid + qq + apitime + BasicsAttribute.DATAKEY);
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=ipuserapply" +
				"&version=" + versionname + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&topic_id=" + topicid+ "&qq=" + Uri.encode(qq) + "&apitime=" + apitime + "&sign=" + sign;
		// Unlike the URL builders above, this method sends the request itself and reduces the
		// reply to one field.
		String reply = KHttp.GetInstance().HttpForGet(httpurl);
		JSONTokener jsonParser = null;
		try
		{
			jsonParser = new JSONTokener( reply );
			// The reply must be a JSON object. The result stays "" when it is not, or when parsing
			// fails.
			JSONObject json = (JSONObject)jsonParser.nextValue();
			 // optString yields "" when the object has no "result" key, so callers cannot tell
			 // that case apart from a failed request.
			 result = json.optString("result");
		}
		catch ( JSONException | ClassCastException e )
		{
			e.printStackTrace();
		}
		return result;
	}
	//个人合辑列表
	public String ReqUserPicGatherListData( Context c , String my_uid , String other_uid , String pagenum)
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		String sign = KEncryption.md5( versionname + apitime + my_uid + other_uid + pagenum + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME+ BasicsAttribute.MODELNAME + "&a=usertopiclist" +
				"&request_uid="+ my_uid+"&accept_uid=" + other_uid + "&version=" + versionname + "&apitime=" + apitime + "&page_num=" + pagenum + "&sign=" + sign;
		return httpurl;
	}
	//添加反馈
	public String ReqFeedBackListData( Context c , String feedcontent,String feedqq)
	{
		String result = "";
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// Neither the digest nor the query carries apitime here. The digest is only the version,
		// the user id and DATAKEY.
		String sign = KEncryption.md5( versionname + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY);
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME+ BasicsAttribute.MODELNAME + "&a=addfeedback" +
				"&version=" + versionname + "&feedback_info=" + Uri.encode(feedcontent) + "&contact_info=" + Uri.encode(feedqq) + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&sign=" + sign;
		String reply = KHttp.GetInstance().HttpForGet(httpurl);
		JSONTokener jsonParser = null;
		try
		{
			jsonParser = new JSONTokener( reply );
			JSONObject json = (JSONObject)jsonParser.nextValue();
			 // The reply is handled as in ReqSubApplyAdminListData: a non-object reply or a parse
			 // error leaves "", and a missing key also gives "".
			 result = json.optString("result");
		}
		catch ( JSONException | ClassCastException e )
		{
			e.printStackTrace();
		}
		return result;
	}
	//个人信息
	public String ReqUserInfotData( Context c , String my_uid , String other_uid,String rd )
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// This digest starts with the two user ids instead of the version name, and it includes
		// rd, which is also sent as the "rd" field.
		String sign = KEncryption.md5( my_uid + other_uid + apitime + versionname + rd + BasicsAttribute.DATAKEY);
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME+ BasicsAttribute.MODELNAME + "&a=userinfo" +
				"&request_uid=" + my_uid + "&accept_uid=" + other_uid + "&apitime=" + apitime + "&version=" + versionname + "&rd=" + rd + "&sign=" +sign;
		// Returns the raw reply body, not a URL, and leaves parsing to the caller.
		return KHttp.GetInstance().HttpForGet(httpurl);
	}
	//分类列表
	public String ReqTypeListData( Context c , String id )
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The digest order is version, apitime, user id, sort id, while the query puts uid before
		// apitime and the sort id last.
		String sign = KEncryption.md5( versionname + apitime + UserCenter.GetInstance(c).GetUserData().GetID() + id + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME+ BasicsAttribute.MODELNAME + "&a=sorttopiclist" + "&version=" + versionname
				+ "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&apitime=" + apitime + "&topic_sort_id=" + id + "&sign=" + sign;
		return httpurl;
	}
	//点亮热度
	public String ReqPicHotListData( Context c , String picid , String topic_id )
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The picture id and topic id are hashed before the user id, the reverse of their order in
		// the query.
		String sign = KEncryption.md5( versionname + apitime + picid + topic_id + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME+ BasicsAttribute.MODELNAME + "&a=pichot" + "&pic_id=" + picid
				+ "&topic_id=" + topic_id + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&version=" + versionname + "&apitime=" + apitime + "&sign=" + sign;
		// The request is made here because the caller needs the returned "is_hot" state rather
		// than a URL.
		String reply = KHttp.GetInstance().HttpForGet(httpurl);
		JSONTokener jsonParser = null;
		// "" is kept when the request or parsing fails, and a parsed reply with no "is_hot" field
		// also returns "" through optString.
		String result = "";
		try
		{
			jsonParser = new JSONTokener( reply );
			JSONObject json = (JSONObject) jsonParser.nextValue();
			result = json.optString("is_hot");//0是没有点亮1是点亮
		}
		catch ( JSONException | ClassCastException e )
		{
			e.printStackTrace();
		}
		return result;
	}
	//收藏到图包
	public void ReqCollectPicData( Context c , String picid , String topic_id )
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The digest takes the user id before the target topic and the picture, while the query
		// sends pic_id before target_topic_id.
		String sign = KEncryption.md5( versionname + apitime+UserCenter.GetInstance(c).GetUserData().GetID() + topic_id + picid + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME+ BasicsAttribute.MODELNAME + "&a=collectpic"
				+ "&version=" + versionname + "&apitime=" + apitime + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&pic_id=" + picid
				+ "&target_topic_id=" + topic_id + "&sign=" + sign;
		// Fire-and-forget: the collect request's reply is not read.
		KHttp.GetInstance().HttpForGet(httpurl);
	}
	//更新信息
	public String RegisterUpData( Context c )
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		String versioncode = KPhoneTools.GetInstance().GetVersionCode(c);
		// The channel is read from the app's meta-data under this key and goes into both the
		// digest and the "channel" field.
		String channel = KPhoneTools.GetInstance().getAppMetaData(c,"BaiduMobAd_CHANNEL");
		// A fixed string marks the platform and is part of the digest as its first element.
		String from_os = "android";
		long apitime = System.currentTimeMillis();
		// No user id takes part here. The digest covers platform, version name, version code,
		// channel and apitime.
		String sign = KEncryption.md5( from_os + versionname + versioncode+channel + apitime + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME+ BasicsAttribute.MODELNAME + "&a=checkversion" + "&from_os=" + from_os
				+ "&version_name=" + versionname + "&version_code=" + versioncode+"&channel="+channel + "&apitime=" + apitime + "&sign=" + sign;
		return httpurl;
	}
	//搜索列表
	public String ReqSearchListData(Context c, String tag , String pagenum )
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The search tag is sent Uri-encoded but is left out of the digest, so only version,
		// apitime, page and user id are signed.
		String sign = KEncryption.md5( versionname + apitime + pagenum + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME+ BasicsAttribute.MODELNAME + "&a=searchtopic" + "&version=" + versionname
				+ "&apitime=" + apitime + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&page_num=" + pagenum
				+ "&input_tag=" + Uri.encode(tag) + "&sign=" + sign;
		return httpurl;
	}
	//创建新的专辑
	public String ReqAddNewTopPicData( Context c , String toppic_name , String topic_desc)
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The new topic's name and description are sent encoded but are not hashed. The digest
		// covers only version, apitime and user id.
		String sign = KEncryption.md5( versionname + apitime + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME+ BasicsAttribute.MODELNAME + "&a=addnewtopic" + "&version=" + versionname
				+ "&apitime=" + apitime + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&topic_name=" + Uri.encode(toppic_name)
				+ "&topic_desc=" + Uri.encode(topic_desc) + "&sign=" + sign;
		return httpurl;
	}
	//删除专辑
	public String ReqRemoveTopPicData( Context c , String toppic_id)
	{
		String reply = "";
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The single id passed in is hashed and sent under the plural field "topic_ids".
		String sign = KEncryption.md5( versionname + apitime + UserCenter.GetInstance(c).GetUserData().GetID()  + toppic_id + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME+ BasicsAttribute.MODELNAME + "&a=removetopic" + "&version=" + versionname
				+ "&apitime=" + apitime + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&topic_ids=" + toppic_id + "&sign=" + sign;
		// The request is sent here, and the reply is reduced to its "result" field below.
		reply = KHttp.GetInstance().HttpForGet(httpurl);
		JSONTokener jsonParser = null;
		// "" is kept when the request or parsing fails, as for a parsed reply with no "result".
		String result = "";
		try
		{
			jsonParser = new JSONTokener( reply );
			JSONObject json = (JSONObject) jsonParser.nextValue();
			result = json.optString("result");
		}
		catch ( JSONException | ClassCastException e )
		{
			e.printStackTrace();
		}
		return result;
	}
	//热度列表
	public String ReqHotListData( Context c , String toppic_id , String page_num )
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The topic id precedes the user id in the digest, and page_num is hashed last before
		// DATAKEY.
		String sign = KEncryption.md5( versionname + apitime + toppic_id + UserCenter.GetInstance(c).GetUserData().GetID() + page_num + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=topichotlist" + "&version=" + versionname
				+ "&apitime=" + apitime + "&topic_id=" + toppic_id + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&page_num=" + page_num
				+ "&sign=" + sign;
		return httpurl;
	}
	//活动列表
	public String ReqActiveListData( Context c , String page_num )
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The digest includes the page number after the user id, matching their order in the
		// query.
		String sign = KEncryption.md5( versionname + apitime + UserCenter.GetInstance(c).GetUserData().GetID() + page_num + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=activelist" + "&version=" + versionname
				+ "&apitime=" + apitime + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&page_num=" + page_num
				+ "&sign=" + sign;
		return httpurl;
	}
	//商品列表
	public String ReqShopGoodListData(Context c, String page_num )
	{
		String channel = KPhoneTools.GetInstance().getAppMetaData(c, "BaiduMobAd_CHANNEL");
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// page_num is sent but not hashed. The digest carries the channel and user id instead.
		String sign = KEncryption.md5( versionname + apitime + channel +UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=shopgoodslist" + "&version=" + versionname
				+ "&apitime=" + apitime + "&channel=" + channel +"&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&page_num=" + page_num
				+ "&sign=" + sign;
		return httpurl;
	}
	//图片下载次数
	public void ReqDownPicData( Context c , String pic_id )
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The digest is version, apitime, user id, picture id and DATAKEY, and the request is sent
		// just below with its reply ignored.
		String sign = KEncryption.md5( versionname + apitime + UserCenter.GetInstance(c).GetUserData().GetID() + pic_id + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=picdownload" + "&version=" + versionname
				+ "&apitime=" + apitime + "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&pic_id=" + pic_id + "&sign=" + sign;
		KHttp.GetInstance().HttpForGet(httpurl);
	}
	//图包里移动图片到另外一个合辑
	public String ReqMovePicBagPicToPic( Context c , String toppic_id , String target_id , String idxs)
	{
		String reply = "";
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The user id is read once into uid, so the digest and the query share the same value.
		String uid = UserCenter.GetInstance(c).GetUserData().GetID() ;
		// idxs is hashed and sent as given, with no encoding, so any separator characters it
		// contains reach the query unchanged.
		String sign = KEncryption.md5( versionname + apitime + uid + idxs + toppic_id + target_id + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=movetopicpic" + "&version=" + versionname
				+ "&apitime=" + apitime + "&uid=" +uid + "&pic_ids=" + idxs + "&from_topic_id=" + toppic_id
				+ "&target_topic_id=" + target_id  + "&sign=" + sign;
		// The move is performed here, and the returned string is the reply's "result" field, or ""
		// on failure.
		reply = KHttp.GetInstance().HttpForGet(httpurl);
		JSONTokener jsonParser = null;
		String result = "";
		try
		{
			jsonParser = new JSONTokener( reply );
			JSONObject json = (JSONObject) jsonParser.nextValue();
			result = json.optString("result");
		}
		catch ( JSONException | ClassCastException e )
		{
			e.printStackTrace();
		}
		return result;
	}
	//分享图片
	public String ReqSharePicData( Context c , String pic_id )
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// Sharing does not involve the user: neither the digest nor the query carries a uid.
		String sign = KEncryption.md5( versionname + apitime + pic_id + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=picshare" + "&version=" + versionname
				+ "&apitime=" + apitime + "&pic_id=" + pic_id + "&sign=" + sign;
		return httpurl;
	}
	//移除图包里的图片
	public String ReqReMovePicBagPic( Context c , String toppic_id , String idxs)
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		String uid = UserCenter.GetInstance(c).GetUserData().GetID();
		// The picture ids are sent as "pic_ids" but are not part of the digest, which covers
		// version, apitime, topic id and uid.
		String sign = KEncryption.md5( versionname + apitime + toppic_id  + uid + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName +BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=removepic" + "&version=" + versionname
				+ "&apitime=" + apitime + "&topic_id=" + toppic_id  + "&uid=" + uid + "&pic_ids=" + idxs + "&sign=" + sign;
		// The reply is parsed below, and "result" is the value returned.
		String reply = KHttp.GetInstance().HttpForGet(httpurl);
		JSONTokener jsonParser = null;
		String result ="";
		try
		{
			jsonParser = new JSONTokener( reply );
			JSONObject json = (JSONObject) jsonParser.nextValue();
			result = json.optString("result");
		}
		catch ( JSONException | ClassCastException e )
		{
			e.printStackTrace();
		}
		return result;
	}
	//将图片设置为头像
	public String ReqSetPicBagHeadPic( Context c , String toppic_id , String picid )
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		String uid = UserCenter.GetInstance(c).GetUserData().GetID();
		// The digest order, version, apitime, uid, topic id and picture id, matches the order of
		// the query fields.
		String sign = KEncryption.md5( versionname + apitime + uid + toppic_id  + picid + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName +BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=edittopicheadpic" + "&version=" + versionname
				+"&apitime="+apitime+ "&uid=" + uid + "&topic_id=" + toppic_id + "&pic_id=" + picid + "&sign=" + sign;
		String reply = KHttp.GetInstance().HttpForGet(httpurl);
		JSONTokener jsonParser = null;
		String result = "";
		try
		{
			jsonParser = new JSONTokener( reply );
			JSONObject json = (JSONObject) jsonParser.nextValue();
			result = json.optString("result");
			// Only a "1" result updates the local list: the entry for this topic in the user's own
			// bag list (ShowPicBagListData.MYUSERPICBAG) gets the reply's "new_head_url", or "" if
			// that key is missing. Any other result leaves the cached data as it was.
			if(result.equals("1"))
			{
				//改变头像
				PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG)
						.GetPicDataForItemID(toppic_id).SetPicGatherHeadUrl(json.optString("new_head_url"));
			}
		}
		catch ( JSONException | ClassCastException e )
		{
			e.printStackTrace();
		}
		return result;
	}
	//修改合辑信息
	public String ReqChangePicBagInfo( Context c , String toppic_id  , String new_topic_name , String new_topic_desc)
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		String uid = UserCenter.GetInstance(c).GetUserData().GetID();
		// The new name and description are sent encoded but are left out of the digest, which
		// covers version, apitime, uid and topic id.
		String sign = KEncryption.md5( versionname + apitime + uid + toppic_id   + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName +  BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=edittopic" + "&version=" + versionname
				+"&apitime="+apitime+ "&uid=" + uid + "&topic_id=" + toppic_id + "&new_topic_name=" + Uri.encode(new_topic_name) +"&new_topic_desc="+ Uri.encode(new_topic_desc) + "&sign=" + sign;
		return httpurl;
	}
	//热门标签
	public String HotSearchTagData(Context c,String pagenum)
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// Hot tags are paged. The page number comes before the user id in the digest, but after it
		// in the query.
		String sign = KEncryption.md5( versionname + apitime + pagenum + UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName +BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME
				+"&a=hottag" + "&version=" + versionname + "&apitime=" + apitime
				+"&uid="+UserCenter.GetInstance(c).GetUserData().GetID()+ "&page_num=" + pagenum + "&sign=" + sign;
		return httpurl;
	}
	//搜索图片
	public String SearchPicData(Context c,String tag,String pagenum)
	{
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The search tag is encoded in the query and not hashed, the same as in ReqSearchListData,
		// although this call uses the "searchpic" action.
		String sign = KEncryption.md5( versionname + apitime +pagenum+ UserCenter.GetInstance(c).GetUserData().GetID() + BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME
				+ "&a=searchpic" + "&version=" + versionname
				+ "&apitime=" + apitime
				+ "&uid=" + UserCenter.GetInstance(c).GetUserData().GetID() + "&page_num=" + pagenum
				+ "&input_tag=" + Uri.encode(tag) + "&sign=" + sign;
		return httpurl;
	}
	//商品详情
	public String ShopGoodsInfoData(Context c, String id)
	{
		String channel = KPhoneTools.GetInstance().getAppMetaData(c, "BaiduMobAd_CHANNEL");
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The digest joins version, apitime, channel, goods id and user id. The query follows the
		// same order, with uid placed after the goods id.
		String sign = KEncryption.md5( versionname + apitime +channel+ id +UserCenter.GetInstance(c).GetUserData().GetID()+ BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=shopgoodsinfo"
				+"&version=" +versionname+"&apitime=" + apitime + "&channel=" +channel+ "&shop_goods_id=" +id
				+"&uid="+ UserCenter.GetInstance(c).GetUserData().GetID()+"&sign=" +sign;
		return httpurl;
	}
	//首页美图
	public String HomeBeautiFulPicData(Context c,String page_num)
	{
		String channel = KPhoneTools.GetInstance().getAppMetaData(c, "BaiduMobAd_CHANNEL");
		String versionname = KPhoneTools.GetInstance().GetVersionName(c);
		long apitime = System.currentTimeMillis();
		// The channel and page number are hashed before the user id. The returned URL is left for
		// the caller to fetch.
		String sign = KEncryption.md5( versionname + apitime + channel + page_num +UserCenter.GetInstance(c).GetUserData().GetID()+ BasicsAttribute.DATAKEY );
		String httpurl = BasicsAttribute.HttpName + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=appindex"
				+"&version=" +versionname+"&apitime=" + apitime + "&channel=" +channel+ "&page_num=" +page_num
				+"&uid="+ UserCenter.GetInstance(c).GetUserData().GetID()+"&sign=" +sign;
		return httpurl;
	}
}
