/*
 * Builds one Calendar from date and time fields parsed out of a token array, tracking parsed
 * fields in a bit mask and their inclusive token span in begin and end. Month names are resolved
 * through IntTimeExtractorHelper. AM and PM markers can move an already parsed hour across noon in
 * either direction. Calls must come in order: initialize creates the Calendar, setters fill it,
 * and buildTimeSegment reads mask and span to produce the TimeSegment.
 */
package org.gardavan.txtx.time;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.gardavan.base.types.DataTypeUtils;
import org.gardavan.datax.parser.TextToken;
import org.gardavan.datax.parser.TextType;

/**
 * Same field flags and span rules as CapturedTimeBean. This class adds amAdjust.
 */
public class IntCapturedTimeBean {
    /**
     * Both stay -1 until a setter succeeds; buildTimeSegment reads begin as an array index, so it
     * needs at least one capture.
     */
    protected int begin = -1;
    protected int end = -1;
    protected Calendar calendar;
    protected int flag = 0;
    /**
     * Stays true once pmAdjust runs, and amAdjust does not clear it, so hours set later are still
     * lifted.
     */
    protected boolean pm = false;

    public IntCapturedTimeBean() {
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
        // Tokens in the span are concatenated without spaces, including separators between
        // captured fields.
        for (int i = begin; i <= end; i++) {
            sbud.append(tokens[i].getToken());
        }
        return sbud.toString();
    }

    protected Calendar createCalendar(boolean regularTime) {
        // The regularTime base is the day of the epoch instant, so a parsed time with no date
        // stays on that fixed day. The other base is today with hour, minute and second at zero.
        if (regularTime) {
            // 以纪元时间（new Date(0)）为基准创建Calendar
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(new Date(0));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            return calendar;
        }
        else {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            return calendar;
        }
    }

    /**
     * Only the Calendar changes: no flag bit is set and the span is untouched.
     */
    public int setDefaultYear() {
        Calendar temp = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.YEAR, temp.get(Calendar.YEAR));
        return 0;
    }

    /**
     * Only an upper bound is checked. The year flag FLAG_YEAR feeds hasYear and the Date similarity.
     */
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
            // Numeric months are shifted to Calendar's zero-based form, so 12 is stored as 11.
            num = num - 1;
        }
        else {
            String month = token.getToken();
            // Exactly three characters select the abbreviation lookup. Its result is used directly
            // as the zero-based month, and -1 means no match.
            if (month.length() == 3) {
                num = IntTimeExtractorHelper.inMonth3(month, langs);
                if (num == -1) {
                    return -1;
                }
            }
            else {
                num = IntTimeExtractorHelper.inMonth(month, langs);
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
        // Month-name tokens are refused as days; only integer tokens pass.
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
        // Applies only when a PM marker came first. For example, 5 becomes 17, and 12 stays noon.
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

    public int amAdjust(TextToken token, int index) {
        // Without a parsed hour the marker is ignored entirely; unlike pmAdjust, nothing is
        // remembered for a later hour.
        if ((flag & TimeExtractorHelper.FLAG_HOUR) == 0) {
            return 0;
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours of 12 and above drop by 12, so 15 becomes 3 and noon becomes 0. Smaller hours are
        // left alone, and then the marker does not widen the span.
        if (hour >= 12) {
            hour = hour - 12;
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            adjustBoundary(index);
        }
        return 0;
    }

    public int pmAdjust(TextToken token, int index) {
        // Recorded first so that setHour can apply the shift when the hour token comes after the
        // marker.
        pm = true;
        if ((flag & TimeExtractorHelper.FLAG_HOUR) == 0) {
            return 0;
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // An hour below 12 gains 12, so 9 becomes 21, and the marker then joins the span.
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
        // All bits of FLAG_DATE must be present; a single one is not enough.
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
        // The first capture sets both ends and later ones only widen the span, so begin never
        // exceeds end after a capture.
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
        // The day bit is checked first. With no day the answer is PartOfDate whatever else was
        // set, for example year, month and hour alone.
        if ((flag & TimeExtractorHelper.FLAG_DAY) != 0) {
            // The second bit outranks the others, then the hour bit, then the year bit; month, day
            // and hour give PartOfDatetime.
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
        // A month already captured means the earlier number cannot be a month, so the swap fails.
        if (hasMonth()) {
            return -1;
        }
        else {
            if (hasDay()) {
                // The earlier day value becomes the month when isMonth accepts it, so day 7
                // becomes month index 6. Otherwise -1 is returned with nothing changed.
                int month = calendar.get(Calendar.DATE);
                if (TimeExtractorHelper.isMonth(month)) {
                    calendar.set(Calendar.MONTH, month - 1);
                    flag = flag | TimeExtractorHelper.FLAG_MONTH;
                }
                else {
                    return -1;
                }
            }
            // Also reached when no day was captured yet, and then the token simply becomes the
            // day. A rejection here leaves any month swap in place.
            return setDay(token, index);
        }
    }
}
