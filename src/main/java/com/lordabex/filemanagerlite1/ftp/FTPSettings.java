/*
 * Drives the settings form on the FTP screen: it binds views by id from the given activity, and
 * loads and saves one preferences file per server, named with a fixed prefix plus the address. A
 * save goes from onClick to tryToSaveSettings, which asks before overwriting an existing name in
 * add mode, and then to saveSettings. saveSettings writes the file and updates FTPMain's host list
 * through getHosts and setHosts. The browse buttons start chooser activities on the activity for a
 * result; FTPMain.onActivityResult passes the chosen path back to setUserDir or setServerDir. The
 * instance is shared statically and rebuilt by reset for each new activity.
 */
package com.lordabex.filemanagerlite1.ftp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.lordabex.filemanagerlite1.Dlg;
import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.activities.MainActivity;
import com.lordabex.filemanagerlite1.chooser.FTPDirChooser;
import com.lordabex.filemanagerlite1.chooser.LocalDirChooser;

import java.io.File;
import java.util.List;

/**
 * FTP settings
 *
 **/

public class FTPSettings implements View.OnClickListener {
	
	public static final int FTP = 0;
	public static final int FTPS = 1;
	public static final int FTPES = 2;
	
	/**
	 * These values match spinner positions in initModeSpinner ("Passive" at 0, "Active" at 1),
	 * since the mode is stored and restored as a position.
	 */
	public static final int ACTIVE = 1;
	public static final int PASSIVE = 0;
	
	public static final int USER_DIR = 0;
	public static final int SERVER_DIR = 1;
	
	public static final int CONNECT = 0;
	public static final int DISCONNECT = 1;
	
	private static final String SERVER = "server";
	private static final String PORT = "port";
	private static final String USER = "user";
	private static final String PASSWORD = "pass";
	private static final String USER_DIRECTORY = "userDir";
	private static final String SERVER_DIRECTORY = "servDir";
	private static final String MODE = "mode";
	/**
	 * A server at address "myhost" is stored in the preferences file "ftp_settings1_myhost", which
	 * FTPMain.remove also deletes by that name.
	 */
	private static final String FTP_SETTINGS = "ftp_settings1_";
	
	/**
	 * Request codes for the chooser activities; FTPMain.onActivityResult switches on them.
	 */
	public static final int CHOOSE_USER_DIR = 2;
	public static final int CHOOSE_SERVER_DIR = 3;
	
	private static FTPSettings instance = null;
	private Activity activity;
	
	private EditText server;
	private EditText port;
	private EditText user;
	private EditText pass;
	private EditText userDir;
	private EditText servDir;
	
	private Spinner sMode;
	
	private Button btnSave;
	private Button btnBrowseUserDir;
	private Button btnBrowseServDir;
	
	/**
	 * True from add() until the next save; it decides whether a save may replace the entry last
	 * loaded.
	 */
	private boolean bAddNew = false;
	
	private SharedPreferences sp;
	private ArrayAdapter<String> modeAdapter;
	
	/**
	 * Address last loaded into the form; when an edit is saved, this name is dropped from the host
	 * list.
	 */
	private String curAddr = "";
	
	private FTPSettings(Activity activity) {
		
		this.activity = activity;
		initUI();
		
	}
	
	/**
	 * The activity only matters on the first call; later calls return the existing instance bound
	 * to its original views.
	 */
	public static FTPSettings getInstance(Activity activity) {
		
		if (instance == null) {
			
			instance = new FTPSettings(activity);
			
		}
		
		return instance;
		
	}
	
	public void setUserDir(String dir) {
		
		userDir.setText(dir);
		
	}
	
	public void setServerDir(String dir) {
		
		servDir.setText(dir);
		
	}
	
	private void initButts() {
		
		btnSave = (Button)activity.findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);
		
		btnBrowseUserDir = (Button)activity.findViewById(R.id.btnBrowseUserDir);
		btnBrowseUserDir.setOnClickListener(this);
		
