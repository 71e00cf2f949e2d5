/*
 * Base for directory scanners: scan checks canRead and returns null for unreadable paths,
 * otherwise delegating to the subclass's listFiles. History and current-directory handling are
 * left to subclasses.
 */
package com.lordabex.filemanagerlite1;

import java.io.File;
import java.util.List;

public abstract class FScanner {
	protected final String ROOT = File.separator;
	public abstract void clearHistory();
	public abstract void setCurrentDirectory(String directory);
	public abstract String getCurrentDirectory();
	public abstract boolean canGoBack();
	public abstract String getBack();
	public abstract boolean canRead(String path);
	protected abstract List<Item> listFiles(String directory);
	
	public List<Item> scan(String directory) {
		if(!canRead(directory)){
			return null;
		}
		return listFiles(directory);
	}
}
