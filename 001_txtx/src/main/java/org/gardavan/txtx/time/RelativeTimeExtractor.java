/*
 * Finds a relative time expression in text and turns it into a TimeSegment whose date is computed
 * from the current clock in the default time zone. It first tries whole words from
 * TimeExtractorHelper.relativeTimeMap, then a count followed by a unit suffix from
 * relativeTimeFeatureMap. Within each pass, languages are tried in order and the first hit is
 * returned. Results depend on when the call runs, since each one reads new Date().
 */
package org.gardavan.txtx.time;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 相对时间抽取工具，包括"昨天"，"1天前"等模型
 */
public abstract class RelativeTimeExtractor {

    /**
     * 抽取时间上下文片段
     *
     * @param text
     * @return 时间上下文片段
     */
    public static TimeSegment extract(String text) {
        return extract(text, TimeExtractorHelper.DEFAULT_LANGS);
    }

    /**
     * 抽取时间上下文片段
     *
     * @param text
     * @return 时间上下文片段
     */
    public static TimeSegment extract(String text, String[] langs) {
        // Word matches take priority: a text containing both a listed word and a
        // number-plus-suffix phrase yields the word, even if the word appears later in the text.
        TimeSegment timeSegment = extractByRelativeTime4Langs(text, langs);
        if (timeSegment != null) {
            return timeSegment;
        }
        return extractByRelativeTimeFeature4Langs(text, langs);
    }

    protected static TimeSegment extractByRelativeTime4Langs(String text, String[] langs) {
        TimeSegment timeSegment = null;
        for (int i = 0; i < langs.length; i++) {
            String[] relativeTime = TimeExtractorHelper.relativeTimeMap.get(langs[i]);
            if (relativeTime == null) {
                continue;
            }
            timeSegment = extractByRelativeTime(text, relativeTime);
            if (timeSegment != null) {
                return timeSegment;
            }
        }
        return null;
    }

    protected static TimeSegment extractByRelativeTime(String text, String[] relativeTime) {
        int ti = 0;
        int index = 0;
        // Entries are tried in array order and the first one occurring anywhere in text is taken,
        // so array order, not position in text, decides which match wins.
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
        timeSegment.setOffset(index);
        // Indices 0 and 2 give today at midnight and every other index gives the day before;
        // setting DAY_OF_MONTH to day minus one relies on the lenient Calendar, so on March 1 it
        // rolls to the last day of February.
        if (ti == 0 || ti == 2) {
            timeSegment.setTime(createCalendar(true).getTime());
        } else {
            Calendar calendar = createCalendar(true);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
            timeSegment.setTime(calendar.getTime());
        }
        return timeSegment;
    }

    protected static TimeSegment extractByRelativeTimeFeature4Langs(String text, String[] langs) {
        TimeSegment timeSegment = null;
        for (int i = 0; i < langs.length; i++) {
            String[] relativeTimeFeature = TimeExtractorHelper.relativeTimeFeatureMap.get(langs[i]);
            if (relativeTimeFeature == null) {
                continue;
            }
            timeSegment = extractByRelativeTimeFeature(text, relativeTimeFeature);
            if (timeSegment != null) {
                return timeSegment;
            }
        }
        return null;
    }

    protected static TimeSegment extractByRelativeTimeFeature(String text, String[] relativeTimeFeature) {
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
        // end is computed before the start is moved back; for "about 15 U" with suffix "U" at 9,
        // end is 10, relocateOffset gives 6, readNumber gives 15, and the segment becomes "15 U"
        // at offset 6.
        int end = index + relativeTimeFeature[ti].length();
        index = relocateOffset(text, index);
        int num = readNumber(text, index);
        if (num == -1) {
            return null;
        }
        TimeSegment timeSegment = new TimeSegment();
        timeSegment.setTimeSimilarity(TimeSimilarity.Date);
        timeSegment.setSegment(text.substring(index, end));
        timeSegment.setOffset(index);
        fillTimeSegment(timeSegment, ti, num);
        return timeSegment;
    }

    /**
     * Steps back over spaces just before the suffix, then over a run of digits, and returns the
     * first index of those digits; with no digits it returns the index just after the first
     * non-space char, so readNumber then finds nothing.
     */
    protected static int relocateOffset(String text, int index) {
        index--;
        while (index >= 0 && text.charAt(index) == ' ') {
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

    /**
     * Reads consecutive digits from index and stops at the first non-digit, which here is the
     * matched suffix as long as it does not start with a digit; Integer.valueOf throws
     * NumberFormatException when the digits exceed int range.
     */
    protected static int readNumber(String text, int index) {
        StringBuilder sbud = new StringBuilder();
        while (Character.isDigit(text.charAt(index))) {
            sbud.append(text.charAt(index));
            index++;
        }
        if (sbud.length() == 0) {
            return -1;
        }
        return Integer.valueOf(sbud.toString());
    }

    /**
     * Suffix indices pair up by unit: 0-1 minutes, 2-3 hours, 4-5 days, 6-7 weeks, 8-9 months, and
     * any other index years.
     */
    protected static void fillTimeSegment(TimeSegment timeSegment, int ti, int num) {
        if (ti == 0 || ti == 1) {
            // 分钟
            timeSegment.setTimeSimilarity(TimeSimilarity.PartOfDatetime);
            Calendar calendar = createCalendar(false);
            // Minutes keep the current hour and rely on lenient rollover: at 10:05 with num 30,
            // MINUTE becomes -25 and resolves to 09:35:00.
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - num);
            // set second
            calendar.set(Calendar.SECOND, 0);
            timeSegment.setTime(calendar.getTime());
        } else if (ti == 2 || ti == 3) {
            // 小时
            timeSegment.setTimeSimilarity(TimeSimilarity.PartOfDatetime);
            Calendar calendar = createCalendar(false);
            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - num);
            // set minute and second
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            timeSegment.setTime(calendar.getTime());
        } else if (ti == 4 || ti == 5) {
            // 天
            timeSegment.setTimeSimilarity(TimeSimilarity.Date);
            Calendar calendar = createCalendar(true);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - num);
            timeSegment.setTime(calendar.getTime());
        } else if (ti == 6 || ti == 7) {
            // 星期
            timeSegment.setTimeSimilarity(TimeSimilarity.PartOfDate);
            Calendar calendar = createCalendar(true);
            calendar.add(Calendar.WEEK_OF_YEAR, -num);
            timeSegment.setTime(calendar.getTime());
        } else if (ti == 8 || ti == 9) {
            // 月份
            timeSegment.setTimeSimilarity(TimeSimilarity.PartOfDate);
            Calendar calendar = createCalendar(true);
            // 设置为月首
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - num);
            timeSegment.setTime(calendar.getTime());
        } else {
            // 年
            timeSegment.setTimeSimilarity(TimeSimilarity.PartOfDate);
            Calendar calendar = createCalendar(true);
            // 设置为月首
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Only the year changes here, so the result is the first day of the current month num
            // years back.
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - num);
            timeSegment.setTime(calendar.getTime());
        }
    }

    /**
     * With dayOnly the time is cut to midnight for whole-day results; the minute and hour branches
     * pass false to keep the current clock.
     */
    protected static Calendar createCalendar(boolean dayOnly) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(new Date());
        if (dayOnly) {
            // only day
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }
        return calendar;
    }
}
