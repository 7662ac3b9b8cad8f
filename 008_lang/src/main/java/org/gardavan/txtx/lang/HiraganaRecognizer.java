/*
 * Claims the hiragana block and answers "ja" for every call, without looking at the text or its
 * character profile.
 */
package org.gardavan.txtx.lang;

import java.lang.Character.UnicodeBlock;

import org.gardavan.txtx.text.CharacterProfile;

public class HiraganaRecognizer implements LangRecognizer
{

    @Override
    public UnicodeBlock getUnicodeBlockFamily()
    {
        return Character.UnicodeBlock.HIRAGANA;
    }

    @Override
    public String recognize(String text, CharacterProfile characterProfile)
    {
        return "ja";
    }

}
