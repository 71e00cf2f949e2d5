/*
 * Copies remote files and folders into a local folder. Each folder is recreated locally and filled
 * from its server listing, and links are skipped.
 */
package com.lordabex.filemanagerlite1.ftp;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.List;

/**
 * Downloads remote items into a local folder; a file of the same name is replaced.
 */
public class FTPDownloader extends FTPTransfer {

	public FTPDownloader(FTPClient client, String localDir, List<Item> files) {
		super(client, localDir, files, R.string.download, R.drawable.mb_download);
	}

	@Override
	protected void transfer(String path, boolean isDirectory, String to) throws Exception {
		File local = new File(to, new File(path).getName());
		if (!isDirectory) {
			client.download(path, local);
			return;
		}
		local.mkdir();
		// list() reads the server's current directory, so the server is moved into path first.
		client.changeDirectory(path);
		// Each child's path is built from path, so the directory changes made by nested calls do
		// not affect this loop.
		for (FTPFile f : client.list())
			if (f.getType() != FTPFile.TYPE_LINK)
				transfer(join(path, f.getName()), f.getType() == FTPFile.TYPE_DIRECTORY, local.getPath());
	}
}
