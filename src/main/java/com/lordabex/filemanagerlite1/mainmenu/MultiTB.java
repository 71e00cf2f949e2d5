/*
 * Builds the toolbar shown while several files are being selected. Its listener matches the
 * clicked view against the item views kept by the constructor. Each action is delegated to a
 * static Tools method that gets no selection from this class; only Delete receives the activity.
 * Cancel switches MainActivity back to its main toolbar and then reloads the file list.
 */
package com.lordabex.filemanagerlite1.mainmenu;

import android.content.Context;
import android.view.View;

import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.SettingsManager;
import com.lordabex.filemanagerlite1.Tools;
import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.toolbar.ToolBar;

public class MultiTB extends TB {

	private View menu;
	private View vCancel;
	private View vSelectAll;
	private View vCopy;
	private View vMove;
	private View vDelete;
	private View vZip;
	private View vSend;
	private View vHide;

	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			MainActivity ma = MainActivity.getInstance();
			
			if (v.equals(vSelectAll)) {
				Tools.selectAll();
			}
			else if (v.equals(vCopy)) {
				Tools.copy();
			}
			else if (v.equals(vMove)) {
				Tools.move();
			}
			else if (v.equals(vDelete)) {
				Tools.delete(ma, ma);
			}
			else if (v.equals(vSend)) {
				Tools.send();
			}
			else if (v.equals(vZip)) {
				Tools.zip();
			}
			else if (v.equals(vHide)) {
				// The Hide item opens the dialog from Dlg.buyFullVersion; no file is changed in
				// this branch.
				Dlg dlg = new Dlg();
				dlg.buyFullVersion();
			}
			else if (v.equals(vCancel)) {
				// Cancel leaves multi-select by swapping in the main toolbar, then refreshFiles
				// reloads the listing.
				ma.mainTB();
				ma.refreshFiles();
			}
		}
	};
	
	public MultiTB(Context context) {
		super(context);

		tb = new ToolBar(context ,listener,
   			SettingsManager.showMBItemsIcon(), SettingsManager.showMBItemsText());
		menu = tb.get();

		vCancel = tb.addItem(context.getString(R.string.cancel), R.drawable.mb_cancel);
		vSelectAll = tb.addItem(context.getString(R.string.select_all), R.drawable.mb_select_all);
		vCopy = tb.addItem(context.getString(R.string.copy), R.drawable.mb_copy);
		vMove = tb.addItem(context.getString(R.string.move), R.drawable.mb_move);
		vDelete = tb.addItem(context.getString(R.string.delete), R.drawable.mb_delete);
		vZip = tb.addItem(context.getString(R.string.zip), R.drawable.mb_zip);
		vSend = tb.addItem(context.getString(R.string.send), R.drawable.mb_send);
		vHide = tb.addItem(context.getString(R.string.hide), R.drawable.mb_lock);
	}

	@Override
	public View get() {
		return menu;
	}

}
