// Stand-in for the Facebook Android SDK's Facebook: sign-in and dialogs complete at once, on the
// caller's thread, without a network.
package com.quavevia.extensions.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Facebook {

	String accessToken;

	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = "local";
		listener.onComplete(new Bundle());
	}

	/**
	 * The dialog answers as if the post was made, with a local post_id.
	 */
	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Bundle values = new Bundle();
		values.putString("post_id", "local_post");
		listener.onComplete(values);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);
		public void onFacebookError(FacebookError e);
		public void onError(DialogError e);
		public void onCancel();
	}
}
