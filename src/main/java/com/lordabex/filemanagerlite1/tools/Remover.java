/*
 * Deletes IFile objects on a background thread, optionally with a cancellable progress dialog, and
 * notifies a refresh listener when the task finishes or is cancelled. Directories are emptied
 * depth-first before being removed. The dialog exists only when progressMode equals
 * SHOW_PROGRESS_BAR, so every later use of the dialog checks the same mode. As in Copy, the Cancel
 * button uses a static field holding the most recently constructed Remover.
 */
package com.lordabex.filemanagerlite1.tools;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.lordabex.filemanagerlite1.IFile;
import com.lordabex.filemanagerlite1.MyProgressBar;
import com.lordabex.filemanagerlite1.OnRefreshListener;
import com.lordabex.filemanagerlite1.R;

public class Remover extends AsyncTask<IFile, String, Void> {
    private MyProgressBar progressBar;
    private int progressMode;
    private Activity activity;
    /**
     * size is the number of arguments passed to execute; moved counts each plain file deleted,
     * including those inside directories.
     */
    private long size, moved;
    private String msg;
    private OnRefreshListener listener;
    private static Remover instance;

    public static int SHOW_PROGRESS_BAR = 0;
    public static int NOT_SHOW_PROGRESS_BAR = 1;

    public Remover(Activity activity, OnRefreshListener listener, int progressMode)
    {
        this.progressMode = progressMode;
        this.activity = activity;
        this.moved = 0;
        this.listener = listener;
        instance = this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(this.progressMode == Remover.SHOW_PROGRESS_BAR) {
            this.progressBar = new MyProgressBar(this.activity);
            this.progressBar.setTitle(this.activity.getString(R.string.deleting));
            this.progressBar.setIcon(R.drawable.mb_delete);
            this.progressBar.setMax(100);
            this.progressBar.addOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    instance.cancel(false);
                    progressBar.dismiss();
                }
            });
            this.progressBar.show();
        }
    }

    @Override
    protected Void doInBackground(IFile... params) {
        // With no arguments the loop never runs, so no progress is published.
        this.size = params.length;
        for(int i = 0; i < size; ++i) {
            if(isCancelled())
                break;
            IFile file = params[i];
            // A top-level directory publishes progress only for the files inside it, not for
            // itself.
            if (file.isDirectory() == true) {
                deleteDirectory(file);
            } else {
                file.Delete();
                ++moved;
                if(this.progressMode == Remover.SHOW_PROGRESS_BAR) {
                    publishProgress();
                }
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Integer percent: 1 file deleted out of 4 arguments gives 100 / 4 = 25.
        int iPercent = (int) (moved * 100 / size);
        if(this.progressMode == Remover.SHOW_PROGRESS_BAR) {
            this.progressBar.setProgress(iPercent);
            // msg is set only for files inside directories, so a top-level deletion keeps the
            // previous message.
            if (this.msg != null) {
                this.progressBar.setMessage1(this.msg);
            }
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if(this.progressMode == Remover.SHOW_PROGRESS_BAR) {
            this.progressBar.dismiss();
        }
        if(this.listener != null)
        {
            this.listener.onRefresh();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Cancel has closed the dialog; the list shows what was deleted before it.
        if(this.listener != null)
        {
            this.listener.onRefresh();
        }
    }

    /**
     * Deletes the contents first, then the directory, and returns the result of that final Delete.
     * On cancel it returns false at once, leaving the directory and its remaining entries in
     * place.
     */
    private boolean deleteDirectory(IFile directory)
    {
        boolean deleted = false;
        if(directory.exists())
        {
            IFile[] ff = directory.ListFiles();
            if(ff != null)
            {
                for(IFile i : ff)
                {
                    if(isCancelled()) {
                        return deleted;
                    }
                    if(i.isDirectory())
                    {
                        deleteDirectory(i);
                    }
                    else
                    {
                        i.Delete();
                        ++moved;
                        if(this.progressMode == Remover.SHOW_PROGRESS_BAR) {
                            this.msg = i.getFullName();
                            publishProgress();
                        }
                    }
                }
            }
        }
        return directory.Delete();
    }
}
