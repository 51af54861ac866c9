/*
 * Checks a server for a newer package of course material, downloads it when the stored item number
 * differs, and after extraction records the new version both locally and on the server.
 * checkVersion runs VersionThread and blocks on join, so the static fields the thread fills
 * (download URL, zip name, item and major numbers, notes) are read only after it ends. Those
 * static fields are shared by every instance, and doZipExtractorWork uses nZip, vItem and vmajor
 * from the latest check, so a check must have succeeded before extraction runs.
 */
package com.example.publicClass;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UpdateOnLine {
	/**
	 * Static so the nested static VersionThread can read the stored values and write the server's
	 * reply; lItem and major hold what was saved, the v and n fields what the server returned.
	 */
	private static String nUrl, nZip, vItem, vmajor, major, lItem, updateBody;
	private Activity activity;

	public UpdateOnLine(Activity activity) {

		this.activity = activity;

	}

	public void markUpdate() {

		try {

			checkVersion();

		} catch (InterruptedException e) {

			e.printStackTrace();

		}

	}

	/**
	 * Blocks the calling thread until the request ends, up to the two 5000 ms timeouts. Example:
	 * stored item "4" and a reply with vItem 5 give "5" versus "4", so the old zip is removed and
	 * a download begins; on first run the stored item is empty, so any reply starts a download.
	 */
	private void checkVersion() throws InterruptedException {

		final SharedPreferences sp = activity.getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);

		lItem = sp.getString(polp.lkey, "");
		major = sp.getString("L_major", "");

		// 请求失败时 vItem 保持为空，不沿用上一次检查的结果
		vItem = null;

		VersionThread versionThread = new VersionThread();

		versionThread.start();

		versionThread.join();

		if (vItem == null) {

			return;

		}

		if (!vItem.equals(lItem)) {

			// 先删掉旧的压缩包，再下载：下载在后台进行，之后再删会删掉刚下好的包
			final File fileDel = new File("/mnt/sdcard/" + polp.path + nZip);

			fileDel.delete();

			doDownLoadWork();

		} else {

			Toast.makeText(activity, "教材已是最新版本", Toast.LENGTH_SHORT).show();

		}

	}

	private void doDownLoadWork() {

		// The download goes to the same folder the zip is later extracted from and deleted in.
		DownLoaderTask task = new DownLoaderTask(nUrl + nZip, "/mnt/sdcard/"
				+ polp.path, activity, updateBody);

		task.execute();

	}

	public void showUnzipDialog() {

		// Runs extraction at once on the caller's thread; no dialog is shown.
		doZipExtractorWork();

	}

	public void doZipExtractorWork() {

		ZipExtractorTask task = new ZipExtractorTask();

		// 解压缩文件
		try {

			ZipExtractorTask.readByApacheZipFile("/mnt/sdcard/" + polp.path
					+ nZip, "/mnt/sdcard/" + polp.path);

			task.delfile("/mnt/sdcard/" + polp.path + nZip);

			Toast.makeText(activity, "教材更新完成", Toast.LENGTH_SHORT).show();

		} catch (IOException e) {

			e.printStackTrace();

			// 解压失败：不上报、不保存新版本号，下次仍可重新更新
			return;

		}

		// Example: vMajor 2 and vItem 5 give "2.5". The report runs on its own thread and its
		// status code is not used.
		final String version = vmajor + "." + vItem;

		new Thread() {

			public void run() {

				try {

					HttpClient httpClient = new DefaultHttpClient();

					HttpPost httpPost = new HttpPost(
							"http://crm.vendor.example/pad/book/childversion/?sn="
									+ lt.password + "&apkid="
									+ polp.apkid + "&version=" + version);

					Log.d("MainActivity",
							"http://crm.vendor.example/pad/book/childversion/?apkid="
									+ polp.apkid + "&version=" + version);

					HttpResponse httpResponse = httpClient.execute(httpPost);

					@SuppressWarnings("unused")
					int code = httpResponse.getStatusLine().getStatusCode();

				} catch (ClientProtocolException e) {

					e.printStackTrace();

				} catch (IOException e) {

					e.printStackTrace();

				}

			}

		}.start();

		final SharedPreferences sp = activity.getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);

		final SharedPreferences.Editor editor = sp.edit();

		// Saved before the recheck so that the next query sends the new numbers.
		editor.putString("L_item", vItem);
		editor.putString("L_major", vmajor);

		editor.commit();

		try {

			// Queries again with the saved numbers; when the server returns the same item, this
			// ends with the up-to-date toast.
			checkVersion();

		} catch (InterruptedException e) {

			e.printStackTrace();

		}

		// 记录当前教材版本号
		try {

			final FileOutputStream fout = new FileOutputStream(
					"/sdcard/.vendorapp/sj.txt");

			String bvItem = String.valueOf(vItem);

			final byte[] bytes = bvItem.getBytes();

			try {

				fout.write(bytes);

			} finally {

				fout.close();

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	static class VersionThread extends Thread {

		public void run() {

			try {

				HttpClient httpClient = new DefaultHttpClient();

				// 界面线程等待这次请求，服务器无响应时不能一直等下去
				HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
				HttpConnectionParams.setSoTimeout(httpClient.getParams(), 5000);

				HttpPost httpPost = new HttpPost(polp.updateUrl + "major="
						+ major + "&item=" + lItem + "&apkid=" + polp.apkid);

				HttpResponse httpResponse = httpClient.execute(httpPost);

				int code = httpResponse.getStatusLine().getStatusCode();

				// On any other status, or any exception below, the fields keep their earlier
				// values, except vItem, which checkVersion cleared.
				if (code == 200) {

					String result = EntityUtils
							.toString(httpResponse.getEntity());
					result = result.replaceAll("\r", "");
					JSONObject jsonObject = new JSONObject(result)
							.getJSONObject("result");

					nUrl = jsonObject.getString("nUrl");
					nZip = jsonObject.getString("nZip");
					// Item and major arrive as JSON integers and become strings so they compare
					// with the stored text; if this read fails, vItem stays null and checkVersion
					// stops.
					vItem = String.valueOf(jsonObject.getInt("vItem"));
					vmajor = String.valueOf(jsonObject.getInt("vMajor"));
					updateBody = jsonObject.getString("nbody");

				}

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

	}

}
