/*
 * Reduces a URL to a stem by deciding whether its query string can be dropped. extract splits at
 * the first '?', parses the query into a key map, then examines the last path segment. A dotless
 * segment is tested by StringIngredient's letter-case rule, a dotted one by its alphanumeric
 * suffix, and in both cases parameterMatch can still keep the full URL. The public static arrays
 * drive all matching, so assigning to them changes every later call.
 */
package org.gardavan.txtx.url;

import java.util.HashMap;
import java.util.Map;

/**
 * 抽取 url stem
 * 
 */
public abstract class UrlStemExtractor {
	/**
	 * Suffixes for which the query is dropped unless a kept parameter appears. Matching is exact
	 * and case-sensitive, so "HTML" does not match.
	 */
	public static String[] nonParamsFileSuffix = { "htm", "html", "shtml" };

	/**
	 * Matched with endsWith, so a key like "userid" counts as well as "id".
	 */
	public static String[] includeParameters = { "id" };

	/**
	 * Also matched with endsWith, and it overrides the include list: "sessionid" ends with "id"
	 * but is still not kept.
	 */
	public static String[] excludeParameters = { "sessionid", "traceid" };

	public static char QUESTION_MARK = '?';

	public static char DOT = '.';

	public static String extract(String url) {
		// 找到问号
		int index = url.indexOf(QUESTION_MARK);
		// Without a query there is nothing to drop, so the slash check below never runs for such
		// URLs.
		if (index == -1) {
			return url;
		}
		String base = url.substring(0, index);
		String paramString = url.substring(index + 1);
		Map<String, String> params = extractParameters(paramString);

		// url
		// 是以/分割的字符串
		int slashIndex = base.lastIndexOf('/');
		if (slashIndex < 0) {
			throw new IllegalArgumentException("Invalid url!");
		}
		// 找到最后一段中第一个点的索引
		String segment = base.substring(slashIndex + 1);
		index = segment.indexOf(DOT);
		if (index == -1) {
			// 以字符个数和小写比例判断最后一段是否是模块名称
			if (modeMatch(segment, url)) {
				return url;
			}
			if (parameterMatch(params)) {
				return url;
			}
			return base;
		}
		// 找到点后面字母数字后缀的结束位置
		String suffix=null;
		// Example: segment "a.html;jsessionid=1" has its dot at 1 and stops at ';' (index 6),
		// giving suffix "html" and cutting base right after "a.html". For "view.php" the result is
		// -1 and the suffix runs to the end.
		int endIndex = getSuffixEndIndex(segment, index);
		if(endIndex<0)
		{
			suffix=segment.substring(index + 1);
		}
		else
		{
			suffix=segment.substring(index + 1,endIndex);
			base=base.substring(0,slashIndex+endIndex+1);
		}
		// Example: ".../page.html?sessionid=x" fails this check and parameterMatch, so
		// ".../page.html" is returned. ".../view.php?x=1" is returned whole.
		if (suffixMatch(suffix)) {
			return url;
		}
		if (parameterMatch(params)) {
			return url;
		}
		return base;
	}

	/**
	 * 抽取参数
	 * 
	 * @param str
	 * @return
	 */
	protected static Map<String, String> extractParameters(String str) {
		String[] segs = str.split("&");
		if (segs == null) {
			return null;
		}
		Map<String, String> parameters = new HashMap<String, String>();
		for (int i = 0; i < segs.length; i++) {
			String[] kv = segs[i].split("=");
			if (kv.length == 2) {
				parameters.put(kv[0], kv[1]);
			} else if (kv.length > 0) {
				// A pair with no '=' or with several '=' keeps only its key and gets a null value. A
				// pair made only of '=' has no key and is skipped.
				parameters.put(kv[0], null);
			}
		}
		return parameters;
	}

	/**
	 * 以字符个数和小写比例判断最后一段是否是模块名称
	 * 
	 * 
	 * @param lastSegment
	 * @param url
	 * @return
	 */
	protected static boolean modeMatch(String lastSegment, String url) {
		StringIngredient si = new StringIngredient(lastSegment);
		if (si.isModuleName()) {
			return true;
		}
		return false;
	}

	/**
	 * 后缀匹配
	 * 
	 * @param suffix
	 * @return
	 */
	protected static boolean suffixMatch(String suffix) {
		// True means the suffix is not a listed one, which makes extract keep the whole URL.
		for (int i = 0; i < nonParamsFileSuffix.length; i++) {
			if (nonParamsFileSuffix[i].equals(suffix)) {
				return false;
			}
		}
		return true;
	}

	protected static int getSuffixEndIndex(String str, int index) {
		for (int i = index + 1; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (!Character.isLetterOrDigit(ch)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 参数匹配
	 * 
	 * @param parameters
	 * @return
	 */
	protected static boolean parameterMatch(Map<String, String> parameters) {
		// Only keys are tested; values, including the nulls stored for bare keys, are ignored. One
		// qualifying key is enough.
		for (String key : parameters.keySet()) {
			if (isInludeParameter(key) && !isExludeParameter(key)) {
				return true;
			}
		}
		return false;
	}

	protected static boolean isInludeParameter(String key) {
		for (int i = 0; i < includeParameters.length; i++) {
			if (key.endsWith(includeParameters[i])) {
				return true;
			}
		}
		return false;
	}

	protected static boolean isExludeParameter(String key) {
		for (int i = 0; i < excludeParameters.length; i++) {
			if (key.endsWith(excludeParameters[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 字符串成分
	 * 
	 * 
	 */
	protected static class StringIngredient {
		public static int MODULE_LENGTH = 8;

		public static int MAX_MODULE_LENGTH = 12;

		protected String str;

		protected int letterCount = 0;

		/**
		 * Held as a double so the ratio divisions in isModuleName are not integer divisions.
		 */
		protected double lowerCaseCount = 0;

		public StringIngredient(String str) {
			this.str = str;
			// Strings longer than MAX_MODULE_LENGTH leave both counts at zero. isModuleName
			// rejects them by length before it reads the counts.
			if (str.length() > MAX_MODULE_LENGTH) {
				return;
			}

			for (int i = 0; i < str.length(); i++) {
				char ch = str.charAt(i);
				if (!Character.isLetter(ch)) {
					continue;
				}
				letterCount++;
				if (Character.isLowerCase(ch)) {
					lowerCaseCount++;
				}
			}
		}

		public boolean isModuleName() {
			if (str.length() > MAX_MODULE_LENGTH) {
				return false;
			}
			double ratio = 0.75;
			// Lengths 9 to 12 need 90% lowercase; lengths up to 8 need 75%.
			if (str.length() > MODULE_LENGTH) {
				ratio = 0.9;
			}

			if (lowerCaseCount / str.length() >= ratio) {
				return true;
			}

			// This changes the result only for all-letter strings of length 9 to 12 with 75% to
			// 90% lowercase. Example: "NewsListing" has 9 of 11 lowercase, 0.82, which is below
			// 0.9 but accepted here.
			if (letterCount == str.length())
			{
				 if(lowerCaseCount / str.length() >= 0.75)
				 {
					 return true;
				 }
			}
			return false;
		}
	}
}
