/*
 * Shows an FTP browsing screen with one gallery that lists either the remote server or local
 * storage, switched by swapping the toolbar and the scanner together. onCreate reads ServerData
 * from the intent, builds the gallery, starts the client and the UI in that order, and then scans
 * the server directory. Navigation goes through scan, which records the requested path; onScanned
 * commits it as the current directory and shows the files, or shows an access-denied message on
 * null. Taps open directories or toggle a checked mark shown in orange, and Back walks the scanner
 * history to the nearest readable path.
 */
package com.lordabex.filemanagerlite1.ftp;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.FScanner;
import com.lordabex.filemanagerlite1.Hints;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.LocalScanner;
import com.lordabex.filemanagerlite1.MemoryInfo;
import com.lordabex.filemanagerlite1.OnRefreshListener;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.SettingsManager;
import com.lordabex.filemanagerlite1.ftp.menu.FtpTB;
import com.lordabex.filemanagerlite1.ftp.menu.LocalFtpMainTB;
import com.lordabex.filemanagerlite1.ftp.menu.RemoteFtpMainTB;
import com.lordabex.filemanagerlite1.galleries.GridGallery;
import com.lordabex.filemanagerlite1.galleries.ListGallery;
import com.lordabex.filemanagerlite1.galleries.MyGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FTPActivity extends Activity implements OnRefreshListener, ScannerListener {
			
	public static final String SERVER_DATA = "server_data";

	private MyGallery gallery;
	private LinearLayout llMain;
	private FtpTB toolbar;
	private MyFTPClient client;
		
	private List<Item> files;
	/**
	 * Base path for navigation; for the server it excludes the host, which setCurrentDir adds only
	 * for display.
	 */
	private String currentDir = File.separator;
	/**
	 * Path requested by the last scan, held until onScanned so the current directory changes only
	 * after a listing succeeds.
	 */
	private String newPath = "/"; 
			
	private FScanner scanner;

	private AdapterView.OnItemClickListener onClickListener = new AdapterView.OnItemClickListener() {
	
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Entries are told apart by icon: the directory icon opens a scan of path plus name,
			// and anything else toggles the check. Hidden entries are ignored; only remote
			// listings keep them, since filterHiddens drops them from local ones.
			Item item = files.get(position);
			if (!item.isHidden()) {
				if (item.getImage() == R.drawable.directory_icon) {		
					scan(item.getPath() + File.separator + item.getName());
				}
				else {
					checkItem(view, item);
				}
			}
		}
	};
	
	private AdapterView.OnItemLongClickListener onLongClickListener = new AdapterView.OnItemLongClickListener() {
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			
			// A long press checks any entry, directories included, so they can be selected without
			// being opened.
			Item item = files.get(position);
			if (item.getImage() == R.drawable.directory_icon) {
				Analytics.send("ui_action", "button_pressed", "FTP: Directory Long Click", null);
			}			
			checkItem(view, item);
			return true;
		}
	};
		
	/**
	 * The view must contain tvFName.
	 */
	public void changeColor(View v, Item file) {
		TextView tvFName = (TextView)v.findViewById(R.id.tvFName);

		if (file.getChecked()) {
			tvFName.setTextColor(Color.parseColor("#FF6600"));
		}
		else {
			tvFName.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}
	
	private void checkItem(View view, Item item) {
		item.setChecked(!item.getChecked());
		changeColor(view, item);
	}
			
	/**
	 * Switches to the remote side; the old toolbar, taken to be child 0 of llMain, is replaced,
	 * and this activity is passed to the FTP scanner as its listener.
	 */
	public void remoteMainTB() {
		gallery.showMemoryState(false);		
		scanner = FTPScanner.getInstance(this, client.getClient(), this);
		if (toolbar != null) {
			llMain.removeViewAt(0);
		}		
		toolbar = new RemoteFtpMainTB(this);
		llMain.addView(toolbar.get(), 0);		
	}
	
	/**
	 * Mirrors remoteMainTB for local storage and also turns the memory indicator on.
	 */
	public void localMainTB() {
		gallery.showMemoryState(true);
		scanner = LocalScanner.getInstance();
		if (toolbar != null) {
			llMain.removeViewAt(0);
		}		
		toolbar = new LocalFtpMainTB(this);
		llMain.addView(toolbar.get(), 0);		
	}
	
	/**
	 * Set in onCreate to the most recently created instance; null before any is created.
	 */
	private static FTPActivity instance;
	
	public static FTPActivity getInstance() {
		return instance;
	}

	private void initUI() {		
		initGalleryMode();
		// Cleared first so that remoteMainTB inserts the toolbar without removing the gallery's
		// own view at index 0.
		toolbar = null;
		llMain = gallery.getView();
		remoteMainTB();		
		setCurrentDir(currentDir);
	}
	
	private void initGalleryMode() {
		Configuration config = getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Analytics.send("config", "onCreate", "PORTRAIT", null);
			gallery.setPortraitMode();
		} else {
			Analytics.send("config", "onCreate", "LANDSCAPE", null);
			gallery.setLandscapeMode();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();		
		Analytics.onStart(this, this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Analytics.onStop(this, this);
	}

	public String getCurrentDir() {
		return currentDir;
	}

	public void setCurrentDir(String path) {
		
		currentDir = path;
		// For the server, the host is prefixed to the displayed path only.
		if (scanner instanceof FTPScanner) {
			gallery.setCurrentDir(client.getHost() + path);
		}
		else {
			gallery.setCurrentDir(path);
		}
	}

	public List<Item> getFiles() {
		return files;
	}

	public void setFiles(List<Item> files) {
		this.files = files;
		if (gallery != null) {
			gallery.setFiles(files);
		}
	}
	
	public void refreshFiles() {
		if (gallery != null) {
			gallery.refreshFiles();
		}
	}
	
	public MyFTPClient getFTPClient() {
		return client;
	}
	
	/**
	 * Goes to the parent, e.g. "/pub/docs" to "/pub"; at the root nothing is scanned.
	 */
	public void upDir() {
		File curDir = new File(currentDir);
		if (!curDir.getAbsolutePath().equals(File.separator)) {
			scan(curDir.getParent());
		}
	}
	
	private List<Item> filterHiddens(List<Item> ff) {
		List<Item> list;
		// Only local listings lose their hidden entries; remote lists pass through as the same
		// list object.
		if (scanner instanceof LocalScanner) {
			list = new ArrayList<Item>();
			for (Item i : ff) {
				if (!i.isHidden()) {
					list.add(i);									
				}
			}
		}
		else {
			list = ff;
		}
		return list;
	}
			
	public void scan(String path) {
		// Collapses the double slash produced when a name is joined to the root, e.g. "/" joined
		// with "pub" gives "//pub", which becomes "/pub".
		newPath = path.replace("//", File.separator);
		// A local scan returns its list at once and it is passed on here; for other scanners the
		// return value is ignored and results arrive through onScanned.
		if (scanner instanceof LocalScanner) {
			onScanned(scanner.scan(newPath));
		}
		else {
			scanner.scan(newPath);
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops history entries until a readable one turns up, discarding unreadable ones
		// along the way. Once the history has an entry, the key is consumed even if nothing ends
		// up scanned; with empty history the default handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && scanner.canGoBack()) {
			String prev = null;
			while (scanner.canGoBack()) {
				prev = scanner.getBack();
				if (scanner.canRead(prev)) {
					break;
				}
			}
			if ((prev != null) && (scanner.canRead(prev))) {
				scan(prev);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initGallery() {
		if (SettingsManager.getRepresentaion() == SettingsManager.GRID) {
			gallery = new GridGallery(this, files);
		}
		else {
			gallery = new ListGallery(this, files);
		}
		// Memory state stays hidden because the screen opens on the remote side.
		gallery.showMemoryState(false);		
		gallery.setOnItemClickListener(onClickListener);
		gallery.setOnItemLongClickListener(onLongClickListener);
	}
	
	private void initClient(ServerData data) {		
		client = new MyFTPClient(this);
		client.start(data.address, data.port, data.user, data.password, data.user_dir, data.server_dir, data.mode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		
		ServerData data = getIntent().getParcelableExtra(FTPActivity.SERVER_DATA);
		
		// Order matters: initUI needs the gallery's view, and remoteMainTB needs the client's
		// connection object.
		initGallery();
		initClient(data);
		initUI();
		// The server directory from the intent replaces the root set in initUI, and the scanner is
		// told of it before Refresh scans it.
		setCurrentDir(data.server_dir);
		scanner.setCurrentDirectory(getCurrentDir());
        Refresh();
        
        Hints.showHint(this, Hints.FTP_DIRECTORY_SELECTION);
	}
		
	@Override
	protected void onDestroy() {
		// Closes the FTP connection and clears the scanner's navigation history.
		client.close();
		scanner.clearHistory();
		super.onDestroy();		
	}
	@Override
	public void onRefresh() {
		Refresh();
		
	}
	public void Refresh() {
		// Refreshes the local and SD card memory figures, then rescans the scanner's current
		// directory.
		MemoryInfo.getInstance().refreshLocal();
		MemoryInfo.getInstance().refreshSDCard();
		scan(scanner.getCurrentDirectory());
	}
	@Override
	public void onScanned(List<Item> ff) {
		// Null means the directory could not be read; the current directory and file list then
		// stay as they were.
		if (ff == null) {
			new Dlg(this).showMessage(getString(R.string.access_denied), getString(R.string.no_read_permission));
		}
		else {
			setCurrentDir(newPath);
			setFiles(filterHiddens(ff));
			refreshFiles();
		}
	}
}
