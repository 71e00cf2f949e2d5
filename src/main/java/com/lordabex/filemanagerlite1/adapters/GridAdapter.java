/*
 * Builds grid cells in code instead of inflating a layout. Each cell is a FrameLayout holding a
 * square ImageView sized from GridViewManager's image width, overlaid at the bottom by a black
 * strip with a single-line white 12sp name. The ids ivImage and tvFName let getView find these
 * views in both new and recycled cells. getView sets the name, colours it orange for checked items
 * and delegates the picture to MyAdapter.getImageBitmap.
 */
package com.lordabex.filemanagerlite1.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.GridViewManager;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;

import java.util.List;

public class GridAdapter extends MyAdapter {
	private Context c;

	public GridAdapter(Context context, List<Item> items) {
		super(context, items);
		c = context;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InlinedApi")
	private View createMainImageView(int width) {
		ImageView iv = new ImageView(c);
		// Width and height are equal, so the image area is a width-by-width square.
		iv.setLayoutParams(new FrameLayout.LayoutParams(width, width));
		iv.setId(R.id.ivImage);
		return iv;
	}

	private View addText() {
		FrameLayout flText = new FrameLayout(c);
		FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		flParams.gravity = Gravity.BOTTOM;
		
		flText.setLayoutParams(flParams);
		flText.setBackgroundColor(Color.BLACK);
		
		TextView tvText = new TextView(c);
		FrameLayout.LayoutParams flParams1 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		tvText.setLayoutParams(flParams1);
		tvText.setGravity(Gravity.CENTER_HORIZONTAL);
		tvText.setTextColor(Color.WHITE);
		tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvText.setSingleLine();
		tvText.setId(R.id.tvFName);
		
		flText.addView(tvText);
		return flText;
	}

	private View addImageLayout() {
		// The width is read only when a cell is created, so recycled cells keep the size they were
		// built with.
		final int width = GridViewManager.getInstance().getImageWidth();

		FrameLayout fl = new FrameLayout(c);
		
		fl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		
		fl.addView(createMainImageView(width));
		
		return fl; 
	}

	private View createView() {
		FrameLayout ll = new FrameLayout(c);
		
		// AbsListView.LayoutParams is used because this frame is the direct child of the grid.
		ll.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		ll.addView(addImageLayout());
		// The text strip is added after the image, so it is drawn on top of the image's lower
		// edge.
		ll.addView(addText());
		return ll;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A recycled cell already has this structure and is only refilled below.
		if (view == null)
			view = createView();

		ImageView iv = (ImageView) view.findViewById(R.id.ivImage);
		Item file = (Item) getItem(position);

		TextView tvName = (TextView) view.findViewById(R.id.tvFName);
		tvName.setText(file.getName());

		// Orange is used only when the item both allows checking and is checked, and never for the
		// up entry.
		if (file.getCheck() && file.getChecked()
				&& file.getImage() != R.drawable.directory_up)
			tvName.setTextColor(Color.parseColor("#FF6600"));
		else
			tvName.setTextColor(Color.parseColor("#FFFFFF"));

		getImageBitmap(iv, file);

		return view;
	}
}
