/* Stand-in for the zytec utility library, which cannot be had here. */
package cn.zytec.java.utils;

public class StringUtil {
	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
