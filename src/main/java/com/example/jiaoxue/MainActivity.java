/*
 * Builds the home screen: onCreate assigns static values on polp, starts a login through
 * UserLogin, registers two broadcast receivers, and sets click listeners on the layout's image
 * views. Two door images slide off screen when tapped, and a knob image then appears that slides
 * each door back. Each move is a 200 ms view animation followed by a margin change that makes the
 * new position stick. The other tiles either start a list screen with a title extra or open a file
 * under the storage folder. A broadcast with author=login runs padLogin, which saves values
 * through UserLogin.editorXml depending on lt's fields. A network-loss broadcast steps the static
 * vItem counter down and saves it, and onDestroy unregisters both receivers.
 */
package com.example.jiaoxue;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.publicClass.ActivityCollector;
import com.example.publicClass.UpdateOnLine;
import com.example.publicClass.UserLogin;
import com.example.publicClass.lt;
import com.example.publicClass.pcActivity;
import com.example.publicClass.polp;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * playBun, called by openThePdf, is not declared in this class and is inherited from pcActivity.
 */
public class MainActivity extends pcActivity {
	String url = "";
	int istatus = 0, iversion = 1;
	String infomation = "";
	int ydx = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// These static assignments run before UserLogin is created and snLogin is called below;
		// the storage folder set here is the same one openThePdf hard-codes.
		polp.updateUrl="http://crm.schoolpad.example/pad/book/new_jx_beta/?";
		polp.lkey="L_item";
		polp.path=".schoolpad/教学PAD/";
		polp.spname="UserInfo";
		polp.apkid=1;
		
		ActivityCollector.addOneActivity(this);
		
		// The key passed here is the same key that padLogin later overwrites with a saved or
		// cleared password.
		UserLogin ul=new UserLogin(this);
		ul.snLogin("L_PASSWORD");
		
