/*
 * Lists directories on an FTP server for the file browser, asynchronously. listFiles records the
 * requested path, sends a RequestToServer and returns null. The listing arrives later in
 * onFilesListed, which builds sorted Items, updates the history stack and current directory, and
 * hands the result to the ScannerListener. The single instance is reused, with its client,
 * listener and context replaced on each getInstance call.
 */
package com.lordabex.filemanagerlite1.ftp;

import android.content.Context;
import android.util.Log;

import com.lordabex.filemanagerlite1.FScanner;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.SettingsManager;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * FTP scanner
 *
 **/

public class FTPScanner extends FScanner implements ServerListener {
		
	private FTPClient client = null;
	private ScannerListener listener;
	private static FTPScanner instance = null;
	private Context context = null;
	
	/**
	 * Starts true so the first listing does not push anything. getBack sets it again so going back
	 * does not push the directory being left.
	 */
	private boolean not_save_history = true;
	private Stack<String> history = new Stack<String>();
	private String curDir = File.separator;
	/**
	 * Path of the latest listFiles request: it becomes the parent path of each Item and, when the
	 * listing succeeds, the new current directory.
	 */
	private String root = "/";
	
	private FTPScanner(Context context, FTPClient client, ScannerListener listener) {
		
		this.client = client;
		this.listener = listener;
		this.context = context;
		
	}
	
	@Override
	public String getCurrentDirectory() {
		
		return curDir;
		
	}
	
	@Override
	public boolean canGoBack() {
		
		return history.size() > 0;
		
	}
	
	@Override
	public String getBack() {
		
		not_save_history = true;
		
		return history.pop();
		
	}
	
	/**
	 * On reuse only the client, listener and context change; history and current directory carry
	 * over.
	 */
	public static FTPScanner getInstance(Context context, FTPClient client, ScannerListener listener) {
		
		if (instance == null) {
		
			instance = new FTPScanner(context, client, listener);
			
		} else {
			
			instance.client = client;
			instance.listener = listener;
			instance.context = context;
			
		}
		
		return instance;
		
	}
	
	@Override
	protected List<Item> listFiles(String root) {
		
		Log.d("logs", "list files: " + root);
		
		// Stored because onFilesListed receives only the entries, not the path they came from.
		this.root = root;
		
		new RequestToServer(context, this, client).listFiles(root);
		
		// The real result is delivered later through onFilesListed and listener.onScanned.
		return null;
		
	}
	
	@Override
	public boolean canRead(String path) {
		
		return true;
		
	}

	@Override
	public void setCurrentDirectory(String path) {
		
		curDir = path;
		
	}
	
	@Override
	public void clearHistory() {
		
		history.clear();
		
	}

	@Override
	public void onFilesListed(FTPFile[] files) {
		
		List<Item> dirs = new ArrayList<Item>();
		List<Item> xfiles = new ArrayList<Item>();
		
		// On a null listing, the current directory and history stay as they were and the listener
		// gets an empty list.
		if (files != null) {
			
			for (FTPFile file: files) {
				
				// Entries that are neither directories nor files are left out.
				if (file.getType() == FTPFile.TYPE_DIRECTORY) {
					
					dirs.add(new Item(R.drawable.directory_icon, file.getName(), root,
							true, false, 0, file.getModifiedDate().getTime(), SettingsManager.getSortBy(), SettingsManager.isReverse()));
					
				} else if (file.getType() == FTPFile.TYPE_FILE) {
					
					xfiles.add(new Item(R.drawable.file_icon, file.getName(), root, 
							true, false, file.getSize(), file.getModifiedDate().getTime(), SettingsManager.getSortBy(), SettingsManager.isReverse()));
					
				}
				
			}
			
			// Each group is sorted on its own and files are appended after directories, so folders
			// always come first.
			Collections.sort(dirs);
			Collections.sort(xfiles);
			dirs.addAll(xfiles);
			
			// Example: at "/a", a listing of "/a/b" pushes "/a" and sets curDir to "/a/b". getBack
			// then pops "/a" and sets the flag, so the next listing of "/a" pushes nothing.
			if (!not_save_history) {
				
				history.push(curDir);
				
			} else {
				
				not_save_history = false;
				
			}
			
			curDir = root;
			
		}
		
		listener.onScanned(dirs);
		
	}
	
}
