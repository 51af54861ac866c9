package com.example.jiaoxue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import vendor.VendorServer;

/** Starts the server of stubs/ around each class and the app the way its launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * One server per test class, shared by all its tests.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		VendorServer.start();
	}

	@AfterClass
	public static void stopServer() {
		VendorServer.stop();
		// delete does not recurse, so these roots go only if the tests left them empty.
		new File("/sdcard").delete();
		new File("/mnt/sdcard").delete();
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return context().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
	}

	/** The manifest's launcher activity, created, started and resumed. */
	static Activity launch() throws Exception {
		// Read from the manifest, so the tests follow whichever activity is the launcher.
		Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() creates, starts, resumes and shows the activity, so its views are measured.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper on until an alert dialog with this title shows, for up to ten seconds. */
	static AlertDialog waitForDialog(String title) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			// Moves the looper clock on as well as running due tasks; the sleep gives background
			// threads time to post. 200 steps of 50 ms make the ten seconds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d.isShowing() && title.equals(shadowOf(d).getTitle().toString())) {
				return d;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	/** Runs the main looper on while the dialog shows, for up to this many 50 ms steps. */
	static void waitForClose(Dialog dialog, int steps) throws InterruptedException {
		// Returns quietly when the steps run out; callers check isShowing themselves.
		for (int i = 0; i < steps && dialog.isShowing(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	static void delete(File f) {
		// listFiles is null for a plain file or a missing path, which ends the recursion.
		File[] files = f.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		f.delete();
	}
}
