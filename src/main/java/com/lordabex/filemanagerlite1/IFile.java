/*
 * Abstraction over a file: size, date, full name, deletion, existence and listing.
 */
package com.lordabex.filemanagerlite1;

public interface IFile {
	public long getSize();
    public long getDate();
    public String getFullName();
    public boolean Delete();
    public boolean exists();
    public boolean isDirectory();
    public IFile[] ListFiles();
}
