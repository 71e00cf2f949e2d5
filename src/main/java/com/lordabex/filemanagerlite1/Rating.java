/*
 * Occasionally asks the user to rate the app. It asks only when Google Play services is available
 * and the network is up, and never again once the user has answered yes or no. askNow keeps a
 * counter in the default shared preferences that selects one call in five. checkReminder shows a
 * non-cancelable three-button dialog and sends each choice to Analytics. When finish is true, the
 * activity is finished at once if no dialog appears, or after a button is pressed.
 */
package com.lordabex.filemanagerlite1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class Rating {
	private static int lol = 0;

	public static boolean isGooglePlayAvailable(Activity activity) {

		int val = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

		return (val == ConnectionResult.SUCCESS) ? true : false;
	}

	private static void notAskItAgain(final Editor ed) {
		ed.putBoolean("askedForRatingBefore", true);
		ed.commit();
	}

	/**
	 * The counter stored under "lol" cycles through 1, 2, 3, 4, 0 across calls. The result is true
	 * when the stored value was 3, so on a fresh install calls four, nine, fourteen and so on ask.
	 */
	private static boolean askNow(final SharedPreferences sp) {
		boolean b = !sp.getBoolean("askedForRatingBefore", false);
		if (b) {
			int cnt = sp.getInt("lol", 0);
			b = (cnt == 3) ? true : false;
			cnt++;

			if (cnt == 5) {
				cnt = 0;
			}

			Editor ed = sp.edit();
			ed.putInt("lol", cnt);
			ed.commit();
		}

		return b;
	}

	public static void checkReminder(final Activity activity,
			final boolean finish) {
		if (isGooglePlayAvailable(activity) && Utils.isNetworkAvailable()) {
			final SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(activity);
			// This editor is kept for the yes and no handlers, which use it to set the
			// never-ask-again flag.
			final Editor ed = sp.edit();

			if (askNow(sp)) {
				Analytics.send("ui_action", "rate this app",
						"asking for rating", null);

				final AlertDialog.Builder builder = new AlertDialog.Builder(
						activity);
				builder.setMessage(activity.getString(R.string.rate_it));
				builder.setIcon(R.drawable.rate);
				builder.setTitle(activity.getString(R.string.rate_it_title));
				builder.setPositiveButton(activity.getString(R.string.love_it),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								// The flag is set before the store page starts, so a failure to
								// open it still stops future prompts.
								notAskItAgain(ed);

								Analytics.send("ui_action", "rate this app",
										"love it", finish ? 1l : 0l);

								try {
									Intent intent = new Intent(
											Intent.ACTION_VIEW);
									intent.setData(Uri.parse("market://details?id="
											+ activity.getPackageName()));
									activity.startActivity(intent);
								} catch (Exception ex) {
									Analytics.send("ui_action",
											"rate this app",
											"Google Play activity could not be started",
											null);
								}

								if (finish) {
									activity.finish();
								}
							}
						});

				builder.setNegativeButton(activity.getString(R.string.hate_it),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								// Answering no also stops future prompts, then opens an email
								// composer for feedback.
								notAskItAgain(ed);

								Analytics.send("ui_action", "rate this app",
										"hate it", finish ? 1l : 0l);

								try {
									Intent intent = new Intent(
											Intent.ACTION_SENDTO);
									intent.setType("text/plain");
									intent.setData(Uri
											.parse("mailto:support@mail.example"));
									intent.putExtra(
											Intent.EXTRA_SUBJECT,
											"Complaint or suggestion for the "
													+ activity
															.getString(R.string.app_name));
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(intent);
								} catch (Exception ex) {
									Analytics.send("ui_action",
											"rate this app",
											"E-Mail activity could not be started",
											null);
								}

								if (finish) {
									activity.finish();
								}
							}
						});

				builder.setNeutralButton(
						activity.getString(R.string.not_now),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								// Not now leaves the flag unset, so the counter can ask again
								// later.
								Analytics.send("ui_action", "rate this app",
										"not now", finish ? 1l : 0l);

								if (finish) {
									activity.finish();
								}
							}
						});

				builder.create();

				final AlertDialog alert = builder.show();
				// Cancelable is turned off so the dialog closes only through one of its buttons.
				alert.setCancelable(false);
			} else {
				if (finish) {
					activity.finish();
				}
			}
		} else {
			if (finish) {
				activity.finish();
			}
		}
	}
}
