// Stand-in for the Facebook Android SDK's DialogError; the stand-ins never raise it.
package com.quavevia.extensions.social.facebook;

public class DialogError extends Throwable {
}
