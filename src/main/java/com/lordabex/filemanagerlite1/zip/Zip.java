/*
 * Starts the archive actions: each public method sends an analytics event and then starts a new
 * background Zipper or Unzipper task, so it returns before the work ends.
 */
package com.lordabex.filemanagerlite1.zip;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Zip
{
	public void zip(List<Item> files)
	{
		Analytics.send("ui_action", "button_press", "Zip", null);
		Zipper zipper = new Zipper(files);
		zipper.execute();
	}

	public void unZip(String path, String filename)
	{
		Analytics.send("ui_action", "button_press", "Unzip", null);
		Unzipper unzipper = new Unzipper();
		String fname = path + File.separator + filename;
		unzipper.execute(new File(fname));
	}

	/**
	 * One item is wrapped in a list so it takes the multi-item path.
	 */
	public void zip(Item item)
	{
		List<Item> files = new ArrayList<Item>();
		files.add(item);
		zip(files);
	}
}
