/*
 * Fills ImageViews with image thumbnails off the UI thread, using a memory cache, a disk cache and
 * a background decode. loadBitmap serves a memory hit directly. On a miss it shows the default
 * icon through an AsyncDrawable that points to a new BitmapWorkerTask, then starts that task. The
 * task needs the view's bitmap_key tag. With it, the task reads the disk cache when the SD card is
 * present, or decodes through Thumbnail and stores the result. A finished bitmap is shown only if
 * the view still points to that task.
 */
package com.lordabex.filemanagerlite1.thumbnails;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.diskcache.DiskCache;

import java.lang.ref.WeakReference;

public class ImageLoader {

	private Resources res;
	private Bitmap defaultBitmap;
	
	public ImageLoader(Activity activity) {
		res = activity.getResources();
		// Decoded once and shared by every placeholder this loader creates.
		defaultBitmap = BitmapFactory.decodeResource(res, R.drawable.image_icon);
	}
	
	public void loadBitmap(String url, ImageView iv) {
		Bitmap bitmap = VCache.getInstance().getBitmapFromMemCache(url);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
	    } else {
	        if (cancelPotentialWork(iv, url)) {
	        	BitmapWorkerTask loader = new BitmapWorkerTask(iv);
	        	AsyncDrawable drawable = new AsyncDrawable(res, defaultBitmap, loader);
	        	iv.setImageDrawable(drawable);
	        	loader.execute(url);
	        }
	    }
	}
	
    /**
     * Returns true when the view has no pending task, or has one for a different URL, which is
     * cancelled. Returns false when the pending task already carries this URL. getURL is set only
     * once doInBackground runs, so a queued task reports null and is replaced even for the same
     * URL.
     */
    private boolean cancelPotentialWork(ImageView iv, String url) {
        boolean cancel = true;
    	BitmapWorkerTask task = getBitmapWorkerTask(iv);

        if (task != null) {
            String data = task.getURL();
            if (data != null && data.equals(url)) {
                cancel = false;
            }
            else {
                task.cancel(true);
            }
        }
        return cancel;
    }
    
	private Bitmap load(String url) {
		Thumbnail thumbnail = new Thumbnail();
		return thumbnail.getThumb(url);
	}

    private BitmapWorkerTask getBitmapWorkerTask(ImageView iv) {
       if (iv != null) {
           Drawable drawable = iv.getDrawable();
           if (drawable instanceof AsyncDrawable) {
               AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
               return asyncDrawable.getBitmapWorkerTask();
           }
        }
        return null;
    }

    class BitmapWorkerTask extends AsyncTaskEx<String, Void, Bitmap> {
    	
    	private final WeakReference<ImageView> ivReference;
    	private String url;
    	
        public BitmapWorkerTask(ImageView imageView) {
           ivReference = new WeakReference<ImageView>(imageView);
        }
        
        public String getURL() {
        	return url;
        }

        @Override
        protected Bitmap doInBackground(String... args) {
        	// Recorded here, so getURL stays null until the task starts on its background thread.
        	url = args[0];
        	Bitmap bitmap = null;
        	
    	    if (ivReference != null) {
    	    	ImageView iv = ivReference.get();
    	    	if (iv != null) {
    	    		Object o = iv.getTag(R.string.bitmap_key);
		
    	    		// Without the bitmap_key tag nothing is loaded or cached and the task yields
    	    		// null.
    	    		if (o != null) {
	    				String key = o.toString();
	    				boolean sdcard = MainActivity.getInstance().isSDCardPresent();
    				
	    				Bitmap tmp = null;
	    				if (sdcard) {
	    					tmp = DiskCache.getInstance().getBitmapFromDiskCache(key);
	    				}
    				
	    				if (tmp != null) {
	    					bitmap = tmp;
	    				}
	    				else {
	    					bitmap = load(url);
    	    	            if (bitmap != null && sdcard) {
    	    	    	   		DiskCache.getInstance().addBitmapToCache(key, bitmap);
    	    	            }
	    				}
    	    		}
    	    	}
    	    }
    	    
            // The memory cache is keyed by the path given to loadBitmap, while the disk cache uses
            // the tag's key.
            if (bitmap != null) {
            	VCache.getInstance().addBitmapToMemoryCache(url, bitmap);
    	    }
    	    
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
    		if (isCancelled()) {
    			bitmap = null;
    		}

            if (bitmap != null && ivReference != null) {
                ImageView imageView = ivReference.get();
                BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
                // Only the task the view currently points to may set its image; a task replaced by
                // a newer loadBitmap call drops its result.
                if (this == bitmapWorkerTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    class AsyncDrawable extends BitmapDrawable {
        /**
         * Weak, so the placeholder does not keep the task alive; once collected,
         * getBitmapWorkerTask returns null and cancelPotentialWork lets new work start.
         */
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap,
                BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference =  new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

}
