package org.gardavan.txtx.phnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.gardavan.txtx.util.PhoneCodeUtils;
import org.junit.Test;

public class PhoneNumberExtractorTest {

    private static String one(String text, String region) {
        List<PhoneNumberSegment> segments = PhoneNumberExtractor.extract(text, region);
        assertEquals(text, 1, segments.size());
        PhoneNumberSegment segment = segments.get(0);
        return "[" + segment.getStart() + "," + segment.getEnd() + ") " + segment.getPhoneNumber();
    }

    @Test
    public void extractsNumbersWithTheirPlaceInTheText() {
        assertEquals("[3,14) (+86)138-1234-5678", one("电话：13812345678", "CN"));
        assertTrue(PhoneNumberExtractor.extract("电话：13812345678", "CN").get(0).getPhoneNumber().isCellphone());
        assertEquals(2, PhoneNumberExtractor.extract("A: 13812345678, B: 13987654321", "CN").size());
    }

    @Test
    public void internationalPrefixGivesTheCountryCode() {
        assertEquals("[0,17) (+86)138-1234-5678", one("+86 138 1234 5678", "CN"));
        assertEquals("[0,19) (+86)138-1234-5678", one("00 86 138 1234 5678", "US"));
    }

    @Test
    public void localNumbersTakeTheRegionsCodeFromPhoneCodes() {
        assertEquals("[5,18) (+86)010-8888-6666", one("Tel: 010-8888-6666", "CN"));
        assertEquals("[0,12) (+1)415-555-2671", one("415-555-2671", "US"));
        assertEquals("86", PhoneCodeUtils.getPhoneCode("CN"));
        assertEquals("CN", PhoneCodeUtils.getCountryCode("86"));
        assertEquals("US", PhoneCodeUtils.getCountryCode("1"));
    }

    @Test
    public void digitsThatAreNoPhoneNumberGiveNone() {
        assertTrue(PhoneNumberExtractor.extract("order 12345 shipped", "CN").isEmpty());
        assertTrue(PhoneNumberExtractor.extract("James Bond 0070", "CN").isEmpty());
    }
}
