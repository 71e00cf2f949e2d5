/*
 * Stores bookmarks through the DataStorage preference helpers under the "bookmarks" store and
 * "bookmark" key, and opens BookmarksActivity to list them. Each bookmark is the item's full path
 * plus a marker that tells directories from files. add and remove build that string the same way,
 * so a removal matches what was added.
 */
package com.lordabex.filemanagerlite1;

import android.content.Intent;

import com.lordabex.filemanagerlite1.activities.BookmarksActivity;
import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.tools.DataStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Bookmark extends DataStorage{
	/**
	 * Captured once, when this Bookmark is created.
	 */
	private MainActivity ma = MainActivity.getInstance();
	
	
	public void add(Item item) {
		List<Item> files = new ArrayList<Item>();
		files.add(item);
		add(files);
	}
	
	/**
	 * Only the first item of the list is bookmarked, and an empty list throws. Example: directory
	 * "Music" in "/sdcard" becomes "/sdcard/Music<dir>".
	 */
	public void add(List<Item> files) {
		Analytics.send("ui_action", "bookmark", "Add Bookmark", null);
		Item file = files.get(0);
		String mark = (file.getImage() == R.drawable.directory_icon) ? "<dir>" : "< file>";
		String bookmark = file.getPath() + File.separator + file.getName() + mark;
		String all = get();
		// The duplicate check matches a whole stored bookmark, not the end of a longer one.
		if(all != null && ("," + all + ",").contains("," + bookmark + ",")){
			(new Dlg()).showError(ma.getString(R.string.such_bookmark_already_exists));
		}else{
			addStringInPreferences(ma, "bookmarks", "bookmark", bookmark);
		}
	}
	
	/**
	 * Only the first item is removed, and its built string must match the stored one exactly.
	 */
	public void remove(List<Item> files) {
		Analytics.send("ui_action", "bookmark", "Remove Bookmark", null);
		Item file = files.get(0);
		String mark = (file.getImage() == R.drawable.directory_icon) ? "<dir>" : "< file>";
		String fname = file.getPath() + File.separator + file.getName() + mark;
		removeStringFromPreferences(ma, "bookmarks", "bookmark", fname);
	}
	
	
	public String get() {
		return getStringFromPreferences(ma, "bookmarks", "bookmark");
	}
	
	public void showList() {
		Analytics.send("ui_action", "bookmark", "View Bookmarks", null);
		Intent intent = new Intent(ma, BookmarksActivity.class);
    	ma.startActivity(intent);
	}
}
