/*
 * Scores a tokenized document against a set of classes using per-term log probabilities held in a
 * trie, and returns the best-scoring class. Both predict methods first reduce the document to term
 * counts. calcClassesProb then weights each known term's per-class log probability by its share of
 * the document and sums these per class, charging defaultProb to classes a term does not list.
 * predict picks the class with the highest sum. The model is stored as an 8-byte defaultProb
 * followed by the trie, whose values the inner serializer writes and reads; on load, that
 * serializer also rebuilds classSet from the class names it decodes.
 */
package org.gardavan.txtx.algo.cls.nb;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.gardavan.algox.trie.acda.AcdaTrie;
import org.gardavan.algox.trie.acda.AcdaTrieBuilder;
import org.gardavan.base.interfaces.ObjectSerializer;
import org.gardavan.base.interfaces.Persistable;
import org.gardavan.base.lang.DoubleWrapper;
import org.gardavan.base.lang.IntWrapper;
import org.gardavan.base.lang.Pair;
import org.gardavan.lang.util.BytesConvertor;
import org.gardavan.lang.util.BytesOffset;
import org.gardavan.txtx.term.TermEntity;

public class NativeBayesDocModel implements Persistable {
    /**
     * Log probability charged to a class when a known term has no entry for it; the trainer sets
     * it to log(1/vocabulary size).
     */
    protected double defaultProb;
    /**
     * Classes scored on every prediction; buildClassesProb gives each one a starting sum of 0.
     */
    protected Set<String> classSet = new HashSet<String>();
    /**
     * Maps a term to (class, log probability) pairs for the classes that list it.
     */
    protected AcdaTrie<List<Pair<String, Double>>> acdaTrie;

    /**
     * Leaves acdaTrie null and classSet empty, so load must run before any prediction.
     */
    public NativeBayesDocModel() {
    }

    /**
     * Requires a non-empty class set; the map is handed to the trie builder keyed by term.
     */
    public NativeBayesDocModel(double defaultProb, Set<String> classSet, Map<String, List<Pair<String, Double>>> termClassesProbMap) {
        Validate.notEmpty(classSet, "classSet is empty!");

        this.defaultProb = defaultProb;
        this.classSet = classSet;
        AcdaTrieBuilder<List<Pair<String, Double>>> trieBuilder = new AcdaTrieBuilder<List<Pair<String, Double>>>();
        this.acdaTrie = trieBuilder.build(termClassesProbMap);
    }

    public String predictTermDocument(List<TermEntity> document) {
        Map<String, IntWrapper> termCountMap = countTerms(document);
        Map<String, DoubleWrapper> classesProb = calcClassesProb(termCountMap, document.size());
        return predict(classesProb);
    }

    public String predictWordDocument(List<String> document) {
        Map<String, IntWrapper> wordCountMap = countWords(document);
        Map<String, DoubleWrapper> classesProb = calcClassesProb(wordCountMap, document.size());
        return predict(classesProb);
    }

    /**
     * Two entities with the same term string add to one counter.
     */
    protected Map<String, IntWrapper> countTerms(List<TermEntity> document) {
        Map<String, IntWrapper> termCountMap = new HashMap<String, IntWrapper>();
        for (TermEntity termEntity : document) {
            IntWrapper intWrapper = termCountMap.get(termEntity.getTerm());
            if (null == intWrapper) {
                intWrapper = new IntWrapper(0);
                termCountMap.put(termEntity.getTerm(), intWrapper);
            }
            intWrapper.setValue(intWrapper.getValue() + 1);
        }

        return termCountMap;
    }

    protected Map<String, IntWrapper> countWords(List<String> document) {
        Map<String, IntWrapper> wordCountMap = new HashMap<String, IntWrapper>();
        for (String word : document) {
            IntWrapper intWrapper = wordCountMap.get(word);
            if (null == intWrapper) {
                intWrapper = new IntWrapper(0);
                wordCountMap.put(word, intWrapper);
            }
            intWrapper.setValue(intWrapper.getValue() + 1);
        }

        return wordCountMap;
    }

    /**
     * Example: in a 4-token document with term a twice, a gets weight 2/4 = 0.5; if the trie holds
     * a -> [(x, -1.2)], class x gains -0.6 and every other class gains 0.5 * defaultProb. An empty
     * document leaves termCountMap empty, so there is no division by zero and all classes stay at
     * 0.
     */
    protected Map<String, DoubleWrapper> calcClassesProb(Map<String, IntWrapper> termCountMap, int totalCount) {
        Map<String, DoubleWrapper> classesProb = buildClassesProb();
        for (Map.Entry<String, IntWrapper> entry : termCountMap.entrySet()) {
            // Terms absent from the trie are skipped rather than charged defaultProb, so they
            // shift no class relative to another.
            List<Pair<String, Double>> pairs = acdaTrie.get(entry.getKey());
            if (null == pairs) {
                continue;
            }

            calcClassesProb(classesProb, pairs, entry.getValue().getValue() / (double) totalCount);
        }

        return classesProb;
    }

