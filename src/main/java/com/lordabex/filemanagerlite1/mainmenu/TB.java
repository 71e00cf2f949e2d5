/*
 * Base for the toolbars: stores the context, holds the ToolBar each subclass creates, and makes
 * each supply its view through get().
 */
package com.lordabex.filemanagerlite1.mainmenu;

import android.content.Context;
import android.view.View;

import com.lordabex.filemanagerlite1.toolbar.ToolBar;

public abstract class TB {

	protected ToolBar tb;
	protected Context c;
	
	public TB(Context context) {
		c = context;
	}

	public abstract View get();
}
