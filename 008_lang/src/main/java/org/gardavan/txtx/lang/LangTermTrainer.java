/*
 * Builds a LangTermProfile from sample text laid out with one directory per language. For each
 * language every file is read, lowercased and tokenized, and valid terms are counted. The counts
 * become frequencies over all tokens of that language, terms rarer than minTermFrequency are
 * dropped, and each surviving term gets a (language, frequency) pair in the profile map.
 * reduceProbility then splits the values of shared terms, and saveModel writes the JSON. Length
 * and frequency settings must be set before train.
 */
package org.gardavan.txtx.lang;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.gardavan.base.lang.IntWrapper;
import org.gardavan.base.lang.Pair;
import org.gardavan.datax.parser.BizTokenParser;
import org.gardavan.datax.parser.TextToken;
import org.gardavan.datax.parser.biz.NumberDotExtractor;
import org.gardavan.datax.parser.biz.PercentExtractor;
import org.gardavan.datax.parser.biz.UrlExtractor;
import org.gardavan.util.io.PathUtils;

public class LangTermTrainer {
    /**
     * Limit on how much of each file readFile takes in, 1,048,576 bytes by default.
     */
    protected int maxBufferSize = 1024 * 1024;
    protected LangTermProfile langTermProfile = new LangTermProfile();
    protected BizTokenParser tokenParser = new BizTokenParser();
    protected double minTermFrequency;

    /**
     * Registers the same extractors as LangTermRecognizer, so training and recognition split text
     * the same way. The 0.001 floor keeps a term only if it makes up at least one in a thousand
     * tokens.
     */
    public LangTermTrainer() {
        tokenParser.addIntegerExtractor(new NumberDotExtractor());

        PercentExtractor percentExtractor = new PercentExtractor();
        tokenParser.addSymbolExtractor(percentExtractor.getSymbols(),
                percentExtractor);

        UrlExtractor urlExtractor = new UrlExtractor();
        tokenParser.addSymbolExtractor(urlExtractor.getSymbols(),
                urlExtractor);

        minTermFrequency = 0.001D;
        tokenParser.setMinTermLength(langTermProfile.getMinTermLength());
    }