    protected Map<String, DoubleWrapper> buildClassesProb() {
        Map<String, DoubleWrapper> classesProb = new HashMap<String, DoubleWrapper>();
        for (String clazz : classSet) {
            classesProb.put(clazz, new DoubleWrapper(0));
        }

        return classesProb;
    }

    /**
     * Walks every class, not only the term's pairs, so each class gets exactly one addition per
     * known term; the first pair whose name matches is used.
     */
    protected void calcClassesProb(Map<String, DoubleWrapper> classesProb, List<Pair<String, Double>> termClassesProb, double weight) {
        for (Map.Entry<String, DoubleWrapper> entry : classesProb.entrySet()) {
            boolean match = false;
            for (Pair<String, Double> pair : termClassesProb) {
                if (entry.getKey().equals(pair.getKey())) {
                    entry.getValue().setValue(entry.getValue().getValue() + pair.getValue() * weight);
                    match = true;
                    break;
                }
            }

            if (!match) {
                entry.getValue().setValue(entry.getValue().getValue() + defaultProb * weight);
            }
        }
    }

    /**
     * Returns the class with the largest sum; because the comparison is strict, a tie goes to
     * whichever class comes first in HashMap order, and an empty map yields null.
     */
    protected String predict(Map<String, DoubleWrapper> classesProb) {
        // log probabilities are never positive, so the first entry always initializes the maximum
        double maxProb = 1;
        String clazz = null;
        for (Map.Entry<String, DoubleWrapper> entry : classesProb.entrySet()) {
            if (maxProb > 0) {
                maxProb = entry.getValue().getValue();
                clazz = entry.getKey();
            } else {
                if (maxProb < entry.getValue().getValue()) {
                    maxProb = entry.getValue().getValue();
                    clazz = entry.getKey();
                }
            }
        }

        return clazz;
    }

    @Override
    public void load(InputStream inputStream) throws IOException {
        // The stream starts with defaultProb as 8 bytes, the first thing store writes.
        byte[] bytes = new byte[8];
        int read = inputStream.read(bytes);
        if (read < 8) {
            throw new IllegalArgumentException("Invalid model format!");
        }

        defaultProb = BytesConvertor.bytes2Double(bytes, 0);
        // The serializer passed here adds each class name it decodes to classSet, which is how a
        // loaded model regains its classes, since store writes no separate class list; a class
        // listed under no term is not restored.
        this.acdaTrie = AcdaTrie.load(inputStream, new TermClassesProbSerializer());
    }

    @Override
    public void store(OutputStream outputStream) throws IOException {
        // Write order must match the read order in load.
        outputStream.write(BytesConvertor.double2Bytes(defaultProb));
        acdaTrie.save(outputStream, new TermClassesProbSerializer());
    }

    /**
     * Non-static so deserialize can add to the enclosing model's classSet. Each value is laid out
     * as a 4-byte pair count, then, for each pair, the class name as written by string2Bytes
     * followed by its 8-byte double.
     */
    protected class TermClassesProbSerializer implements ObjectSerializer<List<Pair<String, Double>>> {
        @Override
        public byte[] serialize(List<Pair<String, Double>> o) {
            byte[] data = new byte[calcSize(o)];
            int offset = 0;
            BytesConvertor.int2Bytes(o.size(), data, offset);
            int length = 0;
            offset += 4;
            for (Pair<String, Double> pair : o) {
                try {
                    // string2Bytes returns how many bytes it wrote, which moves offset past the
                    // name.
                    length = BytesConvertor.string2Bytes(pair.getKey(), data, offset, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }

                offset += length;
                BytesConvertor.double2Bytes(pair.getValue(), data, offset);
                offset += 8;
            }

            return data;
        }

        /**
         * Reserves 4 bytes for the count and, per pair, the name's UTF-8 length plus 12. Example:
         * [(x, -1.2)] needs 4 + 1 + 12 = 17 bytes.
         */
        protected int calcSize(List<Pair<String, Double>> classesProb) {
            int size = 4;
            for (Pair<String, Double> pair : classesProb) {
                size += pair.getKey().getBytes(StandardCharsets.UTF_8).length + 12;
            }

            return size;
        }

        @Override
        public List<Pair<String, Double>> deserialize(byte[] bytes) {
            BytesOffset offset = new BytesOffset();
            // One BytesOffset is passed to every read so that the fields are consumed in the order
            // serialize wrote them.
            int size = BytesConvertor.bytes2Int(bytes, offset);
            List<Pair<String, Double>> classesProb = new ArrayList<Pair<String, Double>>(size);
            for (int i = 0; i < size; i++) {
                try {
                    String clazz = BytesConvertor.bytes2String(bytes, offset, "utf-8");
                    double prob = BytesConvertor.bytes2Double(bytes, offset);
                    classSet.add(clazz);
                    Pair<String, Double> pair = new Pair<String, Double>(clazz, prob);
                    classesProb.add(pair);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            return classesProb;
        }
    }
}
