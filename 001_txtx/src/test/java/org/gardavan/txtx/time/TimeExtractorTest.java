/*
 * Tests the time extractors. TimeExtractor and its token-based and integer variants return
 * TimeSegment lists, each with an offset, the matched text, the resolved Date and a similarity
 * label. The relative extractors return a single segment resolved against the current clock. The
 * helpers render results in the default time zone, and daysAgo derives the expected day from the
 * local calendar so that relative words pass on any run day.
 */
package org.gardavan.txtx.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class TimeExtractorTest {

    /**
     * Uses the default time zone, which unsetHoursAreMidnightInAnyZone changes for a while.
     */
    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Steps back whole calendar days from now and keeps only the date part.
     */
    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static String show(TimeSegment segment) {
        return segment.getOffset() + "|" + segment.getSegment() + "|" + format(segment.getTime()) + "|"
                + segment.getTimeSimilarity();
    }

    /**
     * Asserts that at least one segment was found, then renders the first.
     */
    private static String first(List<TimeSegment> segments) {
        assertTrue(segments.size() > 0);
        return show(segments.get(0));
    }

    @Test
    public void timeExtractorFindsDatesAndTimes() {
        // Hours and minutes without seconds are labelled PartOfDatetime, while the next case adds
        // seconds and gets Datetime.
        assertEquals("0|2020-03-15 10:30|2020-03-15 10:30:00|PartOfDatetime", first(TimeExtractor.extract("2020-03-15 10:30")));
        assertEquals("0|2020-03-15 10:30:45|2020-03-15 10:30:45|Datetime", first(TimeExtractor.extract("2020-03-15 10:30:45")));
        // The trailing 日 is left out of the segment text, but the day is still read.
        assertEquals("0|2015年3月15|2015-03-15 00:00:00|Date", first(TimeExtractor.extract("2015年3月15日")));
    }

    @Test
    public void yearAndMonthBelongToTheSegmentText() {
        // The month-first slashed form and the day-first dotted form resolve to the same day, and
        // the year stays inside the segment text.
        assertEquals("0|3/15/2020|2020-03-15 00:00:00|Date", first(TimeExtractor.extract("3/15/2020")));
        assertEquals("0|15.03.2020|2020-03-15 00:00:00|Date", first(TimeExtractor.extract("15.03.2020")));
    }

    @Test
    public void pmAndAmWords() {
        // pm adds 12 to 9, giving 21:05, while am leaves 9:05 unchanged.
        assertEquals("0|3/15/2020 9:05 pm|2020-03-15 21:05:00|PartOfDatetime", first(TimeExtractor.extract("3/15/2020 9:05 pm")));
        assertEquals("0|2020-03-15 9:05 am|2020-03-15 09:05:00|PartOfDatetime", first(TimeExtractor.extract("2020-03-15 9:05 am")));
        // The day comes from the relative word, daysAgo(1), and the clock time from the pm time
        // after it, with or without "at".
        assertEquals(daysAgo(1) + " 15:05:00", format(TimeExtractor.extract("yesterday 3:05 pm").get(0).getTime()));
        assertEquals(daysAgo(1) + " 15:05:00", format(TimeExtractor.extract("yesterday at 3:05 pm").get(0).getTime()));
        // With 今天, the day is today and 3:20 pm becomes 15:20.
        assertEquals(daysAgo(0) + " 15:20:00", format(TokenBasedTimeExtractor.extract("今天 3:20 pm").get(0).getTime()));
    }

    @Test
    public void maxLimitStopsTheScan() {
        // Without a limit both dates are found, and a limit of 1 stops the scan after the first.
        assertEquals(2, TimeExtractor.extract("2020-03-15 and 2021-04-16").size());
        assertEquals(1, TimeExtractor.extract("2020-03-15 and 2021-04-16", 1).size());
        TimeModBean bean = new TimeModBean();
        // Feeds the characters of "12:30 " one at a time with their indexes, after which the
        // bean's start is still index 0.
        for (int i = 0; i < 6; i++) {
            bean.isMatch(i, "12:30 ".charAt(i));
        }
        assertEquals(0, bean.getStart());
        TimeSegment segment = TimeExtractor.extract("see 2020-03-15").get(0);
        // The date begins at offset 4, so the range 0 to 2 misses it while 0 to 5 overlaps it.
        assertFalse(segment.isIntersect(0, 2));
        assertTrue(segment.isIntersect(0, 5));
    }

    @Test
    public void unsetHoursAreMidnightInAnyZone() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // A date with no hour must still resolve to midnight in a zone behind UTC.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
            assertEquals("2020-03-15 00:00:00", format(TokenBasedTimeExtractor.extract("on 15 mar 2020").get(0).getTime()));
            assertEquals("2020-03-15 00:00:00", format(TokenBasedIntTimeExtractor.extract("15.03.2020").get(0).getTime()));
            // a zone where it is now the afternoon
            int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            // The offset is 13 minus the current UTC hour; for example, at 20 UTC this gives
            // GMT-07:00, where it is 13:00. The %+03d format writes the sign and two digits.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 13 - hour)));
            // The date is midnight of the previous day, so the 12:30 after the comma is not joined
            // to it.
            assertEquals(daysAgo(1) + " 00:00:00", format(TimeExtractor.extract("we met yesterday, price 12:30").get(0).getTime()));
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void htmlCorrectorSkipsMarkup() {
        // With an HtmlCorrector, the tags between the date and the clock time do not keep them
        // apart.
        assertEquals("2020-03-15 10:30:00", format(TimeExtractor.extract("<b>2020-03-15</b>10:30", 0, new HtmlCorrector()).get(0).getTime()));
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyTextIsRejected() {
        // Empty input throws instead of returning an empty list.
        TimeExtractor.extract("");
    }

    @Test
    public void chineseNumerals() {
        // Chinese numerals for the month and day are read, including 廿 for 25 and 卅 for 31 in the
        // next cases.
        assertEquals("2020-10-01 10:30:00", format(TimeExtractor.extract("2020年十月一日 10:30").get(0).getTime()));
        assertEquals("2020-03-25 10:30:00", format(TokenBasedTimeExtractor.extract("2020年三月廿五日 10:30").get(0).getTime()));
        assertEquals("2020-10-31 10:30:00", format(TokenBasedIntTimeExtractor.extract("2020年十月卅一日 10:30").get(0).getTime()));
        // A year written digit by digit in numerals, with no time given, resolves to midnight.
        assertEquals("2020-12-25 00:00:00", format(TimeExtractor.extract("二零二零年十二月二十五日").get(0).getTime()));
    }

    @Test
    public void spanishWordsAreReachedThroughItsLanguageKey() {
        // getTimeMatchLangs selects the word tables for a language key, so with es the Spanish
        // month name is read. The next check shows that an English month name still resolves under
        // zh.
        assertEquals("2020-03-15 00:00:00",
                format(TimeExtractor.extract("marzo 15 2020", TimeExtractorHelper.getTimeMatchLangs("es")).get(0).getTime()));
        // a language without a month table is passed over
        assertEquals("2020-03-15 00:00:00",
                format(TimeExtractor.extract("march 15 2020", TimeExtractorHelper.getTimeMatchLangs("zh")).get(0).getTime()));
    }

    @Test
    public void relativeTimeExtractorReadsTheWordTables() {
        // The segment starts at 7, after "posted ", and three days back gives the expected date.
        assertEquals("7|3 days ago|" + daysAgo(3), relative(RelativeTimeExtractor.extract("posted 3 days ago")));
        // The Chinese day word sits at offset 1.
        assertEquals("1|昨天|" + daysAgo(1), relative(RelativeTimeExtractor.extract("我昨天去了")));
        // Two weeks count as 14 days.
        assertEquals(daysAgo(14), relative(RelativeTimeExtractor.extract("2 weeks ago")).split("\\|")[2]);
        // The combined extractor returns the relative word at offset 0 as the first segment.
        assertEquals("0|yesterday", first(TimeExtractor.extract("yesterday i went out, 10:30")).substring(0, 11));
    }

    /**
     * Shows only the date part, for results whose clock time depends on when the test runs.
     */
    private static String relative(TimeSegment segment) {
        return segment.getOffset() + "|" + segment.getSegment() + "|"
                + new SimpleDateFormat("yyyy-MM-dd").format(segment.getTime());
    }

    @Test
    public void intRelativeTimeExtractorReadsTheResourceFiles() {
        assertEquals(daysAgo(3), relative(IntRelativeTimeExtractor.extract("3天前")).split("\\|")[2]);
        assertEquals(daysAgo(14), relative(IntRelativeTimeExtractor.extract("2 weeks ago")).split("\\|")[2]);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, -2);
        // "2 hours ago" keeps the hour but zeroes the minutes, so the expected value is formatted
        // with a literal :00.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:00").format(calendar.getTime()),
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(IntRelativeTimeExtractor.extract("2 hours ago").getTime()));
        // An unknown language key gives null rather than an empty table.
        assertNull(TimeMorphemeLoader.loadTimeMorpheme("xx"));
    }

    @Test
    public void tokenBasedTimeExtractor() {
        // Offset 11 skips "Meeting on ", and the segment runs through "at 14:30" but stops before
        // the full stop.
        assertEquals("11|2019-05-03 at 14:30|2019-05-03 14:30:00|PartOfDatetime",
                first(TokenBasedTimeExtractor.extract("Meeting on 2019-05-03 at 14:30.")));
        assertEquals("2020-03-15", relative(TokenBasedTimeExtractor.extract("on 15 mar 2020").get(0)).split("\\|")[2]);
        // No assertion: the call only has to return, for a time followed by a long digit run.
        TokenBasedTimeExtractor.extract("today at 10:30:13800138000");
        // month.day followed by a year resolves to that day.
        assertEquals("2020-03-15", relative(TokenBasedTimeExtractor.extract("on 3.15 2020").get(0)).split("\\|")[2]);
    }

    @Test
    public void tokenBasedIntTimeExtractor() {
        // The two-digit year 15 becomes 2015, and 下午 moves 3:20 to 15:20.
        assertEquals("2015-03-15 15:20:00", format(TokenBasedIntTimeExtractor.extract("15年3月15日 下午3:20").get(0).getTime()));
        assertEquals("2020-03-15", relative(TokenBasedIntTimeExtractor.extract("3 15 2020").get(0)).split("\\|")[2]);
        assertEquals("2020-03-15", relative(TokenBasedIntTimeExtractor.extract("15.03.2020").get(0)).split("\\|")[2]);
        assertEquals("2020-03-15", relative(TokenBasedIntTimeExtractor.extract("2020年 3.15").get(0)).split("\\|")[2]);
        // With 下午, 12:30 stays at 12:30.
        assertEquals("2020-03-15 12:30:00", format(TokenBasedIntTimeExtractor.extract("2020年3月15日 下午12:30").get(0).getTime()));
        assertEquals(daysAgo(1) + " 10:30:00", format(TokenBasedIntTimeExtractor.extract("昨天 10:30").get(0).getTime()));
    }
}
