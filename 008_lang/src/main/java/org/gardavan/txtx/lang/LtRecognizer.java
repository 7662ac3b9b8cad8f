/*
 * Configures FeatureCharRecognizer for "lt" with the letters ė and į and ratio 0.00625.
 */
package org.gardavan.txtx.lang;

public class LtRecognizer extends FeatureCharRecognizer {

    public LtRecognizer() {
        unicodeBlockFamily = Character.UnicodeBlock.BASIC_LATIN;
        featureChars = new char[]{'ė', 'į'};
        featureCharRatio = 0.00625D;
        lang = "lt";
    }
}
