package org.gardavan.txtx.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

import org.gardavan.txtx.corpus.CorpusConstants;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DictTermUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static List<DictTerm> terms() {
        Pos n = new Pos("n");
        n.setWeight(0.75);
        Pos v = new Pos("v");
        v.setWeight(0.25);
        return Arrays.asList(new DictTerm("apple", new Pos[] { n, v }), new DictTerm("苹果", "n"));
    }

    private String roundTrip(String name) throws Exception {
        String file = new File(folder.getRoot(), name).getPath();
        DictTermUtils.storeDictTerms(file, terms());
        StringBuilder sbud = new StringBuilder();
        for (DictTerm term : DictTermUtils.loadDictTerms(file)) {
            sbud.append(DictTermUtils.dictTerm2String(term)).append(' ');
        }
        return sbud.toString().trim();
    }

    @Test
    public void storeAndLoadInTheThreeFormats() throws Exception {
        assertEquals("apple[n:0.75,v:0.25] 苹果[n:0.0]", roundTrip("d.ct"));
        String unknown = "[" + CorpusConstants.UNKNOWN_POS + ":0.0]";
        assertEquals("apple" + unknown + " 苹果" + unknown, roundTrip("d.st"));
        assertEquals("apple" + unknown + " 苹果" + unknown, roundTrip("d.bt"));
        assertTrue(DictTermUtils.isTermBinFile("d.bt"));
        assertEquals("apple", DictTermUtils.readDictTerm("apple[n:0.75]").getTerm());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aNameWithoutExtensionIsRejected() throws Exception {
        DictTermUtils.loadDictTerms("dictionary");
    }

    @Test
    public void missingFiles() throws Exception {
        assertTrue(DictTermUtils.loadDictTerms(new File(folder.getRoot(), "none.st").getPath()).isEmpty());
        assertTrue(DictTermUtils.loadDictTerms(new File(folder.getRoot(), "none.ct").getPath()).isEmpty());
        for (String name : new String[] { "none.bt", "no/d.st", "no/d.ct", "no/d.bt" }) {
            try {
                String file = new File(folder.getRoot(), name).getPath();
                if (name.startsWith("no/")) {
                    DictTermUtils.storeDictTerms(file, terms());
                } else {
                    DictTermUtils.loadDictTerms(file);
                }
                throw new AssertionError(name);
            } catch (FileNotFoundException e) {
                // expected
            }
        }
    }

    @Test
    public void serializersRoundTrip() {
        DictTerm term = terms().get(0);
        DictTerm back = new DictTermSerializer().deserialize(new DictTermSerializer().serialize(new DictTerm("苹果", term.getPoses())));
        assertEquals("苹果[n:0.75,v:0.25]", DictTermUtils.dictTerm2String(back));
        back = new SimpleDictTermSerializer().deserialize(new SimpleDictTermSerializer().serialize(term));
        assertEquals("apple[" + CorpusConstants.UNKNOWN_POS + ":0.0]", DictTermUtils.dictTerm2String(back));
    }
}
