/*
 * Lists bookmarked files and folders and lets the user open or remove them. showList reads the
 * stored bookmark string and parses it with getFiles into Items, with folders first. It binds them
 * through a BookmarksAdapter, which reports row button taps back through onClickEvent. Tapping a
 * row makes MainActivity scan a folder or launch a file, then closes this screen.
 */
package com.lordabex.filemanagerlite1.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.Bookmark;
import com.lordabex.filemanagerlite1.CMenuController;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.Observer;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.SettingsManager;
import com.lordabex.filemanagerlite1.adapters.BookmarksAdapter;
import com.lordabex.filemanagerlite1.adapters.MyAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookmarksActivity extends Activity implements Observer {
	
	/**
	 * Set in onCreate so other classes can reach the open bookmarks screen through getInstance.
	 */
	private static BookmarksActivity instance;
	
	private ListView lvBookmarks;
	private List<Item> files;
	private MyAdapter adapter 				= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmarks);
		
		instance 					= this;
		lvBookmarks 				= (ListView) findViewById(R.id.lvBookmarks);
		lvBookmarks.setOnItemClickListener(myOnItemClickList);
		showList();
	}
	
	public static BookmarksActivity getInstance() {
		return instance;
	}
	
	/**
	 * Rebuilt from storage on every call; a null or empty bookmark string gives an empty list
	 * instead of being parsed.
	 */
	private void showList() {
		files 						= new ArrayList<Item>();
		String list 				= new Bookmark().get();
		if(list!=null && !list.equals(""))
			files 					= getFiles(list);
    	adapter 					= new BookmarksAdapter(this, files, this);
    	lvBookmarks.setAdapter(adapter);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Analytics.onStart(this, this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Analytics.onStop(this, this);
	}

	/**
	 * list is comma-separated. A directory entry is "<parent>/<name><dir>" and a file entry
	 * carries the 7-character suffix "< file>". Example: "/sdcard/Music<dir>" gives path "/sdcard"
	 * and name "Music". Every entry needs a "/". Without one, lastIndexOf returns -1 and substring
	 * throws.
	 */
	private List<Item> getFiles(String list) {
		List<Item> files 			= new ArrayList<Item>();
		List<Item> dirs 			= new ArrayList<Item>();
		
		String[] fList 				= list.split(",");
		String path					= "", name = "";
		for(String file : fList) {
			path 					= file.substring(0, file.lastIndexOf("/"));
			if(file.endsWith("<dir>")) {
				file 				= file.substring(file.lastIndexOf("/") + 1, file.length() - 5);
				name 				= file.substring(file.lastIndexOf("/") + 1, file.length());
				dirs.add(new Item(R.drawable.directory_icon, name, path, false, false, 0L, 0L, 
						SettingsManager.getSortBy(), SettingsManager.isReverse()));
			} else {
				file 				= file.substring(file.lastIndexOf("/") + 1, file.length() - 7);
				name 				= file.substring(file.lastIndexOf("/") + 1, file.length());
				files.add(new Item(R.drawable.file_icon, name, path, false, false, 0L, 0L, 
						SettingsManager.getSortBy(), SettingsManager.isReverse()));
			}
		}
		// Folders and files are sorted separately, then the folders are placed ahead of the files.
		Collections.sort(dirs);
		Collections.sort(files);
		dirs.addAll(files);
		return dirs;
	}
	
	private AdapterView.OnItemClickListener myOnItemClickList = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The icon resource tells folders from files, because getFiles gives directory_icon
			// only to entries ending in <dir>.
			if(files.get(position).getImage() == R.drawable.directory_icon)
				MainActivity.getInstance().scan(files.get(position).getPath() + File.separator + files.get(position).getName());
			else
				CMenuController.launchFile(files.get(position));
			// The bookmarks screen closes in both cases, so the scanned folder or launched file
			// shows next.
			finish();
		}
	};

	/**
	 * Called by the adapter with the row position. It removes that one bookmark and rebuilds the
	 * list from storage, so row positions match the stored entries again.
	 */
	@Override
	public void onClickEvent(int pos) {
		List<Item> selectedFiles 	= new ArrayList<Item>();
		selectedFiles.add(files.get(pos));
		new Bookmark().remove(selectedFiles);
		showList();
	}
	
}
