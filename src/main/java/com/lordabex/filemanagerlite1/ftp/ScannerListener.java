/*
 * Callback that receives a list of Item objects from a scan.
 */
package com.lordabex.filemanagerlite1.ftp;

import com.lordabex.filemanagerlite1.Item;

import java.util.List;

interface ScannerListener {
    void onScanned(List<Item> items);
    
}
