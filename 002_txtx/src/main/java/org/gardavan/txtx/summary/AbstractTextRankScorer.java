/*
 * Runs TextRank over sentences. A subclass fills weightMatrix with pairwise similarities,
 * sentencesWeightSum with each row's total excluding the diagonal, and sentencesWeight with
 * starting scores. The constructor then iterates the scores and orders the sentences, so the
 * ranking is fixed once construction ends.
 */
package org.gardavan.txtx.summary;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.gardavan.txtx.term.TokenizedText;

public abstract class AbstractTextRankScorer implements TextRankScorer {
	static final double d = 0.85;
	static final int maxIter = 200;
	static final double minDiff = 0.001;
	protected double[][] weightMatrix;
	protected double[] sentencesWeightSum;
	protected double[] sentencesWeight;
	protected List<TokenizedText> rankSentences;

	public AbstractTextRankScorer(List<TokenizedText> termSentences) {
		int size = termSentences.size();
		weightMatrix = new double[size][size];
		sentencesWeightSum = new double[size];
		sentencesWeight = new double[size];
		// initialize runs before subclass constructor bodies and field initializers, so a subclass
		// field given an initializer would overwrite what initialize stored.
		initialize(termSentences);
		// 计算rank
		calcRank();
		assembleRankSentences(termSentences);
	}

	protected abstract void initialize(List<TokenizedText> termSentences);

	/**
	 * Each round computes every score from the previous round's scores as 0.15 plus 0.85 times the
	 * sum, over the other sentences j, of w[j][i]/rowSum[j]*score[j], skipping rows that sum to
	 * zero. Two sentences with weight 0.5 each way stay at 1.0 and stop after one round.
	 */
	protected void calcRank() {
		for (int t = 0; t < maxIter; t++) {
			double[] v = new double[sentencesWeightSum.length];
			double maxDiff = 0;
			for (int i = 0; i < sentencesWeightSum.length; i++) {
				v[i] = 1 - d;
				for (int j = 0; j < sentencesWeightSum.length; j++) {
					if (j == i) {
						continue;
					}
					if (sentencesWeightSum[j] != 0.0) {
						v[i] += (d * weightMatrix[j][i] / sentencesWeightSum[j] * sentencesWeight[j]);
					}
				}
				double diff = Math.abs(v[i] - sentencesWeight[i]);
				if (diff > maxDiff) {
					maxDiff = diff;
				}
			}
			sentencesWeight = v;
			// 如果差异足够小，结束
			if (maxDiff <= minDiff) {
				break;
			}
		}
	}

	/**
	 * Scores key a TreeMap in ascending order, and equal scores share a list in input order. After
	 * the reversal, scores 1.2, 0.8, 1.2 give the order s2, s0, s1.
	 */
	protected void assembleRankSentences(List<TokenizedText> termSentences) {
		int i = 0;
		Map<Double, List<TokenizedText>> sortMap = new TreeMap<Double, List<TokenizedText>>();
		for (TokenizedText tokenizedText : termSentences) {
			List<TokenizedText> list = sortMap.get(sentencesWeight[i]);
			if (list == null) {
				list = new LinkedList<TokenizedText>();
				sortMap.put(sentencesWeight[i], list);
			}
			list.add(tokenizedText);
			i++;
		}
		buildRankSentences(sortMap);
	}

	protected void buildRankSentences(Map<Double, List<TokenizedText>> sortMap) {
		rankSentences = new LinkedList<TokenizedText>();
		for (List<TokenizedText> sentences : sortMap.values()) {
			rankSentences.addAll(sentences);
		}
		Collections.reverse(rankSentences);
	}

	@Override
	public List<TokenizedText> getSentencesByRank() {
		return rankSentences;
	}
}
