/*
 * Presses Exit on the main screen repeatedly. Without Play services no rating dialog appears. With
 * it the fourth exit asks, and after the positive answer the market page opens and no exit asks
 * again.
 */
package com.lordabex.filemanagerlite1.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lordabex.filemanagerlite1.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Exit asks for a rating one time in five with Play services, never again after love it. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {
	private MainActivity ma;

	@Test
	public void exitAsksOneTimeInFiveUntilLoveIt() {
		Ui.mountHome();
		ma = Ui.startMain();
		assertFalse(exitAsks());
		// Exit still finishes the main activity when no dialog is shown.
		assertTrue(ma.isFinishing());

		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(ma.getPackageManager()).installPackage(gms);
		// Only the fourth exit after the install asks; calls 1 to 3 return false.
		for (int call = 1; call <= 4; call++)
			assertEquals(call == 4, exitAsks());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate this app", shadowOf(ask).getTitle().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.idle();
		Intent market = shadowOf(ma).getNextStartedActivity();
		// The positive button opens the market details URL built from this app's package name.
		assertEquals("market://details?id=" + ma.getPackageName(), market.getDataString());
		for (int call = 1; call <= 10; call++)
			assertFalse(exitAsks());
	}

	/**
	 * Clears the dialog record and then clicks Exit, so a non-null latest dialog belongs to this
	 * exit.
	 */
	private boolean exitAsks() {
		ShadowAlertDialog.reset();
		Ui.click(ma, "Exit");
		return ShadowAlertDialog.getLatestAlertDialog() != null;
	}
}
