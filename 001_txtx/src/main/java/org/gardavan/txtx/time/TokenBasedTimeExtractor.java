/*
 * Finds dates and times in free text and returns them as TimeSegment objects. extract normalises
 * the text with prepareText and tokenises it with the shared TextParser, splitting float tokens
 * into integer, dot and integer. It then looks for pairs of decimal integers fewer than five
 * tokens apart. capture inspects the token between a pair: a single hour-suffix character sends
 * the pair to captureFromTime, and anything else sends it to captureFromDate. Both fill a fresh
 * CapturedTimeBean through fillDate and fillTime, where a negative return ends the scan, and each
 * non-null bean becomes one segment.
 */
package org.gardavan.txtx.time;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.gardavan.base.lang.BiCircularList;
import org.gardavan.datax.parser.NumberType;
import org.gardavan.datax.parser.TextParser;
import org.gardavan.datax.parser.TextToken;
import org.gardavan.datax.parser.TextType;

public class TokenBasedTimeExtractor {
    /**
     * One parser instance is shared by all calls through static state.
     */
    protected static TextParser textParser = new TextParser();

    /**
     * Type given to the integer tokens this class builds itself, such as float halves and
     * rewritten tokens, so they pass the same integer checks as parsed decimal integers.
     */
    protected static org.gardavan.datax.parser.TokenType integerType = new org.gardavan.datax.parser.TokenType(
            TextType.Integer, NumberType.Decimal.name());

    public static List<TimeSegment> extract(String text) {
        return extract(text, TimeExtractorHelper.DEFAULT_LANGS);
    }

    public static List<TimeSegment> extract(String text, String[] langs) {
        return extract(text, langs, 0);
    }

    /**
     * A matchLimit of 0 means no limit; a positive value makes the method return as soon as that
     * many segments are found.
     */
    public static List<TimeSegment> extract(String text, String[] langs,
            int matchLimit) {
        Validate.notEmpty(text, "text is empty!");
        Validate.notNull(langs, "langs is null!");
        Validate.isTrue(matchLimit > -1,
                "matchLimit should be bigger than -1!");
        List<TimeSegment> timeSegments = new LinkedList<TimeSegment>();
        text = prepareText(text);
        TextToken[] tokens = parse(text);
        // Index of the first decimal integer of a candidate pair, or -1 when none is pending.
        int fn = -1;
        for (int i = 0; i < tokens.length; i++) {
            TextType mainType = tokens[i].getTokenType().getMainType();
            String subType = tokens[i].getTokenType().getSubType();
            if (mainType == TextType.Integer
                    && NumberType.Decimal.name().equals(subType)) {
                if (fn == -1) {
                    fn = i;
                } else if (i - fn < 5) {
                    CapturedTimeBean capturedTimeBean = capture(tokens, fn, i,
                            langs);
                    if (capturedTimeBean != null) {
                        timeSegments.add(capturedTimeBean.buildTimeSegment(tokens));
                        if (matchLimit > 0 && timeSegments.size() == matchLimit) {
                            return timeSegments;
                        }
                        // After a match, scanning resumes past the last token the bean used, so
                        // its numbers are not paired again; the loop increment then moves one
                        // token further.
                        fn = -1;
                        i = capturedTimeBean.getEnd() < i ? i
                                : capturedTimeBean.getEnd();
                    } else {
                        // A failed pair still lets the second number start a new pair with a later
                        // one.
                        fn = i;
                    }
                } else {
                    fn = i;
                }
            }
        }
        return timeSegments;
    }

