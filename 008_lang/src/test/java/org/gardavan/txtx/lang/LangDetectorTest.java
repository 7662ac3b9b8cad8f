/*
 * Runs LangDetector with its default model over sample sentences in many languages, including
 * sentences not in the corpus and capitalised ones. For mixed scripts it checks which one wins. It
 * also calls the Polish, Latin and CJK recognizers directly, and checks that a bad model location
 * fails with a fixed message.
 */
package org.gardavan.txtx.lang;

import static org.junit.Assert.assertEquals;

import org.gardavan.txtx.text.CharacterProfile;
import org.junit.Test;

public class LangDetectorTest {
    /**
     * Each row is {expected code, text}. LangTrainingTest reads rows 8 to 10 by index, so
     * inserting or reordering rows above them changes what that test checks.
     */
    static final String[][] SAMPLES = {
            { "zh-CN", "我们是中国人，我们爱和平。" },
            { "zh-TW", "我們是中國人，我們愛和平 OK" },
            { "zh-HK", "佢哋係香港人，佢哋講廣東話 OK" },
            { "ja", "私は日本人です。東京に住んでいます。" },
            { "ko", "안녕하세요. 저는 학생입니다." },
            { "el", "Γεια σου κόσμε" },
            { "he", "שלום עולם" },
            { "ru", "мы в доме и ты там" },
            { "en", "this is a good day and we go to the park" },
            { "fr", "elle est dans la rue avec un ami et le chat" },
            { "de", "ich bin mit dem hund in der stadt" },
            { "es", "yo soy de la ciudad y mi padre no" },
            { "vi", "tôi có một con mèo và nó rất đẹp" },
            // everyday sentences that are not in the corpus
            { "de", "Meine Schwester wohnt seit drei Jahren in einer kleinen Wohnung." },
            { "it", "Domani andiamo a trovare i nonni in campagna." },
            { "pl", "Nie wiem, gdzie zostawiłem klucze od samochodu." },
            { "pt", "Amanhã vou visitar os meus avós na aldeia." },
            // capitalised words match the lowercased model
            { "en", "It was late." },
            { "es", "Hoy es lunes." },
            { "fr", "Elle a faim." } };

    @Test
    public void recognizesLanguagesThroughTheShippedModel() {
        LangDetector detector = new LangDetector();
        for (String[] sample : SAMPLES) {
            // The text is the failure message, so a failing run shows which sample went wrong.
            assertEquals(sample[1], sample[0], detector.recognize(sample[1]));
        }
    }

    @Test
    public void aMinorScriptMustAlsoLeadTheText() {
        LangDetector detector = new LangDetector();
        // The Latin part has 40 letters and the Greek part 23. Greek still wins when it comes
        // first, and English wins when it leads.
        String latin = "this is a good day and we go to the park with the dog ";
        String greek = "Γεια σου κόσμε και καλημέρα ";
        assertEquals("el", detector.recognize(greek + latin));
        assertEquals("en", detector.recognize(latin + greek));
    }

    @Test
    public void standaloneRecognizers() {
        String text = "Mieszkam w małym domu nad rzeką i jest mi dobrze.";
        assertEquals("pl", new PlRecognizer().recognize(text, new CharacterProfile(text)));
        // LattinRecognizer gives the same code for this text as the dedicated Polish recognizer.
        assertEquals("pl", new LattinRecognizer().recognize(text, new CharacterProfile(text)));
        // PlRecognizer returns null, not a code, for text it does not claim.
        assertEquals(null, new PlRecognizer().recognize("the dog", new CharacterProfile("the dog")));
        // Row 2 is the zh-HK sample.
        String hk = SAMPLES[2][1];
        assertEquals("zh-HK", new CJKRecognizer().recognize(hk, new CharacterProfile(hk)));
    }

    @Test
    public void aMissingModelIsRejected() {
        try {
            // No resource of this name exists on the classpath, and the constructor must report
            // that as IllegalArgumentException with exactly this message.
            new LangDetector("classpath:nope.m");
        } catch (IllegalArgumentException e) {
            assertEquals("Term model file is invalid!", e.getMessage());
            return;
        }
        // Reached only when the constructor returns normally; try/catch is used instead of
        // expected= so that the message can be checked.
        throw new AssertionError("no exception");
    }
}
