/*
 * Holds app-wide display settings in static fields and loads them from shared preferences. These
 * cover memory-status visibility, UI language, sort order, toolbar button style and grid or list
 * layout. checkSettings reads all of them in one pass and also has side effects: it changes the
 * default locale and resource configuration and switches MainActivity's gallery, so MainActivity
 * must already exist. Sort settings live in a separate private preferences file named "sort",
 * written by setSortBy and read back by checkSortSettings.
 */
package com.lordabex.filemanagerlite1;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.lordabex.filemanagerlite1.activities.MainActivity;

import java.util.Locale;

public class SettingsManager {
	private static int representation = SettingsManager.GRID;
	public static final int GRID = 0;
	public static final int LIST = 1;
	private static final String LANGUAGE = "lang";
	public static final int DEFAULT_LANGUAGE = -1;
	private static int currentLanguage = DEFAULT_LANGUAGE;
	private static final String ENGLISH = "0";
	private static final String RUSSIAN = "1";
	private static final String SPANISH = "2";
	private static final String EN = "en";
	private static final String ES = "es";
	private static final String RU = "ru";
	private static int sortBy = Item.NAME;
	private static boolean isReverse = false;
	private static boolean showMBItemsText = true;
	private static boolean showMBItemsIcon = true;
	private static boolean showMemoryStatus = true;

	public static int getRepresentaion() {
		return representation;
	}

	public static int getCurrentLanguage() {
		return currentLanguage;
	}

	public static boolean showMBItemsText() {
		return showMBItemsText;
	}

	public static boolean showMBItemsIcon() {
		return showMBItemsIcon;
	}

	public static boolean isReverse() {
		return isReverse;
	}

	public static int getSortBy() {
		return sortBy;
	}

	/**
	 * Updates the static values at once and persists them with a blocking commit, so the next
	 * checkSettings reads the same choice.
	 */
	public static void setSortBy(Context context, int sortBy, boolean isReverse) {
		SettingsManager.sortBy = sortBy;
		SettingsManager.isReverse = isReverse;

		SharedPreferences sp = context.getSharedPreferences("sort", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt("sortBy", sortBy);
		ed.putBoolean("isReverseSort", isReverse);
		ed.commit();
	}

	private static void checkRepresentation(Context context) {
		if (PreferenceManager.getDefaultSharedPreferences(context)
				.getString("representation", "0").equals("0")) {
			representation = GRID;
			MainActivity.getInstance().showGridGallery();
		} else {
			representation = LIST;
			MainActivity.getInstance().showListGallery();
		}
	}

	private static void checkToolbarSettings(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);

		// Style "0" shows icons only, "1" shows text only, and any other value, including the
		// default "2", shows both.
		String toolbar_buttons_style = sp.getString("toolbar_buttons_style", "2");
		if (toolbar_buttons_style.equals("0")) {
			showMBItemsText = false;
			showMBItemsIcon = true;
		} else if (toolbar_buttons_style.equals("1")) {
			showMBItemsText = true;
			showMBItemsIcon = false;
		} else {
			showMBItemsText = true;
			showMBItemsIcon = true;
		}
	}

	private static void checkMemoryStatus(Context context) {
		showMemoryStatus = PreferenceManager.getDefaultSharedPreferences(
				context).getBoolean("show_memory_status", true);
	}

	public static void checkSettings(Context context) {
		checkMemoryStatus(context);
		checkLanguage(context);
		checkSortSettings(context);
		checkToolbarSettings(context);
		checkRepresentation(context);
	}

	private static void checkSortSettings(Context context) {
		SharedPreferences spSort = context
				.getSharedPreferences("sort", Context.MODE_PRIVATE);
		sortBy = spSort.getInt("sortBy", Item.NAME);
		isReverse = spSort.getBoolean("isReverseSort", false);
	}

	/**
	 * "0" maps to English, "1" to Russian and "2" to Spanish. The default "-1", or any unknown
	 * value, applies English but leaves currentLanguage as it was, which is -1 unless an earlier
	 * call set it.
	 */
	private static void checkLanguage(Context context) {
		String strLanguage = PreferenceManager
				.getDefaultSharedPreferences(context).getString(LANGUAGE,
						"-1");

		Locale locale = new Locale(EN);
		if (strLanguage.equals(ENGLISH)) {
			locale = new Locale(EN);
			currentLanguage = 0;
		} else if (strLanguage.equals(RUSSIAN)) {
			locale = new Locale(RU);
			currentLanguage = 1;
		} else if (strLanguage.equals(SPANISH)) {
			locale = new Locale(ES);
			currentLanguage = 2;
		}
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		// Updating the resources with this configuration makes later string lookups through
		// context use the chosen language.
		context.getResources().updateConfiguration(config,
				context.getResources().getDisplayMetrics());
	}

	public static boolean isShowMemoryStatus() {
		return showMemoryStatus;
	}

	/**
	 * Changes only the in-memory value; the next checkSettings replaces it with the stored
	 * show_memory_status preference.
	 */
	public static void setShowMemoryStatus(boolean showMemoryStatus) {
		SettingsManager.showMemoryStatus = showMemoryStatus;
	}
}
