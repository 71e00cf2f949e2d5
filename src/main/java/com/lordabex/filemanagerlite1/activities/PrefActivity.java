/*
 * Shows the settings screen from R.xml.settings and preselects the language entry from the device
 * locale when no language has been stored yet. It also offers a confirmed clear of the thumbnail
 * disk cache: the "thumbnails" cache directory is wrapped in a single Item and passed to
 * Tools.Delete with MainActivity's instance, with no progress bar. When the screen is destroyed,
 * SettingsManager.checkSettings runs against MainActivity, so anything it applies happens once
 * this screen closes. Analytics calls bracket onStart and onStop.
 */
package com.lordabex.filemanagerlite1.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.SettingsManager;
import com.lordabex.filemanagerlite1.Tools;
import com.lordabex.filemanagerlite1.diskcache.DiskCache;
import com.lordabex.filemanagerlite1.tools.Remover;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PrefActivity extends PreferenceActivity{

	/**
	 * Kept as a plain Preference but cast to ListPreference below, so the "lang" key in
	 * settings.xml must be a ListPreference or the cast throws ClassCastException.
	 */
	Preference pLang;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        pLang=findPreference("lang");
        // DEFAULT_LANGUAGE means no language has been chosen yet, so the entry is preselected from
        // the device locale. Any locale other than ru or es falls back to index 0.
        if (SettingsManager.getCurrentLanguage()==SettingsManager.DEFAULT_LANGUAGE) {
        	int i=0;
        	String loc=Locale.getDefault().getLanguage();
        	// The indexes 0 (en), 1 (es) and 2 (ru) must match the order of the entries in the
        	// list preference's values, or the wrong language is preselected.
        	if (loc.equals("en")) i=0;
        	else if (loc.equals("ru")) i=2;
        	else if (loc.equals("es")) i=1;
        	((ListPreference)pLang).setValueIndex(i);
        }
        
        button = findPreference("clrCache");
        
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				AlertDialog.Builder builder = new AlertDialog.Builder(PrefActivity.this);
				builder.setTitle(R.string.confirm);
				builder.setMessage(getString(R.string.clear_cache)+"?");
				builder
						.setPositiveButton(getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										// The Item is built from the directory's name and its
										// parent, matching how items elsewhere rebuild a full path
										// as path + separator + name, so the delete targets the
										// cache folder itself.
										File file=DiskCache.getDiskCacheDir("thumbnails");
										Item item=new Item(R.drawable.directory_icon,file.getName(),file.getParent(),false,false,0,0,Item.NAME,false);
										List<Item> list=new ArrayList<Item>();
										list.add(item);
										// MainActivity's instance is passed as both context
										// arguments, so the cache can only be cleared while that
										// activity exists.
										Tools.Delete(MainActivity.getInstance(), MainActivity.getInstance(), list, Remover.NOT_SHOW_PROGRESS_BAR);
									}
								});
				builder.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Do nothing
							}
						});
				builder.create();
				builder.show();
				// Returning true marks the click as handled.
				return true;
			}
		});
    }
	Preference button;
	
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
    public void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy, so settings are checked once the screen is already
		// closing.
		SettingsManager.checkSettings(MainActivity.getInstance());
	}
}
