/*
 * Shows a grid of subject icons for one class level, which starts from the "title" extra, and a
 * side column of rows that either switch the level in place or open a whole-course folder. Each
 * choice builds a folder path as root + "/NEW " + level, and a grid tap adds the subject title, so
 * level "小班" and subject "/美术" give "/sdcard/.pkucollege/教学PAD/NEW 小班/美术". Before opening
 * ListActivity with that path, it stores the level in posid.jsq and a display name in posid.name.
 * posid.jsq must be set before getFileDir runs, because getFileDir chooses the subject list from
 * that field and not from its argument.
 */
package com.example.jiaoxue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

public class TypeListActivity extends Activity {
	/**
	 * Every folder path built here starts from this fixed external-storage root.
	 */
	private String rootPath = "/sdcard/.pkucollege/教学PAD";

	/**
	 * Holds the folder for the current level without a subject; level changes and whole-course
	 * rows overwrite it.
	 */
	private String patch ;
	private String title;
	private GridView gridView;

	/**
	 * titles and images are parallel arrays filled together by getFileDir, and index i of one
	 * pairs with index i of the other.
	 */
	private String[] titles ;
	private int[] images ;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_typelist);
		title = this.getIntent().getStringExtra("title");
		final TextView listbt1 = (TextView)findViewById(R.id.listbt1);
		listbt1.setText(title);
		// Must run before getFileDir, which reads posid.jsq to choose the subject list.
		posid.jsq = title;
		listmr(title);
		patch = rootPath + "/NEW" + " " + title;
		getFileDir(title);
		gridView = (GridView) this.findViewById(R.id.gridview);
		TypesIconAdapter adapter = new TypesIconAdapter(titles, images,
				TypeListActivity.this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Every title begins with "/", so plain concatenation yields a subfolder of the
				// level folder.
				String wzpatch = patch + titles[position];
				Intent intent = new Intent(TypeListActivity.this,
						ListActivity.class);
				intent.putExtra("patch", wzpatch);
				// Maps the folder title to the display name kept in posid.name; each title that
				// getFileDir can produce has a branch here.
				if (titles[position].equals("/大语文")) {
					posid.name = "经典大语文";
				} else if (titles[position].equals("/数学")) {
					posid.name = "精英数学";
				} else if (titles[position].equals("/美术")) {
					posid.name = "美术";
				} else if (titles[position].equals("/音乐")) {
					posid.name = "音乐";
				} else if (titles[position].equals("/科学小实验")) {
					posid.name = "科学小实验";
				} else if (titles[position].equals("/体育")) {
					posid.name = "全健体育活动";
				} else if (titles[position].equals("/美德")) {
					posid.name = "美德教育";
				} else if (titles[position].equals("/托班游戏")) {
					posid.name = "托班游戏";
				} else if (titles[position].equals("/主题")) {
					posid.name = "社会实践主题";
				}

				// Starts the list screen with a custom transition, then finishes this one so that
				// going back does not return here.
				startActivity(intent);
				TypeListActivity.this.overridePendingTransition(
						R.anim.dr,R.anim.dc);
				TypeListActivity.this.finish();
			}
		});
		ImageView home = (ImageView) this.findViewById(R.id.home);
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the shared subject name before closing, so a later screen does not see a
				// stale choice.
				posid.name = null;
				TypeListActivity.this.finish();
			}
		});
		ImageView returnis = (ImageView) this.findViewById(R.id.returnis);
		returnis.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				posid.name = null;
				TypeListActivity.this.finish();
			}
		});

		TableRow tr10 = (TableRow)findViewById(R.id.tr10);
		tr10.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the whole course folder directly with no subject part, and sets both the
				// shared level and the name to the same label.
				patch = rootPath + "/NEW" + " " + "亲子班课程";
				posid.name = "亲子班课程";
				posid.jsq = "亲子班课程";
				Intent intent = new Intent(TypeListActivity.this,
						ListActivity.class);
				intent.putExtra("patch", patch);
				startActivity(intent);
				TypeListActivity.this.overridePendingTransition(
						R.anim.dr,R.anim.dc);
				TypeListActivity.this.finish();
			}
		});
		
		TableRow tr11 = (TableRow)findViewById(R.id.tr11);
		tr11.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Level rows rebuild the grid and header in place rather than starting a new
				// screen.
				ban("托班");
				listbt1.setText("托班");
			}
		});
		
		TableRow tr12 = (TableRow)findViewById(R.id.tr12);
		tr12.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ban("小班");
				listbt1.setText("小班");
			}
		});
		
		TableRow tr13 = (TableRow)findViewById(R.id.tr13);
		tr13.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ban("中班");
				listbt1.setText("中班");
			}
		});
		
		TableRow tr14 = (TableRow)findViewById(R.id.tr14);
		tr14.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ban("大班");
				listbt1.setText("大班");
			}
		});
		
		TableRow tr15 = (TableRow)findViewById(R.id.tr15);
		tr15.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The folder uses the label "幼小衔接", but the shared name and level get the longer
				// label "幼小衔接课程".
				patch = rootPath + "/NEW" + " " + "幼小衔接";
				posid.name = "幼小衔接课程";
				posid.jsq = "幼小衔接课程";
				Intent intent = new Intent(TypeListActivity.this,
						ListActivity.class);
				intent.putExtra("patch", patch);
				startActivity(intent);
				TypeListActivity.this.overridePendingTransition(
						R.anim.dr,R.anim.dc);
				TypeListActivity.this.finish();
			}
		});
		
		TableRow tr16 = (TableRow)findViewById(R.id.tr16);
		tr16.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				patch = rootPath + "/NEW" + " " + "特色课程";
				posid.name = "特色课程";
				posid.jsq = "特色课程";
				Intent intent = new Intent(TypeListActivity.this,
						ListActivity.class);
				intent.putExtra("patch", patch);
				startActivity(intent);
				TypeListActivity.this.overridePendingTransition(
						R.anim.dr,R.anim.dc);
				TypeListActivity.this.finish();
			}
		});
	}
	/**
	 * Rebuilds everything for a new level: it resets the path, clears all four row highlights
	 * before marking the chosen one, sets posid.jsq before getFileDir reads it, and attaches a
	 * fresh adapter built from the new arrays.
	 */
	private void ban(String ban){
		patch = rootPath + "/NEW" + " " + ban;
		listgone();
		listmr(ban);
		posid.jsq = ban;
		getFileDir(ban);
		gridView = (GridView) this.findViewById(R.id.gridview);
		TypesIconAdapter adapter = new TypesIconAdapter(titles, images,
				TypeListActivity.this);
		gridView.setAdapter(adapter);
	}
	/**
	 * A level of "托班" gives 7 subjects, "小班" and "中班" give 7, and "大班" gives 8; any other level
	 * falls through to the full list of 9, which adds "/数学" and "/托班游戏".
	 */
	private void getFileDir(String str) {
		if (posid.jsq.equals("托班")) {
			titles = new String[] { "/大语文", "/主题", "/美术", "/音乐","/体育", "/美德","/托班游戏"};
			images = new int[] { R.drawable.z1, R.drawable.y1,R.drawable.z2, R.drawable.j2,
				R.drawable.z3, R.drawable.j3 ,R.drawable.y3};
		} else if (posid.jsq.equals("小班")) {
			titles = new String[] { "/大语文", "/主题", "/美术", "/音乐","/科学小实验","/体育", "/美德"};
			images = new int[] { R.drawable.z1, R.drawable.y1,R.drawable.z2, R.drawable.j2,
				R.drawable.y2, R.drawable.z3, R.drawable.j3 };
		} else if (posid.jsq.equals("中班")) {
			titles = new String[] { "/大语文", "/主题", "/美术", "/音乐","/科学小实验", "/体育", "/美德" };
			images = new int[] { R.drawable.z1, R.drawable.y1,R.drawable.z2, R.drawable.j2,
				R.drawable.y2, R.drawable.z3, R.drawable.j3 };
		} else if (posid.jsq.equals("大班")) {
			titles = new String[] { "/大语文", "/数学", "/主题", "/美术", "/音乐","/科学小实验", "/体育", "/美德" };
			images = new int[] { R.drawable.z1, R.drawable.j1, R.drawable.y1,R.drawable.z2, R.drawable.j2,
				R.drawable.y2, R.drawable.z3, R.drawable.j3 };
		} else {
			titles = new String[] { "/大语文", "/数学", "/主题", "/美术", "/音乐","/科学小实验", "/体育", "/美德", "/托班游戏" };
			images = new int[] { R.drawable.z1, R.drawable.j1, R.drawable.y1,R.drawable.z2, R.drawable.j2,
				R.drawable.y2, R.drawable.z3, R.drawable.j3 ,R.drawable.y3};
		}
	}
	
	/**
	 * Sets only the four level rows to opaque white; the three whole-course rows are left
	 * unchanged.
	 */
	private void listgone(){
		TableRow tr11 = (TableRow)findViewById(R.id.tr11);
		tr11.setBackgroundColor(Color.argb(255, 255, 255, 255));
		
		TableRow tr12 = (TableRow)findViewById(R.id.tr12);
		tr12.setBackgroundColor(Color.argb(255, 255, 255, 255));
		
		TableRow tr13 = (TableRow)findViewById(R.id.tr13);
		tr13.setBackgroundColor(Color.argb(255, 255, 255, 255));
		
		TableRow tr14 = (TableRow)findViewById(R.id.tr14);
		tr14.setBackgroundColor(Color.argb(255, 255, 255, 255));
	}
	/**
	 * Uses separate ifs, but at most one can match because the labels differ; an unknown label
	 * highlights nothing.
	 */
	private void listmr(String lbp){
		if(lbp.equals("托班")){
			TableRow tr11 = (TableRow)findViewById(R.id.tr11);
			tr11.setBackgroundColor(Color.argb(255, 228, 226, 226));
		}if(lbp.equals("小班")){
			TableRow tr12 = (TableRow)findViewById(R.id.tr12);
			tr12.setBackgroundColor(Color.argb(255, 228, 226, 226));
		}if(lbp.equals("中班")){
			TableRow tr13 = (TableRow)findViewById(R.id.tr13);
			tr13.setBackgroundColor(Color.argb(255, 228, 226, 226));
		}if(lbp.equals("大班")){
			TableRow tr14 = (TableRow)findViewById(R.id.tr14);
			tr14.setBackgroundColor(Color.argb(255, 228, 226, 226));
		}
	}
}
