/*
 * Accumulates word counts per class from labelled documents and turns them into a
 * NativeBayesDocModel. Each add call updates three structures together: the per-class word counts,
 * the per-class token total and the vocabulary across all classes. train derives the log of each
 * word's relative frequency within its class and drops words below minTermFrequency. reduceProb
 * then lowers the scores of words shared by several classes, and the default for unlisted classes
 * is set from the vocabulary size.
 */
package org.gardavan.txtx.algo.cls.nb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.gardavan.base.lang.IntWrapper;
import org.gardavan.base.lang.Pair;
import org.gardavan.lang.util.DoubleFormater;
import org.gardavan.txtx.term.TermEntity;

public class NativeBayesDocTrainer {
    /**
     * Maps each class to its word occurrence counts; its keys become the model's class set.
     */
    protected Map<String, Map<String, IntWrapper>> clazzWordsMap = new HashMap<String, Map<String, IntWrapper>>();
    /**
     * Number of tokens added per class, duplicates included; this is the denominator of each
     * word's frequency.
     */
    protected Map<String, IntWrapper> clazzWordsCount = new HashMap<String, IntWrapper>();
    /**
     * Distinct tokens over all classes.
     */
    protected Set<String> wordSet = new HashSet<String>();
    /**
     * Relative frequencies below this are dropped rather than stored; a value exactly equal to it
     * is kept.
     */
    protected double minTermFrequency = 0.0001;
    /**
     * Decimal places passed to DoubleFormater for every stored log value.
     */
    protected int precision = 6;

    public NativeBayesDocTrainer() {
    }

    /**
     * A new class gets its maps on first use, even for an empty document, which then yields a
     * class with no words.
     */
    public synchronized void addTermDocument(String clazz, List<TermEntity> document) {
        Map<String, IntWrapper> termCountMap = clazzWordsMap.get(clazz);
        if (null == termCountMap) {
            termCountMap = new HashMap<String, IntWrapper>();
            clazzWordsMap.put(clazz, termCountMap);
        }

        countTerms(termCountMap, document);

        IntWrapper termsCount = clazzWordsCount.get(clazz);
        if (null == termsCount) {
            termsCount = new IntWrapper(0);
            clazzWordsCount.put(clazz, termsCount);
        }
        termsCount.setValue(termsCount.getValue() + document.size());
    }

    public synchronized void addWordDocument(String clazz, List<String> document) {
        Map<String, IntWrapper> wordCountMap = clazzWordsMap.get(clazz);
        if (null == wordCountMap) {
            wordCountMap = new HashMap<String, IntWrapper>();
            clazzWordsMap.put(clazz, wordCountMap);
        }
        countWords(wordCountMap, document);

        IntWrapper wordsCount = clazzWordsCount.get(clazz);
        if (null == wordsCount) {
            wordsCount = new IntWrapper(0);
            clazzWordsCount.put(clazz, wordsCount);
        }
        wordsCount.setValue(wordsCount.getValue() + document.size());
    }

    protected void countTerms(Map<String, IntWrapper> termCountMap, List<TermEntity> document) {
        for (TermEntity termEntity : document) {
            IntWrapper intWrapper = termCountMap.get(termEntity.getTerm());
            if (null == intWrapper) {
                intWrapper = new IntWrapper(0);
                termCountMap.put(termEntity.getTerm(), intWrapper);
            }
            intWrapper.setValue(intWrapper.getValue() + 1);

            wordSet.add(termEntity.getTerm());
        }
    }

    protected void countWords(Map<String, IntWrapper> wordCountMap, List<String> document) {
        for (String word : document) {
            IntWrapper intWrapper = wordCountMap.get(word);
            if (null == intWrapper) {
                intWrapper = new IntWrapper(0);
                wordCountMap.put(word, intWrapper);
            }
            intWrapper.setValue(intWrapper.getValue() + 1);

            wordSet.add(word);
        }
    }

    /**
     * Unseen-term probability is log(1/V), where V is the vocabulary size over all classes, e.g.
     * V=1000 gives about -6.907755. If nothing was added, V is 0 and defaultProb becomes log(Infinity).
     */
    public NativeBayesDocModel train() {
        Map<String, List<Pair<String, Double>>> termClassesProbMap = calcProb();
        double defaultProb = Math.log(1 / (double) wordSet.size());
        defaultProb = DoubleFormater.format(defaultProb, precision);
        // keySet is a live view of clazzWordsMap, so a class added to this trainer after train
        // also appears in the returned model's class set.
        return new NativeBayesDocModel(defaultProb, clazzWordsMap.keySet(), termClassesProbMap);
    }

    protected Map<String, List<Pair<String, Double>>> calcProb() {
        Map<String, List<Pair<String, Double>>> termClassesProbMap = new HashMap<String, List<Pair<String, Double>>>();
        for (Map.Entry<String, Map<String, IntWrapper>> wordsMapEntry : clazzWordsMap.entrySet()) {
            // Every class key in clazzWordsMap also has a total in clazzWordsCount, because both
            // add methods fill both maps.
            calcProb(wordsMapEntry.getKey(), wordsMapEntry.getValue(), termClassesProbMap, clazzWordsCount.get(wordsMapEntry.getKey()));
        }

        reduceProb(termClassesProbMap);

        return termClassesProbMap;
    }

    protected void calcProb(String clazz, Map<String, IntWrapper> wordsMap, Map<String, List<Pair<String, Double>>> termClassesProbMap, IntWrapper wordsCount) {
        for (Map.Entry<String, IntWrapper> wordEntry : wordsMap.entrySet()) {
            // Example: a word seen 3 times among 20000 tokens of its class gives 0.00015, stored
            // as log(0.00015) ≈ -8.804875; seen once, it gives 0.00005 and is dropped.
            double prob = wordEntry.getValue().getValue() / (double) wordsCount.getValue();
            if (prob < minTermFrequency) {
                continue;
            }

            prob = Math.log(prob);
            prob = DoubleFormater.format(prob, precision);

            List<Pair<String, Double>> clazzProbs = termClassesProbMap.get(wordEntry.getKey());
            if (null == clazzProbs) {
                clazzProbs = new ArrayList<Pair<String, Double>>();
                termClassesProbMap.put(wordEntry.getKey(), clazzProbs);
            }

            Pair<String, Double> clazzProb = new Pair<String, Double>(clazz, prob);
            clazzProbs.add(clazzProb);
        }
    }

    /**
     * A term listed by n > 1 classes has log(1/n) added to each of its values; for example, n = 2
     * adds about -0.693147, turning -2.3 into -2.993147. Terms listed by a single class keep their
     * value.
     */
    protected void reduceProb(Map<String, List<Pair<String, Double>>> termClassesProbMap) {
        for (List<Pair<String, Double>> list : termClassesProbMap.values()) {
            if (list.size() == 1) {
                continue;
            }

            double shareProb = DoubleFormater.format(Math.log(1 / (double) list.size()), precision);
            for (Pair<String, Double> pair : list) {
                pair.setValue(pair.getValue() + shareProb);
            }
        }
    }

    public double getMinTermFrequency() {
        return minTermFrequency;
    }

    /**
     * Raising this value drops more rare words from every class at the next train.
     */
    public void setMinTermFrequency(double minTermFrequency) {
        this.minTermFrequency = minTermFrequency;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }
}
