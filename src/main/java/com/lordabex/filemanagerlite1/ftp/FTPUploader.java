package com.lordabex.filemanagerlite1.ftp;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPException;

import java.io.File;
import java.util.List;

/**
 * Uploads local items into a server folder; a folder that is already there is filled.
 */
public class FTPUploader extends FTPTransfer {

	public FTPUploader(FTPClient client, String serverDir, List<Item> files) {
		super(client, serverDir, files, R.string.upload, R.drawable.mb_upload);
	}

	@Override
	protected void transfer(String path, boolean isDirectory, String to) throws Exception {
		File local = new File(path);
		if (!isDirectory) {
			client.changeDirectory(to);
			client.upload(local);
			return;
		}
		String remote = join(to, local.getName());
		try {
			client.createDirectory(remote);
		} catch (FTPException e) {
			// Already there: its contents are added to.
		}
		File[] children = local.listFiles();
		if (children != null)
			for (File f : children)
				transfer(f.getPath(), f.isDirectory(), remote);
	}
}
