/*
 * Reuses ListAdapter's row and also shows the ivRemove icon on each row, tagged with the row's
 * position. A tap on that icon parses the tag back to an int and passes it to the Observer given
 * at construction, so the observer receives the index of the tapped row.
 */
package com.lordabex.filemanagerlite1.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.Observer;
import com.lordabex.filemanagerlite1.R;

import java.util.List;

public class BookmarksAdapter extends ListAdapter {
	private Observer listener;
	
	public BookmarksAdapter(Context context, List<Item> items, Observer listener) {
		super(context, items);
		this.listener = listener;
	}
	
	private View.OnClickListener bookmarkListener = new View.OnClickListener() {
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			listener.onClickEvent(Integer.valueOf(v.getTag().toString()));
		}
	};
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        
        ImageView ivRemove = (ImageView)view.findViewById(R.id.ivRemove);
        // The tag is reset on every call because rows are recycled; a reused row would otherwise
        // report its old position.
        ivRemove.setTag(position);
        ivRemove.setVisibility(View.VISIBLE);
        ivRemove.setOnClickListener(bookmarkListener);
		return view;
	}

}
