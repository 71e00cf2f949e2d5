/*
 * Runs the FTP screen: a tab with a spinner of saved server names and buttons, and a settings tab
 * whose form is handled by the FTPSettings singleton. Server names are kept in the list `hosts`,
 * which backs the spinner. They are loaded from the "servers" preference in onCreate and written
 * back, joined with ";", in onDestroy. Connect reads the selected server's stored data through
 * FTPSettings.getSettings and starts FTPActivity with it. The static instance lets FTPSettings
 * read and replace the host list after a save.
 */
package com.lordabex.filemanagerlite1.ftp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.lordabex.filemanagerlite1.Analytics;
import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.chooser.DirChooser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * GUI for FTP
 *
 **/

public class FTPMain extends Activity implements View.OnClickListener {

	private TabHost tabHost;
	/**
	 * Tab tags are used both to select a tab and to tell which tab the change listener was called
	 * for.
	 */
	private static final String FTP_SERVERS_TAB_TAG = "tag1";
	private static final String SETTINGS_TAB_TAG = "tag2";
	/**
	 * Holds only the joined "servers" string; each server's own settings live in a separate file
	 * named with this prefix plus "_" and the host, as remove() shows.
	 */
	private static final String FTP_SETTINGS = "ftp_settings1";
	
	private Spinner sHost;
	private ArrayAdapter<String> aHosts;
	
	/**
	 * Backs the spinner adapter directly, so after any change the adapter must be told with
	 * notifyDataSetChanged.
	 */
	private List<String> hosts = new ArrayList<String>();
	
	private Button btnConnect;
	private Button btnAdd;
	private Button btnRemove;
	private Button btnEdit;
	private Button btnExit;
	
	private SharedPreferences sp;
	
	/**
	 * Null until onCreate runs; FTPSettings reaches the host list through it.
	 */
	private static FTPMain instance = null;
	
	public void setHosts(List<String> hosts) {
		
		// The spinner's adapter keeps the list it was built with, so the entries are copied into
		// that list; a copy is taken first, as hosts may be that list itself.
		List<String> newHosts = new ArrayList<String>(hosts);
		this.hosts.clear();
		this.hosts.addAll(newHosts);
		aHosts.notifyDataSetChanged();
		
	}
	
	/**
	 * Returns the live list, not a copy; FTPSettings.saveSettings edits it in place and then
	 * passes it back to setHosts.
	 */
	public List<String> getHosts() {
		
		return hosts;
		
	}
	
	public static FTPMain getInstance() {
		
		return instance;
		
	}
			
	/**
	 * The request codes come from FTPSettings, which starts the chooser activities on this
	 * activity, so their results arrive here. The chosen path is in the DIR extra; results other
	 * than RESULT_OK are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (resultCode == RESULT_OK) {
			switch(requestCode) {
				case FTPSettings.CHOOSE_USER_DIR:
					FTPSettings.getInstance(this).setUserDir(data.getExtras().getString(DirChooser.DIR));
					break;
				case FTPSettings.CHOOSE_SERVER_DIR:
					FTPSettings.getInstance(this).setServerDir(data.getExtras().getString(DirChooser.DIR));
					break;
			}
		}
		
	}
	
	/**
	 * Get tabs for tab host
	 * 
	 * @param tag Tag parameter
	 * @param textRes Text resource
	 * @param imageRes Image resource
	 * @param contentRes Content resource
	 * @return Tab
	 */
	private TabHost.TabSpec getTab(String tag, int textRes, int imageRes, int contentRes) {
		
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
		// Each tab header is inflated from a layout with an icon and a title rather than a plain
		// text label.
		View tab = getLayoutInflater().inflate(R.layout.tab_header, null);
		ImageView iv = (ImageView)tab.findViewById(R.id.ivImage);
		iv.setImageResource(imageRes);
		
		TextView title = (TextView)tab.findViewById(R.id.tvTitle);
		title.setText(textRes);
		tabSpec.setIndicator(tab);		
		// The content is a view id already in the layout, so no separate tab view is built.
		tabSpec.setContent(contentRes);
		
		return tabSpec;
		
	}
	
