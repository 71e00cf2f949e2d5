/*
 * Walks the folder tree under the "dir" extra depth-first on a background thread and lists items
 * whose names contain the search text as they are found. For each folder the thread calls
 * LocalScanner.scan, appends matches to tmpFiles and posts FOUND. The main-thread handler then
 * copies the new entries into files and refreshes the adapter, and FINISH hides the stop bar.
 * Matching lower-cases both sides unless case sensitivity was requested. Stop or a tap on a result
 * interrupts the thread; a result opens its folder, or launches a file and shows its parent, in
 * MainActivity and closes this screen.
 */
package com.lordabex.filemanagerlite1.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.CMenuController;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.LocalScanner;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.adapters.FileListAdapter;
import com.lordabex.filemanagerlite1.adapters.MyAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchResult extends Activity {
	private static final int FOUND = 0;
	private static final int FINISH = 1;
	
	private ListView lvFound;
	private LinearLayout llStop;
	
	private MyAdapter adapter;
	private boolean isCaseSensitive;
	private String searchValue;
	private String root;
	
	/**
	 * files backs the adapter and is changed only in the handler. tmpFiles is appended to by the
	 * search thread and read by the handler, so it is synchronized.
	 */
	private List<Item> files = new ArrayList<Item>();
	private List<Item> tmpFiles = Collections.synchronizedList(new ArrayList<Item>());
	
	private LocalScanner scanner;
	
	private Thread thSearch;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == FOUND) {
				// Copies only the indexes from files.size() up to tmpFiles.size(), so each match
				// is added once even when several FOUND messages are handled after one copy. For
				// example, with 3 in files and 5 in tmpFiles, items 3 and 4 are added, and a later
				// FOUND adds nothing. This works only because tmpFiles never shrinks.
				int cnt = files.size();
				for (int i = cnt; i < tmpFiles.size(); i ++)
					files.add(tmpFiles.get(i));
				
				adapter.notifyDataSetChanged();
			}
			else if (msg.what == FINISH) {
				llStop.setVisibility(View.GONE);
			}
		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.equals(llStop)) {
				llStop.setVisibility(View.GONE);
				// The interrupt only sets a flag that scan checks on entry, so the listing already
				// in progress still completes. FINISH is still posted when run returns.
				thSearch.interrupt();
			}
		}
	};
	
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
	
	private void initUI() {
		setContentView(R.layout.search_result);
		llStop = (LinearLayout) findViewById(R.id.llStop);
		llStop.setOnClickListener(listener);
		lvFound = (ListView) findViewById(R.id.lvFound);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initUI();
		
		isCaseSensitive = getIntent().getBooleanExtra("case_sensitive", false);
		root = getIntent().getStringExtra("dir");
		searchValue = getIntent().getStringExtra("searchValue");
		
		scanner = LocalScanner.getInstance();
		scanner.setCurrentDirectory(root);
		
		adapter = new FileListAdapter(this, files);
		lvFound.setAdapter(adapter);
		lvFound.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Stops the walk before navigating so it does not keep listing folders after this
				// screen finishes.
				thSearch.interrupt();
				Item item = files.get(pos);
				final String file = item.getPath() + File.separator + item.getName();
				
				// Folders are recognised by their icon: a folder opens directly, while a file is
				// launched and its parent folder is shown.
				if (files.get(pos).getImage() == R.drawable.directory_icon)
					MainActivity.getInstance().scan(file);
				else {
					CMenuController.launchFile(item);
					MainActivity.getInstance().scan(item.getPath());
				}
				
				finish();
			}
		});
		
		// Must run after isCaseSensitive is read from the intent, because lower() consults that
		// flag; the search text is lowered only once, here.
		searchValue = lower(searchValue);
		
		thSearch = new Thread(new Runnable() {
			@Override
			public void run() {
				scan(root);
				handler.sendEmptyMessage(FINISH);
			}
		});
		thSearch.start();
	}

	private String lower(final String str) {
		if (!isCaseSensitive)
			return str.toLowerCase();
		else
			return str;
	}
	
	private void scan(final String cur) {
		// Stop, or a tap on a match, interrupts the search: no further folder is listed.
		if (Thread.currentThread().isInterrupted())
			return;
		scanner.setSaveHistory(false);
		List<Item> locFiles = scanner.scan(cur);
		if (locFiles != null) {
			for (final Item i : locFiles) {
				// This is a substring test, so an empty search text matches every item.
				if (lower(i.getName()).contains(searchValue)) {
					tmpFiles.add(i);
					handler.sendEmptyMessage(FOUND);
				}
				// A folder is tested as a match itself before the walk descends into it, and
				// recursion depth follows folder depth.
				if (i.getImage() == R.drawable.directory_icon) {
					scan(i.getPath() + File.separator + i.getName());
				}
			}
		}
	}
}
