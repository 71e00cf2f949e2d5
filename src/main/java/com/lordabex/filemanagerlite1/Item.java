/*
 * One file-list entry holding an icon id, name, parent path, two selection flags, size and date,
 * comparable by name, extension, size or date.
 */
package com.lordabex.filemanagerlite1;

public class Item implements Comparable<Item> {
	private String name;
	private String path;
	private int image;

	/**
	 * Separate from isChecked: getCheck and setCheck use this flag, while isChecked, getChecked
	 * and setChecked use the other.
	 */
	private boolean check;
	private int sortBy = NAME;
	private boolean isHidden = false;
	private boolean isReverse = false;
	private boolean isChecked;
	private String type; 
	private long size, date;

	public static final int NAME = 0;
	public static final int TYPE = 1;
	public static final int SIZE = 2;
	public static final int DATE = 3;
	

	public Item(int image, String name, String parent, boolean check, boolean isChecked, long size, long date, int sortBy, boolean isReverse) {
		this.image = image;
		this.name = name;
		this.path = parent;
		this.check = check;
		this.isChecked = isChecked;
		this.size = size;
		this.date = date;
		this.sortBy = sortBy;
		
		// type is the extension with its dot. For example, "photo.JPG" gives ".JPG". A name
		// without a dot uses the whole name.
		int dot = name.lastIndexOf(".");
		if (dot != -1)
			type = name.substring(dot, name.length());
		else
			type = name;
		this.isReverse = isReverse;
	}

	public void setHidden(boolean hidden){
		isHidden = hidden;
	}
	
	public long getDate(){
		return date;
	}

	
	public void setSortBy(int sortBy, boolean isReverse) {
		this.sortBy = sortBy;
		this.isReverse = isReverse;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public int getImage() {
		return image;
	}

	public long size() {
		return size;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public boolean getCheck() {
		return check;
	}
	
	public boolean isChecked(){
		return isChecked;
	}

	public void setChecked(boolean checked) {
		this.isChecked = checked;
	}

	public boolean getChecked() {
		return isChecked;
	}

	/**
	 * Uses only this item's sortBy and isReverse and ignores the other item's; an unknown sortBy
	 * falls through to NAME.
	 */
	@Override
	public int compareTo(Item o) {
		// The initial 1 is always overwritten, since every case assigns or throws.
		int result = 1;

		switch (sortBy) {
		default:
		case NAME:
			// Name and type compare case-insensitively; a null name or type on this item throws
			// IllegalArgumentException.
			if (this.name != null)
				result = (!isReverse) ? this.name.toLowerCase().compareTo(o.name.toLowerCase()) : o.name.toLowerCase().compareTo(this.name.toLowerCase());
			else
				throw new IllegalArgumentException();
			break;
		case TYPE:
			if (this.type != null)
				result = (!isReverse) ? this.type.toLowerCase().compareTo(o.type.toLowerCase()) : o.type.toLowerCase().compareTo(this.type.toLowerCase());
			else
				throw new IllegalArgumentException();
			break;
		case SIZE:
			// The result is the sign of the difference. For example, sizes 10 and 20 give -1, and
			// reversed order flips it to 1; equal values stay 0.
			result = (this.size - o.size > 0) ? 1 : ((this.size - o.size < 0) ? -1 : 0);
			result = (!isReverse) ? result : ((result == -1) ? 1 : ((result == 1) ? -1 : 0));
			break;
		case DATE:
			result = (this.date - o.date > 0) ? 1 : ((this.date - o.date < 0) ? -1 : 0);
			result = (!isReverse) ? result : ((result == -1) ? 1 : ((result == 1) ? -1 : 0));
			break;
		}
		
		return result;
	}

	public boolean isHidden() {
		return isHidden;
	}

}