	/**
	 * Initialize tabs for tabs host
	 */
	private void initTabs() {
		
		tabHost = (TabHost)findViewById(android.R.id.tabhost);
		// setup() is required before adding tabs when the TabHost is found with findViewById
		// rather than provided by a TabActivity.
		tabHost.setup();
		
		tabHost.addTab(getTab(FTP_SERVERS_TAB_TAG, R.string.ftp_servers, R.drawable.ftp, R.id.tab1));
		tabHost.addTab(getTab(SETTINGS_TAB_TAG, R.string.settings, R.drawable.mb_settings, R.id.tab2));
		
		tabHost.setCurrentTabByTag(FTP_SERVERS_TAB_TAG);
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				
				if (tabId.equals(SETTINGS_TAB_TAG)) { // If 'Settings' tab has been selected
					
					// The guard is needed because getSelectedItem returns null on an empty
					// spinner. With no servers, the form switches to add mode instead.
					if (hosts.size() > 0) { // Hosts list is not empty
						
						FTPSettings.getInstance(FTPMain.this).loadSettings(sHost.getSelectedItem().toString());
						
					} else {
						
						FTPSettings.getInstance(FTPMain.this).add();
						
					}
					
				} else if (tabId.equals(FTP_SERVERS_TAB_TAG)) { // If 'FTP servers' tab has been selected
					
					
					
				}				
			
			}
			
		});
		
	}

	public void onStart() {
		
		super.onStart();
		
		Analytics.onStart(this, this);
		
	}
	
	public void onStop() {
		
		super.onStop();
		
		Analytics.onStop(this, this);
		
	}
	
	/**
	 * Initialize buttons
	 */
	private void initButts() {
		
		btnConnect = (Button)findViewById(R.id.btnConnect);
		btnConnect.setOnClickListener(this);
		
		btnAdd = (Button)findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);
		
		btnRemove = (Button)findViewById(R.id.btnRemove);
		btnRemove.setOnClickListener(this);
		
		btnEdit = (Button)findViewById(R.id.btnEdit);
		btnEdit.setOnClickListener(this);
		
		btnExit = (Button)findViewById(R.id.btnExit);
		btnExit.setOnClickListener(this);
		
	}
	
	/**
	 * Initialize host spinner
	 */
	private void initHostSpinner() {
		
		sHost = (Spinner)findViewById(R.id.spHost);
		
		// The adapter wraps `hosts` itself, so later edits to that list show once
		// notifyDataSetChanged is called.
		aHosts = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, hosts);  
		aHosts.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		sHost.setAdapter(aHosts);

		sHost.setPrompt(getString(R.string.ftp_servers));
		
	}
	
	/**
	 * Initialize GUI
	 */
	private void initUI() {
		
		initTabs();
		initHostSpinner();
		initButts();
		
	}

	/**
	 * Check existing FTP settings
	 */
	private void checkFtpSettings() {
		
		// The stored value is, for example, "a;b;", which split turns into ["a", "b"] because
		// trailing empty parts are dropped. The empty check matters: "".split(";") gives one empty
		// string, which would become a blank host.
		sp = MainActivity.getInstance().getSharedPreferences(FTP_SETTINGS, MODE_PRIVATE);
		String servers = sp.getString("servers", "");
		
		if (!servers.equals("")) { // If list of hosts is not empty
			
			String[] servs = servers.split(";");
			for (String serv: servs) {
				
				hosts.add(serv);
				
			}
			aHosts.notifyDataSetChanged();
			
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ftp);
		// Set before the UI is built so FTPSettings can reach this activity as soon as it is
		// created.
		instance = this;
		
		initUI();
		// Must run after initUI, because it notifies aHosts, which initHostSpinner creates.
		checkFtpSettings();
	
		// Rebinds the settings singleton to this activity's views, so it does not keep the views
		// of an earlier FTPMain.
		FTPSettings.reset(this);
		
	}
	
	/**
	 * Connect
	 */
	private void connect() {
		
		// getSelectedItem would return null with an empty list, so the list is checked first.
		if (hosts.size() > 0) { // If list of hosts is not empty
			
			String host = sHost.getSelectedItem().toString();
			ServerData data = FTPSettings.getInstance(this).getSettings(host);
			
			Intent intent = new Intent(this, FTPActivity.class);
			intent.putExtra(FTPActivity.SERVER_DATA, data);
			startActivity(intent);
			
		} else {
			
			new Dlg(this).showError(getString(R.string.no_server_error));
			
		}
		
	}
	
	/**
	 * Add new connection
	 */
	private void add() {
		
		// Switching tabs first fires onTabChanged, which may load the selected server into the
		// form. Calling add() afterwards makes sure the form ends empty and in add mode.
		tabHost.setCurrentTabByTag(SETTINGS_TAB_TAG);
		FTPSettings.getInstance(this).add();
		
	}
	
	/**
	 * Edit connection 
	 */
	private void edit() {
		
		if (hosts.size() > 0) { // If hosts list is not empty
			
			// The form is loaded before the tab switch. If the settings tab was not yet shown, the
			// tab listener loads the same server again.
			FTPSettings.getInstance(this).loadSettings(sHost.getSelectedItem().toString());
			
		}
		
		tabHost.setCurrentTabByTag(SETTINGS_TAB_TAG);
		
	}
	
	/**
	 * Remove connection
	 */
	private void remove() {
		
		if (hosts.size() > 0) { // If hosts list is not empty
			
			String host = sHost.getSelectedItem().toString();
			
			
			
			if (host != null && !host.equals("")) { // If host name is correct

				// Removes by value, so only the first entry equal to the selected name is dropped.
				hosts.remove(host);
				
				// The path matches FTPSettings' file naming, since "ftp_settings1" plus "_" equals
				// its prefix "ftp_settings1_".
				File file = new File("/data/data/" + MainActivity.getInstance().getPackageName() 
						+ "/shared_prefs/" + FTP_SETTINGS + "_" + host + ".xml");
				file.delete();
				
				aHosts.notifyDataSetChanged();
				
			}
			
		} else {
			
			new Dlg(this).showError(getString(R.string.no_server_error));
			
		}
		
	}
	
	protected void onDestroy() {
		
		super.onDestroy();
				
		sp = getSharedPreferences(FTP_SETTINGS, MODE_PRIVATE);
		
		String servers = "";
				
		if (hosts.size() > 0) { // Hosts list is not empty
					
			// For hosts [a, b] this builds "a;b;"; the trailing separator is harmless because
			// split drops it when the list is read back.
			for (String host: hosts) {
				
				servers += host + ";";
				
			}
			
			servers.substring(servers.length() - 1, servers.length());
					
		}

		SharedPreferences.Editor ed = sp.edit();
		ed.putString("servers", servers);
		// commit writes synchronously, so the list is stored before the activity is gone.
		ed.commit();
			
		
	}
	
	@Override
	public void onClick(View v) {
		
		// Buttons are matched by reference against the fields set in initButts, and each action is
		// logged to Analytics before it runs.
		if (v.equals(btnConnect)) {
			
			Analytics.send("ui_action", "button_pressed", "FTP: Connect", null);
			connect();
			
		} 
		
		if (v.equals(btnAdd)) {
			
			Analytics.send("ui_action", "button_pressed", "FTP: Add server", null);
			add();
			
		} else if (v.equals(btnRemove)) {
			
			Analytics.send("ui_action", "button_pressed", "FTP: Remove server", null);
			remove();
			
		} else if (v.equals(btnEdit)) {
			
			Analytics.send("ui_action", "button_pressed", "FTP: Edit server", null);
			edit();
			
		} else if (v.equals(btnExit)) {
			
			Analytics.send("ui_action", "button_pressed", "FTP: Exit", null);
			finish();
			
		}
		
	}

}
