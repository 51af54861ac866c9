/*
 * Turns parallel title and image arrays into TypesIcon items and draws each item as one image in a
 * grid cell. Cells are reused through a holder stored in the view tag. Titles are kept in the
 * items, but getView only sets the image resource.
 */
package com.example.jiaoxue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class TypesIconAdapter extends BaseAdapter {
	private List<TypesIcon> typesIcons = new ArrayList<TypesIcon>();

	private LayoutInflater inflater;

	class ViewHolder {
		public ImageView image;
	}

	/**
	 * Loops over titles.length, so images must be at least that long; any extra images are
	 * ignored.
	 */
	public TypesIconAdapter(String titles[], int[] images, Context context) {
		inflater = LayoutInflater.from(context);
		for (int i = 0; i < titles.length; i++) {
			TypesIcon typesIcon = new TypesIcon(images[i], titles[i]);
			typesIcons.add(typesIcon);
		}
	}

	@Override
	public int getCount() {
		return typesIcons != null ? typesIcons.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return typesIcons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new cell is inflated and its ImageView cached in a holder only once; recycled cells
		// get the holder back from the tag and skip the lookup.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gv_item, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.gviv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.image.setImageResource(typesIcons.get(position).getId());
		return convertView;
	}

}
