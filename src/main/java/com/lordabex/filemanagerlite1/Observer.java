/*
 * Callback with one method that receives an int code for a click event.
 */
package com.lordabex.filemanagerlite1;

public interface Observer {
	public void onClickEvent(int code);
}
