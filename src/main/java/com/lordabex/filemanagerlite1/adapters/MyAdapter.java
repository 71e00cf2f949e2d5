/*
 * Base for the list and grid adapters: it answers count, item and id from a List of Item and
 * provides getImageBitmap for icons. The constructor keeps the caller's list itself, which
 * SearchResult relies on when it appends to that list and calls notifyDataSetChanged. swapItems
 * instead stores a copy, so later changes to the passed list do not show until the next swap.
 */
package com.lordabex.filemanagerlite1.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.thumbnails.ImageLoader;
import com.lordabex.filemanagerlite1.thumbnails.Thumbnail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class MyAdapter extends BaseAdapter {
	protected List<Item> items;
	protected LayoutInflater inflater;
	protected Context c;

	public MyAdapter(final Context context, final List<Item> items) {
		this.items = items;
		c = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void swapItems(final List<Item> items) {
		this.items = new ArrayList<Item>(items);
		notifyDataSetChanged();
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
		// The id is just the position, so ids change whenever items move.
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	/**
	 * After Thumbnail.getFileImage, reads tags left on the view. A path under R.drawable.file_icon
	 * gives a thumbnail from that file, falling back to the generic file icon when none comes
	 * back. Otherwise a bitmap_key tag hands the item's full path to ImageLoader.
	 */
	protected void getImageBitmap(final ImageView ivImage, final Item file) {
		new Thumbnail().getFileImage(file, ivImage);
		if (ivImage.getTag(R.drawable.file_icon) != null) {
			Drawable icon = new Thumbnail()
					.getThumbFromFile(new File((String) ivImage.getTag(
							R.drawable.file_icon)));
			if (icon != null)
				ivImage.setImageDrawable(icon);
			else
				ivImage.setImageResource(R.drawable.file_icon);
		} else if (ivImage.getTag(R.string.bitmap_key) != null) {
			new ImageLoader(MainActivity.getInstance()).loadBitmap(file.getPath() + File.separator + file.getName(), ivImage);
		}
	}
}
