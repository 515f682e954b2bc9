/*
 * Three assertion overloads with empty bodies, so calls never check the condition and never throw.
 */
package net.caldetra.mea.util;

public class Assert {
	
	public static final String TAG = "Assert";

	public static void d(boolean expression, String message) {
    }

    public static void d(boolean expression, String TAG, String message) {
    }

    public static void d(boolean expression) {
    }
	
}
