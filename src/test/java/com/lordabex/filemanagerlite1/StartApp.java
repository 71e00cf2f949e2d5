package com.lordabex.filemanagerlite1;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

/**
 * Starts the app as its host does, from the manifest's launcher intent, and prints what the screen
 * shows. With -Dhome=DIR, DIR is the mounted external storage, so the app opens there; without it
 * no storage is mounted and the app opens at "/". Run by the README's start command, not by the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		String home = System.getProperty("home", "");
		if (!home.isEmpty()) {
			ShadowEnvironment.setExternalStorageDirectory(Paths.get(home).toAbsolutePath());
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		}
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("== " + launcher.getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	/** Shown texts in screen order; a list or grid prints the names of its items. */
	private static void print(View v) {
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				System.out.println("  " + ((Item) list.getAdapter().getItem(i)).getName());
		} else if (v instanceof TextView && v.isShown()) {
			System.out.println(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
		}
	}
}
