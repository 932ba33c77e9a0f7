// Stand-in for the Facebook Android SDK's FacebookError; the stand-ins never raise it.
package com.quavevia.extensions.social.facebook;

public class FacebookError extends RuntimeException {
}
