/*
 * Summarises either a whole tokenized text or a list of its tokenized sentences, each call bounded
 * by a length limit.
 */
package org.gardavan.txtx.summary;

import java.util.List;

import org.gardavan.txtx.term.TokenizedText;

public interface SummaryExtractor
{

    String extractSummary(TokenizedText tokenizedText,
            int maxSummaryLength);

    String extractSummary(List<TokenizedText> termSentences,
            int maxSummaryLength);

}
