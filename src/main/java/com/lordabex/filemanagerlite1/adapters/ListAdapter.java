/*
 * Default row adapter: inflates R.layout.item or reuses convertView, then sets the name, the
 * formatted date and size, the highlight colour and finally the icon via getImageBitmap.
 * FileListAdapter and BookmarksAdapter call this getView and then adjust the row.
 */
package com.lordabex.filemanagerlite1.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.tools.Details;

import java.util.List;

public class ListAdapter extends MyAdapter {
	public ListAdapter(final Context context, final List<Item> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = inflater.inflate(R.layout.item, null);

		final Item file = (Item) getItem(position);

		TextView tvName = (TextView) view.findViewById(R.id.tvFName);
		tvName.setText(file.getName());

		TextView tvSize = (TextView) view.findViewById(R.id.tvSize);
		TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
		
		// INVISIBLE keeps the space of the hidden size and date, so names line up across rows.
		if (file.getImage() != R.drawable.directory_up && !file.isHidden()) {
			final String fDate = new Details().formatDate(file.getDate());
			tvDate.setText(fDate);
			tvDate.setVisibility(View.VISIBLE);

			// Directories show a date but no size.
			if (file.getImage() != R.drawable.directory_icon) {
				tvSize.setVisibility(View.VISIBLE);
				tvSize.setText("" + new Details().getSize(file.size()));
			} else
				tvSize.setVisibility(View.INVISIBLE);
		} else {
			tvSize.setVisibility(View.INVISIBLE);
			tvDate.setVisibility(View.INVISIBLE);
		}

		// The name turns orange only when checking is enabled and the item is checked, and never
		// for the up entry; otherwise it is white.
		if (file.getCheck() && file.getChecked()
				&& file.getImage() != R.drawable.directory_up)
			tvName.setTextColor(Color.parseColor("#FF6600"));
		else
			tvName.setTextColor(Color.parseColor("#FFFFFF"));

		ImageView iv = (ImageView) view.findViewById(R.id.ivImage);
		getImageBitmap(iv, file);
		
		return view;
	}
}
