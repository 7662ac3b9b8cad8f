/*
 * Collects date and time fields parsed from a token array into one Calendar. A bit mask records
 * which fields were set, and begin and end record the inclusive token span they cover. Callers run
 * initialize first, then the set methods with each token and its array index. Each set method
 * returns 0 on success, or -1 with state untouched on rejection. The has methods read the mask,
 * and buildTimeSegment turns span, mask and Calendar into a TimeSegment.
 */
package org.gardavan.txtx.time;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.gardavan.base.types.DataTypeUtils;
import org.gardavan.datax.parser.TextToken;
import org.gardavan.datax.parser.TextType;

/**
 * Accumulates the date and time fields matched in a token run, and the token span they came from.
 * Flag bits are the FLAG_ values of TimeExtractorHelper, from FLAG_YEAR down to FLAG_SECOND.
 */
public class CapturedTimeBean {
    /**
     * Inclusive token indices; -1 until the first successful capture.
     */
    protected int begin = -1;
    protected int end = -1;
    /**
     * Null until initialize runs, so initialize must come before every setter.
     */
    protected Calendar calendar;
    /**
     * Only fields actually parsed set a bit here; fields left at Calendar defaults do not.
     */
    protected int flag = 0;
    /**
     * Set by pmAdjust so that an hour parsed after the marker is shifted by setHour.
     */
    protected boolean pm = false;

    public CapturedTimeBean() {
    }

    public void initialize(boolean regularTime) {
        calendar = createCalendar(regularTime);
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Needs at least one successful setter first, since begin indexes tokens for the offset.
     */
    public TimeSegment buildTimeSegment(TextToken[] tokens) {
        TimeSegment timeSegment = new TimeSegment();
        timeSegment.setTime(calendar.getTime());
        timeSegment.setSegment(getText(tokens));
        timeSegment.setOffset(tokens[begin].getOffset());
        timeSegment.setTimeSimilarity(getTimeSimilarity(flag));
        return timeSegment;
    }

    protected String getText(TextToken[] tokens) {
        StringBuilder sbud = new StringBuilder();
        // Separator tokens inside the span are included and nothing is inserted between tokens, so
        // tokens 2020, -, 05 at indices 0 to 2 give 2020-05.
        for (int i = begin; i <= end; i++) {
            sbud.append(tokens[i].getToken());
        }
        return sbud.toString();
    }

    protected Calendar createCalendar(boolean regularTime) {
        // With regularTime, unparsed fields keep the day of the epoch instant in the default time
        // zone instead of today.
        if (regularTime) {
            // 以纪元时间（new Date(0)）为基准创建Calendar
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(new Date(0));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            return calendar;
        }
        else {
            // Otherwise unparsed fields default to today, with hour, minute and second zeroed.
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            return calendar;
        }
    }

    /**
     * Sets neither FLAG_YEAR nor the span, so hasYear stays false and this year cannot raise the
     * similarity to Date.
     */
    public int setDefaultYear() {
        Calendar temp = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.YEAR, temp.get(Calendar.YEAR));
        return 0;
    }

    public int setYear(TextToken token, int index) {
        int num = DataTypeUtils.intValue(token.getToken());
        if (num > 2100) {
            return -1;
        }
        calendar.set(Calendar.YEAR, num);
        flag = flag | TimeExtractorHelper.FLAG_YEAR;
        adjustBoundary(index);
        return 0;
    }

    public int setMonth(TextToken token, int index, String[] langs) {
        int num = 0;
        if (token.getTokenType().getMainType() == TextType.Integer) {
            num = DataTypeUtils.intValue(token.getToken());
            if (!TimeExtractorHelper.isMonth(num)) {
                return -1;
            }
            // Calendar months are zero-based, so a parsed 5 is stored as 4.
            num = num - 1;
        }
        else {
            String month = token.getToken();
            // Three-character names use the abbreviation lookup and others use the full-name one.
            // The result goes straight into Calendar.MONTH, so it must already be zero-based.
            if (month.length() == 3) {
                num = TimeExtractorHelper.inMonth3(month, langs);
                if (num == -1) {
                    return -1;
                }
            }
            else {
                num = TimeExtractorHelper.inMonth(month, langs);
                if (num == -1) {
                    return -1;
                }
            }
        }
        calendar.set(Calendar.MONTH, num);
        flag = flag | TimeExtractorHelper.FLAG_MONTH;
        adjustBoundary(index);
        return 0;
    }

    public int setDay(TextToken token, int index) {
        if (token.getTokenType().getMainType() != TextType.Integer) {
            return -1;
        }
        int num = DataTypeUtils.intValue(token.getToken());
        if (!TimeExtractorHelper.isMonthDay(num)) {
            return -1;
        }
        calendar.set(Calendar.DATE, num);
        flag = flag | TimeExtractorHelper.FLAG_DAY;
        adjustBoundary(index);
        return 0;
    }