		btnBrowseServDir = (Button)activity.findViewById(R.id.btnBrowseServDir);
		btnBrowseServDir.setOnClickListener(this);
		
	}
	
	private void initUI() {
		
		initViews();
		initModeSpinner();
		initButts();
		
	}
	
	public static void reset(Activity activity) {
		
		instance = new FTPSettings(activity);
		
	}
	
	public void add() {
		
		resetSettings();
		bAddNew = true;
		
	}
	
	public static boolean hasSDCard() {
		
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		
	}
	
	/**
	 * A missing or empty port becomes 21. Any other stored port text goes through Integer.valueOf,
	 * which throws NumberFormatException if it is not a number.
	 */
	public ServerData getSettings(String addr) {
		
		ServerData data = new ServerData();
		
		String settings_file = FTP_SETTINGS + addr;
		// Read through MainActivity while saveSettings writes through the settings activity; both
		// name the same application preferences file.
		sp = MainActivity.getInstance().getSharedPreferences(settings_file, Context.MODE_PRIVATE);
		
		String port = sp.getString(PORT, "21");
		if (port.equals("")) {
		
			port = "21";
			
		}
		
		data.address = addr;
		data.port = Integer.valueOf(port);
		data.user = sp.getString(USER, "");
		data.password = sp.getString(PASSWORD, "");
		data.user_dir = sp.getString(USER_DIRECTORY, "");
		data.server_dir = sp.getString(SERVER_DIRECTORY, "");
		data.mode = sp.getInt(MODE, PASSIVE);
				
		return data;
		
	}
	
	/**
	 * Load settings
	 * 
	 * @param addr Server address
	 */
	public void loadSettings(String addr) {
		
		// Fields whose stored value is empty keep whatever text the form already had. Port and
		// mode are always set.
		curAddr = addr;		
		bAddNew = false;
		
		ServerData data = getSettings(addr);
		
		sMode.setSelection(data.mode);
		
		port.setText(data.port + "");
		
		if (!addr.equals("")) {
			
			server.setText(addr);
			
		}
		
		if (!data.user.equals("")) {
			
			user.setText(data.user);
			
		}
		
		if (!data.password.equals("")) {
			
			pass.setText(data.password);
			
		}
		
		if (!data.user_dir.equals("")) {
			
			userDir.setText(data.user_dir);
			
		}
		
		if (!data.server_dir.equals("")) {
			
			servDir.setText(data.server_dir);
			
		}
		
	}
	
	public void resetSettings() {
		
		server.setText("");
		port.setText("");
		user.setText("");
		pass.setText("");
		userDir.setText("");
		servDir.setText("");
		
		// PASSIVE is position 0, the "Passive" entry.
		sMode.setSelection(PASSIVE);
		
	}
	
	private void saveSettings(String addr) {
		
		String strPort = port.getText().toString();
		String strUser = user.getText().toString();
		String strPass = pass.getText().toString();
		String strUserDir = userDir.getText().toString();
		String strServDir = servDir.getText().toString();
		int mode = sMode.getSelectedItemPosition();
				
		String settings_file = FTP_SETTINGS + addr;
		sp = activity.getSharedPreferences(settings_file, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		
		// An empty port is saved as "21", and empty directories are saved as their field hints.
		// The user directory hint is the external storage path or "/".
		if (strPort.equals("")) {
			
			strPort = "21";
			
		}
		
		if (strUserDir.equals("")) {
			
			strUserDir = userDir.getHint().toString();
			
		}
		
		if (strServDir.equals("")) {
			
			strServDir = servDir.getHint().toString();
			
		}
		
		ed.putInt(MODE, mode);
		ed.putString(SERVER, addr);
		ed.putString(PORT, strPort);
		ed.putString(USER, strUser);
		ed.putString(PASSWORD, strPass);		
		ed.putString(USER_DIRECTORY, strUserDir);
		ed.putString(SERVER_DIRECTORY, strServDir);
		ed.commit();
		
		// This is FTPMain's live list, so the remove and add below change it directly; setHosts
		// then refreshes the spinner.
		List<String> hosts = FTPMain.getInstance().getHosts();
		// Example: editing "a" and saving it as address "b" writes ftp_settings1_b, removes "a"
		// from the list, and then adds "b" below.
		if (!bAddNew && hosts.size() != 0) { // Change settings for existing server
			
			File file = new File(FTP_SETTINGS + curAddr);
			file.delete();
			
			hosts.remove(curAddr);
			FTPMain.getInstance().setHosts(hosts);
			
		}
		
		// Keeps names unique. An add that was confirmed as an overwrite leaves the list unchanged
		// and only rewrites that server's file.
		if (!hosts.contains(addr)) {
			
			hosts.add(addr);
			FTPMain.getInstance().setHosts(hosts);
			
		}
		
		bAddNew = false;
		
		new Dlg(activity).showMessage(activity.getString(R.string.settings), activity.getString(R.string.settings_saved));
		
	}
	
	/**
	 * Only add mode checks for duplicates. "Yes" overwrites the existing server's settings, and
	 * "No" closes the dialog without saving.
	 */
	private void tryToSaveSettings(final String addr) {
		
		if (bAddNew) {
			
			if (FTPMain.getInstance().getHosts().contains(addr)) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.error));
				builder.setMessage(activity.getString(R.string.addr_already_exists_error));
				builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						
						saveSettings(addr);
						
					} 
					
				});
				
				builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
	
						
					}
					
				});
				
				builder.create();
				builder.show();
				
			} else {
				
				saveSettings(addr);
				
			}
			
		} else {
			
			saveSettings(addr);
			
		}
		
	}
		
	private void initModeSpinner() {
		
		sMode = (Spinner)activity.findViewById(R.id.sMode);
		
		// The order of these labels defines the stored mode values, so it must stay in line with
		// PASSIVE and ACTIVE.
		String[] modes = new String[] {"Passive", "Active"};
		
		modeAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, modes);
		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		sMode.setAdapter(modeAdapter);
		sMode.setPrompt(activity.getString(R.string.mode));
		
	}
	
	private void initViews() {
		
		server = (EditText)activity.findViewById(R.id.tfServer);
		user = (EditText)activity.findViewById(R.id.tfLogin);
		pass = (EditText)activity.findViewById(R.id.tfPass);
		port = (EditText)activity.findViewById(R.id.tfPort);
		userDir = (EditText)activity.findViewById(R.id.tfUserDir);
		servDir = (EditText)activity.findViewById(R.id.tfServDir);
		
		// The hint is also the value saved when the user directory is left empty.
		if (hasSDCard()) {
			
			userDir.setHint(Environment.getExternalStorageDirectory().getAbsolutePath());
			
		} else {
			
			userDir.setHint(File.separator);
			
		}
		
	}
	
	private void browseUserDir() {
		
		Intent intent = new Intent(activity, LocalDirChooser.class);
		activity.startActivityForResult(intent, CHOOSE_USER_DIR);
		
	}
	
	private void browseServerDir() {
		
		Intent intent = new Intent(activity, FTPDirChooser.class);

		// The current, possibly unsaved, form values are passed to the chooser, so the server can
		// be browsed before saving.
		String strHost = server.getText().toString();
		String strUser = user.getText().toString();
		String strPass = pass.getText().toString();
		String strServDir = servDir.getText().toString();
		String strUserDir = userDir.getText().toString();
		int mode = sMode.getSelectedItemPosition();
		
		intent.putExtra("host", strHost);
		
		// -1 marks an empty port field. Other text is trimmed and parsed, and Integer.valueOf
		// throws NumberFormatException if it is not a number.
		int iPort = -1;
		String strPort = port.getText().toString();
		if (!strPort.equals("")) {
			
			strPort = strPort.trim();
			iPort = Integer.valueOf(strPort);
			
		}
		
		intent.putExtra(FTPDirChooser.SERVER_DATA, new ServerData(strHost, strUser, strPass, iPort, mode, strUserDir, strServDir));
		activity.startActivityForResult(intent, CHOOSE_SERVER_DIR);
		
	}
	
	public void onClick(View v) {
		
		if (v.equals(btnSave)) {
			
			String addr = server.getText().toString();
			// An empty address is rejected before anything is written, since the address names the
			// preferences file.
			if (!addr.equals("")) { // Server address is not empty
			
				tryToSaveSettings(addr);
				
			} else {
				
				new Dlg(activity).showError(activity.getString(R.string.no_server_address));
				
			}
			
		} else if (v.equals(btnBrowseUserDir)) {
			
			browseUserDir();
			
		} else if (v.equals(btnBrowseServDir)) {
			
			browseServerDir();
			
		}		
		
	}
	
}
