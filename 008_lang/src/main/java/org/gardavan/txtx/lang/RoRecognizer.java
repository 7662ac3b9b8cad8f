/*
 * Configures FeatureCharRecognizer for "ro" with ă, ș and both the comma and cedilla forms ț and
 * ţ, and ratio 0.0125.
 */
package org.gardavan.txtx.lang;

public class RoRecognizer extends FeatureCharRecognizer {

    public RoRecognizer() {
        unicodeBlockFamily = Character.UnicodeBlock.BASIC_LATIN;
        featureChars = new char[]{'ă', 'ș', 'ț', 'ţ'};
        featureCharRatio = 0.0125D;
        lang = "ro";
    }
}
