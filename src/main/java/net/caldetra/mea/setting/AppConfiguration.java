/*
 * Two compile-time boolean flags, both fixed to false.
 */
package net.caldetra.mea.setting;

public class AppConfiguration {
	public static final boolean SHOW_SETUP_INFO = false;
	public static final boolean SHOW_APPROVAL = false;
}
