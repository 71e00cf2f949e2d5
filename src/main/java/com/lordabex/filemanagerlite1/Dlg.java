/*
 * Builds the app's alert dialogs: plain messages and errors, an upsell prompt, and text-entry
 * dialogs that create a directory or rename a file. Each method only shows its dialog and returns.
 * The work runs later in the OK button handler, which then calls the given OnRefreshListener so
 * the caller can reload its list. The last accepted text is kept in dText and reset to empty on
 * cancel.
 */
package com.lordabex.filemanagerlite1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import com.lordabex.filemanagerlite1.activities.MainActivity;

import java.io.File;

public class Dlg {
	private Context context;
	/**
	 * Empty until the user confirms a create or rename dialog, because show() returns before any
	 * input; getText reads it.
	 */
	private String dText;
	
	/**
	 * Defaults to MainActivity's instance, so that activity must exist when this constructor runs.
	 */
	public Dlg() {
		context = MainActivity.getInstance();
		dText = "";
	}
	
	public Dlg(Context context) {
		this.context = context;
		dText = "";
	}
	
	public String getText() {return dText;}
	
	public void showMessage(String title, String msg) {		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);	
		builder.setMessage(msg);		
		builder.setTitle(title);		
		builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {								
			public void onClick(DialogInterface dialog, int id) {
					
			}						
		});		
		
		// The OK handler is empty, so the button only closes the dialog.
		builder.create();	      
		builder.show();			
	}	
		
	public void showError(String msg) {		
		showMessage(context.getString(R.string.error), msg);
	}
	
	public void buyFullVersion() {
		Analytics.send("ui_action", "button_press", "Hide", null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.additional_feature));
		builder.setMessage(context.getString(R.string.hider_msg));
		builder.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Opens the store page for the package id built into this URI.
				intent.setData(Uri.parse("market://details?id="+ "com.lordabex.filemanager"));
				context.startActivity(intent);
			}
		});
		builder.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		
		builder.create();
		builder.show();
	}
	
	public void CreateDir(final String curDirectory, final OnRefreshListener l) {		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);	
		builder.setTitle(context.getString(R.string.new_directory));
		final EditText edit=new EditText(context);
		builder.setView(edit);		
		builder.setIcon(R.drawable.mb_newdir);		
		builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {								
			public void onClick(DialogInterface dialog, int id) {	
				dText=edit.getText().toString();				
				// An empty name does nothing beyond closing the dialog.
				if (!dText.equals("")) {					
					File newDir = new File(curDirectory+File.separator+dText);
					// Any mkdir failure is reported as the name already existing, and the list is
					// refreshed either way.
					if (!newDir.mkdir()) {						
						Toast.makeText(context, dText + " " + context.getString(R.string.already_exists), Toast.LENGTH_SHORT).show();
					}
					l.onRefresh();

				}						
			}						
		});		
		builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {								
			public void onClick(DialogInterface dialog, int which) {	
				dText="";
			}								
		});		
		builder.create();
		builder.show();		
	}
	
	public void RenameFile(final String path, final String filename, final OnRefreshListener l) {		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);				
		builder.setTitle(R.string.renaming);		
		final EditText edit = new EditText(context);
		builder.setView(edit);	
		// The edit box is prefilled with the part after the last separator. For example,
		// "/sdcard/a.txt" gives "a.txt".
		String name = filename.substring(filename.lastIndexOf(File.separator)+1, filename.length());
		edit.setText(name);
		builder.setIcon(R.drawable.rename);		
		builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {								
			public void onClick(DialogInterface dialog, int id) {	
				dText = edit.getText().toString();				
				if (!dText.equals("")) {						
					File oldFile = new File(filename);					
					File newFile = new File(path+File.separator+dText); 					
					
					// Only a successful rename asks the media scanner to index the new file; the
					// refresh below runs in both cases.
					if (oldFile.renameTo(newFile)) {
							context.sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(newFile)));					
					}
					l.onRefresh();
				}						
			}						
		});		
		builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {								
			public void onClick(DialogInterface dialog, int which) {	
				// Cancel clears any text left from an earlier confirmed dialog.
				dText="";
			}								
		});		
		
		builder.create();
		builder.show();		
	}
}
