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
        assertEquals(0, S2TUtils.s2t('a'));
        assertTrue(S2TUtils.isSimple('后'));
        assertTrue(S2TUtils.isSimple('人'));
        assertFalse(S2TUtils.isSimple('後'));
        assertTrue(S2TUtils.isTranditional('後'));
        assertFalse(S2TUtils.isTranditional('a'));
    }

    @Test
    public void cantoneseCharacters() {
        assertTrue(CantoneseUtils.isCantoneseChar('嘅'));
        assertFalse(CantoneseUtils.isCantoneseChar('中'));
    }
}
