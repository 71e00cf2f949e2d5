/*
 * Callback receiving integer progress updates, separately for downloads and uploads.
 */
package com.lordabex.filemanagerlite1.ftp;

public interface LoadListener {
	void onDownloadProgress(int progress);
	void onUploadProgress(int progress);
}
