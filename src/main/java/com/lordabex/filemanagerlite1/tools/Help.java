/*
 * Computes the total byte size and plain-file count of a selection of Items, recursing into
 * directories. Directories themselves add nothing to the count, and SizeInfo.add merges a
 * subtree's totals into its parent's.
 */
package com.lordabex.filemanagerlite1.tools;

import com.lordabex.filemanagerlite1.Item;
import com.lordabex.filemanagerlite1.R;

import java.io.File;
import java.util.List;

public class Help {
    public static class SizeInfo
    {
        public long sz;
        public int num_of_files;
        public SizeInfo()
        {
            sz = 0;
            num_of_files = 0;
        }

        public void add(SizeInfo info)
        {
            this.sz += info.sz;
            this.num_of_files += info.num_of_files;
        }
    }

    private static SizeInfo getSizeDirectory(String dir)
    {
        SizeInfo info = new SizeInfo();
        File[] ff = new File(dir).listFiles();
        // listFiles returns null for a missing or unreadable directory, which then counts as
        // empty.
        if(ff != null)
        {
            for(File f : ff)
            {
                if(f.isDirectory())
                {
                    info.add(getSizeDirectory(f.getAbsolutePath()));
                }
                else {
                    info.sz += f.length();
                    ++info.num_of_files;
                }
            }
        }
        return info;
    }

    public static SizeInfo getTotalSize(List<Item> items)
    {
        SizeInfo info = new SizeInfo();
        for(Item f : items)
        {
            // Directories are recognised by their icon, as in Copy; plain files take their size
            // from the Item rather than from the disk.
            if(f.getImage() == R.drawable.directory_icon)
            {
                info.add(getSizeDirectory(f.getPath() + File.separator + f.getName()));
            }
            else
            {
                info.sz += f.size();
                ++info.num_of_files;
            }
        }
        return info;
    }
}
