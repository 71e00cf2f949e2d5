/*
 * Binds one click listener, given at construction, to every item it adds, and shows the built menu
 * in a translucent, title-less Dialog that it returns to the caller.
 */
package com.lordabex.filemanagerlite1.cmenu;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

public class CMenuManager extends CMenu {
	
	private OnClickListener listener;	
	
	public CMenuManager(Activity activity, OnClickListener listener) {		
		super(activity);
		this.listener = listener; 		
	}
			
	public View addItem(String title, boolean hasIcon) {
		return super.addItem(title, listener, hasIcon);
	}
	
	public Dialog show() {
		Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);		
		dialog.setContentView(getMenuView());				
		dialog.show();
		return dialog;
	}
}
