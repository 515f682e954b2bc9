/*
 * Thin static wrappers that forward a tag and message to android.util.Log at debug, info or error
 * level.
 */
package net.caldetra.mea.util;

public class Log {

	public static void d(String tag, String message) {
		android.util.Log.d(tag, message);
	}

	public static void i(String tag, String message) {
		android.util.Log.i(tag, message);
	}

	public static void e(String tag, String message) {
		android.util.Log.e(tag, message);
	}

	// benchmark output: elapsed times of long operations
	public static void b(String tag, String message) {
		// Logged at info level, so benchmark lines appear together with the ordinary info
		// messages.
		android.util.Log.i(tag, message);
	}

}
