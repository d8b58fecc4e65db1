/*
 * Parses JSON response bodies from the server into data objects, and either pushes them into
 * singleton managers or adds them to lists the caller passes in. Most parsers follow the same
 * path. They strip a leading byte-order mark with JSONTokenerHttpCallBack, read the root object,
 * take a named array field as text, re-parse that text as a JSONArray and add one data object per
 * element. A failure on one element skips only that element. A failure at root level prints a
 * stack trace and keeps whatever was already added. Most int-returning parsers report the
 * page_count field, or 0 if parsing failed before it was read.
 */
package com.weltara.wallpaper.http;

import com.weltara.wallpaper.data.HotSaerchTagData;
import com.weltara.wallpaper.data.OtherUserData;
import com.weltara.wallpaper.data.PicBagData;
import com.weltara.wallpaper.data.PicItemData;
import com.weltara.wallpaper.data.PicListData;
import com.weltara.wallpaper.data.ShowPicBagListData;
import com.weltara.wallpaper.data.UpDateState;
import com.weltara.wallpaper.data.WelfareData;
import com.weltara.wallpaper.manage.HotSearchTagManage;
import com.weltara.wallpaper.manage.MyUserInfoManage;
import com.weltara.wallpaper.manage.OtherUserManage;
import com.weltara.wallpaper.manage.PicBagHotManage;
import com.weltara.wallpaper.manage.PicBagShowListManage;
import com.weltara.wallpaper.manage.ShareManage;
import com.weltara.wallpaper.manage.TypeListManage;
import com.weltara.wallpaper.manage.UserInfoManage;
import com.weltara.wallpaper.manage.WelfareManage;
import com.weltara.wallpaper.user.UserCenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CBackHttpData
{
	/**
	 * Created on the first GetInstance call; every later call returns this same object.
	 */
	static private CBackHttpData m_oInstance = null;

	static public CBackHttpData GetInstance()
	{
		if (m_oInstance == null)
		{
			m_oInstance = new CBackHttpData();
		}
		return m_oInstance;
	}

	/**
	 * Removes at most one leading U+FEFF mark so the text begins with the JSON value itself; null
	 * and unmarked strings come back unchanged.
	 */
	public String JSONTokenerHttpCallBack(String in)
	{
		if (in != null && in.startsWith("\ufeff"))
		{
			return in.substring(1);
		}
		return in;
	}

	/**
	 * 解析服务器press关注的数据
	 * 
	 * @param callbackhttp
	 *            返回的HTTPCALLBACK页面数据信息
	 * @param type
	 *            解析存入管理器标识
	 * @return
	 */
	public int AnalyticalHomeCollecTionCallBack(String callbackhttp, ShowPicBagListData type)
	{
		int allpagenum = 0;
		String body = JSONTokenerHttpCallBack(callbackhttp);
		try
		{
			// Stripping twice (callbackhttp to body, body to json) lets up to two leading marks be
			// removed. A null callbackhttp reaches new JSONTokener, which throws
			// NullPointerException; that type is not caught here, so it propagates to the caller.
			String json = JSONTokenerHttpCallBack(body);
			JSONTokener jsonParser = new JSONTokener(json);
			// If the body is a JSON array or a bare value rather than an object, the cast throws
			// ClassCastException, which is caught, and 0 is returned.
			JSONObject root = (JSONObject) jsonParser.nextValue();
			// page_count must be a decimal integer string. If it is missing, optString gives "",
			// Integer.valueOf throws NumberFormatException, and 0 is returned with nothing added.
			allpagenum = Integer.valueOf(root.optString("page_count"));
			// optString on an array field yields its JSON text, which is parsed again below. If
			// the field is missing, new JSONArray("") throws, and the page count already read is
			// still returned with no items added.
			String dataarr = root.optString("topic_arr");

			JSONArray arr = new JSONArray(dataarr);
			for (int i = 0; i < arr.length(); i++)
			{
				try
				{
					// A non-object entry or a SetBaseData failure skips only this element. The
					// others are appended in array order to the manager list selected by type.
					JSONObject temp = (JSONObject) arr.get(i);
					PicBagData data = new PicBagData();
					data.SetBaseData(temp);
					PicBagShowListManage.GetInstance().GetPicListData(type).AddList(data);
				}

				catch (Exception e)
				{

				}
			}
			return allpagenum;

		} catch (JSONException | ClassCastException | NumberFormatException e)
		{
			e.printStackTrace();
		}

		return allpagenum;

	}

	/**
	 * 解析图包的图片列表数据
	 */
	public int AnalyticalPicListCallBack2(String callbackhttp, PicBagData picbagdata, PicListData piclistdata)
	{
		int allpagenum = 0;
		String body = JSONTokenerHttpCallBack(callbackhttp);
		try
		{
			String json = JSONTokenerHttpCallBack(body);
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject root = (JSONObject) jsonParser.nextValue();
			allpagenum = Integer.valueOf(root.optString("page_count"));
			String dataarr = root.optString("pic_arr");

			JSONArray arr = new JSONArray(dataarr);
			for (int i = 0; i < arr.length(); i++)
			{
				try
				{
					JSONObject temp = (JSONObject) arr.get(i);
					PicItemData data = new PicItemData();
					// Each picture is tagged with the owning bag's ID. If picbagdata is null, the
					// call throws inside this inner try, so every element is skipped silently.
					data.SetData(temp, picbagdata.GetID());
					piclistdata.AddList(data);
				}

				catch (Exception e)
				{

				}
			}
			return allpagenum;

		} catch (JSONException | ClassCastException | NumberFormatException e)
		{
			e.printStackTrace();
		}

		return allpagenum;
	}

	/**
	 * Takes a bare JSON array with no mark stripping and no root object, adds each hot user to
	 * PicBagHotManage, and returns 0 in every case.
	 */
	public int AnalyticalHotArrPicListCallBack(String hotdataarr)
	{
		int allpagenum = 0;
		JSONArray arr = null;
		try
		{
			arr = new JSONArray(hotdataarr);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
			return allpagenum;
		}
		for (int i = 0; i < arr.length(); i++)
		{
			try
			{
				JSONObject temp = (JSONObject) arr.get(i);
				OtherUserData data = new OtherUserData();
				data.SetData(temp);
				PicBagHotManage.GetInstance().AddHotUserData(data);
			}

			catch (Exception e)
			{

			}
		}
		return allpagenum;
	}

	/**
	 * 排行解析用户数据
	 * 
	 * @param callbackhttp
	 */
	public void AnalyticalOtherUserManageCallBack(String callbackhttp)
	{
		String body = JSONTokenerHttpCallBack(callbackhttp);
		try
		{
			String json = JSONTokenerHttpCallBack(body);
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject root = (JSONObject) jsonParser.nextValue();
			// Users from the ranking array are appended to OtherUserManage; no page count is read.
			String dataarr = root.optString("ip_pic_hot_rank_arr");

			JSONArray arr = new JSONArray(dataarr);
			for (int i = 0; i < arr.length(); i++)
			{
				try
				{
					JSONObject temp = (JSONObject) arr.get(i);
					OtherUserData data = new OtherUserData();
					data.SetData(temp);
					OtherUserManage.GetInstance().AddList(data);
				}

				catch (Exception e)
				{

				}
			}

		} catch (JSONException | ClassCastException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 分析分类数据
	 * 
	 * @param callbackhttp
	 */
	public void AnalyticalTypeListCallBack(String callbackhttp)
	{
		String body = JSONTokenerHttpCallBack(callbackhttp);
		try
		{
			String json = JSONTokenerHttpCallBack(body);
			// The body here is a top-level array of groups, each carrying an a_z label and its own
			// topic_arr.
			JSONArray arr = new JSONArray(json);
			for (int i = 0; i < arr.length(); i++)
			{
				try
				{
					JSONObject temp = (JSONObject) arr.get(i);
					String az = temp.optString("a_z");
					String tarr = temp.optString("topic_arr");

					JSONArray arr2 = new JSONArray(tarr);

					// 补齐到3的倍数
					int num = 3 - arr2.length() % 3;
					for (int j = 0; j < arr2.length(); j++)
					{
						// An exception inside this inner loop jumps to the group's catch, so the
						// group's remaining bags and its padding are skipped while the other
						// groups still load.
						JSONObject temp2 = (JSONObject) arr2.get(j);
						PicBagData data = new PicBagData();
						data.SetBaseData(temp2);
						data.SetOtherInfo("a_z", az);
						TypeListManage.GetInstance().GetTypeGroup().AddList(data);
					}
					// num is 3 only when the count is already a multiple of 3. For example, 7 bags
					// give 7 % 3 = 1, so num = 2 and two placeholders make 9. With 6 or 0 bags num
					// = 3 and nothing is added. Placeholders carry ID "-1", an empty name and the
					// group's a_z, and go through AddListNOID.
					if (num < 3)
					{
						for (int n = 0; n < num; n++)
						{
							PicBagData data = new PicBagData();
							data.SetName("");
							data.SetID("-1");
							data.SetOtherInfo("a_z", az);
							TypeListManage.GetInstance().GetTypeGroup().AddListNOID(data);
						}
					}
				}

				catch (Exception e)
				{

				}
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * uid selects the storage: when IsMe(uid) is true, bags go to MyUserInfoManage; otherwise they
	 * go to UserInfoManage and the profile fields are stored too. IsMe is asked again for each
	 * element.
	 */
	public void AnalyticalUserInfoCallBack(String callbackhttp, String uid)
	{
		String body = JSONTokenerHttpCallBack(callbackhttp);
		try
		{
			String json = JSONTokenerHttpCallBack(body);
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject root = (JSONObject) jsonParser.nextValue();
			String userinfo = root.optString("user_data");
			String subarr = root.optString("user_collect_topic_arr");
			String picgatherarr = root.optString("user_topic_arr");

			// A missing user_data yields "", which UserInfo fails to parse and handles itself, so
			// the bag lists below are still parsed.
			if (!UserCenter.GetInstance(null).IsMe(uid))
			{
				// 用于其它人用户信息的传值保存
				UserInfo(userinfo);
			}

			// 关注图包↓↓↓

			JSONArray arrsub = new JSONArray(subarr);
			for (int i = 0; i < arrsub.length(); i++)
			{
				try
				{
					JSONObject tempsub = (JSONObject) arrsub.get(i);
					PicBagData data = new PicBagData();
					data.SetBaseData(tempsub);
					// 存储我的用户解析数据
					if (UserCenter.GetInstance(null).IsMe(uid))
					{
						MyUserInfoManage.GetInstance().GetUserSub(uid).AddList(data);

					} else
					{
						UserInfoManage.GetInstance().GetUserSub(uid).AddList(data);
					}

				}

				catch (Exception e)
				{

				}
			}
			// 关注图包↑↑↑

			// 上传图包↓↓↓
			JSONArray arrpicgather = new JSONArray(picgatherarr);
			// Reached only if user_collect_topic_arr parsed; a bad value there jumps to the outer
			// catch and skips the uploaded bags as well.
			for (int i = 0; i < arrpicgather.length(); i++)
			{
				try
				{
					JSONObject temppicgather = (JSONObject) arrpicgather.get(i);
					PicBagData data = new PicBagData();
					data.SetBaseData(temppicgather);

					// 存储我的用户解析数据
					if (UserCenter.GetInstance(null).IsMe(uid))
					{
						MyUserInfoManage.GetInstance().GetUserPicGather(uid).AddList(data);

					} else
					{
						UserInfoManage.GetInstance().GetUserPicGather(uid).AddList(data);
					}
				}

				catch (Exception e)
				{

				}
			}
			// 上传图包↑↑↑

		} catch (JSONException | ClassCastException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites each field of the single shared other-user object; any key absent from info is
	 * stored as "" rather than left unchanged.
	 */
	private void UserInfo(String info)
	{
		try
		{
			JSONObject person = new JSONObject(info);
			// 保存其他用户的个人信息
			UserInfoManage.GetInstance().GetOtherUserdData().SetID(person.optString("user_id"));
			UserInfoManage.GetInstance().GetOtherUserdData().SetName(person.optString("user_nickname"));
			UserInfoManage.GetInstance().GetOtherUserdData().SetPicUrl(person.optString("user_pic"));
			UserInfoManage.GetInstance().GetOtherUserdData().SetDesc(person.optString("user_desc"));

			UserInfoManage.GetInstance().GetOtherUserdData().SetTarget(person.optString("target"));
			UserInfoManage.GetInstance().GetOtherUserdData().SetWeibo(person.optString("weibo"));
			UserInfoManage.GetInstance().GetOtherUserdData().SetWeiXin(person.optString("weixin"));
			UserInfoManage.GetInstance().GetOtherUserdData().SetQQ(person.optString("qq"));
			UserInfoManage.GetInstance().GetOtherUserdData().SetEmail(person.optString("email"));
			UserInfoManage.GetInstance().GetOtherUserdData().SetCity(person.optString("city"));

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Appends bags to the list keyed by the ID that UserInfo last stored, so for the bags to go to
	 * the intended user, a call that saved that user's profile must come first.
	 */
	public void AnalyticalUserNewPicBagCallBack(String callbackhttp)
	{
		String body = JSONTokenerHttpCallBack(callbackhttp);
		try
		{
			String json = JSONTokenerHttpCallBack(body);
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject root = (JSONObject) jsonParser.nextValue();
			String picgatherarr = root.optString("topic_arr");

			// 上传图包↓↓↓
			JSONArray arrpicgather = new JSONArray(picgatherarr);
			for (int i = 0; i < arrpicgather.length(); i++)
			{
				try
				{
					JSONObject temppicgather = (JSONObject) arrpicgather.get(i);
					PicBagData data = new PicBagData();
					data.SetBaseData(temppicgather);
					UserInfoManage.GetInstance().GetUserPicGather(UserInfoManage.GetInstance().GetOtherUserdData().GetID()).AddList(data);

				}

				catch (Exception e)
				{

				}
			}

		} catch (JSONException | ClassCastException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * No mark stripping here. getString throws on the first missing key, so fields assigned before
	 * it hold new values and the rest keep their previous ones. The title field is stored in
	 * versionnum.
	 */
	public void AnalyticalUpDataCallBack(String callbackhttp)
	{
		try
		{
			JSONObject root = new JSONObject(callbackhttp);
			UpDateState.is_alert = root.getString("is_alert");
			UpDateState.version_code = root.getString("version_code");
			UpDateState.version_name = root.getString("version_name");
			UpDateState.versionnum = root.getString("title");
			UpDateState.version_content = root.getString("content");
			UpDateState.version_download_url = root.getString("version_download_url");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public int AnalyticalHotArrCallBack(String callbackhttp)
	{
		int allpagenum = 0;
		String body = JSONTokenerHttpCallBack(callbackhttp);
		try
		{
			String json = JSONTokenerHttpCallBack(body);
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject root = (JSONObject) jsonParser.nextValue();

			String dataarr = root.optString("hot_arr");
			// Read before any user is added, so a non-numeric page_count returns 0 with nothing
			// added to the manager.
			allpagenum = Integer.valueOf(root.optString("page_count"));
			JSONArray arr = new JSONArray(dataarr);
			for (int i = 0; i < arr.length(); i++)
			{
				try
				{
					JSONObject temp = (JSONObject) arr.get(i);
					OtherUserData data = new OtherUserData();
					data.SetData(temp);
					PicBagHotManage.GetInstance().AddHotUserData(data);
				}

				catch (Exception e)
				{

				}
			}
			// The manager's list accumulates across calls, so this compares the total of all pages
			// loaded so far against page_count. For example, with 10 users and page_count 10, 10 %
			// 3 = 1 gives num = 2, and two placeholders with ID "-1" bring the list to 12.
			if (PicBagHotManage.GetInstance().HotUserListSize() == allpagenum)
			{

				// 补齐到3的倍数
				int num = 3 - PicBagHotManage.GetInstance().HotUserListSize() % 3;
				if (num < 3)
				{
					for (int i = 0; i < num; i++)
					{
						try
						{
							OtherUserData data = new OtherUserData();
							data.SetID("-1");
							data.SetName("");
							data.SetPicUrl("");
							PicBagHotManage.GetInstance().AddHotUserData(data);
						}

						catch (Exception e)
						{

						}
					}
				}
			}

		} catch (JSONException | ClassCastException | NumberFormatException e)
		{
			e.printStackTrace();
		}
		return allpagenum;
	}

	public int AnalyticalWelfareCallBack(String callbackhttp)
	{
		int allpagenum = 0;
		String body = JSONTokenerHttpCallBack(callbackhttp);
		try
		{
			String json = JSONTokenerHttpCallBack(body);
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject root = (JSONObject) jsonParser.nextValue();
			// Goods entries are appended to WelfareManage; the parse pattern and return value
			// match the bag-list parser above.
			allpagenum = Integer.valueOf(root.optString("page_count"));
			String dataarr = root.optString("goods_arr");

			JSONArray arr = new JSONArray(dataarr);
			for (int i = 0; i < arr.length(); i++)
			{
				try
				{
					JSONObject temp = (JSONObject) arr.get(i);
					WelfareData data = new WelfareData();
					data.SetBaseData(temp);
					WelfareManage.GetInstance().AddList(data);

				}

				catch (Exception e)
				{

				}
			}
			return allpagenum;

		} catch (JSONException | ClassCastException | NumberFormatException e)
		{
			e.printStackTrace();
		}

		return allpagenum;
	}

	public void AppSharePicCallBack(String callbackhttp)
	{
		String body = JSONTokenerHttpCallBack(callbackhttp);
		// The mark is stripped only once here, and the whole root object is handed to the share
		// data rather than a single array field.
		JSONTokener jsonParser = new JSONTokener(body);
		try
		{
			JSONObject root = (JSONObject) jsonParser.nextValue();
			ShareManage.GetInstance().GetPicShareData().SetData(root);
		} catch (JSONException | ClassCastException e)
		{
			e.printStackTrace();
		}
	}

	public int AnalyticalHotTagCallBack(String callbackhttp)
	{
		int allpagenum = 0;
		String body = JSONTokenerHttpCallBack(callbackhttp);
		try
		{
			String json = JSONTokenerHttpCallBack(body);
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject root = (JSONObject) jsonParser.nextValue();
			// Tags are appended to HotSearchTagManage in array order; the parse pattern and return
			// value match the other paged parsers.
			allpagenum = Integer.valueOf(root.optString("page_count"));
			String dataarr = root.optString("tag_arr");

			JSONArray arr = new JSONArray(dataarr);
			for (int i = 0; i < arr.length(); i++)
			{
				try
				{
					JSONObject temp = (JSONObject) arr.get(i);
					HotSaerchTagData data = new HotSaerchTagData();
					data.SetData(temp);
					HotSearchTagManage.GetInstance().AddList(data);
				}

				catch (Exception e)
				{

				}
			}

			return allpagenum;

		} catch (JSONException | ClassCastException | NumberFormatException e)
		{
			e.printStackTrace();
		}

		return allpagenum;
	}

	/**
	 * 分析搜索图片列表数据
	 */
	public int AnalyticalSaerchPicListCallBack(String callbackhttp, PicListData piclistdata)
	{
		int allpagenum = 0;
		String body = JSONTokenerHttpCallBack(callbackhttp);
		try
		{
			String json = JSONTokenerHttpCallBack(body);
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject root = (JSONObject) jsonParser.nextValue();

			allpagenum = Integer.valueOf(root.optString("page_count"));
			String dataarr = root.optString("pic_arr");

			JSONArray arr = new JSONArray(dataarr);
			for (int i = 0; i < arr.length(); i++)
			{
				try
				{
					JSONObject temp = (JSONObject) arr.get(i);
					PicItemData data = new PicItemData();
					// Search results belong to no picture bag, so "-1" is passed as the bag ID.
					data.SetData(temp, "-1");
					piclistdata.AddList(data);
				}

				catch (Exception e)
				{

				}
			}
			return allpagenum;

		} catch (JSONException | ClassCastException | NumberFormatException e)
		{
			e.printStackTrace();
		}

		return allpagenum;
	}

	public void AnalyticalWelfarePic(String callbackhttp, ArrayList<String> arrpic)
	{
		String body = JSONTokenerHttpCallBack(callbackhttp);
		try
		{
			String json = JSONTokenerHttpCallBack(body);
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject root = (JSONObject) jsonParser.nextValue();
			String dataarr = root.optString("goods_pic_arr");

			JSONArray arr = new JSONArray(dataarr);
			for (int i = 0; i < arr.length(); i++)
			{
				try
				{
					JSONObject temp = (JSONObject) arr.get(i);
					// Each entry contributes its goods_info_pic string to the caller's list; an
					// entry without that key adds "".
					arrpic.add(temp.optString("goods_info_pic"));
				}

				catch (Exception e)
				{

				}
			}

		} catch (JSONException | ClassCastException e)
		{
			e.printStackTrace();
		}
	}
}
