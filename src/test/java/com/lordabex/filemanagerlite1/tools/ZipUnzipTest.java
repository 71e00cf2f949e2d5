/*
 * Tests zipping and unzipping through the app's screens under Robolectric, checking the archives
 * and extracted files on disk. It zips one file from the long-press menu, then zips a folder and a
 * file together from multi-select twice, and checks archive contents and extracted files. It
 * checks that an entry named "../out.txt" lands nowhere outside its extraction folder. It then
 * repeats the zip cases inside a folder whose name contains a dot, a failing zip and a cancelled
 * zip.
 */
package com.lordabex.filemanagerlite1.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.lordabex.filemanagerlite1.Ui;
import com.lordabex.filemanagerlite1.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Zip from the context menu and the Multi toolbar, Unzip from the context menu. */
@RunWith(RobolectricTestRunner.class)
public class ZipUnzipTest {
	private GridView grid;
	private MainActivity ma;

	@Test
	public void zipThenUnzip() throws Exception {
		File home = Ui.mountHome();
		write(home, "a.txt", "hello");
		write(home, "dir/y", "yy");
		write(home, "dir/sub/x", "xx");
		new File(home, "pack").mkdir();
		// Each entry holds a single byte; the first entry's name points one level above whatever
		// folder it is extracted into.
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(home, "evil.zip")))) {
			for (String n : List.of("../out.txt", "ok.txt")) {
				z.putNextEntry(new ZipEntry(n));
				z.write(1);
			}
		}
		ma = Ui.startMain();
		grid = Ui.find(ma.getWindow().getDecorView(), GridView.class);

		Ui.longPress(grid, Ui.names(grid).indexOf("a.txt"));
		// A .txt file's menu is expected to offer no Unzip item.
		assertFalse(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Unzip"));
		Ui.clickInDialog("Zip");
		await("a.txt.zip");
		assertEquals(Map.of("a.txt", "hello"), entries(new File(home, "a.txt.zip")));
		// The same selection is zipped twice; the second run cannot reuse pack.zip, so it is
		// expected to produce pack(1).zip.
		for (String out : List.of("pack.zip", "pack(1).zip")) {
			Ui.click(ma, "Multi");
			Ui.tap(grid, Ui.names(grid).indexOf("dir"));
			Ui.tap(grid, Ui.names(grid).indexOf("a.txt"));
			Ui.click(ma, "Zip");
			await(out);
		}
		Map<String, String> packed = Map.of("a.txt", "hello", "dir/y", "yy", "dir/sub/x", "xx");
		// A selected folder's files are stored under their path relative to the selection, e.g.
		// dir/sub/x.
		assertEquals(packed, entries(new File(home, "pack(1).zip")));

		// The folder pack made above already exists, so extracting pack.zip is expected to land in
		// pack(1).
		unzip("pack.zip", "pack(1)");
		for (Map.Entry<String, String> e : packed.entrySet())
			assertEquals(e.getValue(), Files.readString(new File(home, "pack(1)/" + e.getKey()).toPath()));
		unzip("evil.zip", "evil");
		assertTrue(new File(home, "evil/ok.txt").exists());
		// ok.txt was extracted, but out.txt did not reach the home folder, so the "../" entry
		// stayed out of it.
		assertFalse(new File(home, "out.txt").exists());

		// In a dotted folder: a folder's entries take its own name; an entry that cannot be
		// written shows the error; a cancelled archive is removed.
		write(home, "my.dir/photos/x", "xx");
		write(home, "my.dir/photos.v2/x", "x2");
		File dotted = new File(home, "my.dir");
		Ui.pipe(new File(dotted, "f"));
		Ui.click(ma, "Refresh");
		Ui.tap(grid, Ui.names(grid).indexOf("my.dir"));
		Ui.longPress(grid, Ui.names(grid).indexOf("photos"));
		Ui.clickInDialog("Zip");
		await("photos.zip");
		// Entry names start with the zipped folder's own name, photos/, with nothing taken from
		// the dotted parent my.dir.
		assertEquals(Map.of("photos/x", "xx"), entries(new File(dotted, "photos.zip")));
		Ui.click(ma, "Multi");
		Ui.tap(grid, Ui.names(grid).indexOf("photos"));
		Ui.tap(grid, Ui.names(grid).indexOf("photos.v2"));
		Ui.click(ma, "Zip");
		// No await here: the error alert's title is read straight after the click, since no
		// archive is expected to appear.
		assertEquals("ZipException", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		Ui.longPress(grid, Ui.names(grid).indexOf("f"));
		Ui.cancelWhileReading(new File(dotted, "f"),
				() -> Ui.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Zip"));
		assertFalse(new File(dotted, "f.zip").exists());
	}

	private void unzip(String zip, String folder) {
		Ui.longPress(grid, Ui.names(grid).indexOf(zip));
		Ui.clickInDialog("Unzip");
		await(folder);
	}

	/**
	 * Both conditions must hold, so the next step starts only once the latest dialog has closed,
	 * not merely once the name is listed.
	 */
	private void await(String name) {
		Ui.waitUntil(() -> Ui.names(grid).contains(name) && !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Parent folders are created first so nested paths such as dir/sub/x can be written; an
	 * existing file is overwritten.
	 */
	private static void write(File home, String path, String text) throws Exception {
		File f = new File(home, path);
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
	}

	/**
	 * Reads every entry into a name-to-text map; text is decoded with the platform default
	 * charset.
	 */
	private static Map<String, String> entries(File zip) throws Exception {
		Map<String, String> out = new TreeMap<String, String>();
		try (ZipFile z = new ZipFile(zip)) {
			for (ZipEntry e : Collections.list(z.entries()))
				out.put(e.getName().replace('\\', '/'), new String(z.getInputStream(e).readAllBytes()));
		}
		return out;
	}
}
