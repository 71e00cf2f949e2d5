/*
 * Runs one FTP command in the background on a shared ftp4j client and reports the outcome through
 * a Handler. Each public method stores its arguments in fields and calls doRequest with an action
 * code. The background runnable reads those fields later, so calling a second method on the same
 * instance before the first runs would replace its arguments. A directory change chains into a
 * separate listing request, and the listing goes to the ServerListener. A failure in any command
 * becomes a message that shows a dialog with the exception's type name and text.
 */
package com.lordabex.filemanagerlite1.ftp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPFile;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;
import it.sauronsoftware.ftp4j.FTPListParseException;

import java.io.File;
import java.io.IOException;

/**
 * Runs one FTP command off the UI thread and reports results through a Handler.
 */
public class RequestToServer {
	/**
	 * Message codes reuse action values: OPEN and CONNECTED are both 0, and CREATE and EXCEPTION
	 * are both 1.
	 */
	private static final int CREATE = 1;
	private static final int CLOSE = 3;
	private static final int CONNECTED = 0;
	private static final int DELETE = 2;
	private static final int EXCEPTION = 1;
	/**
	 * CHANGE_DIRECTORY and LIST_FILES serve both as action codes and as message codes.
	 */
	private static final int CHANGE_DIRECTORY = 5;
	private static final int RENAME = 4;
	private static final int OPEN = 0;
	private static final int LIST_FILES = 6;

	private int mode;
	private FTPClient client;
	private Context context;
	private String host;
	private String pass;
	private int port;
	private String login;
	private ServerListener listener;
	/**
	 * CREATE and DELETE overwrite this with the server's current directory.
	 */
	private String path = "/";
	private String name;
	private Item file;
	private String oldName;
	private String newName;
	
	/**
	 * Use this constructor for listFiles, because listings are handed to this listener.
	 */
	public RequestToServer(Context context, ServerListener listener, FTPClient client) {
		this.client = client;
		this.context = context;
	    this.listener = listener;
	}
	
	/**
	 * Leaves listener null, which suits commands that produce no listing.
	 */
	public RequestToServer(Context context, FTPClient client) {
		this.client = client;
		this.context = context;
	}

	public void rename(String oldName, String newName) {
		this.oldName = oldName;
		this.newName = newName;
		doRequest(RENAME);
	}

	public void open(String host, int port, String login, String pass, int mode) {
		this.host = host;
		this.pass = pass;
		this.port = port;
		this.login = login;
		this.mode = mode;
	    doRequest(OPEN);
	}
	
	public void close() {
		doRequest(CLOSE);
	}
	
	public void create(String name) {
		this.name = name;
		doRequest(CREATE);
	}
	
	public void delete(Item file) {
		this.file = file;
		doRequest(DELETE);
	}
	
	/**
	 * Runs in two steps: first the directory change in the background, then, once its message
	 * reaches the handler, a separate LIST_FILES request.
	 */
	public void listFiles(String path) {
		this.path = path;
		doRequest(CHANGE_DIRECTORY);
	}

    /**
     * Called from the handler, on the thread that issued the request.
     */
    void response(FTPFile[] files) {
    	listener.onFilesListed(files);
    }
					
