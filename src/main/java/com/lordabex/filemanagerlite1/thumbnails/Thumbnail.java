/*
 * Chooses and produces icons for list items. getFileImage picks an icon from the file name's
 * extension. For common image types it also tags the view with a hash of path plus modification
 * time, and with the path; ImageLoader later reads these tags to load a real thumbnail. getThumb
 * decodes an image scaled down by the power of two from calculateInSampleSize. getThumbFromFile
 * returns an APK's own icon or the icon of an app that can view the file.
 */
package com.lordabex.filemanagerlite1.thumbnails;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.tools.MD5;

import java.io.File;
import java.util.List;

public class Thumbnail {

	private static final int THUMBX_SIZE = 128;
	private static final int THUMBY_SIZE = 128;
	
	/**
	 * The factor doubles while both halved dimensions divided by it still exceed the target.
	 * Example: a 1000x800 image against 128x128 gives halves 500 and 400; factors 1 and 2 pass,
	 * but at 4 the height gives 100, so 4 is returned and the decode is 250x200. Images within the
	 * target return 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {
	        int halfHeight = height / 2;
	        int halfWidth = width / 2;

	        while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
	            inSampleSize *= 2;
	        }
	    }
	    return inSampleSize;
	}

	public Drawable getThumbFromFile(File file) {
		Drawable r = null;
		if (file.getName().toLowerCase().endsWith(".apk")) {
			r = getThumbFromApk(file);
		}
		else {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setData(Uri.fromFile(file));
			MimeTypeMap map = MimeTypeMap.getSingleton();
	   
			String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
			String type = map.getMimeTypeFromExtension(extension);

			// set MIME type to all, if type is still empty
			if (type == null) {
				type = "*/*"; 
			}
			// setType alone would clear the file URI, which some viewers' filters need.
			intent.setDataAndType(Uri.fromFile(file), type);
			PackageManager pm = MainActivity.getInstance().getPackageManager();
			List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
			// With several matching activities the loop keeps the icon of the last one; with none,
			// r stays null.
			if (list.size() > 0) {
				for (ResolveInfo rInfo: list) {
					r = rInfo.loadIcon(pm); 
				}
			}
		}
		return r;
	}

	private Drawable getThumbFromApk(File file) {
		String filePath = file.getPath(); 
		MainActivity ma = MainActivity.getInstance();
		// Generic APK icon, returned when the archive cannot be parsed.
		Drawable r = ma.getResources().getDrawable(R.drawable.mb_apk);
		PackageInfo pi = ma.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);

		if(pi != null) {
			ApplicationInfo ai = pi.applicationInfo;
			// loadIcon reads from the paths in ApplicationInfo, which for an uninstalled archive
			// must point at the file itself.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				ai.sourceDir = filePath;
				ai.publicSourceDir = filePath; 
			}
			r = ai.loadIcon(ma.getPackageManager());
		}
		return r; 
	}		

	public Bitmap getThumb(String fileName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight without allocating pixels; the second
		// decodes at the computed sample size and returns null for an undecodable file.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);
		options.inSampleSize = calculateInSampleSize(options, THUMBX_SIZE, THUMBY_SIZE);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(fileName, options);
	}

	public void getFileImage(Item file, ImageView ivImage) {
		// Both tags are cleared first, so a view reused for another item carries no stale key into
		// ImageLoader.
		ivImage.setTag(R.drawable.file_icon, null);
		ivImage.setTag(R.string.bitmap_key, null);

		String fileName = file.getPath() + File.separator + file.getName();

		if (file.getImage() == R.drawable.directory_icon) {
			ivImage.setImageResource(file.getImage());
		}
		else if (fileName.toUpperCase().endsWith(".ZIP")) {
			file.setImage(R.drawable.mb_zip_folder);
			ivImage.setImageResource(R.drawable.mb_zip_folder);
		}
		else if (fileName.toUpperCase().endsWith(".MP3") || file.getName().toUpperCase().endsWith(".WAV")) {
			file.setImage(R.drawable.music_icon);
			ivImage.setImageResource(R.drawable.music_icon);
		}
		else if (fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".bmp") || 
				 fileName.toLowerCase().endsWith(".jpeg") || fileName.toLowerCase().endsWith(".png") ||
				 fileName.toLowerCase().endsWith(".gif")) {
			ivImage.setImageResource(R.drawable.image_icon);

			// Adding lastModified gives an edited file a new hash, so it misses its old disk-cache
			// entry, e.g. /sdcard/a.png<12345>.
			String key = fileName + "<" + new File(fileName).lastModified() + ">";
			ivImage.setTag(R.string.bitmap_key, new MD5().md5(key));
			ivImage.setTag(R.string.image_path_key, fileName);
		}
		else {
			ivImage.setTag(R.drawable.file_icon, fileName);
			ivImage.setImageResource(file.getImage());
		}
	}

}
