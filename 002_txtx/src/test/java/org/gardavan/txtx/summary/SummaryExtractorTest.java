/*
 * Tests the summary extractors on a five-sentence, 104-character text, tokenized by a local regex.
 * A summary is the chosen sentences joined without spaces and cut to the length limit.
 * CommonSummaryExtractor either ranks sentences or takes them from the head, depending on the
 * limit compared with the text length and its ratio setting. TextRankSummaryExtractor ranks,
 * HeadBasedSummaryExtractor takes the start, and TextRankUtils.rank orders sentences with a named
 * scorer.
 */
package org.gardavan.txtx.summary;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.gardavan.txtx.term.TermEntity;
import org.gardavan.txtx.term.TokenizedText;
import org.junit.Test;

public class SummaryExtractorTest {
    static final String T = "Cats chase mice. Dogs chase cats. Birds sing songs. Cats and dogs chase birds. Dogs sing songs to birds.";

    /**
     * Turns each letter run into a lowercase term, skipping the exact word "and". Adding the
     * offset keeps a sentence's term offsets relative to the whole text.
     */
    static TokenizedText tokenize(String text, int offset) {
        List<TermEntity> terms = new ArrayList<TermEntity>();
        Matcher matcher = Pattern.compile("[A-Za-z]+").matcher(text);
        while (matcher.find()) {
            if (!matcher.group().equals("and")) {
                terms.add(new TermEntity(matcher.group().toLowerCase(), offset + matcher.start()));
            }
        }
        TokenizedText tokenizedText = new TokenizedText();
        tokenizedText.setText(text);
        tokenizedText.setTermEntities(terms.toArray(new TermEntity[0]));
        return tokenizedText;
    }

    /**
     * Splits T after each full stop, trims each sentence, and tokenizes it at its position in T.
     * No sentence occurs twice, so indexOf finds the right place.
     */
    static List<TokenizedText> sentences() {
        List<TokenizedText> sentences = new ArrayList<TokenizedText>();
        Matcher matcher = Pattern.compile("[^.]+\\.").matcher(T);
        while (matcher.find()) {
            String sentence = matcher.group().trim();
            sentences.add(tokenize(sentence, T.indexOf(sentence)));
        }
        return sentences;
    }

    @Test
    public void commonSummaryExtractorPicksTextRankForShortSummaries() {
        CommonSummaryExtractor extractor = new CommonSummaryExtractor();
        // At 40 of 104 characters the sentences are ranked, so the fourth comes first and the
        // fifth is cut after 14 characters.
        assertEquals("Cats and dogs chase birds.Dogs sing song", extractor.extractSummary(tokenize(T, 0), 40));
        // At 60 characters the sentences are taken from the head in text order.
        assertEquals("Cats chase mice.Dogs chase cats.Birds sing songs.Cats and do", extractor.extractSummary(tokenize(T, 0), 60));
        // A limit above 104 returns T unchanged, with its spaces.
        assertEquals(T, extractor.extractSummary(tokenize(T, 0), 200));
        extractor.setSummaryAndTextRatio(0.1);
        // With the ratio lowered to 0.1, a 40-character limit also takes the head.
        assertEquals("Cats chase mice.Dogs chase cats.Birds si", extractor.extractSummary(tokenize(T, 0), 40));
    }

    @Test
    public void cosineScorer() {
        CommonSummaryExtractor extractor = new CommonSummaryExtractor();
        // The cosine scorer picks the second sentence after the fourth, where the default picks
        // the fifth.
        extractor.setRankScorerName("cosine");
        assertEquals("Cats and dogs chase birds.Dogs chase cat", extractor.extractSummary(tokenize(T, 0), 40));
    }

    @Test
    public void summaryFromSentences() {
        // Pre-split sentences give the same result as ranking the whole text.
        assertEquals("Cats and dogs chase birds.Dogs sing song", new TextRankSummaryExtractor().extractSummary(sentences(), 40));
    }

    @Test
    public void pruningKeepsTheSentencesWithTheCommonestTerms() {
        TextRankSummaryExtractor extractor = new TextRankSummaryExtractor();
        // With only one sentence allowed, pruning keeps the fourth sentence alone, even under a
        // 90-character limit.
        extractor.setMaxSentenceSize(1);
        assertEquals("Cats and dogs chase birds.", extractor.extractSummary(tokenize(T, 0), 90));
        // With pruning off, the same call must throw IllegalArgumentException; returning from the
        // catch block passes the test.
        extractor.setPruned(false);
        try {
            extractor.extractSummary(tokenize(T, 0), 90);
        } catch (IllegalArgumentException e) {
            return;
        }
        throw new AssertionError("no exception");
    }

    @Test
    public void headBasedSummary() {
        // The first sentence takes 16 characters, so the 20-character limit cuts the second after
        // 4.
        assertEquals("Cats chase mice.Dogs", new HeadBasedSummaryExtractor().extractSummary(tokenize(T, 0), 20));
    }

    @Test(expected = IllegalArgumentException.class)
    public void tooShortSummaryIsRejected() {
        // A limit of 1 is rejected.
        new CommonSummaryExtractor().extractSummary(tokenize(T, 0), 1);
    }

    @Test
    public void rankOrdersSentencesAndRejectsUnknownScorers() {
        // bm25 ranks the fourth sentence first.
        List<TokenizedText> ranked = TextRankUtils.rank("bm25", sentences());
        assertEquals("Cats and dogs chase birds.", ranked.get(0).getText());
        try {
            TextRankUtils.rank("xx", sentences());
        } catch (IllegalArgumentException e) {
            assertEquals("Unsupported scorer!", e.getMessage());
            return;
        }
        throw new AssertionError("no exception");
    }
}
