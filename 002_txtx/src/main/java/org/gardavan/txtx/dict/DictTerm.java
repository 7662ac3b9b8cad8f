/*
 * Holds one dictionary term with one or more part-of-speech entries. equals and hashCode use only
 * the term text, so two entries for the same word with different poses count as equal in sets and
 * maps.
 */
package org.gardavan.txtx.dict;

import java.io.Serializable;

import org.apache.commons.lang3.Validate;
import org.gardavan.txtx.corpus.CorpusConstants;

public class DictTerm implements Serializable {
	protected String term;
	protected Pos[] poses;

	public DictTerm(String term, String pos) {
		this.term = term;
		// A null or empty pos becomes CorpusConstants.UNKNOWN_POS, so this constructor leaves
		// exactly one entry; the term itself is not checked here.
		if (pos == null || pos.isEmpty()) {
			pos = CorpusConstants.UNKNOWN_POS;
		}
		poses = new Pos[1];
		poses[0] = new Pos(pos);
	}

	public DictTerm(String term, Pos[] poses) {
		Validate.notEmpty(term, "term is empty!");
		Validate.notEmpty(poses, "poses is empty!");
		this.term = term;
		this.poses = poses;
	}

	public String getTerm() {
		return term;
	}

	public Pos[] getPoses() {
		return poses;
	}

	public Pos findPos(String pos) {
		for (int i = 0; i < poses.length; i++) {
			if (poses[i].pos.equals(pos)) {
				return poses[i];
			}
		}
		return null;
	}

	/**
	 * Appends without checking for duplicates, so findPos keeps returning the earlier entry of the
	 * same name.
	 */
	public void addPos(String pos) {
		Pos corpusPos = new Pos(pos);
		Pos[] nPoses = new Pos[poses.length + 1];
		System.arraycopy(poses, 0, nPoses, 0, poses.length);
		nPoses[poses.length] = corpusPos;
		poses = nPoses;
	}

	@Override
	public int hashCode() {
		return term.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof DictTerm) {
			DictTerm t = (DictTerm) obj;
			return term.equals(t.term);
		} else {
			return false;
		}
	}
}
