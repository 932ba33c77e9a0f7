package com.quavevia.extensions.tapjoy.publisher;

public class TapjoyVideoStatus {
	//Storage unavailable
	public static final int STATUS_MEDIA_STORAGE_UNAVAILABLE=1;
	//Network error when Initializing the Videos
	public static final int STATUS_NETWORK_ERROR_ON_INIT_VIDEOS=2;
	//Something wrong when playing back the video
	public static final int STATUS_UNABLE_TO_PLAY_VIDEO=3;
}
