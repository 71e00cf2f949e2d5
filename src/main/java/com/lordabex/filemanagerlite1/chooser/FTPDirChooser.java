package com.lordabex.filemanagerlite1.chooser;

import android.os.Bundle;

import com.lordabex.filemanagerlite1.OnRefreshListener;
import com.lordabex.filemanagerlite1.ftp.FTPTools;
import com.lordabex.filemanagerlite1.ftp.MyFTPClient;
import com.lordabex.filemanagerlite1.ftp.RequestToServer;
import com.lordabex.filemanagerlite1.ftp.ServerData;
import com.lordabex.filemanagerlite1.ftp.ServerListener;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.Collections;

public class FTPDirChooser extends DirChooser implements OnRefreshListener, ServerListener {
	
	private MyFTPClient client;
	private String host = "";
	/**
	 * Folder of the listing asked for; it becomes curDir when the listing arrives.
	 */
	private String dir = File.separator;
	
	public static final String SERVER_DATA = "data";
	
	private void initClient(final ServerData data) {
		client = new MyFTPClient(this);
		client.start(data.address,
			data.port, data.user, data.password, data.user_dir, data.server_dir, data.mode);
	    if (data.server_dir != null && !data.server_dir.equals(""))
	    {
	    	curDir = data.server_dir;
	    }
	    host = data.address;
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// The launching intent must carry a ServerData extra under SERVER_DATA, or this throws.
		initClient((ServerData) getIntent().getExtras().get(SERVER_DATA));
		// Opens at the server folder of the settings, or at "/" when they name none.
		scan(curDir);
	}
	
	@Override
	protected void onDestroy() {
		client.close();
		super.onDestroy();
	}
	
	/**
	 * The server is asked off the UI thread, and onFilesListed shows the answer. A failure shows
	 * the error dialog, and the list, curDir and the label stay as they were.
	 */
	@Override
	protected void scan(String path) {
		
		// Turns paths built from a "/" parent, such as "//pub", into "/pub".
		dir = path.replace("//", File.separator);
		new RequestToServer(this, this, client.getClient()).listFiles(dir);
	}
	
	@Override
	public void onFilesListed(FTPFile[] ff) {
		files.clear();
		
		for (FTPFile file : ff) {
			if (file.getType() == FTPFile.TYPE_DIRECTORY)
			{
				files.add(new Item(file.getName(), dir));
			}
		}
		
		Collections.sort(files);
		adapter.notifyDataSetChanged();
		curDir = dir;
		tvPath.setText(host+curDir);
	}

	@Override
	protected void create() {
		new FTPTools(client);
		FTPTools.createFTPDir(this, this);
	} 
	
	/**
	 * Callback from OnRefreshListener that rescans the current directory so the list is redrawn.
	 */
	@Override
	public void onRefresh() {
		scan(curDir);
	}
}
