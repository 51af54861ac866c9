/*
 * Checks the login dialog shown at launch and what a refused code leads to: a 登录信息 dialog with the
 * server's message, the saved L_PASSWORD reset to null value, and the app finishing on 确定. Offline
 * cases work from saved preferences instead. Without a code the user is asked for Wi-Fi, and with
 * a code the saved try count L_timeout and the expiry L_outtime decide whether the app opens.
 */
package com.example.jiaoxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.example.publicClass.UserLogin;
import com.example.publicClass.lt;


import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vendor.VendorServer;

/** The licence login at start, against the licence server's stand-in, which always refuses. */
public class LoginTest extends AppTest {

	@Before
	public void clean() {
		// Each test starts from empty preferences and reset lt fields, because launch reads them
		// and earlier tests change them.
		prefs().edit().clear().commit();
		lt.bc = false;
		lt.infomation = "null value";
	}

	private static void offline() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app treat the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** The refusal dialog, with the app's password reset; its 确定 closes the app. */
	private static void assertRefused(Activity home, String message) throws Exception {
		// The refusal comes back from a background request, so waitForDialog polls the looper for
		// the titled dialog.
		AlertDialog refused = waitForDialog("登录信息");
		assertEquals(message, shadowOf(refused).getMessage().toString());
		assertEquals("null value", prefs().getString("L_PASSWORD", null));
		click(refused, DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}

	@Test
	public void typedCodeIsRefusedAndClosesTheApp() throws Exception {
		Activity home = launch();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请登录", shadowOf(login).getTitle().toString());
		((EditText) login.findViewById(R.id.lg_userpassword)).setText("A1B2C3");
		click(login, DialogInterface.BUTTON_POSITIVE);
		assertRefused(home, VendorServer.REFUSAL);
	}

	@Test
	public void cancelClosesTheApp() throws Exception {
		Activity home = launch();
		// BUTTON_NEUTRAL on the login dialog cancels, and cancelling finishes the home screen.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(home.isFinishing());
	}

	@Test
	public void savedCodeIsCheckedAgainAndRefused() throws Exception {
		// A saved code skips the dialog and is sent again at launch.
		prefs().edit().putString("L_PASSWORD", "A1B2C3").commit();
		Activity home = launch();
		assertRefused(home, VendorServer.REFUSAL);
	}

	@Test
	public void offlineWithoutCodeAsksForWifi() throws Exception {
		offline();
		Activity home = launch();
		assertRefused(home, "请链接WI-FI");
	}

	@Test
	public void offlineWithSavedCodeCountsTriesDownUntilExpiryOrNoneLeft() throws Exception {
		offline();
		// L_outtime is in epoch seconds, so now plus 86400 is one day ahead and still valid.
		long now = System.currentTimeMillis() / 1000;
		prefs().edit().putString("L_PASSWORD", "A1B2C3").putString("L_timeout", "3")
				.putString("L_outtime", String.valueOf(now + 86400)).commit();
		Activity home = launch();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		// Offline, with 3 tries and time left, a launch uses one try: it saves 2, shows the count
		// in a toast, and keeps the app open.
		assertEquals("您还有2次线下登录的机会", ShadowToast.getTextOfLatestToast());
		assertEquals("2", prefs().getString("L_timeout", null));
		assertFalse(home.isFinishing());

		// An expiry one second in the past is refused even though tries remain.
		prefs().edit().putString("L_outtime", String.valueOf(now - 1)).commit();
		assertRefused(launch(), "你的PAD已过期");

		// With 0 tries left the launch is refused, and the count stays at 0 rather than going
		// negative.
		prefs().edit().putString("L_PASSWORD", "A1B2C3").putString("L_timeout", "0")
				.putString("L_outtime", String.valueOf(now + 86400)).commit();
		assertRefused(launch(), "请联网解锁");
		assertEquals("0", prefs().getString("L_timeout", null));
	}

	@Test
	public void userLoginAndMarkLoginReachTheStandInAndAreRefused() throws Exception {
		Activity home = launch();
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		prefs().edit().putString("L_USER_NAME", "teacher").putString("L_PASSWORD", "A1B2C3").commit();
		// userLogin takes preference keys, not values; both it and markLogin reach the server and
		// end in the same refusal dialog.
		new UserLogin(home).userLogin("L_USER_NAME", "L_PASSWORD");
		assertEquals(0, lt.status);
		waitForDialog("登录信息").dismiss();
		// The same field that clean resets is reset again, so the second call starts from the same
		// state as the first.
		lt.infomation = "null value";
		new UserLogin(home).markLogin();
		AlertDialog refused = waitForDialog("登录信息");
		assertEquals(VendorServer.REFUSAL, shadowOf(refused).getMessage().toString());
	}
}
