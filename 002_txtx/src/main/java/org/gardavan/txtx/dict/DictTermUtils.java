/*
 * Loads and stores dictionaries in three formats picked by file extension: st holds one term per
 * line, ct holds a term with a bracketed list of pos:weight pairs, and bt holds length-prefixed
 * binary records. Loads read through a ResourceLoader, while stores write to a plain file path.
 * The bt records carry only the term text through SimpleDictTermSerializer, so poses and weights
 * do not survive a bt round trip and reloaded terms get the unknown pos.
 */
package org.gardavan.txtx.dict;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import org.gardavan.base.io.DefaultResourceLoader;
import org.gardavan.base.io.Resource;
import org.gardavan.base.io.ResourceLoader;
import org.gardavan.lang.util.BytesConvertor;

public abstract class DictTermUtils {
	public static String DICT_ST = "st";
	public static String DICT_CT = "ct";
	public static String DICT_BT = "bt";

	public static List<DictTerm> loadDictTerms(String fileName) throws IOException {
		String ext = getDictExt(fileName);
		if (ext.equals(DICT_ST)) {
			return loadDictTerms(fileName, true);
		} else if (ext.equals(DICT_CT)) {
			return loadDictTerms(fileName, false);
		} else if (ext.equals(DICT_BT)) {
			return loadDictTermsFromBt(fileName);
		} else {
			// Any other extension is read as st, as storeDictTerms writes it.
			return loadDictTerms(fileName, true);
		}
	}

	/**
	 * With termOnly, each line is cut at its first comma and trimmed, so "apple,n" gives "apple";
	 * an empty line yields an empty term, because this DictTerm constructor does not check it.
	 * Otherwise each line is parsed as a ct line. Text is decoded with the platform default
	 * charset, the same one String.getBytes uses in the store methods.
	 */
	public static List<DictTerm> loadDictTerms(String fileName, boolean termOnly) throws IOException {
		List<DictTerm> dictTerms = new LinkedList<DictTerm>();
		BufferedReader br = null;
		ResourceLoader resourceLoader = new DefaultResourceLoader();
		Resource resource = resourceLoader.getResource(fileName);
		try {
			br = new BufferedReader(new InputStreamReader(resource.getInputStream()));
			String line = null;
			while ((line = br.readLine()) != null) {
				if (termOnly) {
					int index = line.indexOf(',');
					if (index != -1) {
						line = line.substring(0, index);
					}
					dictTerms.add(new DictTerm(line.trim(), ""));
				} else {
					dictTerms.add(readDictTerm(line));
				}
			}
		} catch (Exception e) {
			// A missing file or a bad line fails the load rather than giving a partial dictionary.
			throw new IOException("Dictionary load failed: " + fileName, e);
		} finally {
			if (br != null) {
				br.close();
			}
		}
		return dictTerms;
	}

	public static List<DictTerm> loadDictTermsFromBt(String fileName) throws IOException {
		List<DictTerm> dictTerms = new LinkedList<DictTerm>();
		SimpleDictTermSerializer dictTermSerializer = new SimpleDictTermSerializer();
		ResourceLoader resourceLoader = new DefaultResourceLoader();
		Resource resource = resourceLoader.getResource(fileName);
		InputStream is = resource.getInputStream();
		try {
			while (true) {
				// Each record starts with a 4-byte length that counts itself, so the payload is
				// length - 4 bytes; for example, a 6-byte term is stored as 10. readNBytes reads on until it has
				// them all, as a stream may return fewer bytes from one read.
				byte[] bytes = new byte[4];
				int read = is.readNBytes(bytes, 0, 4);
				// A return of 0 means the stream ended before a new record began.
				if (read <= 0) {
					break;
				}
				int length = BytesConvertor.bytes2Int(bytes, 0);
				byte[] data = new byte[length - 4];
				is.readNBytes(data, 0, length - 4);
				DictTerm dictTerm = dictTermSerializer.deserialize(data);
				dictTerms.add(dictTerm);
			}
		} finally {
			is.close();
		}
		return dictTerms;
	}

