/*
 * Checks that NinjaTermBreaker puts spaces into runs of letters while keeping existing spaces,
 * punctuation, capitals and apostrophes. It also checks that a digit run is split from the letters
 * around it and that empty text is rejected.
 */
package org.gardavan.txtx.term;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NinjaTermBreakerTest {

    @Test
    public void breaksRunsOfLettersIntoWords() throws Exception {
        NinjaTermBreaker breaker = new NinjaTermBreaker();
        assertEquals("The quick brown fox jumps over the lazy dog!", breaker.termBreak("Thequickbrownfox jumpsoverthelazydog!"));
        assertEquals("i love programming in java", breaker.termBreak("iloveprogramminginjava"));
        assertEquals("imagination is more important than knowledge", breaker.termBreak("imaginationismoreimportantthanknowledge"));
        assertEquals("its the dog's house", breaker.termBreak("itsthedog'shouse"));
        // The digits 2020 stand as their own word between the letters.
        assertEquals("the dog's house 2020 cats", breaker.termBreak("thedog'shouse2020cats"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyTextIsRejected() throws Exception {
        new NinjaTermBreaker().termBreak("");
    }
}
