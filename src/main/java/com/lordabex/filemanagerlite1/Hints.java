/*
 * Shows each named hint dialog at most once. It remembers in default shared preferences that the
 * hint was shown, keyed by the hint string itself.
 */
package com.lordabex.filemanagerlite1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Hints {
	public final static String FTP_DIRECTORY_SELECTION = "FTP_DIRECTORY_SELECTION_HINT_SHOWED";
	
	public static void showHint(Activity activity, String hint) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		boolean shown = sp.getBoolean(hint, false);
		SharedPreferences.Editor ed = sp.edit();
		
		if(!shown){
			Analytics.send("ui_action", "hint", hint, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			
			// Only this key has a message; any other key shows a dialog with just the title and
			// button.
			if(hint.equals(FTP_DIRECTORY_SELECTION))
				builder.setMessage(activity.getString(R.string.FTP_DIRECTORY_SELECTION));
			
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("Hint");
			builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {								
				public void onClick(DialogInterface dialog, int id) {
						
				}						
			});
			
			builder.create();	      
			builder.show();
			
			// The flag is saved right after showing, not when the user taps OK, and commit writes
			// it synchronously.
			ed.putBoolean(hint, true);
			ed.commit();
		}
	}
}
