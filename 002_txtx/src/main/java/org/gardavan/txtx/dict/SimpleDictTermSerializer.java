/*
 * Encodes only the term text as UTF-8, with no length and no poses. Decoding takes the whole array
 * as the term and gives it the unknown pos. Encoding errors return null.
 */
package org.gardavan.txtx.dict;

import java.io.UnsupportedEncodingException;

import org.gardavan.base.interfaces.ObjectSerializer;

public class SimpleDictTermSerializer implements ObjectSerializer<DictTerm> {

	@Override
	public byte[] serialize(DictTerm o) {
		try {
			return o.getTerm().getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	public DictTerm deserialize(byte[] bytes) {
		try {
			String term = new String(bytes, "utf-8");
			return new DictTerm(term, "");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
