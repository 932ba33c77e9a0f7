// Stand-in for the Tapjoy SDK's featured-app callback, with the one answer that TapjoyConnect gives.
package com.quavevia.extensions.tapjoy.publisher;

public interface TapjoyFeaturedAppNotifier {
	public void getFeaturedAppResponseFailed(String error);
}
