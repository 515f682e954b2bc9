package net.caldetra.mea.util;

public class Alphabet {

	/**
	 * Returns the capital letter for a position in a list: 0 is "A", 1 is "B" ...
	 */
	public static String getLetter(int position) {
		return String.valueOf((char) ('A' + position));
	}

}
