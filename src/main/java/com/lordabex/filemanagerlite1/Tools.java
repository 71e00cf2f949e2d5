/*
 * Runs the file actions behind the toolbars and menus: send, select all, multi-select, copy, move,
 * paste, rename, delete and zip. Static methods read the current list and directory from the
 * MainActivity held in ma. Instance methods work on the activity and list given to the
 * constructor. Copy and move only record the checked items, the source directory and the action
 * type in static fields, then swap in the paste toolbar. Paste later reads that state, asks for
 * confirmation and starts a Copy or Move task. Deletion likewise confirms first, then hands LFile
 * paths to a Remover task.
 */
package com.lordabex.filemanagerlite1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.tools.Copy;
import com.lordabex.filemanagerlite1.tools.Move;
import com.lordabex.filemanagerlite1.tools.Remover;
import com.lordabex.filemanagerlite1.tools.Send;
import com.lordabex.filemanagerlite1.zip.Zip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Tools {
	
	/**
	 * Action codes stored in type; paste and Paste treat any value other than COPY as a move.
	 */
	private final static int COPY 				= 1;
	private final static int MOVE 				= 2;

	/**
	 * Source directory, action type and items recorded by copy() or move(). They stay set across
	 * directory changes until the next copy or move, so Paste can target a different folder.
	 */
	private static String path;
	private static int type;
	private static List<Item> selectedFiles;
	
	private Activity activity;
	private List<Item> allFiles;

	/**
	 * Captured once when the class is first loaded, so MainActivity.start must have set its
	 * instance before any Tools code runs; the field is never reassigned afterwards.
	 */
	private static MainActivity ma = MainActivity.getInstance();	
	/**
	 * Toggle state for selectAll: it flips on every call, so alternating calls check and then
	 * uncheck every item.
	 */
	private static boolean isSelectAll = false;
	private static boolean isMulti = false;
	
	/**
	 * The instance methods act on this activity and list rather than on MainActivity's current
	 * files.
	 */
	public Tools(Activity activity, List<Item> allFiles) {
		this.activity = activity;
		this.allFiles = allFiles;
	}
	
	public static void send() {
		List<Item> files = getSelectedFiles();
		if(files.size() == 0) {
			new Dlg().showMessage(ma.getString(R.string.no_item_chosen), ma.getString(R.string.choose_item));
		} else {
			Send.send(ma, files);
			// Restoring the main toolbar also calls multi(false), which clears every check mark.
			ma.mainTB();
		}
	}
	
	/**
	 * Keeps the items that are checked and not hidden, in list order; an empty input gives an
	 * empty list.
	 */
	private static List<Item> getSelectedFiles(List<Item> files) {
		List<Item> selectedFiles = new ArrayList<Item>();
		for(Item i : files)
			if(i.getChecked() && !i.isHidden())
				selectedFiles.add(i);
		return selectedFiles;
	}
	
	private static List<Item> getSelectedFiles() {
		List<Item> files 			= ma.getFiles();
		return getSelectedFiles(files);
	}
	
	public static void selectAll() {
		isSelectAll = !isSelectAll;
		List<Item> files 			= ma.getFiles();
		List<Item> newFiles 		= new ArrayList<Item>();
		if(files.size() > 0) {
			for(Item file : files) {
				file.setChecked(isSelectAll);
				newFiles.add(file);
			}
		}
		ma.setFiles(newFiles);
		ma.refreshFiles();
	}
	
	/**
	 * Shows or hides the check boxes on every item and unchecks all of them, so entering or
	 * leaving multi-select always starts with nothing chosen.
	 */
	public static void multi(boolean mustBeShown) {
		isMulti 					= mustBeShown;
		List<Item> files 			= ma.getFiles();
		List<Item> newFiles 		= new ArrayList<Item>();
		if(files.size() > 0) {
			for(Item file : files) {
				file.setCheck(mustBeShown);
				file.setChecked(false);
				newFiles.add(file);
			}
		}
		ma.setFiles(newFiles);
	}
	
	public static boolean copy() {
		Analytics.send("ui_action", "menu_item", "Copy", null);
		// Only the selection and source are recorded here; nothing is copied until Paste is
		// confirmed in some directory. Returns true whether or not anything was selected.
		selectedFiles 				= getSelectedFiles();
		path 						= ma.getCurrentDir();
		if(selectedFiles.size() == 0)
			new Dlg().showMessage(ma.getString(R.string.no_item_chosen), ma.getString(R.string.choose_item));
		else {
			// pasteTB calls multi(false), which unchecks the items, but selectedFiles already
			// holds them.
			ma.pasteTB();
			type 					= COPY;
		}
	    return true;
	}
	
	public static void create(Activity activity, OnRefreshListener listener) {
		Analytics.send("ui_action", "button_pressed", "Create", null);
		new Dlg(activity).CreateDir(ma.getCurrentDir(), listener);
	}
	
	public static boolean move() {
		Analytics.send("ui_action", "menu_item", "Move", null);
		selectedFiles 				= getSelectedFiles();
		path 						= ma.getCurrentDir();
		if(selectedFiles.size() == 0)
			new Dlg().showMessage(ma.getString(R.string.no_item_chosen), ma.getString(R.string.choose_item));
		else {
			ma.pasteTB();
			type 					= MOVE;
		}
	    return true;
	}

	/**
	 * Runs only after confirmation in Paste; an empty selection starts no task.
	 */
	private static void paste(String where) {
		if(selectedFiles.size() > 0) {
			String title 			= "";
			if(type == COPY) {
				title 				= ma.getString(R.string.coping);
				new Copy(title, where, selectedFiles).execute();
			} else {
				title 				= ma.getString(R.string.moving);
				new Move(title, where, selectedFiles).execute();
			}
		}
	}
	
	/**
	 * copy() or move() must have run first, since this reads selectedFiles, path and type.
	 * Example: moving one file from /a to /b builds the move_file string, then from, "/a", to,
	 * "/b" and a question mark.
	 */
	public static void Paste(final String where) {
		String title 				= ma.getString(R.string.confirm);
		String msg 					= "";
		if(type == COPY) {
			String copy_items 		= ma.getString(R.string.copy_files);
			if(selectedFiles.size()==1)
				copy_items			= ma.getString(R.string.copy_file);
			msg 					= copy_items + " " + ma.getString(R.string.from) + 
									  " \"" + path + "\" " + ma.getString(R.string.to) + 
									  " \"" + where + "\"?";
		} else {
			String move_items 		= ma.getString(R.string.move_files);
			if(selectedFiles.size()==1)
				move_items			= ma.getString(R.string.move_file);
			msg 					= move_items + " " + ma.getString(R.string.from) + 
									  " \"" + path + "\" " + ma.getString(R.string.to) + 
									  " \"" + where + "\"?";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ma);
		builder.setMessage(msg);
		builder.setTitle(title);
		if(type == COPY)
			builder.setIcon(R.drawable.mb_copy);
		else
			builder.setIcon(R.drawable.mb_move);

		// Only OK pastes and returns to the main toolbar; Cancel leaves the paste toolbar and the
		// recorded selection in place.
		builder.setPositiveButton(ma.getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				paste(where);
				ma.mainTB();
			}
		});
		
		builder.setNegativeButton(ma.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		});
		
		builder.create();
		builder.show();
	}
	
	public static void rename(Item file) {
		Analytics.send("ui_action", "menu_item", "Rename", null);
		// Full path is parent, separator, name: path /sdcard and name a.txt give /sdcard/a.txt.
		// MainActivity is passed as the refresh listener.
		String selectedFile 		= file.getPath() + File.separator + file.getName();
		new Dlg().RenameFile(file.getPath(), selectedFile, MainActivity.getInstance());
	}
	
	public void rename(OnRefreshListener listener) {
		Analytics.send("ui_action", "menu_item", "Rename", null);
		List<Item> selectedFiles 	= getSelectedFiles(allFiles);
		// Rename needs exactly one selected item; zero or several show the one_item_only error.
		if(selectedFiles.size() == 1) {
			Item file 				= selectedFiles.get(0);
			String selectedFile 	= file.getPath() + File.separator + file.getName();
			new Dlg(activity).RenameFile(file.getPath(), selectedFile, listener);
		} else {
			new Dlg(activity).showError(activity.getString(R.string.one_item_only));
		}
	}
	
	public void delete(OnRefreshListener listener) {
		delete(activity, listener, getSelectedFiles(allFiles));
	}
	
	public static void delete(Activity activity, OnRefreshListener listener) {
		List<Item> files 			= getSelectedFiles();
		delete(activity, listener, files);
	}
	
	/**
	 * Shared by both delete entry points. The dialog message lists each name on its own line, so
	 * a.txt and b.txt give a.txt, newline, b.txt, newline. The singular title is used when exactly
	 * one item is chosen.
	 */
	public static void delete(final Activity activity, final OnRefreshListener listener, final List<Item> files) {
		Analytics.send("ui_action", "menu_item", "Delete", null);
		if(files.size() == 0)
			new Dlg(activity).showMessage(activity.getString(R.string.no_item_chosen), activity.getString(R.string.choose_item));
		else {
			String title 			= activity.getString(R.string.delete_files);
			if(files.size()==1)
				title				= activity.getString(R.string.delete_file);
			String msg 				= "";
			for(Item file : files)
				msg 				+= file.getName()+"\n"; 
			
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(msg);
			builder.setTitle(title);
			builder.setIcon(R.drawable.mb_delete);
			
			builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Delete(activity, listener, files, Remover.SHOW_PROGRESS_BAR);
				}
			});

			builder.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			});

			builder.create();
			builder.show();
		}
	}
	
	public static void zip() {
		List<Item> selFiles 		= getSelectedFiles();
		if(selFiles.size() == 0)
			new Dlg().showMessage(ma.getString(R.string.no_item_chosen), ma.getString(R.string.choose_item));
		else {
			new Zip().zip(selFiles);
			ma.mainTB();
		}
	}
	
	/**
	 * Converts each item to an LFile of parent, separator and name, then deletes them all in one
	 * Remover task. progressBar is passed through to choose how progress is shown. An empty list
	 * does nothing.
	 */
	public static void Delete(Activity activity, OnRefreshListener listener, List<Item> files, int progressBar) {
		if(files.size() > 0) {
			IFile[] selectedFiles 		= new IFile[files.size()]; 
			int i 						= 0;
			for(Item file : files) {
				selectedFiles[i] 		= new LFile(file.getPath() + File.separator + file.getName());
				++i;
			}
			if(selectedFiles.length > 0)
				new Remover(activity, listener, progressBar).execute(selectedFiles);
		}		
	}
	
	public static boolean getIsMulti() {
		return isMulti;
	}
	
	public static void hideSelectedFiles() {
		// No files are hidden here; it only shows the buy-full-version dialog.
		new Dlg().buyFullVersion();
	}
	
}
