/*
 * Static login state written by UserLogin and read after its broadcast; "null value" marks unset
 * text.
 */
package com.example.publicClass;

public class lt {

	public static int status = 0;
	// status==0 未登陆/登陆失败
	// status==3 断网已经登陆

	public static String infomation = "null value";
	public static Long outtime = 0L;
	public static String debug = "null value";
	public static String username = "null value", password = "null value";
	public static boolean bc = false;

}
