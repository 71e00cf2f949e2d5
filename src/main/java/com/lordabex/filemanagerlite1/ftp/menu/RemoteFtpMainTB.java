/*
 * Toolbar shown while the FTP screen's remote pane is active, mirroring the local one. It adds
 * Local and Download before the shared buttons and lets the parent handle Up, Refresh and
 * Disconnect first. Create folder, download, delete and rename each build a fresh FTPTools around
 * the activity's FTP client. Local switches the activity back to the local toolbar and refreshes
 * it.
 */
package com.lordabex.filemanagerlite1.ftp.menu;

import android.content.Context;
import android.view.View;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.ftp.FTPActivity;
import com.lordabex.filemanagerlite1.ftp.FTPTools;

public class RemoteFtpMainTB extends FtpMainTB {
    private View vLocal, vDownload;

    public RemoteFtpMainTB(Context c) {
        super(c);
        vLocal = tb.addItem(context.getString(R.string.local), R.drawable.mb_home);
        vDownload = tb.addItem(context.getString(R.string.download), R.drawable.mb_download);
        // Shared buttons come last, after Local and Download; once the constructor returns, every
        // field tested in onClick is set.
        createToolBarItems();
    }

    public void onClick(View v) {
        super.onClick(v);

        if (v.equals(vCreate)) {
            Analytics.send("ui_action", "button_pressed", "FTP: Create (Remote)", null);
            (new FTPTools(FTPActivity.getInstance().getFTPClient())).createFTPDir();
        } else if (v.equals(vLocal)) {
            Analytics.send("ui_action", "button_pressed", "FTP: Local", null);
            FTPActivity.getInstance().localMainTB();
            FTPActivity.getInstance().Refresh();
        } else if (v.equals(vDownload)) {
            Analytics.send("ui_action", "button_pressed", "FTP: Download", null);
            (new FTPTools(FTPActivity.getInstance().getFTPClient())).download();
        } else if (v.equals(vDelete)) {
            Analytics.send("ui_action", "button_pressed", "FTP: Delete (Remote)", null);
            (new FTPTools(FTPActivity.getInstance().getFTPClient())).delete();
        } else if (v.equals(vRename)) {
            Analytics.send("ui_action", "button_pressed", "FTP: Rename (Remote)", null);
            (new FTPTools(FTPActivity.getInstance().getFTPClient())).rename();
        }
    }
}
