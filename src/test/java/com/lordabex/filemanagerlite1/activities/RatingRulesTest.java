/*
 * Calls the rating reminder directly on fresh plain activities to trace its counter. It checks
 * that nothing is asked without a network, that the dialog comes back every fifth call after Not
 * now, and that the negative answer starts a mail and ends the reminders. Play services is
 * installed first so that only the network and the counter decide.
 */
package com.lordabex.filemanagerlite1.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lordabex.filemanagerlite1.Rating;
import com.lordabex.filemanagerlite1.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rating reminder's counter, its answers and its network condition. */
@RunWith(RobolectricTestRunner.class)
public class RatingRulesTest {
	/**
	 * The activity passed to the latest reminder check, used to see whether an answer finished it
	 * and what it started.
	 */
	private Activity last;

	@Test
	public void counterAnswersAndNetwork() {
		Ui.mountHome();
		MainActivity ma = Ui.startMain();
		// Installs a package named com.google.android.gms so the reminder is not stopped by a
		// missing Play services.
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(ma.getPackageManager()).installPackage(gms);
		ConnectivityManager cm = (ConnectivityManager) ma.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored after the offline calls.
		NetworkInfo up = cm.getActiveNetworkInfo();

		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network, six calls in a row never ask.
		for (int call = 1; call <= 6; call++)
			assertFalse(asks());
		shadowOf(cm).setActiveNetworkInfo(up);

		// Not now keeps the cycle going; every path finishes the activity.
		for (int call = 1; call <= 10; call++) {
			boolean asked = asks();
			// The dialog appears exactly on calls 4 and 9, one call in five. Not now on call 4
			// does not stop call 9 from asking.
			assertEquals(call % 5 == 4, asked);
			if (asked)
				answer(AlertDialog.BUTTON_NEUTRAL);
			assertTrue(last.isFinishing());
		}

		// The count continues after call 9: calls 10 to 13 stay quiet, and call 14 asks again.
		for (int call = 1; call <= 3; call++)
			assertFalse(asks());
		assertTrue(asks());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(last.isFinishing());
		// The negative answer starts an ACTION_SENDTO intent with a mailto address from the
		// activity it was shown on.
		Intent mail = shadowOf(last).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		// After that answer, ten more calls never ask.
		for (int call = 1; call <= 10; call++)
			assertFalse(asks());
	}

	/**
	 * The dialog record is cleared first, so a non-null latest dialog means this call asked.
	 */
	private boolean asks() {
		ShadowAlertDialog.reset();
		last = Robolectric.buildActivity(Activity.class).setup().get();
		Rating.checkReminder(last, true);
		return ShadowAlertDialog.getLatestAlertDialog() != null;
	}

	private void answer(int button) {
		// The activity must not be finishing before the click, so finishing seen afterwards comes
		// from the answer.
		assertFalse(last.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		Ui.idle();
	}
}
