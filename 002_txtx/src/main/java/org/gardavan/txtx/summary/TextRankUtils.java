/*
 * Maps a scorer name to a TextRankScorer built over the given sentences and returns its ranked
 * list; "bm25" selects BM25TextRankScorer, "cosine" selects CosineTextRankScorer, and any other
 * name, null included, raises IllegalArgumentException. Each rank call builds a new scorer, so
 * nothing carries over between calls.
 */
package org.gardavan.txtx.summary;

import java.util.List;

import org.gardavan.txtx.term.TokenizedText;

public abstract class TextRankUtils
{
    public static String BM25_MATRIX_INITIALIZER = "bm25";
    public static String COSINE_MATRIX_INITIALIZER = "cosine";

    public static List<TokenizedText> rank(String scorerName,
            List<TokenizedText> termSentences)
    {
        TextRankScorer textRankScorer = createTextRankScorer(scorerName,
                termSentences);

        return textRankScorer.getSentencesByRank();
    }

    public static TextRankScorer createTextRankScorer(String scorerName,
            List<TokenizedText> termSentences)
    {
        if (BM25_MATRIX_INITIALIZER.equals(scorerName))
        {
            return new BM25TextRankScorer(termSentences);
        }

        if (COSINE_MATRIX_INITIALIZER.equals(scorerName))
        {
            return new CosineTextRankScorer(termSentences);
        }

        throw new IllegalArgumentException("Unsupported scorer!");
    }

}
