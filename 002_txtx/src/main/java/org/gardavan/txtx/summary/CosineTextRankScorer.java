/*
 * Scores each sentence pair with CosineDistance.cos over their term-count vectors. The diagonal is
 * set to 1.0 but left out of the row sums, and every sentence starts at score 1.0.
 */
package org.gardavan.txtx.summary;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.gardavan.algox.dist.CosineDistance;
import org.gardavan.base.lang.IntWrapper;
import org.gardavan.txtx.term.TermEntity;
import org.gardavan.txtx.term.TokenizedText;

public class CosineTextRankScorer extends AbstractTextRankScorer {
	protected Map<String, IntWrapper>[] stf;

	public CosineTextRankScorer(List<TokenizedText> termSentences) {
		super(termSentences);
	}

	@Override
	protected void initialize(List<TokenizedText> termSentences) {
		initializeTf(termSentences);
		initializeWeightMatrix();
	}

	protected void initializeTf(List<TokenizedText> termSentences) {
		stf = new Map[termSentences.size()];
		int i = 0;
		for (TokenizedText sentence : termSentences) {
			stf[i++] = calcTf(sentence.getTermEntities());
		}
	}

	/**
	 * Counts each term's occurrences, so "a b a" gives a:2 and b:1.
	 */
	protected Map<String, IntWrapper> calcTf(TermEntity[] termSentence) {
		Map<String, IntWrapper> tf = new TreeMap<String, IntWrapper>();
		for (TermEntity termEntity : termSentence) {
			IntWrapper intWrapper = tf.get(termEntity.getTerm());
			if (intWrapper == null) {
				intWrapper = new IntWrapper(0);
				tf.put(termEntity.getTerm(), intWrapper);
			}
			intWrapper.setValue(intWrapper.getValue() + 1);
		}
		return tf;
	}

	protected void initializeWeightMatrix() {
		for (int i = 0; i < stf.length; i++) {
			for (int j = 0; j < stf.length; j++) {
				if (i == j) {
					weightMatrix[i][j] = 1.0;
				} else {
					weightMatrix[i][j] = calcSim(stf[i], stf[j]);
					// The sums build on the zero-filled array from the superclass constructor, so
					// this method runs once per instance.
					sentencesWeightSum[i] += weightMatrix[i][j];
				}
			}
			sentencesWeight[i] = 1.0;
		}
	}

	/**
	 * Both vectors come from the same unchanged set, so they list terms in the same order. For
	 * example, {a:2,b:1} and {a:1,c:1} become [2,1,0] and [1,0,1] in a, b, c order.
	 */
	protected double calcSim(Map<String, IntWrapper> tf1, Map<String, IntWrapper> tf2) {
		Set<String> termSet = buildTermSet(tf1, tf2);
		int[] v1 = buildVector(tf1, termSet);
		int[] v2 = buildVector(tf2, termSet);
		return CosineDistance.cos(v1, v2);
	}

	protected Set<String> buildTermSet(Map<String, IntWrapper> tf1, Map<String, IntWrapper> tf2) {
		Set<String> allTerms = new HashSet<String>(tf1.keySet());
		for (String term : tf2.keySet()) {
			allTerms.add(term);
		}
		return allTerms;
	}

	/**
	 * Positions follow the set's iteration order, and a term missing from this sentence gets 0.
	 */
	protected int[] buildVector(Map<String, IntWrapper> tf, Set<String> termSet) {
		int[] v = new int[termSet.size()];
		int i = 0;
		for (String term : termSet) {
			IntWrapper intWrapper = tf.get(term);
			if (intWrapper == null) {
				v[i++] = 0;
			} else {
				v[i++] = intWrapper.getValue();
			}
		}
		return v;
	}
}
