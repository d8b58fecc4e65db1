/*
 * Abstract Robolectric base for the app's screen tests. Before each test it nulls each listed
 * singleton's m_oInstance by reflection, starts a StubServer and points BasicsAttribute.HttpName
 * at it, then creates the app folders. After each test the server stops. The helpers launch
 * screens, click views, read toasts and started intents, and wait on worker threads through
 * settle.
 */
package com.weltara.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AbsListView;

import com.weltara.wallpaper.manage.BasicsAttribute;
import com.weltara.wallpaper.uitools.PhoneAttribute;

import kingwin.tools.file.KFileTools;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.AppStart;
import stubs.StubServer;

/** Base of the app's tests: the server stand-in on a free port, fresh singletons, the app's folders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	/**
	 * Every class named here must have a static field m_oInstance, or reset throws; a singleton
	 * left out keeps its state from the previous test.
	 */
	private static final String[] SINGLETONS = { "event.EventManage", "http.CBackHttpData", "http.ReqHttpData",
			"manage.PicShowListManage", "manage.PicBagShowListManage", "manage.PicBagHotManage", "manage.UpVersionManage",
			"manage.TypeListManage", "manage.UserInfoManage", "manage.MyUserInfoManage", "user.UserCenter",
			"other.KImageTools", "mydialog.MyDiaLog", "uitools.HomeViewPagerTools", "uitools.SaerchViewPagerTools",
			"uitools.PhoneAttribute" };
	private static final String[] KINGWIN = { "kingwin.tools.file.KFileTools", "kingwin.tools.basicphone.KPhoneTools",
			"kingwin.tools.basicphone.KHttp" };

	protected StubServer server;
	protected Context app;

	@Before
	public void startServer() throws Exception {
		for (String name : SINGLETONS)
			reset("com.weltara.wallpaper." + name);
		for (String name : KINGWIN)
			reset(name);
		server = StubServer.start(0);
		// BasicsAttribute.HTTPIMG and HTTPUSERHEAD were fixed when that class first loaded, so
		// they do not follow this change.
		BasicsAttribute.HttpName = server.base();
		app = RuntimeEnvironment.getApplication();
		KFileTools.GetInstance().CreateFile(app, PhoneAttribute.GetInstance().GetFileList(), "AcgWallpaper");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void reset(String cls) throws Exception {
		java.lang.reflect.Field f = Class.forName(cls).getDeclaredField("m_oInstance");
		f.setAccessible(true);
		// The object argument is null because the field is static; the next GetInstance then
		// builds a new instance.
		f.set(null, null);
	}

	/** Starts an activity as the host does and lets its requests finish. */
	protected <T extends Activity> T launch(Class<T> cls, Intent intent) throws Exception {
		// With no intent given, one is made for cls; a given intent is retargeted to cls, so an
		// intent taken from next() can be launched directly.
		T a = Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent.setClass(app, cls)).setup().visible().get();
		settle();
		return a;
	}

	/** Runs the main looper until the worker threads' replies have been handed back to it. */
	protected static void settle() throws InterruptedException {
		AppStart.settle();
	}

	/** Scrolls a list to pos while the server refuses every request, then lets it answer again. */
	protected void failedScroll(AbsListView list, int pos) throws InterruptedException {
		// The prefix is swapped only for the settle below, so only requests made during this
		// scroll hit the refusing path.
		BasicsAttribute.HttpName = server.base() + "down/";
		list.setSelection(pos);
		settle();
		BasicsAttribute.HttpName = server.base();
	}

	protected static void click(Activity a, int id) throws InterruptedException {
		View v = a.findViewById(id);
		v.performClick();
		settle();
	}

	protected static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected void networkOff() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	protected String str(int id) {
		return app.getString(id);
	}
}