	/**
	 * Queues the command on AsyncTask's serial executor and returns at once, so the UI thread does
	 * not wait for the server. Commands run one at a time in the order they were made, after the
	 * FTP transfers and deletions queued before them. Handler messages are handled later on the
	 * creating thread's Looper.
	 */
	private void doRequest(final int action) {
		// Each call creates a new Handler tied to the calling thread's Looper. The
		// CHANGE_DIRECTORY branch calls doRequest again from that Looper, so the listing request
		// is queued from there.
		final Handler hRqst = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == CONNECTED) 
					Toast.makeText(context, "Connected to "+host, Toast.LENGTH_SHORT).show();
				else if (msg.what == EXCEPTION)
					new Dlg(context).showMessage(((ErrorReport)msg.obj).exception, ((ErrorReport) msg.obj).eMessage);
				else if (msg.what == CHANGE_DIRECTORY) 
					doRequest(LIST_FILES);
			    else if (msg.what == LIST_FILES)
				    response((FTPFile[])msg.obj);
			}
		};
		
		final Runnable rqst = new Runnable() {
			public void run() {
				// An empty exception name means no error. Each exception type caught below fills
				// it, so every failure shows a dialog.
				ErrorReport err = new ErrorReport();
				Message msg = new Message();
				try {
					switch (action) {
							
					case OPEN: 
								// Drops any existing connection without sending QUIT before
								// reconnecting with the new settings.
								if (client.isConnected())
									client.disconnect(false);
								// Passive mode is used only when mode equals FTPSettings.PASSIVE,
								// and active mode otherwise.
								client.setPassive(mode == FTPSettings.PASSIVE);
								client.connect(host, port);								
								client.login(login, pass);
								// Binary type keeps transferred bytes unchanged.
								client.setType(FTPClient.TYPE_BINARY);	
								msg.what = CONNECTED;
								hRqst.sendMessage(msg);
								break;
							
					case CREATE: 
								// The directory is created inside the server's current directory;
								// for example, current "/pub" and name "docs" give "/pub/docs".
								path = client.currentDirectory();
								client.createDirectory(path+File.separator+name);								
								break;

					case RENAME:
					    client.rename(oldName, newName);
						break;
							
					case DELETE: 
							    path = client.currentDirectory();							
							    name = file.getName();
						        // Picks directory or file deletion from the item's icon, the same
						        // test FTPTools uses.
						        if (file.getImage() == R.drawable.directory_icon)
									client.deleteDirectory(path+File.separator+name);
								else
									client.deleteFile(path+File.separator+name);
								break;
									
					case CLOSE: 
						// Does nothing when there is no client or no open connection.
						if (client != null && client.isConnected()) {
							client.disconnect(false);
							Log.d("logs","ftp closed");
						}
							break;
								
					case CHANGE_DIRECTORY:							
							client.changeDirectory(path);	
							msg.what = CHANGE_DIRECTORY;
							// The handler reacts by queuing LIST_FILES, so the listing comes only
							// after the change has succeeded.
							hRqst.sendMessage(msg);
							break;	
								
					case LIST_FILES: msg.what = LIST_FILES;
				                 // Lists the server's current directory, which is the one the
				                 // preceding change selected.
				                 msg.obj = client.list();								                 
				                 hRqst.sendMessage(msg);
							 break;
					}
				} catch (IllegalStateException e) { 
						err.exception = "IllegalStateException";
						err.eMessage = e.getMessage();
				} catch (IOException e) { 
						err.exception = "IOException";
						err.eMessage = e.getMessage();
				} catch (FTPIllegalReplyException e) { 
						err.exception = "FTPIllegalReplyException";
						err.eMessage = e.getMessage();
				} catch (FTPException e) { 
						err.exception = "FTPException";
						err.eMessage = e.getMessage();
				} catch (FTPDataTransferException e) {
					e.printStackTrace();
					err.exception = "FTPDataTransferException";
					err.eMessage = e.getMessage();
				} catch (FTPAbortedException e) {
					e.printStackTrace();
					err.exception = "FTPAbortedException";
					err.eMessage = e.getMessage();
				} catch (FTPListParseException e) {
					e.printStackTrace();
					err.exception = "FTPListParseException";
					err.eMessage = e.getMessage();
				}
					
				// Sends an error message only when one of the catch blocks filled in the name.
				if (!err.exception.equals("")) {
					msg.what = EXCEPTION;
					msg.obj = err;
					hRqst.sendMessage(msg);
				}
					
			}
		};
		AsyncTask.SERIAL_EXECUTOR.execute(rqst);
	} 
	
	/**
	 * Carries the caught exception's type name and message to the handler.
	 */
	class ErrorReport {
		String exception = "";
		String eMessage = "";
	}
	
}
