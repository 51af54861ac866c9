package com.example.jiaoxue;

/**
 * One cell of the subject grid: its image and its folder title.
 */
public class TypesIcon {

	/**
	 * The image id; the title has no getter, so only this is read back.
	 */
	private int id;
	private String title;

	public TypesIcon(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public int getId() {
		return id;
	}
}
