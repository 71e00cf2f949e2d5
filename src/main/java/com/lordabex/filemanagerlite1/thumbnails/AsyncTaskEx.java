package com.lordabex.filemanagerlite1.thumbnails;

import android.os.AsyncTask;

/**
 * Base of the thumbnail tasks.
 */
public abstract class AsyncTaskEx<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
