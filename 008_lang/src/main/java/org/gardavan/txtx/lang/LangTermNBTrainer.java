/*
 * Builds a NativeBayesDocModel from a folder tree in which each subfolder is named for a language
 * and holds UTF-8 text files as that language's documents. Each file is read up to a byte limit,
 * lowercased, tokenized and filtered to short letter terms. The result is added to the trainer
 * under its language. train then fits the model, which saveModel writes out, so train must run
 * before saveModel.
 */
package org.gardavan.txtx.lang;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.gardavan.datax.parser.BizTokenParser;
import org.gardavan.datax.parser.TextToken;
import org.gardavan.datax.parser.biz.NumberDotExtractor;
import org.gardavan.datax.parser.biz.PercentExtractor;
import org.gardavan.datax.parser.biz.UrlExtractor;
import org.gardavan.txtx.algo.cls.nb.NativeBayesDocModel;
import org.gardavan.txtx.algo.cls.nb.NativeBayesDocTrainer;
import org.gardavan.util.io.PathUtils;

public class LangTermNBTrainer {

    /**
     * Upper bound on bytes taken from one file, 1 MiB by default; text past it is not used.
     */
    protected int maxBufferSize = 1024 * 1024;
    protected NativeBayesDocTrainer modelTrainer = new NativeBayesDocTrainer();
    protected NativeBayesDocModel langModel;
    protected BizTokenParser tokenParser = new BizTokenParser();
    protected int minTermLength;
    protected int maxTermLength;

    public LangTermNBTrainer() {
        tokenParser.addIntegerExtractor(new NumberDotExtractor());

        PercentExtractor percentExtractor = new PercentExtractor();
        tokenParser.addSymbolExtractor(percentExtractor.getSymbols(), percentExtractor);

        UrlExtractor urlExtractor = new UrlExtractor();
        tokenParser.addSymbolExtractor(urlExtractor.getSymbols(), urlExtractor);
        // Default minimum term frequency forwarded to the underlying trainer; setMinTermFrequency
        // overrides it.
        modelTrainer.setMinTermFrequency(0.001);
        
        minTermLength = 1;
        // Defaults 1 and 4 match the bounds LangTermNBRecognizer filters with and LangDetector
        // passes in.
        maxTermLength = 4;
        tokenParser.setMinTermLength(minTermLength);
    }

    public LangTermNBTrainer(int minTermLength, int maxTermLength) {
        tokenParser.addIntegerExtractor(new NumberDotExtractor());

        PercentExtractor percentExtractor = new PercentExtractor();
        tokenParser.addSymbolExtractor(percentExtractor.getSymbols(), percentExtractor);

        UrlExtractor urlExtractor = new UrlExtractor();
        tokenParser.addSymbolExtractor(urlExtractor.getSymbols(), urlExtractor);
        modelTrainer.setMinTermFrequency(0.001);
        
        // Only the minimum reaches the parser; the maximum is applied in isValidate.
        tokenParser.setMinTermLength(minTermLength);
        this.minTermLength = minTermLength;
        this.maxTermLength = maxTermLength;
    }

    public void train(String dirPath) {
        File dir = new File(dirPath);
        String lang;
        String path;
        // Each subdirectory name becomes the language label; plain files at the top level are
        // skipped.
        for (File file : dir.listFiles()) {
            if (!file.isDirectory()) {
                continue;
            }

            lang = file.getName();
            path = PathUtils.applyRelativePath(dirPath, lang);
            readAllDocuments(lang, path);
        }

        // Fits the model after every language folder has been read.
        langModel = modelTrainer.train();
    }
    
    public void train(String dirPath, String[] languages){
        // Validate.notEmpty throws on a null or empty path or array before any reading starts.
        Validate.notEmpty(dirPath, "dirPath is empty!");
        Validate.notEmpty(languages, "languages is empty!");
        
        String path;
        for(int i=0; i<languages.length; i++){
            // Here only the listed languages are read, each from the subfolder named after it.
            path = PathUtils.applyRelativePath(dirPath, languages[i]);
            readAllDocuments(languages[i], path);
        }

        langModel = modelTrainer.train();
    }

    protected void readAllDocuments(String lang, String dirPath) {
        File dir = new File(dirPath);

        for (File file : dir.listFiles()) {
            // Only regular files are documents; nested folders are not descended into.
            if (!file.isFile()) {
                continue;
            }

            String text = readFile(file.getPath());
            // A file that failed to read gives null; its error is printed and it is skipped.
            if (text == null) {
                continue;
            }
            // Lowercased so casing does not split term counts.
            text = text.toLowerCase();

            List<TextToken> tokens = tokenParser.parse(text);
            List<String> words = new ArrayList<String>(tokens.size());
            for (TextToken token : tokens) {
                if (isValidate(token)) {
                    words.add(token.getToken());
                }
            }

            // One document per file, labelled with the folder's language.
            modelTrainer.addWordDocument(lang, words);
        }
    }

    public boolean isValidate(TextToken textToken) {
        String token = textToken.getToken();

        // With the default bounds, tokens of 1 to 4 characters pass; a five-letter word is
        // dropped.
        if(token.length() < minTermLength || token.length() > maxTermLength){
            return false;
        }
        
        // every char must be a letter or a non-spacing, enclosing or combining mark
        for (int i = 0; i < token.length(); i++) {
            char ch = token.charAt(i);
            int type = Character.getType(ch);
            if (!Character.isLetter(ch) && (type < Character.NON_SPACING_MARK || type > Character.COMBINING_SPACING_MARK)) {
                return false;
            }
        }

        return true;
    }

    protected String readFile(String fileName) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            // A single read call takes at most maxBufferSize bytes, so a longer file contributes
            // only its beginning.
            byte[] buffer = new byte[maxBufferSize];
            // read() returns -1 for an empty file
            int length = Math.max(fis.read(buffer), 0);
            byte[] trimmed = new byte[length];
            System.arraycopy(buffer, 0, trimmed, 0, length);
            // Decoded as UTF-8 whatever the platform default.
            return new String(trimmed, "utf-8");
        } catch (Exception e) {
            // Any failure, including a missing file, is printed and reported as null.
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void saveModel(String fileName) throws IOException {
        // Writes langModel, which only train sets.
        langModel.store(new FileOutputStream(fileName));
    }

    public int getMaxBufferSize() {
        return maxBufferSize;
    }

    public void setMaxBufferSize(int maxBufferSize) {
        this.maxBufferSize = maxBufferSize;
    }

    public double getMinTermFrequency() {
        return modelTrainer.getMinTermFrequency();
    }

    public void setMinTermFrequency(double minTermFrequency) {
        modelTrainer.setMinTermFrequency(minTermFrequency);
    }
}
