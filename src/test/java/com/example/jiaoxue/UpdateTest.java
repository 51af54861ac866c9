/*
 * Tests the online content update. VendorServer serves zip packages from target/packages, and the
 * zxgx button compares the saved L_item with the newest package. An older content version is
 * downloaded, unzipped under /mnt/sdcard/.schoolpad/教学PAD, reported and recorded. Other tests
 * cover failed and silent version checks, a broken package, the connectivity receiver and
 * GBK-named entries. Each test rebuilds the packages and clears preferences first, and removes the
 * created folders after.
 */
package com.example.jiaoxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.example.publicClass.DownLoaderTask;
import com.example.publicClass.ZipExtractorTask;
import com.example.publicClass.polp;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vendor.VendorServer;

/** The online update against the update server's replacement, and the network-loss receiver. */
public class UpdateTest extends AppTest {

	static final String CONTENT = "/mnt/sdcard/.schoolpad/教学PAD/";
	static final File PACKAGES = new File("target/packages");

	@Before
	public void makePackage() throws Exception {
		PACKAGES.mkdirs();
		// 1.3.zip holds one directory entry and one PDF, and the empty 1.2.zip is older, so 1.3 is
		// the version the update offers.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(PACKAGES, "1.3.zip")));
		zip.putNextEntry(new ZipEntry("大班/数学/"));
		zip.putNextEntry(new ZipEntry("大班/数学/第一课.pdf"));
		zip.write("课件".getBytes("UTF-8"));
		zip.close();
		new File(PACKAGES, "1.2.zip").createNewFile();
		// Pointing the server at PACKAGES and clearing its reports means each test sees only its
		// own packages and reports.
		VendorServer.packages = PACKAGES;
		VendorServer.reports.clear();
		new File("/sdcard/.vendorapp").mkdirs();
		new File("/sdcard/.schoolpad").mkdirs();
		prefs().edit().clear().commit();
	}

	@After
	public void removeFolders() {
		delete(PACKAGES);
		delete(new File("/mnt/sdcard/.schoolpad"));
		delete(new File("/sdcard/.vendorapp"));
		delete(new File("/sdcard/.schoolpad"));
	}

