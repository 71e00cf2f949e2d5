/*
 * Offers a chosen set of items for sending through a small menu of Bluetooth, mail or any other
 * app, then hands the file URIs to the picked app by intent. send(Context, List) filters the
 * items, stores the URIs, context and menu dialog in static fields, and builds the menu. The
 * shared click listener later reads those fields, so a menu click only works after send has run.
 * The single-item overload wraps its item in a list and takes the same path.
 */
package com.lordabex.filemanagerlite1.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.cmenu.CMenuManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Send {
	
	private static final boolean HAS_ICON = false;
	
	/**
	 * Menu rows set by each send call; the listener tells which row was clicked by comparing the
	 * clicked view against these.
	 */
	private static View vBluetooth, vMail, vOther;
	private static Context context;
	/**
	 * File URIs collected by the latest send call; each call replaces the list rather than adding
	 * to it.
	 */
	private static ArrayList<Uri> uris;
	private static Dialog dlg;
	
	private static OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Marks the tapped row as selected before the dialog closes.
			v.setBackgroundResource(R.drawable.bg_selected);
			
			if ( v.equals(vBluetooth) ) {
				Analytics.send("ui_action", "button_press", "Send by Bluetooth", null);
				
				Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
				intent.setType("*/*");				
				intent.putExtra(Intent.EXTRA_STREAM, uris );		
				PackageManager pm = context.getPackageManager();
				// Asks the package manager for every activity that accepts this intent; the loop
				// below keeps the first whose package name contains the Bluetooth package text,
				// and if none matches nothing is started.
				List<ResolveInfo> appsList = pm.queryIntentActivities(intent, 0);
				
				if (appsList.size() > 0) {
				    String packageName = null;
				    String className = null;
				    boolean found = false;
				    for (ResolveInfo info : appsList) {
				        packageName = info.activityInfo.packageName;
				        if (packageName.contains("com.android.bluetooth")) {
				            className = info.activityInfo.name;
				            found = true;
				            break;// found
				        }
				    }
				    if (found) {
					    // Targeting the exact class sends straight to the Bluetooth app without a
					    // chooser.
					    intent.setClassName(packageName, className);
					    context.startActivity(intent);
				    }			
				}
				
			} else if ( v.equals(vMail) ) {
				Analytics.send("ui_action", "button_press", "Send by Mail", null);
				
				Intent mIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
				mIntent.setType("text/plain");
				mIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

				PackageManager pm = context.getPackageManager();
				List<ResolveInfo> mailAppsList = pm.queryIntentActivities(mIntent, 0);
				
				if (mailAppsList.size() > 0) {
				    String packageName = null;
				    boolean found = false;
				    for (ResolveInfo info : mailAppsList) {
				        packageName = info.activityInfo.packageName;
				        // Only a package whose name contains this text is used; otherwise found
				        // stays false and no mail app is launched.
				        if (packageName.contains("android.mail")) {
				            found = true;
				            break;// found
				        }
				    }
				    if (found) {
				    	// setPackage still lets the system pick the matching activity within that
				    	// package.
				    	mIntent.setPackage(packageName);
					    context.startActivity(mIntent);
				    }

				}
				
			} else if ( v.equals(vOther) ) {	
				Analytics.send("ui_action", "button_press", "Send via Other", null);
				
				Intent oIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
				oIntent.setType("*/*");
				oIntent.putExtra(android.content.Intent.EXTRA_STREAM, uris);
				// The chooser lists every app that accepts the intent, titled with the share
				// string.
				context.startActivity(Intent.createChooser(oIntent, context.getString(R.string.share)));
			}
			
			// Runs after every branch, so the menu closes even when no matching app was found.
			dlg.dismiss();
			
		}
		
	};
	
	
	
	public static void send(Context ctx, Item item) {
		List<Item> files = new ArrayList<Item>();
		files.add(item);
		send(ctx, files);
	}
	
	
	
	public static void send(Context ctx, List<Item> files) {
		
		// A fresh list and context for this call, both read later by the listener.
		uris = new ArrayList<Uri>();
		context = ctx;
		
		boolean isThereHiddenFile = false;
		boolean isThereDirectory = false;
		
		for ( Item item: files ) {
			// Hidden items are never sent, and items showing the directory icon are skipped as
			// directories; e.g. one hidden file, one folder and two files give two URIs and both
			// error dialogs.
			if ( ! item.isHidden() ) {
				if ( item.getImage() ==  R.drawable.directory_icon ) {
					isThereDirectory = true;
				} else {
					// The full path is rebuilt from the item's parent path and its name.
					File fileIn = new File(item.getPath() + File.separator + item.getName());
					Uri uri = Uri.fromFile(fileIn);
					uris.add(uri);
				}				
			} else {
				isThereHiddenFile = true;
			}
		}
		
		if ( isThereHiddenFile )
			new Dlg().showError( ctx.getString(R.string.no_send_to_hiddens) );
		
		if ( isThereDirectory ) {
			new Dlg().showError( ctx.getString(R.string.cant_send_dir) );
		}
		
		// With nothing sendable left, no menu is shown and any error dialog above is the only
		// feedback.
		if ( uris.isEmpty() ) return;
		
		CMenuManager cmm = new CMenuManager( MainActivity.getInstance(), listener );		
		
		View vTitle = cmm.addTitle(ctx.getString(R.string.send_via), true);
		cmm.getIcon(vTitle).setImageResource(R.drawable.mb_send);
		
		vBluetooth = cmm.addItem(ctx.getString(R.string.bluetooth), false);
		vMail = cmm.addItem(ctx.getString(R.string.mail), false);
		vOther = cmm.addItem(ctx.getString(R.string.other), false);
		

		// The dialog is kept so the listener can dismiss it after a choice.
		dlg = cmm.show();

	}

}
