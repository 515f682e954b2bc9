/*
 * Declares a class with no fields or methods.
 */
package net.caldetra.mea.util;

public class Helper {
}
