/*
 * Base activity that opens a course file in another app while a wait dialog that cannot be
 * dismissed is shown. playBun starts playRun, which decrypts .pdf and .mp4 files to fixed
 * temporary files, fires a view intent, and then sends message 1 so the UI-thread handler
 * dismisses the dialog. When the activity resumes, the two temporary files are deleted.
 */
package com.example.publicClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

public class pcActivity extends Activity {

	private ProgressBar progressBar;

	public String fpathTR;
	public AlertDialog.Builder dl;
	private AlertDialog dialog;
	/**
	 * Created with the activity, so it runs on the UI thread; if playBun runs there too, message 1
	 * cannot be handled before playBun returns and dialog is assigned.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:

				dialog.dismiss();

			}

		}

	};

	public void playBun(String fpath) {

		fpathTR = fpath;

		// Started before the dialog is built; the dismissal still waits until playBun has
		// finished.
		playRun FilePlayThread = new playRun();
		// 运行文件打开
		FilePlayThread.start();

		dl = new AlertDialog.Builder(pcActivity.this);
		final File pbf = new File(fpath);
		
		dl.setTitle("请稍后");
		
		LinearLayout linlay = new LinearLayout(pcActivity.this);
		linlay.setOrientation(LinearLayout.HORIZONTAL);
		linlay.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(pcActivity.this);
		linlay.addView(progressBar);
		
		TextView pbtv = new TextView(pcActivity.this);
		pbtv.setPadding(17, 15, 17, 15);
		pbtv.setText("正在打开:" + pbf.getName());
		
		linlay.addView(pbtv);
		
		dl.setView(linlay);
		
		dl.setCancelable(false);
		dialog = dl.show();

	}

	public void openPdfFile(String param) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/pdf");
		startActivity(intent);

	}

	public void openFile(File file) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = getType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);

	}

	public String getType(File file) {
		String type = "*";
		String subtype = "*";
		String fileName = file.getName();
		String end = fileName
				.substring(fileName.lastIndexOf(".") + 1, fileName.length())
				.toLowerCase();
		if (end.equals("mp3")) {
			type = "audio";
		} else if (end.equals("jpg") || end.equals("png") || end.equals("gif")) {
			type = "image";
			subtype = end.equals("jpg") ? "jpeg" : end;
		} else if (end.equals("flv")) {
			type = "video";
		} else if (end.equals("wma") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("txt") || end.equals("xml")) {
			type = "text";
		} else if (end.equals("html")) {
			type = "text";
			subtype = "html";
		} else if (end.equals("pdf")) {
			type = "application";
			subtype = "pdf";
		} else if (end.equals("docx") || end.equals("doc")
				|| end.equals("xlsx") || end.equals("xls")) {
			type = "application";
			// Word and Excel files both get application/msword.
			subtype = "msword";
		}
		type += "/" + subtype;
		return type;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removes the decrypted copies once the user returns from the viewer.
		File theFileRemove1 = new File("/sdcard/.vendorapp/view.pdf");
		File theFileRemove2 = new File("/sdcard/.vendorapp/view.mp4");
		if (theFileRemove1 != null) {
			theFileRemove1.delete();
		}
		if (theFileRemove2 != null) {
			theFileRemove2.delete();
		}
	}

	class playRun extends Thread {
		public void run() {
			final File fi = new File(fpathTR);
			try {

				// 加密的 pdf 和 mp4 先解密到临时文件再打开
				if (fpathTR.indexOf(".pdf") > 0) {
					FileEncryptAndDecrypt.decrypt(fi.getPath(),
							"/sdcard/.vendorapp/view.pdf", 3);
					// Every call overwrites the same temporary file, so only the file opened last
					// is kept.
					openPdfFile("/sdcard/.vendorapp/view.pdf");
				} else if (fpathTR.indexOf(".mp4") > 0) {
					FileEncryptAndDecrypt.decrypt(fi.getPath(),
							"/sdcard/.vendorapp/view.mp4", 3);
					File videoFile = new File("/sdcard/.vendorapp/view.mp4");
					openFile(videoFile);
				} else {
					openFile(fi);
				}

				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// 解密失败或没有能打开的应用时也关掉等待框
				handler.sendEmptyMessage(1);
			}
		}
	};

}
