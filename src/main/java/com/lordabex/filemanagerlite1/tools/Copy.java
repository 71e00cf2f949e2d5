/*
 * Copies a list of Items into one target directory on a background thread while a progress dialog
 * tracks bytes written. The constructor builds the dialog and stores itself in a static field that
 * the Cancel handler uses. doInBackground first totals the bytes of the selection, then copies
 * each item, recursing into directories; every buffer written adds to moved and publishes
 * progress, which the UI thread turns into a percentage. The last I/O error is kept in two fields
 * and shown when the task ends, and Move overrides the two copy steps.
 */
package com.lordabex.filemanagerlite1.tools;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.MyProgressBar;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.activities.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Copy extends AsyncTask<Void, Integer, Void> {

    /**
     * Chunk size in bytes; progress is published once per chunk.
     */
    private static final int BUFF_SIZE = 1024;
    protected MyProgressBar progressBar;
    private String where, msg;
    private List<Item> files;
    /**
     * size is the total byte count of the selection and serves as the percentage denominator;
     * moved is the number of bytes written so far.
     */
    private long size, moved;
    private MainActivity mainActivity;
    private String title;
    /**
     * Name and message of the most recent I/O failure; each failure overwrites the one before, and
     * an empty exception means none occurred.
     */
    private String exception = "", message = "";
    /**
     * Holds the most recently constructed Copy or Move, whose cancel the dialog's button calls.
     */
    private static Copy instance;

    private void initPB()
    {
        progressBar = new MyProgressBar(mainActivity);
        progressBar.setTitle(title);
        progressBar.setIcon(R.drawable.mb_copy);
        progressBar.setMax(100);
        progressBar.addOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel(false) does not interrupt the worker. The copy loop checks isCancelled()
                // after each buffer, and no further file is started. After a cancel, AsyncTask
                // calls onCancelled instead of onPostExecute.
                instance.cancel(false);
                progressBar.dismiss();
            }
        });
    }

    public Copy(String title, String where, List<Item> files)
    {
        this.where = where;
        this.moved = 0;
        mainActivity = MainActivity.getInstance();
        this.title = title;
        this.files = files;
        instance = this;
        initPB();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressBar.show();
    }

    /**
     * Sums file lengths below dir recursively. On cancel it stops at the next file and returns the
     * partial sum, which looks the same to a caller as a full one.
     */
    protected long getDirSize(File dir)
    {
        long sz = 0;
        File[] ff = dir.listFiles();
        if(ff != null && ff.length > 0)
            for(File f : ff)
            {
                if(f.isDirectory())
                {
                    sz += getDirSize(f);
                }
                else
                {
                    if(isCancelled())
                    {
                        return sz;
                    }
                    sz += f.length();
                }
            }
        return sz;
    }
    @Override
    protected Void doInBackground(Void... params) {
        // Every directory is walked before any byte is copied, so the percentage is relative to
        // the whole selection.
        size = Help.getTotalSize(files).sz;
        for(Item file : files)
        {
            if(isCancelled())
                break;
            String oldFileName = file.getPath() + File.separator + file.getName();
            // An item counts as a directory when its icon is the directory icon; anything else is
            // copied as one file.
            if(file.getImage() == R.drawable.directory_icon) {
                copyDirectory(oldFileName, this.where + File.separator + file.getName());
            }
            else {
                copyFile(oldFileName, this.where + File.separator + file.getName());
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Long division truncates. For example, moved 1536 of size 4096 gives
        // 153600 / 4096 = 37.
        int iPercent = (int) (moved * 100 / size);
        this.progressBar.setProgress(iPercent);
        if(msg != null)
        {
            this.progressBar.setMessage1(msg);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        mainActivity.refresh();
        this.progressBar.dismiss();
        // Only the last recorded error is shown, in one dialog, after the list is refreshed.
        if(!exception.equals(""))
            new Dlg(mainActivity).showMessage(exception, message);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The list shows what was copied before Cancel.
        mainActivity.refresh();
    }

    protected void copyDirectory(String from, String to)
    {
        // If the directory already exists, mkdir returns false and the copy goes into it; name
        // clashes are then resolved file by file.
        new File(to).mkdir();
        File[] ff = new File(from).listFiles();
        if(ff != null && ff.length > 0)
        {
            for(File i : ff)
            {
                // Checked before each entry, so a cancel stops the walk at the next file or
                // subfolder and leaves a partial tree.
                if(isCancelled())
                    return;
                String oldFileName = i.getAbsolutePath();
                String newFileName = to + File.separator + i.getName();
                if(i.isDirectory()) {
                    copyDirectory(oldFileName, newFileName);
                }
                else
                {
                    copyFile(oldFileName, newFileName);
                }
            }
        }
    }

    /**
     * Copies bytes until read returns -1, then asks the media scanner by broadcast to pick up the
     * new file. Returns true only when the whole file was written and the task was not cancelled;
     * on an I/O error it records the error and returns false.
     */
    protected boolean copyFile(File from, File to)
    {
        boolean ok = false;
        try {
            FileInputStream fis = new FileInputStream(from);
            FileOutputStream fos = new FileOutputStream(to);
            byte buffer[] = new byte[BUFF_SIZE];
            while(true)
            {
                int read = fis.read(buffer);
                if(read == -1)
                    break;
                fos.write(buffer, 0, read);
                moved += read;
                if(isCancelled())
                    break;
                // Built on the worker thread and read by onProgressUpdate on the UI thread.
                msg = '"' + from.getAbsolutePath() + "\" to \"" + to.getAbsolutePath() + "\"";
                publishProgress();
            }
            fis.close();
            fos.close();
            // A file cut short by Cancel is removed and counts as not copied, so Move keeps its
            // source.
            if(isCancelled()) {
                to.delete();
                return false;
            }
            ok = true;
            mainActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            exception = e.getClass().getSimpleName();
            message = e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            exception = e.getClass().getSimpleName();
            message = e.getMessage();
        }
        return ok;
    }

    /**
     * Picks a free target name before copying: if "b/a.txt" exists it tries "b/a(1).txt", then
     * "b/a(2).txt", and so on. A dot counts as an extension only after the last separator, so
     * "/d.x/f" becomes "/d.x/f(1)".
     */
    protected void copyFile(String from, String to)
    {
        File fFrom = new File(from);
        File fTo = new File(to);
        String ext = "";
        String name = to;
        int ind = to.lastIndexOf(".");
        if(ind > to.lastIndexOf(File.separator))
        {
            ext = name.substring(ind, name.length());
            name = name.substring(0, ind);
        }
        int i = 1;
        while(fTo.exists())
        {
            fTo = new File(name + "(" + i + ")" + ext);
            ++i;
        }
        copyFile(fFrom, fTo);
    }
}
