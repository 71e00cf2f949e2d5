/*
 * Collects a search folder, a search text and a case-sensitivity flag, then starts SearchResult
 * with them as extras and closes itself. The folder and the flag persist in the private "search"
 * SharedPreferences. loadSettings fills the form on create, defaulting the folder to
 * MainActivity's home, and saveSettings writes the values back just before each search. The browse
 * button opens FileChooser, and its FileChooser.DIR result replaces the folder text. One click
 * listener serves both the browse button and the search icon by comparing the clicked view.
 */
package com.lordabex.filemanagerlite1.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.chooser.FileChooser;

public class SearchActivity extends Activity {
	private EditText searchDir;
	private EditText searchValue;
	private Button btnBrowseDir;
	private ImageView ivSearch;
	private CheckBox cbCaseSensitive;
	private SharedPreferences sp;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled chooser leaves the typed folder unchanged.
		// requestCode is not checked because browseDir is the only request, made with code 0.
		if (resultCode == RESULT_OK) {
			String dir = data.getExtras().getString(FileChooser.DIR);
			searchDir.setText(dir);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Analytics.onStart(this, this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Analytics.onStop(this, this);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatch is by view identity, so any other view given this listener is ignored.
			if (v.equals(btnBrowseDir)) {
				browseDir();
			}
			else if (v.equals(ivSearch)) {
				search();
			}
		}
	};
	
	private void initUI() {
		setContentView(R.layout.search);
		searchDir = (EditText) findViewById(R.id.etSearchPath);
		searchValue = (EditText) findViewById(R.id.etSearchValue);
		btnBrowseDir = (Button) findViewById(R.id.btnBrowseDir);
		btnBrowseDir.setOnClickListener(listener);
		ivSearch = (ImageView) findViewById(R.id.ivSearch);
		ivSearch.setOnClickListener(listener);
		cbCaseSensitive = (CheckBox) findViewById(R.id.cbCaseSensitive);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initUI must run first because loadSettings writes into the views that initUI looks up.
		initUI();
		loadSettings();
	}

	private void browseDir() {
		Intent intent = new Intent(this, FileChooser.class);
		startActivityForResult(intent, 0);
	}
	
	private void loadSettings() {
		sp = getSharedPreferences("search", MODE_PRIVATE);
		
		String lastSearchDir = sp.getString("search_dir", MainActivity.getInstance().getHome());
		searchDir.setText(lastSearchDir);
		cbCaseSensitive.setChecked(sp.getBoolean("case_sensitive", false));
	}
	
	private void saveSettings() {
		sp = getSharedPreferences("search", MODE_PRIVATE);
		
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("case_sensitive", cbCaseSensitive.isChecked());
		final String dir = searchDir.getText().toString();
		// An empty folder field is not saved, so the previously stored folder is offered next
		// time. The empty text is still sent to SearchResult in the intent below.
		if (!dir.equals(""))
			ed.putString("search_dir", dir);
		ed.commit();
	}
	
	private void search() {
		saveSettings();
		Intent intent = new Intent(SearchActivity.this, SearchResult.class);
		// These extra keys must match the ones SearchResult reads: "case_sensitive", "dir" and
		// "searchValue".
		intent.putExtra("case_sensitive", cbCaseSensitive.isChecked());
		intent.putExtra("dir", searchDir.getText().toString());
		intent.putExtra("searchValue", searchValue.getText().toString());
		
		startActivity(intent);
		// Finishing removes the form from the back stack, so pressing back from the results skips
		// it.
		finish();
	}
	
}
