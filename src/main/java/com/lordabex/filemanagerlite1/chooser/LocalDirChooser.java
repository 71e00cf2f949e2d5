/*
 * Local-storage version of DirChooser that opens at the external storage root, lists the
 * subfolders of each scanned path and creates folders through a name dialog. scan replaces the
 * shared list and sets curDir and the label. create rescans curDir after mkdir, so the list shows
 * the folder last scanned.
 */
package com.lordabex.filemanagerlite1.chooser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Toast;

import com.lordabex.filemanagerlite1.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalDirChooser extends DirChooser {
	
	private final String HOME = Environment.getExternalStorageDirectory().getAbsolutePath();
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		scan(HOME);
	}
	
	@Override
	protected void scan(String path) {
		
		// A row in the root has parent "/", so the base listener builds "//name"; this turns it
		// into "/name" before listing and before it becomes curDir.
		String dir = path.replace("//", File.separator);
		
		List<Item> dirs = new ArrayList<Item>();
		
		File[] ff = new File(dir).listFiles();
		// A null listing, from a path that is not a readable folder, leaves an empty list, yet
		// curDir still moves to dir.
		if (ff != null && ff.length > 0)
		{
			for (File f : ff)
			{
				if (f.isDirectory())
				{
					dirs.add(new Item(f.getName(), f.getParent()));
				}
			}
			Collections.sort(dirs);
		}
		
		files.clear();
		files.addAll(dirs);
		adapter.notifyDataSetChanged();
		curDir = dir;
		tvPath.setText(curDir);
	}

	@Override
	protected void create() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.create));
		final EditText edit = new EditText(this);
		builder.setView(edit);
		builder.setIcon(R.drawable.mb_newdir);
		builder.setPositiveButton(getString(R.string.ok), 
				new DialogInterface.OnClickListener() {
					   public void onClick(final DialogInterface dialog, final int id) {
						   String name = edit.getText().toString();
						   if (!name.equals("")) {
							   // The name is joined to the folder currently shown, e.g.
							   // "/storage/emulated/0" and "Notes" give
							   // "/storage/emulated/0/Notes".
							   File newDir = new File(curDir + File.separator + name);
							   // Any mkdir failure gives the already-exists toast; the rescan runs
							   // regardless.
							   if (!newDir.mkdir()) {
								   Toast.makeText(LocalDirChooser.this, name + " " + getString(R.string.already_exists), Toast.LENGTH_SHORT).show();
							   }
							   scan(curDir);
						   }
			           }
				 });
		builder.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					   public void onClick(final DialogInterface dialog, final int id) {
				          //nothing
			           }
				 });
		builder.create();
		builder.show();
	}
	
	

}
