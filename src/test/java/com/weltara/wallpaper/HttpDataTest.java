/*
 * Checks the request URLs that ReqHttpData builds and how CBackHttpData parses replies into the
 * manage singletons. Some tests fetch a reply from the test server with get and parse it. Others
 * build a reply by hand with reply, whose markers expand into lists of numbered bags or users.
 * Sizes and ids are then read back from the stores, using held for stores that give no size. The
 * stores are singletons, so within a test each count includes what earlier calls added.
 */
package com.weltara.wallpaper;

import static org.junit.Assert.*;

import android.net.Uri;

import com.weltara.wallpaper.data.*;
import com.weltara.wallpaper.http.*;
import com.weltara.wallpaper.manage.*;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

import kingwin.tools.basicphone.KHttp;

import org.junit.Test;

/** The replies CBackHttpData parses into manage/, the signed requests of ReqHttpData. */
public class HttpDataTest extends AppTest {
	private final CBackHttpData parse = CBackHttpData.GetInstance();
	private final ReqHttpData req = ReqHttpData.GetInstance();

	/**
	 * A plain GET through the app's own HTTP helper, so a request URL is answered by whichever
	 * server it names.
	 */
	private static String get(String url) {
		return KHttp.GetInstance().HttpForGet(url);
	}

	/** A reply written with ' for ", and <bn-m> or <un-m> for a list of bags or users n to m. */
	private static String reply(String s) {
		// Quotes are swapped first. Then each <xn-m> marker is expanded in place, leftmost first,
		// until none is left. For example, <b1-2> becomes
		// [{"id":"1","str_name":"包1"},{"id":"2","str_name":"包2"}]. Any letter other than b yields
		// user_id and user_nickname entries instead.
		StringBuilder r = new StringBuilder(s.replace('\'', '"'));
		for (int at; (at = r.indexOf("<")) >= 0;) {
			int end = r.indexOf(">", at);
			// The substring skips the < and the letter; splitting on - gives the first and last
			// number, both included.
			String[] n = r.substring(at + 2, end).split("-");
			String key = r.charAt(at + 1) == 'b' ? "id\":\"%d\",\"str_name\":\"包%d" : "user_id\":\"%d\",\"user_nickname\":\"用户%d";
			StringJoiner list = new StringJoiner(",", "[", "]");
			for (int i = Integer.parseInt(n[0]); i <= Integer.parseInt(n[1]); i++)
				list.add(String.format("{\"" + key + "\"}", i, i));
			r.replace(at, end + 1, list.toString());
		}
		return r.toString();
	}

	/**
	 * Reads a private List field by name through reflection; it throws NoSuchFieldException if the
	 * store has no such field.
	 */
	private static List<?> held(Object store, String field) throws Exception {
		Field f = store.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return (List<?>) f.get(store);
	}

