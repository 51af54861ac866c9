/*
 * Follows the path that opens a stored teaching file. A 请稍后 wait dialog appears, a background
 * thread XOR-decrypts the file into /sdcard/.vendorapp, the dialog closes, and an ACTION_VIEW
 * intent with a MIME type follows. Other tests cover the MIME table of pcActivity.getType, the
 * home screen's top and bottom bar buttons, the about screen's version label and pages, and the
 * com.gardarel screen. The folders written under /sdcard are removed after each test.
 */
package com.example.jiaoxue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.publicClass.pcActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Opening teaching files, the top and bottom bars, the about screen and the gardarel screen. */
public class FilesTest extends AppTest {

	/**
	 * PLAIN is the decrypted content that every check compares against byte for byte.
	 */
	static final byte[] PLAIN = "%PDF-1.4 教学".getBytes();

	@After
	public void removeFiles() {
		delete(new File("/sdcard/.schoolpad"));
		delete(new File("/sdcard/.vendorapp"));
		delete(new File("/sdcard/.pkucollege"));
	}

	/** Writes a teaching file the way they are stored: each byte XORed with 3. */
	static void store(String path) throws Exception {
		// Writes the XOR-with-3 form, so the app must apply key 3 to get PLAIN back; for example
		// '%' (0x25) is stored as 0x26.
		new File(path).getParentFile().mkdirs();
		byte[] stored = new byte[PLAIN.length];
		for (int i = 0; i < stored.length; i++) {
			stored[i] = (byte) (PLAIN[i] ^ 3);
		}
		FileOutputStream out = new FileOutputStream(path);
		out.write(stored);
		out.close();
	}

	/** Waits until the opening thread hands the file on and its dialog closes. */
	static Intent opened(Activity a, String name) throws Exception {
		AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请稍后", shadowOf(wait).getTitle().toString());
		// Child 1 of the dialog's custom view is the text 正在打开: followed by the file name, so this
		// index depends on that layout.
		TextView text = (TextView) ((ViewGroup) shadowOf(wait).getView()).getChildAt(1);
		assertEquals("正在打开:" + name, text.getText().toString());
		// The decryption runs off the main thread, so the test polls up to 200 steps of 50 ms for
		// the dialog to close before it reads the intent.
		waitForClose(wait, 200);
		assertFalse(wait.isShowing());
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent;
	}

	@Test
	public void pdfTileDecryptsAndHandsOnThePdf() throws Exception {
		// cl2 opens the handbook from /sdcard/.schoolpad and decrypts it to the fixed name
		// view.pdf in .vendorapp.
		store("/sdcard/.schoolpad/教学PAD/教师手册.pdf");
		Activity home = launch();
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		home.findViewById(R.id.cl2).performClick();
		Intent intent = opened(home, "教师手册.pdf");
		assertEquals("application/pdf", intent.getType());
		assertEquals("file:///sdcard/.vendorapp/view.pdf", intent.getDataString());
		assertArrayEquals(PLAIN, Files.readAllBytes(new File("/sdcard/.vendorapp/view.pdf").toPath()));
	}

