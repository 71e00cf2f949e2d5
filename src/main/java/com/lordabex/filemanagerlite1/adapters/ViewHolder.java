/*
 * Package-private holder with a single field for a row's ImageView.
 */
package com.lordabex.filemanagerlite1.adapters;

import android.widget.ImageView;

class ViewHolder{
	ImageView image;
}
