/*
 * Base activity for picking a folder. onCreate wires the chooser layout's four buttons and its
 * list; subclasses fill the shared files list and set curDir through scan. A tap on a row or on Up
 * becomes a new path passed to scan, Create is left to the subclass, and OK returns curDir to the
 * caller. Subclasses must call super.onCreate before their first scan, because the adapter and the
 * path label are made there.
 */
package com.lordabex.filemanagerlite1.chooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class DirChooser extends Activity implements View.OnClickListener {
	
	protected FrameLayout llOk;
	
	protected FrameLayout llCancel;
	
	protected FrameLayout llCreate;
	
	protected FrameLayout llUp;
	
	protected TextView tvPath;
	
	protected ListView lvMain;
	
	protected ChooserAdapter adapter;
	
	/**
	 * The adapter wraps this same list, so subclasses change it in place and then notify the
	 * adapter instead of replacing it.
	 */
	protected List<Item> files = new ArrayList<Item>();
	
	/**
	 * Holds the root until a subclass scans elsewhere; OK returns whatever it holds at that
	 * moment.
	 */
	protected String curDir = File.separator;
	
	public static final String DIR = "dir";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooser);
		
        llOk = (FrameLayout) findViewById(R.id.llOk);
        llOk.setOnClickListener(this);
        llCancel = (FrameLayout) findViewById(R.id.llCancel);
        llCancel.setOnClickListener(this);
        llCreate = (FrameLayout) findViewById(R.id.llCreate);
        llCreate.setOnClickListener(this);
        llUp = (FrameLayout) findViewById(R.id.llUp);
        llUp.setOnClickListener(this);

        tvPath = (TextView) findViewById(R.id.tvPath);

        lvMain = (ListView) findViewById(R.id.lvChooser);
        lvMain.setOnItemClickListener(listener);
        
        tvPath.setTextColor(getResources().getColor(R.color.red));
		
        
        adapter = new ChooserAdapter(this, files);
		lvMain.setAdapter(adapter);
		
	}
	
	protected AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			// The row's parent and name rebuild the full path, e.g. parent "/storage/emulated/0"
			// and name "DCIM" give "/storage/emulated/0/DCIM".
			Item file = files.get(position);
			String path = file.getParent() + File.separator + file.getName();
			scan(path);
		}
	};
	
	private void upDir() {
		Log.d("logs", "curDir " + curDir);
		File cur = new File(curDir);
		// At the root Up does nothing; elsewhere the parent is scanned, e.g. "/a/b" goes to "/a".
		if (!cur.getAbsolutePath().equals(File.separator))
		{
			scan(cur.getParent());
		}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		Analytics.onStart(this, this);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		Analytics.onStop(this, this);
	}
	
	protected abstract void create();
	
	protected abstract void scan(String path);

	@Override
	public void onClick(final View v) {
		switch (v.getId())
		{
		case R.id.llCancel:
		{
			finish();
			break;
		}
		case R.id.llUp:
		{
			upDir();
			break;
		}
		case R.id.llOk:
		{
			Intent intent = new Intent();
			// The caller reads the chosen folder from the "dir" extra.
			intent.putExtra(DIR, curDir);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
		case R.id.llCreate:
		{
			create();
			break;
		}
		default:
			break;
		}
		
	}
}
