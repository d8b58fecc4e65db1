/*
 * Fills in and submits the feedback form with different text and network states, then checks what
 * reaches the test server, which toast is shown and whether the screen closes. submit launches the
 * screen, fills both fields, optionally cuts the network, clicks submit and returns the activity.
 */
package com.weltara.wallpaper;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.weltara.wallpaper.other.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Feedback. */
public class FeedbackTest extends AppTest {
	private FeedbackActivity submit(String message, String qq, boolean online) throws Exception {
		FeedbackActivity f = launch(FeedbackActivity.class, null);
		((EditText) f.findViewById(R.id.ed_feedback)).setText(message);
		((EditText) f.findViewById(R.id.ed_feedbackqq)).setText(qq);
		// The network is cut after launch and filling, so only the submit click sees it offline.
		if (!online)
			networkOff();
		click(f, R.id.btn_submit);
		return f;
	}

	@Test
	public void submitSendsTextsWithoutSpacesThanksAndCloses() throws Exception {
		FeedbackActivity f = submit("好 看 nice  pics", "12 345", true);
		// The send happens in the background, so this polls the server for at most about five
		// seconds (50 x 100 ms).
		for (int i = 0; i < 50 && server.feedback().isEmpty(); i++)
			Thread.sleep(100);
		assertEquals(1, server.feedback().size());
		// Every space is stripped from both fields before sending: "好 看 nice  pics" becomes
		// "好看nicepics" and "12 345" becomes "12345".
		assertArrayEquals(new String[] { "好看nicepics", "12345" }, server.feedback().get(0));
		assertTrue(ShadowToast.showedToast(str(R.string.thank_user_feedback)));
		assertTrue(f.isFinishing());
	}

	@Test
	public void spacesOnlyMessageToastsInputNotSendsNothingAndStays() throws Exception {
		// A message made only of spaces counts as empty once spaces are removed, so nothing is
		// sent and the screen stays open.
		FeedbackActivity f = submit("   ", "12345", true);
		assertEquals(str(R.string.input_not), toast());
		assertFalse(f.isFinishing());
		settle();
		assertTrue(server.feedback().isEmpty());
	}

	@Test
	public void noNetworkToastsAndStays() throws Exception {
		FeedbackActivity f = submit("hello", "", false);
		assertEquals(str(R.string.isnetwork), toast());
		assertFalse(f.isFinishing());
		settle();
		assertTrue(server.feedback().isEmpty());
	}
}
