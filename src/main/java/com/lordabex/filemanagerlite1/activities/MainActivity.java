/*
 * Hosts the file browser. It owns the current directory and item list, scans directories through
 * the shared LocalScanner, and shows them in a grid or list gallery with a swappable toolbar on
 * top. start runs from onCreate, sets the static instance that Tools and BookmarksActivity reach
 * through getInstance, and scans HOME. onResume rescans the current directory. A gallery must
 * exist before setCurrentDir, the toolbar methods or refresh run, because they call into gallery
 * or llMain; showGridGallery or showListGallery builds it together with the main toolbar.
 */
package com.lordabex.filemanagerlite1.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.lordabex.filemanagerlite1.Ads;
import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.CMenu;
import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.FScanner;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.ItemClickListener;
import com.lordabex.filemanagerlite1.LocalScanner;
import com.lordabex.filemanagerlite1.MemoryInfo;
import com.lordabex.filemanagerlite1.OnRefreshListener;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Rating;
import com.lordabex.filemanagerlite1.SettingsManager;
import com.lordabex.filemanagerlite1.Tools;
import com.lordabex.filemanagerlite1.diskcache.DiskCache;
import com.lordabex.filemanagerlite1.galleries.GridGallery;
import com.lordabex.filemanagerlite1.galleries.ListGallery;
import com.lordabex.filemanagerlite1.galleries.MyGallery;
import com.lordabex.filemanagerlite1.mainmenu.MainTB;
import com.lordabex.filemanagerlite1.mainmenu.MultiTB;
import com.lordabex.filemanagerlite1.mainmenu.PasteTB;
import com.lordabex.filemanagerlite1.mainmenu.TB;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements OnRefreshListener {
	
	private static MainActivity instance;
	
	private LinearLayout llMain;
	
	private MyGallery gallery;
	private TB toolbar;	
	private AdView adView;
	
	/**
	 * Items shown by the gallery. setFiles replaces the whole list, and Tools changes the check
	 * state of items inside it.
	 */
	private List<Item> files 						= new ArrayList<Item>();
	private String currentDir 						= File.separator;
	
	/**
	 * Evaluated when the activity object is built: the external storage root if DiskCache reports
	 * an SD card, otherwise the filesystem root.
	 */
	private final String HOME 						= DiskCache.hasSDCard() ? Environment.getExternalStorageDirectory().getAbsolutePath() : File.separator;
	private FScanner scanner;
	
	private boolean hasSDCard 						= false;
	
	private ItemClickListener itemClickListener;
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	
	public boolean isSDCardPresent() {
		return hasSDCard;
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait switch the gallery layout; other orientation values leave it
        // as it is.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	Analytics.send("config", "onConfigurationChanged", "LANDSCAPE", null);
        	gallery.setLandscapeMode();        	
        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        	Analytics.send("config", "onConfigurationChanged", "PORTRAIT", null);
        	gallery.setPortraitMode();
        }
    }
	
	public void setCurrentDir(String path) {
		currentDir 					= path;
		gallery.setCurrentDir(path);
	}
	
	public String getHome() {
		return HOME;
	}
	
	public void setFiles(List<Item> files) {
		this.files 					= files;
		// gallery may still be null when the list is set, and then only the field is stored.
		if(gallery!=null)
			gallery.setFiles(files);
	}
	
	public void refreshFiles() {
		if(gallery!=null)
			gallery.refreshFiles();
	}
	
	public static MainActivity getInstance() {
		return instance;
	}
	
	/**
	 * The current toolbar view sits at index 0 of llMain and is removed before the new one takes
	 * that slot. Each swap also calls Tools.multi, which unchecks all items and shows check boxes
	 * only for MultiTB.
	 */
	public void mainTB() {
		if(toolbar != null)
			llMain.removeViewAt(0);
		toolbar 					= new MainTB(this);
		llMain.addView(toolbar.get(), 0);
		Tools.multi(false);
	}
	
	public void multiTB() {
		if(toolbar != null)
			llMain.removeViewAt(0);
		toolbar 					= new MultiTB(this);
		llMain.addView(toolbar.get(), 0);
		Tools.multi(true);
	}

	public void pasteTB() {
		if(toolbar != null)
			llMain.removeViewAt(0);
		toolbar 					= new PasteTB(this);
		llMain.addView(toolbar.get(), 0);
		Tools.multi(false);
	}

	private void initGallery() {
		itemClickListener 			= new ItemClickListener();
		gallery.setOnItemClickListener(itemClickListener.getOnItemClickListener());
		
		itemLongClickListener		= new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// view can be null; highlighting is then skipped, but the context menu is still
				// built.
				if(view != null)
					view.setBackgroundResource(R.drawable.bg_selected);
				CMenu cm 			= new CMenu(MainActivity.this);
				cm.createContextMenu(position, view);
				return false;
			}
		};
		gallery.setOnItemLongClickListener(itemLongClickListener);
		gallery.showMemoryState(SettingsManager.isShowMemoryStatus());
	}
	
	public void showGridGallery() {
		gallery 					= new GridGallery(this, files);
		initGallery();
		initUI();
	}
	
	public void showListGallery() {
		gallery 					= new ListGallery(this, files);
		initGallery();
		initUI();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	    	String prev 			= null;
	    	// Back pops history entries until one is readable, skipping folders that can no longer
	    	// be read. If the history runs out first, the rating reminder is shown instead. The
	    	// key is always consumed, so Back never reaches the default handling.
	    	while(scanner.canGoBack()) {
	    		prev				= scanner.getBack();
	    		if(scanner.canRead(prev))
	    			break;
	    	}
	    	if(prev!=null && scanner.canRead(prev))
	    		scan(prev);
			else
				Rating.checkReminder(this, true);
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	private void initUI() {
		initGalleryMode();
		// llMain is a fresh view from the new gallery with no old toolbar in it. Clearing toolbar
		// stops mainTB from calling removeViewAt(0) on it.
		toolbar 					= null;
		llMain 						= gallery.getView();

		mainTB();
		setCurrentDir(currentDir);
		adView 						= Ads.addBanner(this, gallery.getBanner());
	}
	
	public String getCurrentDir() {
		return currentDir;
	}
	
	public List<Item> getFiles() {
		return files;
	}
	
	public void scan(String path) {
		// Doubled separators are collapsed: joining root parent "/" with a separator and name
		// Music gives "//Music", which becomes "/Music".
		String newPath 				= path.replace("//", File.separator);
		List<Item> newFiles 		= scanner.scan(newPath);
		// A null result means the folder could not be read; the current directory and list then
		// stay unchanged.
		if(newFiles == null)
			new Dlg().showMessage(getString(R.string.access_denied), getString(R.string.no_read_permission));
		else {
			setCurrentDir(newPath);
			setFiles(newFiles);
			refreshFiles();
		}
	}
	
	public void refresh() {
		scan(currentDir);
		// Memory figures are refreshed only while the memory status setting is on.
		if(SettingsManager.isShowMemoryStatus()) {
			gallery.showMemoryState(true);
			MemoryInfo.getInstance().refreshLocal();
			MemoryInfo.getInstance().refreshSDCard();
		} else
			gallery.showMemoryState(false);
	}
	
	private void initCache() {
		DiskCache.getInstance();
	}
	
	private void initGalleryMode() {
	    Configuration config 		= getResources().getConfiguration();
	    if(config.orientation == Configuration.ORIENTATION_PORTRAIT) {
        	Analytics.send("config", "onCreate", "PORTRAIT", null);
	    	gallery.setPortraitMode();
	    } else {
        	Analytics.send("config", "onCreate", "LANDSCAPE", null);
	    	gallery.setLandscapeMode();
	    }
	}
	
	private void start() {
		instance 					= this;
		// The disk cache is set up only when an SD card is present.
		hasSDCard 					= DiskCache.hasSDCard();
		if(hasSDCard)
			initCache();
		SettingsManager.checkSettings(this);
		
		scanner 					= LocalScanner.getInstance();
		// HOME becomes both the scanner's starting directory and the first listing.
		scanner.setCurrentDirectory(HOME);
		scan(HOME);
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
	
	@Override
	public void onResume() {
		super.onResume();
		if(adView!=null)
			adView.resume();
		refresh();
	}
	
	@Override
	public void onPause() {
		if(adView!=null)
			adView.pause();
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		start();
	}
	
	@Override
	protected void onDestroy() {
		if(adView!=null)
			adView.destroy();
		super.onDestroy();
		// Ends the whole process after destruction, which discards static state such as the
		// instance here and the selection held in Tools.
		System.exit(0);
	}

	public void goHome() {
		scan(HOME);
	}
	
	public void upDir() {
		File curDir 				= new File(getCurrentDir());
		// At the root nothing happens; anywhere else the parent is scanned, so /sdcard/Music goes
		// to /sdcard.
		if(!curDir.getAbsolutePath().equals(File.separator))
			scan(curDir.getParent());
	}
	
	/**
	 * Called through the OnRefreshListener interface, for example after Tools.rename passes this
	 * activity as the listener; it rescans the current directory.
	 */
	@Override
	public void onRefresh() {
		refresh();
	}
	
}
