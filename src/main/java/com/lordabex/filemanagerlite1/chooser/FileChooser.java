/*
 * Stand-alone activity that browses local storage folders, starting at the external storage root,
 * and returns the folder shown when OK is pressed. scan puts only the subfolders of a path into
 * the list the adapter shows and makes that path curDir. Row taps, Up and the create dialog all
 * lead back to scan, so the list, the label and curDir change together. Cancel finishes without
 * setting a result.
 */
package com.lordabex.filemanagerlite1.chooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileChooser extends Activity implements View.OnClickListener {
	
	private FrameLayout llOk;
	
	private FrameLayout llCancel;
	
	private FrameLayout llCreate;
	
	private FrameLayout llUp;
	
	private TextView tvPath;
	
	private ListView lvMain;
	
	private ChooserAdapter adapter;
	
	private List<Item> files = new ArrayList<Item>();
	
	private String curDir;
	
	/**
	 * Read once, when the activity instance is constructed; the first scan opens here.
	 */
	private final String HOME = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	public static final String DIR = "dir";
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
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
		
		// Must come after the adapter and label exist, since scan updates both.
		scan(HOME);
		
	}
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			Item file = files.get(position);
			String path = file.getParent() + File.separator + file.getName();
			scan(path);
		}
	};
	
	private void scan(String path) {
		List<Item> dirs = new ArrayList<Item>();
		
		File dir = new File(path);
		// listFiles returns null when the path is not a readable folder; then the list ends up
		// empty but curDir still moves to path.
		File[] ff = dir.listFiles();
		
		if (ff != null && ff.length > 0)
		{
			for (File f : ff)
			{
				if (f.isDirectory())
				{
					// Only folders are kept, and each Item stores its parent so a tap can rebuild
					// the full path.
					dirs.add(new Item(f.getName(), f.getParent()));
				}
			}
			// Sorting uses Item's natural ordering.
			Collections.sort(dirs);
		}
		
		// Clearing and refilling the adapter's own list, then notifying it, redraws the rows
		// without a new adapter.
		files.clear();
		files.addAll(dirs);
		adapter.notifyDataSetChanged();
		curDir = path;
		tvPath.setText(curDir);
	}
	
	private void create() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.create));
		final EditText edit = new EditText(this);
		builder.setView(edit);
		builder.setPositiveButton(getString(R.string.ok), 
				new DialogInterface.OnClickListener() {
					   public void onClick(final DialogInterface dialog, final int id) {
						   String name = edit.getText().toString();
						   // An empty name creates nothing and skips the rescan.
						   if (!name.equals("")) {
							   File newDir = new File(curDir + "/" + name);
							   // mkdir returns false on any failure, and each such case shows the
							   // already-exists toast; the list is rescanned either way so a new
							   // folder shows up.
							   if (!newDir.mkdir()) {
								   Toast.makeText(FileChooser.this, name + " " + getString(R.string.already_exists), Toast.LENGTH_SHORT).show();
							   }
							   scan(curDir);
						   }
			           }
				 });
		builder.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					   public void onClick(final DialogInterface dialog, final int id) {
				          //nothing
			           }
				 });
		builder.create();
		builder.show();

	}
	
	private void upDir(String dir) {
		File cur = new File(dir);
		// At "/" Up is ignored; e.g. "/storage/emulated/0" goes up to "/storage/emulated".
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
			upDir(curDir);
			break;
		}
		case R.id.llOk:
		{
			Intent intent = new Intent();
			// The result carries curDir under the "dir" extra with RESULT_OK.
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
