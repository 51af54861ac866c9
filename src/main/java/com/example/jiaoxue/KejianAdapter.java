/*
 * Renders a list of Kejian items by inflating the given row layout for each position, putting the
 * item's name into text2, and hiding icon2 when the item's type is 1. The constructor keeps the
 * layout id in resourceId because getView inflates that layout itself.
 */
package com.example.jiaoxue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class KejianAdapter extends ArrayAdapter<Kejian>{

	private int resourceId;
	public KejianAdapter(Context context, int textViewResourceId,
			List<Kejian> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Kejian kejian = getItem(position); // 获取当前项的Kejian实例
		View view = LayoutInflater.from(getContext()).inflate(resourceId,null);
		TextView kejianName = (TextView) view.findViewById(R.id.text2);
		kejianName.setText(kejian.getName());
		if (kejian.getType() == 1) {
			ImageView pic = (ImageView) view.findViewById(R.id.icon2);
			// INVISIBLE keeps the icon's space, so names stay aligned across rows.
			pic.setVisibility(View.INVISIBLE);
			
		}
		return view;
	}
}
