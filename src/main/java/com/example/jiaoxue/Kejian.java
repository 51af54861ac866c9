/*
 * Holds one list entry's type, name, path and icon, set once in the constructor; type, name and
 * path have getters, and icon has none.
 */
package com.example.jiaoxue;

/**
 * One file or folder of a course list.
 */
public class Kejian {

	private int type;
	private String name;
	private String path;
	private Integer icon;

	public Kejian(int type, String name, String path, Integer icon) {
		this.type = type;
		this.name = name;
		this.path = path;
		this.icon = icon;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}
}
