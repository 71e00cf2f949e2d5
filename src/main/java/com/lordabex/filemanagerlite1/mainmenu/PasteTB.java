/*
 * Builds the toolbar used while files wait to be pasted. Besides Paste and Cancel it offers Up,
 * Home and Create, so the user can move to or make a destination folder first. Cancel returns to
 * the main toolbar and reloads the file list.
 */
package com.lordabex.filemanagerlite1.mainmenu;

import android.content.Context;
import android.view.View;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.SettingsManager;
import com.lordabex.filemanagerlite1.Tools;
import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.toolbar.ToolBar;

public class PasteTB extends TB {

	private View menu;
	private View vCancel;
	private View vPaste;
	private View vUp;
	private View vCreate;
	private View vHome;

	/**
	 * Paste reads getCurrentDir at click time, so the destination is whatever folder Up or Home
	 * last navigated to.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			MainActivity ma = MainActivity.getInstance();
			
			if (v.equals(vCancel)) {
				ma.mainTB();
				ma.refreshFiles();
			}
			else if (v.equals(vUp)) {
				ma.upDir();
			}
			else if (v.equals(vPaste)) {
				// Paste
				Tools.Paste(ma.getCurrentDir());
			}
			else if (v.equals(vCreate)) {
				Tools.create(ma, ma);
			}
			else if (v.equals(vHome)) {
				ma.goHome();
			}
		}
	};
	
	public PasteTB(Context context) {
		super(context);
		
		tb = new ToolBar(context ,listener,
    		SettingsManager.showMBItemsIcon(), SettingsManager.showMBItemsText());
		menu = tb.get();
		
		vCancel = tb.addItem(context.getString(R.string.cancel), R.drawable.mb_cancel);
		vPaste = tb.addItem(context.getString(R.string.paste), R.drawable.mb_paste);
		vUp = tb.addItem(context.getString(R.string.up), R.drawable.up);
		vCreate = tb.addItem(context.getString(R.string.create), R.drawable.mb_create);
		vHome = tb.addItem(context.getString(R.string.home), R.drawable.mb_home);
	}

	@Override
	public View get() {
		return menu;
	}
}
