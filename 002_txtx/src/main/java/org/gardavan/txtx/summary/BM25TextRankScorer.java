/*
 * Scores each sentence pair by BM25, treating sentence i as the query and sentence j as the
 * document, so the weight matrix need not be symmetric. Sentence length counts the characters of
 * its terms, and idf comes from how many sentences contain each term.
 */
package org.gardavan.txtx.summary;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.gardavan.base.lang.IntWrapper;
import org.gardavan.txtx.algo.fe.tfidf.TfIdf;
import org.gardavan.txtx.term.TermEntity;
import org.gardavan.txtx.term.TokenizedText;

public class BM25TextRankScorer extends AbstractTextRankScorer {
	static final float k1 = 1.5f;
	static final float b = 0.75f;

	protected int[] sentencesSize;
	protected double savl;
	Map<String, IntWrapper>[] stf;
	Map<String, Double> idf;

	public BM25TextRankScorer(List<TokenizedText> termSentences) {
		super(termSentences);
	}

	@Override
	protected void initialize(List<TokenizedText> termSentences) {
		// Order matters: calcSim reads sentencesSize, savl, stf and idf, so these are set before
		// the matrix is built.
		initializeSavl(termSentences);
		initializeTfAndIdf(termSentences);
		initializeWeightMatrix(termSentences);
	}

	/**
	 * For terms "text" and "rank", a sentence size is 8; savl is the mean size over all sentences.
	 */
	protected void initializeSavl(List<TokenizedText> termSentences) {
		sentencesSize = new int[termSentences.size()];
		int i = 0;
		for (TokenizedText sentence : termSentences) {
			int sentenceSize = 0;
			for (TermEntity termEntity : sentence.getTermEntities()) {
				sentenceSize += termEntity.getTerm().length();
			}
			sentencesSize[i++] = sentenceSize;
			savl += sentenceSize;
		}
		savl /= termSentences.size();
	}

	protected void initializeTfAndIdf(List<TokenizedText> termSentences) {
		stf = new Map[termSentences.size()];
		Map<String, IntWrapper> df = new TreeMap<String, IntWrapper>();
		int i = 0;
		for (TokenizedText sentence : termSentences) {
			stf[i] = TfIdf.countTerms(sentence.getTermEntities());
			TfIdf.countDf(stf[i].keySet(), df);
			i++;
		}
		// 计算idf
		idf = TfIdf.idf(df, termSentences.size(), 0.1);
	}

	protected void initializeWeightMatrix(List<TokenizedText> termSentences) {
		int i = 0;
		for (TokenizedText sentence : termSentences) {
			double weightSum = 0.0;
			for (int j = 0; j < termSentences.size(); j++) {
				double sim = calcSim(sentence, j);
				weightMatrix[i][j] = sim;
				weightSum += sim;
			}
			sentencesWeightSum[i] = weightSum - weightMatrix[i][i];
			sentencesWeight[i] = 1.0;
			i++;
		}
	}

	/**
	 * Each entity adds idf*tf*(k1+1)/(tf+k1*(1-b+b*len/savl)), and repeats in the query sentence
	 * are counted again. For tf 1 at average length this is idf*2.5/2.5, which is just idf. Terms
	 * absent from sentence index add nothing.
	 */
	protected double calcSim(TokenizedText termSentence, int index) {
		double score = 0.0;
		for (TermEntity termEntity : termSentence.getTermEntities()) {
			String term = termEntity.getTerm();
			IntWrapper tf = stf[index].get(term);
			if (tf != null) {
				score += (idf.get(term) * tf.getValue() * (k1 + 1) / (tf.getValue() + k1 * (1 - b + b * sentencesSize[index] / savl)));
			}
		}
		return score;
	}
}
