/*
 * A ListAdapter row variant that keeps the name, icon and highlight but hides size and date with
 * GONE instead of INVISIBLE, so hidden fields take up no space.
 */
package com.lordabex.filemanagerlite1.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.tools.Details;

import java.util.List;

public class FileListAdapter extends ListAdapter {
	public FileListAdapter(final Context context, final List<Item> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		
		final Item file = (Item) getItem(position);

		TextView tvSize = (TextView) view.findViewById(R.id.tvSize);
		TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
		
		// The date is shown for every item except the up entry and hidden items, and the size only
		// when the item is not a directory.
		if (file.getImage() != R.drawable.directory_up && !file.isHidden()) {
			final String fDate = new Details().formatDate(file.getDate());
			tvDate.setText(fDate);
			tvDate.setVisibility(View.VISIBLE);

			if (file.getImage() != R.drawable.directory_icon) {
				tvSize.setVisibility(View.VISIBLE);
				tvSize.setText("" + new Details().getSize(file.size()));
			} else
				tvSize.setVisibility(View.GONE);
		} else {
			tvSize.setVisibility(View.GONE);
			tvDate.setVisibility(View.GONE);
		}

		return view;
	}
}
