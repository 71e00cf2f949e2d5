package com.lordabex.filemanagerlite1.ftp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.lordabex.filemanagerlite1.R;
import com.lordabex.filemanagerlite1.Ui;
import com.lordabex.filemanagerlite1.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An FTP job as a user works it: the main screen started once, a real server, the local folder
 * "dl" in home, and the steps from the FTP tile to the server list and the browsing screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FtpCase {
	static final int PASSIVE = 0, ACTIVE = 1;
	protected RealFtpServer ftp;
	protected File home, local;
	protected MainActivity ma;
	private ActivityController<FTPMain> list;

	@Before
	public void startAppAndServer() throws Exception {
		ftp = new RealFtpServer();
		home = Ui.mountHome();
		local = new File(home, "dl");
		local.mkdirs();
		ma = Ui.startMain();
	}

	@After
	public void stopServer() {
		ftp.stop();
	}

	static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
		ActivityController<T> c = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
		Ui.idle();
		return c;
	}

	/** The FTP tile of the main screen; a list already open is closed first, as after Exit. */
	FTPMain serverList() {
		if (list != null)
			list.destroy();
		Ui.click(ma, "FTP");
		list = started(ma, FTPMain.class);
		return list.get();
	}

	static void type(Activity a, int id, Object text) {
		((EditText) a.findViewById(id)).setText(String.valueOf(text));
	}

	/** Add, the settings a user enters, Save, and back to the list tab. */
	void addServer(FTPMain fm, int port, String pass, int mode, String localDir, String serverDir) {
		Ui.click(fm, "Add");
		type(fm, R.id.tfServer, "127.0.0.1");
		type(fm, R.id.tfPort, port);
		type(fm, R.id.tfLogin, "u");
		type(fm, R.id.tfPass, pass);
		type(fm, R.id.tfUserDir, localDir);
		type(fm, R.id.tfServDir, serverDir);
		((Spinner) fm.findViewById(R.id.sMode)).setSelection(mode);
		Ui.click(fm, "Save");
		Ui.click(fm, fm.getString(R.string.ftp_servers));
	}

	FTPActivity connect(FTPMain fm) {
		Ui.click(fm, "Connect");
		return started(fm, FTPActivity.class).get();
	}

	FTPActivity session(int mode, String serverDir) {
		FTPMain fm = serverList();
		addServer(fm, ftp.port, "p", mode, local.getPath(), serverDir);
		return connect(fm);
	}

	static GridView grid(Activity a) {
		return Ui.find(a.getWindow().getDecorView(), GridView.class);
	}

	static List<String> names(Activity a) {
		return Ui.names(grid(a));
	}

	/** Long press, which selects files and folders alike. */
	static void select(Activity a, String... names) {
		for (String n : names)
			Ui.longPress(grid(a), names(a).indexOf(n));
	}

	static AlertDialog latest() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** OK on the latest dialog, after typing the text into its box when one is given. */
	static void answer(String text) {
		AlertDialog d = latest();
		if (text != null)
			Ui.find(d.getWindow().getDecorView(), EditText.class).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.idle();
	}

	/** Every text of every dialog shown so far, e.g. a progress dialog's title. */
	static List<String> shownTexts() {
		List<String> out = new ArrayList<String>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			out.addAll(Ui.texts(d.getWindow().getDecorView()));
		return out;
	}
}
