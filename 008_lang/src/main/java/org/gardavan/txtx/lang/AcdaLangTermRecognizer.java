/*
 * Builds an AcdaTrie from the inherited profile's term probability map. For each term of a text,
 * it looks up the language list stored for that exact term. It hands that list, with the term's
 * frequency, to the inherited buildLangUnits overload that fills the returned map.
 */
package org.gardavan.txtx.lang;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.gardavan.algox.trie.acda.AcdaHit;
import org.gardavan.algox.trie.acda.AcdaTrie;
import org.gardavan.algox.trie.acda.AcdaTrieBuilder;
import org.gardavan.base.lang.Pair;

public class AcdaLangTermRecognizer extends LangTermRecognizer
{

	protected AcdaTrie<List<Pair<String, Double>>> acdaTrie;

	public AcdaLangTermRecognizer(String modelFile) throws IOException
	{
		super(modelFile);
		AcdaTrieBuilder<List<Pair<String, Double>>> acdaTrieBuilder = new AcdaTrieBuilder<List<Pair<String, Double>>>();
		// Relies on super(modelFile) having already set langTermProfile, so this step must follow
		// the super call.
		this.acdaTrie = acdaTrieBuilder.build(langTermProfile.getTermProbMap());
	}

	@Override
	protected Map<String, LangUnit> buildLangUnits(Map<String, Double> termFrequencyMap)
	{
		Map<String, LangUnit> langUnitMap = new HashMap<String, LangUnit>();
		List<AcdaHit<List<Pair<String, Double>>>> list = null;
		List<Pair<String, Double>> langs = null;
		Iterator<Entry<String, Double>> it = termFrequencyMap.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, Double> entry = it.next();
			String key = entry.getKey();
			// Terms with no hit, or whose hits only cover part of the term, are skipped and add
			// nothing to the map.
			list = acdaTrie.parseText(key, true, null);
			if (list == null || list.size() == 0) {
				continue;
			}
			
			langs = getRightHit(list, key.length());
			if (langs == null) {
				continue;
			}

			buildLangUnits(langUnitMap, entry.getValue(), langs);
		}

		return langUnitMap;
	}

	protected List<Pair<String, Double>> getRightHit(List<AcdaHit<List<Pair<String, Double>>>> list, int length)
	{
		// only a hit spanning the whole term counts
		for (AcdaHit<List<Pair<String, Double>>> hit : list) {
			if(hit.end - hit.begin != length){
				continue;
			}
			
			return hit.value;
		}
		return null;
	}
}
