/*
 * Builds a horizontal bar showing free and total space for internal storage, and for external
 * storage when DiskCache reports an SD card, using the formatted strings from MemoryManager. The
 * single instance is created on first use with MainActivity's instance as its context. show()
 * creates fresh views and remembers them, and the refresh methods rewrite the text of those
 * remembered views; before show() is called, the refresh methods do nothing.
 */
package com.lordabex.filemanagerlite1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.diskcache.DiskCache;

public class MemoryInfo extends MemoryManager {
	private static MemoryInfo instance;
	private Context context;

	public static MemoryInfo getInstance() {
		if (instance == null) {
			instance = new MemoryInfo(MainActivity.getInstance());
		}

		return instance;
	}

	private MemoryInfo(Context context) {
		this.context = context;
	}

	/**
	 * Example: 32 dp on a screen with density 2.0 gives 64 pixels; the result is truncated to int.
	 */
	private int convertDpToPixels(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, metrics);
	}

	private View addItem(int imgRes, String text) {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		llParams.weight = 1;
		ll.setLayoutParams(llParams);

		ImageView iv = new ImageView(context);
		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
				convertDpToPixels(32, context), convertDpToPixels(32, context));
		ivParams.weight = 1;
		iv.setLayoutParams(ivParams);
		iv.setImageResource(imgRes);
		ll.addView(iv);

		TextView tv = new TextView(context);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvParams.weight = 1;
		tvParams.gravity = Gravity.CENTER_VERTICAL;
		tv.setLayoutParams(tvParams);
		// Both items give their text the same id, which works because each refresh searches only
		// inside its own item view.
		tv.setId(R.id.tvSize);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setText(text);
		ll.addView(tv);

		return ll;
	}

	private View vLocal;

	public void refreshLocal() {
		if (vLocal != null) {
			TextView tvSize = (TextView) vLocal.findViewById(R.id.tvSize);
			tvSize.setText(getInternalMemory(context));
		}
	}

	private View vSDCard;

	public void refreshSDCard() {
		if (vSDCard != null) {
			TextView tvSize = (TextView) vSDCard.findViewById(R.id.tvSize);
			// Only the view from a show() that found an SD card is updated.
			tvSize.setText(getSDCardMemory(context));
		}
	}

	public View show() {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		vLocal = addItem(R.drawable.phone, getInternalMemory(context));
		ll.addView(vLocal);

		// Without an SD card, vSDCard is not reassigned, so it keeps any view from an earlier
		// show().
		if (DiskCache.hasSDCard()) {
			vSDCard = addItem(R.drawable.sd_card, getSDCardMemory(context));
			ll.addView(vSDCard);
		}

		return ll;
	}
}
