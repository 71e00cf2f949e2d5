package com.lordabex.filemanagerlite1.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.R;

import java.util.List;

/**
 * Rows of the choosers: a folder icon and the folder's name. The list is kept by reference, so the
 * choosers refill it and call notifyDataSetChanged.
 */
public class ChooserAdapter extends ArrayAdapter<Item> {

	public ChooserAdapter(Context context, List<Item> items) {
		super(context, R.layout.item, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(getContext()).inflate(R.layout.item, null);
		((ImageView) view.findViewById(R.id.ivImage)).setImageResource(R.drawable.directory_icon);
		((TextView) view.findViewById(R.id.tvFName)).setText(getItem(position).getName());
		return view;
	}
}
