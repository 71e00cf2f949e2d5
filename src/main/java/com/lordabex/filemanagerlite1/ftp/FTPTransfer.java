package com.lordabex.filemanagerlite1.ftp;

import android.os.AsyncTask;
import android.view.View;

import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.MyProgressBar;
import com.lordabex.filemanagerlite1.R;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.util.List;

/**
 * Shared part of FTPDownloader and FTPUploader: moves the given items, folders with their
 * contents, on a background thread with a progress dialog counted in items, then refreshes
 * FTPActivity. The server's current directory is restored afterwards.
 */
abstract class FTPTransfer extends AsyncTask<Void, String, Void> {
	protected FTPClient client;
	protected String target;
	private List<Item> files;
	private MyProgressBar progressBar;
	private int title, icon, done;
	private String exception = "", message = "";

	FTPTransfer(FTPClient client, String target, List<Item> files, int title, int icon) {
		this.client = client;
		this.target = target;
		this.files = files;
		this.title = title;
		this.icon = icon;
	}

	/**
	 * Moves one file or folder, given by its full path, into the folder to.
	 */
	protected abstract void transfer(String path, boolean isDirectory, String to) throws Exception;

	protected static String join(String dir, String name) {
		return (dir + File.separator + name).replace("//", File.separator);
	}

	@Override
	protected void onPreExecute() {
		FTPActivity fa = FTPActivity.getInstance();
		progressBar = new MyProgressBar(fa);
		progressBar.setTitle(fa.getString(title));
		progressBar.setIcon(icon);
		progressBar.setMax(100);
		progressBar.addOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item being moved is finished first; the rest are skipped.
				cancel(false);
				progressBar.dismiss();
			}
		});
		progressBar.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			String curDir = client.currentDirectory();
			try {
				for (Item item : files) {
					if (isCancelled())
						break;
					publishProgress(item.getName());
					transfer(join(item.getPath(), item.getName()),
							item.getImage() == R.drawable.directory_icon, target);
					done++;
				}
			} finally {
				client.changeDirectory(curDir);
			}
		} catch (Exception e) {
			exception = e.getClass().getSimpleName();
			message = e.getMessage();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		progressBar.setProgress(done * 100 / files.size());
		progressBar.setMessage1(values[0]);
	}

	@Override
	protected void onPostExecute(Void result) {
		progressBar.dismiss();
		FTPActivity fa = FTPActivity.getInstance();
		if (!exception.equals(""))
			new Dlg(fa).showMessage(exception, message);
		fa.Refresh();
	}
}