	@Test
	public void noViewerStillClosesTheWaitDialog() throws Exception {
		store("/sdcard/.schoolpad/教学PAD/教师手册.pdf");
		Activity home = launch();
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// checkActivities(true) makes startActivity throw when no activity resolves the intent, so
		// this test checks that the wait dialog still closes and that nothing is recorded as
		// started.
		shadowOf(home.getApplication()).checkActivities(true);
		home.findViewById(R.id.cl2).performClick();
		AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
		waitForClose(wait, 100);
		assertFalse(wait.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void listFilesOpenByTypeAndCopiesGoOnResume() throws Exception {
		// The .mp4 is stored encrypted and the .txt plain; only the video is decrypted to a copy,
		// and the text opens from its own path.
		store(CourseTest.COURSES + "/各类音乐/儿歌.mp4");
		new File(CourseTest.COURSES + "/各类音乐/歌词.txt").createNewFile();
		ActivityController<ListActivity> controller = Robolectric.buildActivity(ListActivity.class,
				new Intent().putExtra("title", "各类音乐")).setup();
		ListActivity list = controller.get();
		CourseTest.open(list, "儿歌.mp4");
		Intent video = opened(list, "儿歌.mp4");
		assertEquals("video/*", video.getType());
		assertEquals("file:///sdcard/.vendorapp/view.mp4", video.getDataString());
		assertArrayEquals(PLAIN, Files.readAllBytes(new File("/sdcard/.vendorapp/view.mp4").toPath()));
		CourseTest.open(list, "歌词.txt");
		Intent text = opened(list, "歌词.txt");
		assertEquals("text/*", text.getType());
		assertEquals(CourseTest.COURSES + "/各类音乐/歌词.txt", text.getData().getPath());
		// Pausing and then resuming the list deletes the decrypted copy view.mp4.
		controller.pause().resume();
		assertFalse(new File("/sdcard/.vendorapp/view.mp4").exists());
	}

	@Test
	public void fileTypesFollowTheirEndings() {
		// The activity is only built, not set up, because getType needs no views.
		pcActivity a = Robolectric.buildActivity(pcActivity.class).get();
		String[][] types = { { "a.MP3", "audio/*" }, { "a.png", "image/png" }, { "a.flv", "video/*" },
				{ "a.xml", "text/*" }, { "a.html", "text/html" }, { "a.pdf", "application/pdf" },
				{ "a.xls", "application/msword" }, { "a.zip", "*/*" }, { "README", "*/*" } };
		for (String[] t : types) {
			// The file name is passed as the message, so a failure shows which ending broke.
			assertEquals(t[0], t[1], a.getType(new File(t[0])));
		}
	}

	@Test
	public void topBarStartsTheCoursewareWhereInstalled() throws Exception {
		Activity home = launch();
		// Without the courseware package installed the button only shows a toast; once a
		// PackageInfo with that name is installed, the button starts that package's LoginActivity.
		home.findViewById(R.id.gotoamfa).performClick();
		assertEquals("请安装电子课件。", ShadowToast.getTextOfLatestToast());
		PackageInfo amfa = new PackageInfo();
		amfa.packageName = "com.pku.amfa";
		shadowOf(home.getPackageManager()).installPackage(amfa);
		home.findViewById(R.id.gotoamfa).performClick();
		assertEquals("com.pku.amfa.LoginActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bottomBarOpensVideoWebPageAndAboutScreen() throws Exception {
		Activity home = launch();
		// padczsm plays the operating video as video/mp4 even though the file ends in .flv, fwzcpt
		// opens a web address, and gywm opens ThreeActivity.
		home.findViewById(R.id.padczsm).performClick();
		Intent video = shadowOf(home).getNextStartedActivity();
		assertEquals("video/mp4", video.getType());
		assertTrue(video.getDataString().endsWith("PAD使用操作.flv"));
		home.findViewById(R.id.fwzcpt).performClick();
		assertEquals("http://t.learnhub.example/", shadowOf(home).getNextStartedActivity().getDataString());
		home.findViewById(R.id.gywm).performClick();
		assertEquals(ThreeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	static ThreeActivity about(String major, String item) throws Exception {
		Activity home = launch();
		// L_major and L_item are saved after launch but before the click, and ThreeActivity
		// derives its version label from them.
		prefs().edit().putString("L_major", major).putString("L_item", item).commit();
		home.findViewById(R.id.gywm).performClick();
		return Robolectric.buildActivity(ThreeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aboutScreenShowsVersionAndSwitchesPages() throws Exception {
		// Both values feed the label: 2 and 5 give v2.4, and 1 and 0 give v1.0.
		ThreeActivity about = about("2", "5");
		assertEquals("v2.4", ((TextView) about.findViewById(R.id.bbh)).getText().toString());
		WebView web = (WebView) about.findViewById(R.id.web_view_news);
		// The web view first loads the 404 page from assets; copy loads copy.htm and sets its
		// title, and about switches the title back.
		assertEquals("file:///android_asset/404.htm", shadowOf(web).getLastLoadedUrl());
		about.findViewById(R.id.copy).performClick();
		assertEquals("file:///android_asset/copy.htm", shadowOf(web).getLastLoadedUrl());
		assertEquals("版权信息", ((TextView) about.findViewById(R.id.title)).getText().toString());
		about.findViewById(R.id.about).performClick();
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.title)).getText().toString());
		assertNotNull(about.getAssets().open("copy.htm"));
		about.findViewById(R.id.back_1).performClick();
		assertTrue(about.isFinishing());
		assertEquals("v1.0", ((TextView) about("1", "0").findViewById(R.id.bbh)).getText().toString());
	}

	@Test
	public void gardarelScreenShowsTheHomeLayoutWithItsMenu() {
		// This screen reuses the home layout, so doorleft is present, and its options menu holds
		// the 设置 item.
		com.gardarel.MainActivity g = Robolectric.buildActivity(com.gardarel.MainActivity.class).setup().get();
		assertNotNull(g.findViewById(R.id.doorleft));
		Menu menu = new RoboMenu(g);
		assertTrue(g.onCreateOptionsMenu(menu));
		assertEquals("设置", menu.findItem(R.id.action_settings).getTitle().toString());
	}
}
