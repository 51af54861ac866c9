/*
 * Logs the device in either online, through background requests to the account or serial-code
 * unlock service, or offline, by spending one of a counted number of stored offline logins. Every
 * path leaves its result in the static lt fields (status, message, expiry) and then broadcasts the
 * app's login action. Credentials come from the preferences file named by polp.spname; when they
 * are missing online, a dialog that cannot be dismissed asks for them, and Cancel finishes the
 * activity. snLogin passes the marker user name "nashi" to onlineKey, which switches it to the
 * serial-code endpoint.
 */
package com.example.publicClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.example.jiaoxue.R;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UserLogin {

	private Activity activity;
	private SharedPreferences prefs;
	private String lUserName, lPassWord;
	public static int endtime = 0;

	public UserLogin(Activity activity) {

		this.activity = activity;
		prefs = activity.getSharedPreferences(polp.spname, Context.MODE_PRIVATE);

	}

	/**
	 * Each inner list is a key-value pair: element 0 is the key and element 1 the value, so each
	 * needs at least two entries. Commits after every pair; an empty outer list writes nothing.
	 */
	public void editorXml(final List<List<String>> lls) {

		final SharedPreferences.Editor editor = prefs.edit();

		for (int i = 0; lls.size() > i; i++) {

			editor.putString(lls.get(i).get(0), lls.get(i).get(1));

			editor.commit();

		}

	}

	public void messageHandWO() {

		// The Handler binds to the calling thread's looper, so this must run on a thread that has
		// one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {

				messageWO();

			}
		}, 200);

	}

	public void messageWO() {

		Intent intent = new Intent();
		intent.setAction("com.example.jiaoxue");
		intent.putExtra("author", "login");
		// The result travels in the lt fields set beforehand, not in the intent.
		activity.sendBroadcast(intent);

	}

	private boolean theConnectivityOfManager() {

		boolean boo = false;

		ConnectivityManager connMgr = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A non-null active network is enough; its connection state is not checked.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if (networkInfo != null)

			boo = true;

		return boo;
	}

	public void userLogin(final String usernamekey, final String passwordkey) {

		boolean boo = theConnectivityOfManager();

		lUserName = prefs.getString(usernamekey, null);
		lPassWord = prefs.getString(passwordkey, null);

		if (boo) {

			// The text "null value" matches the placeholder lt starts with, so it is treated like
			// a missing entry.
			if (lUserName == null || lPassWord == null || lUserName.equals("null value") || lPassWord.equals("null value")) {

				final View longinDialogView = LayoutInflater.from(activity)

						.inflate(R.layout.login_mess, null);

				final EditText mUserName = (EditText) longinDialogView
						.findViewById(R.id.lg_username);
				final EditText mPassword = (EditText) longinDialogView
						.findViewById(R.id.lg_userpassword);

				final AlertDialog.Builder longinDialog = new AlertDialog.Builder(
						activity);
				longinDialog.setTitle("请登录");
				longinDialog.setView(longinDialogView);
				longinDialog.setCancelable(false);
				longinDialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {

								lUserName = mUserName.getText().toString();
								lPassWord = mPassword.getText().toString();

								lt.username = lUserName;
								lt.password = lPassWord;

								onlineKey(lUserName, lPassWord);

							}
						});

				longinDialog.setNeutralButton("取消",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

								activity.finish();

							}

						});

				longinDialog.show();

			} else {

				lt.bc = true;

				lt.username = lUserName;
				lt.password = lPassWord;

				onlineKey(lUserName, lPassWord);

			}

		} else {

			// Offline, only truly absent credentials block login; a stored "null value" still goes
			// on to offlineLogin.
			if (lUserName == null || lPassWord == null) {

				lt.status = 0;
				lt.infomation = "请链接WI-FI";
				messageHandWO();

			} else {

				offlineLogin();

			}

		}

	}

	public void snLogin(final String passwordkey) {

		boolean boo = theConnectivityOfManager();

		lPassWord = prefs.getString(passwordkey, null);

		if (boo) {

			if (lPassWord == null || lPassWord.equals("null value")) {

				final View longinDialogView = LayoutInflater.from(activity)

				.inflate(R.layout.login_mess, null);

				final EditText mPassword = (EditText) longinDialogView
						.findViewById(R.id.lg_userpassword);

				final AlertDialog.Builder longinDialog = new AlertDialog.Builder(
						activity);
				longinDialog.setTitle("请登录");
				longinDialog.setView(longinDialogView);
				longinDialog.setCancelable(false);
				longinDialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {

								lPassWord = mPassword.getText().toString();

								lt.password = lPassWord;

								// "nashi" is not a real user name; it tells onlineKey to send the
								// code to the serial-code endpoint.
								onlineKey("nashi", lPassWord);

							}
						});

				longinDialog.setNeutralButton("取消",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

								activity.finish();

							}

						});

				longinDialog.show();

			} else {

				lt.bc = true;

				lt.password = lPassWord;

				onlineKey("nashi", lPassWord);

			}

		} else {

			if (lPassWord == null) {

				lt.status = 0;
				lt.infomation = "请链接WI-FI";
				messageHandWO();

			} else {

				offlineLogin();

			}

		}

	}

	public void onlineKey(final String oUserName, final String oPassword) {

		// The request runs off the calling thread; the dialog callbacks and userLogin return
		// before any reply arrives.
		new Thread(new Runnable() {

			public void run() {

				try {

					HttpClient httpClient = new DefaultHttpClient();

					String hpurl = "http://crm.vendor.example/pad/book/unblock_time/?name="
							+ oUserName + "&&password=" + oPassword;

					if (oUserName.equals("nashi")) {
						hpurl = "http://crm.vendor.example/pad/book/unblock_time_sn/?yqm="
								+ oPassword + "&apkid=" + polp.apkid;
					}
					// 只记录地址，不记录账号和密码
					Log.d("MainActivity", hpurl.substring(0, hpurl.indexOf('?')));

					HttpPost httpPost = new HttpPost(hpurl);

					HttpResponse httpResponse = httpClient.execute(httpPost);

					int code = httpResponse.getStatusLine().getStatusCode();

					if (code == 200) {

						String result = EntityUtils.toString(httpResponse
								.getEntity());

						result = result.replaceAll("\r", "");

						JSONObject jsonObject = new JSONObject(result)
								.getJSONObject("result");

						// Status arrives as a string and is parsed; a non-numeric value throws and
						// no broadcast is sent.
						lt.status = Integer.valueOf(jsonObject
								.getString("status"));

						lt.infomation = jsonObject
								.getString("infomation");

						if (oUserName != "nashi") {

							if (lt.status != 0) {

								lt.outtime = jsonObject
										.getLong("end_time");
								lt.debug = jsonObject
										.getString("debug");

								// end_time is compared in seconds: with end_time 1000 and a clock
								// of 1001 s, the message becomes the expiry text while status
								// keeps the server's value.
								if ((System.currentTimeMillis() / 1000) > lt.outtime) {
									lt.infomation = "您的PAD已到期";
								}
							}

						}

						// Sent only after an HTTP 200 reply that parses; other outcomes end
						// without a broadcast.
						messageWO();

					}

				} catch (Exception e) {

					e.printStackTrace();

				}

			}

		}).start();

	}

	public void offlineLogin() {

		// 断网登录
		int timeout = Integer.valueOf(prefs.getString("L_timeout", ""));

		int outtime = Integer.valueOf(prefs.getString("L_outtime", ""));

		final SharedPreferences.Editor editor = prefs.edit();

		// Example: L_timeout "3" with a future L_outtime stores "2", sets status 3 and reports 2
		// remaining offline logins; a count of 0 asks for an online unlock.
		if (timeout > 0) {

			if (outtime > (System.currentTimeMillis() / 1000)) {

				timeout = timeout - 1;
				editor.putString("L_timeout", String.valueOf(timeout));
				editor.commit();

				lt.status = 3;
				lt.infomation = "您还有" + timeout + "次线下登录的机会";

			} else {

				lt.status = 0;
				lt.infomation = "你的PAD已过期";

			}

		} else {

			lt.status = 0;
			lt.infomation = "请联网解锁";

		}

		messageHandWO();

	}

	public void markLogin() {

		boolean boo = theConnectivityOfManager();

		if (boo) {

			// ANDROID_ID serves as the device mark sent to the server.
			final String sn = android.provider.Settings.System.getString(
					activity.getContentResolver(),
					android.provider.Settings.System.ANDROID_ID);

			new Thread(new Runnable() {

				public void run() {

					try {

						HttpClient httpClient = new DefaultHttpClient();
						HttpPost httpPost = new HttpPost(
								"http://crm.vendor.example/pad/book/mark/?mark="
										+ sn);

						HttpResponse httpResponse = httpClient
								.execute(httpPost);
						int code = httpResponse.getStatusLine().getStatusCode();
						if (code == 200) {
							String result = EntityUtils.toString(httpResponse
									.getEntity());

							result = result.replaceAll("\r", "");

							// This reply is read at the top level rather than under a result
							// object as in onlineKey, and its expiry key is endtime.
							final JSONObject jsonObject = new JSONObject(result);

							lt.status = jsonObject.getInt("status");
							lt.infomation = jsonObject
									.getString("infomation");
							lt.outtime = jsonObject.getLong("endtime");

							messageWO();

						}

					} catch (Exception e) {

						e.printStackTrace();

					}

				}

			}).start();

		} else {

			offlineLogin();

		}

	}
}
