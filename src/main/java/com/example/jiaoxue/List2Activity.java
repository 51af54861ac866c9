/*
 * Browses folders on the sd card as a list. onCreate picks a start folder from the "title" or
 * "patch" extra, and openrightlist sets patch and then rebuilds the list from that folder's
 * entries through getFileDir and KejianAdapter. Tapping a folder either hands it to an external
 * gallery or music app by component name, or goes into it. Tapping anything that is not a
 * directory goes to playBun. The back button goes up one level, or leaves for TypeListActivity or
 * closes the screen.
 */
package com.example.jiaoxue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.publicClass.pcActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class List2Activity extends pcActivity {


	private ListView list1, listView1;
	private List<Types> TypesList = new ArrayList<Types>();
	private int notpos = 99;
	private String title;
	private String head_title;
	private String luj;
	private String patch;
	/**
	 * Base folder for title mode; openrightlist(0) appends head_title to it.
	 */
	private String rootPath = "/sdcard/.learnhub/教学PAD";
	private List<Kejian> KejianList = new ArrayList<Kejian>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list2);
        Intent intent = getIntent(); 
		title = intent.getStringExtra("title");
		luj = intent.getStringExtra("patch");
        if (title != null){
        	TextView listbt1 = (TextView) findViewById(R.id.listbt1);
			listbt1.setText(title);
        // In the title, ">>" becomes a path separator, so "A>>B" becomes "A/B" and is later joined
        // under rootPath.
        head_title = title.replace(">>","/");
        openrightlist(0);
        }
        else if(luj != null){
        	TextView listbt1 = (TextView) findViewById(R.id.listbt1);
			// In patch mode the heading comes from posid.name, and the extra is used as a full
			// path.
			listbt1.setText(posid.name);
            head_title = luj;
            openrightlist(1);
        }
          // Cleared after the start folder is chosen; the back branch of openrightlist checks it
          // to decide whether to open TypeListActivity.
          posid.jsq = null;
			/********** 返回主页按钮 **********/
			ImageView home = (ImageView) findViewById(R.id.home);
			home.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					   finish();
			}
			});
			
			/********** 返回上一页按钮 **********/
			ImageView returnis = (ImageView) findViewById(R.id.returnis);
			returnis.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openrightlist(2);
			}

			});
			

			
}
	
	/**
	 * cs says how patch is set before listing. 1 takes head_title as a full path. 2 goes up one
	 * level. 3 keeps patch as a row click left it. Any other value, such as 0 from onCreate, joins
	 * rootPath and head_title.
	 */
	private void openrightlist(int cs){
		
		if (cs == 1){
			patch = head_title;
		}else if (cs == 2){
			// Needs patch to be set already, which only happens when onCreate found a title or
			// patch extra.
			String[] trueTitle = patch.split("/");
			// The path only goes up while it has more than five parts. For example, "/a/b/c/d/e"
			// splits into "", a, b, c, d, e, which is six parts; the loop skips the empty first
			// part and the last part, leaving "/a/b/c/d".
			if (trueTitle.length > 5 ){
				patch = "";
				for (int i=1 ;  i<trueTitle.length-1; i++ ){
					patch += "/" + trueTitle[i];
				}
			}else if (posid.jsq != null){
				Intent intent = new Intent(List2Activity.this, TypeListActivity.class);
				intent.putExtra("title", posid.jsq);
				startActivity(intent);
				overridePendingTransition(R.anim.dr,
						R.anim.dc);
				// finish() returns, so the list below is still rebuilt for the current patch
				// before the activity closes.
				finish();
			}
			else{
			   finish();
			}
		}else if (cs == 3){
			// patch was already set to the clicked folder
		}else {
			patch = rootPath + "/" + head_title;
		}
		
		
		list1 = (ListView) findViewById(R.id.list1);
        // KejianList is the same object the adapter and the click listener read, so it is emptied
        // and refilled in place.
        KejianList.clear();
		getFileDir(patch);
		KejianAdapter adapter = new KejianAdapter(List2Activity.this,
				R.layout.list2_item, KejianList);
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// A path that is missing counts as not a directory, so it also goes to playBun.
				if (new File(KejianList.get(position).getPath()).isDirectory()) {
				Log.d("litem", KejianList.get(position).getPath());
					
				title = KejianList.get(position).getPath();
				String[] ifphoto = title.split("/");
				// The parent folder name, which is the second-to-last path part, decides the
				// handler. A folder whose parent matches this literal opens in the gallery app,
				// with its path in the "patch" extra.
				if (ifphoto[ifphoto.length-2].equals("绘本电子书")){
					 Intent intent = new Intent(Intent.ACTION_MAIN);
				     intent.addCategory(Intent.CATEGORY_LAUNCHER);
				     intent.putExtra("patch", KejianList.get(position).getPath());
				     ComponentName cn = new ComponentName("com.android.jcyy", "com.android.jcyy.Gallery");
				     intent.setComponent(cn);
				     startActivity(intent);
					
				}else {
					// patch is set before the music check, so even when the music app opens, a
					// later back press goes up from this folder.
					patch = KejianList.get(position).getPath();
					String[] pa = KejianList.get(position).getPath().split("/"); 
					if (KejianList.get(position).getName().equals("素听故事")||
					    pa[pa.length-2].equals("日常使用音乐")||
					    pa[pa.length-2].equals("英文歌曲") ||
					    pa[pa.length-2].equals("中文儿歌")||
					    pa[pa.length-2].equals("2-3-y-o")||
					    pa[pa.length-2].equals("3-4-y-o")||
					    pa[pa.length-2].equals("4-5-y-o")||
					    pa[pa.length-2].equals("5-6-y-o") ){
						 Log.d("MainActivity", KejianList.get(position).getPath());
						 Intent intent = new Intent(Intent.ACTION_MAIN);
					     intent.addCategory(Intent.CATEGORY_LAUNCHER);
					     // A trailing slash is added for the music app, unlike in the gallery
					     // case.
					     intent.putExtra("patch", KejianList.get(position).getPath()+"/");
					     ComponentName cn = new ComponentName("com.czx.musicp3", "com.czx.musicp3.Music");
					     intent.setComponent(cn);
					     startActivity(intent);
					}else{
					openrightlist(3);}
				}
				}else{
					playBun(KejianList.get(position).getPath());
				}
			}
		});
	}

	private void getFileDir(String strPath) {
		File f = new File(strPath);
		File[] files = f.listFiles();
		// missing or unreadable folder: leave the list empty
		if (files == null) {
			return;
		}
		for (int i=0; i < files.length; i++){ 
			// Each entry, file or folder, gets type 1 and an icon code from geticon; the order is
			// whatever listFiles returns, which is unspecified.
			Kejian kejian = new Kejian(1,files[i].getName(),files[i].getPath(), geticon(files[i]));
  			KejianList.add(kejian);
		}
		

		   
	}

	public static String getHexString(String s, String charset) {
		byte[] b = null;
		StringBuffer sb = new StringBuffer();
		try {
			b = s.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < b.length; i++) {
			sb.append(Integer.toHexString(b[i] & 0xff));
		}
		return sb.toString();
	}
    
	private Integer geticon(File file) {
		Integer icon = 0;
		String fileName;
		fileName = file.getName();
		// The extension is the text after the last dot, in lowercase. A name with no dot yields
		// the whole name, because lastIndexOf returns -1 and substring then starts at 0. The
		// listed extensions give 1; all other names, including most folders, give 2.
		String ext = (fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length())).toLowerCase();
		if (ext.equals("mp3") || ext.equals("docx")||ext.equals("pdf") || ext.equals("doc") || ext.equals("flv")||
				ext.equals("xlsx") || ext.equals("jpg")|| ext.equals("gif")||ext.equals("mp4")) {
			icon = 1;
		} else {
			icon = 2;
		}
		
		return icon;
}
	
    
    @Override
    protected void onDestroy() {
		super.onDestroy();

	}


    
}