		// Only broadcasts with exactly this action reach MyBroadcastReceiver, and onReceive checks
		// the action again.
		intentFilter=new IntentFilter();
		intentFilter.addAction("com.example.jiaoxue");
		mbr=new MyBroadcastReceiver();
		registerReceiver(mbr,intentFilter);
		// prefs must be assigned before networkChangeReceiver is registered two lines below,
		// because that receiver's onReceive writes through prefs.
		prefs=getSharedPreferences(polp.spname, MODE_PRIVATE);
		networkChangeReceiver=new NetworkChangeReceiver();
		registerReceiver(networkChangeReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// Slide the left door off screen, then show the knob that brings it back
		ImageView dl=(ImageView) findViewById(R.id.doorleft);
		dl.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				ImageView dl=(ImageView) findViewById(R.id.doorleft);
				// Moves the door left by its own width over 200 ms, so a 300 px wide door ends at
				// x = -300. The animation only shifts the drawing, so the runnable below, timed to
				// the same 200 ms, makes the move permanent through the layout margin.
				TranslateAnimation translateAnimation = new TranslateAnimation(0, -(dl.getWidth()), 0, 0);
				translateAnimation.setDuration(200);
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(translateAnimation);
				dl.startAnimation(animationSet);
				final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dl.getLayoutParams();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Clears the animation and sets leftMargin to minus the width, so the door
						// stays off the left edge after layout (leftMargin -300 in the 300 px
						// example).
						dl.clearAnimation();  
						layoutParams.leftMargin = -dl.getWidth();
						dl.setLayoutParams(layoutParams);
						// The knob appears only after the door has finished leaving, and tapping
						// it reverses this move.
						ImageView lk=(ImageView) findViewById(R.id.lk);
						lk.setVisibility(View.VISIBLE);
					}
				}, 200);
			}
			
		});
		
		// Slide the right door off screen, then show the knob that brings it back
		ImageView dr=(ImageView) findViewById(R.id.doorright);
		dr.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				ImageView dr=(ImageView) findViewById(R.id.doorright);
				// Mirrors the left door: it slides right by its width, and the runnable then sets
				// rightMargin to minus the width.
				TranslateAnimation translateAnimation = new TranslateAnimation(0, dr.getWidth(), 0, 0);
				translateAnimation.setDuration(200);
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(translateAnimation);
				dr.startAnimation(animationSet);
				final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dr.getLayoutParams();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						dr.clearAnimation();  
						layoutParams.rightMargin = -dr.getWidth();
						dr.setLayoutParams(layoutParams);
						final ImageView rk=(ImageView) findViewById(R.id.rk);
						rk.setVisibility(View.VISIBLE);
					}
				}, 200);
			}
			
		});
		
		ImageView lk=(ImageView) findViewById(R.id.lk);
		lk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The knob hides itself at once; a GONE view receives no clicks, so it cannot
				// start a second slide while one is running.
				v.setVisibility(View.GONE);
				AnimationSet animationSet = new AnimationSet(true);
				// dl sits at leftMargin -width, so a translation of +width brings it back to x =
				// 0. The runnable then resets leftMargin to 0 to keep it there. dl here is the
				// onCreate local captured by the listener.
				TranslateAnimation translateAnimation = new TranslateAnimation(0, dl.getWidth(), 0, 0);
				translateAnimation.setDuration(200);
				animationSet.addAnimation(translateAnimation);
				dl.startAnimation(animationSet);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dl.clearAnimation();
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dl.getLayoutParams();
						layoutParams.leftMargin = 0;
						dl.setLayoutParams(layoutParams);
					}
				}, 200);
				
			}
		});
		
		ImageView rk=(ImageView) findViewById(R.id.rk);
		rk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				v.setVisibility(View.GONE);
				AnimationSet animationSet = new AnimationSet(true);
				// Mirror of the left knob: a translation of -width brings the right door back, and
				// rightMargin is reset to 0.
				TranslateAnimation translateAnimation = new TranslateAnimation(0, -dr.getWidth(), 0, 0);
				translateAnimation.setDuration(200);
				animationSet.addAnimation(translateAnimation);
				dr.startAnimation(animationSet);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dr.clearAnimation();
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dr.getLayoutParams();
						layoutParams.rightMargin = 0;
						dr.setLayoutParams(layoutParams);
					}
				}, 200);
				
			}
		});
		
		ImageView cr1=(ImageView) findViewById(R.id.cr1);
		cr1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent;
				// Each of these tiles starts ListActivity, TypeListActivity or List2Activity and
				// passes its title as the only extra.
				intent=new Intent(MainActivity.this,ListActivity.class);
				intent.putExtra("title", "NEW 亲子班课程");
				startActivity(intent);
			}
			
		});
		
		ImageView r1=(ImageView) findViewById(R.id.r1);
		r1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent;
				intent=new Intent(MainActivity.this,TypeListActivity.class);
				intent.putExtra("title", "托班");
				startActivity(intent);
			}
			
		});
		
		ImageView cr2=(ImageView) findViewById(R.id.cr2);
		cr2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent;
				intent=new Intent(MainActivity.this,TypeListActivity.class);
				intent.putExtra("title", "小班");
				startActivity(intent);
			}
			
		});
		
		ImageView r2=(ImageView) findViewById(R.id.r2);
		r2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent;
				intent=new Intent(MainActivity.this,TypeListActivity.class);
				intent.putExtra("title", "中班");
				startActivity(intent);
			}
			
		});
		
		ImageView cr3=(ImageView) findViewById(R.id.cr3);
		cr3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent;
				intent=new Intent(MainActivity.this,TypeListActivity.class);
				intent.putExtra("title", "大班");
				startActivity(intent);
			}
			
		});
		
		ImageView r3=(ImageView) findViewById(R.id.r3);
		r3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent;
				intent=new Intent(MainActivity.this,ListActivity.class);
				intent.putExtra("title", "NEW 幼小衔接");
				startActivity(intent);
			}
			
		});
		
		ImageView cr4=(ImageView) findViewById(R.id.cr4);
		cr4.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent;
				intent=new Intent(MainActivity.this,ListActivity.class);
				intent.putExtra("title", "NEW 特色课程");
				startActivity(intent);
			}
			
		});
		
		ImageView r4=(ImageView) findViewById(R.id.r4);
		r4.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent;
				intent=new Intent(MainActivity.this,ListActivity.class);
				intent.putExtra("title", "各类音乐");
				startActivity(intent);
			}
			
		});
		
		ImageView l1=(ImageView) findViewById(R.id.l1);
		l1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent;
				intent=new Intent(MainActivity.this,List2Activity.class);
				intent.putExtra("title", "育才学园教育教学指导手册");
				startActivity(intent);
			}
			
		});
		
		ImageView l2=(ImageView) findViewById(R.id.l2);
		l2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// File names are used exactly as written, including the space before .pdf here and
				// in l3's name, so they must match the stored files character for character.
				openThePdf("日常一日流程 .pdf");
			}
			
		});
		
		ImageView l3=(ImageView) findViewById(R.id.l3);
		l3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				openThePdf("幼儿园人力资源管理手册 .pdf");
			}
			
		});
		
		ImageView l4=(ImageView) findViewById(R.id.l4);
		l4.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent;
				intent=new Intent(MainActivity.this,List2Activity.class);
				intent.putExtra("title", "教师资源");
				startActivity(intent);
			}
			
		});
		
		ImageView cl1=(ImageView) findViewById(R.id.cl1);
		cl1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				openThePdf("教师一日流程.pdf");
			}
			
		});
		
		ImageView cl2=(ImageView) findViewById(R.id.cl2);
		cl2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				openThePdf("教师手册.pdf");
			}
			
		});
		
		ImageView cl3=(ImageView) findViewById(R.id.cl3);
		cl3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent;
				intent=new Intent(MainActivity.this,List2Activity.class);
				intent.putExtra("title", "常用表格");
				startActivity(intent);
			}
			
		});
		
		ImageView cl4=(ImageView) findViewById(R.id.cl4);
		cl4.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent;
				intent=new Intent(MainActivity.this,List2Activity.class);
				intent.putExtra("title", "师资培训");
				startActivity(intent);
			}
			
		});
		
		TextView zxgx=(TextView)findViewById(R.id.zxgx);
		zxgx.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// A new UpdateOnLine is created on every tap of this text view, and markUpdate is
				// called on it.
				UpdateOnLine uol=new UpdateOnLine(MainActivity.this);
				uol.markUpdate();
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Builds the path from a literal folder rather than from polp.path, so changing polp.path
	 * alone does not change where these files are looked up.
	 */
	private void openThePdf(String openFile) {
		playBun("/sdcard/"+".schoolpad/教学PAD/"+openFile);
	}
	
	/**
	 * These fields are static, so the counter is shared by every MainActivity instance and kept
	 * across recreation within the same process; vItem starts at 0.
	 */
	private static int lItem=0, vItem;
	private SharedPreferences prefs;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver registered in onCreate is unregistered here exactly once.
		unregisterReceiver(mbr);
		unregisterReceiver(networkChangeReceiver);
	}

	private IntentFilter intentFilter;
	private MyBroadcastReceiver mbr;
	/**
	 * Acts only on the app's own action when the author extra equals login; any other author value
	 * is ignored.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// getAction() can be null for an explicit intent, and equals would then throw here.
			if (intent.getAction().equals("com.example.jiaoxue")) {
				String st=intent.getStringExtra("author");
				if (st.equals("login")){
					padLogin();
				}
			}
		}
	}
	/**
	 * Branches are tested in this order: status 0, then lt.bc, then status 1, then status 3. When
	 * lt.bc is true, a status of 1 takes the shorter branch and skips the L_item and L_major
	 * writes; any other status does nothing. Each branch passes editorXml a list of key/value
	 * pairs.
	 */
	private void padLogin(){
		Log.d("litem",lt.status+" "+lt.infomation);
		if (lt.status==0){
			// Status 0 overwrites the stored password with the text null value. It then shows a
			// dialog that back and outside taps cannot dismiss, and its only button finishes this
			// activity.
			List<List<String>> lls=new ArrayList<List<String>>();
			List<String> ls4=new ArrayList<String>();
			ls4.add("L_PASSWORD");
			ls4.add("null value");
			lls.add(ls4);
			UserLogin ul=new UserLogin(MainActivity.this);
			ul.editorXml(lls);
			new AlertDialog.Builder(MainActivity.this)
				.setCancelable(false)
				.setTitle("登录信息")
				.setMessage(lt.infomation)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						MainActivity.this.finish();
					}
				})
				.show();
		}else if (lt.bc){
			// Saves a timeout of 30 and the password from lt as two pairs in one editorXml call,
			// then shows lt's message as a toast.
			List<List<String>> lls=new ArrayList<List<String>>();
			List<String> ls=new ArrayList<String>();
			ls.add("L_timeout");
			ls.add("30");
			lls.add(ls);
			List<String> ls4=new ArrayList<String>();
			ls4.add("L_PASSWORD");
			ls4.add(lt.password);
			lls.add(ls4);
			UserLogin ul=new UserLogin(MainActivity.this);
			ul.editorXml(lls);
			Toast.makeText(this, lt.infomation, Toast.LENGTH_SHORT).show();
		}else if (lt.status==1){
			// In addition to the timeout and password, resets L_item to 0 and sets L_major to 1,
			// so four pairs go in one editorXml call.
			List<List<String>> lls=new ArrayList<List<String>>();
			List<String> ls=new ArrayList<String>();
			ls.add("L_timeout");
			ls.add("30");
			lls.add(ls);
			List<String> ls2=new ArrayList<String>();
			ls2.add("L_item");
			ls2.add("0");
			lls.add(ls2);
			List<String> ls4=new ArrayList<String>();
			ls4.add("L_PASSWORD");
			ls4.add(lt.password);
			lls.add(ls4);
			List<String> ls5=new ArrayList<String>();
			ls5.add("L_major");
			ls5.add("1");
			lls.add(ls5);
			UserLogin ul=new UserLogin(MainActivity.this);
			ul.editorXml(lls);
			Toast.makeText(this, lt.infomation, Toast.LENGTH_SHORT).show();
		}else if (lt.status==3){
			Toast.makeText(this, lt.infomation, Toast.LENGTH_SHORT).show();
		}
	}
	private NetworkChangeReceiver networkChangeReceiver;
	// On losing the network, steps the stored item counter back and saves it
	class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context,Intent intent){
			// A missing active network, or one reported unavailable, counts as a loss; any other
			// connectivity change does nothing.
			ConnectivityManager cm=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo=cm.getActiveNetworkInfo();
			if (networkInfo==null|| !networkInfo.isAvailable()){
				// -1 is the floor: from the initial 0, the first loss gives -1 and every later
				// loss is skipped. From 5, a loss gives 4, which is stored in prefs under L_item
				// and written as the text 4 to sj.txt.
				if (vItem!=-1){
					lItem=vItem-1;
					vItem=vItem-1;
					// commit returns only after the preference is written, so the saved value is
					// in place before the file write starts.
					SharedPreferences.Editor editor=prefs.edit();
					editor.putString("L_item",String.valueOf(vItem));
					editor.commit();
					try {
						// The stream opens in overwrite mode, so the file holds only the latest
						// value. close runs in finally even if write throws, and any exception is
						// printed and otherwise ignored.
						FileOutputStream fout=new FileOutputStream("/sdcard/"+".schoolpad/sj.txt");
						String bvItem=String.valueOf(vItem);
						byte [] bytes=bvItem.getBytes();
						try {
							fout.write(bytes);
						} finally {
							fout.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private static String nUrl, nZip;
	private int _xDelta;
}
