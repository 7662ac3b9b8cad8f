/*
 * Maps Java Unicode blocks to language codes using two static lookup tables, filled once when the
 * class loads. Both getters are plain map lookups and return null for any block not listed.
 */
package org.gardavan.txtx.lang;

import java.lang.Character.UnicodeBlock;
import java.util.HashMap;
import java.util.Map;

public abstract class Ub2LangDictionary {
    /**
     * Primary table, where a block names one language: HIRAGANA gives "ja", while
     * CJK_UNIFIED_IDEOGRAPHS by itself gives "zh-CN".
     */
    protected static Map<UnicodeBlock, String> ublMap = new HashMap<UnicodeBlock, String>();
    /**
     * Secondary table, read through its own getter so callers can keep its answers apart from the
     * primary table's.
     */
    protected static Map<UnicodeBlock, String> ublSuplementMap = new HashMap<UnicodeBlock, String>();
    static {
	ublMap.put(Character.UnicodeBlock.HEBREW, "he");
	ublMap.put(Character.UnicodeBlock.GREEK, "el");
	ublMap.put(Character.UnicodeBlock.ARMENIAN, "hy");
	ublMap.put(Character.UnicodeBlock.BENGALI, "bn");
	ublMap.put(Character.UnicodeBlock.MALAYALAM, "ml");
	ublMap.put(Character.UnicodeBlock.GUJARATI, "gu");
	ublMap.put(Character.UnicodeBlock.TAMIL, "ta");
	ublMap.put(Character.UnicodeBlock.TELUGU, "te");
	ublMap.put(Character.UnicodeBlock.SINHALA, "si");
	ublMap.put(Character.UnicodeBlock.ORIYA, "or");
	ublMap.put(Character.UnicodeBlock.GEORGIAN, "ka");
	ublMap.put(Character.UnicodeBlock.KANNADA, "kn");
	ublMap.put(Character.UnicodeBlock.ETHIOPIC, "am");
	ublMap.put(Character.UnicodeBlock.CHEROKEE, "chr");
	ublMap.put(Character.UnicodeBlock.TAGALOG, "tl");
	ublMap.put(Character.UnicodeBlock.KHMER, "km");
	ublMap.put(Character.UnicodeBlock.MONGOLIAN, "mn");
	ublMap.put(Character.UnicodeBlock.TIBETAN, "bo");
	ublMap.put(Character.UnicodeBlock.THAI, "th");
	ublMap.put(Character.UnicodeBlock.LAO, "lo");
	ublMap.put(Character.UnicodeBlock.MYANMAR, "my");
	ublMap.put(Character.UnicodeBlock.GURMUKHI, "pa");
	// Only the syllables block is mapped for Korean, so Hangul Jamo blocks get null.
	ublMap.put(Character.UnicodeBlock.HANGUL_SYLLABLES, "ko");
	ublMap.put(Character.UnicodeBlock.HIRAGANA, "ja");
	ublMap.put(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS, "zh-CN");

	// None of these keys are in ublMap, so getLangByUnicodeBlock returns null for them.
	ublSuplementMap.put(Character.UnicodeBlock.BASIC_LATIN, "en");
	ublSuplementMap.put(Character.UnicodeBlock.ARABIC, "ar");
	ublSuplementMap.put(Character.UnicodeBlock.DEVANAGARI, "sa");
    }

    public static String getLangByUnicodeBlock(UnicodeBlock unicodeBlock) {
	return ublMap.get(unicodeBlock);
    }

    public static String getLangBySupplementUnicodeBlock(
	    UnicodeBlock unicodeBlock) {
	return ublSuplementMap.get(unicodeBlock);
    }
}
