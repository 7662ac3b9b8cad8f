/*
 * Produces a summary by ranking sentences with a TextRankUtils scorer and then taking them in rank
 * order until a character budget is used up. extractSentences splits the raw text into sentences
 * and hands each one the slice of the text's term entities that belongs to it. Large inputs are
 * governed by maxSentenceSize and pruned together: with pruning off, extractSentences rejects
 * texts with too many sentences; with pruning on, extractSummary keeps only the maxSentenceSize
 * sentences whose terms are most frequent across the whole list, before ranking.
 */
package org.gardavan.txtx.summary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.Validate;
import org.gardavan.base.lang.IntWrapper;
import org.gardavan.datax.parser.TextToken;
import org.gardavan.txtx.term.TermEntity;
import org.gardavan.txtx.term.TokenizedText;
import org.gardavan.txtx.text.TextStructExtractor;

public class TextRankSummaryExtractor extends AbstractSummaryExtractor
{
    /**
     * Sentence cap shared by extractSentences (error when pruning is off) and extractSummary
     * (pruning when on).
     */
    protected int maxSentenceSize = 2000;
    protected boolean pruned = true;
    /**
     * Passed to TextRankUtils.rank; a name it does not recognise fails only when a summary is
     * ranked, not when set.
     */
    protected String rankScorerName;

    public TextRankSummaryExtractor()
    {
        this.rankScorerName = TextRankUtils.BM25_MATRIX_INITIALIZER;
    }

    @Override
    protected List<TokenizedText> extractSentences(TokenizedText tokenizedText)
    {
        List<TextToken> textTokens = TextStructExtractor
                .extractSentences(tokenizedText.getText(), true);
        // With pruning on, an oversized text passes through here and is cut later in
        // extractSummary.
        if (textTokens.size() > maxSentenceSize && !pruned)
        {
            throw new IllegalArgumentException(String.format(
                    "The text has more than %d sentences!", maxSentenceSize));
        }

        // Counts term entities already given to earlier sentences, so each extractTerms call
        // starts where the previous sentence's terms ended and stops at this sentence's end
        // character position.
        int offset = 0;
        List<TokenizedText> tokenizedTexts = new LinkedList<TokenizedText>();
        for (TextToken textToken : textTokens)
        {
            TermEntity[] termEntities = extractTerms(
                    tokenizedText.getTermEntities(), offset,
                    textToken.getOffset() + textToken.getToken().length());
            offset += termEntities.length;

            TokenizedText sentence = new TokenizedText();
            sentence.setText(textToken.getToken());
            sentence.setTermEntities(termEntities);
            tokenizedTexts.add(sentence);
        }

        return tokenizedTexts;
    }

    @Override
    public String extractSummary(List<TokenizedText> termSentences,
            int maxSummaryLength)
    {
        Validate.isTrue(maxSummaryLength > 1, "maxSummaryLength is invalid!");

        // Pruning runs before ranking so the scorer sees at most maxSentenceSize sentences; with
        // pruning off, a longer list is ranked whole.
        if (termSentences.size() > maxSentenceSize && pruned)
        {
            termSentences = pruneSentences(termSentences);
        }

        termSentences = TextRankUtils.rank(rankScorerName, termSentences);
        return assembleSummary(termSentences, maxSummaryLength);
    }

    /**
     * Takes sentences from the front, so the ranked order decides what survives; e.g. budget 10
     * with texts of 7 and 12 characters appends the first whole, leaves 3, then appends the first
     * 3 characters of the second and stops.
     */
    protected String assembleSummary(List<TokenizedText> termSentences,
            int maxSummaryLength)
    {
        StringBuffer sbuf = new StringBuffer();
        for (TokenizedText sentence : termSentences)
        {
            String data = null;
            if (sentence.getText().length() > maxSummaryLength)
            {
                data = sentence.getText().substring(0, maxSummaryLength);
            }
            else
            {
                data = sentence.getText();
            }

            sbuf.append(data);

            maxSummaryLength -= data.length();
            if (maxSummaryLength == 0)
            {
                break;
            }
        }

        return sbuf.toString();
    }

