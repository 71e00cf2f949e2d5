/*
 * Builds a vertical pop-up menu entirely in code: a transparent, centering outer layout holds a
 * fixed-width box whose scrollable inner column receives the entries. The constructor fixes the
 * width first, and then init() creates the containers, so every later add call can append to
 * llItems. Each entry is a column with an optional separator, followed by a centered row of an
 * optional icon and up to two lines of text. Titles get a thin line under them. The outer layout
 * is exposed through getMenuView for a subclass to place in a window.
 */
package com.lordabex.filemanagerlite1.cmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.R;

public class CMenu {
	
	/**
	 * Used to build every view; it is the same object as activity.
	 */
	protected Context context;

	/**
	 * Outer transparent layout that centers the menu; it is the only view handed out.
	 */
	private LinearLayout view;	
	/**
	 * Fixed-width box that carries the dialog background.
	 */
	private LinearLayout llMenu;
	/**
	 * Column inside the ScrollView where entries and titles are appended, so long menus scroll.
	 */
	private LinearLayout llItems;
	
	/**
	 * Counts the entries built so far, titles included; every entry after the first starts with a
	 * separator.
	 */
	private int number_of_items;
	
	/**
	 * Menu width in pixels once the constructor has run; it starts out as 200 dp.
	 */
	private int WIDTH = 200;
	
	/**
	 * Every icon gets this same id, so getIcon must search within a single entry's view.
	 */
	private static final int ICON_ID = R.id.ivImage;

	private Activity activity;
	
	public CMenu(Activity activity) {
		context = activity;
		this.activity = activity;
		number_of_items = 0;
		// Must run before init(), which sizes every container from WIDTH. WIDTH becomes the larger
		// of 200 dp and half of getScreenWidth(), in pixels.
		WIDTH = Math.max(convertDpToPixels(WIDTH, context), convertDpToPixels(getScreenWidth() / 2, context));
		init();
	}
	
	/**
	 * Returns the screen width in dp, e.g. 1080 px at density 3 gives 360 dp; the constructor then
	 * compares 180 dp (540 px) with 200 dp (600 px) and keeps 600.
	 */
	private int getScreenWidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return (int)(displaymetrics.widthPixels / displaymetrics.density);
	}

	private static int convertDpToPixels(float dp, Context context) {		
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
	
	protected View getMenuView() {
		return view;
	}
	
	/**
	 * Appends a bold white entry followed by a 1 dp blue line and sets no listener; the returned
	 * view is the entry without the line.
	 */
	public View addTitle(String title, boolean hasIcon) {		
		View v = addItem(title, Color.WHITE, true, hasIcon);
		View l = new View(context);
		l.setLayoutParams(new ViewGroup.LayoutParams(WIDTH, convertDpToPixels(1, context)));
		l.setBackgroundColor(Color.BLUE);
		llItems.addView(v);
		llItems.addView(l);
		return v;
	}
	
	protected void init() {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		view.setGravity(Gravity.CENTER);		
			
		llMenu = new LinearLayout(context);
		llMenu.setOrientation(LinearLayout.VERTICAL);
		llMenu.setLayoutParams(new ViewGroup.LayoutParams(WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));
		llMenu.setBackgroundResource(R.layout.dialog_background);
		
		ScrollView sView = new ScrollView(context);
		sView.setLayoutParams(new ViewGroup.LayoutParams(WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		llItems = new LinearLayout(context);
		llItems.setOrientation(LinearLayout.VERTICAL);
		llItems.setLayoutParams(new ViewGroup.LayoutParams(WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));
		sView.addView(llItems);					
		
		llMenu.addView(sView);
		view.addView(llMenu);
	}
	
	/**
	 * Returns null for an entry built without an icon, since findViewById finds nothing there; the
	 * caller sets the image.
	 */
	public ImageView getIcon(View v) {
		return (ImageView)v.findViewById(ICON_ID);
	}
	
	private View addIcon() {
		ImageView ivIcon = new ImageView(context);
		// Icons are 50 dp squares with 15 dp of space above and below.
		LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(convertDpToPixels(50, context), convertDpToPixels(50, context)));
		lpIcon.setMargins(0, convertDpToPixels(15, context), 0, convertDpToPixels(15, context));
		ivIcon.setLayoutParams(lpIcon);
		ivIcon.setId(ICON_ID);
		return ivIcon;
	}
	
	private View addText(String title, int color, boolean isBold, boolean hasIcon) {
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Text is centered when it stands alone; beside an icon it is centered only vertically.
		lpItem.gravity = hasIcon ? Gravity.CENTER_VERTICAL : Gravity.CENTER;
		item.setLayoutParams(lpItem);
		
		TextView tvTitle = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));		
		// The 10 dp right margin applies only beside an icon.
		lp.setMargins(0, convertDpToPixels(15, context), hasIcon ? convertDpToPixels(10, context) : 0, convertDpToPixels(15, context));
		tvTitle.setLayoutParams(lp);
		tvTitle.setMaxLines(2);				
		tvTitle.setText(title);	
		
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		if (isBold) {
			tvTitle.setTypeface(null, Typeface.BOLD);
		}		
		
		tvTitle.setTextColor(color);
		item.addView(tvTitle);
		return item;
	}
	
	private View addSeparator() {
		View l = new View(context);
		l.setLayoutParams(new ViewGroup.LayoutParams(WIDTH, convertDpToPixels(1, context)));
		l.setBackgroundResource(R.drawable.dlg_separator);
		return l;
	}
	
	/**
	 * Builds the entry without attaching it, so callers must add it to llItems themselves; the
	 * separator comes first, then a centered row holding the optional icon and the text.
	 */
	private View addItem(String title, int color, boolean isBold, boolean hasIcon) {
		
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.VERTICAL);		
		LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));
		item.setLayoutParams(lpItem);

		if (number_of_items > 0) {
			item.addView(addSeparator());	
		}
		
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lpRow.gravity = Gravity.CENTER;
		row.setLayoutParams(lpRow);
		
		item.addView(row);
		
		if (hasIcon) {		
			View icon = addIcon();
			row.addView(icon);
		}
		View text = addText(title, color, isBold, hasIcon);

		row.addView(text);
		
		// Incremented only after building, so the first entry gets no separator.
		number_of_items += 1;
		
		return item;
	}
	
	
	/**
	 * The listener is set on the whole entry, so a tap on its separator or padding triggers it as
	 * well.
	 */
	protected View addItem(String title, OnClickListener listener, boolean hasIcon) {
						
		View v = addItem(title, Color.WHITE, false, hasIcon);
		llItems.addView(v);
		
		v.setOnClickListener(listener);
		
		return v;
	}
}
