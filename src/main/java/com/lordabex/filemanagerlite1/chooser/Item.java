package com.lordabex.filemanagerlite1.chooser;

/**
 * A folder listed by a chooser: its name and the folder that holds it. Sorted by name, ignoring
 * case.
 */
public class Item implements Comparable<Item> {
	private String name;
	private String parent;

	public Item(String name, String parent) {
		this.name = name;
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public String getParent() {
		return parent;
	}

	@Override
	public int compareTo(Item o) {
		return name.toLowerCase().compareTo(o.name.toLowerCase());
	}
}
