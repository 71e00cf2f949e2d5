/*
 * Moves by renaming where the file system allows it, and otherwise falls back to Copy's byte copy
 * followed by deleting the source. A rename adds nothing to moved, so only fallback copies advance
 * the percentage.
 */
package com.lordabex.filemanagerlite1.tools;

import android.content.Intent;
import android.net.Uri;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.activities.MainActivity;

import java.io.File;
import java.util.List;

public class Move extends Copy {
    public Move(String title, String where, List<Item> files)
    {
        super(title, where, files);
        this.progressBar.setIcon(R.drawable.mb_move);
    }

    @Override
    protected void copyDirectory(String from, String to) {
        boolean ok = new File(from).renameTo(new File(to));
        if(!ok) {
            super.copyDirectory(from, to);
            // Copy's walk calls the overridden copyFile for each file, so sources are deleted one
            // at a time. File.delete removes a directory only when it is empty, so anything left
            // behind by a failed or cancelled copy keeps the directory.
            new File(from).delete();
        }
        else
        {
            MainActivity.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(to))));
        }
    }

    @Override
    protected boolean copyFile(File from, File to) {
        boolean ok = from.renameTo(to);
        if(!ok) {
            ok = super.copyFile(from, to);
            if (ok)
                from.delete();
        }
        else
        {
            MainActivity.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)));
        }
        return ok;
    }
}
