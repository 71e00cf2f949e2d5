/*
 * Grid form of the file gallery. On top of the base layout it adds a GridView that fills the
 * remaining height and binds it to a GridAdapter over the gallery's file list. It forwards click
 * listeners to the grid and switches its column layout for landscape or portrait through
 * GridViewManager.
 */
package com.lordabex.filemanagerlite1.galleries;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lordabex.filemanagerlite1.GridViewManager;
import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.adapters.GridAdapter;

import java.util.List;

public class GridGallery extends MyGallery {
    private GridView gvMain;

    private void create() {
        gvMain = new GridView(a);

        // Height 0 with weight 1 makes the grid take whatever vertical space the path bar and
        // memory bar leave.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
        llParams.weight = 1;
        gvMain.setLayoutParams(llParams);
        llMain.addView(gvMain);
    }

    public GridGallery(Activity a, List<Item> items) {
        super(a, items);

        // Must follow super(), which creates llMain, and precede the adapter setup, which needs
        // gvMain.
        create();

        adapter = new GridAdapter(a, files);
        gvMain.setAdapter(adapter);
    }

    public void setFiles(List<Item> files) {
        this.files = files;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        gvMain.setOnItemClickListener(l);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
        gvMain.setOnItemLongClickListener(l);
    }

    public void setLandscapeMode() {
        GridViewManager.getInstance().InitilizeGridLayout(a, gvMain, GridViewManager.LANDSCAPE);
    }

    public void setPortraitMode() {
        GridViewManager.getInstance().InitilizeGridLayout(a, gvMain, GridViewManager.PORTRAIT);
    }
}