	/** The home screen with a saved code, which the stand-in refuses while the test goes on. */
	static Activity home(String item) throws Exception {
		// The saved code keeps the login dialog from showing; item 2 is older than the 1.3 package
		// and item 3 is current.
		prefs().edit().putString("L_item", item).putString("L_major", "1").putString("L_PASSWORD", "A1B2C3").commit();
		return launch();
	}

	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
	}

	@Test
	public void olderContentIsDownloadedUnzippedAndReported() throws Exception {
		Activity home = home("2");
		home.findViewById(R.id.zxgx).performClick();
		// While downloading, the progress dialog shows the package version as its message.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("教材 v1.3", shadowOf(progress).getMessage().toString());
		// Polls up to 200 times at 50 ms until the server has a report and L_item is 3, since the
		// download, unzip and report all run off the main thread.
		for (int i = 0; i < 200 && (VendorServer.reports.isEmpty() || !"3".equals(prefs().getString("L_item", null))); i++) {
			Thread.sleep(50);
			idle();
		}
		assertFalse(progress.isShowing());
		assertEquals("课件", read(CONTENT + "大班/数学/第一课.pdf"));
		// The zip is deleted after extraction; the app then shows a completion toast, checks again
		// and finds itself up to date.
		assertFalse(new File(CONTENT + "1.3.zip").exists());
		assertTrue(ShadowToast.showedToast("教材更新完成"));
		assertEquals("教材已是最新版本", ShadowToast.getTextOfLatestToast());
		assertEquals("[1.3]", VendorServer.reports.toString());
		assertEquals("1", prefs().getString("L_major", null));
		// L_major stays 1, and the new item 3 is also written to sj.txt in .vendorapp.
		assertEquals("3", read("/sdcard/.vendorapp/sj.txt"));
	}

	@Test
	public void newestContentIsNotDownloadedAgain() throws Exception {
		home("3").findViewById(R.id.zxgx).performClick();
		assertEquals("教材已是最新版本", ShadowToast.getTextOfLatestToast());
		// Nothing is downloaded, so no content folder is created.
		assertFalse(new File(CONTENT).exists());
	}

	@Test
	public void failedOrSilentVersionCheckEndsQuietly() throws Exception {
		Activity home = home("2");
		// A missing packages folder makes the version check fail, so neither a progress dialog nor
		// the up-to-date toast may follow.
		VendorServer.packages = new File("target/none");
		home.findViewById(R.id.zxgx).performClick();
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowToast.showedToast("教材已是最新版本"));

		// The socket is never accepted from, so the request hangs; the click must still return in
		// under 10 s and start no download, and the socket is closed after 15 s.
		final ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		polp.updateUrl = "http://localhost:" + silent.getLocalPort() + "/?";
		new Thread() {
			public void run() {
				try {
					Thread.sleep(15000);
					silent.close();
				} catch (Exception e) {
				}
			}
		}.start();
		long start = System.currentTimeMillis();
		home.findViewById(R.id.zxgx).performClick();
		assertTrue(System.currentTimeMillis() - start < 10000);
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void brokenPackageIsNeitherSavedNorReported() throws Exception {
		// A 1.4.zip that is not a real zip becomes the newest version, so it is downloaded but
		// fails to unzip: L_item stays 2 and sj.txt is not written.
		Files.write(new File(PACKAGES, "1.4.zip").toPath(), "no zip".getBytes());
		Activity home = home("2");
		home.findViewById(R.id.zxgx).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		waitForClose(progress, 200);
		assertFalse(progress.isShowing());
		assertEquals("2", prefs().getString("L_item", null));
		assertFalse(new File("/sdcard/.vendorapp/sj.txt").exists());
	}

	@Test
	public void networkLossStepsTheSavedItemBack() throws Exception {
		home("3");
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Going offline and broadcasting CONNECTIVITY_ACTION makes the receiver set L_item to -1
		// and write -1 to sj.txt in /sdcard/.schoolpad, a different folder from the one the update
		// uses.
		shadowOf(cm).setActiveNetworkInfo(null);
		context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals("-1", prefs().getString("L_item", null));
		assertEquals("-1", read("/sdcard/.schoolpad/sj.txt"));
	}

	@Test
	public void gbkNamesUnzipAndFailedDownloadUnzipsNothing() throws Exception {
		// Names are written in GBK without the UTF-8 flag, so readByApacheZipFile must decode them
		// as GBK to recreate 故事/小熊.
		org.apache.tools.zip.ZipOutputStream zip = new org.apache.tools.zip.ZipOutputStream(new File(PACKAGES, "gbk.zip"));
		zip.setEncoding("GBK");
		zip.putNextEntry(new org.apache.tools.zip.ZipEntry("故事/小熊/"));
		zip.putNextEntry(new org.apache.tools.zip.ZipEntry("故事/小熊/第一页.jpg"));
		zip.write(1);
		zip.close();
		ZipExtractorTask.readByApacheZipFile(PACKAGES + "/gbk.zip", CONTENT);
		assertEquals(1, new File(CONTENT + "故事/小熊/第一页.jpg").length());

		Activity home = home("3");
		// This download fails, and get waits for the background step; idle then runs
		// onPostExecute, so no 9.9.zip is left and no completion toast appears.
		new DownLoaderTask("http://crm.schoolpad.example/pad/book/zip/9.9.zip", CONTENT, home, "").execute().get(10, TimeUnit.SECONDS);
		idle();
		assertFalse(new File(CONTENT + "9.9.zip").exists());
		assertFalse(ShadowToast.showedToast("教材更新完成"));
	}
}
