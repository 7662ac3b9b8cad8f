/*
 * Trains language models from the corpus directory in two ways. LangTermNBTrainer produces a model
 * file that LangDetector loads. LangTermTrainer produces a profile for five languages, which both
 * LangTermRecognizer and AcdaLangTermRecognizer read. Every output goes to a JUnit TemporaryFolder
 * that is removed after each test. The last test builds its own tiny corpus, including an empty
 * file, to show that training still succeeds.
 */
package org.gardavan.txtx.lang;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.gardavan.txtx.text.CharacterProfile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LangTrainingTest {
    /**
     * A relative path, resolved against the working directory; the trailing slash is kept, as in
     * the path built for the custom corpus below.
     */
    static final String CORPUS = "corpus/";
    /**
     * Takes the en, fr and de rows of LangDetectorTest.SAMPLES by index.
     */
    static final String[][] SAMPLES = { { "en", LangDetectorTest.SAMPLES[8][1] }, { "fr", LangDetectorTest.SAMPLES[9][1] },
            { "de", LangDetectorTest.SAMPLES[10][1] } };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nbTrainingGivesAModelThatLangDetectorReads() throws Exception {
        LangTermNBTrainer trainer = new LangTermNBTrainer();
        trainer.train(CORPUS);
        String model = new File(folder.getRoot(), "lang.m").getPath();
        trainer.saveModel(model);
        // The detector reads the file just written, not the model it loads by default.
        LangDetector detector = new LangDetector(model);
        for (String[] sample : SAMPLES) {
            assertEquals(sample[0], detector.recognize(sample[1]));
        }
    }

    @Test
    public void profileTrainingIsReadBackByBothTermRecognizers() throws Exception {
        LangTermTrainer trainer = new LangTermTrainer();
        trainer.train(CORPUS, new String[] { "en", "fr", "de", "es", "ru" });
        String profile = new File(folder.getRoot(), "lang.json").getPath();
        trainer.saveModel(profile);
        LangTermRecognizer recognizer = new LangTermRecognizer(profile);
        AcdaLangTermRecognizer acdaRecognizer = new AcdaLangTermRecognizer(profile);
        for (String[] sample : SAMPLES) {
            assertEquals(sample[0], recognizer.recognize(sample[1], new CharacterProfile(sample[1])));
            assertEquals(sample[0], acdaRecognizer.recognize(sample[1], new CharacterProfile(sample[1])));
        }
        // Every word starts with a capital, yet both recognizers must still answer "de".
        String capitalised = "Der Hund Ist In Der Stadt";
        assertEquals("de", recognizer.recognize(capitalised, new CharacterProfile(capitalised)));
        assertEquals("de", acdaRecognizer.recognize(capitalised, new CharacterProfile(capitalised)));
        String ru = "мы в доме и ты там";
        // Russian is among the five trained languages; only LangTermRecognizer is checked on it.
        assertEquals("ru", recognizer.recognize(ru, new CharacterProfile(ru)));
    }

    @Test
    public void anEmptyCorpusFileIsSkipped() throws Exception {
        File en = folder.newFolder("en");
        Files.write(new File(en, "a.txt").toPath(), "the cat and the dog".getBytes("utf-8"));
        // A zero-byte file beside a normal one; training must not fail on it.
        Files.write(new File(en, "empty.txt").toPath(), new byte[0]);
        File de = folder.newFolder("de");
        Files.write(new File(de, "a.txt").toPath(), "der hund und die katze".getBytes("utf-8"));
        LangTermTrainer trainer = new LangTermTrainer();
        // The language list names exactly the two folders created above.
        trainer.train(folder.getRoot().getPath() + "/", new String[] { "en", "de" });
        String profile = new File(folder.getRoot(), "p.json").getPath();
        trainer.saveModel(profile);
        // "die" and "katze" occur only in the German file.
        assertEquals("de", new LangTermRecognizer(profile).recognize("die katze", new CharacterProfile("die katze")));
    }
}
