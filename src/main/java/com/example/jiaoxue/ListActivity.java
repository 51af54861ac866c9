/*
 * Shows a file-browser list of course folders on external storage, beside a side menu of rows tr10
 * to tr17 that mark the current category in grey. onCreate picks the starting folder from the
 * "title" or "patch" extra. openrightlist then sets the shared field patch, refills KejianList
 * through getFileDir and binds it to list1. Item clicks go down into folders, pass some folders to
 * other apps' components, or pass files to playBun. The back button climbs patch one level at a
 * time until near the root, where the activity finishes or reopens TypeListActivity.
 */
package com.example.jiaoxue;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.publicClass.pcActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * list 二级菜单
 */
public class ListActivity extends pcActivity {
	/**
	 * patch is the absolute folder being listed. head_title is either a folder path relative to
	 * rootPath or a full path from the launch extra, depending on how the screen was opened.
	 */
	private String title,launchPath,patch,head_title;private ListView listView1, list1;

	private List<Types> TypesList = new ArrayList<Types>();
	private int notpos = 99;
	private String rootPath="/sdcard/.pkucollege/教学PAD";
	
	/**
	 * The adapter keeps this same list object, so it is cleared and refilled in place on every
	 * openrightlist call.
	 */
	private List<Kejian> KejianList = new ArrayList<Kejian>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws when the window feature is
		// requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list);
		Intent intent=getIntent();
		title=intent.getStringExtra("title");
		launchPath=intent.getStringExtra("patch");
		// A "title" extra takes priority, and the "patch" extra is only read when title is absent.
		if(title!=null){
		TextView listbt1 =(TextView) findViewById(R.id.listbt1);   //二级菜单名称
		// The three "NEW ..." titles are mapped to the labels that listmr knows, so the matching
		// menu row is highlighted. For example, "NEW 幼小衔接" highlights tr15 as "幼小衔接课程".
		if(title.equals("NEW 幼小衔接")){
			listbt1.setText("幼小衔接课程");
			listmr("幼小衔接课程");
			}else if(title.equals("NEW 特色课程")){
				listbt1.setText("特色课程");	
				listmr("特色课程");
			}else if(title.equals("NEW 亲子班课程")){
				listbt1.setText("亲子班课程");
				listmr("亲子班课程");
			}else{
				listbt1.setText(title);	
				listmr(title);
			}
		
		
		// ">>" becomes "/" to turn the title into a relative path. For example, "A>>B" makes
		// openrightlist(0) list rootPath + "/A/B".
		head_title=title.replace(">>", "/");	
		openrightlist(0);
	} else if(launchPath!=null){
		TextView listbt1 =(TextView) findViewById(R.id.listbt1);   //二级菜单名称
		// When launched by path, the label and the highlight come from posid, and mode 1 lists
		// launchPath exactly as given.
		listbt1.setText(posid.name);			
		
		head_title=launchPath;
		openrightlist(1);
		listmr(posid.jsq);
	}	
		// posid.jsq has been consumed here for the highlight. The back handler only reopens
		// TypeListActivity if it has been set again by then.
		posid.jsq=null;
		ImageView home = (ImageView) findViewById(R.id.home);// 返回首页
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		ImageView returnis = (ImageView) findViewById(R.id.returnis);// 返回上一级
		returnis.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
			openrightlist(2);
			}
		});
		
		//******-------手风琴功能--------*****
	   TableRow tr10=(TableRow) findViewById(R.id.tr10);
	    // Each category row clears every highlight, marks itself, sets an absolute patch, and uses
	    // mode 3 so openrightlist lists that patch unchanged.
	    tr10.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	listgone();
	        	listmr("亲子班课程");
	        	TextView listbt1 =(TextView) findViewById(R.id.listbt1);   //二级菜单名称
	    		listbt1.setText("亲子班课程");	
	    		patch= "/sdcard/.pkucollege/教学PAD/NEW 亲子班课程";
				openrightlist(3);
				posid.jsq=null;	
	        }
	    });
	    TableRow tr11=(TableRow) findViewById(R.id.tr11);
	    // The grade rows don't list anything here: each one hands its label to TypeListActivity
	    // and finishes. overridePendingTransition is called right after startActivity so the
	    // custom animation applies to that switch.
	    tr11.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {	        
	        Intent intent = new Intent(ListActivity.this, TypeListActivity.class);
			intent.putExtra("title", "托班");
     		startActivity(intent);
     		overridePendingTransition(R.anim.dr, R.anim.dc);
     		finish();
	        }
	    });
	    TableRow tr12=(TableRow) findViewById(R.id.tr12);
	    tr12.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent intent = new Intent(ListActivity.this, TypeListActivity.class);
				intent.putExtra("title", "小班");
	     		startActivity(intent);
	     		overridePendingTransition(R.anim.dr, R.anim.dc);
	     		finish();
	        }
	    });
	    TableRow tr13=(TableRow) findViewById(R.id.tr13);
	    tr13.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent intent = new Intent(ListActivity.this, TypeListActivity.class);
				intent.putExtra("title", "中班");
	     		startActivity(intent);
	     		overridePendingTransition(R.anim.dr, R.anim.dc);
	     		finish();
	        }
	    });
	    TableRow tr14=(TableRow) findViewById(R.id.tr14);
	    tr14.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent intent = new Intent(ListActivity.this, TypeListActivity.class);
				intent.putExtra("title", "大班");
	     		startActivity(intent);
	     		overridePendingTransition(R.anim.dr, R.anim.dc);
	     		finish();
	        }
	    });
	    TableRow tr15=(TableRow) findViewById(R.id.tr15);
	    tr15.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	listgone();
	        	listmr("幼小衔接课程");
	        	TextView listbt1 =(TextView) findViewById(R.id.listbt1);   //二级菜单名称
	    		listbt1.setText("幼小衔接课程");	
	    		patch= "/sdcard/.pkucollege/教学PAD/NEW 幼小衔接";
				openrightlist(3);
				posid.jsq=null;
	        }
	    });
	    TableRow tr16=(TableRow) findViewById(R.id.tr16);
	    tr16.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	listgone();
	        	listmr("特色课程");
	        	TextView listbt1 =(TextView) findViewById(R.id.listbt1);   
	    		listbt1.setText("特色课程");	
	    		patch= "/sdcard/.pkucollege/教学PAD/NEW 特色课程";
				openrightlist(3);
				posid.jsq=null;
	        }
	    });
	    TableRow tr17=(TableRow) findViewById(R.id.tr17);
	    tr17.setOnClickListener(new View.OnClickListener() {      
	        @Override
	        public void onClick(View v) {
	        	listgone();
	        	listmr("各类音乐");	        	
	        	TextView listbt1 =(TextView) findViewById(R.id.listbt1);   //二级菜单名称
	    		listbt1.setText("各类音乐");
	    		patch= "/sdcard/.pkucollege/教学PAD/各类音乐";
				openrightlist(3);
				posid.jsq=null;
	        }
	    });
	   }
	/**
	 * Resets rows tr10 to tr17 to white before one row is highlighted again.
	 */
	private void listgone(){
		TableRow tr10=(TableRow) findViewById(R.id.tr10);
		tr10.setBackgroundColor(Color.argb(255, 255, 255, 255));
		 TableRow tr11=(TableRow) findViewById(R.id.tr11);
		tr11.setBackgroundColor(Color.argb(255, 255, 255, 255));
		  TableRow tr12=(TableRow) findViewById(R.id.tr12);
		  tr12.setBackgroundColor(Color.argb(255, 255, 255, 255));
		  TableRow tr13=(TableRow) findViewById(R.id.tr13);
		  tr13.setBackgroundColor(Color.argb(255, 255, 255, 255));
		  TableRow tr14=(TableRow) findViewById(R.id.tr14);
		  tr14.setBackgroundColor(Color.argb(255, 255, 255, 255));
		  TableRow tr15=(TableRow) findViewById(R.id.tr15);
		  tr15.setBackgroundColor(Color.argb(255, 255, 255, 255));
		  TableRow tr16=(TableRow) findViewById(R.id.tr16);
		  tr16.setBackgroundColor(Color.argb(255, 255, 255, 255));
		  TableRow tr17=(TableRow) findViewById(R.id.tr17);
		  tr17.setBackgroundColor(Color.argb(255, 255, 255, 255));
	}
	/**
	 * Highlights in light grey only the row whose label equals lbpo, and leaves the others alone,
	 * so callers clear them with listgone first. An unknown label highlights nothing.
	 */
	private void listmr(String lbpo){		
		if(lbpo.equals("亲子班课程")){
			TableRow tr10=(TableRow) findViewById(R.id.tr10);
			tr10.setBackgroundColor(Color.argb(255, 228, 226, 226));
		}else if(lbpo.equals("托班")){
			TableRow tr11=(TableRow) findViewById(R.id.tr11);
			tr11.setBackgroundColor(Color.argb(255, 228, 226, 226));
		}else if(lbpo.equals("小班")){
			TableRow tr12=(TableRow) findViewById(R.id.tr12);
			tr12.setBackgroundColor(Color.argb(255, 228, 226, 226));
		}else if(lbpo.equals("中班")){
			TableRow tr13=(TableRow) findViewById(R.id.tr13);
			tr13.setBackgroundColor(Color.argb(255, 228, 226, 226));
		}else if(lbpo.equals("大班")){
			TableRow tr14=(TableRow) findViewById(R.id.tr14);
			tr14.setBackgroundColor(Color.argb(255, 228, 226, 226));
		}else if(lbpo.equals("幼小衔接课程")){
			TableRow tr15=(TableRow) findViewById(R.id.tr15);
			tr15.setBackgroundColor(Color.argb(255, 228, 226, 226));
		}else if(lbpo.equals("特色课程")){
			TableRow tr16=(TableRow) findViewById(R.id.tr16);
			tr16.setBackgroundColor(Color.argb(255, 228, 226, 226));
		}else if(lbpo.equals("各类音乐")){
			TableRow tr17=(TableRow) findViewById(R.id.tr17);
			tr17.setBackgroundColor(Color.argb(255, 228, 226, 226));
		}
	}
	/**
	 * Modes: 1 lists head_title as a full path; 2 goes up one level; 3 lists patch as already set;
	 * 0 and any other value list rootPath + "/" + head_title.
	 */
	private void openrightlist(int cs){
		if(cs==1){
			patch=head_title;
		}else if(cs==2){
			// rootPath splits into 4 parts, including the leading empty one. So only folders three
			// or more levels below it give more than 6 parts. For example,
			// "/sdcard/.pkucollege/教学PAD/A/B/C" (7 parts) is rebuilt from parts 1 to 5 as
			// ".../教学PAD/A/B". Shallower folders finish the activity instead, or first reopen
			// TypeListActivity with posid.jsq.
			String[] trueTitle = patch.split("/"); // ---------获取上一个路径---通过长度判断给出标题类别
			if(trueTitle.length>6){
				patch="";
				for(int i=1;i<trueTitle.length-1;i++){
					patch+="/"+trueTitle[i];
				}}else if(posid.jsq!=null){
					Intent intent=new Intent(this, TypeListActivity.class);intent.putExtra("title",posid.jsq);	startActivity(intent);overridePendingTransition(R.anim.dr,R.anim.dc);finish();
				}else{
					finish();
				}
		}else if(cs!=3){
			patch=rootPath+"/"+head_title;
		}		
		 // A new adapter and click listener are attached on every call, wrapping the refilled
		 // KejianList.
		 list1 =(ListView) findViewById(R.id.list1);
		 KejianList.clear();		 
		 getFileDir(patch);		 
		 KejianAdapter adapter = new KejianAdapter(ListActivity.this, R.layout.list2_item, KejianList);
		 list1.setAdapter(adapter);
		 list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 	 public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		
				// isDirectory is false for plain files and for paths that no longer exist, so both
				// reach playBun.
				File file = new File(KejianList.get(position).getPath());
				if (file.isDirectory()) {
					Log.d("litem", KejianList.get(position).getPath());
					title=KejianList.get(position).getPath();
					// The second-to-last path segment is the clicked folder's parent. For example,
					// ".../绘本电子书/X" yields "绘本电子书", and that folder goes to the gallery component
					// instead of being opened.
					String[] ifphoto = title.split("/");
					String ifphotocp=ifphoto[ifphoto.length-2];
					if(!ifphotocp.equals("绘本电子书")){
					// patch is updated before the music check, so after the music app is launched
					// a back press still climbs from the clicked folder.
					patch=KejianList.get(position).getPath();
					String[] pa=KejianList.get(position).getPath().split("/");
					// A folder named "素听故事", or any folder inside one of the three music folders,
					// is handed whole to the music component, with a trailing "/" added to its
					// path. Every other folder is listed in place with mode 3.
					if(KejianList.get(position).getName().equals("素听故事")||pa[pa.length-2].equals("日常使用音乐")||pa[pa.length-2].equals("英文歌曲")||pa[pa.length-2].equals("中文儿歌")){
						Log.d("MainActivity", KejianList.get(position).getPath());
						Intent intent = new Intent(Intent.ACTION_MAIN);//"android.intent.action.MAIN"
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.putExtra("patch", KejianList.get(position).getPath()+"/");
						// An explicit component is set, so startActivity throws
						// ActivityNotFoundException if that package or class is absent.
						ComponentName cn = new ComponentName("com.czx.musicp3","com.czx.musicp3.Music");
						intent.setComponent(cn);
						startActivity(intent);
					}else{					
					openrightlist(3);									
					}	
					}else{
					Intent intent = new Intent(Intent.ACTION_MAIN);//"android.intent.action.MAIN"					
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.putExtra("patch", KejianList.get(position).getPath());
					ComponentName cn = new ComponentName("com.android.jcyy",
							"com.android.jcyy.Gallery");
					intent.setComponent(cn);
					startActivity(intent);
					}
				} else {
					playBun(KejianList.get(position).getPath());
				}
			}		  
		});
	}
	private void getFileDir(String strPath) {  		    
		File f = new File(strPath); //查找类，有这个路径，就把所有文件和文件夹，放在数组里
		// listFiles returns null when the path isn't a readable directory. KejianList then stays
		// empty and the view shows no items. Entries are added in whatever order listFiles returns
		// them.
		File[] files = f.listFiles();
		if (files == null) {
			return;
		}
		for(int i = 0;i < files.length;i++){		  
			Kejian kejian = new Kejian(1,files[i].getName(), files[i].getPath(),
					geticon(files[i]));
			KejianList.add(kejian);		  
		}
		}
		/**
		 * Each byte is masked to 0 to 255 and written in hex without zero padding. For example,
		 * "A" in UTF-8 gives "41", but a byte of 0x0A gives "a", so the result can't always be
		 * split back into bytes.
		 */
		public static String getHexString(String s,String charset){
			byte[] b= null;
			StringBuffer sb = new StringBuffer();
			try {
				b = s.getBytes(charset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			for(int i=0;i<b.length;i++){
				sb.append(Integer.toHexString(b[i] & 0xFF));
			}
			return sb.toString();
		}
	
	private Integer geticon(File file) {
		Integer icon = 2;
		String fileName = file.getName();

		// With no dot, lastIndexOf gives -1, so the whole lowercased name is compared. For
		// example, "Song.MP3" gives "mp3" and icon 1, while a folder named "pdf" also gets icon 1.
		String fileEnd = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length()).toLowerCase();
		if (fileEnd.equals("mp3") || fileEnd.equals("docx")
				|| fileEnd.equals("pdf") || fileEnd.equals("doc")|| fileEnd.equals("xlsx")) {
			// Icon 1 covers mp3, docx, pdf, doc and xlsx. Everything else, directories included,
			// keeps icon 2.
			icon = 1;
		}
		return icon;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
