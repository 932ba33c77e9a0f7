// Stand-in for the Apsalar analytics SDK: takes the events and records nothing.
package com.apsalar.sdk;

public class Apsalar {

	public static void event(String name, Object... keyValues) {
	}
}
