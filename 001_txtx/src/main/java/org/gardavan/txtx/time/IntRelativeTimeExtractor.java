/*
 * Finds a relative time phrase in plain text and turns it into an absolute TimeSegment measured
 * from the current clock. extract first tries each language's list of fixed phrases, then each
 * language's list of features that follow a number, and returns the first hit. Languages are tried
 * in the given order, and a language with no list is skipped. In both lists the position of the
 * matched entry decides which date is produced.
 */
package org.gardavan.txtx.time;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class IntRelativeTimeExtractor {

    public static TimeSegment extract(String text) {
        return extract(text, TimeExtractorHelper.DEFAULT_LANGS);
    }

    public static TimeSegment extract(String text, String[] langs) {
        // Fixed phrases take priority over numeric features, even when a feature appears earlier
        // in the text.
        TimeSegment timeSegment = extractByRelativeTime4Langs(text, langs);
        if (timeSegment != null) {
            return timeSegment;
        }
        return extractByRelativeTimeFeature4Langs(text, langs);
    }

    protected static TimeSegment extractByRelativeTime4Langs(String text,
            String[] langs) {
        TimeSegment timeSegment = null;
        for (int i = 0; i < langs.length; i++) {
            String[] relativeTime = IntTimeExtractorHelper
                    .getRelativeTime(langs[i]);
            if (relativeTime != null) {
                timeSegment = extractByRelativeTime(text, relativeTime);
                if (timeSegment != null) {
                    return timeSegment;
                }
            }
        }
        return null;
    }

    protected static TimeSegment extractByRelativeTime(String text,
            String[] relativeTime) {
        int ti = 0;
        int index = 0;
        // Entries are tried in list order, and the first one found anywhere in the text wins, not
        // the one matching earliest. When none is found, index keeps the -1 of the last search.
        for (; ti < relativeTime.length; ti++) {
            index = text.indexOf(relativeTime[ti]);
            if (index != -1) {
                break;
            }
        }

        if (index < 0) {
            return null;
        }

        TimeSegment timeSegment = new TimeSegment();
        timeSegment.setTimeSimilarity(TimeSimilarity.Date);
        timeSegment.setSegment(relativeTime[ti]);
        // The offset is a character index into text and the segment is the entry itself. Even ti
        // gives today with the clock zeroed, and odd ti gives the day before.
        timeSegment.setOffset(index);
        // 今天
        if (ti % 2 == 0) {
            timeSegment.setTime(createCalendar(true).getTime());
        }
        else {
            // 昨天
            Calendar calendar = createCalendar(true);
            // Lowering DATE by one relies on Calendar leniency, so on the first of a month it
            // rolls back to the previous month's last day.
            calendar.set(Calendar.DATE,
                         calendar.get(Calendar.DATE) - 1);
            timeSegment.setTime(calendar.getTime());
        }
        return timeSegment;
    }

    protected static TimeSegment extractByRelativeTimeFeature4Langs(String text,
            String[] langs) {
        TimeSegment timeSegment = null;
        for (int i = 0; i < langs.length; i++) {
            String[] relativeTimeFeature = IntTimeExtractorHelper
                    .getRelativeTimeFeature(langs[i]);
            if (relativeTimeFeature != null) {
                timeSegment = extractByRelativeTimeFeature(
                        text, relativeTimeFeature);
                if (timeSegment != null) {
                    return timeSegment;
                }
            }
        }
        return null;
    }

    protected static TimeSegment extractByRelativeTimeFeature(String text,
            String[] relativeTimeFeature) {
        int ti = 0;
        int index = 0;
        for (; ti < relativeTimeFeature.length; ti++) {
            index = text.indexOf(relativeTimeFeature[ti]);
            if (index != -1) {
                break;
            }
        }

        if (index < 0) {
            return null;
        }

        // end is fixed before relocation, so the segment runs from the start of the number through
        // the end of the feature.
        int end = index + relativeTimeFeature[ti].length();
        // For text ab 15 F with feature F at 6, the search skips the space at 5, walks back over 5
        // and 1, and returns 3. readNumber then yields 15 and the segment is 15 F.
        index = relocateOffset(text, index);
        int num = readNumber(text, index);
        if (num == -1) {
            return null;
        }

        TimeSegment timeSegment = new TimeSegment();
        timeSegment.setTimeSimilarity(TimeSimilarity.Date);
        timeSegment.setSegment(text.substring(index, end));
        timeSegment.setOffset(index);
        // ti picks the unit in pairs: 0 and 1 minutes, 2 and 3 hours, 4 and 5 days, 6 and 7 weeks,
        // 8 and 9 months, and any higher index years.
        fillTimeSegment(timeSegment, ti, num);
        return timeSegment;
    }

    protected static int relocateOffset(String text, int index) {
        // Starts just before the feature, skips spaces backward, then walks back over digits and
        // returns the position right after the last non-digit seen.
        index = index - 1;
        while (index >= 0) {
            if (text.charAt(index) != ' ') {
                break;
            }
            index--;
        }

        while (index >= 0) {
            if (!Character.isDigit(text.charAt(index))) {
                return index + 1;
            }
            index--;
        }
        return index + 1;
    }

    protected static int readNumber(String text, int index) {
        StringBuilder sbud = new StringBuilder();
        while (true) {
            if (!Character.isDigit(text.charAt(index))) {
                break;
            }
            sbud.append(text.charAt(index));
            index++;
        }
        // Only an empty digit run gives -1, so a count of 0 is read as 0 and accepted.
        if (sbud.length() == 0) {
            return -1;
        }
        return Integer.valueOf(sbud.toString());
    }

    protected static void fillTimeSegment(TimeSegment timeSegment,
            int ti,
            int num) {
        // 几分钟前
        if (ti == 0 || ti == 1) {
            timeSegment.setTimeSimilarity(TimeSimilarity.PartOfDatetime);
            Calendar calendar = createCalendar(false);
            // Subtracting through set relies on Calendar leniency: at minute 10, num 30 gives -20,
            // which normalizes to minute 40 of the previous hour.
            calendar.set(Calendar.MINUTE,
                         calendar.get(Calendar.MINUTE) - num);
            calendar.set(Calendar.SECOND, 0);
            timeSegment.setTime(calendar.getTime());
        }
        // 几小时前
        else if (ti == 2 || ti == 3) {
            timeSegment.setTimeSimilarity(TimeSimilarity.PartOfDatetime);
            Calendar calendar = createCalendar(false);
            calendar.set(Calendar.HOUR_OF_DAY,
                         calendar.get(Calendar.HOUR_OF_DAY) - num);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            timeSegment.setTime(calendar.getTime());
        }
        // 几天前，几日前
        else if (ti == 4 || ti == 5) {
            timeSegment.setTimeSimilarity(TimeSimilarity.Date);
            Calendar calendar = createCalendar(true);
            calendar.set(Calendar.DATE,
                         calendar.get(Calendar.DATE) - num);
            timeSegment.setTime(calendar.getTime());
        }
        // 几周前
        else if (ti == 6 || ti == 7) {
            timeSegment.setTimeSimilarity(TimeSimilarity.PartOfDate);
            Calendar calendar = createCalendar(true);
            // Moves back num whole weeks, that is 7 times num days, keeping the weekday.
            calendar.add(Calendar.WEEK_OF_YEAR, -num);
            timeSegment.setTime(calendar.getTime());
        }
        // 几月前
        else if (ti == 8 || ti == 9) {
            timeSegment.setTimeSimilarity(TimeSimilarity.PartOfDate);
            Calendar calendar = createCalendar(true);
            // DATE goes to 1 before the month shift so a long month cannot overflow. From the
            // 31st, one month back lands on the first of the previous month rather than spilling
            // into the current one.
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.MONTH,
                         calendar.get(Calendar.MONTH) - num);
            timeSegment.setTime(calendar.getTime());
        }
        // 几年前
        else {
            timeSegment.setTimeSimilarity(TimeSimilarity.PartOfDate);
            Calendar calendar = createCalendar(true);
            // Years also start from the first of the current month, so num years back gives the
            // first of this month in that year.
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.YEAR,
                         calendar.get(Calendar.YEAR) - num);
            timeSegment.setTime(calendar.getTime());
        }
    }

    protected static Calendar createCalendar(boolean dayOnly) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Both modes start from the current clock; dayOnly zeroes hour, minute and second but
        // leaves milliseconds.
        calendar.setTime(new Date());
        if (dayOnly) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }
        return calendar;
    }
}
