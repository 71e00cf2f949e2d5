/*
 * Lets the user pick a sort key and direction in a dialog and reorders the main activity's file
 * list to match. sort() shows the dialog, checks the radio button for the stored key and wires the
 * two direction images to onClick. onClick reads the checked key and calls changeSort, which saves
 * the choice, sorts the list and refreshes it. The dialog stays open after a choice, since nothing
 * here dismisses it.
 */
package com.lordabex.filemanagerlite1.tools;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.SettingsManager;
import com.lordabex.filemanagerlite1.activities.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Sort implements OnClickListener {
	
	/**
	 * Taken once when the object is built, so MainActivity must already exist by then.
	 */
	private MainActivity ma = MainActivity.getInstance(); 
	
	private ImageView ivNonDecrease;
	private ImageView ivNonIncrease;
	private RadioGroup rg;
	
	
	/**
	 * sortBy is Item.NAME, TYPE, SIZE or DATE. isReverse is true for the non-increasing direction.
	 */
	private void changeSort(int sortBy, boolean isReverse) {
		
		SettingsManager.setSortBy(ma, sortBy, isReverse);
		List<Item> files = ma.getFiles();
		List<Item> sortedDirs = new ArrayList<Item>();
		List<Item> sortedFiles = new ArrayList<Item>();
		// The parent-directory entry is held apart so it can be put back at the top.
		Item dirUp = null;
		for (Item file: files) {
			if (file.getImage() == R.drawable.directory_up) {
				dirUp = file;
			} else {
				// Each item is given the key and direction first, because Collections.sort below
				// orders by the items' own comparison.
				file.setSortBy(sortBy, isReverse);
				if (file.getImage() == R.drawable.directory_icon) {
					// directories have no size, so sorting by size falls back to name
					if (sortBy == Item.SIZE) file.setSortBy(Item.NAME, false);
					sortedDirs.add(file);
				} else
					sortedFiles.add(file);
			}
		}
		Collections.sort(sortedDirs);
		Collections.sort(sortedFiles);
		// Directories come first, then files, each group sorted on its own; e.g. by name, [..,
		// b.txt, dirA, a.txt] becomes [.., dirA, a.txt, b.txt].
		sortedDirs.addAll(sortedFiles);
		if (dirUp != null) sortedDirs.add(0, dirUp);		
		// The new list replaces the activity's list, and the view is redrawn.
		ma.setFiles(sortedDirs);
		ma.refreshFiles();
			
	}
	
	
	private View getDialogLayout(View dialog) {
		LinearLayout view = new LinearLayout(ma);
		view.setOrientation(LinearLayout.VERTICAL);		
		view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		view.setGravity(Gravity.CENTER);
		view.addView(dialog);
		return view;
	}
	
	
	public void sort() {

		Dialog dialog = new Dialog(ma, android.R.style.Theme_Translucent_NoTitleBar);		
		View v = ma.getLayoutInflater().inflate(R.layout.sort, null);
	    dialog.setContentView(getDialogLayout(v));		
		dialog.show();
		
		// A stored value outside NAME to DATE leaves no button checked, so clicks then do nothing.
		switch (SettingsManager.getSortBy()) {

		case Item.NAME:
			((RadioButton)v.findViewById(R.id.rbName)).setChecked(true);
			break;
		case Item.TYPE:
			((RadioButton)v.findViewById(R.id.rbType)).setChecked(true);
			break;
		case Item.SIZE:
			((RadioButton)v.findViewById(R.id.rbSize)).setChecked(true);
			break;
		case Item.DATE:
			((RadioButton)v.findViewById(R.id.rbDate)).setChecked(true);
			break;

		}		

		// Kept so onClick can read which key is checked at the time of the click.
		rg = (RadioGroup)v.findViewById(R.id.radioGroup1);

		ivNonDecrease = (ImageView)v.findViewById(R.id.ivNonDecrease);
		ivNonIncrease = (ImageView)v.findViewById(R.id.ivNonIncrease);
		ivNonDecrease.setOnClickListener(this);
		ivNonIncrease.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		
		// The clicked image picks the direction: the non-increasing one reverses, and any other
		// view sorts non-decreasing.
		switch (rg.getCheckedRadioButtonId()) {
		
			case R.id.rbName:
				changeSort(Item.NAME, v.equals(ivNonIncrease));
				break;
			case R.id.rbType:
				changeSort(Item.TYPE, v.equals(ivNonIncrease));
				break;
			case R.id.rbSize:
				changeSort(Item.SIZE, v.equals(ivNonIncrease));
				break;
			case R.id.rbDate:
				changeSort(Item.DATE, v.equals(ivNonIncrease));
				break;	
				
		}
		
	}
	
}
