/*
 * Lists a local directory as Item entries, directories first, and keeps the current directory plus
 * a stack of earlier ones for back navigation through one shared instance. listFiles returns the
 * listing and also moves curDir to the listed root, pushing the old curDir unless not_save_history
 * is set. getBack pops a path and sets that flag, so the following listFiles of the popped path
 * does not push again.
 */
package com.lordabex.filemanagerlite1;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class LocalScanner extends FScanner {
	private static LocalScanner instance;
	/**
	 * Starts true so that the very first listing records no history.
	 */
	private boolean not_save_history = true;
	private Stack<String> history = new Stack<String>();
	private String curDir = File.separator;

	private LocalScanner() {
	}

	public static LocalScanner getInstance() {
		if (instance == null) {
			instance = new LocalScanner();
		}

		return instance;
	}

	@Override
	public String getCurrentDirectory() {
		return curDir;
	}

	public void setSaveHistory(boolean saveHistory) {
		not_save_history = !saveHistory;
	}

	@Override
	protected List<Item> listFiles(String root) {
		List<Item> dirs = new ArrayList<Item>();
		List<Item> xfiles = new ArrayList<Item>();
		try {
			File curFile = new File(root);
			File[] files = curFile.listFiles();

			// An unreadable or non-directory root returns early, so curDir and history are left
			// unchanged.
			if (files == null) {
				return dirs;
			}

			for (File file : files) {
				if (file.isDirectory()) {
					Item newFile = new Item(R.drawable.directory_icon,
							file.getName(), root, false, false, file.length(),
							file.lastModified(), SettingsManager.getSortBy(),
							SettingsManager.isReverse());
					dirs.add(newFile);
				} else {
					Item newFile = new Item(R.drawable.file_icon, file
							.getName(), root, false, false, file.length(), file
							.lastModified(), SettingsManager.getSortBy(),
							SettingsManager.isReverse());
					xfiles.add(newFile);
				}
			}
		} catch (Exception e) {
		}

		// Each group is sorted by Item's own ordering, built from the sort settings passed to
		// every Item. Files are then appended after directories.
		Collections.sort(dirs);
		Collections.sort(xfiles);
		dirs.addAll(xfiles);

		if (!not_save_history && !curDir.equals(root)) {
			history.push(curDir);
		} else {
			not_save_history = false;
		}

		curDir = root;

		return dirs;
	}

	@Override
	public boolean canRead(String path) {
		return new File(path).canRead();
	}

	@Override
	public boolean canGoBack() {
		return history.size() > 0 ? true : false;
	}

	@Override
	public String getBack() {
		not_save_history = true;
		// Throws on an empty stack, so callers check canGoBack first.
		return history.pop();
	}

	@Override
	public void clearHistory() {

	}

	@Override
	public void setCurrentDirectory(String path) {
		curDir = path;
	}
}