	/**
	 * Takes the text before the first '[' as the term and the text from after it up to the last
	 * character as the list, so "apple[n:1.0,v:0.5]" gives "apple" and two poses. A line starting
	 * with '[' keeps that bracket as its term. A pos without ':' or with a non-numeric weight
	 * throws, which loadDictTerms turns into an IOException.
	 */
	public static DictTerm readDictTerm(String line) {
		int index = line.indexOf('[');
		if (index == -1) {
			throw new IllegalArgumentException("Invalid file format!");
		}
		if (index == 0) {
			index += 1;
		}
		String term = line.substring(0, index);

		String[] segs = line.substring(index + 1, line.length() - 1).split(",");
		Pos[] poses = new Pos[segs.length];
		for (int i = 0; i < segs.length; i++) {
			poses[i] = createCorpusPos(segs[i]);
		}
		return new DictTerm(term, poses);
	}

	protected static Pos createCorpusPos(String posStr) {
		String[] segs = posStr.split(":");
		Pos corpusPos = new Pos(segs[0]);
		corpusPos.setWeight(Double.valueOf(segs[1]));
		return corpusPos;
	}

	/**
	 * Picks the format the same way loadDictTerms does, so a file written here loads back in the
	 * same format.
	 */
	public static void storeDictTerms(String fileName, List<DictTerm> dictTerms) throws IOException {
		String ext = getDictExt(fileName);
		if (ext.equals(DICT_ST)) {
			storeDictTerms2St(fileName, dictTerms);
		} else if (ext.equals(DICT_CT)) {
			storeDictTerms2Ct(fileName, dictTerms);
		} else if (ext.equals(DICT_BT)) {
			storeDictTerms2Bt(fileName, dictTerms);
		} else {
			storeDictTerms2St(fileName, dictTerms);
		}
	}

	protected static void storeDictTerms2St(String fileName, List<DictTerm> dictTerms) throws IOException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileName);
			for (DictTerm dictTerm : dictTerms) {
				fos.write(dictTerm.getTerm().getBytes());
				fos.write("\n".getBytes());
			}
			fos.flush();
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	protected static void storeDictTerms2Ct(String fileName, List<DictTerm> dictTerms) throws IOException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileName);
			for (DictTerm dictTerm : dictTerms) {
				fos.write(dictTerm2String(dictTerm).getBytes());
				fos.write("\n".getBytes());
			}
			fos.flush();
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	protected static void storeDictTerms2Bt(String fileName, List<DictTerm> dictTerms) throws IOException {
		SimpleDictTermSerializer dictTermSerializer = new SimpleDictTermSerializer();

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileName);
			for (DictTerm dictTerm : dictTerms) {
				byte[] data = dictTermSerializer.serialize(dictTerm);
				// The length is written before the payload so the loader can allocate its buffer
				// before reading the payload.
				fos.write(BytesConvertor.int2Bytes(data.length + 4));
				fos.write(data);
			}
			fos.flush();
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * Returns the text after the last dot, so "words.v2.ct" gives "ct". A name with no dot throws,
	 * which stops both load and store before any file is opened.
	 */
	protected static String getDictExt(String dictFile) {
		int index = dictFile.lastIndexOf('.');
		if (index == -1) {
			throw new IllegalArgumentException("Invalid dictionary file name!");
		}
		return dictFile.substring(index + 1);
	}

	public static boolean isTermBinFile(String dictFile) {
		String ext = getDictExt(dictFile);
		if (ext.equals(DICT_BT)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds the ct line that readDictTerm parses, with weights in Double.toString form, for
	 * example "apple[n:1.0,v:0.5]".
	 */
	public static String dictTerm2String(DictTerm dictTerm) {
		StringBuilder sbud = new StringBuilder();
		sbud.append(dictTerm.getTerm());
		sbud.append('[');
		for (int i = 0; i < dictTerm.getPoses().length; i++) {
			if (i != 0) {
				sbud.append(',');
			}
			sbud.append(dictTerm.getPoses()[i].getPos());
			sbud.append(':');
			sbud.append(dictTerm.getPoses()[i].getWeight());
		}
		sbud.append("]");
		return sbud.toString();
	}
}
