/*
 * Keeps comma-separated lists of strings under keys in private SharedPreferences files named by
 * the caller. Each change reads the current value, builds the new string and commits it. Entries
 * that contain a comma come back split apart when read.
 */
package com.lordabex.filemanagerlite1.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class DataStorage {
    /**
     * Appends val after a comma, or stores it alone when the key is missing or empty; "a,b" plus
     * "c" gives "a,b,c". A value already in the list is appended again.
     */
    public void addStringInPreferences(Activity activity, String preferences, String key, String val)
    {
        String str = getStringFromPreferences(activity, preferences, key);
        if(str == null || str.equals(""))
            putStringInPreferences(activity, preferences, key, val);
        else {
            putStringInPreferences(activity, preferences,  key, str + ',' + val);
        }
    }

    private void putStringInPreferences(Activity activity, String preferences, String key, String val)
    {
        SharedPreferences sp = activity.getSharedPreferences(preferences, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, val);
        // commit writes to storage before returning, unlike apply, which writes in the background.
        ed.commit();
    }
    /**
     * Removes val as a whole entry, then collapses a doubled comma and trims edge commas. For
     * example, removing "b" from "a,b,c" gives ",a,c," and then "a,c"; "ab" and "cb" stay.
     */
    public void removeStringFromPreferences(Activity activity, String preferences, String key, String val)
    {
        SharedPreferences sp = activity.getSharedPreferences(preferences, Context.MODE_PRIVATE);
        String str = sp.getString(key, null);
        if(str != null) {
            str = ("," + str + ",").replace("," + val + ",", ",").replace(",,", ",");
            if (str.startsWith(","))
                str = str.substring(1, str.length());
            if (str.endsWith(","))
                str = str.substring(0, str.length() - 1);
            SharedPreferences.Editor ed = sp.edit();
            ed.remove(key);
            ed.putString(key, str);
            ed.commit();
        }
    }

    public String getStringFromPreferences(Activity activity, String preferences, String key)
    {
        SharedPreferences sp = activity.getSharedPreferences(preferences, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }


    /**
     * Splits the stored value on commas, so "a,c" gives two entries and a stored empty string
     * gives one empty entry.
     */
    public String[] getListFromPreferences(Activity activity, String preferences, String key)
    {
        SharedPreferences sp = activity.getSharedPreferences(preferences, Context.MODE_PRIVATE);
        String str = sp.getString(key, null);
        return str.split(",");
    }
}
