// Stand-in for the Facebook Android SDK's AsyncFacebookRunner: every request completes at once, on
// the caller's thread, with an empty Graph answer and no network.
package com.quavevia.extensions.social.facebook;

import android.content.Context;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {

	private Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void logout(Context context, RequestListener listener) {
		fb.accessToken = null;
		listener.onComplete("true", null);
	}

	public void request(String graphPath, RequestListener listener) {
		listener.onComplete("{\"data\":[]}", null);
	}

	public void request(String graphPath, Bundle parameters, String httpMethod, RequestListener listener, Object state) {
		listener.onComplete("{\"data\":[]}", state);
	}

	public static interface RequestListener {
		public void onComplete(String response, Object state);
		public void onIOException(IOException e, Object state);
		public void onFileNotFoundException(FileNotFoundException e, Object state);
		public void onMalformedURLException(MalformedURLException e, Object state);
		public void onFacebookError(FacebookError e, Object state);
	}
}
