/*
 * Packs a list of items into a new zip archive on a background thread, with a progress dialog that
 * can be cancelled. doInBackground totals the sizes and picks a free archive name beside the first
 * item. It then walks each item through zipDir, which recurses into folders and hands files to
 * zipFile. zipFile streams the bytes and reports them via checkProgress and publishProgress to
 * onProgressUpdate. Errors are stored for onPostExecute, and a cancelled archive or one that could
 * not be closed is deleted.
 */
package com.lordabex.filemanagerlite1.zip;

import android.os.AsyncTask;
import android.view.View;

import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.MyProgressBar;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.tools.Help;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Zipper extends AsyncTask<Void, Integer, Void>
{
	private String zipping;
	private List<Item> files;
	private MyProgressBar progressBar;
	private long size;
	private long moved;
	private final int BUFF_SZ = 2048;
	private String curFile;
	private static Zipper instance;
	/**
	 * The base name of the archive when more than one item is packed.
	 */
	private final String ZIP_NAME = "pack";
	private String exception = "", message = "";

	public Zipper(List<Item> files)
	{
		super();
		this.files = files;
		moved = 0;
		// The cancel listener in onPreExecute cancels through this static reference.
		instance = this;
		zipping = MainActivity.getInstance().getString(R.string.zipping);
	}

	private void checkProgress(int bytes)
	{
		moved += bytes;
		publishProgress();
	}

	/**
	 * Only the shown file name changes here; moved keeps growing across files, so the percent
	 * covers the whole job.
	 */
	private void initProgress(String curFile)
	{
		this.curFile = curFile;
		publishProgress();
	}

	private void zipFile(ZipOutputStream zos, File file, String path)
	{
		try
		{
			byte[] buffer = new byte[BUFF_SZ];
			FileInputStream fis = new FileInputStream(file);
			String name;
			// An empty path puts the entry at the archive root; otherwise the folder path is
			// joined with a backslash, as in docs\a.txt.
			if (path.equals(""))
			{
				name = file.getName();
			}
			else
			{
				name = path + "\\" + file.getName();
			}
			zos.putNextEntry(new ZipEntry(name));
			int length;
			// A cancel stops between chunks, and the entry is closed with what was already
			// written.
			while ((length = fis.read(buffer)) > 0 && !isCancelled())
			{
				zos.write(buffer, 0, length);
				checkProgress(length);
			}
			zos.closeEntry();
			fis.close();
		}
		catch (Exception ex)
		{
			// Kept for onPostExecute, which shows it once the archive is done.
			exception = ex.getClass().getSimpleName();
			message = ex.getMessage();
		}
	}

	private void zipDir(ZipOutputStream zos, File srcFile, String path)
	{
		// A plain file gives null here, which is how files are told from folders; an empty folder
		// gives an empty array and adds no entry.
		File[] fList = srcFile.listFiles();
		if (fList != null)
		{
			for (File i : fList)
			{
				if (isCancelled())
				{
					return;
				}
				if (i.isDirectory())
				{
					// Each nesting level adds a segment, so folder b inside item a gives the path
					// a\b.
					zipDir(zos, i, path + "\\" + i.getName());
				}
				else
				{
					initProgress(i.getName());
					zipFile(zos, i, path);
				}
			}
		}
		else
		{
			initProgress(srcFile.getName());
			zipFile(zos, srcFile, "");
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		super.onProgressUpdate(values);
		int iPercent = size > 0 ? (int) ((moved * 100) / size) : 0;
		progressBar.setProgress(iPercent);
		progressBar.setMessage1(zipping + " " + curFile);
	}

	private String removeExtension(String file)
	{
		// The name is cut at the last dot: report.txt gives report, x.tar.gz gives x.tar, and a
		// name without a dot comes back unchanged.
		int ind = file.lastIndexOf(".");
		if (ind != -1)
		{
			return file.substring(0, ind);
		}
		else
		{
			return file;
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressBar = new MyProgressBar(MainActivity.getInstance());
		progressBar.setMax(100);
		progressBar.setTitle(zipping);
		progressBar.setIcon(R.drawable.mb_zip);
		progressBar.addOnCancelListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				instance.cancel(false);
				progressBar.dismiss();
			}
		});
		progressBar.show();
	}

	@Override
	protected Void doInBackground(Void... args)
	{
		// The total bytes of all items, used as the denominator of the percent.
		size = Help.getTotalSize(files).sz;
		ZipOutputStream zos = null;
		File zipFile = null;
		String archiveName;
		// Several items share one archive called pack; a single item keeps its full name, so a.txt
		// gives a.txt.zip in that item's folder.
		if(files.size() > 1)
		{
			archiveName = files.get(0).getPath() + "/" + ZIP_NAME;
		}
		else
		{
			archiveName = files.get(0).getPath() + "/" + files.get(0).getName();
		}
		try
		{
			zipFile = new File(archiveName + ".zip");
			int i = 1;
			// A counter is appended until the name is unused: if pack.zip exists, the result is
			// pack(1).zip.
			while (zipFile.exists())
			{
				String newArchiveName = archiveName + "(" + i + ")" + ".zip";
				zipFile = new File(newArchiveName);
				i++;
			}
			FileOutputStream fos = new FileOutputStream(zipFile);
			zos = new ZipOutputStream(fos);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			exception = e.getClass().getSimpleName();
			message = e.getMessage();
		}
		// the archive could not be created
		if (zos == null)
		{
			return null;
		}
		for (Item i : files)
		{
			if (isCancelled())
			{
				break;
			}
			String name = i.getPath() + File.separator + i.getName();
			File file = new File(name);
			// The prefix matters only for folders, because zipDir puts a plain file at the root
			// with an empty path.
			name = removeExtension(i.getName());
			name = name.substring(name.lastIndexOf(File.separator)+1, name.length());
			zipDir(zos, file, name);
		}

		try
		{
			zos.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			exception = e.getClass().getSimpleName();
			message = e.getMessage();
			// Without its central directory the archive cannot be read, so it is removed.
			zipFile.delete();
		}
		// A cancelled archive misses the items after the cancel, so it is removed too.
		if (isCancelled())
		{
			zipFile.delete();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		progressBar.dismiss();
		// The last recorded error is shown, and the list refresh runs either way so that the new
		// archive appears.
		if (!exception.equals(""))
		{
			new Dlg().showMessage(exception, message);
		}
		MainActivity.getInstance().refresh();
	}
}
