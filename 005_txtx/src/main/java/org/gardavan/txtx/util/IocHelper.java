/*
 * Static helpers that undo defanging of indicators and recognise tool name/version strings;
 * fangUrl picks one of two rewrites depending on whether a colon is present.
 */
package org.gardavan.txtx.util;

public abstract class IocHelper {
	protected static char[] startDefangChars = new char[] { '[', '(', '{', '\\' };
	protected static char[] endDefangChars = new char[] { ']', ')', '}' };
	protected static char[] defangChars = new char[] { '[', '(', '{', '\\',
			']', ')', '}' };
	protected static char[] fangedChars = { '.', '@' };

	public static String fang(String text) {
		StringBuilder sbud = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (!isChar(ch, defangChars)) {
				sbud.append(ch);
			}
		}

		return sbud.toString();
	}

	protected static boolean isChar(char ch, char[] chs) {
		for (int i = 0; i < chs.length; i++) {
			if (ch == chs[i]) {
				return true;
			}
		}
		return false;
	}

	public static String fangUrl(String url) {
		if (url.indexOf(':') != -1) {
			// A "__" right after the scheme stands for "://", so the first colon ends the scheme
			// even when the only other colon is a port's.
			return fangUrlWithColon(url.replaceFirst("^([A-Za-z]+)__", "$1://"));
		}
		else {
			return fangUrlWithoutColon(url);
		}
	}

	protected static String fangUrlWithoutColon(String url) {
		return url.replace("__", "://");
	}

	protected static String fangUrlWithColon(String url) {
		StringBuilder sbud = new StringBuilder();
		boolean correct = true;
		for (int i = 0; i < url.length(); i++) {
			char ch = url.charAt(i);
			// restore the scheme (e.g. hxxp -> http) up to the first colon
			if (correct) {
				if (ch == 'x') {
					ch = 't';
				}
				else if (ch == ':') {
					correct = false;
				}
			}

			// Checked before the defang set, which also contains backslash, so "\" turns into "/"
			// instead of being dropped.
			if (ch == '\\') {
				ch = '/';
			}
			else if (isChar(ch, defangChars)) {
				continue;
			}
			sbud.append(ch);
		}

		return sbud.toString();
	}

	public static boolean isToolIoc(String ioc) {
		if(ioc == null || ioc.isEmpty()) {
			return false;
		}
		String[] segs = ioc.split("/");
		if(segs.length != 2) {
			return false;
		}

		// Accepts exactly one slash with a digits-and-dots tail: "nmap/7.9" passes and "nmap/v7"
		// fails; "nmap/" fails because split drops the empty tail.
		for (int i = 0; i < segs[1].length(); i++){
			char ch = segs[1].charAt(i);
			if(!Character.isDigit(ch) &&  ch != '.') {
				return false;
			}
		}
		return true;
	}

}
