package com.lordabex.filemanagerlite1.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.R;

import java.util.List;

/**
 * Rows of the choosers: a folder icon and the folder's name. The list is kept by reference, so the
 * choosers refill it and call notifyDataSetChanged.
 */
public class ChooserAdapter extends BaseAdapter {
	private List<Item> items;
	private LayoutInflater inflater;

	public ChooserAdapter(Context context, List<Item> items) {
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = inflater.inflate(R.layout.item, null);
		((ImageView) view.findViewById(R.id.ivImage)).setImageResource(R.drawable.directory_icon);
		((TextView) view.findViewById(R.id.tvFName)).setText(items.get(position).getName());
		return view;
	}
}
