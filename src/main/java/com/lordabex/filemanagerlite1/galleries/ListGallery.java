/*
 * List form of the file gallery: it adds a ListView that fills the space left below the base
 * layout's path bar, binds it to a FileListAdapter over the gallery's files, and forwards click
 * listeners to it.
 */
package com.lordabex.filemanagerlite1.galleries;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.adapters.FileListAdapter;

import java.util.List;

public class ListGallery extends MyGallery {
    private ListView lvMain;

    private void create() {
        lvMain = new ListView(a);

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
        llParams.weight = 1;
        lvMain.setLayoutParams(llParams);
        llMain.addView(lvMain);
    }

    public ListGallery(Activity a, List<Item> items) {
        super(a, items);

        create();

        adapter = new FileListAdapter(a, files);
        lvMain.setAdapter(adapter);
    }

    /**
     * The list has no orientation-specific layout, so both orientation hooks do nothing.
     */
    public void setLandscapeMode() {
    }

    public void setPortraitMode() {
    }

    /**
     * Only replaces the stored list; the view shows it after refreshFiles() hands it to the
     * adapter.
     */
    public void setFiles(List<Item> files) {
        this.files = files;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        lvMain.setOnItemClickListener(l);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
        lvMain.setOnItemLongClickListener(l);
    }
}
