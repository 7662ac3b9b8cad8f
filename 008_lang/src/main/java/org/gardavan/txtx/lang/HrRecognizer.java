/*
 * Flags Croatian when đ makes up at least 0.15% of letters, e.g. 3 in 2000.
 */
package org.gardavan.txtx.lang;

import java.lang.Character.UnicodeBlock;

public class HrRecognizer extends FeatureCharRecognizer
{

    public HrRecognizer()
    {
        unicodeBlockFamily = UnicodeBlock.BASIC_LATIN;
        featureChars = new char[] { 'đ' };
        featureCharRatio = 0.0015;
        lang = "hr";
    }
}
