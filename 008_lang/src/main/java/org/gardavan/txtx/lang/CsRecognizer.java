/*
 * Flags Czech when ů, ř and ě together reach 0.7% of letters, e.g. 7 per 1000.
 */
package org.gardavan.txtx.lang;

import java.lang.Character.UnicodeBlock;

public class CsRecognizer extends FeatureCharRecognizer
{

    public CsRecognizer()
    {
        unicodeBlockFamily = UnicodeBlock.BASIC_LATIN;
        featureChars = new char[] { 'ů', 'ř', 'ě' };
        featureCharRatio = 0.007;
        lang = "cs";
    }
}
