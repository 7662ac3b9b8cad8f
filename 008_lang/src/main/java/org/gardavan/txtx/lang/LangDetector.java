/*
 * Picks a language code in three stages and stops at the first non-null answer. The stages are
 * script rules over the character profile, then the LangTermNBRecognizer term model, then a
 * supplement lookup on the first block family. Script rules either map a lone family through
 * Ub2LangDictionary, or walk the families in profile order. In that walk, CJK goes to
 * CJKRecognizer and other families are weighed by their share of letters.
 */
package org.gardavan.txtx.lang;

import java.io.IOException;
import java.lang.Character.UnicodeBlock;
import java.util.HashMap;
import java.util.Map;

import org.gardavan.base.lang.Pair;
import org.gardavan.txtx.text.CharacterProfile;

public class LangDetector
{

    public static final String TERM_MODEL_FILE = "classpath:langModel.m";

    /**
     * Recognizers keyed by the block family they report; only CJKRecognizer is registered, so
     * other families go through getLangByProbility.
     */
    protected Map<UnicodeBlock, LangRecognizer> ubRecognizerMap = new HashMap<UnicodeBlock, LangRecognizer>();
    protected Map<UnicodeBlock, LangRecognizer> recognizerMap = new HashMap<UnicodeBlock, LangRecognizer>();

    protected LangTermNBRecognizer langTermRecognizer;

    public LangDetector()
    {
        this(TERM_MODEL_FILE);
    }

    public LangDetector(String termModelFile)
    {
        try {
            // Term lengths 1 to 4 match the bounds the default trainer uses.
            langTermRecognizer = new LangTermNBRecognizer(termModelFile, 1, 4);
        } catch (IOException e) {
            // An IOException while loading the model is rethrown unchecked, so construction fails
            // and no detector exists without a model.
            throw new IllegalArgumentException("Term model file is invalid!", e);
        }

        CJKRecognizer cjkRecognizer = new CJKRecognizer();
        ubRecognizerMap.put(cjkRecognizer.getUnicodeBlockFamily(), cjkRecognizer);
    }

    public String recognize(String text)
    {
        CharacterProfile characterProfile = new CharacterProfile(text);
        String lang = getLangByCharacters(text, characterProfile);
        if (lang != null) {
            return lang;
        }

        lang = langTermRecognizer.recognize(text, characterProfile);
        if (lang != null) {
            return lang;
        }

        return getSupplementLangByCharacters(characterProfile);
    }

    protected CharacterProfile extractHeadCharacterProfile(String text)
    {
        // Index of the 33rd letter or digit. The substring stops before it, so the head holds the
        // first 32 of them, or the whole text when there are fewer than 33.
        int index = indexTopNLetter(text, 33);
        if (index == -1) {
            return new CharacterProfile(text);
        }
        else {
            return new CharacterProfile(text.substring(0, index));
        }
    }

    protected int indexTopNLetter(String text, int num)
    {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) {
                num--;
            }

            if (num == 0) {
                return i;
            }
        }

        return -1;
    }

    protected String getLangByCharacters(String text, CharacterProfile characterProfile)
    {
        if (characterProfile.getUnicodeBlockFamilies().size() == 1) {
            UnicodeBlock unicodeBlock = characterProfile.getUnicodeBlockFamilies().get(0).getKey();
            // This may be null when the dictionary has no entry, which lets recognize fall through
            // to the term model.
            return Ub2LangDictionary.getLangByUnicodeBlock(unicodeBlock);
        }
        
        LangRecognizer langRecognizer;
        String lang = null;
        for (Pair<UnicodeBlock, Integer> pair : characterProfile.getUnicodeBlockFamilies()) {
            langRecognizer = ubRecognizerMap.get(pair.getKey());
            if(langRecognizer != null){
                lang = langRecognizer.recognize(text, characterProfile);
            }else{
                lang = getLangByProbility(text, pair, characterProfile);
            }
            
            // Families are tried in profile order and the first non-null answer wins; later
            // families are not consulted.
            if(lang != null){
                return lang;
            }
        }
        
        return null;
    }
    
    protected String getLangByProbility(String text, Pair<UnicodeBlock, Integer> pair, CharacterProfile characterProfile) {
        String lang = Ub2LangDictionary.getLangByUnicodeBlock(pair.getKey());
        if (lang != null) {
            // Share of all letters: over 0.5 accepts the block's language outright. A middling
            // share, e.g. 30 of 100 letters (0.3), is accepted only if the text's head yields the
            // same language.
            double ratio = (double) pair.getValue() / characterProfile.getLetterNum();
            if (ratio > 0.5) {
                return lang;
            }
            else if (ratio > 0.2) {
                String headLang = getLangByHeadCharacters(text);
                if (lang.equals(headLang)) {
                    return lang;
                }
            }
        }

        return null;
    }
    
    protected String getLangByHeadCharacters(String text)
    {
        CharacterProfile headProfile = extractHeadCharacterProfile(text);
        if (headProfile.getUnicodeBlockFamilies().size() == 1) {
            UnicodeBlock unicodeBlock = headProfile.getUnicodeBlockFamilies().get(0).getKey();
            return Ub2LangDictionary.getLangByUnicodeBlock(unicodeBlock);
        }

        String lang;
        double ratio;

        for (Pair<UnicodeBlock, Integer> pair : headProfile.getUnicodeBlockFamilies()) {
            lang = Ub2LangDictionary.getLangByUnicodeBlock(pair.getKey());
            if (lang == null) {
                continue;
            }
            else {
                // Unlike getLangByProbility, the head accepts the first mapped family above 0.2
                // with no second check.
                ratio = (double) pair.getValue() / headProfile.getLetterNum();
                if(ratio > 0.2){
                    return lang;
                }
            }
        }
        
        return null;
    }

    protected String getSupplementLangByCharacters(CharacterProfile characterProfile)
    {
        UnicodeBlock unicodeBlock = characterProfile.getUnicodeBlockFamilies().get(0).getKey();
        // Uses a separate supplement table, keyed by the first family in profile order.
        return Ub2LangDictionary.getLangBySupplementUnicodeBlock(unicodeBlock);
    }

}
