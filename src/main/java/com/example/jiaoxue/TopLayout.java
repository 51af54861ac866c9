/*
 * Provides a header bar that inflates its own layout and wires one image so that a tap launches
 * another app's login activity. If that package is not found among the installed packages, the tap
 * shows a short toast instead. It also opens a handle to the "UserInfo" private preferences when
 * it is built.
 */
package com.example.jiaoxue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;

public class TopLayout extends LinearLayout {

	int istatus = 0;

	int iversion = 1;

	String url = "";

	String infomation = "";

	final SharedPreferences sp;

	public TopLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.top, this);
		sp = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

		ImageView ga = (ImageView) findViewById(R.id.gotoamfa);
		ga.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The check comes first so that starting an activity in a missing package is not
				// attempted.
				if (isInstalled(context, "com.pku.amfa")) {
					// The MAIN action, the LAUNCHER category and an explicit component address the
					// target login activity directly by class name.
					Intent mIntent = new Intent("android.intent.action.MAIN");
					ComponentName comp = new ComponentName("com.pku.amfa",
							"com.pku.amfa.LoginActivity");
					mIntent.setComponent(comp);
					mIntent.addCategory("android.intent.category.LAUNCHER");
					context.startActivity(mIntent);
				} else {
					Toast.makeText(context, "请安装电子课件。", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 判断本机是否安装指定程序
	 * 
	 * @param context
	 * @param packageName
	 *            要判断应用的包名
	 * @return boolean
	 */
	private boolean isInstalled(Context context, String packageName) {
		// Walks the whole installed-package list and stops at the first exact package-name match;
		// a null name never matches, so it returns false.
		boolean hasInstalled = false;
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> list = pm.getInstalledPackages(0);
		for (PackageInfo p : list) {
			if (packageName != null && packageName.equals(p.packageName)) {
				hasInstalled = true;
				break;
			}
		}
		return hasInstalled;
	}

}
