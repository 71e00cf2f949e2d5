/*
 * Holds FTP connection settings and one ftp4j client, and turns each file operation into a request
 * or transfer object built around that client. start() must run first: it creates a fresh
 * FTPClient, lays the given settings over the defaults and asks for a connection. Before that, the
 * client field is null. Delete, rename, create, open and close each go through a new
 * RequestToServer, while transfers use FTPDownloader and FTPUploader.
 */
package com.lordabex.filemanagerlite1.ftp;

import android.app.Activity;

import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.activities.MainActivity;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.util.List;

public class MyFTPClient {
	private FTPClient client;
	private Activity activity;
	private String host;
	private int port = 21;
	private String login = "anonymous";
	private String pass = "";
	/**
	 * Read when the object is created, so MainActivity must already have an instance at that
	 * point.
	 */
	private String clientDir = MainActivity.getInstance().getHome();
	private String serverDir = File.separator;
	private int mode;
	
	public MyFTPClient(Activity activity) {
		this.activity = activity;
	}
	
	public String getHost() {
		return host;
	}
	
	public FTPClient getClient() {
		return client;
	}
	
	public void delete(Item file) {
		new RequestToServer(activity, client).delete(file);
	}
	public void rename(String oldName, String newName) {
		new RequestToServer(activity, client).rename(oldName, newName);
	}
	public void create(String name) {
		new RequestToServer(activity, client).create(name);
	}
	public void download(List<Item> files) {
		// Downloads go to the local clientDir, and uploads go to serverDir on the server.
		new FTPDownloader(client, clientDir, files).execute();
	}
	public void upload(List<Item> files) {
		new FTPUploader(client, serverDir, files).execute();
	}
    
	/**
	 * A null or empty argument keeps the current value. Port must be positive to replace 21, and
	 * an empty password is accepted. For example, start(null, 0, "", null, "", "", m) keeps user
	 * anonymous on port 21 and changes only mode.
	 */
	public void start(String host, int port, String user, String pass, String clientDir, String serverDir, int mode) {
		client = new FTPClient();
		
        if (host != null)
		  this.host = host;
        if (port > 0)
		  this.port = port;
        this.mode = mode;
        if (user != null && !user.equals(""))
		  this.login = user;
        if (pass != null)
		  this.pass = pass;
        if (clientDir != null && !clientDir.equals(""))
          this.clientDir = clientDir;
        if (serverDir != null && !serverDir.equals(""))
          this.serverDir = serverDir; 
		
		open();
	}
	
	/**
	 * Returns true once the open request is queued, not when the connection succeeds. Connection
	 * failures show up later as an error dialog.
	 */
	public boolean open() {
		boolean opened;
		if (host != null && !host.equals("")) {
			new RequestToServer(activity, client).open(host, port, login, pass, mode);
			opened = true;			
		} else {
			new Dlg(activity).showError(activity.getString(R.string.no_server_address));
			opened = false;
		}	
		return opened;
	}
	
	/**
	 * Queued like any other request, so it runs after the requests already waiting.
	 */
	public void close() {
		new RequestToServer(activity, client).close();
	}
    
}
