/*
 * Contract for recognizers: the block family each handles, and a language code or null.
 */
package org.gardavan.txtx.lang;

import java.lang.Character.UnicodeBlock;

import org.gardavan.txtx.text.CharacterProfile;

public interface LangRecognizer
{
	public UnicodeBlock getUnicodeBlockFamily();
	public String recognize(String text, CharacterProfile characterProfile);
}
