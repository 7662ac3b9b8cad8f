/*
 * Exercises PhoneNumberExtractor.extract, which takes a text and a default region and returns one
 * segment per number found. Each segment's start and end are offsets in the text, and the number
 * prints as (+country code) followed by dash-separated groups. A local number takes its code from
 * the region through PhoneCodeUtils, while an international prefix in the text overrides the
 * region.
 */
package org.gardavan.txtx.phnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.gardavan.txtx.util.PhoneCodeUtils;
import org.junit.Test;

public class PhoneNumberExtractorTest {

    /**
     * Fails with the text as its message unless exactly one number is found, then renders that
     * one.
     */
    private static String one(String text, String region) {
        List<PhoneNumberSegment> segments = PhoneNumberExtractor.extract(text, region);
        assertEquals(text, 1, segments.size());
        return show(segments.get(0));
    }

    private static String show(PhoneNumberSegment segment) {
        return "[" + segment.getStart() + "," + segment.getEnd() + ") " + segment.getPhoneNumber();
    }

    @Test
    public void extractsNumbersWithTheirPlaceInTheText() {
        // Three leading characters put the 11 digits at offsets 3 to 14.
        assertEquals("[3,14) (+86)138-1234-5678", one("电话：13812345678", "CN"));
        assertTrue(PhoneNumberExtractor.extract("电话：13812345678", "CN").get(0).getPhoneNumber().isCellphone());
        assertEquals(2, PhoneNumberExtractor.extract("A: 13812345678, B: 13987654321", "CN").size());
        // a window starts after the number found before it
        List<PhoneNumberSegment> two = PhoneNumberExtractor.extract("Ann 13812345678 Bob 13698765432", "CN");
        assertEquals(2, two.size());
        // The second number starts at 20, after the first one at 4 to 15 and the word between
        // them, and ends 11 characters later at 31.
        assertEquals("[20,31) (+86)136-9876-5432", show(two.get(1)));
        two = PhoneNumberExtractor.extract("Call 415-555-2671 or 415-555-0199 today", "US");
        // The prefix "Call ", the first 12-character number and " or " add up to 21, so the second
        // number spans 21 to 33.
        assertEquals("[21,33) (+1)415-555-0199", show(two.get(1)));
        // the second number runs across the end of the first one's window
        two = PhoneNumberExtractor.extract("13812345678,13698765432", "CN");
        // With only a comma between them, the second run of 11 digits spans 12 to 23.
        assertEquals("[12,23) (+86)136-9876-5432", show(two.get(1)));
    }

    @Test
    public void internationalPrefixGivesTheCountryCode() {
        // The span covers the plus sign and the spaces between the groups, 17 characters in all.
        assertEquals("[0,17) (+86)138-1234-5678", one("+86 138 1234 5678", "CN"));
        // A leading 00 acts as an international prefix, so the code 86 wins over region US.
        assertEquals("[0,19) (+86)138-1234-5678", one("00 86 138 1234 5678", "US"));
        // The 15-character label puts the plus sign at 15, and the span stops at 31, before the
        // comma.
        assertEquals("[15,31) (+44)20-7946-0321", one("London office: +44 20 7946 0321, ask for Sam", "US"));
        assertEquals("[0,13) (+44)7946-0321", one("+44 7946 0321", "US"));
        // Eight digits with no prefix give no number in region CN.
        assertTrue(PhoneNumberExtractor.extract("call 5678 0012", "CN").isEmpty());
    }

    @Test
    public void localNumbersTakeTheRegionsCodeFromPhoneCodes() {
        // The leading 0 of the local number stays in the printed groups.
        assertEquals("[5,18) (+86)010-8888-6666", one("Tel: 010-8888-6666", "CN"));
        assertEquals("[0,12) (+1)415-555-2671", one("415-555-2671", "US"));
        // the last group before a full stop belongs to the number
        assertEquals("[4,16) (+1)415-555-2671", one("Tel 415-555-2671.", "US"));
        // The ideographic full stop is also kept out of the span, which runs from 3 to 16.
        assertEquals("[3,16) (+86)010-8888-6666", one("请拨打010-8888-6666。", "CN"));
        // PhoneCodeUtils maps a region to its dialling code and a code back to a region.
        assertEquals("86", PhoneCodeUtils.getPhoneCode("CN"));
        assertEquals("CN", PhoneCodeUtils.getCountryCode("86"));
        assertEquals("US", PhoneCodeUtils.getCountryCode("1"));
    }

    @Test
    public void digitsThatAreNoPhoneNumberGiveNone() {
        // Short digit runs, an eight-digit run, years and small counts separated by words each
        // give no segment.
        assertTrue(PhoneNumberExtractor.extract("order 12345 shipped", "CN").isEmpty());
        assertTrue(PhoneNumberExtractor.extract("James Bond 0070", "CN").isEmpty());
        assertTrue(PhoneNumberExtractor.extract("Invoice 20231105 paid", "CN").isEmpty());
        assertTrue(PhoneNumberExtractor.extract("Founded in 1998 with 12 staff", "CN").isEmpty());
        assertTrue(PhoneNumberExtractor.extract("Meeting in room 12 on floor 3", "CN").isEmpty());
    }
}
