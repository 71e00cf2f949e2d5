/*
 * Checks that the Spanish and Russian string files define exactly the same string names as the
 * default file. It then sets the device locale to Russian before settings is first opened, so the
 * language preference and the main screen both come up in Russian.
 */
package com.lordabex.filemanagerlite1.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;

import com.lordabex.filemanagerlite1.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every string is translated, and a first visit to settings picks the device's language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

	@Test
	public void translationsAndDeviceLanguage() throws Exception {
		// Comparing sets ignores order and duplicates; only a name missing from one file or added
		// to it fails the check.
		Set<String> names = stringNames("values");
		assertEquals(names, stringNames("values-es"));
		assertEquals(names, stringNames("values-ru"));

		Ui.mountHome();
		MainActivity ma = Ui.startMain();
		// The locale changes after the main screen has started, so only the first visit to
		// settings can pick it up.
		Locale.setDefault(new Locale("ru"));
		Ui.click(ma, "Settings");
		ActivityController<PrefActivity> screen = Robolectric.buildActivity(PrefActivity.class,
				shadowOf(ma).getNextStartedActivity()).setup();
		assertEquals("Русский", ((ListPreference) screen.get().findPreference("lang")).getEntry());
		// Settings is torn down in order, and the main screen relabels itself once settings has
		// been left.
		screen.pause().stop().destroy();
		assertTrue(Ui.texts(ma.getWindow().getDecorView()).contains("Домой"));
	}

	private static Set<String> stringNames(String dir) throws Exception {
		// Reads strings.xml from the source tree relative to the working directory. Only tags
		// written exactly as <string name="..."> are captured.
		Matcher m = Pattern.compile("<string name=\"([^\"]+)\"")
				.matcher(Files.readString(Paths.get("src/main/res", dir, "strings.xml")));
		Set<String> out = new TreeSet<String>();
		while (m.find())
			out.add(m.group(1));
		return out;
	}
}
