/*
 * Grid layout constants, shared as statics: column count and image padding.
 */
package com.lordabex.filemanagerlite1;

public class AppConstant {
	 public static final int NUM_OF_COLUMNS = 2;

     // Gridview image padding
     public static final int GRID_PADDING = 8;

}
