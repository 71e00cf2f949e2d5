/*
 * Represents one entry on an FTP server, carrying the ftp4j listing data plus the connected
 * client, so the entry can delete itself or list its children. Every operation goes through that
 * one shared client, whose working directory ListFiles moves and then restores.
 */
package com.lordabex.filemanagerlite1.ftp;

import com.lordabex.filemanagerlite1.IFile;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.Date;

public class FFile extends FTPFile implements IFile {

	private FTPClient client;

	public FFile(FTPClient client, String name, long size, long modifiedDate, int type) {       
        this.client = client;
        super.setName(name);
        super.setModifiedDate(new Date(modifiedDate));
        super.setSize(size);
        super.setType(type);
    }
	
    /**
     * Deletes by the stored name, choosing file or directory deletion by type; any exception from
     * the client yields false, and every other path yields true.
     */
    public boolean Delete() {
    	try {
    		if (super.getType() == TYPE_FILE) {
    			client.deleteFile(super.getName());
    		}
    		else {
    			client.deleteDirectory(super.getName());
    		}    		
    	}
    	catch (Exception e) {
    		return false;
		}
    	return true;
	}

	/**
	 * Reports true without contacting the server.
	 */
	public boolean exists() {
		return true;
	}

	public String getFullName() {
		return super.getName();
	}

	public long getDate() {
		return super.getModifiedDate().getTime();
	}
		
	/**
	 * Returns null when listing throws or the server returns no list. Changes the shared client's
	 * working directory while listing, and changes it back also when the listing fails.
	 */
	public IFile[] ListFiles() {
		IFile[] files = null;
		String curDir = null;
		try {
			curDir = client.currentDirectory();			
			client.changeDirectory(getFullName());
			FTPFile[] ff = client.list();
			if (ff != null) {
				files = new FFile[ff.length];
				int i = 0;
				for (FTPFile f : ff) {
					// Each child shares this entry's client; its name joins this entry's name and
					// the listed name with the separator, e.g. "/pub" and "a.txt" give
					// "/pub/a.txt".
					files[i] = new FFile(client, getFullName() + File.separator + f.getName(), f.getSize(), f.getModifiedDate().getTime(), f.getType());
					i++; 
				}
			}
			// Restores the earlier directory so later calls on the client see the same working
			// directory as before.
			client.changeDirectory(curDir);
		} catch (Exception e) {
			try {
				if (curDir != null)
					client.changeDirectory(curDir);
			} catch (Exception e2) {
			}
		}
		return files;	
	}

	public boolean isDirectory() {		
		return getType() ==  FTPFile.TYPE_DIRECTORY;
	}

}
