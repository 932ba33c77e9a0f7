// Stand-in for the ChartBoost ads SDK: caches and shows nothing.
package com.chartboost.sdk;

public class ChartBoost {

	public void setAppId(String appId) {
	}

	public void setAppSignature(String appSignature) {
	}

	public void cacheInterstitial(String location) {
	}

	public void showInterstitial(String location) {
	}

	public void cacheMoreApps() {
	}

	public void showMoreApps() {
	}
}
