/*
 * Trains a naive Bayes document classifier on one sport document and one tech document, then
 * checks predictions through both the word-list and the term-list entry points. It writes the
 * model to a byte stream and checks that a copy loaded from those bytes predicts the same. A
 * second test expects a stream too short to hold a model to be rejected with
 * IllegalArgumentException.
 */
package org.gardavan.txtx.algo.cls.nb;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.gardavan.txtx.term.TermEntity;
import org.junit.Test;

public class NativeBayesDocTrainerTest {

    /**
     * Each term's offset is its index in the list, not a character position, so "java" in
     * terms("code", "java") sits at 1.
     */
    private static List<TermEntity> terms(String... words) {
        List<TermEntity> terms = new ArrayList<TermEntity>();
        for (int i = 0; i < words.length; i++) {
            terms.add(new TermEntity(words[i], i));
        }
        return terms;
    }

    @Test
    public void trainsPredictsAndSurvivesStoreAndLoad() throws Exception {
        NativeBayesDocTrainer trainer = new NativeBayesDocTrainer();
        // The two classes are fed through different methods, one as plain words and one as
        // TermEntity lists, so training covers both input paths.
        trainer.addWordDocument("sport", Arrays.asList("ball", "goal", "team", "goal"));
        trainer.addTermDocument("tech", terms("code", "java", "team", "bug"));
        NativeBayesDocModel model = trainer.train();
        assertEquals("sport", model.predictWordDocument(Arrays.asList("goal", "ball")));
        assertEquals("tech", model.predictTermDocument(terms("java", "team", "x")));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.store(out);
        NativeBayesDocModel loaded = new NativeBayesDocModel();
        loaded.load(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("sport", loaded.predictWordDocument(Arrays.asList("goal", "ball")));
        // The tech text is passed as words here, not as terms, so a loaded model must give the
        // same answer whichever method it is queried through.
        assertEquals("tech", loaded.predictWordDocument(Arrays.asList("java", "team", "x")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aTruncatedModelIsRejected() throws Exception {
        // The stream holds only three bytes, and the test expects IllegalArgumentException here
        // rather than an IOException.
        new NativeBayesDocModel().load(new ByteArrayInputStream(new byte[3]));
    }
}
