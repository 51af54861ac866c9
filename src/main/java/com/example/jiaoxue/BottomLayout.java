/*
 * Inflates the bottom bar layout into this LinearLayout and gives three text views click actions:
 * play a local video, open a web page in whichever app handles VIEW, and open ThreeActivity. Every
 * listener starts its activity through the context passed to the constructor, so that context must
 * be able to start activities.
 */
package com.example.jiaoxue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomLayout extends LinearLayout {

	String infomation = "";
	/**
	 * These fields and url are never read or written.
	 */
	int istatus = 0, iversion = 1;
	String url = "";
	/**
	 * Opened once in the constructor from the private "UserInfo" preferences; being final, it must
	 * be assigned before the constructor ends.
	 */
	final SharedPreferences sp;
	public BottomLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the root attaches the children of bottom.xml here, which is why
		// the findViewById calls below can find padczsm, fwzcpt and gywm.
		LayoutInflater.from(context).inflate(R.layout.bottom, this);
		
		sp = context.getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
		TextView padczsm = (TextView)findViewById(R.id.padczsm);
		 padczsm.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v){
				   Intent intent = new Intent(Intent.ACTION_VIEW);
				   String type = "video/mp4";
				   Uri uri = Uri.parse("file:///sdcard/.learnhub/课堂教材及教师用书/PAD使用操作/PAD使用操作.flv");
				   // setDataAndType is used because calling setType on its own would clear the
				   // data URI; the explicit video/mp4 type lets video players claim the file URI.
				   intent.setDataAndType(uri, type);
				   context.startActivity(intent);
			   }
		 });
		
		TextView fwzcpt = (TextView)findViewById(R.id.fwzcpt);
		 fwzcpt.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v){
				   SharedPreferences.Editor sharedata = sp.edit();
				   String code = sp.getString("L_USER_NAME", "");
				   String pswd = sp.getString("L_PASSWORD", "");
				   Intent intent = new Intent();        
				   intent.setAction("android.intent.action.VIEW");   
			     	Uri content_url = Uri.parse("http://t.learnhub.example/"); 
			    	 intent.setData(content_url);
			    	 context.startActivity(intent);
			   }
		 });
		
		

		TextView gywm = (TextView)findViewById(R.id.gywm);
		 gywm.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v){
				   // getContext() returns the same context that was passed to the constructor, so
				   // this works the same as using context.
				   Intent intent = new Intent(getContext(),ThreeActivity.class);
				   context.startActivity(intent);
			   }
		 });
	
	}

}
