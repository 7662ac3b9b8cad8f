/*
 * Classifies single chars as punctuation, separators, percent signs or Chinese numeral characters.
 * Start and end punctuation combine a small fixed list with Unicode general categories. Every
 * other test is a linear scan of one fixed array. The methods keep no state and can be called in
 * any order.
 */
package org.gardavan.txtx.util;

/**
 * 字符工具类
 * 
 */
public abstract class AlgoCharUtils {
	/**
	 * '"' is in both this and the end list, so it tests true as both start and end punctuation.
	 */
	protected static char[] startPunctutaions = { '"', '<' };

	protected static char[] endPunctutaions = { '"', '>' };

	/**
	 * Every range separator is also in the sentence list, so a colon passes both tests.
	 */
	protected static char[] rangePunctutaions = { ':', '：', '﹕', '︰' };

	protected static char[] sentecePunctutaions = { '?', '!', ';', ':', '。', '？',
			'！', '；', '：', '…', '﹖', '﹗', '﹔', '﹕', '︰' };

	protected static char[] percentSymbols = { '%', '％', '‰', '‱' };

	/**
	 * Holds digits and unit characters such as 十, 百 and 万. 廿 and 卌 are single characters for
	 * twenty and forty.
	 */
	protected static char[] zhSimpleNums = { '零', '一', '二', '三', '四', '五', '六', '七', '八',
			'九', '十', '廿', '卌', '百', '千', '万', '亿', '兆' };

	/**
	 * The formal numeral forms. 萬 is here, while 万 is in the plain list.
	 */
	protected static char[] zhTransNums = { '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖',
			'拾', '佰', '仟', '萬' };

	public static boolean isStartPunctutaions(char ch) {
		// The fixed list comes first because '"' and '<' fall into neither START_PUNCTUATION nor
		// INITIAL_QUOTE_PUNCTUATION.
		if (isInStartPunctutaions(ch)) {
			return true;
		}
		// 匹配unicode
		int type = Character.getType(ch);
		if (type == Character.START_PUNCTUATION
				|| type == Character.INITIAL_QUOTE_PUNCTUATION) {
			return true;
		}
		return false;
	}

	/**
	 * 判断字符是否在起始标点列表中
	 * 
	 * @param ch
	 * @return
	 */
	protected static boolean isInStartPunctutaions(char ch) {
		for (int i = 0; i < startPunctutaions.length; i++) {
			if (ch == startPunctutaions[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断字符是否是结束标点
	 * 
	 * @param ch
	 * @return
	 */
	public static boolean isEndPunctutaions(char ch) {
		if (isInEndPunctutaions(ch)) {
			return true;
		}
		int type = Character.getType(ch);
		if (type == Character.END_PUNCTUATION
				|| type == Character.FINAL_QUOTE_PUNCTUATION) {
			return true;
		}
		return false;
	}

	protected static boolean isInEndPunctutaions(char ch) {
		for (int i = 0; i < endPunctutaions.length; i++) {
			if (ch == endPunctutaions[i]) {
				return true;
			}
		}
		return false;
	}

	public static boolean isParagraphSeparator(char ch) {
		// '\n' is tested directly because Unicode gives it the CONTROL category. Only U+2029 has
		// PARAGRAPH_SEPARATOR, so a lone '\r' returns false.
		if (ch == '\n') {
			return true;
		}
		if (Character.getType(ch) == Character.PARAGRAPH_SEPARATOR) {
			return true;
		}
		return false;
	}

	public static boolean isRangeSeparator(char ch) {
		for (int i = 0; i < rangePunctutaions.length; i++) {
			if (ch == rangePunctutaions[i]) {
				return true;
			}
		}
		return false;
	}

	public static boolean isSentenceSeparator(char ch) {
		for (int i = 0; i < sentecePunctutaions.length; i++) {
			if (ch == sentecePunctutaions[i]) {
				return true;
			}
		}
		return false;
	}

	public static boolean isPercentSymbol(char ch) {
		for (int i = 0; i < percentSymbols.length; i++) {
			if (ch == percentSymbols[i]) {
				return true;
			}
		}
		return false;
	}

	public static boolean isZhSimpleNum(char ch) {
		for (int i = 0; i < zhSimpleNums.length; i++) {
			if (ch == zhSimpleNums[i]) {
				return true;
			}
		}
		return false;
	}

	public static boolean isZhTransNum(char ch) {
		for (int i = 0; i < zhTransNums.length; i++) {
			if (ch == zhTransNums[i]) {
				return true;
			}
		}
		return false;
	}
}
