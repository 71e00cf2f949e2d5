/*
 * Lazily created singleton that sets a GridView's column count, width, spacing and padding for the
 * given orientation. It remembers the computed column width for image sizing.
 */
package com.lordabex.filemanagerlite1;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.GridView;

public class GridViewManager {
	// Uses hCols columns
	public static final int PORTRAIT = 0;

	// Uses vCols columns
	public static final int LANDSCAPE = 1;

	// Gridview image padding - 5 dp
	public static final int GRID_PADDING = 5;

	// Gridview column spacing - 5 dp
	public static final int GRID_SPACING = 5;
	
	private int vCols = 5;
	private int hCols = 3;
	
	private static GridViewManager instance;
	
	/**
	 * Stays 0 until InitilizeGridLayout runs.
	 */
	private int columnWidth;
	
	public static GridViewManager getInstance(){
		if(instance == null)
			instance = new GridViewManager();
		
		return instance;
	}
	
	public int getImageWidth(){
		return columnWidth;
	}

	/*
	 * Converting dp to pixel
	 */
	private static int convertDpToPixels(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				metrics);
		// Casting truncates. For example, 5 dp at density 1.5 is 7.5 px and becomes 7.
		return (int) px;
	}

	public void InitilizeGridLayout(Activity a, GridView gvMain, int orientation) {
		int gvColumn;
		
		// Only PORTRAIT uses hCols; any other value uses vCols.
		if(orientation == PORTRAIT)
			gvColumn = hCols;
		else
			gvColumn = vCols;
		
		float spacing = convertDpToPixels(GRID_SPACING, a);
		float padding = convertDpToPixels(GRID_PADDING, a);

		// Screen width, minus the gaps between columns and both side paddings, is split evenly.
		// Example: width 1080, 3 columns and spacing and padding of 10 px give (1080 - 20 - 20) /
		// 3 = 346.
		columnWidth = (int) ((Utils.getScreenWidth() - (gvColumn - 1) * spacing - 2 * padding) / gvColumn);

		gvMain.setNumColumns(gvColumn);
		// NO_STRETCH keeps columns at exactly this width, so the layout matches getImageWidth.
		gvMain.setStretchMode(GridView.NO_STRETCH);
		gvMain.setColumnWidth(columnWidth);
		gvMain.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
		
		gvMain.setHorizontalSpacing((int) spacing);
		gvMain.setVerticalSpacing((int) spacing);
		gvMain.setSelector(android.R.color.transparent);

	}

	public int gethCols() {
		return hCols;
	}

	public void sethCols(int hCols) {
		this.hCols = hCols;
	}

	public int getvCols() {
		return vCols;
	}

	public void setvCols(int vCols) {
		this.vCols = vCols;
	}
}
