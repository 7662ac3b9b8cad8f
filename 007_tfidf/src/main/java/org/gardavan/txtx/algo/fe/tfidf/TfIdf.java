/*
 * Computes TF-IDF weights for a corpus whose documents are either lists of TermEntity, keyed by
 * getTerm(), or lists of plain strings. Each document first becomes a term-frequency map:
 * occurrences divided by the document's length. The distinct keys of each map add to one shared
 * document-frequency tally. That tally and the corpus size then give an idf map, which is
 * multiplied into every tf map in place. The returned list keeps the input document order, and the
 * counting helpers can also be called on their own.
 */
package org.gardavan.txtx.algo.fe.tfidf;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.gardavan.base.lang.IntWrapper;
import org.gardavan.txtx.term.TermEntity;

public class TfIdf {
	public static List<Map<String, Double>> idfTerms(List<List<TermEntity>> docs) {
		// A term found in every document gets an idf of 0.1 instead of zero.
		return idfTerms(docs, 0.1);
	}

	public static List<Map<String, Double>> idfTerms(
			List<List<TermEntity>> docs, double zeroDefault) {
		List<Map<String, Double>> results = new LinkedList<Map<String, Double>>();

		Map<String, IntWrapper> dfCount = new TreeMap<String, IntWrapper>();
		for (List<TermEntity> doc : docs) {
			// All tf maps must be built and tallied before idf is computed, because idf needs
			// document frequencies from the whole corpus; passing keySet counts a term once per
			// document, however often it repeats there.
			Map<String, Double> tf = tfTerms(doc);
			results.add(tf);
			countDf(tf.keySet(), dfCount);
		}

		Map<String, Double> idf = idf(dfCount, docs.size(), zeroDefault);

		// Rewrites the tf maps already stored in results, so the caller receives tf*idf values
		// rather than raw tf.
		idf(results, idf);

		return results;
	}

	public static List<Map<String, Double>> idfWords(List<List<String>> docs) {
		return idfWords(docs, 0.1);
	}

	public static List<Map<String, Double>> idfWords(List<List<String>> docs,
			double zeroDefault) {
		List<Map<String, Double>> results = new LinkedList<Map<String, Double>>();

		Map<String, IntWrapper> dfCount = new TreeMap<String, IntWrapper>();
		for (List<String> doc : docs) {
			Map<String, Double> tf = tfWords(doc);
			results.add(tf);
			countDf(tf.keySet(), dfCount);
		}

		Map<String, Double> idf = idf(dfCount, docs.size(), zeroDefault);

		idf(results, idf);

		return results;
	}

	/**
	 * Adds to dfCount in place, so repeated calls accumulate across documents.
	 */
	public static void countDf(Set<String> terms,
			Map<String, IntWrapper> dfCount) {
		for (String term : terms) {
			IntWrapper intWrapper = dfCount.get(term);
			if (intWrapper == null) {
				intWrapper = new IntWrapper(0);
				dfCount.put(term, intWrapper);
			}
			intWrapper.setValue(intWrapper.getValue() + 1);
		}
	}

	public static Map<String, Double> idf(Map<String, IntWrapper> dfCount,
			int docSize, double zeroDefault) {
		Map<String, Double> idf = new TreeMap<String, Double>();
		for (Entry<String, IntWrapper> entry : dfCount.entrySet()) {
			// Natural log of corpus size over document frequency; with 4 documents and a term in 2
			// of them this is ln 2, about 0.693. The tally is at least 1 when built by countDf, so
			// the divisor is never zero.
			double termIdf = Math.log((double) docSize / entry.getValue().getValue());
			// A term present in every document gives log(1) = 0; substituting zeroDefault keeps
			// such terms from weighing nothing.
			if (termIdf == 0) {
				termIdf = zeroDefault;
			}
			idf.put(entry.getKey(), termIdf);
		}
		return idf;
	}

	protected static void idf(List<Map<String, Double>> results,
			Map<String, Double> idf) {
		for (Map<String, Double> tf : results) {
			for (Entry<String, Double> entry : tf.entrySet()) {
				// Relies on every tf key being present in idf, which holds when both were built
				// from the same documents as in idfTerms and idfWords.
				double termIdf = idf.get(entry.getKey());
				entry.setValue(entry.getValue() * termIdf);
			}
		}
	}

