/*
 * Static settings the update and login code read; none is set here.
 */
package com.example.publicClass;

public class polp {

	public static int apkid;
	public static String spname;
	public static String updateUrl;
	public static String lkey;
	public static String path;

}
