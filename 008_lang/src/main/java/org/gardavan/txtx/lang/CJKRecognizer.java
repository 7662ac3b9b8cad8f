/*
 * Decides among Japanese, simplified Chinese and traditional Chinese variants from the text's CJK
 * character profile. With a single block family it only tells traditional from simplified. With
 * several families it first tests the hiragana share for Japanese, then the weighted ideograph
 * share for Chinese. Traditional text is told apart by counting simplified, traditional and
 * Cantonese characters over a leading window, which yields zh-HK, zh-TW or null.
 */
package org.gardavan.txtx.lang;

import org.gardavan.base.lang.Pair;
import org.gardavan.datax.util.text.UnicodeBlockUtils;
import org.gardavan.txtx.text.CharacterProfile;
import org.gardavan.txtx.util.CantoneseUtils;
import org.gardavan.txtx.util.S2TUtils;

public class CJKRecognizer implements LangRecognizer
{

    /**
     * Window rule for getTranditionalLang; it is public and static, so changing it affects every
     * instance.
     */
    public static int CHECK_LEN = 100;
    /**
     * Weights ideograph counts in zhRecognize; e.g. 20 ideographs among 100 letters give 20*4/100
     * = 0.8, which passes the 0.5 bar.
     */
    public static int ZH_LETTER_EFFICIENCY_FACTOR = 4;

    @Override
    public Character.UnicodeBlock getUnicodeBlockFamily()
    {
        return Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
    }

    @Override
    public String recognize(String text, CharacterProfile characterProfile)
    {
        if (characterProfile.getUnicodeBlockFamilies().size() == 1) {
            String lang = getTranditionalLang(text);
            if (lang != null) {
                return lang;
            }

            return "zh-CN";
        }

        String lang = null;
        Pair<Character.UnicodeBlock, Integer> jaHiragana = getUnicodeBlock(Character.UnicodeBlock.HIRAGANA,
                characterProfile);
        if (jaHiragana != null) {
            lang = jaRecognize(text, characterProfile, jaHiragana);
            if (lang != null) {
                return lang;
            }
        }

        Pair<Character.UnicodeBlock, Integer> zh = getUnicodeBlock(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS,
                characterProfile);
        return zhRecognize(text, characterProfile, zh);
    }

    protected String jaRecognize(String text, CharacterProfile characterProfile,
            Pair<Character.UnicodeBlock, Integer> jaHiragana)
    {
        // Hiragana share of all letters: above 0.2 is Japanese outright. Between 0.05 and 0.2,
        // e.g. 10 of 100 letters, it counts only if getTranditionalLang also finds the text
        // traditional.
        double ratio = (double) jaHiragana.getValue() / characterProfile.getLetterNum();
        if (ratio > 0.2) {
            return "ja";
        }

        if (ratio > 0.05) {
            String lang = getTranditionalLang(text);
            if (lang != null) {
                return "ja";
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    protected String zhRecognize(String text, CharacterProfile characterProfile,
            Pair<Character.UnicodeBlock, Integer> zh)
    {
        double ratio = (double) zh.getValue() * ZH_LETTER_EFFICIENCY_FACTOR / characterProfile.getLetterNum();
        if (ratio < 0.5) {
            return null;
        }

        String lang = getTranditionalLang(text);
        if (lang != null) {
            return lang;
        }
        else {
            return "zh-CN";
        }
    }

    protected String getTranditionalLang(String text)
    {
        // Scans half the text only when that half exceeds CHECK_LEN: a 300-char text scans its
        // first 150, while a 150-char text scans all 150.
        int len = text.length() / 2;
        len = len > CHECK_LEN ? len : text.length();
        // starts at 1 so the ratio below never divides by zero
        int slen = 1;
        int twlen = 0;
        int hklen = 0;

        char ch;
        Character.UnicodeBlock unicodeBlock;
        double ratio;

        for (int i = 0; i < len; i++) {
            ch = text.charAt(i);
            unicodeBlock = UnicodeBlockUtils.getBlockFamily(Character.UnicodeBlock.of(ch));
            if (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                if (S2TUtils.isSimple(ch)) {
                    slen++;
                    if (CantoneseUtils.isCantoneseChar(ch)) {
                        hklen++;
                    }
                }
                else {
                    if (S2TUtils.isTranditional(ch)) {
                        twlen++;
                    }

                    if (CantoneseUtils.isCantoneseChar(ch)) {
                        hklen++;
                    }
                }
            }
        }

        // Traditional needs twlen/slen > 0.1, which also guarantees twlen > 0 for the next
        // division. E.g. 5 traditional and 30 simplified (slen 31) give 0.16, and 1 Cantonese char
        // then gives 1/5 = 0.2, so the result is zh-HK.
        ratio = (double) twlen / slen;
        if (ratio > 0.1) {
            ratio = (double) hklen / twlen;
            if (ratio > 0.1) {
                return "zh-HK";
            }
            else {
                return "zh-TW";
            }
        }
        else {
            return null;
        }
    }

    protected Pair<Character.UnicodeBlock, Integer> getUnicodeBlock(Character.UnicodeBlock targetUnicodeBlock,
            CharacterProfile characterProfile)
    {
        for (Pair<Character.UnicodeBlock, Integer> pair : characterProfile.getUnicodeBlockFamilies()) {
            // Reference comparison works because UnicodeBlock values are shared constants; the
            // first matching family wins.
            if (pair.getKey() == targetUnicodeBlock) {
                return pair;
            }
        }

        return null;
    }
}
