/*
 * Extracts a zip archive on a background thread into a new folder beside it, with a progress
 * dialog on the main thread. onPreExecute builds the dialog, then doInBackground records the
 * archive path and length and runs unzipDir, which passes byte counts through checkProgress and
 * publishProgress to onProgressUpdate. The cancel button stops the task through the static
 * instance, and the loops check isCancelled between entries and chunks. An IOException is kept in
 * exception and message, and onPostExecute shows it before refreshing the main list.
 */
package com.lordabex.filemanagerlite1.zip;

import android.os.AsyncTask;
import android.view.View;

import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.MyProgressBar;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.activities.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Unzipper extends AsyncTask<File, Integer, Void>
{
	/**
	 * A label read once in the constructor and used as the dialog title and as the prefix of each
	 * progress message.
	 */
	private String unzipping;
	private MyProgressBar progressBar;
	/**
	 * The constructor sets this to the most recently built task, and the cancel listener cancels
	 * through it.
	 */
	private static Unzipper instance;
	/**
	 * The bytes written so far; onProgressUpdate divides it by size, the archive file's length, to
	 * get the percent.
	 */
	private long moved;
	private long size;
	private String fName;
	private final int BUFF_SZ = 2048;
	private String exception = "", message = "";

	public Unzipper()
	{
		instance = this;
		unzipping = MainActivity.getInstance().getString(R.string.unzipping);
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		super.onProgressUpdate(values);
		// Integer division: 512 of 2048 gives 25; the size check avoids dividing by zero.
		int iPercent = size > 0 ? (int) ((moved * 100) / size) : 0;
		progressBar.setProgress(iPercent);
		progressBar.setMessage1(unzipping + " " + fName);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressBar = new MyProgressBar(MainActivity.getInstance());
		progressBar.setTitle(unzipping);
		progressBar.setMax(100);
		progressBar.addOnCancelListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// cancel(false) only sets the flag, so doInBackground runs until a loop sees
				// isCancelled, and then onCancelled runs instead of onPostExecute.
				instance.cancel(false);
				progressBar.dismiss();
			}
		});
		progressBar.show();
	}

	private void checkProgress(int bytes)
	{
		moved += bytes;
		publishProgress();
	}

	private void initProgress(long len)
	{
		size = len;
		moved = 0;
		publishProgress();
	}

	@Override
	protected Void doInBackground(File... args)
	{
		fName = args[0].getAbsolutePath();
		// This publishes before any extraction, so the dialog first shows 0 with the archive's
		// path.
		initProgress(args[0].length());
		unzipDir(args[0].getParent(), args[0].getName());
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		progressBar.dismiss();
		// An empty value means no IOException was caught.
		if (!exception.equals(""))
		{
			new Dlg().showMessage(exception, message);
		}
		MainActivity.getInstance().refresh();
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		// The list shows the folder with what was extracted before the cancel.
		MainActivity.getInstance().refresh();
	}

	private void unzipDir(String path, String zipFile)
	{
		try
		{
			File file = new File(fName);
			ZipFile zip = new ZipFile(file);
			// The last four characters, the .zip suffix, are dropped, so /sdcard/a.zip gives
			// /sdcard/a.
			String newPath = fName.substring(0, fName.length()-4);
			File newPathFile = new File(newPath);
			int i = 1;
			String tmpPath = newPath;
			// This takes the first free name: if a and a(1) both exist, the loop ends on a(2).
			while (newPathFile.exists())
			{
				newPath = tmpPath + "("+i+")";
				newPathFile = new File(newPath);
				i++;
			}
			newPathFile.mkdir();
			Enumeration<? extends ZipEntry> zipFileEntries = zip.entries();
			// Process each entry until a cancel
			while (zipFileEntries.hasMoreElements() && !isCancelled())
			{
				// grab a zip file entry
				ZipEntry entry = zipFileEntries.nextElement();
				String curEntry = entry.getName();
				// Backslashes become slashes so that File treats them as folder separators, which
				// matches the backslash names Zipper writes.
				curEntry = curEntry.replace("\\", "/");
				File destFile = new File(newPath, curEntry);
				// skip entries that would be written outside the target directory
				if (!destFile.getCanonicalPath().startsWith(newPathFile.getCanonicalPath() + File.separator))
				{
					continue;
				}
				// Parent folders are made first because a file entry can come before its folder
				// entry, or with no folder entry at all.
				destFile.getParentFile().mkdirs();
				if (!entry.isDirectory())
				{
					BufferedInputStream bis = new BufferedInputStream(zip.getInputStream(entry));
					int currentByte;
					// establish buffer for writing file
					byte data[] = new byte[BUFF_SZ];
					// write the current file to disk
					FileOutputStream fos = new FileOutputStream(destFile);
					BufferedOutputStream dest = new BufferedOutputStream(fos, BUFF_SZ);
					// read and write until last byte is encountered
					while ((currentByte = bis.read(data, 0, BUFF_SZ)) != -1 && !isCancelled())
					{
						dest.write(data, 0, currentByte);
						checkProgress(currentByte);
					}
					dest.flush();
					dest.close();
					bis.close();
				}
				else
				{
					// A folder entry is made even when the archive holds nothing inside it.
					destFile.mkdirs();
				}
			}
			zip.close();
		}
		catch (IOException e)
		{
			exception = "IOException";
			message = e.getMessage();
			e.printStackTrace();
		}
	}

}
