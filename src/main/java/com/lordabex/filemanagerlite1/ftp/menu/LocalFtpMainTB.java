/*
 * Toolbar shown while the FTP screen's local pane is active. Its Remote and Upload buttons are
 * added before the shared ones. Clicks go first to the shared handler and then to the local
 * actions here: switching to the remote toolbar, uploading through the activity's FTP client, and
 * deleting, renaming or creating folders on the device with the general file tools.
 */
package com.lordabex.filemanagerlite1.ftp.menu;

import android.content.Context;
import android.view.View;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Tools;
import com.lordabex.filemanagerlite1.ftp.FTPActivity;
import com.lordabex.filemanagerlite1.ftp.FTPTools;

public class LocalFtpMainTB extends FtpMainTB {
    private View vRemote, vUpload;

    public LocalFtpMainTB(Context c) {
        super(c);
        vRemote = tb.addItem(context.getString(R.string.remote), R.drawable.mb_cloud);
        vUpload = tb.addItem(context.getString(R.string.upload), R.drawable.mb_upload);
        createToolBarItems();
    }

    public void onClick(View v) {
        // Up, Refresh and Disconnect are handled by the parent; none of the branches below tests
        // those buttons.
        super.onClick(v);

        FTPActivity fa = FTPActivity.getInstance();
        if (v.equals(vRemote)) {
            Analytics.send("ui_action", "button_pressed", "FTP: Remote", null);
            fa.remoteMainTB();
            fa.Refresh();
        } else if (v.equals(vUpload)) {
            Analytics.send("ui_action", "button_pressed", "FTP: Upload", null);
            (new FTPTools(fa.getFTPClient())).upload();
        } else if (v.equals(vDelete)) {
            Analytics.send("ui_action", "button_pressed", "FTP: Delete (Local)", null);
            (new Tools(fa, fa.getFiles())).delete(fa);
        } else if (v.equals(vRename)) {
            Analytics.send("ui_action", "button_pressed", "FTP: Rename (Local)", null);
            (new Tools(fa, fa.getFiles())).rename(fa);
        } else if (v.equals(vCreate)) {
            Analytics.send("ui_action", "button_pressed", "FTP: Create (Local)", null);
            // Creates in the local pane's folder, not in the main screen's.
            new Dlg(fa).CreateDir(fa.getCurrentDir(), fa);
        }
    }
}
