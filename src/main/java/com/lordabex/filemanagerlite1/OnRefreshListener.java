/*
 * Callback interface with a single no-argument method, onRefresh.
 */
package com.lordabex.filemanagerlite1;

public interface OnRefreshListener {
	public void onRefresh();
}
