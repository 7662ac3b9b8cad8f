/*
 * Configures FeatureCharRecognizer for "lv" with the six letters ē, ģ, ī, ķ, ļ, ņ and ratio
 * 0.0017.
 */
package org.gardavan.txtx.lang;

public class LvRecognizer extends FeatureCharRecognizer {

    public LvRecognizer() {
        unicodeBlockFamily = Character.UnicodeBlock.BASIC_LATIN;
        featureChars = new char[]{'ē', 'ģ', 'ī', 'ķ', 'ļ', 'ņ'};
        featureCharRatio = 0.0017D;
        lang = "lv";
    }
}
