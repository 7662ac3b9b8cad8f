/*
 * Base for summary extractors: text no longer than the limit is returned whole. Longer text is
 * split into sentences, each given the slice of term entities that falls inside it, and the
 * sentences go to the list-based extractSummary that subclasses supply.
 */
package org.gardavan.txtx.summary;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.gardavan.datax.parser.TextToken;
import org.gardavan.txtx.term.TermEntity;
import org.gardavan.txtx.term.TokenizedText;
import org.gardavan.txtx.text.TextStructExtractor;

public abstract class AbstractSummaryExtractor implements SummaryExtractor {

	@Override
	public String extractSummary(TokenizedText tokenizedText, int maxSummaryLength) {
		Validate.isTrue(maxSummaryLength > 1, "maxSummaryLength is invalid!");
		if (tokenizedText.getText().length() <= maxSummaryLength) {
			return tokenizedText.getText();
		}
		List<TokenizedText> sentences = extractSentences(tokenizedText);
		return extractSummary(sentences, maxSummaryLength);
	}

	/**
	 * The running offset is an index into the entity array, not a character position, so each
	 * sentence resumes where the previous one stopped; this needs the entities sorted by offset.
	 * Entity offsets stay relative to the whole text.
	 */
	protected List<TokenizedText> extractSentences(TokenizedText tokenizedText) {
		List<TextToken> textTokens = TextStructExtractor.extractSentences(tokenizedText.getText(), true);
		int offset = 0;
		List<TokenizedText> tokenizedTexts = new LinkedList<TokenizedText>();
		for (TextToken textToken : textTokens) {
			TermEntity[] termEntities = extractTerms(tokenizedText.getTermEntities(), offset, textToken.getOffset()
					+ textToken.getToken().length());
			offset += termEntities.length;
			TokenizedText sentence = new TokenizedText();
			sentence.setText(textToken.getToken());
			sentence.setTermEntities(termEntities);
			tokenizedTexts.add(sentence);
		}
		return tokenizedTexts;
	}

	/**
	 * Takes entities from index offset up to the first one starting at or after endPos. With
	 * starts 0, 3 and 7 and an endPos of 5, it returns the first two.
	 */
	protected TermEntity[] extractTerms(TermEntity[] termEntities, int offset, int endPos) {
		List<TermEntity> entities = new LinkedList<TermEntity>();
		for (int i = offset; i < termEntities.length; i++) {
			TermEntity termEntity = termEntities[i];
			if (termEntity.getOffset() >= endPos) {
				break;
			} else {
				entities.add(termEntity);
			}
		}
		return entities.toArray(new TermEntity[entities.size()]);
	}

}
