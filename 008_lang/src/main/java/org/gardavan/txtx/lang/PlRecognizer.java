/*
 * Configures FeatureCharRecognizer for "pl" with the letters ł and ń and ratio 0.00625.
 */
package org.gardavan.txtx.lang;

public class PlRecognizer extends FeatureCharRecognizer {

    public PlRecognizer() {
        unicodeBlockFamily = Character.UnicodeBlock.BASIC_LATIN;
        featureChars = new char[]{'ł', 'ń'};
        featureCharRatio = 0.00625D;
        lang = "pl";
    }
}
