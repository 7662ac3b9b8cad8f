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

/**
 * Naive Bayes language guess over short letter-only tokens; a model file is required at
 * construction.
 */
public class LangTermNBRecognizer implements LangRecognizer {

    protected NativeBayesDocModel nbModel = new NativeBayesDocModel();
    protected BizTokenParser tokenParser = new BizTokenParser();
    protected int maxTermLength = 4;

    public LangTermNBRecognizer(String modelFile, int minTermLength,
	    int maxTermLength) throws IOException {
	tokenParser.addIntegerExtractor(new NumberDotExtractor());
	PercentExtractor percentExtractor = new PercentExtractor();
	tokenParser.addSymbolExtractor(percentExtractor.getSymbols(),
		percentExtractor);
	UrlExtractor urlExtractor = new UrlExtractor();
	tokenParser.addSymbolExtractor(urlExtractor.getSymbols(), urlExtractor);

	ResourceLoader resourceLoader = new DefaultResourceLoader(getClass()
		.getClassLoader());
	Resource resource = resourceLoader.getResource(modelFile);
	// Throws IOException from the constructor if the model cannot be read, which the detector
	// turns into IllegalArgumentException.
	nbModel.load(resource.getInputStream());
	tokenParser.setMinTermLength(minTermLength);
	this.maxTermLength = maxTermLength;
    }

    @Override
    public UnicodeBlock getUnicodeBlockFamily() {
	// Not keyed by block; it is called directly as the term fallback, never put in the block map.
	throw new UnsupportedOperationException();
    }

    @Override
    public String recognize(String text,
	    CharacterProfile characterProfile) {
	List<TextToken> tokens = tokenParser.parse(text);
	return nbModel.predictWordDocument(toWords(tokens));
    }

    protected List<String> toWords(List<TextToken> textTokens) {
	List<String> words = new ArrayList<String>();
	for (TextToken token : textTokens) {
	    if (isValidate(token)) {
		words.add(token.getToken());
	    }
	}
	return words;
    }

    public boolean isValidate(TextToken textToken) {
	String token = textToken.getToken();
	// Length bound is fixed at 1 to 4, independent of the maxTermLength field.
	if (token.length() < 1 || token.length() > 4) {
	    return false;
	}
	for (int i = 0; i < token.length(); i++) {
	    char ch = token.charAt(i);
	    int type = Character.getType(ch);
	    // Each char must be a letter or fall in the Unicode mark categories from non-spacing
	    // through combining spacing marks, so accented letters keep their diacritics.
	    if (!Character.isLetter(token.charAt(i))
		    && (type < Character.NON_SPACING_MARK
			    || type > Character.COMBINING_SPACING_MARK)) {
		return false;
	    }
	}
	return true;
    }
}
