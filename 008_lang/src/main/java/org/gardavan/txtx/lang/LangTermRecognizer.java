/*
 * Guesses the language of a text from a LangTermProfile. The text is lowercased and tokenized, and
 * tokens that pass isValidate are counted; counts become frequencies over all tokens. Each term
 * found in the profile adds its frequency times the stored value to every language listed for it.
 * The language hit by the most distinct terms wins, with the summed score breaking ties, and null
 * means no term matched. The profile must be loaded before recognize is called.
 */
package org.gardavan.txtx.lang;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.gardavan.base.lang.IntWrapper;
import org.gardavan.base.lang.Pair;
import org.gardavan.datax.parser.BizTokenParser;
import org.gardavan.datax.parser.TextToken;
import org.gardavan.datax.parser.biz.NumberDotExtractor;
import org.gardavan.datax.parser.biz.PercentExtractor;
import org.gardavan.datax.parser.biz.UrlExtractor;
import org.gardavan.txtx.text.CharacterProfile;

public class LangTermRecognizer implements LangRecognizer {
    protected LangTermProfile langTermProfile;
    protected BizTokenParser tokenParser = new BizTokenParser();

    /**
     * Registers the same extractors as the public constructor but loads no profile, so
     * langTermProfile stays null until it is set, and recognize needs it.
     */
    protected LangTermRecognizer() {
        tokenParser.addIntegerExtractor(new NumberDotExtractor());

        PercentExtractor percentExtractor = new PercentExtractor();
        tokenParser.addSymbolExtractor(percentExtractor.getSymbols(),
                percentExtractor);

        UrlExtractor urlExtractor = new UrlExtractor();
        tokenParser.addSymbolExtractor(urlExtractor.getSymbols(),
                urlExtractor);
    }

    public LangTermRecognizer(String modelFile)
            throws IOException {
        tokenParser.addIntegerExtractor(new NumberDotExtractor());

        PercentExtractor percentExtractor = new PercentExtractor();
        tokenParser.addSymbolExtractor(percentExtractor.getSymbols(),
                percentExtractor);

        UrlExtractor urlExtractor = new UrlExtractor();
        tokenParser.addSymbolExtractor(urlExtractor.getSymbols(),
                urlExtractor);

        // The parser's minimum term length comes from the loaded model, which is the value the
        // trainer tokenized with.
        langTermProfile = new LangTermProfile(modelFile);
        tokenParser.setMinTermLength(langTermProfile.getMinTermLength());
    }

    @Override
    public Character.UnicodeBlock getUnicodeBlockFamily() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String recognize(String text,
                            CharacterProfile characterProfile) {
        // The trainer also lowercases its text before counting, so profile terms are lowercase and
        // lookups only match after this step.
        text = text.toLowerCase();
        List<TextToken> tokens = tokenParser.parse(text);
        Map<String, IntWrapper> termCountMap = termCount(tokens);
        // Divides by all tokens, including the ones isValidate rejected.
        Map<String, Double> termFrequencyMap = calcTermFrequency(tokens
                .size(), termCountMap);
        Map<String, LangUnit> langUnitMap = buildLangUnits(termFrequencyMap);
        LangUnit langUnit = getMaxLangUnit(langUnitMap);
        if (langUnit != null) {
            return langUnit.lang;
        }
        return null;
    }

    /**
     * Compares first by termCount, then by summed probility. Units equal on both keep whichever
     * came first in the HashMap's unspecified order. Example: en with 3 terms and 0.01 beats fr
     * with 2 terms and 0.05.
     */
    protected LangUnit getMaxLangUnit(Map<String, LangUnit> langUnitMap) {
        LangUnit maxLangUnit = null;
        for (LangUnit langUnit : langUnitMap.values()) {
            if (maxLangUnit == null) {
                maxLangUnit = langUnit;
                continue;
            }
            if (maxLangUnit.termCount < langUnit.termCount) {
                maxLangUnit = langUnit;
                continue;
            }
            if (maxLangUnit.termCount == langUnit.termCount
                    && maxLangUnit.probility < langUnit.probility) {
                maxLangUnit = langUnit;
            }
        }
        return maxLangUnit;
    }

    protected Map<String, LangUnit> buildLangUnits(Map<String, Double> termFrequencyMap) {
        Map<String, LangUnit> langUnitMap = new HashMap<>();
        Map<String, List<Pair<String, Double>>> termProbMap = langTermProfile.getTermProbMap();
        for (Map.Entry<String, Double> entry : termFrequencyMap.entrySet()) {
            List<Pair<String, Double>> list = termProbMap.get(entry.getKey());
            if (list == null) {
                continue;
            }
            buildLangUnits(langUnitMap, entry.getValue(), list);
        }
        return langUnitMap;
    }

    /**
     * For a term with frequency 0.3 and pairs (en, 0.05) and (de, 0.02), en gains 0.015 and de
     * gains 0.006, and the termCount of each goes up by one.
     */
    protected void buildLangUnits(Map<String, LangUnit> langUnitMap,
                                  double frequency,
                                  List<Pair<String, Double>> list) {
        for (Pair<String, Double> pair : list) {
            LangUnit langUnit = langUnitMap.get(pair.getKey());
            if (langUnit == null) {
                langUnit = new LangUnit(pair.getKey());
                langUnitMap.put(pair.getKey(), langUnit);
            }
            langUnit.add(pair.getValue() * frequency);
        }
    }

    /**
     * Counts how often each valid token occurs. Rejected tokens are skipped here but are still
     * part of the total used in calcTermFrequency.
     */
    protected Map<String, IntWrapper> termCount(List<TextToken> tokens) {
        Map<String, IntWrapper> termCountMap = new HashMap<>();
        for (TextToken token : tokens) {
            IntWrapper intWrapper = termCountMap.get(token.getToken());
            if (!langTermProfile.isValidate(token)) {
                continue;
            }
            if (intWrapper == null) {
                intWrapper = new IntWrapper(0);
                termCountMap.put(token.getToken(), intWrapper);
            }
            intWrapper.setValue(intWrapper.getValue() + 1);
        }
        return termCountMap;
    }

    protected Map<String, Double> calcTermFrequency(int totalCount,
                                                    Map<String, IntWrapper> termCountMap) {
        Map<String, Double> termFrequencyMap = new HashMap<>();
        for (Map.Entry<String, IntWrapper> entry : termCountMap.entrySet()) {
            double frequency = 1.0D * entry.getValue().getValue() / totalCount;
            termFrequencyMap.put(entry.getKey(), frequency);
        }
        return termFrequencyMap;
    }

    /**
     * Per-language tally: termCount is the number of distinct input terms whose profile list names
     * this language, and probility is the sum of their weighted values.
     */
    protected class LangUnit {
        protected String lang;
        protected int termCount = 0;
        protected double probility;

        public LangUnit(String lang) {
            this.lang = lang;
        }

        public void add(double probility) {
            this.probility += probility;
            this.termCount++;
        }
    }
}
