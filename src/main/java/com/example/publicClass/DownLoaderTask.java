/*
 * Fetches the resource at url on a background thread and saves it in outDir while a progress
 * dialog that cannot be cancelled shows the given notes. doInBackground returns the saved file's
 * length, or 0 on a non-200 status or any exception. onPostExecute dismisses the dialog and opens
 * UpdateOnLine's unzip dialog only when the result is positive.
 */
package com.example.publicClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads a content package into outDir, showing the update notes meanwhile, then hands it on
 * to be unzipped. A failed download unzips nothing.
 */
public class DownLoaderTask extends AsyncTask<Void, Integer, Long> {

	private String url;
	private File file;
	private Activity activity;
	private ProgressDialog dialog;

	public DownLoaderTask(String url, String outDir, Activity activity, String notes) {
		this.url = url;
		this.activity = activity;
		new File(outDir).mkdirs();
		// The saved name is the url's last path segment, so .../zip/9.9.zip is saved as
		// outDir/9.9.zip.
		file = new File(outDir, new File(url).getName());
		dialog = new ProgressDialog(activity);
		dialog.setMessage(notes);
		dialog.setCancelable(false);
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	@Override
	protected Long doInBackground(Void... params) {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				return 0L;
			}
			OutputStream out = new FileOutputStream(file);
			try {
				httpResponse.getEntity().writeTo(out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0L;
		}
		return file.length();
	}

	@Override
	protected void onPostExecute(Long result) {
		dialog.dismiss();
		// An empty response body also gives length 0, so it too skips the unzip dialog.
		if (result > 0) {
			new UpdateOnLine(activity).showUnzipDialog();
		}
	}
}
