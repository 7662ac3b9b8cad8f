/*
 * Chooses between TextRank and head-based extraction by the ratio of the requested length to the
 * text length. At or below summaryAndTextRatio, 0.4 by default, TextRank is used; otherwise the
 * head-based extractor is used. A limit of 100 on 400 characters gives 0.25 and TextRank; on 200
 * characters it gives 0.5 and the head-based extractor.
 */
package org.gardavan.txtx.summary;

import java.util.List;

import org.apache.commons.lang3.Validate;
import org.gardavan.txtx.term.TokenizedText;

public class CommonSummaryExtractor extends AbstractSummaryExtractor {
	protected HeadBasedSummaryExtractor headBasedSummaryExtractor = new HeadBasedSummaryExtractor();
	protected TextRankSummaryExtractor textRankSummaryExtractor;
	protected double summaryAndTextRatio = 0.4;

	public CommonSummaryExtractor() {
		textRankSummaryExtractor = new TextRankSummaryExtractor();
	}

	@Override
	public String extractSummary(TokenizedText tokenizedText, int maxSummaryLength) {
		Validate.isTrue(maxSummaryLength > 1, "maxSummaryLength is invalid!");
		double d = (double) maxSummaryLength / tokenizedText.getText().length();
		if (d <= summaryAndTextRatio) {
			return textRankSummaryExtractor.extractSummary(tokenizedText, maxSummaryLength);
		} else {
			return headBasedSummaryExtractor.extractSummary(tokenizedText, maxSummaryLength);
		}
	}

	@Override
	public String extractSummary(List<TokenizedText> termSentences, int maxSummaryLength) {
		double d = (double) maxSummaryLength / calcTextLength(termSentences);
		if (d <= summaryAndTextRatio) {
			return textRankSummaryExtractor.extractSummary(termSentences, maxSummaryLength);
		} else {
			return headBasedSummaryExtractor.extractSummary(termSentences, maxSummaryLength);
		}
	}

	protected int calcTextLength(List<TokenizedText> termSentences) {
		int length = 0;
		for (TokenizedText sentence : termSentences) {
			length += sentence.getText().length();
		}
		return length;
	}

	/**
	 * These settings reach only the TextRank extractor; the head-based one is left as constructed.
	 */
	public int getMaxSentenceSize() {
		return textRankSummaryExtractor.getMaxSentenceSize();
	}

	public void setMaxSentenceSize(int maxSentenceSize) {
		textRankSummaryExtractor.setMaxSentenceSize(maxSentenceSize);
	}

	public boolean isPruned() {
		return textRankSummaryExtractor.isPruned();
	}

	public void setPruned(boolean pruned) {
		textRankSummaryExtractor.setPruned(pruned);
	}

	public String getRankScorerName() {
		return textRankSummaryExtractor.getRankScorerName();
	}

	public void setRankScorerName(String rankScorerName) {
		textRankSummaryExtractor.setRankScorerName(rankScorerName);
	}

	public double getSummaryAndTextRatio() {
		return summaryAndTextRatio;
	}

	public void setSummaryAndTextRatio(double summaryAndTextRatio) {
		this.summaryAndTextRatio = summaryAndTextRatio;
	}
}
