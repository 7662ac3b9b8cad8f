/*
 * Flags text as Vietnamese when enough of its letters fall in the Latin Extended Additional block,
 * using the counts in a character profile.
 */
package org.gardavan.txtx.lang;

import java.lang.Character.UnicodeBlock;

import org.gardavan.base.lang.Pair;
import org.gardavan.txtx.text.CharacterProfile;

public class ViRecognizer implements LangRecognizer {

    public static double EXTENDED_ADDITIONAL_RATIO = 0.1D;

    @Override
    public UnicodeBlock getUnicodeBlockFamily() {
	return UnicodeBlock.BASIC_LATIN;
    }

    @Override
    public String recognize(String text, CharacterProfile characterProfile) {
	for (Pair<UnicodeBlock, Integer> pair : characterProfile
		.getUnicodeBlocks()) {
	    if (pair.getKey().equals(UnicodeBlock.LATIN_EXTENDED_ADDITIONAL)) {
		double ratio = (double) pair.getValue()
			/ characterProfile.getLetterNum();
		// For example, 3 such letters out of 20 gives 0.15 and returns "vi", while 1 of 20 gives
		// 0.05 and falls through.
		if (ratio >= EXTENDED_ADDITIONAL_RATIO) {
		    return "vi";
		}
	    }
	}
	// Null means not Vietnamese, including when the block is absent from the profile.
	return null;
    }

}