    public int setHour(TextToken token, int index) {
        int num = DataTypeUtils.intValue(token.getToken());
        if (!TimeExtractorHelper.isHour(num)) {
            return -1;
        }
        // A PM marker seen earlier lifts hours below 12, so 3 becomes 15, while 12 stays as it is.
        if (num < 12 && pm) {
            num = num + 12;
        }
        calendar.set(Calendar.HOUR_OF_DAY, num);
        flag = flag | TimeExtractorHelper.FLAG_HOUR;
        adjustBoundary(index);
        return 0;
    }

    public int setMinute(TextToken token, int index) {
        int num = DataTypeUtils.intValue(token.getToken());
        if (!TimeExtractorHelper.isMinute(num)) {
            return -1;
        }
        calendar.set(Calendar.MINUTE, num);
        flag = flag | TimeExtractorHelper.FLAG_MINUTE;
        adjustBoundary(index);
        return 0;
    }

    public int setSecond(TextToken token, int index) {
        int num = DataTypeUtils.intValue(token.getToken());
        if (!TimeExtractorHelper.isSecond(num)) {
            return -1;
        }
        calendar.set(Calendar.SECOND, num);
        flag = flag | TimeExtractorHelper.FLAG_SECOND;
        adjustBoundary(index);
        return 0;
    }

    public int pmAdjust(TextToken token, int index) {
        pm = true;
        // With no hour yet only the pm flag is kept. The marker joins the span only when it
        // actually shifts an hour below 12.
        if ((flag & TimeExtractorHelper.FLAG_HOUR) == 0) {
            return 0;
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 12) {
            hour = hour + 12;
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            adjustBoundary(index);
        }
        return 0;
    }

    public boolean hasYear() {
        if ((flag & TimeExtractorHelper.FLAG_YEAR) == 0) {
            return false;
        }
        return true;
    }

    public boolean hasMonth() {
        if ((flag & TimeExtractorHelper.FLAG_MONTH) == 0) {
            return false;
        }
        return true;
    }

    public boolean hasDay() {
        if ((flag & TimeExtractorHelper.FLAG_DAY) == 0) {
            return false;
        }
        return true;
    }

    public boolean hasDate() {
        // Composite masks need every one of their bits, not just one; hasTime and hasDatetime test
        // the same way.
        if ((flag & TimeExtractorHelper.FLAG_DATE) != TimeExtractorHelper.FLAG_DATE) {
            return false;
        }
        return true;
    }

    public boolean hasHour() {
        if ((flag & TimeExtractorHelper.FLAG_HOUR) == 0) {
            return false;
        }
        return true;
    }

    public boolean hasMinute() {
        if ((flag & TimeExtractorHelper.FLAG_MINUTE) == 0) {
            return false;
        }
        return true;
    }

    public boolean hasSecond() {
        if ((flag & TimeExtractorHelper.FLAG_SECOND) == 0) {
            return false;
        }
        return true;
    }

    public boolean hasTime() {
        if ((flag & TimeExtractorHelper.FLAG_TIME) != TimeExtractorHelper.FLAG_TIME) {
            return false;
        }
        return true;
    }

    public boolean hasDatetime() {
        if ((flag & TimeExtractorHelper.FLAG_DATETIME) != TimeExtractorHelper.FLAG_DATETIME) {
            return false;
        }
        return true;
    }

    protected void adjustBoundary(int index) {
        // Widens the span in either direction, so fields may be set in any token order.
        if (begin == -1) {
            begin = index;
        }
        else if (begin > index) {
            begin = index;
        }
        if (end == -1) {
            end = index;
        }
        else if (end < index) {
            end = index;
        }
    }

    protected TimeSimilarity getTimeSimilarity(int flag) {
        // Without a day the result is always PartOfDate. With a day, a second gives Datetime, else
        // an hour gives PartOfDatetime, else a year gives Date; for example year, month and day
        // give Date.
        if ((flag & TimeExtractorHelper.FLAG_DAY) != 0) {
            if ((flag & TimeExtractorHelper.FLAG_SECOND) != 0) {
                return TimeSimilarity.Datetime;
            }
            else if ((flag & TimeExtractorHelper.FLAG_HOUR) != 0) {
                return TimeSimilarity.PartOfDatetime;
            }
            else if ((flag & TimeExtractorHelper.FLAG_YEAR) != 0) {
                return TimeSimilarity.Date;
            }
            else {
                return TimeSimilarity.PartOfDate;
            }
        }
        else {
            return TimeSimilarity.PartOfDate;
        }
    }

    public int exchangeDay2MonthAndSetDay(TextToken token, int index) {
        // A month already set leaves no room for the swap.
        if (hasMonth()) {
            return -1;
        }
        else {
            // A day captured earlier is reread as a month, so day 5 becomes month index 4, before
            // the new token becomes the day. If setDay then rejects the token, the month and its
            // flag stay set.
            if (hasDay()) {
                int month = calendar.get(Calendar.DATE);
                if (TimeExtractorHelper.isMonth(month)) {
                    calendar.set(Calendar.MONTH, month - 1);
                    flag = flag | TimeExtractorHelper.FLAG_MONTH;
                }
                else {
                    return -1;
                }
            }
            return setDay(token, index);
        }
    }
}
