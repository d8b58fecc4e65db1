// The start: does the host's part (a phone's launcher, and the user's taps) under Robolectric and
// no more. It starts the server stand-in on loopback, points the app at it, sends the launcher
// intent (or starts the manifest's activity named by -Dstart, with the string extras of -Dextras
// "key=value,..."), hands each activity and service that the app starts to the host, makes the
// taps of -Dtaps, prints the screen's texts, a showing dialog's texts and the last toast, and writes
// a PNG of the screen. Run it with the README's start command.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.weltara.wallpaper.manage.BasicsAttribute;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(Integer.getInteger("port", 0));
		BasicsAttribute.HttpName = server.base();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		launch.setComponent(app.getPackageManager().resolveActivity(launch, 0).getComponentInfo().getComponentName());
		if (System.getProperty("start") != null) {
			launch = new Intent().setClassName(app, app.getPackageName() + "." + System.getProperty("start"));
			for (String extra : System.getProperty("extras", "").split(","))
				if (extra.contains("="))
					launch.putExtra(extra.split("=", 2)[0], extra.split("=", 2)[1]);
		}
		Activity shown = follow(null, launch);
		// A tap is "id" (a click), "id=text" (typing), "id#n" (item n of a list or grid) or "id@n" (a
		// scroll of a list or grid to item n); an id is a name of R.id or a number set in code (the
		// pagers' tabs are 1, 2, 3).
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty())
				continue;
			String[] part = tap.split("[=#@]", 2);
			View v = find(shown, part[0].matches("\\d+") ? Integer.parseInt(part[0])
					: app.getResources().getIdentifier(part[0], "id", app.getPackageName()));
			if (tap.contains("="))
				((TextView) v).setText(part[1]);
			else if (tap.contains("#")) {
				AdapterView<?> list = (AdapterView<?>) v;
				int n = Integer.parseInt(part[1]);
				View item = list.getChildAt(n - list.getFirstVisiblePosition());
				if (list.getOnItemClickListener() != null)
					list.performItemClick(item, n, n);
				else
					touched(item).performClick();
			} else if (tap.contains("@")) {
				// A finger scrolls towards item n while the list loads more on the way, until n shows
				// or no more comes.
				AbsListView list = (AbsListView) v;
				int n = Integer.parseInt(part[1]);
				for (int held = -1; held != list.getCount();) {
					held = list.getCount();
					list.setSelection(Math.min(n, held - 1));
					settle();
				}
			} else
				v.performClick();
			settle();
			frame(shown);
			frame(shown);
			shown = follow(shown, shadowOf(shown).getNextStartedActivity());
			System.out.println("tap: " + tap + " -> " + shown.getClass().getSimpleName());
		}
		System.out.println("on screen: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
		printTexts(shown.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog:");
			printTexts(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		Bitmap shot = frame(shown);
		File png = new File(System.getProperty("shot", "target/screen.png"));
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
		server.stop();
	}

	/** Draws the screen as a display does, which also moves scrolls (a pager's) on. */
	static Bitmap frame(Activity a) {
		View root = a.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		return shot;
	}

	/** Starts each activity the app asks for, letting its delays and requests pass; the last one is on screen. */
	static Activity follow(Activity current, Intent intent) throws Exception {
		serve();
		while (intent != null) {
			if (intent.getComponent() == null) {
				System.out.println("handed to the host: " + intent);
				return current;
			}
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			current = Robolectric.buildActivity(cls, intent).setup().visible().get();
			settle();
			serve();
			intent = shadowOf(current).getNextStartedActivity();
		}
		return current;
	}

	/** Runs each service the app has started as the system does (created, then its start), letting its work pass. */
	static void serve() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
			settle();
			System.out.println("service: " + i.getComponent().getClassName() + (shadowOf(app).getNextStoppedService() != null ? " (stopped)" : ""));
		}
	}

	/** The view a finger on v reaches: v when it is clickable, else the first clickable view inside it. */
	static View touched(View v) {
		if (!v.isClickable() && v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View inside = touched(((ViewGroup) v).getChildAt(i));
				if (inside.isClickable())
					return inside;
			}
		return v;
	}

	/** A showing dialog's view of that id, else the activity's one that is on screen. */
	static View find(Activity a, int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null)
			return dialog.findViewById(id);
		View shown = find(a.getWindow().getDecorView(), id);
		return shown != null ? shown : a.findViewById(id);
	}

	private static View find(View v, int id) {
		if (v.getId() == id && v.getGlobalVisibleRect(new Rect()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Idles the main looper until the worker threads' replies have been handed back. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 12; i++) {
			Thread.sleep(120);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		}
	}

	static void printTexts(View v) {
		if (v instanceof WebView)
			System.out.println("WebView: " + ((WebView) v).getUrl());
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect()))
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		if (v instanceof AdapterView)
			System.out.println(v.getClass().getSimpleName() + ": " + ((AdapterView<?>) v).getCount() + " items");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i));
	}
}
