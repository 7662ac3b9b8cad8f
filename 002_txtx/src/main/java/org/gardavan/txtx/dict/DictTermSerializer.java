/*
 * Writes a DictTerm into a byte array sized in advance: the term, the number of poses, then each
 * pose's name and weight. deserialize reads the same fields back in that order, with a BytesOffset
 * that advances past each value it reads, so field order in the two methods must match.
 */
package org.gardavan.txtx.dict;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.gardavan.base.interfaces.ObjectSerializer;
import org.gardavan.lang.util.BytesConvertor;
import org.gardavan.lang.util.BytesOffset;

public class DictTermSerializer implements ObjectSerializer<DictTerm> {

	@Override
	public byte[] serialize(DictTerm o) {
		int size = calculateSize(o);
		byte[] data = new byte[size];
		int offset = 0;
		try {
			offset += BytesConvertor.string2Bytes(o.getTerm(), data, offset, "utf-8");
			offset += BytesConvertor.int2Bytes(o.getPoses().length, data, offset);
			for (int j = 0; j < o.getPoses().length; j++) {
				offset += BytesConvertor.string2Bytes(o.getPoses()[j].getPos(), data, offset, "utf-8");
				offset += BytesConvertor.double2Bytes(o.getPoses()[j].getWeight(), data, offset);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Counts 4 bytes for the term besides its UTF-8 bytes, plus 4 for the pos count. For example,
	 * term "ab" with one pos "n" gives 4+2+4+(1+12)=23 bytes.
	 */
	protected int calculateSize(DictTerm o) {
		int size = 0;
		size += 4;
		// Sizes use the same charset as the writing, utf-8.
		size += o.getTerm().getBytes(StandardCharsets.UTF_8).length;
		size += 4;
		size += calculateSize(o.getPoses());
		return size;
	}

	protected int calculateSize(Pos[] poses) {
		int size = 0;
		for (int i = 0; i < poses.length; i++) {
			size += poses[i].getPos().getBytes(StandardCharsets.UTF_8).length;
			// Per entry, 12 covers 4 bytes besides the name, as for the term, and the 8-byte
			// double weight.
			size += 12;
		}
		return size;
	}

	@Override
	public DictTerm deserialize(byte[] bytes) {
		BytesOffset offset = new BytesOffset();
		try {
			String term = BytesConvertor.bytes2String(bytes, offset, "utf-8");
			int posCount = BytesConvertor.bytes2Int(bytes, offset);
			Pos[] poses = new Pos[posCount];
			for (int i = 0; i < posCount; i++) {
				Pos pos = new Pos(BytesConvertor.bytes2String(bytes, offset, "utf-8"));
				double weight = BytesConvertor.bytes2Double(bytes, offset);
				pos.setWeight(weight);
				poses[i] = pos;
			}
			return new DictTerm(term, poses);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
