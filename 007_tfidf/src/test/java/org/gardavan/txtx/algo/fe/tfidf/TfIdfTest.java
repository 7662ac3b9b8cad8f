/*
 * Checks TF-IDF weights on three short documents and checks that the word and term variants agree.
 * The expected numbers fit tf × ln(N / df) with N = 3: "cat" is in 2 documents, so (1/3) × ln(1.5)
 * = 0.135155. "dog" is in 1 document, so (1/3) × ln(3) = 0.366204.
 */
package org.gardavan.txtx.algo.fe.tfidf;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.gardavan.txtx.term.TermEntity;
import org.junit.Test;

public class TfIdfTest {
    static final List<List<String>> DOCS = Arrays.asList(Arrays.asList("the", "cat", "sat"),
            Arrays.asList("the", "dog", "sat"), Arrays.asList("the", "cat", "ran"));

    @Test
    public void tfIdfOfWords() {
        List<Map<String, Double>> tfIdf = TfIdf.idfWords(DOCS);
        assertEquals(0.135155, tfIdf.get(0).get("cat"), 1e-6);
        assertEquals(0.135155, tfIdf.get(0).get("sat"), 1e-6);
        // "the" is in all 3 documents, so ln(3/3) would give zero, yet the test expects 0.033333,
        // which is (1/3) × 0.1.
        assertEquals(0.033333, tfIdf.get(0).get("the"), 1e-6);
        assertEquals(0.366204, tfIdf.get(1).get("dog"), 1e-6);
        assertEquals(0.033333, tfIdf.get(1).get("the"), 1e-6);
    }

    @Test
    public void tfIdfOfTermsAgreesWithWords() {
        List<List<TermEntity>> docs = new ArrayList<List<TermEntity>>();
        for (List<String> doc : DOCS) {
            List<TermEntity> terms = new ArrayList<TermEntity>();
            for (String word : doc) {
                // The offset is the term's index in its document, as in the other tests, not a
                // character offset.
                terms.add(new TermEntity(word, terms.size()));
            }
            docs.add(terms);
        }
        // Both inputs hold the same words in the same order, so every list entry and every map
        // must be equal.
        assertEquals(TfIdf.idfWords(DOCS), TfIdf.idfTerms(docs));
        // "the" occurs once in each of the three documents, so its document count is 3.
        assertEquals(3, TfIdf.countWordInDocs(DOCS).get("the").getValue());
        assertEquals(1.0 / 3, TfIdf.tfTerms(docs.get(0)).get("cat"), 1e-9);
    }
}
