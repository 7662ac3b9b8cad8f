/*
 * Asks a fixed list of feature-character recognizers in turn and returns the first language code
 * any of them gives, or null when none matches. The list order sets priority, so a text that
 * satisfies two recognizers is reported as the earlier one, for example pt before pl.
 */
package org.gardavan.txtx.lang;

import java.util.ArrayList;
import java.util.List;

import org.gardavan.txtx.text.CharacterProfile;

public class LattinRecognizer implements LangRecognizer {

    protected List<LangRecognizer> commonRecognizers = new ArrayList<>();

    public LattinRecognizer() {
        commonRecognizers.add(new PtRecognizer());
        commonRecognizers.add(new PlRecognizer());
        commonRecognizers.add(new CsRecognizer());
        commonRecognizers.add(new RoRecognizer());
        commonRecognizers.add(new LtRecognizer());
        commonRecognizers.add(new LvRecognizer());
        commonRecognizers.add(new SkRecognizer());
        commonRecognizers.add(new ViRecognizer());
    }

    @Override
    public Character.UnicodeBlock getUnicodeBlockFamily() {
        // Reports BASIC_LATIN, the same block family each child recognizer sets.
        return Character.UnicodeBlock.BASIC_LATIN;
    }

    @Override
    public String recognize(String text, CharacterProfile characterProfile) {
        String lang = commonRecognize(text, characterProfile);
        if (lang != null) {
            return lang;
        }
        return null;
    }

    protected String commonRecognize(String text, CharacterProfile characterProfile) {
        for (LangRecognizer langRecognizer : commonRecognizers) {
            String lang = langRecognizer.recognize(text, characterProfile);
            if (lang != null) {
                return lang;
            }
        }
        return null;
    }
}
