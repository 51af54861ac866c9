/*
 * Holds static fields shared across screens; TypeListActivity writes jsq and name before opening
 * ListActivity.
 */
package com.example.jiaoxue;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public class posid {

	public static List<TextView> ltv;
	
	public static String jsq;

	public static View view;

	public static int pos;
	
	public static String name;
}
