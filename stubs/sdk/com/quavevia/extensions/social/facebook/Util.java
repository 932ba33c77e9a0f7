// Stand-in for the Facebook Android SDK's Util: only showAlert, a plain alert dialog.
package com.quavevia.extensions.social.facebook;

import android.app.AlertDialog;
import android.content.Context;

public class Util {

	public static void showAlert(Context context, String title, String text) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(text).create().show();
	}
}
