/*
 * Shows an about screen that reads two stored values from private preferences, builds a version
 * label from them, and loads a bundled HTML page into a WebView. Two image buttons swap the
 * WebView between two bundled pages and update the title text to match, and a third button closes
 * the screen.
 */
package com.example.jiaoxue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.publicClass.polp;

public class ThreeActivity extends Activity {
	TextView title;
	private WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		SharedPreferences sp = getSharedPreferences(polp.spname, MODE_PRIVATE);
		String m = sp.getString("L_major", null);
		String v = sp.getString("L_item", null);
		// Any stored item other than "0" is shown one lower, so major "2" and item "3" give the
		// label "v2.2", while item "0" stays as is and gives "v2.0".
		if (!v.equals("0")) {
			v = (Integer.valueOf(v) - 1) + "";
		}
		String lv = "v" + m + "." + v;
		TextView bbh = (TextView) this.findViewById(R.id.bbh);
		bbh.setText(lv);

		web = (WebView) this.findViewById(R.id.web_view_news);
		// Opens on the same page that the about button loads, so the first view matches that
		// button's title.
		web.loadUrl("file:///android_asset/404.htm");
		title = (TextView) this.findViewById(R.id.title);
		ImageButton about = (ImageButton) this.findViewById(R.id.about);
		about.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				web.loadUrl("file:///android_asset/404.htm");
				title.setText("关于我们");
			}
		});
		ImageButton copy = (ImageButton) this.findViewById(R.id.copy);
		copy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				web.loadUrl("file:///android_asset/copy.htm");
				title.setText("版权信息");
			}
		});

		ImageButton back_1 = (ImageButton) this.findViewById(R.id.back_1);
		back_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ThreeActivity.this.finish();
			}
		});
	}

	private void showmessage(String mess) {
		Toast.makeText(ThreeActivity.this, mess, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
