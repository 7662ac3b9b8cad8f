/*
 * Configures FeatureCharRecognizer for "sk" with the letters ľ and ŕ and ratio 0.002.
 */
package org.gardavan.txtx.lang;

public class SkRecognizer extends FeatureCharRecognizer {

    public SkRecognizer() {
        unicodeBlockFamily = Character.UnicodeBlock.BASIC_LATIN;
        featureChars = new char[]{'ľ', 'ŕ'};
        featureCharRatio = 0.002D;
        lang = "sk";
    }
}
