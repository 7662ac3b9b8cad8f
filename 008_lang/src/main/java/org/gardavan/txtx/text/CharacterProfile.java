/*
 * The constructor does all the work in one pass over the text. Non-letters are skipped, and each
 * letter is tallied three ways: by the char itself, by its Unicode block, and by that block's
 * family from UnicodeBlockUtils. The two block tallies are then copied into lists ordered by
 * count, so the getters return only stored results. Empty text leaves letterNum at 0 and both
 * lists empty.
 */
package org.gardavan.txtx.text;

import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.gardavan.base.lang.IntWrapper;
import org.gardavan.base.lang.Pair;
import org.gardavan.datax.util.text.UnicodeBlockUtils;

/**
 * Counts the letters of a text: each letter as written, and the letters per unicode block and per
 * block family, largest first (ties in order of first appearance).
 */
public class CharacterProfile {
    /**
     * Counts chars for which Character.isLetter is true, so it equals the sum of the values in
     * characterMap.
     */
    protected int letterNum;

    /**
     * Keys are case-sensitive, so 'A' and 'a' get separate counts.
     */
    protected Map<Character, IntWrapper> characterMap = new LinkedHashMap<Character, IntWrapper>();

    protected List<Pair<UnicodeBlock, Integer>> unicodeBlocks;

    protected List<Pair<UnicodeBlock, Integer>> unicodeBlockFamilies;

    public CharacterProfile(String text) {
        Map<UnicodeBlock, IntWrapper> blockMap = new LinkedHashMap<UnicodeBlock, IntWrapper>();
        Map<UnicodeBlock, IntWrapper> familyMap = new LinkedHashMap<UnicodeBlock, IntWrapper>();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // charAt returns UTF-16 units, and a surrogate half is not a letter for
            // Character.isLetter(char). Letters outside the Basic Multilingual Plane are therefore
            // not counted at all.
            if (!Character.isLetter(ch)) {
                continue;
            }
            letterNum++;
            count(characterMap, ch);
            count(blockMap, UnicodeBlock.of(ch));
            count(familyMap, UnicodeBlockUtils.getBlockFamily(UnicodeBlock.of(ch)));
        }
        unicodeBlocks = sortByCount(blockMap);
        unicodeBlockFamilies = sortByCount(familyMap);
    }

    protected static List<Pair<UnicodeBlock, Integer>> sortByCount(Map<UnicodeBlock, IntWrapper> map) {
        List<Pair<UnicodeBlock, Integer>> list = new ArrayList<Pair<UnicodeBlock, Integer>>();
        for (Map.Entry<UnicodeBlock, IntWrapper> entry : map.entrySet()) {
            list.add(new Pair<UnicodeBlock, Integer>(entry.getKey(), entry.getValue().getValue()));
        }
        // Orders by count from largest to smallest; for "abб" the list is BASIC_LATIN 2, then
        // CYRILLIC 1. Counts are never negative and never exceed the text length, so the
        // subtraction cannot overflow.
        list.sort((a, b) -> b.getValue() - a.getValue());
        return list;
    }

    /**
     * The first sighting stores 1; later sightings raise the mutable wrapper in place, so the map
     * never needs a second put.
     */
    protected static <K> void count(Map<K, IntWrapper> map, K key) {
        IntWrapper intWrapper = map.get(key);
        if (intWrapper == null) {
            map.put(key, new IntWrapper(1));
        } else {
            intWrapper.setValue(intWrapper.getValue() + 1);
        }
    }

    public int getLetterNum() {
        return letterNum;
    }

    /**
     * Returns the field itself, so a caller's changes show up in this profile.
     */
    public Map<Character, IntWrapper> getCharacterMap() {
        return characterMap;
    }

    public List<Pair<UnicodeBlock, Integer>> getUnicodeBlocks() {
        return unicodeBlocks;
    }

    public List<Pair<UnicodeBlock, Integer>> getUnicodeBlockFamilies() {
        return unicodeBlockFamilies;
    }
}
