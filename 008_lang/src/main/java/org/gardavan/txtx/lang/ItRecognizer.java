/*
 * Flags Italian when ì and ò together reach 0.2% of letters.
 */
package org.gardavan.txtx.lang;

import java.lang.Character.UnicodeBlock;

public class ItRecognizer extends FeatureCharRecognizer
{

	public ItRecognizer() {
		unicodeBlockFamily = UnicodeBlock.BASIC_LATIN;
		featureChars = new char[]{'ì','ò'};
		featureCharRatio = 0.002;
		lang = "it";
	}

}