	@Test
	public void screensRequestsAreAnsweredAndParsed() throws Exception {
		// FAN's group is fetched before parsing; the later size checks rely on the parser filling
		// this same object.
		BasePicGroup fan = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.FAN);
		// The first page returns the page_count of 24 while storing only the 20 bags it holds.
		assertEquals(24, parse.AnalyticalHomeCollecTionCallBack(get(req.ReqMainData(app, "2", "0", 0)), ShowPicBagListData.FAN));
		assertEquals(20, fan.PicBagListSize());
		// Fetching the page at 20 twice still leaves 24: the repeated page must not grow the list
		// past the total.
		parse.AnalyticalHomeCollecTionCallBack(get(req.ReqMainData(app, "2", "0", 20)), ShowPicBagListData.FAN);
		parse.AnalyticalHomeCollecTionCallBack(get(req.ReqMainData(app, "2", "0", 20)), ShowPicBagListData.FAN);
		assertEquals(24, fan.PicBagListSize());
		PicListData pics = new PicListData();
		// Pictures parsed for bag 1 carry that bag's id. The call returns a total above 20, while
		// only 20 pictures are stored.
		assertTrue(parse.AnalyticalPicListCallBack2(get(req.ReqPicListData(app, "1", "0", 0)), fan.GetPicDataForItemID("1"), pics) > 20);
		assertEquals(20, pics.DataListSize());
		assertEquals("1", pics.DataForItemPos(0).GetAttachPicBagID());
		PicListData home = new PicListData();
		assertTrue(parse.AnalyticalSaerchPicListCallBack(get(req.HomeBeautiFulPicData(app, "0")), home) > 20);
		// Pictures from the home feed have no owning bag and are tagged "-1".
		assertEquals("-1", home.DataForItemPos(0).GetAttachPicBagID());
		PicListData found = new PicListData();
		assertTrue(parse.AnalyticalSaerchPicListCallBack(get(req.SearchPicData(app, "星空", "0")), found) > 0);
		assertEquals(3, parse.AnalyticalHomeCollecTionCallBack(get(req.ReqSearchListData(app, "樱花", "0")), ShowPicBagListData.SAERCH));
		// ReqFeedBackListData returns "1", and the server gets the text unchanged, with its spaces
		// and & intact.
		assertEquals("1", req.ReqFeedBackListData(app, "图片很好看 & 多谢", "12345"));
		assertArrayEquals(new String[] { "图片很好看 & 多谢", "12345" }, server.feedback().get(0));
	}

	@Test
	public void versionCheckReplyDecidesUpdate() throws Exception {
		// The server's first reply (version 2.1) counts as an update. After setVersion(20, "2.0")
		// it does not, and a hand-made reply with version_code 30 does again, with its title going
		// to versionnum.
		parse.AnalyticalUpDataCallBack(get(req.RegisterUpData(app)));
		assertTrue(UpVersionManage.GetInstance().CheckVersionUpData());
		assertEquals("2.1", UpDateState.version_name);
		server.setVersion(20, "2.0");
		parse.AnalyticalUpDataCallBack(get(req.RegisterUpData(app)));
		assertFalse(UpVersionManage.GetInstance().CheckVersionUpData());
		parse.AnalyticalUpDataCallBack(reply("{'is_alert':'1','version_code':'30','version_name':'3.0','title':'新'}"));
		assertTrue(UpVersionManage.GetInstance().CheckVersionUpData());
		assertEquals("新", UpDateState.versionnum);
		assertEquals("修复了一些问题，图片加载更快。", UpDateState.version_content);
	}

	@Test
	public void requestsAreSignedOverTheirFieldsInOrder() throws Exception {
		// Each case holds the built URL, the action name expected after a=, and the query
		// parameters whose values are joined in that order before signing.
		String[][] cases = { { req.ReqMainData(app, "3", "0", 40), "topiclist", "version apitime ui_tag uid" },
				{ req.ReqPicListData(app, "9", "0", 20), "topicpiclist", "version apitime page_num topic_id uid" },
				{ req.ReqPicGatherManageListData(app, "9"), "userippichotrank", "version uid apitime" },
				{ req.RegisterUpData(app), "checkversion", "from_os version_name version_code channel apitime" },
				{ req.HomeBeautiFulPicData(app, "20"), "appindex", "version apitime channel page_num uid" },
				{ req.ReqSearchListData(app, "星 空", "0"), "searchtopic", "version apitime page_num uid" },
				{ req.ReqTypeListData(app, "4"), "sorttopiclist", "version apitime uid topic_sort_id" } };
		for (String[] c : cases) {
			assertTrue(c[0], c[0].startsWith(server.base() + "api.php?m=wallpaper&a=" + c[1] + "&"));
			Uri u = Uri.parse(c[0]);
			StringBuilder signed = new StringBuilder();
			for (String name : c[2].split(" "))
				signed.append(u.getQueryParameter(name));
			// sign must be the 32-digit lowercase hex MD5 of the joined values followed by
			// BasicsAttribute.DATAKEY, encoded as UTF-8. For topiclist that is
			// version+apitime+ui_tag+uid+DATAKEY, and %032x keeps any leading zeros.
			byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + BasicsAttribute.DATAKEY).getBytes(StandardCharsets.UTF_8));
			assertEquals(c[0], String.format("%032x", new BigInteger(1, md5)), u.getQueryParameter("sign"));
		}
		// The search text keeps its inner space once the parameter is decoded.
		assertEquals("星 空", Uri.parse(cases[5][0]).getQueryParameter("input_tag"));
		assertEquals("weltara", Uri.parse(cases[3][0]).getQueryParameter("channel"));
	}

	@Test
	public void shortGroupsArePaddedWithPlaceholders() throws Exception {
		// Groups A, B and C hold 2, 3 and 4 bags, and each is padded with "-1" placeholders to a
		// multiple of three: 2→3, 3→3, 4→6, which gives the 12 ids below.
		parse.AnalyticalTypeListCallBack(reply("[{'a_z':'A','topic_arr':<b1-2>},{'a_z':'B','topic_arr':<b3-5>},{'a_z':'C','topic_arr':<b6-9>}]"));
		BasePicGroup type = TypeListManage.GetInstance().GetTypeGroup();
		String[] ids = { "1", "2", "-1", "3", "4", "5", "6", "7", "8", "9", "-1", "-1" };
		assertEquals(ids.length, type.PicBagListSize());
		for (int i = 0; i < ids.length; i++)
			assertEquals(ids[i], type.GetPicDataForItemPos(i).GetID());
		// Placeholders carry their own group's a_z letter.
		assertEquals("A", type.GetPicDataForItemPos(2).GetOtherInfo("a_z"));
		assertEquals("C", type.GetPicDataForItemPos(11).GetOtherInfo("a_z"));
		// Out-of-range positions still return an item: -3 gives the first bag and 99 gives one
		// from group C.
		assertEquals("1", type.GetPicDataForItemPos(-3).GetID());
		assertEquals("C", type.GetPicDataForItemPos(99).GetOtherInfo("a_z"));
		assertNull(type.GetPicDataForItemID("10"));
		// An empty group returns an item with an empty id rather than null.
		assertEquals("", new BasePicGroup().GetPicDataForItemPos(0).GetID());
		PicBagHotManage hot = PicBagHotManage.GetInstance();
		// The first page of two hot users stays at 2; adding users 3 and 4 brings the list to 6,
		// and the last entry is a "-1" placeholder.
		assertEquals(4, parse.AnalyticalHotArrCallBack(reply("{'page_count':'4','hot_arr':<u1-2>}")));
		assertEquals(2, hot.HotUserListSize());
		parse.AnalyticalHotArrCallBack(reply("{'page_count':'4','hot_arr':<u3-4>}"));
		assertEquals(6, hot.HotUserListSize());
		assertEquals("-1", ((OtherUserData) held(hot, "m_zHotUserList").get(5)).GetID());
		// A reply without hot_arr still returns page_count and leaves the list as it was.
		assertEquals(4, parse.AnalyticalHotArrCallBack(reply("{'page_count':'4'}")));
		assertEquals(6, hot.HotUserListSize());
	}

	@Test
	public void brokenOrPartialRepliesAddNothingOrKeepTheCount() throws Exception {
		BasePicGroup gallery = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.GALLERY);
		// With no topic_arr the page_count of 7 is returned and nothing is stored. An empty reply,
		// an HTML page or a reply without page_count returns 0.
		assertEquals(7, parse.AnalyticalHomeCollecTionCallBack(reply("{'page_count':'7'}"), ShowPicBagListData.GALLERY));
		assertEquals(0, parse.AnalyticalHomeCollecTionCallBack("", ShowPicBagListData.GALLERY));
		assertEquals(0, parse.AnalyticalHomeCollecTionCallBack("<html>502 Bad Gateway</html>", ShowPicBagListData.GALLERY));
		assertEquals(0, parse.AnalyticalHomeCollecTionCallBack(reply("{'topic_arr':<b1-2>}"), ShowPicBagListData.GALLERY));
		assertEquals(0, parse.AnalyticalHotArrPicListCallBack(""));
		assertEquals(0, gallery.PicBagListSize());
		// Two leading byte-order marks are tolerated and the string entry 'x' is skipped, so 3 is
		// returned and bags 8 and 9 are stored.
		String bom = "\ufeff\ufeff{'page_count':'3','topic_arr':[{'id':'8'},'x',{'id':'9'}]}";
		assertEquals(3, parse.AnalyticalHomeCollecTionCallBack(reply(bom), ShowPicBagListData.GALLERY));
		assertEquals(2, gallery.PicBagListSize());
	}

	@Test
	public void failedRequestsReportNoSuccess() throws Exception {
		// Each of these management requests is expected to return an empty string from the test
		// server.
		assertEquals("", req.ReqRemoveTopPicData(app, "3"));
		assertEquals("", req.ReqMovePicBagPicToPic(app, "3", "4", "1,2"));
		assertEquals("", req.ReqReMovePicBagPic(app, "3", "1,2"));
		assertEquals("", req.ReqSetPicBagHeadPic(app, "3", "1"));
		assertEquals("", req.ReqPicHotListData(app, "1", "3"));
		assertEquals("", req.ReqSubApplyAdminListData(app, "3", "123"));
	}

	@Test
	public void userAndListRepliesFillTheirStores() throws Exception {
		// The same user reply goes to different stores depending on the id passed: "0" fills the
		// own-user store, and "5" fills the other-user store and its profile.
		String r = reply("{'user_data':{'user_id':'5','user_nickname':'小林','city':'杭州'},'user_collect_topic_arr':<b1-3>,'user_topic_arr':<b4-4>}");
		parse.AnalyticalUserInfoCallBack(r, "0");
		assertEquals(3, MyUserInfoManage.GetInstance().GetUserSub("0").PicBagListSize());
		assertEquals(1, MyUserInfoManage.GetInstance().GetUserPicGather("0").PicBagListSize());
		parse.AnalyticalUserInfoCallBack(r, "5");
		UserInfoManage other = UserInfoManage.GetInstance();
		assertEquals("小林", other.GetOtherUserdData().GetName());
		assertEquals(3, other.GetUserSub("5").PicBagListSize());
		// New bags for the other user land in their gathered list (3 from <b4-6>), while the
		// own-user store under "5" stays empty.
		parse.AnalyticalUserNewPicBagCallBack(reply("{'topic_arr':<b4-6>}"));
		assertEquals(3, other.GetUserPicGather("5").PicBagListSize());
		assertEquals(0, MyUserInfoManage.GetInstance().GetUserSub("5").PicBagListSize());
		parse.AnalyticalOtherUserManageCallBack(reply("{'ip_pic_hot_rank_arr':<u1-3>}"));
		assertEquals(3, held(OtherUserManage.GetInstance(), "m_zList").size());
		assertEquals(5, parse.AnalyticalWelfareCallBack(reply("{'page_count':'5','goods_arr':[{'id':'1'},{'id':'2'}]}")));
		assertEquals(2, held(WelfareManage.GetInstance(), "m_zList").size());
		assertEquals(9, parse.AnalyticalHotTagCallBack(reply("{'page_count':'9','tag_arr':[{'id':'1','str_tag':'星空'}]}")));
		assertEquals("星空", ((HotSaerchTagData) held(HotSearchTagManage.GetInstance(), "m_zList").get(0)).GetTag());
		// A bare array of users is accepted as a hot-list page, giving 2 users.
		parse.AnalyticalHotArrPicListCallBack(reply("<u7-8>"));
		assertEquals(2, PicBagHotManage.GetInstance().HotUserListSize());
		ArrayList<String> pics = new ArrayList<String>();
		// A picture entry without goods_info_pic is kept as an empty string, so the list stays
		// aligned with the entries.
		parse.AnalyticalWelfarePic(reply("{'goods_pic_arr':[{'goods_info_pic':'http://p/1.jpg'},{}]}"), pics);
		assertEquals(Arrays.asList("http://p/1.jpg", ""), pics);
		parse.AppSharePicCallBack(reply("{'copy_url':'http://s/1','qq_friend_share_txt':'分享'}"));
		assertEquals("http://s/1", ShareManage.GetInstance().GetPicShareData().GetCopyUrl());
		assertEquals("分享", ShareManage.GetInstance().GetPicShareData().GetQQShareTxt());
	}
}
