package com.gardarel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.example.jiaoxue.R;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates the activity_main layout; onCreateOptionsMenu below returns true so the menu it
		// inflates is shown.
		setContentView(R.layout.activity_main);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
