/*
 * Checks single-character conversion between simplified and traditional Chinese, where a character
 * with no mapping gives 0. It also checks the simple and traditional classifiers and
 * CantoneseUtils' test for Cantonese characters.
 */
package org.gardavan.txtx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class S2TUtilsTest {

    @Test
    public void convertsBetweenSimplifiedAndTraditional() {
        assertEquals('後', S2TUtils.s2t('后'));
        assertEquals('国', S2TUtils.t2s('國'));
        // A Latin letter has no mapping, so s2t returns the char 0.
        assertEquals(0, S2TUtils.s2t('a'));
        assertTrue(S2TUtils.isSimple('后'));
        assertTrue(S2TUtils.isSimple('人'));
        assertFalse(S2TUtils.isSimple('後'));
        assertTrue(S2TUtils.isTranditional('後'));
        assertFalse(S2TUtils.isTranditional('a'));
        // variant lines in s2t.dict must not shadow the standard simplified form
        StringBuilder simple = new StringBuilder();
        for (char ch : "因為參加的人眾多".toCharArray()) {
            // A character for which t2s gives 0 is kept as it is.
            simple.append(S2TUtils.t2s(ch) == 0 ? ch : S2TUtils.t2s(ch));
        }
        assertEquals("因为参加的人众多", simple.toString());
        // 么 still counts as simplified.
        assertTrue(S2TUtils.isSimple('么'));
    }

    @Test
    public void cantoneseCharacters() {
        assertTrue(CantoneseUtils.isCantoneseChar('嘅'));
        assertFalse(CantoneseUtils.isCantoneseChar('中'));
    }
}