    // lowercases the text and turns Chinese numerals into Arabic digits
    protected static String prepareText(String text) {
        StringBuilder sbud = new StringBuilder();
        // chNum counts the Chinese numerals in the current run; hopeChNum is true after a tens
        // numeral while a units digit is still owed, and a 0 is written if none arrives.
        int chNum = 0;
        boolean hopeChNum = false;
        // i is one-based so that c1 is the current char and c2 the next one, with 0 marking the
        // end of the text.
        for (int i = 1; i <= text.length(); i++) {
            char c1 = text.charAt(i - 1);
            char c2 = 0;
            if (i < text.length()) {
                c2 = text.charAt(i);
            }
            int index = TimeExtractorHelper.inChNum(c1);
            if (index != -1) {
                // A numeral is converted only when it ends the text or is followed by a separator
                // or another numeral; otherwise it is copied through lowercased.
                if (c2 == 0 || isValidateTextSuffix(c2)) {
                    chNum++;
                    // Traced with index values: ten alone gives "1" then an owed "0" = "10"; ten
                    // then index 5 gives "15"; index 2 then ten gives "2", then "0" owed at the
                    // end of the run = "20".
                    if (index == 10) {
                        // A leading ten means 1x.
                        if (chNum == 1) {
                            sbud.append(1);
                        }
                        hopeChNum = true;
                    } else {
                        if (index > 10) {
                            // 廿 and 卅 give their tens digit, and another digit is expected after
                            // them.
                            index = index % 9;
                            hopeChNum = true;
                        } else {
                            hopeChNum = false;
                        }
                        sbud.append(index);
                    }
                } else {
                    // A pending tens numeral is closed with 0 before the unconverted character is
                    // written.
                    if (hopeChNum) {
                        sbud.append(0);
                    }
                    hopeChNum = false;
                    chNum = 0;
                    sbud.append(Character.toLowerCase(c1));
                }
            } else {
                if (hopeChNum) {
                    sbud.append(0);
                }
                hopeChNum = false;
                chNum = 0;
                sbud.append(Character.toLowerCase(c1));
            }
        }
        // Closes a run of numerals that reaches the end of the text, e.g. a trailing ten.
        if (hopeChNum) {
            sbud.append(0);
        }
        return sbud.toString();
    }

    /**
     * Tells whether a character may follow a Chinese numeral for that numeral to be converted: a
     * text separator or another numeral.
     */
    protected static boolean isValidateTextSuffix(char ch) {
        int inx = TimeExtractorHelper.inTextSeps(ch);
        if (inx != -1) {
            return true;
        }

        inx = TimeExtractorHelper.inChNum(ch);
        if (inx != -1) {
            return true;
        }
        return false;
    }

    /**
     * The array form gives index access for the pair scanning in extract and capture.
     */
    protected static TextToken[] parse(String text) {
        List<TextToken> tokens = parseText(text);
        TextToken[] textTokens = new TextToken[tokens.size()];
        tokens.toArray(textTokens);
        return textTokens;
    }

    protected static List<TextToken> parseText(String text) {
        BiCircularList<TextToken> tokens = textParser.parse(text, false);
        List<TextToken> textTokens = new LinkedList<TextToken>();
        // The circular list is walked once, from its head until the cursor comes back to it.
        do {
            TextToken token = tokens.get();
            // Float tokens are split so that a dotted pair of numbers gives two integers that the
            // pair scan in extract can see.
            if (token.getTokenType().getMainType().equals(TextType.Float)) {
                dealFloatToken(token, textTokens);
            } else {
                textTokens.add(token);
            }
            tokens.next();
        } while (!tokens.isHead());
        return textTokens;
    }

    // splits a float token into integer, "." and integer tokens
    protected static void dealFloatToken(TextToken textToken,
            List<TextToken> textTokens) {
        // Expects one dot with digits on each side; offsets follow the text, e.g. "12.30" at
        // offset 7 yields "12" at 7, "." at 9 and "30" at 10.
        String[] segs = textToken.getToken().split("\\.");
        int offset = textToken.getOffset();
        TextToken t = new TextToken(offset, segs[0]);
        t.setTokenType(integerType);
        textTokens.add(t);
        offset += segs[0].length();
        t = new TextToken(offset, ".");
        t.setTokenType(new org.gardavan.datax.parser.TokenType(TextType.Symbol));
        textTokens.add(t);
        offset++;
        t = new TextToken(offset, segs[1]);
        t.setTokenType(integerType);
        textTokens.add(t);
    }

