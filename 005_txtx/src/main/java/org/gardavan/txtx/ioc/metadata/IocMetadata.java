/*
 * One indicator found in text: its kind, matched string, offsets and an optional source indicator;
 * the value is fixed at construction, the rest is settable.
 */
package org.gardavan.txtx.ioc.metadata;

import java.io.Serializable;

import org.apache.commons.lang3.Validate;

public class IocMetadata implements Serializable {

	protected IocType iocType;
	protected String value;
	protected int start;
	protected int end;

	/**
	 * Source indicator; YaraHandler copies its input's source here, not the input itself.
	 */
	protected IocMetadata from;

	/**
	 * Validate rejects a null or empty value and negative or reversed offsets; start equal to end
	 * is allowed.
	 */
	public IocMetadata(String value, int start, int end) {
		Validate.notEmpty(value,"value is empty!");
		Validate.isTrue(start>=0,"start should be a natural number!");
		Validate.isTrue(end >= start,"end should be not smaller than start!");
		this.value = value;
		this.start = start;
		this.end = end;
	}

	public IocType getIocType() {
		return iocType;
	}

	public void setIocType(IocType iocType) {
		this.iocType = iocType;
	}

	public String getValue() {
		return value;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public IocMetadata getFrom() {
		return from;
	}

	public void setFrom(IocMetadata from) {
		this.from = from;
	}

}
