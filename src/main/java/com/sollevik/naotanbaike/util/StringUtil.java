/*
 * Tests a string for null or zero length; a whitespace-only string counts as non-empty.
 */
package com.sollevik.naotanbaike.util;

public class StringUtil {

	/** null 或空串 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
