/*
 * Splits runs of letters, digits and apostrophes that lack spaces into dictionary words, choosing
 * the split with the lowest total cost. A word's cost comes from its position in a dictionary file
 * loaded once at construction, which also fixes termMap and maxTermLen for every later split.
 * calcCosts fills, left to right, the best cost of each prefix; ninjaSplit then walks back from
 * the end, asking bestMatch for the cheapest last piece at each point, and rejoins trailing "'s"
 * and digit runs. termBreak applies this to each qualifying token and copies the rest unchanged.
 */
package org.gardavan.txtx.term;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.gardavan.base.io.DefaultResourceLoader;
import org.gardavan.base.io.Resource;
import org.gardavan.base.io.ResourceLoader;
import org.gardavan.datax.parser.CharPatternParser;
import org.gardavan.datax.parser.TextToken;

public class NinjaTermBreaker
{
    /**
     * Handed to CharPatternParser.parse in termBreak to cut the input into tokens.
     */
    protected static char[] charPattern = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789'"
            .toCharArray();
    protected Map<String, Double> termMap;
    /**
     * Longest dictionary term; bestMatch tries no suffix longer than this, which bounds the work
     * per position.
     */
    protected int maxTermLen = 0;

    public NinjaTermBreaker() throws IOException
    {
        this("classpath:wordninja_words.txt");
    }

    public NinjaTermBreaker(String dictFile) throws IOException
    {
        Validate.notEmpty(dictFile, "dictFile is empty!");

        List<String> terms = loadTerms(dictFile);

        buildTermMap(terms);
    }

    // a term's cost grows with its rank in the dictionary
    protected void buildTermMap(List<String> terms)
    {
        termMap = new HashMap<String, Double>();
        // With 1000 terms, logTermCount is about 6.908, so rank 1 costs log(6.908) ≈ 1.93 and rank
        // 2 costs log(13.82) ≈ 2.63.
        double logTermCount = Math.log(terms.size());
        int i = 1;
        for (String term : terms)
        {
            if (term.length() > maxTermLen)
            {
                maxTermLen = term.length();
            }

            // A term listed twice keeps the cost of its later, higher-ranked position.
            termMap.put(term, Math.log(i * logTermCount));
            i++;
        }
    }

    protected List<String> loadTerms(String dictFile) throws IOException
    {
        ResourceLoader resourceLoader = new DefaultResourceLoader();
        Resource resource = resourceLoader.getResource(dictFile);

        BufferedReader reader = new BufferedReader(new InputStreamReader(
                resource.getInputStream()));
        List<String> terms = new LinkedList<String>();
        try
        {
            String line, term;
            while ((line = reader.readLine()) != null)
            {
                // Each line becomes one term in file order, and that order is what buildTermMap
                // turns into cost.
                term = line.trim();
                terms.add(term);
            }
        }
        finally
        {
            // Closed in finally so a read failure still releases the stream.
            reader.close();
        }

        return terms;
    }

    /**
     * Tries every suffix of data[0, offset) up to maxTermLen long, adding the cost of the best
     * split before it; the result's length is that suffix's length. Returns null when offset is 0.
     */
    protected MatchedTerm bestMatch(String data, int offset, double[] costs)
    {
        // E.g. offset 5 and maxTermLen 3: i runs 4, 3, 2 and tries pieces of length 1, 2, 3, each
        // added to costs[i], the best cost of the text before that piece.
        int start = offset - 1;
        int end = Math.max(0, offset - maxTermLen);
        List<MatchedTerm> matchedTerms = new LinkedList<MatchedTerm>();

        String term;
        double cost;
        int k = 0;
        for (int i = start; i >= end; i--)
        {
            // Lowercased only for the lookup; the pieces ninjaSplit emits are cut from data and
            // keep their case.
            term = data.substring(offset - k - 1, offset).toLowerCase();
            cost = getTermCost(term) + costs[i];
            matchedTerms.add(new MatchedTerm(cost, ++k));
        }

        return minCost(matchedTerms);
    }

