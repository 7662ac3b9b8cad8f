/*
 * Supplies sentences in the order a scorer ranks them.
 */
package org.gardavan.txtx.summary;

import java.util.List;

import org.gardavan.txtx.term.TokenizedText;

public interface TextRankScorer
{
    List<TokenizedText> getSentencesByRank();
}