    /**
     * Returns null when either number has more than four characters or when no single separator
     * lies between the two numbers.
     */
    protected static CapturedTimeBean capture(TextToken[] tokens, int fni,
            int sni, String[] langs) {
        if (validateNum(tokens[fni])
                && validateNum(tokens[sni])) {
            int sti = extractSplitToken(tokens, fni,
                    sni);
            if (sti == -1) {
                return null;
            }

            // A single hour-suffix character between the numbers marks a time of day; any other
            // separator, including a word, is handled as a date separator.
            if (tokens[sti].getToken().length() != 1
                    || TimeExtractorHelper
                            .inHourSuffix(tokens[sti].getToken().charAt(0)) == -1) {
                return captureFromDate(tokens, fni,
                        sni, sti, langs);
            } else {
                return captureFromTime(tokens, fni,
                        sni, langs);
            }
        } else {
            return null;
        }
    }

    /**
     * Rejects numbers longer than four characters, so they never start a capture.
     */
    protected static boolean validateNum(TextToken numToken) {
        if (numToken.getToken().length() > 4) {
            return false;
        }
        return true;
    }

    /**
     * Returns the index of the token separating two numbers: the first word token found, else the
     * only non-space symbol; returns -1 when there is none or when there is more than one symbol.
     */
    protected static int extractSplitToken(TextToken[] tokens, int fni, int sni) {
        int splitToken = -1;
        for (int i = fni + 1; i < sni; i++) {
            // Single-space tokens are skipped, so "12 : 30" still has exactly one separator.
            if (tokens[i].getToken().equals(" ")) {
                continue;
            }
            if (tokens[i].getTokenType().getMainType() == TextType.String) {
                return i;
            }
            if (splitToken != -1) {
                return -1;
            } else {
                splitToken = i;
            }
        }

        if ((sni - fni) == 2 && splitToken != -1) {
            TextToken token = tokens[splitToken];
            if (token.getTokenType().getMainType() == TextType.String) {
                if (token.getToken().length() > 1) {
                    return -1;
                }
                if (TimeExtractorHelper.inTextSeps(token.getToken().charAt(0)) == -1) {
                    return -1;
                }
            }
        }
        return splitToken;
    }

    protected static CapturedTimeBean captureFromDate(TextToken[] tokens,
            int fni, int sni, int sti, String[] langs) {
        // true selects date mode in the bean; captureFromTime passes false.
        CapturedTimeBean capturedTimeBean = new CapturedTimeBean();
        capturedTimeBean.initialize(true);

        int begin = fni;
        // When the first number has four digits the window starts there; otherwise it starts up to
        // three tokens earlier, clamped to 0, so words and numbers just before the pair are read
        // too.
        if (tokens[fni].getToken().length() != 4) {
            begin = fni - 3;
            if (begin < 0) {
                begin = 0;
            }
        }

        // The window reaches 14 tokens past the second number, exclusive, clamped to the token
        // count.
        int end = sni + 14;
        if (end > tokens.length) {
            end = tokens.length;
        }

        // time turns on once a number is followed by an hour suffix, or by '.' after a date
        // exists, and from then on numbers feed fillTime; monthPriority turns on at a number
        // followed by 月. Neither flag is ever reset.
        boolean time = false;
        boolean monthPriority = false;

        // Counts non-number tokens since the last number, whitespace symbols excluded; the fourth
        // one ends the scan.
        int numDistance = 0;
        for (int i = begin; i < end; i++) {
            TextToken token = tokens[i];
            if (token.getTokenType().getMainType() == TextType.Integer) {
                numDistance = 0;
                if (!time && i + 1 < end) {
                    TextToken l = tokens[i + 1];
                    if (l.getToken().length() == 1) {
                        char ch = l.getToken().charAt(0);
                        if (TimeExtractorHelper.inHourSuffix(ch) != -1) {
                            time = true;
                        } else if (capturedTimeBean.hasDate() && ch == '.') {
                            time = true;
                        } else if (ch == '年' && token.getToken().length() == 2) {
                            // two-digit year, expand to 20xx
                            token = duplicateToken(token, "20"
                                    + token.getToken());
                        } else if (ch == '月') {
                            monthPriority = true;
                        }
                    }
                }

                // A negative result ends the scan; the bean is kept if it already has a date, and
                // otherwise the capture fails.
                if (fillDatetime(capturedTimeBean, token, i, time,
                        monthPriority, langs) < 0) {
                    if (capturedTimeBean.hasDate()) {
                        return capturedTimeBean;
                    } else {
                        return null;
                    }
                }
            } else if (token.getTokenType().getMainType() == TextType.String) {
                String t = token.getToken();
                // Words of three or more characters are tried as month names until a month is set;
                // two-character words go to fillTime, where a pm word adjusts the hour.
                if (t.length() >= 3 && !capturedTimeBean.hasMonth()) {
                    capturedTimeBean.setMonth(token, i, langs);
                } else if (t.length() == 2) {
                    fillTime(capturedTimeBean, token, i, langs);
                }
                if (++numDistance > 3) {
                    break;
                }
            } else {
                char ch = token.getToken().charAt(0);
                if (!Character.isWhitespace(ch) && ++numDistance > 3) {
                    break;
                }
            }
        }
        // Day and month are required; a missing year falls back to setDefaultYear.
        if ((!capturedTimeBean.hasDay() || !capturedTimeBean.hasMonth())) {
            return null;
        }

        if (!capturedTimeBean.hasYear()) {
            capturedTimeBean.setDefaultYear();
        }
        return capturedTimeBean;
    }

