/*
 * Builds the toolbar for normal browsing and routes its clicks. The constructor makes a ToolBar
 * bound to one shared listener, adds eleven items in the order shown, and keeps each returned item
 * view in a field. On a click the listener compares the clicked view against those fields. It then
 * calls a MainActivity method (home, up, multi-select, refresh), runs a helper (create, sort, exit
 * reminder) or starts another activity. get() hands back the ToolBar's root view for display.
 */
package com.lordabex.filemanagerlite1.mainmenu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Rating;
import com.lordabex.filemanagerlite1.SettingsManager;
import com.lordabex.filemanagerlite1.Tools;
import com.lordabex.filemanagerlite1.activities.BookmarksActivity;
import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.activities.PrefActivity;
import com.lordabex.filemanagerlite1.activities.SearchActivity;
import com.lordabex.filemanagerlite1.ftp.FTPMain;
import com.lordabex.filemanagerlite1.toolbar.ToolBar;
import com.lordabex.filemanagerlite1.tools.Sort;

public class MainTB extends TB {

	private View menu;
	private View vHome;
	private View vUp;
	private View vMulti;
	private View vCreate;
	private View vSearch;
	private View vRefresh;
	private View vSort;
	private View vSettings;
	private View vBookmark;
	private View vFTP;
	private View vExit;
	
	/**
	 * The fields this compares against are filled in the constructor after the listener is handed
	 * to ToolBar, and clicks arrive later, so they are set by then. A view that matches no field
	 * is ignored.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			// Looked up on each click rather than stored, so the listener acts on whatever
			// instance getInstance returns at that moment.
			MainActivity ma = MainActivity.getInstance();
			
			if (v.equals(vCreate)) {
				Tools.create(ma, ma);
			}
			else if (v.equals(vHome)) {
				ma.goHome();
			}
			else if (v.equals(vFTP)) {
				Intent intent = new Intent(ma, FTPMain.class);
				ma.startActivity(intent);
			}
			else if (v.equals(vMulti)) {
				ma.multiTB();
			}
			else if (v.equals(vSearch)) {
	        	Intent intent = new Intent(ma, SearchActivity.class);
	    	    ma.startActivity(intent);
			}
			else if (v.equals(vSettings)) {
	        	Intent intent = new Intent(ma, PrefActivity.class);
	        	ma.startActivity(intent);
			}
			else if (v.equals(vUp)) {
	        	ma.upDir();
			}
			else if (v.equals(vRefresh)) {
	        	ma.refresh();
			}
			else if (v.equals(vSort)) {
				Sort sort = new Sort();
				sort.sort();
			}
			else if (v.equals(vBookmark)) {
				Intent intent = new Intent(ma, BookmarksActivity.class);
		        ma.startActivity(intent);
			}
			else if (v.equals(vExit)) {
				// Exit only passes the activity to Rating.checkReminder with true; nothing else in
				// this branch closes the activity.
				Rating.checkReminder(ma, true);
			}
		}
	};
	
	public MainTB(Context context) {
		super(context);
		
		// Both display flags are read once here, so a change in SettingsManager shows only on a
		// toolbar built afterwards.
		tb = new ToolBar(context ,listener,
    		SettingsManager.showMBItemsIcon(), SettingsManager.showMBItemsText());
		menu = tb.get();
		
		// The view returned by addItem is the identity the listener matches clicks against.
		vHome = tb.addItem(context.getString(R.string.home), R.drawable.mb_home);
		vUp = tb.addItem(context.getString(R.string.up), R.drawable.up);
		vMulti = tb.addItem(context.getString(R.string.multi), R.drawable.mb_multi_select);
		vCreate = tb.addItem(context.getString(R.string.create), R.drawable.mb_create);
		vSearch = tb.addItem(context.getString(R.string.search), R.drawable.mb_search);
		vRefresh = tb.addItem(context.getString(R.string.refresh), R.drawable.mb_refresh);
		vSort = tb.addItem(context.getString(R.string.mb_sort), R.drawable.mb_sort);
		vSettings = tb.addItem(context.getString(R.string.settings), R.drawable.mb_settings);
		vBookmark = tb.addItem(context.getString(R.string.bookmarks), R.drawable.mb_bookmark);
		vFTP = tb.addItem(context.getString(R.string.ftp), R.drawable.ftp);
		vExit = tb.addItem(context.getString(R.string.exit), R.drawable.exit);
	}

	@Override
	public View get() {
		return menu;
	}
}
