package org.gardavan.txtx.lang;

import java.io.IOException;
import java.lang.Character.UnicodeBlock;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.gardavan.base.lang.Pair;
import org.gardavan.txtx.text.CharacterProfile;

/**
 * Picks a language for a text in three stages: by Unicode blocks of its characters, then by a term
 * model, then by a supplementary block table.
 */
public class LangDetector {
    public static final String TERM_MODEL_FILE = "classpath:langModel.m";

    protected Map<UnicodeBlock, LangRecognizer> ubRecognizerMap = new HashMap<UnicodeBlock, LangRecognizer>();
    protected Map<UnicodeBlock, LangRecognizer> recognizerMap = new HashMap<UnicodeBlock, LangRecognizer>();
    protected LangTermNBRecognizer langTermRecognizer;

    public LangDetector() {
	this(TERM_MODEL_FILE);
    }

    public LangDetector(String termModelFile) {
	try {
	    langTermRecognizer = new LangTermNBRecognizer(termModelFile, 1, 4);
	} catch (IOException e) {
	    throw new IllegalArgumentException("Term model file is invalid!", e);
	}

	// 处理CJK
	LangRecognizer recognizer = new CJKRecognizer();
	ubRecognizerMap.put(recognizer.getUnicodeBlockFamily(), recognizer);
    }

    /**
     * Order matters: character-based detection wins, and the supplementary lookup is tried only
     * when both earlier stages return null.
     */
    public String recognize(String text) {
	CharacterProfile characterProfile = new CharacterProfile(text);
	String lang = getLangByCharacters(text, characterProfile);
	if (lang != null) {
	    return lang;
	}

	// 使用词模型识别
	lang = langTermRecognizer.recognize(text, characterProfile);
	if (lang != null) {
	    return lang;
	}
	// Reads the first block family, so a text with no counted characters may fail here if the
	// profile list is empty.
	return getSupplementLangByCharacters(characterProfile);
    }

    protected CharacterProfile extractHeadCharacterProfile(String text) {
	// Only the head, up to and including the 33rd letter or digit, is profiled; shorter texts are
	// profiled whole.
	int index = indexTopNLetter(text, 33);
	if (index == -1) {
	    return new CharacterProfile(text);
	}
	return new CharacterProfile(text.substring(0, index));
    }

    /**
     * Returns the index of the num-th letter or digit, or -1 if the text has fewer; num of 0 or
     * less never matches.
     */
    protected int indexTopNLetter(String text, int num) {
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

    protected String getLangByCharacters(String text,
	    CharacterProfile characterProfile) {
	// A single block family maps straight to a language, with no ratio check.
	if (characterProfile.getUnicodeBlockFamilies().size() == 1) {
	    UnicodeBlock unicodeBlock = characterProfile
		    .getUnicodeBlockFamilies().get(0).getKey();
	    return Ub2LangDictionary.getLangByUnicodeBlock(unicodeBlock);
	}

	String lang = null;
	Map<String, Double> langProbs = new HashMap<String, Double>();

	for (Pair<UnicodeBlock, Integer> pair : characterProfile
		.getUnicodeBlockFamilies()) {
	    LangRecognizer langRecognizer = ubRecognizerMap.get(pair.getKey());
	    // A block-specific recognizer's answer returns immediately, ahead of any ratio-based
	    // guess.
	    if (langRecognizer != null) {
		lang = langRecognizer.recognize(text, characterProfile);
		if (lang != null) {
		    return lang;
		}
	    } else {
		lang = Ub2LangDictionary.getLangByUnicodeBlock(pair.getKey());
		if (lang != null) {
		    // Share of letters in this block, e.g. 60 of 100 letters gives 0.6, which exceeds 0.5
		    // and decides the language.
		    double ratio = pair.getValue()
			    / (double) characterProfile.getLetterNum();
		    if (ratio > 0.5d) {
			return lang;
		    }
		    langProbs.put(lang, ratio);
		}
	    }
	}

	// Null when no block maps to a language.
	return getLangByProbility(text, langProbs);
    }

    protected String getLangByProbility(String text, Map<String, Double> langProbs) {
	if (langProbs.size() == 0) {
	    return null;
	}
	if (langProbs.size() == 1) {
	    return langProbs.entrySet().iterator().next().getKey();
	}

	String maxLang = null;
	double maxRatio = 0d;
	// A language that dominates the text head overrides the larger overall ratio.
	String headLang = getLangByHeadCharacters(text);

	for (Entry<String, Double> entry : langProbs.entrySet()) {
	    if (entry.getKey().equals(headLang)) {
		return entry.getKey();
	    }
	    if (maxLang == null) {
		maxLang = entry.getKey();
		maxRatio = entry.getValue();
		continue;
	    }
	    // Ties keep the entry met first, which depends on HashMap iteration order.
	    if (entry.getValue() > maxRatio) {
		maxLang = entry.getKey();
		maxRatio = entry.getValue();
	    }
	}
	return maxLang;
    }

    protected String getLangByHeadCharacters(String text) {
	CharacterProfile headProfile = extractHeadCharacterProfile(text);
	if (headProfile.getUnicodeBlockFamilies().size() == 1) {
	    UnicodeBlock unicodeBlock = headProfile.getUnicodeBlockFamilies()
		    .get(0).getKey();
	    return Ub2LangDictionary.getLangByUnicodeBlock(unicodeBlock);
	}

	for (Pair<UnicodeBlock, Integer> pair : headProfile
		.getUnicodeBlockFamilies()) {
	    String lang = Ub2LangDictionary
		    .getLangByUnicodeBlock(pair.getKey());
	    if (lang != null) {
		double ratio = pair.getValue()
			/ (double) headProfile.getLetterNum();
		// The head uses a lower bar than the whole text: more than 20% of head letters suffices,
		// and the first block to pass wins.
		if (ratio > 0.2d) {
		    return lang;
		}
	    }
	}
	return null;
    }

    protected String getSupplementLangByCharacters(
	    CharacterProfile characterProfile) {
	UnicodeBlock unicodeBlock = characterProfile
		.getUnicodeBlockFamilies().get(0).getKey();
	return Ub2LangDictionary
		.getLangBySupplementUnicodeBlock(unicodeBlock);
    }
}
