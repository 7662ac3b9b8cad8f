package org.gardavan.txtx.dict;

import java.io.Serializable;

/**
 * A part of speech of a dictionary term and its weight.
 */
public class Pos implements Serializable {
	String pos;
	/**
	 * Stays 0.0 unless set, as a term made from a bare pos string shows.
	 */
	protected double weight;

	public Pos(String pos) {
		this.pos = pos;
	}

	public String getPos() {
		return pos;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
}
