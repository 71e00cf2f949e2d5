/*
 * Computes the size of a file, or the total size and file count of a directory tree, on a
 * background thread and shows them in a details dialog that fills in as it goes. onPreExecute
 * publishes a first progress update, which builds and shows the dialog. Later updates, sent from
 * the directory walk and once at the end, rewrite the size and count text from the shared
 * totalSize and cnt fields. The dialog's OK button cancels the walk and closes the dialog.
 */
package com.lordabex.filemanagerlite1.tools;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.activities.MainActivity;

import java.io.File;

public class ShowDetails extends AsyncTask<Void, Integer, Void> {
	
	private long totalSize = 0;
	/**
	 * Number of regular files counted so far; shown only for directories.
	 */
	private long cnt = 0;
	private View v;
	private boolean isViewCreated = false;
	private File file;
	
	/**
	 * Points to the most recently constructed task; the OK button cancels through it.
	 */
	private static ShowDetails instance;
	
	
	/**
	 * Walks the tree depth first, adding each regular file's length to both the returned sum and
	 * totalSize; cancellation is checked before each file, and progress is published every 32
	 * files, e.g. after the 32nd and the 64th.
	 */
	private long getDirSize(File dir) {

	    long size = 0;
	    File[] ff = dir.listFiles();
	    // listFiles gives null for a directory it cannot list, which then adds nothing.
	    if (ff != null) {
		    for (File f : ff) {
		        if (f.isDirectory()) {
		            size += getDirSize(f);
		        } else {
		        	if ( isCancelled() ) return size;
		        		
		        	size += f.length();
		        	cnt++;	 
		        	totalSize += f.length();
		        	if ( cnt % 32 == 0 ) publishProgress();
		        }
		    }
	    }
	    return size;
	    
	}
	
	
	public ShowDetails(File file) {
		
		instance = this;
		
		this.file = file;	
		totalSize = 0;
	}
	

	private View getDialogLayout(View dialog) {
		LinearLayout view = new LinearLayout(MainActivity.getInstance());
		view.setOrientation(LinearLayout.VERTICAL);		
		view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		view.setGravity(Gravity.CENTER);
		view.addView(dialog);
		return view;
	}
	
	
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		MainActivity ma = MainActivity.getInstance();
		
		// The first update builds the dialog showing a zero size; every later one only refreshes
		// the text.
		if (! isViewCreated) {
			
			final Dialog dialog = new Dialog(MainActivity.getInstance(), android.R.style.Theme_Translucent_NoTitleBar);					
						
			v = MainActivity.getInstance().getLayoutInflater().inflate(R.layout.details, null);
			((TextView) v.findViewById(R.id.tvFName)).setText(file.getName());
			((TextView) v.findViewById(R.id.tvFPath)).setText(file.getParent());
			((TextView) v.findViewById(R.id.tvFDate)).setText((new Details().getDate(file)));
			((TextView) v.findViewById(R.id.tvFSize)).setText("0");
			((TextView) v.findViewById(R.id.tvAccess)).setText(new Details().getAccessRights(file));
			if (file.isDirectory()) {
				v.findViewById(R.id.numFiles).setVisibility(View.VISIBLE);
				v.findViewById(R.id.separator1).setVisibility(View.VISIBLE);
				((TextView) v.findViewById(R.id.tvFSize)).setText("0");
				((TextView) v.findViewById(R.id.tvFNumber)).setText("0");
			}
		    
			dialog.setContentView(getDialogLayout(v));
			
			v.findViewById(R.id.btnOk).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// cancel(false) does not interrupt the thread; the walk stops at its next
					// isCancelled check.
					instance.cancel(false);
					dialog.dismiss();
				}
			});
			
			dialog.show();
			
			isViewCreated = true;
			
		} else {	
			String bytes = "";
			// The exact byte count is appended only from 1024 bytes up, e.g. 2048 shows the
			// formatted size plus " (2048 bytes)"; smaller sizes show only the formatted value.
			if (totalSize >= 1024) bytes = " (" + totalSize + " " + ma.getString(R.string.bytes) + ")";
			((TextView) v.findViewById(R.id.tvFSize)).setText(new Details().getSize(totalSize) + bytes);
			if (file.isDirectory()) ((TextView) v.findViewById(R.id.tvFNumber)).setText("" + cnt);
		}
	}
	
	
	protected void onPreExecute() {
		super.onPreExecute();		
		// Posts the first update so the dialog appears before the walk starts.
		publishProgress();
	}
	
	
	@Override
	protected Void doInBackground(Void... params) {
				
		// For a plain file its length is taken directly and cnt stays zero.
		if (file.isDirectory())
			getDirSize(file);
		else totalSize = file.length();
		
		// The final update shows the finished totals, which also covers walks of fewer than 32
		// files.
		publishProgress();
			
		return null;
	}

}
