/*
 * Replacement for the ftp4j library, which no registry serves: its calls are handed on to
 * Apache Commons Net. One entry of a server listing.
 */
package it.sauronsoftware.ftp4j;

import java.util.Date;

public class FTPFile {
	public static final int TYPE_FILE = 0;
	public static final int TYPE_DIRECTORY = 1;
	public static final int TYPE_LINK = 2;

	private String name;
	private long size;
	private Date modifiedDate;
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
