/*
 * Drives the FTP screen's file actions through confirmation and input dialogs. Each action reads
 * the checked, non-hidden items from the FTPActivity's list, shows an AlertDialog, and only on OK
 * hands the work to the shared MyFTPClient or to a Remover task. The client sits in a static field
 * that the constructor sets, so the static createFTPDir can only use a client after some FTPTools
 * has been built. Download and upload refresh the activity right after showing their dialog, not
 * after the transfer ends.
 */
package com.lordabex.filemanagerlite1.ftp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.IFile;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.OnRefreshListener;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.tools.Remover;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FTPTools {
	/**
	 * Shared by every instance and by the static createFTPDir, and each constructor call replaces
	 * it.
	 */
	private static MyFTPClient client;
	/**
	 * Activity captured at construction and used to host dialogs and look up strings.
	 */
	private FTPActivity fa;
	
	public FTPTools(MyFTPClient client) {
		fa = FTPActivity.getInstance();
		this.client = client;
	}
	
	/**
	 * Builds a new list on each call, in the activity's list order. An item is included only if it
	 * is checked and not hidden, so an empty result means nothing usable is selected.
	 */
	public static List<Item> getSelectedFiles() {
		FTPActivity fa = FTPActivity.getInstance();
		final List<Item> files = fa.getFiles();
		List<Item> selectedFiles = new ArrayList<Item>();
		for (Item i : files) {
			if (i.getChecked() && !i.isHidden()) 
				selectedFiles.add(i);
		}		
		return selectedFiles;		
	}
	
	public void rename() {
		List<Item> files = getSelectedFiles();
		// Renaming needs exactly one selection, and both zero and several items show the same
		// error.
		if (files.size() == 1) {
			Item file = files.get(0);
			rename(file);
		} else 
			new Dlg(fa).showError(fa.getString(R.string.one_item_only));	
	}
	
    public void download() {
    	final List<Item> files = getSelectedFiles();
		// An empty selection shows a prompt and returns before any dialog is built.
		if (files == null || files.size() == 0) {
			new Dlg(fa).showMessage(fa.getString(R.string.no_item_chosen), 
					fa.getString(R.string.choose_item));
			fa.Refresh();
			return;
		}		
		
		String title = fa.getString(R.string.download_files);
		if (files.size() == 1) 
		    title = fa.getString(R.string.download_file);
	    final AlertDialog.Builder builder = new AlertDialog.Builder(fa);
			builder.setTitle(title);
			// The message lists one name per line; for example, items a.txt and b.txt give
			// "a.txt\nb.txt\n".
			String msg = "";
			for (Item file: files)
				msg += (file.getName() + "\n");
			builder.setMessage(msg);
			builder.setIcon(R.drawable.mb_download);
			builder.setPositiveButton(fa.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				    // Uses the list captured when the dialog was built, not whatever is selected
				    // at click time.
				    client.download(files);				    
				}			
			});
			builder.setNegativeButton(fa.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}			
			});
			builder.create();
			builder.show();			
		// show() does not wait for the user, so this refresh runs before the OK handler starts the
		// download.
		fa.Refresh();
    }
    
    public void upload() {
    	final List<Item> files = getSelectedFiles();
    	if (files == null || files.size() == 0) {
    		new Dlg(fa).showMessage(fa.getString(R.string.no_item_chosen), 
    				fa.getString(R.string.choose_item));
			fa.Refresh();
    		return;
    	}
		
		String title = fa.getString(R.string.upload_files);
		if (files.size() == 1) 
		    title = fa.getString(R.string.upload_file);
		final AlertDialog.Builder builder = new AlertDialog.Builder(fa);
			builder.setTitle(title);
			String msg = "";
			for (Item file : files) 
				msg += (file.getName() + "\n");
			builder.setMessage(msg);
			builder.setIcon(R.drawable.mb_upload);
			builder.setPositiveButton(fa.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				 	client.upload(files);		   
				}		
			});
			builder.setNegativeButton(fa.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			});
			builder.create();
			builder.show();
				
		// Runs before the user answers, as in download.
		fa.Refresh();
    }
    
    /**
     * Static so any Activity can open it. An empty name is ignored. Requests run in the order they
     * are made, so the listing that onRefresh asks for comes after the create request.
     */
    public static void createFTPDir(final Activity activity, final OnRefreshListener listener) {
    	final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    builder.setTitle(activity.getString(R.string.new_directory));
	    
		final EditText edit = new EditText(activity);	
		builder.setView(edit);
		builder.setIcon(R.drawable.mb_newdir);
		builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
		    	final String name = edit.getText().toString();
		    	if ( !name.equals("")) {	
		    		client.create(name);	
		    		listener.onRefresh();
		    	}   	
		    }
		    
		});
	    
	    builder.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}			
		});
	    builder.create();		    
	    builder.show();	
  }
    
  public void createFTPDir() {
      // The activity serves both as the dialog host and as the listener refreshed after creation.
      createFTPDir(fa, fa);
  }
    
	/**
	 * The old name is a full path built from the item's path and name, while the new name is
	 * passed exactly as typed, with no path added. The field starts filled with the current name.
	 */
	private void rename(Item file) {
		FTPActivity fa = FTPActivity.getInstance();
		AlertDialog.Builder builder = new AlertDialog.Builder(fa);
		builder.setTitle(R.string.renaming);
		builder.setIcon(R.drawable.rename);
		final EditText edit = new EditText(fa);
		builder.setView(edit);
		// For example, path "/pub" and name "a.txt" give "/pub/a.txt".
		final String oldName = (file.getPath()+File.separator+file.getName());
		edit.setText(file.getName());
		builder.setPositiveButton(fa.getString(R.string.ok), new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id) {
				final String dText = edit.getText().toString();
			    // Empty input is ignored, and no refresh follows either way.
			    if ( !dText.equals("")) {
			    	 client.rename(oldName, dText);		    	
			    }
			}
		});
		builder.setNegativeButton(fa.getString(R.string.cancel), new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {}
		});
		builder.create();
		builder.show();		
	}	
    
    /**
     * Unlike download and upload, this method does not refresh the activity, either on an empty
     * selection or after the dialog.
     */
    public void delete() {
    	Analytics.send("ui_action", "FTP", "Delete", null);
        final FTPActivity fa = FTPActivity.getInstance();
        final List<Item> files = getSelectedFiles();
        if (files.size() == 0) {
			new Dlg(fa).showMessage(fa.getString(R.string.no_item_chosen), 
					fa.getString(R.string.choose_item));
        	return;
        }
        
		String title = fa.getString(R.string.delete_files);
		if (files.size() == 1) 
		    title = fa.getString(R.string.delete_file);
		
	    String msg = "";
			for (Item file : files) 
			    msg += (file.getName()+"\n");
				
    	final AlertDialog.Builder builder = new AlertDialog.Builder(fa);	
		    builder.setMessage(msg);
		    builder.setTitle(title);
		    builder.setIcon(R.drawable.mb_delete);	    
		    builder.setPositiveButton(fa.getString(R.string.ok), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	// Confirmed deletions go through Remover with a progress bar rather than
		        	// through MyFTPClient.delete.
		        	Delete(files, Remover.SHOW_PROGRESS_BAR);							
		        }			
		    });
		    
		    builder.setNegativeButton(fa.getString(R.string.cancel), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {}
		    });
		    
		    builder.create();
		    builder.show();
    }
	
	/**
	 * Wraps each item as an FFile bound to the underlying ftp4j client, then runs one Remover over
	 * the whole array in the given progress mode. An empty list returns without starting anything.
	 */
	public void Delete(List<Item> files, int progressMode) {
		if (files.size() > 0) {
		    IFile[] selectedFiles = new IFile[files.size()];
			int index = 0;
			for (Item file : files) {
				// Whether an item is a directory is inferred from its icon: only the directory
				// icon gives TYPE_DIRECTORY.
				int dirFlag = (file.getImage() == R.drawable.directory_icon) ? FTPFile.TYPE_DIRECTORY : FTPFile.TYPE_FILE;
			    selectedFiles[index] = new FFile(client.getClient(), file.getPath()+File.separator+file.getName(), 
			    		file.size(), file.getDate(), dirFlag);
		        index++;
		    }	
		    if (selectedFiles.length > 0) {
		        Remover remover = new Remover(FTPActivity.getInstance(), FTPActivity.getInstance(), progressMode);
		        remover.execute(selectedFiles);
		    }
		} else 
			return;	
	}
			
}