    protected List<TokenizedText> pruneSentences(
            List<TokenizedText> termSentences)
    {
        Map<TermEntity, IntWrapper> termEntityCountMap = calcTermEntityCount(
                termSentences);
        List<TokenizedText> sortedSentences = sortSentencesByPriority(
                termSentences, termEntityCountMap);

        List<TokenizedText> prunedSentences = new ArrayList<TokenizedText>(
                maxSentenceSize);
        int i = 0;
        for (TokenizedText termSentence : sortedSentences)
        {
            // The result follows priority order, not the text's order; ranking reorders it
            // afterwards.
            prunedSentences.add(termSentence);

            i++;
            // A list shorter than the cap is returned in full.
            if (i == maxSentenceSize)
            {
                break;
            }
        }

        return prunedSentences;
    }

    /**
     * Counts every occurrence across all sentences, repeats within one sentence included; grouping
     * relies on TermEntity equality.
     */
    protected Map<TermEntity, IntWrapper> calcTermEntityCount(
            List<TokenizedText> termSentences)
    {
        Map<TermEntity, IntWrapper> termEntityCountMap = new HashMap<TermEntity, IntWrapper>();
        IntWrapper intWrapper;

        for (TokenizedText sentence : termSentences)
        {
            for (TermEntity termEntity : sentence.getTermEntities())
            {
                intWrapper = termEntityCountMap.get(termEntity);
                if (intWrapper == null)
                {
                    intWrapper = new IntWrapper(0);
                    termEntityCountMap.put(termEntity, intWrapper);
                }

                intWrapper.setValue(intWrapper.getValue() + 1);
            }
        }

        return termEntityCountMap;
    }

    /**
     * TreeMap keeps priorities in ascending key order, and each bucket keeps its sentences in
     * input order.
     */
    protected List<TokenizedText> sortSentencesByPriority(
            List<TokenizedText> termSentences,
            Map<TermEntity, IntWrapper> termEntityCountMap)
    {
        Map<Integer, List<TokenizedText>> treeMap = new TreeMap<Integer, List<TokenizedText>>();
        List<TokenizedText> retList;

        int priority;
        for (TokenizedText termSentence : termSentences)
        {
            priority = calcSentencePriority(termSentence, termEntityCountMap);

            retList = treeMap.get(priority);
            if (retList == null)
            {
                retList = new LinkedList<TokenizedText>();
                treeMap.put(priority, retList);
            }

            retList.add(termSentence);
        }

        return sortSentences(treeMap);
    }

    /**
     * Sums the corpus-wide counts of the sentence's terms; e.g. terms a (3 occurrences overall)
     * and b (1) give priority 4.
     */
    protected int calcSentencePriority(TokenizedText termSentence,
            Map<TermEntity, IntWrapper> termEntityCountMap)
    {
        int priority = 0;
        IntWrapper intWrapper;
        for (TermEntity termEntity : termSentence.getTermEntities())
        {
            intWrapper = termEntityCountMap.get(termEntity);
            // The map was built from the same sentence list, so every lookup finds an entry.
            priority += intWrapper.getValue();
        }

        return priority;
    }

    // highest priority first
    protected List<TokenizedText> sortSentences(
            Map<Integer, List<TokenizedText>> treeMap)
    {
        List<TokenizedText> sortedSentences = new LinkedList<TokenizedText>();
        for (List<TokenizedText> prioritySentences : treeMap.values())
        {
            sortedSentences.addAll(prioritySentences);
        }

        // Ascending buckets reversed put the highest priority first; within a tie the later input
        // sentence now comes first.
        Collections.reverse(sortedSentences);

        return sortedSentences;
    }

    public int getMaxSentenceSize()
    {
        return maxSentenceSize;
    }

    public void setMaxSentenceSize(int maxSentenceSize)
    {
        this.maxSentenceSize = maxSentenceSize;
    }

    public boolean isPruned()
    {
        return pruned;
    }

    public void setPruned(boolean pruned)
    {
        this.pruned = pruned;
    }

    public String getRankScorerName()
    {
        return rankScorerName;
    }

    public void setRankScorerName(String rankScorerName)
    {
        this.rankScorerName = rankScorerName;
    }
}
