/*
 * Static actions behind the context menu and item taps: opening a file in another app, starting a
 * rename dialog and showing details. Each logs an analytics event first.
 */
package com.lordabex.filemanagerlite1;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.tools.ShowDetails;

import java.io.File;

public class CMenuController {
	 public static void launchFile(Item file) {
		 Analytics.send("ui_action", "launch", "Launch File", null);
		 File newFile =  new File(file.getPath() + File.separator + file.getName());
		 MimeTypeMap map = MimeTypeMap.getSingleton();
		 String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		 String type = map.getMimeTypeFromExtension(ext);
		 
		 if (type == null)
		     type = "*/*";
		
		 Intent intent = new Intent(Intent.ACTION_VIEW);
		 Uri data = Uri.fromFile(newFile);
		 
		 intent.setDataAndType(data, type);
		 
		 // If no activity can handle the intent, the error is shown.
		 try{
		       MainActivity.getInstance().startActivity(intent);
		 }catch(Exception e){new Dlg().showError(e.getMessage());}
	 }
     
     public static void rename(Item file) {
    	 Analytics.send("ui_action", "menu_item", "Rename", null);
    	 // Dlg needs both the parent path, to place the new name, and the full current path;
    	 // MainActivity is passed as the refresh listener.
    	 String selectedFile = file.getPath() + File.separator + file.getName();
    	 (new Dlg()).RenameFile(file.getPath(), selectedFile, MainActivity.getInstance());
     }
     
     public static void details(Item file) {
    	 Analytics.send("ui_action", "menu_item", "Details", null);
    	 File fFile = new File(file.getPath() + File.separator + file.getName());
			ShowDetails details = new ShowDetails(fFile);
			details.execute();
     }
}