    protected double getTermCost(String term)
    {
        Double cost = termMap.get(term);
        if (cost == null)
        {
            // Unknown pieces get a huge but finite cost, so any split into known words wins while
            // sums still compare.
            return 9e99;
        }

        return cost;
    }

    protected MatchedTerm minCost(List<MatchedTerm> matchedTerms)
    {
        MatchedTerm minMatchedTerm = null;
        for (MatchedTerm matchedTerm : matchedTerms)
        {
            if (minMatchedTerm == null)
            {
                minMatchedTerm = matchedTerm;
                continue;
            }

            // Strict comparison keeps the earlier entry on ties, which in bestMatch's list is the
            // shorter piece.
            if (matchedTerm.cost < minMatchedTerm.cost)
            {
                minMatchedTerm = matchedTerm;
            }
        }

        return minMatchedTerm;
    }

    protected double[] calcCosts(String data)
    {
        // costs[0] stays 0.0 for the empty prefix; costs[i] is the best cost of the first i
        // characters, and filling in order means bestMatch only reads entries already set.
        double[] costs = new double[data.length() + 1];
        MatchedTerm matchedTerm;

        int costsLength = 1;
        for (int i = 0; i < data.length(); i++)
        {
            // Offset is at least 1 here, so bestMatch always has a piece to return.
            matchedTerm = bestMatch(data, i + 1, costs);
            costs[costsLength] = matchedTerm.cost;
            costsLength++;
        }

        return costs;
    }

    protected List<String> ninjaSplit(String data)
    {
        double[] costs = calcCosts(data);
        int offset = data.length();
        LinkedList<String> terms = new LinkedList<String>();
        MatchedTerm matchedTerm;
        String term;

        while (offset > 0)
        {
            // Recomputes the cheapest last piece ending at offset from the finished costs,
            // retracing the split calcCosts found.
            matchedTerm = bestMatch(data, offset, costs);
            if (matchedTerm == null)
            {
                offset--;
                continue;
            }

            // Last character of the piece about to be taken; terms.getLast() is the piece that
            // follows it in the text.
            char ch = data.charAt(offset - 1);
            if (ch != '\'' && terms.size() > 0)
            {
                term = terms.getLast();

                // keep "'s" and runs of digits attached to the preceding part
                if (term.equals("'s")
                        || (Character.isDigit(ch)
                                && Character.isDigit(term.charAt(0))))
                {
                    terms.removeLast();
                    terms.add(String.format("%s%s",
                            data.substring(offset - matchedTerm.length, offset), term));
                    offset -= matchedTerm.length;
                }
                else
                {
                    terms.add(data.substring(offset - matchedTerm.length, offset));
                    offset -= matchedTerm.length;
                }
            }
            else
            {
                terms.add(data.substring(offset - matchedTerm.length, offset));
                offset -= matchedTerm.length;
            }
        }

        // Pieces were collected from the end backwards; reversing restores text order.
        Collections.reverse(terms);
        return terms;
    }

    public String termBreak(String data)
    {
        Validate.notEmpty(data, "data is empty!");

        List<TextToken> textTokens = CharPatternParser.parse(data, charPattern);
        StringBuilder sbud = new StringBuilder();
        List<String> terms;
        int i;
        for (TextToken token : textTokens)
        {
            // Only tokens whose subtype is "true" are split, their pieces joined by single spaces;
            // other tokens are appended untouched, with nothing inserted between tokens.
            if (token.getTokenType().getSubType().equals("true"))
            {
                terms = ninjaSplit(token.getToken());
                i = 0;
                for (String term : terms)
                {
                    if (i != 0)
                    {
                        sbud.append(' ');
                    }

                    sbud.append(term);
                    i++;
                }
            }
            else
            {
                sbud.append(token.getToken());
            }
        }

        return sbud.toString();
    }

    /**
     * Best total cost of the prefix ending with this piece, and the piece's length in characters.
     */
    protected class MatchedTerm
    {
        protected double cost;
        protected int length;

        public MatchedTerm(double cost, int length)
        {
            this.cost = cost;
            this.length = length;
        }
    }
}
