/*
 * Keeps a static list shared by all callers; addOneActivity appends each activity it is given,
 * duplicates included.
 */
package com.example.publicClass;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

	public static List<Activity> activities = new ArrayList<Activity>();

	public static void addOneActivity(Activity activity) {
		activities.add(activity);
	}
}
