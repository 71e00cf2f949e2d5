/*
 * Builds a horizontally scrollable strip of tappable toolbar cells in code rather than from a
 * layout file. The constructor creates the view tree once: a HorizontalScrollView holding a
 * horizontal row, which wraps the row llMenuBar. Each addItem call adds one vertical cell to
 * llMenuBar. Every cell gets the click listener passed to the constructor, and get returns the
 * scroll view for the caller to place in its own layout.
 */
package com.lordabex.filemanagerlite1.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.R;

public class ToolBar {
    private LinearLayout llMenuBar;
    private HorizontalScrollView hsvMenu;
    private int scrHeight;
    private int height;
    private View.OnClickListener listener;
    public static final int NO_PICTURE = -1;
    private Context context;
    private boolean showTBItemText = true;
    private boolean showTBItemIcon = true;
    /**
     * Title size in scale-independent pixels, applied to each title in addItem.
     */
    private int textSz = 13;

    private final static int SQUARE_RES = R.drawable.mb_square;

    /**
     * Ids set on the icon and title of every cell, so each cell reuses the same pair.
     */
    public static final int PIC_ID = 1;
    public static final int TITLE_ID = PIC_ID + 1;

    /**
     * Converts density-independent pixels to pixels and truncates the result; at density 1.5, 85
     * dp gives 127.5, stored as 127.
     */
    private static int dpToPixels(float dip, Context context)
    {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public ToolBar(Context context, View.OnClickListener listener, boolean showTBItemIcon, boolean showTBItemText)
    {
        this.context = context;
        this.listener = listener;
        this.showTBItemIcon = showTBItemIcon;
        this.showTBItemText = showTBItemText;
        // init runs after the fields are set because it builds views from context.
        init();
    }

    private void init()
    {
        hsvMenu = new HorizontalScrollView(context);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hsvMenu.setLayoutParams(params);
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(params);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        llMenuBar = new LinearLayout(context);
        llMenuBar.setLayoutParams(params);
        llMenuBar.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(llMenuBar);
        // The extra row between the scroll view and llMenuBar only wraps it; items are always
        // added to llMenuBar.
        hsvMenu.addView(ll);
    }

    public View addItem(String itemName, int imageRes)
    {
        return addItem(itemName, imageRes, showTBItemText, showTBItemIcon);
    }

    /**
     * Each cell is 85 dp wide, as tall as its content, and has the square background. The icon, 65
     * dp square, is added only when the showTBItemIcon argument is true, and is then hidden if the
     * field of that name is false. The title is added when that field is false or the
     * showTBItemText argument is true, and hidden if the showTBItemText field is false. The
     * returned cell is already attached to the bar.
     */
    public View addItem(String itemName, int imageRes, boolean showTBItemText, boolean showTBItemIcon)
    {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(dpToPixels(85, context), LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout llItem = new LinearLayout(context);
        llItem.setOrientation(LinearLayout.VERTICAL);
        llItem.setGravity(Gravity.CENTER);
        llItem.setBackgroundResource(SQUARE_RES);
        llMenuBar.addView(llItem, llp);
        if(showTBItemIcon)
        {
            ImageView ivPic = new ImageView(context);
            ivPic.setId(PIC_ID);
            if (!this.showTBItemIcon)
            {
                ivPic.setVisibility(View.GONE);
            }
            int icon_sz = 65;
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(dpToPixels(icon_sz, context), dpToPixels(icon_sz, context));
            llParams.gravity = Gravity.CENTER;
            ivPic.setImageDrawable(context.getResources().getDrawable(imageRes));
            llItem.addView(ivPic, llParams);
        }
        if(!this.showTBItemIcon || showTBItemText)
        {
            TextView tvTitle = new TextView(context);
            tvTitle.setId(TITLE_ID);
            if (!this.showTBItemText)
            {
                tvTitle.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llParams.gravity = Gravity.CENTER;
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSz);
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setSingleLine();
            tvTitle.setText(itemName);
            tvTitle.setTypeface(null, Typeface.BOLD);
            llItem.addView(tvTitle, llParams);
        }
        llItem.setOnClickListener(listener);
        return llItem;
    }

    public View get()
    {
        return hsvMenu;
    }
}
