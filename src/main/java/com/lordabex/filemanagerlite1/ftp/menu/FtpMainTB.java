/*
 * Builds the FTP screen's toolbar and handles the actions shared by its local and remote variants:
 * going up a folder, refreshing, and disconnecting. The constructor creates the ToolBar with this
 * object as its click listener. The six shared buttons are added only when a subclass calls
 * createToolBarItems, after adding its own items. Subclasses run this onClick first and then test
 * their own buttons.
 */
package com.lordabex.filemanagerlite1.ftp.menu;

import android.content.Context;
import android.view.View;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.SettingsManager;
import com.lordabex.filemanagerlite1.ftp.FTPActivity;
import com.lordabex.filemanagerlite1.toolbar.ToolBar;

public class FtpMainTB extends FtpTB {
    protected View vUp, vCreate, vRename, vDelete, vRefresh, vDisconnect;
    private View menu;

    /**
     * Must be called by a subclass constructor; until then the six fields stay null and no clicked
     * view is equal to them.
     */
    protected void createToolBarItems() {
        vUp = tb.addItem(context.getString(R.string.up), R.drawable.up);
        vCreate = tb.addItem(context.getString(R.string.create), R.drawable.mb_create);
        vRename = tb.addItem(context.getString(R.string.rename), R.drawable.rename);
        vDelete = tb.addItem(context.getString(R.string.delete), R.drawable.mb_delete);
        vRefresh = tb.addItem(context.getString(R.string.refresh), R.drawable.mb_refresh);
        vDisconnect = tb.addItem(context.getString(R.string.disconnect), R.drawable.exit);
    }

    public FtpMainTB(Context c) {
        super(c);
        tb = new ToolBar(c, this, SettingsManager.showMBItemsIcon(), SettingsManager.showMBItemsText());
        menu = tb.get();
    }

    public View get() {
        return menu;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(vUp))
            FTPActivity.getInstance().upDir();
        else if (v.equals(vDisconnect)) {
            Analytics.send("ui_action", "button_pressed", "FTP: Disconnect", null);
            // The FTP connection is closed before the activity finishes, so the session ends with
            // the screen.
            FTPActivity.getInstance().getFTPClient().close();
            FTPActivity.getInstance().finish();
        } else if (v.equals(vRefresh)) {
            Analytics.send("ui_action", "button_pressed", "FTP: Refresh", null);
            FTPActivity.getInstance().Refresh();
        }
    }
}
