/*
 * Abstract base for the FTP toolbars: it holds the context and a ToolBar, which each subclass must
 * create, and receives the toolbar's clicks.
 */
package com.lordabex.filemanagerlite1.ftp.menu;

import android.content.Context;
import android.view.View;

import com.lordabex.filemanagerlite1.toolbar.ToolBar;

public abstract class FtpTB implements View.OnClickListener {
    protected Context context;
    protected ToolBar tb;

    public FtpTB(Context c) {
        context = c;
    }

    public abstract View get();
}