    /**
     * Every subdirectory name under dirPath is taken as a language code, and plain files are
     * ignored. This overload does not call reduceProbility.
     */
    public void train(String dirPath) {
        File dir = new File(dirPath);
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                String lang = file.getName();
                trainTermsOfLang(file.getPath(), lang);
            }
        }
    }

    /**
     * reduceProbility runs once after all languages, because its divisor, the number of languages
     * sharing a term, is only known then.
     */
    public void train(String dirPath, String[] languages) {
        Validate.notEmpty(dirPath, "dirPath is empty!");
        Validate.notEmpty(languages, "languages is empty!");
        for (int i = 0; i < languages.length; i++) {
            trainTermsOfLang(dirPath, languages[i]);
        }

        reduceProbility();
    }

    protected void trainTermsOfLang(String dirPath, String lang) {
        String path = PathUtils.applyRelativePath(dirPath, lang);
        Map<String, Double> termFrequencyMap = readAllTerms(path);
        buildLangTermProfile(lang, termFrequencyMap);
    }

    /**
     * Appends one pair per term, so a term seen in several languages ends up with several pairs,
     * in the order the languages were trained.
     */
    protected void buildLangTermProfile(String lang,
                                        Map<String, Double> termFrequencyMap) {
        Map<String, List<Pair<String, Double>>> termProbMap = langTermProfile.getTermProbMap();
        for (Map.Entry<String, Double> entry : termFrequencyMap.entrySet()) {
            List<Pair<String, Double>> pairs = termProbMap.get(entry.getKey());
            if (pairs == null) {
                pairs = new LinkedList<Pair<String, Double>>();
                termProbMap.put(entry.getKey(), pairs);
            }
            Pair<String, Double> pair = new Pair<>(lang, entry.getValue());
            pairs.add(pair);
        }
    }

    /**
     * Divides every value of a shared term by the number of languages that share it: a term with
     * en 0.02 and de 0.01 becomes 0.01 and 0.005. A term in one language keeps its value. The
     * stored pairs are changed in place.
     */
    protected void reduceProbility() {
        Map<String, List<Pair<String, Double>>> termProbMap = langTermProfile.getTermProbMap();
        for (List<Pair<String, Double>> list : termProbMap.values()) {
            if (list.size() == 1) {
                continue;
            }
            for (Pair<String, Double> pair : list) {
                pair.setValue(pair.getValue() / list.size());
            }
        }
    }

    /**
     * totalCount adds up the token counts of all files, so frequencies are per language rather
     * than per file.
     */
    protected Map<String, Double> readAllTerms(String dirPath) {
        Map<String, IntWrapper> termCountMap = new HashMap<>();
        int totalCount = 0;
        File dir = new File(dirPath);
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                String text = readFile(file.getPath());
                // A file that cannot be read gives null; its error is printed and it is skipped.
                if (text == null) {
                    continue;
                }
                totalCount += readTermCount(text, termCountMap);
            }
        }
        return calcTermFrequency(totalCount, termCountMap);
    }

    protected int readTermCount(String text,
                                Map<String, IntWrapper> termCountMap) {
        text = text.toLowerCase();
        List<TextToken> tokens = tokenParser.parse(text);
        for (TextToken token : tokens) {
            if (langTermProfile.isValidate(token)) {
                IntWrapper intWrapper = termCountMap.get(token.getToken());
                if (intWrapper == null) {
                    intWrapper = new IntWrapper(0);
                    termCountMap.put(token.getToken(), intWrapper);
                }
                intWrapper.setValue(intWrapper.getValue() + 1);
            }
        }
        // Returns every token, valid or not, so the denominator covers all tokens.
        return tokens.size();
    }

    /**
     * Example: 3 hits in 1000 tokens gives 0.003 and is kept, while 1 in 2000 gives 0.0005, below
     * 0.001, and is dropped. A value equal to the floor is kept.
     */
    protected Map<String, Double> calcTermFrequency(int totalCount,
                                                    Map<String, IntWrapper> termCountMap) {
        Map<String, Double> termFrequencyMap = new HashMap<>();
        for (Map.Entry<String, IntWrapper> entry : termCountMap.entrySet()) {
            double frequency = 1.0D * entry.getValue().getValue() / totalCount;
            if (frequency < minTermFrequency) {
                continue;
            }
            termFrequencyMap.put(entry.getKey(), frequency);
        }
        return termFrequencyMap;
    }

    /**
     * Reads with one read call into a buffer of maxBufferSize bytes, copies the bytes read and
     * decodes them as UTF-8. Any exception is printed and null is returned.
     */
    protected String readFile(String fileName) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            byte[] buffer = new byte[maxBufferSize];
            // read() returns -1 for an empty file
            int length = Math.max(fis.read(buffer), 0);
            byte[] data = new byte[length];
            System.arraycopy(buffer, 0, data, 0, length);
            return new String(data, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void saveModel(String fileName) throws IOException {
        langTermProfile.store(fileName);
    }

    public int getMaxBufferSize() {
        return maxBufferSize;
    }

    public void setMaxBufferSize(int maxBufferSize) {
        this.maxBufferSize = maxBufferSize;
    }

    public int getMinTermLength() {
        return langTermProfile.getMinTermLength();
    }

    /**
     * The token parser also uses the minimum, so both are updated.
     */
    public void setMinTermLength(int minTermLength) {
        langTermProfile.setMinTermLength(minTermLength);
        tokenParser.setMinTermLength(minTermLength);
    }

    public int getMaxTermLength() {
        return langTermProfile.getMaxTermLength();
    }

    /**
     * Only the profile changes, and longer tokens are dropped by isValidate during counting.
     */
    public void setMaxTermLength(int maxTermLength) {
        langTermProfile.setMaxTermLength(maxTermLength);
    }

    public double getMinTermFrequency() {
        return minTermFrequency;
    }

    public void setMinTermFrequency(double minTermFrequency) {
        this.minTermFrequency = minTermFrequency;
    }
}
