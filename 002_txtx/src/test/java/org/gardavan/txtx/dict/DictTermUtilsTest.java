/*
 * Round-trips dictionary terms through DictTermUtils files, whose extension chooses the format. A
 * .ct file keeps each part of speech with its weight, while .st and .bt keep only the term, which
 * loads back with the unknown part of speech at weight 0.0. Failing loads and stores on absent
 * files must surface FileNotFoundException either directly or as the cause. A .bt file must load
 * completely from a jar through the classpath: prefix, and the two serializers are checked on
 * their own.
 */
package org.gardavan.txtx.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.gardavan.txtx.corpus.CorpusConstants;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DictTermUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds two terms: one with two weighted parts of speech, and one made from a single
     * part-of-speech string whose weight stays 0.0.
     */
    private static List<DictTerm> terms() {
        Pos n = new Pos("n");
        n.setWeight(0.75);
        Pos v = new Pos("v");
        v.setWeight(0.25);
        return Arrays.asList(new DictTerm("apple", new Pos[] { n, v }), new DictTerm("苹果", "n"));
    }

    /**
     * Stores the terms under the given name in the temporary folder, loads them back, and joins
     * their text forms with spaces.
     */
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
        // dictTerm2String writes term[pos:weight,...], and the .ct file keeps the weights 0.75 and
        // 0.25.
        assertEquals("apple[n:0.75,v:0.25] 苹果[n:0.0]", roundTrip("d.ct"));
        String unknown = "[" + CorpusConstants.UNKNOWN_POS + ":0.0]";
        assertEquals("apple" + unknown + " 苹果" + unknown, roundTrip("d.st"));
        assertEquals("apple" + unknown + " 苹果" + unknown, roundTrip("d.bt"));
        // A name ending in .bt counts as a binary term file.
        assertTrue(DictTermUtils.isTermBinFile("d.bt"));
        // readDictTerm parses the text form back, taking the term from before the bracket.
        assertEquals("apple", DictTermUtils.readDictTerm("apple[n:0.75]").getTerm());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aNameWithoutExtensionIsRejected() throws Exception {
        // A name with no extension maps to no format and is rejected.
        DictTermUtils.loadDictTerms("dictionary");
    }

    @Test
    public void missingFiles() throws Exception {
        // The first three names are loaded where no file exists; the no/ names are stored into a
        // folder that does not exist.
        for (String name : new String[] { "none.st", "none.ct", "none.bt", "no/d.st", "no/d.ct", "no/d.bt" }) {
            try {
                String file = new File(folder.getRoot(), name).getPath();
                if (name.startsWith("no/")) {
                    DictTermUtils.storeDictTerms(file, terms());
                } else {
                    DictTermUtils.loadDictTerms(file);
                }
                // Reached only when no IOException was thrown.
                throw new AssertionError(name);
            } catch (IOException e) {
                // Either the exception itself or its cause may be the FileNotFoundException.
                assertTrue(name, e instanceof FileNotFoundException || e.getCause() instanceof FileNotFoundException);
            }
        }
    }

    @Test
    public void aBtDictionaryInAJarLoadsWhole() throws Exception {
        List<DictTerm> terms = new ArrayList<DictTerm>();
        // 8000 terms with an empty part of speech make a .bt file whose load from a jar is checked
        // down to the last entry.
        for (int i = 0; i < 8000; i++) {
            terms.add(new DictTerm("term" + i, ""));
        }
        File bt = new File(folder.getRoot(), "d.bt");
        DictTermUtils.storeDictTerms(bt.getPath(), terms);
        File jar = folder.newFile("d.jar");
        // The bytes go into one entry at the jar root, so the resource name is d.bt.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("d.bt"));
            out.write(Files.readAllBytes(bt.toPath()));
        }
        // Saved for the finally block. The classpath: load is expected to find d.bt through the
        // context class loader set below.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (URLClassLoader jarLoader = new URLClassLoader(new URL[] { jar.toURI().toURL() })) {
            Thread.currentThread().setContextClassLoader(jarLoader);
            List<DictTerm> loaded = DictTermUtils.loadDictTerms("classpath:d.bt");
            assertEquals(8000, loaded.size());
            // The last term shows that nothing at the end was cut off.
            assertEquals("term7999", loaded.get(7999).getTerm());
        } finally {
            Thread.currentThread().setContextClassLoader(loader);
        }
    }

    @Test
    public void serializersRoundTrip() {
        DictTerm term = terms().get(0);
        // DictTermSerializer keeps the parts of speech and their weights, and the Chinese term
        // survives the round trip.
        DictTerm back = new DictTermSerializer().deserialize(new DictTermSerializer().serialize(new DictTerm("苹果", term.getPoses())));
        assertEquals("苹果[n:0.75,v:0.25]", DictTermUtils.dictTerm2String(back));
        // SimpleDictTermSerializer keeps only the term, like the .st and .bt files.
        back = new SimpleDictTermSerializer().deserialize(new SimpleDictTermSerializer().serialize(term));
        assertEquals("apple[" + CorpusConstants.UNKNOWN_POS + ":0.0]", DictTermUtils.dictTerm2String(back));
    }
}
