package org.gardavan.txtx.corpus;

/**
 * Terms loaded from .st and .bt files carry this pos with weight 0.0.
 */
public class CorpusConstants {
	/**
	 * The pos of a term whose part of speech is not known.
	 */
	public static final String UNKNOWN_POS = "unknown";
}
