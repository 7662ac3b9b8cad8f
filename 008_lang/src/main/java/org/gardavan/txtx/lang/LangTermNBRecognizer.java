/*
 * Predicts a language from a text's short letter tokens with a NativeBayesDocModel loaded from a
 * resource. Tokenizing mirrors LangTermNBTrainer, with the same extractors, lowercasing and token
 * filter. As a result, prediction sees terms in the same form the model was trained on.
 */
package org.gardavan.txtx.lang;

import java.io.IOException;
import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;
import java.util.List;

import org.gardavan.base.io.DefaultResourceLoader;
import org.gardavan.base.io.Resource;
import org.gardavan.base.io.ResourceLoader;
import org.gardavan.datax.parser.BizTokenParser;
import org.gardavan.datax.parser.TextToken;
import org.gardavan.datax.parser.biz.NumberDotExtractor;
import org.gardavan.datax.parser.biz.PercentExtractor;
import org.gardavan.datax.parser.biz.UrlExtractor;
import org.gardavan.txtx.algo.cls.nb.NativeBayesDocModel;
import org.gardavan.txtx.text.CharacterProfile;

public class LangTermNBRecognizer implements LangRecognizer {

    protected NativeBayesDocModel nbModel = new NativeBayesDocModel();
    protected BizTokenParser tokenParser = new BizTokenParser();
    protected int maxTermLength = 4;

    public LangTermNBRecognizer(String modelFile, int minTermLength, int maxTermLength) throws IOException {
        // These three extractors and their order match LangTermNBTrainer; changing them here alone
        // would make prediction tokens differ from training tokens.
        tokenParser.addIntegerExtractor(new NumberDotExtractor());

        PercentExtractor percentExtractor = new PercentExtractor();
        tokenParser.addSymbolExtractor(percentExtractor.getSymbols(), percentExtractor);

        UrlExtractor urlExtractor = new UrlExtractor();
        tokenParser.addSymbolExtractor(urlExtractor.getSymbols(), urlExtractor);

        ResourceLoader resourceLoader = new DefaultResourceLoader();
        Resource resource = resourceLoader.getResource(modelFile);
        nbModel.load(resource.getInputStream());
        tokenParser.setMinTermLength(minTermLength);
        this.maxTermLength = maxTermLength;
    }

    @Override
    public UnicodeBlock getUnicodeBlockFamily() {
        // Throws because this recognizer belongs to no block family; LangDetector therefore keeps
        // it in its own field, not in its block-keyed map.
        throw new UnsupportedOperationException();
    }

    @Override
    public String recognize(String text, CharacterProfile characterProfile) {
        // Lowercased as in training; the character profile argument is not used.
        text = text.toLowerCase();
        List<TextToken> tokens = tokenParser.parse(text);
        return nbModel.predictWordDocument(toWords(tokens));
    }

    protected List<String> toWords(List<TextToken> textTokens) {
        List<String> words = new ArrayList<String>();
        for (TextToken token : textTokens) {
            if (isValidate(token)){
                words.add(token.getToken());
            }
        }

        return words;
    }
    
    public boolean isValidate(TextToken textToken) {
        String token = textToken.getToken();

        // Bounds are fixed at 1 to 4 characters, whatever term lengths were passed to the
        // constructor; e.g. a five-letter word is dropped.
        if(token.length() < 1 || token.length() > 4){
            return false;
        }
        
        // every char must be a letter or a non-spacing, enclosing or combining mark
        for (int i = 0; i < token.length(); i++) {
            char ch = token.charAt(i);
            int type = Character.getType(ch);
            // E.g. "ab1" fails on the digit, while a letter followed by a combining accent passes.
            if (!Character.isLetter(ch) && (type < Character.NON_SPACING_MARK || type > Character.COMBINING_SPACING_MARK)) {
                return false;
            }
        }

        return true;
    }
}