	public static Map<String, Double> tfTerms(List<TermEntity> doc) {
		Map<String, Double> tf = new TreeMap<String, Double>();
		for (Entry<String, IntWrapper> entry : countTerms(doc)
				.entrySet()) {
			// A 5-token document with a term occurring twice gives 2/5 = 0.4; an empty document
			// yields an empty map, so the division never runs.
			tf.put(entry.getKey(), (double) entry.getValue().getValue()
					/ doc.size());
		}

		return tf;
	}

	public static Map<String, Double> tfWords(List<String> doc) {
		Map<String, Double> tf = new TreeMap<String, Double>();
		for (Entry<String, IntWrapper> entry : countWords(doc)
				.entrySet()) {
			tf.put(entry.getKey(), (double) entry.getValue().getValue()
					/ doc.size());
		}

		return tf;
	}

	/**
	 * Counts raw occurrences per term within one document; the array overload below does the same
	 * for TermEntity[].
	 */
	public static Map<String, IntWrapper> countTerms(List<TermEntity> doc) {
		Map<String, IntWrapper> countMap = new TreeMap<String, IntWrapper>();

		for (TermEntity termEntity : doc) {
			IntWrapper intWrapper = countMap.get(termEntity.getTerm());
			if (intWrapper == null) {
				intWrapper = new IntWrapper(0);
				countMap.put(termEntity.getTerm(), intWrapper);
			}
			intWrapper.setValue(intWrapper.getValue() + 1);
		}

		return countMap;
	}

	public static Map<String, IntWrapper> countTerms(TermEntity[] doc) {
		Map<String, IntWrapper> countMap = new TreeMap<String, IntWrapper>();

		for (TermEntity termEntity : doc) {
			IntWrapper intWrapper = countMap.get(termEntity.getTerm());
			if (intWrapper == null) {
				intWrapper = new IntWrapper(0);
				countMap.put(termEntity.getTerm(), intWrapper);
			}
			intWrapper.setValue(intWrapper.getValue() + 1);
		}

		return countMap;
	}

	public static Map<String, IntWrapper> countWords(List<String> doc) {
		Map<String, IntWrapper> countMap = new TreeMap<String, IntWrapper>();

		for (String term : doc) {
			IntWrapper intWrapper = countMap.get(term);
			if (intWrapper == null) {
				intWrapper = new IntWrapper(0);
				countMap.put(term, intWrapper);
			}
			intWrapper.setValue(intWrapper.getValue() + 1);
		}

		return countMap;
	}

	/**
	 * Totals occurrences across all documents, unlike countDf, which counts documents: a term
	 * twice in one document and once in another gives 3 here but 2 in countDf.
	 */
	public static Map<String, IntWrapper> countTermInDocs(
			List<List<TermEntity>> docs) {
		Map<String, IntWrapper> countMap = new TreeMap<String, IntWrapper>();

		for (List<TermEntity> doc : docs) {
			for (TermEntity termEntity : doc) {
				IntWrapper intWrapper = countMap.get(termEntity.getTerm());
				if (intWrapper == null) {
					intWrapper = new IntWrapper(0);
					countMap.put(termEntity.getTerm(), intWrapper);
				}
				intWrapper.setValue(intWrapper.getValue() + 1);
			}
		}
		return countMap;
	}

	/**
	 * Same corpus-wide occurrence total as countTermInDocs, for plain string documents.
	 */
	public static Map<String, IntWrapper> countWordInDocs(
			List<List<String>> docs) {
		Map<String, IntWrapper> countMap = new TreeMap<String, IntWrapper>();

		for (List<String> doc : docs) {
			for (String term : doc) {
				IntWrapper intWrapper = countMap.get(term);
				if (intWrapper == null) {
					intWrapper = new IntWrapper(0);
					countMap.put(term, intWrapper);
				}
				intWrapper.setValue(intWrapper.getValue() + 1);
			}
		}
		return countMap;
	}
}
