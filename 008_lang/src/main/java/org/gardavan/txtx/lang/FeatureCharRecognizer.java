/*
 * Base for recognizers that name a language once certain characters make up enough of a text's
 * letters; subclasses set all four fields in their constructors.
 */
package org.gardavan.txtx.lang;

import java.lang.Character.UnicodeBlock;
import java.util.Map;

import org.gardavan.base.lang.IntWrapper;
import org.gardavan.txtx.text.CharacterProfile;

public abstract class FeatureCharRecognizer implements LangRecognizer
{

	protected UnicodeBlock unicodeBlockFamily;
	protected char[] featureChars;
	protected double featureCharRatio;
	protected String lang;

	@Override
	public UnicodeBlock getUnicodeBlockFamily()
	{
		return unicodeBlockFamily;
	}

	@Override
	public String recognize(String text, CharacterProfile characterProfile)
	{
		int count = getFeatureCharsCount(characterProfile.getCharacterMap());
		if(count == 0){
			return null;
		}
		
		// The threshold is inclusive: with featureCharRatio 0.002 and 1000 letters, 2 feature
		// characters are enough.
		double ratio = (double)count/characterProfile.getLetterNum();
		if(ratio >= featureCharRatio){
			return lang;
		}
		
		return null;
	}

	protected int getFeatureCharsCount(Map<Character, IntWrapper> characterMap)
	{
		IntWrapper intWrapper;
		int count = 0;

		for (int i = 0; i < featureChars.length; i++) {
			intWrapper = characterMap.get(featureChars[i]);
			// Characters absent from the profile's map add nothing.
			if (intWrapper == null) {
				continue;
			}
			
			count += intWrapper.getValue();
		}

		return count;
	}

}
