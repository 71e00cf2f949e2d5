/*
 * Wraps a custom progress layout in a full-screen, translucent, non-cancelable Dialog. The
 * constructor inflates the layout once and hides the three message lines. Each setter writes
 * straight into that view, and a message line becomes visible only when its setter is called.
 * show() must run before dismiss(), because the dialog is created there, and the same view is
 * reused across repeated show() calls.
 */
package com.lordabex.filemanagerlite1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MyProgressBar {
	private Activity activity;
	private Dialog dialog;
	private View bar;

	public MyProgressBar(Activity activity) {
		this.activity = activity;

		LayoutInflater li = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bar = li.inflate(R.layout.custom_progressbar, null);

		bar.findViewById(R.id.tvText1).setVisibility(View.GONE);
		bar.findViewById(R.id.tvText2).setVisibility(View.GONE);
		bar.findViewById(R.id.tvText3).setVisibility(View.GONE);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Because the dialog cannot be cancelled by back or an outside touch, this button listener is
	 * the only cancel path the class offers.
	 */
	public void addOnCancelListener(View.OnClickListener listener) {
		bar.findViewById(R.id.btnCancel).setOnClickListener(listener);
	}

	public void setTitle(String title) {
		((TextView) bar.findViewById(R.id.tvTitle)).setText(title);
	}

	public void setMessage1(String msg) {
		bar.findViewById(R.id.tvText1).setVisibility(View.VISIBLE);
		((TextView) bar.findViewById(R.id.tvText1)).setText(msg);
	}

	public void setMessage2(String msg) {
		bar.findViewById(R.id.tvText2).setVisibility(View.VISIBLE);
		((TextView) bar.findViewById(R.id.tvText2)).setText(msg);
	}

	public void setMessage3(String msg) {
		bar.findViewById(R.id.tvText3).setVisibility(View.VISIBLE);
		((TextView) bar.findViewById(R.id.tvText3)).setText(msg);
	}

	public void setIcon(int resId) {
		((ImageView) bar.findViewById(R.id.ivIcon)).setImageResource(resId);
	}

	public void setMax(Integer max) {
		((ProgressBar) bar.findViewById(R.id.pbProgress)).setMax(max);
	}

	/**
	 * The percent label shows value as given, not scaled by the bar's max.
	 */
	public void setProgress(Integer value) {
		((ProgressBar) bar.findViewById(R.id.pbProgress)).setProgress(value);
		((TextView) bar.findViewById(R.id.tvPercents)).setText(value + "%");
	}

	private int getScreenWidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		return displaymetrics.widthPixels;
	}

	public void show() {
		dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		// After an earlier show() the view is still in that dialog's content frame.
		if (bar.getParent() != null)
			((ViewGroup) bar.getParent()).removeView(bar);
		dialog.setContentView(bar);
		dialog.setCancelable(false);
		int width = getScreenWidth();
		// Wide screens get half their width but never less than 400 pixels: 1080 gives 540, 600
		// gives 400, and 350 stays 350.
		if (width > 400) {
			width = Math.max(400, width / 2);
		}
		dialog.getWindow().setLayout(width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}
}