    /**
     * Sends a number to fillTime once time mode is on, which first requires month and day and sets
     * a default year if none is set; otherwise the number goes to fillDate.
     */
    public static int fillDatetime(CapturedTimeBean capturedTimeBean,
            TextToken token, int index, boolean time, boolean monthPriority,
            String[] langs) {
        if (time) {
            if (!capturedTimeBean.hasMonth() || !capturedTimeBean.hasDay()) {
                return -1;
            } else if (!capturedTimeBean.hasYear()) {
                capturedTimeBean.setDefaultYear();
            }

            return fillTime(capturedTimeBean, token,
                    index, langs);
        } else {
            return fillDate(capturedTimeBean, token, index, monthPriority, langs);
        }
    }

    /**
     * Returns 0 to ignore a token (TextNum numbers, non-integers) and a negative value to end the
     * capture (a second four-digit year, a three-digit number, no free slot); otherwise it returns
     * the bean setter's result.
     */
    public static int fillDate(CapturedTimeBean capturedTimeBean,
            TextToken token, int index, boolean monthPriority, String[] langs) {
        String t = token.getToken();
        if (token.getTokenType().getMainType() == TextType.Integer) {
            String subType = token.getTokenType().getSubType();
            if (subType != null && subType.equals(NumberType.TextNum.name())) {
                return 0;
            }

            if (t.length() == 4) {
                if (capturedTimeBean.hasYear()) {
                    return -1;
                }

                return capturedTimeBean.setYear(token, index);
            } else if (t.length() < 3) {
                // With no year and no monthPriority, short numbers fill day and then month, so
                // "6/5" reads day 6, month 5; after a year, as in "2023-05-06", they fill month 05
                // and then day 06.
                if (!capturedTimeBean.hasYear() && !monthPriority) {
                    if (!capturedTimeBean.hasDay()) {
                        return capturedTimeBean.setDay(token, index);
                    } else if (!capturedTimeBean.hasMonth()) {
                        int ret = capturedTimeBean
                                .setMonth(token, index, langs);
                        // If setMonth returns a negative value for the token,
                        // exchangeDay2MonthAndSetDay is tried instead.
                        if (ret < 0) {
                            return capturedTimeBean.exchangeDay2MonthAndSetDay(
                                    token, index);
                        } else {
                            return ret;
                        }
                    } else {
                        return -1;
                    }
                } else {
                    if (!capturedTimeBean.hasMonth()) {
                        int ret = capturedTimeBean
                                .setMonth(token, index, langs);
                        if (ret < 0) {
                            return capturedTimeBean.exchangeDay2MonthAndSetDay(
                                    token, index);
                        } else {
                            return ret;
                        }
                    } else if (!capturedTimeBean.hasDay()) {
                        return capturedTimeBean.setDay(token, index);
                    } else {
                        return -1;
                    }
                }
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Integers fill hour, minute and second in that order and later ones are ignored, so the
     * numbers of "9:30:15" set 9, 30 and 15; a word matching a pm term goes to pmAdjust; anything
     * else returns 0.
     */
    public static int fillTime(CapturedTimeBean capturedTimeBean,
            TextToken token, int index, String[] langs) {
        TextType textType = token.getTokenType().getMainType();
        if (textType == TextType.Integer) {
            String subType = token.getTokenType().getSubType();
            if (subType != null && subType.equals(NumberType.TextNum.name())) {
                return 0;
            }

            if (!capturedTimeBean.hasHour()) {
                return capturedTimeBean.setHour(token, index);
            } else if (!capturedTimeBean.hasMinute()) {
                return capturedTimeBean.setMinute(token, index);
            } else if (!capturedTimeBean.hasSecond()) {
                return capturedTimeBean.setSecond(token, index);
            } else {
                return 0;
            }
        } else if (textType == TextType.String) {
            if (TimeExtractorHelper.inPm(token.getToken(), langs) != -1) {
                return capturedTimeBean.pmAdjust(token, index);
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * The copy keeps the offset and unicode block of the original but always gets the decimal
     * integer type, so a 20-prefixed year or a computed day number passes through the integer
     * paths.
     */
    protected static TextToken duplicateToken(TextToken token, String newString) {
        TextToken dup = new TextToken(token.getOffset(), newString);
        dup.setUnicodeBlock(token.getUnicodeBlock());
        dup.setTokenType(integerType);
        return dup;
    }

    protected static CapturedTimeBean captureFromTime(TextToken[] tokens,
            int fni, int sni, String[] langs) {
        CapturedTimeBean capturedTimeBean = new CapturedTimeBean();
        // false selects time mode in the bean.
        capturedTimeBean.initialize(false);

        // Time parts are read from the first number up to six tokens past the second, exclusive; a
        // negative fillTime result drops the capture.
        int end = sni + 6;
        if (end > tokens.length) {
            end = tokens.length;
        }

        for (int i = fni; i < end; i++) {
            if (fillTime(capturedTimeBean, tokens[i], i, langs) < 0) {
                return null;
            }
        }

        // Then up to four tokens before the time are checked, nearest first.
        end = fni - 4;
        if (end < 0) {
            end = 0;
        }

        // look back for a relative day word or a month name before the time
        for (int i = fni - 1; i >= end; i--) {
            TextToken token = tokens[i];
            if (token.getTokenType().getMainType() == TextType.String) {
                String t = token.getToken();
                if (t.length() > 1) {
                    TextToken dup = null;
                    // A word that is not a relative-time word ends the look-back after it is tried
                    // as a month name; index 0 takes the day of month from the bean's calendar as
                    // it is.
                    int index = TimeExtractorHelper.inRelativeTime(t, langs);
                    if (index == -1) {
                        captureDateWithoutYear(tokens, i, fni,
                                capturedTimeBean, langs);
                        break;
                    } else if (index == 0) {
                        int day = capturedTimeBean.getCalendar().get(
                                Calendar.DAY_OF_MONTH);
                        dup = duplicateToken(token, String.valueOf(day));
                    } else {
                        // The calendar moves back a day, so the month and year roll back with it
                        // on the first of the month.
                        capturedTimeBean.getCalendar().add(Calendar.DAY_OF_MONTH, -1);
                        int day = capturedTimeBean.getCalendar().get(
                                Calendar.DAY_OF_MONTH);
                        dup = duplicateToken(token, String.valueOf(day));
                    }

                    // The look-back goes on after a relative word, so an earlier word can reach
                    // setDay again.
                    capturedTimeBean.setDay(dup, i);
                }
            }
        }

        // A time with no day found before it is not reported.
        if (!capturedTimeBean.hasDay()) {
            return null;
        }
        return capturedTimeBean;
    }

    protected static void captureDateWithoutYear(TextToken[] tokens, int index,
            int end, CapturedTimeBean capturedTimeBean, String[] langs) {
        // Only a token recognised by inMonth3 is used; the first integer between it and the time's
        // first number then becomes the day, e.g. a month word, then "5", then the time gives day
        // 5.
        int month = IntTimeExtractorHelper.inMonth3(tokens[index].getToken(),
                langs);
        if (month == -1) {
            return;
        }

        capturedTimeBean.setMonth(tokens[index], index, langs);

        for (int i = index + 1; i < end; i++) {
            TextToken token = tokens[i];
            if (token.getTokenType().getMainType() == TextType.Integer) {
                capturedTimeBean.setDay(token, i);
                break;
            }
        }

    }

}
