package com.lordabex.filemanagerlite1;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper that works the screens as a user does. The app keeps its first MainActivity in
 * static fields, so a test class starts it once and never destroys it.
 */
public final class Ui {
	private Ui() {
	}

	/** Mounts external storage, the app's home, and returns it so a test can fill it first. */
	public static File mountHome() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File home = Environment.getExternalStorageDirectory();
		home.mkdirs();
		return home;
	}

	public static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static List<View> views(View root) {
		List<View> out = new ArrayList<View>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		for (View v : views(root))
			if (v instanceof TextView)
				out.add(((TextView) v).getText().toString());
		return out;
	}

	public static <T extends View> T find(View root, Class<T> type) {
		for (View v : views(root))
			if (type.isInstance(v))
				return type.cast(v);
		return null;
	}

	/** Clicks the nearest clickable view holding the text, e.g. a toolbar tile or a menu row. */
	public static void click(View root, String text) {
		press(root, text);
		idle();
	}

	/** The click alone, for a task that must not be waited for yet. */
	public static void press(View root, String text) {
		for (View v : views(root))
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
				View target = v;
				while (!target.hasOnClickListeners() && target.getParent() instanceof View)
					target = (View) target.getParent();
				target.performClick();
				return;
			}
		fail("no view shows " + text);
	}

	public static void click(Activity a, String text) {
		click(a.getWindow().getDecorView(), text);
	}

	/** Clicks a row of the latest dialog built by the app, e.g. the context menu. */
	public static void clickInDialog(String text) {
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	public static void tap(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	public static void longPress(AdapterView<?> list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list,
				list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	public static List<String> names(AdapterView<?> list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			out.add(item instanceof Item ? ((Item) item).getName()
					: ((com.lordabex.filemanagerlite1.chooser.Item) item).getName());
		}
		return out;
	}

	/**
	 * Lets the work queued on AsyncTask's serial executor (tasks and FTP requests) finish, then
	 * runs what the main looper has due; again while that work posts back.
	 */
	public static void idle() {
		boolean posted;
		do {
			CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			try {
				done.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				break;
			}
			posted = !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
		} while (posted);
	}

	/** Makes a named pipe, which a task reading it waits on until cancelWhileReading lets it go. */
	public static void pipe(File f) throws Exception {
		assertTrue(new ProcessBuilder("mkfifo", f.getPath()).start().waitFor() == 0);
	}

	/**
	 * Runs start, which begins a task that reads the pipe; once the task waits there, presses
	 * Cancel on its progress dialog, then lets one byte through and waits for the task to end.
	 */
	public static void cancelWhileReading(File pipe, Runnable start) throws Exception {
		CountDownLatch reading = new CountDownLatch(1), cancelled = new CountDownLatch(1);
		Thread writer = new Thread(() -> {
			try (FileOutputStream out = new FileOutputStream(pipe)) {
				reading.countDown();
				cancelled.await();
				out.write(1);
			} catch (Exception e) {
			}
		});
		writer.setDaemon(true);
		writer.start();
		start.run();
		// A dialog button's click reaches its listener through the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(reading.await(20, TimeUnit.SECONDS));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
		cancelled.countDown();
		idle();
	}

	/** Lets background tasks and threads post back until the condition holds, at most 20 s. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		assertTrue("condition not met in time", condition.getAsBoolean());
	}
}
