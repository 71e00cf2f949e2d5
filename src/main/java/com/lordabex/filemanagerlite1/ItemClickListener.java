/*
 * Handles taps on file-list rows. Outside multi-select mode, a directory is opened and a file
 * launched. In multi-select mode, the tap toggles the item's checked flag and recolors its name.
 */
package com.lordabex.filemanagerlite1;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.activities.MainActivity;

import java.io.File;
import java.util.List;

public class ItemClickListener {
	private AdapterView.OnItemClickListener myOnItemClickList = new AdapterView.OnItemClickListener(){
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MainActivity ma = MainActivity.getInstance();
			// position indexes MainActivity's current list, so the adapter must show that list in
			// the same order.
			List<Item> files = ma.getFiles();
			if(files.get(position).getImage() == R.drawable.directory_icon){					
				if(!Tools.getIsMulti())
					ma.scan(files.get(position).getPath() + File.separator + files.get(position).getName());
				else{
					if(files.get(position).getChecked())
						files.get(position).setChecked(false);
					else
						files.get(position).setChecked(true);
					// Only the tapped row's view is recolored; the adapter is not told of the
					// change.
					updateView(view, files.get(position));
				}
			}else{
				if(!Tools.getIsMulti())
					CMenuController.launchFile(files.get(position));
				else{					
					if(files.get(position).getChecked())
						files.get(position).setChecked(false);
					else
						files.get(position).setChecked(true);
					
					updateView(view, files.get(position));
				}
			}
		}
	};
	
	public AdapterView.OnItemClickListener getOnItemClickListener(){
		return myOnItemClickList;
	}
	
	/**
	 * Checked names turn orange and unchecked ones white; the view must contain a tvFName
	 * TextView.
	 */
	public void updateView(View v, Item file){
		TextView tvFName = (TextView) v.findViewById(R.id.tvFName);					
		if(file.getChecked())	tvFName.setTextColor(Color.parseColor("#FF6600"));																			
		else	tvFName.setTextColor(Color.parseColor("#FFFFFF"));
	}
}
