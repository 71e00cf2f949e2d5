/*
 * Formats file facts for display: name, parent path, size and modification time as labelled lines,
 * plus helpers for access flags, readable sizes and dates. Labels are string resources read
 * through MainActivity.getInstance(), so these methods depend on that instance.
 */
package com.lordabex.filemanagerlite1.tools;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.activities.MainActivity;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Details {

    /**
     * Joins four labelled lines, each ending in a newline: name, parent directory, size, date.
     */
    public String getDetails(Item file)
    {
        String selectedFile = file.getPath() + "/" + file.getName();
        File fFile = new File(selectedFile);

        String ret = getName(file) + "\n";
        ret += getPath(fFile) + "\n";
        ret += getFileSize(fFile) + "\n";
        ret += getLastModified(fFile) + "\n";

        return ret;
    }

    private String getName(Item file)
    {
        return MainActivity.getInstance().getString(R.string.name) + ": " + file.getName();
    }

    public String formatDate(long date)
    {
        Date lastModified = new Date(date);
        // Formats in the device locale and default time zone; a new formatter is built on each
        // call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(lastModified);
    }

    /**
     * Three characters in rwx order, with '-' for each missing right; a readable, writable,
     * non-executable file gives "rw-". The flags report what this app's process may do.
     */
    public String getAccessRights(File file)
    {
        String access = "";
        if(file.canRead())
            access += 'r';
        else
            access += '-';
        if(file.canWrite())
            access += 'w';
        else
            access += '-';
        if(file.canExecute())
            access += 'x';
        else
            access += '-';
        return access;
    }

    /**
     * Uses the largest unit below which the length falls and rounds to two decimals. For 1536
     * bytes, 1536 / 1024 = 1.5, shown as "1.5K"; for 1,500,000 bytes, 1,500,000 / 1,048,576 ≈
     * 1.4305, shown as "1.43M". Trailing zeros are dropped because the value prints as a double.
     */
    public String getSize(long length)
    {
        long KB = 1024;
        long MB = KB * KB;
        long GB = MB * KB;
        long TB = GB * KB;
        String ret = "";
        if(length < KB)
        {
            ret += length + " " + MainActivity.getInstance().getString(R.string.bytes);
        }
        else if(length < MB)
        {
            double val = (float)length / KB;
            val = BigDecimal.valueOf(val).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
            ret += String.valueOf(val) + 'K';
        }
        else if(length < GB)
        {
            double val = (float)length / MB;
            val = BigDecimal.valueOf(val).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
            ret += String.valueOf(val) + 'M';
        }
        else if(length < TB)
        {
            double val = (float)length / GB;
            val = BigDecimal.valueOf(val).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
            ret += String.valueOf(val) + 'G';
        }
        return ret;
    }

    private String getFileSize(File file)
    {
        String ret = MainActivity.getInstance().getString(R.string.size) + ": ";
        long length = file.length();
        ret += getSize(length);
        // From 1 KB up, the exact byte count is added in parentheses, as in "1.5K (1536 ...)".
        if(length >= 1024) {
            ret += " (" + length + " " + MainActivity.getInstance().getString(R.string.bytes) + " )";
        }
        return ret;
    }

    public String getDate(File file)
    {
        return formatDate(file.lastModified());
    }

    private String getLastModified(File file)
    {
        String ret = MainActivity.getInstance().getString(R.string.date) + ": ";
        ret += getDate(file);
        return ret;
    }
    private String getPath(File file)
    {
        String ret = MainActivity.getInstance().getString(R.string.path) + ": ";
        // Shows the directory holding the file; getParent returns null for a path that has none.
        ret += file.getParent();
        return ret;
    }
}
