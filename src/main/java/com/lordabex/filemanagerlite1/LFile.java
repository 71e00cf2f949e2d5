/*
 * Adapts java.io.File to the IFile interface. Delete, size and date delegate to File, and each
 * listed child is wrapped as a new LFile built from its absolute path.
 */
package com.lordabex.filemanagerlite1;

import java.io.File;

public class LFile extends File implements IFile {

	public LFile(String path) {
		super(path);
	}

	@Override
	public boolean Delete() {
		return super.delete();
	}

	@Override
	public long getSize() {
		return super.length();
	}

	@Override
	public long getDate() {
		return super.lastModified();
	}

	@Override
	public IFile[] ListFiles() {
		// Stays null when listing fails or the directory is empty, so callers get null rather than
		// an empty array.
		IFile[] files = null;
		File[] ff = listFiles();
		if (ff != null) {
			int len = ff.length;
			if (len > 0) {
				files = new IFile[len];
				int i = 0;
				for (File f : ff) {
					files[i] = new LFile(f.getAbsolutePath());
					i++;
				}
				return files;
			}
		}
		return files;
	}

	@Override
	public String getFullName() {
		return super.getParent() + separator + super.getName();
	}
}
