/*
 * Configures FeatureCharRecognizer for "pt" with the single letter ã and ratio 0.002.
 */
package org.gardavan.txtx.lang;

public class PtRecognizer extends FeatureCharRecognizer {

    public PtRecognizer() {
        unicodeBlockFamily = Character.UnicodeBlock.BASIC_LATIN;
        featureChars = new char[]{'ã'};
        featureCharRatio = 0.002D;
        lang = "pt";
    }
}
