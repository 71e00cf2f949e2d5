/*
 * Base for the file galleries. It builds a vertical black root layout holding a scrollable path
 * label and, when the setting is on, a memory-status bar, then makes that root the activity's
 * content view. Subclasses append their own list or grid and create the adapter. Callers replace
 * the items with setFiles and push them to the screen with refreshFiles. A banner area is created
 * on first request and appended after the views already in the root.
 */
package com.lordabex.filemanagerlite1.galleries;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.MemoryInfo;
import com.lordabex.filemanagerlite1.SettingsManager;
import com.lordabex.filemanagerlite1.adapters.MyAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class MyGallery {
    protected Activity a;
    protected LinearLayout llMain, banner;
    protected HorizontalScrollView hsvPath;
    protected TextView tvPath = null;
    protected MyAdapter adapter = null;
    /**
     * Starts empty so the adapter has a list to wrap when the constructor receives null items.
     */
    protected List<Item> files = new ArrayList<>();
    /**
     * Null when memory status is off in settings, so showMemoryState then does nothing.
     */
    private View memState;

    public void showMemoryState(boolean b) {
        if (memState != null)
            memState.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public LinearLayout getView() {
        return llMain;
    }

    private void create() {
        //main layout
        llMain = new LinearLayout(a);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        llMain.setLayoutParams(llParams);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setBackgroundColor(Color.BLACK);

        //scrollable horizontal view for path text view
        hsvPath = new HorizontalScrollView(a);

        //text view for path
        tvPath = new TextView(a);
        tvPath.setTypeface(null, Typeface.BOLD);
        tvPath.setScrollContainer(true);
        tvPath.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvPath.setTextColor(Color.RED);
        // The label sits in a horizontal scroll view so that long paths can be scrolled sideways.
        hsvPath.addView(tvPath);

        llMain.addView(hsvPath);

        //show memory status
        if (SettingsManager.isShowMemoryStatus()) {
            memState = MemoryInfo.getInstance().show();
            llMain.addView(memState);
        }

        a.setContentView(llMain);
    }

    /**
     * Scales dp by the display density and truncates the result: 10 dp at density 1.5 gives 15.
     */
    private static int convertDpToPixels(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public LinearLayout getBanner() {
        // Created once; later calls return the same layout in the position where it was first
        // added.
        if (banner == null) {
            banner = new LinearLayout(a);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            banner.setLayoutParams(llParams);
            banner.setOrientation(LinearLayout.VERTICAL);
            llMain.addView(banner);
        }
        return banner;
    }

    public void setCurrentDir(String dir) {
        tvPath.setText(dir);
    }

    public MyGallery(Activity a, List<Item> items) {
        this.a = a;
        // The activity must be set before create(), which builds every view with it.
        create();
        setCurrentDir(File.separator);

        if (items != null)
            files = items;
    }

    public abstract void setLandscapeMode();

    public abstract void setPortraitMode();

    public void setFiles(List<Item> files) {
        this.files = files;
    }

    public void refreshFiles() {
        // Requires a subclass constructor to have set adapter.
        adapter.swapItems(files);
    }

    public abstract void setOnItemClickListener(AdapterView.OnItemClickListener l);

    public abstract void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l);
}
