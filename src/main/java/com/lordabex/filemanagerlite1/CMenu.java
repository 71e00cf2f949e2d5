/*
 * Shows a long-press context menu for one entry of MainActivity's file list and carries out the
 * chosen action. createContextMenu picks the item by position, adds menu rows through CMenuManager
 * and keeps each row's view in a field. The shared click listener compares the clicked view with
 * those fields to decide what to do, then dismisses the dialog. Dismissing resets the pressed
 * row's background to black.
 */
package com.lordabex.filemanagerlite1;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.cmenu.CMenuManager;
import com.lordabex.filemanagerlite1.tools.Send;
import com.lordabex.filemanagerlite1.zip.Zip;

import java.io.File;

public class CMenu {
	private Context c;
	private Item selectedItem;
	/**
	 * Held so the click listener can close the menu; it is set by createContextMenu, which must
	 * run before any click.
	 */
	private Dialog cmenuDlg;
	private View vOpen, vCopy, vMove, vRename, vDelete, vDetails, vSend, vArchive, vUnarchive, vBookmark, vHide;
	private static final boolean hasIcon = false;
	
	public CMenu(Context context) {
		c = context;
	}
	
	public void createContextMenu(int pos, final View view) {
		// Position indexes MainActivity's current file list, so it must come from an adapter
		// showing that same list.
		selectedItem = MainActivity.getInstance().getFiles().get(pos);
		CMenuManager cmm = new CMenuManager(MainActivity.getInstance(), cmenuListener);
		// The cancel row has no field and no branch in the listener, so tapping it only dismisses
		// the menu.
		cmm.addItem(c.getString(R.string.cancel), hasIcon);
		vOpen = cmm.addItem(c.getString(R.string.open), hasIcon);
		vCopy = cmm.addItem(c.getString(R.string.copy), hasIcon);
		vMove = cmm.addItem(c.getString(R.string.move), hasIcon);
		vDelete = cmm.addItem(c.getString(R.string.delete), hasIcon);
		vRename = cmm.addItem(c.getString(R.string.rename), hasIcon);
		vDetails = cmm.addItem(c.getString(R.string.details), hasIcon);
		// Send is offered only for non-directories, and unzip only for items with the zip icon.
		if(selectedItem.getImage() != R.drawable.directory_icon)
			vSend = cmm.addItem(c.getString(R.string.send), hasIcon);
		vArchive = cmm.addItem(c.getString(R.string.zip), hasIcon);
		if(selectedItem.getImage() == R.drawable.mb_zip_folder)
			vUnarchive = cmm.addItem(c.getString(R.string.unzip), hasIcon);
		
		vBookmark = cmm.addItem(c.getString(R.string.bookmark), hasIcon);
		vHide = cmm.addItem(c.getString(R.string.hide), hasIcon);
		
		cmenuDlg = cmm.show();
		cmenuDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(view != null)
					view.setBackgroundColor(Color.BLACK);
			}
		});
	}
	
	private View.OnClickListener cmenuListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MainActivity ma = MainActivity.getInstance();
			if (v.equals(vOpen)) {
				if(selectedItem.getImage() == R.drawable.directory_icon)
					ma.scan(selectedItem.getPath() + File.separator + selectedItem.getName());
				else
					CMenuController.launchFile(selectedItem);
			}else if(v.equals(vCopy)){
				// The selected item is marked checked before calling Tools, which is given no item
				// directly.
				selectedItem.setChecked(true);
				Tools.copy();
			}else if(v.equals(vMove)){
				selectedItem.setChecked(true);
				Tools.move();
			}else if(v.equals(vRename)){
				CMenuController.rename(selectedItem);
			}else if(v.equals(vDelete)){
				selectedItem.setChecked(true);
				Tools.delete(ma, ma);
			}else if(v.equals(vSend)){
				Send.send(c, selectedItem);
			}else if(v.equals(vHide)){
				(new Dlg()).buyFullVersion();
			}else if(v.equals(vDetails)){
				CMenuController.details(selectedItem);
			}else if(v.equals(vArchive)) {
				(new Zip()).zip(selectedItem);
			}else if(v.equals(vUnarchive)) {
				(new Zip()).unZip(selectedItem.getPath(), selectedItem.getName());
			}else if(v.equals(vBookmark)) {
				(new Bookmark()).add(selectedItem);
			}
			cmenuDlg.dismiss();
		}
	};
}
