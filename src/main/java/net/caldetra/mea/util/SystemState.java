/*
 * Holds a compile-time debug switch, currently turned off.
 */
package net.caldetra.mea.util;

public class SystemState {

	public static final boolean debug = false;

}
