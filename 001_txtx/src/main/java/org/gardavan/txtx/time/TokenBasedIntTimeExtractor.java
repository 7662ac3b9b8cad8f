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
import org.gardavan.datax.parser.TokenType;

public class TokenBasedIntTimeExtractor {
    protected static TextParser textParser = new TextParser();
    protected static TokenType integerType = new TokenType(TextType.Integer,
            NumberType.Decimal.name());

    public static List<TimeSegment> extract(String text) {
        return extract(text, TimeExtractorHelper.DEFAULT_LANGS, 0);
    }

    public static List<TimeSegment> extract(String text, String[] langs) {
        return extract(text, langs, 0);
    }

    public static List<TimeSegment> extract(String text, String[] langs,
                                            int matchLimit) {
        Validate.notEmpty(text, "text is empty!");
        Validate.notNull(langs, "langs is null!");
        Validate.isTrue(matchLimit > -1,
                "matchLimit should be bigger than -1!");
        // 结果集
        List<TimeSegment> timeSegments = new LinkedList<>();

        // 替换不规范的文本
        text = prepareText(text);

        // 解析文本
        TextToken[] tokens = parse(text);

        // fi为第一个可能出现日期或者时间的数字所在位置
        int fi = -1;
        int dist = 0;
        int len = 0;
        for (int i = 0; i < tokens.length; i++) {
            TextType mainType = tokens[i].getTokenType().getMainType();
            String subType = tokens[i].getTokenType().getSubType();
            if (mainType == TextType.Integer
                    && NumberType.Decimal.name().equals(subType)) {
                if (fi == -1) {
                    // 设置fi为第一可能出现的日期或者时间的数字所在位置
                    fi = i;
                    dist = 0;
                    len = 0;
                } else {
                    // 如果两个数字之间的距离过大，
                    // 则将fi设置为当前值
                    if ((i - fi) >= 5 && dist >= 4 || len >= 16) {
                        fi = i;
                        dist = 0;
                        len = 0;
                    } else {
                        // 捕获日期、时间
                        IntCapturedTimeBean capturedTimeBean = capture(tokens,
                                fi, i, langs);
                        if (capturedTimeBean != null) {
                            timeSegments
                                    .add(capturedTimeBean.buildTimeSegment(
                                            tokens));
                            if (matchLimit > 0
                                    && timeSegments.size() == matchLimit) {
                                return timeSegments;
                            }
                            // 匹配成功，设置fi的值为-1，寻找下一个日期时间
                            fi = -1;
                            // 设置i的值到匹配结束的地方
                            i = capturedTimeBean.getEnd() < i ?
                                    i : capturedTimeBean.getEnd();
                        } else {
                            // 不匹配，fi的值为当前值
                            fi = i;
                            dist = 0;
                            len = 0;
                        }
                    }
                }
            } else if (mainType == TextType.String) {
                dist++;
                len += tokens[i].getToken().length();
            }
        }
        return timeSegments;
    }

    /**
     * 将大写字母替代为小写，中文数字替代为半角数字
     */
    protected static String prepareText(String text) {
        StringBuilder sbud = new StringBuilder();
        // 中文数字计数
        int chNum = 0;
        boolean hopeChNum = false;
        for (int i = 1; i <= text.length(); i++) {
            char c1 = text.charAt(i - 1);
            char c2 = '\u0000';
            if (i < text.length()) {
                c2 = text.charAt(i);
            }

            int index = TimeExtractorHelper.inChNum(c1);

            // 如果c1为中文数字并且c2为NULL或者c2为合法的后缀字符
            if (index != -1 && (c2 == '\u0000' || isValidateTextSuffix(c2))) {
                // 增加中文数字个数
                chNum++;
                // 如果index为10，表示中文数字为应该为两位数字
                if (index == 10) {
                    // 以“十”开头的两位数字，前面补1
                    if (chNum == 1) {
                        sbud.append(1);
                    }
                    // 既然是两位数字，那么当后面不为中文数字时就补0
                    hopeChNum = true;
                } else {
                    // 当index大于10时（廿、卅），取十位
                    if (index > 10) {
                        index %= 9;
                        hopeChNum = true;
                    } else {
                        // 此时index为0-9
                        hopeChNum = false;
                    }
                    sbud.append(index);
                }
            } else {
                // 当不为中文数字时就补0
                if (hopeChNum) {
                    sbud.append(0);
                }
                hopeChNum = false;
                chNum = 0;
                sbud.append(Character.toLowerCase(c1));
            }
        }
        if (hopeChNum) {
            sbud.append(0);
        }
        return sbud.toString();
    }

    protected static boolean isValidateTextSuffix(char ch) {
        // 有效的后缀包括分隔符，和数字
        int inx = TimeExtractorHelper.inTextSeps(ch);
        if (inx != -1) {
            return true;
        } else {
            inx = TimeExtractorHelper.inChNum(ch);
            if (inx != -1) {
                return true;
            }
        }
        return false;
    }

    protected static TextToken[] parse(String text) {
        List<TextToken> tokens = parseText(text);
        TextToken[] textTokens = new TextToken[tokens.size()];
        tokens.toArray(textTokens);
        return textTokens;
    }

    protected static List<TextToken> parseText(String text) {
        BiCircularList<TextToken> tokens = textParser.parse(text, false);
        List<TextToken> textTokens = new LinkedList<>();
        do {
            TextToken token = tokens.get();
            if (token.getTokenType().getMainType()
                    .equals(TextType.Float)) {
                dealFloatToken(token, textTokens);
            } else {
                textTokens.add(token);
            }
            tokens.next();
        } while (!tokens.isHead());
        return textTokens;
    }

    protected static void dealFloatToken(TextToken textToken,
                                         List<TextToken> textTokens) {
        // 将浮点数拆分为整数、点、整数三个token
        String[] segs = textToken.getToken().split("\\.");
        int offset = textToken.getOffset();
        TextToken t = new TextToken(offset, segs[0]);
        t.setTokenType(integerType);
        textTokens.add(t);
        offset += segs[0].length();
        t = new TextToken(offset, ".");
        t.setTokenType(new TokenType(TextType.Symbol));
        textTokens.add(t);
        offset += 1;
        t = new TextToken(offset, segs[1]);
        t.setTokenType(integerType);
        textTokens.add(t);
    }

    protected static IntCapturedTimeBean capture(TextToken[] tokens, int fni,
                                                 int sni, String[] langs) {
        // 检测两个数字的长度均不超过4
        if (validateNum(tokens[fni]) && validateNum(tokens[sni])) {
            // 分隔符
            int sti = extractSplitToken(tokens, fni, sni);
            if (sti == -1) {
                return null;
            }
            // 分隔符为时刻的后缀符号
            if (tokens[sti].getToken().length() == 1 && TimeExtractorHelper
                    .inHourSuffix(tokens[sti].getToken().charAt(0)) != -1) {
                return captureFromTime(tokens, fni, sni, langs);
            }
            return captureFromDate(tokens, fni, sni, langs);
        }
        return null;
    }

    protected static boolean validateNum(TextToken numToken) {
        // 如果长度大于4就返回false
        if (numToken.getToken().length() > 4) {
            return false;
        }
        return true;
    }

    protected static int extractSplitToken(TextToken[] tokens, int fni,
                                           int sni) {
        // 分隔符位置
        int splitToken = -1;
        for (int i = fni + 1; i < sni; i++) {
            // 如果token为空格则跳过
            if (tokens[i].getToken().equals(" ")) {
                continue;
            }
            // 如果是字符串，则返回其位置
            if (tokens[i].getTokenType().getMainType() == TextType.String) {
                return i;
            }
            // 如果split被占用
            if (splitToken != -1) {
                return -1;
            }
            splitToken = i;
        }

        if (sni - fni == 2) {
            return fni + 1;
        }

        return splitToken;
    }

    protected static IntCapturedTimeBean captureFromDate(TextToken[] tokens,
                                                         int fni, int sni,
                                                         String[] langs) {
        IntCapturedTimeBean capturedTimeBean = new IntCapturedTimeBean();
        capturedTimeBean.initialize(true);

        int begin = fni;
        if (tokens[fni].getToken().length() != 4) {
            begin = fni - 3;
            begin = begin < 0 ? 0 : begin;
        }

        int end = sni + 14;
        end = end > tokens.length ? tokens.length : end;
        boolean time = false;
        boolean monthPriority = false;
        int numDistance = 0;
        for (int i = begin; i < end; i++) {
            TextToken token = tokens[i];
            if (token.getTokenType().getMainType() == TextType.Integer) {
                // 如果单词个数大于3，认为紧接其后的数字不是一个整体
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
                            token = duplicateToken(token,
                                    "20" + token.getToken());
                        } else if (ch == '月') {
                            monthPriority = true;
                        }
                    }
                }
                if (fillDatetime(capturedTimeBean, token, i, time,
                        monthPriority, langs) < 0) {
                    if (capturedTimeBean.hasDate()) {
                        return capturedTimeBean;
                    }
                    return null;
                }
            } else if (token.getTokenType()
                    .getMainType() == TextType.String) {
                String t = token.getToken();
                if (t.length() >= 3 && !capturedTimeBean.hasMonth()) {
                    capturedTimeBean.setMonth(token, i, langs);
                } else {
                    if (t.length() == 2) {
                        fillTime(capturedTimeBean, token, i, langs);
                    }
                }
                ++numDistance;
                if (numDistance > 3) {
                    break;
                }
            } else {
                char ch = token.getToken().charAt(0);
                if (!Character.isWhitespace(ch)) {
                    // 非空白符号也计入距离，超过3个则break
                    ++numDistance;
                    if (numDistance > 3) {
                        break;
                    }
                }
            }
        }

        if (!capturedTimeBean.hasDay() || !capturedTimeBean.hasMonth()) {
            return null;
        }

        if (!capturedTimeBean.hasYear()) {
            capturedTimeBean.setDefaultYear();
        }

        return capturedTimeBean;
    }

    public static int fillDatetime(IntCapturedTimeBean capturedTimeBean,
                                   TextToken token, int index, boolean time,
                                   boolean monthPriority, String[] langs) {
        if (time) {
            if (!capturedTimeBean.hasMonth() || !capturedTimeBean.hasDay()) {
                return -1;
            }
            if (!capturedTimeBean.hasYear()) {
                capturedTimeBean.setDefaultYear();
            }

            return fillTime(capturedTimeBean, token, index, langs);
        } else {
            return fillDate(capturedTimeBean, token, index, monthPriority,
                    langs);
        }
    }

    public static int fillDate(IntCapturedTimeBean capturedTimeBean,
                               TextToken token, int index,
                               boolean monthPriority, String[] langs) {
        String t = token.getToken();
        if (token.getTokenType().getMainType() == TextType.Integer) {
            // 排除带中文数字
            String subType = token.getTokenType().getSubType();
            if (subType != null && subType
                    .equals(NumberType.TextNum.name())) {
                return 0;
            }

            // 当长度为4时，为年信息
            if (t.length() == 4) {
                if (capturedTimeBean.hasYear()) {
                    return -1;
                }
                return capturedTimeBean.setYear(token, index);
            } else if (t.length() < 3) {
                // 如果token字符个数小于等于2，则可能为月或日
                if (capturedTimeBean.hasYear() || monthPriority) {
                    // 如果月未写，则为月
                    if (!capturedTimeBean.hasMonth()) {
                        int ret = capturedTimeBean.setMonth(token, index,
                                langs);
                        if (ret < 0) {
                            // 月不合法时，将已有的日调整为月，当前值设为日
                            return capturedTimeBean
                                    .exchangeDay2MonthAndSetDay(token, index);
                        }
                        return ret;
                    } else {
                        // 否则为日
                        if (!capturedTimeBean.hasDay()) {
                            return capturedTimeBean.setDay(token, index);
                        }
                    }
                } else {
                    // 如果未捕捉到年的信息，先捕捉日，再捕捉月
                    if (!capturedTimeBean.hasDay()) {
                        return capturedTimeBean.setDay(token, index);
                    } else if (!capturedTimeBean.hasMonth()) {
                        int ret = capturedTimeBean.setMonth(token, index,
                                langs);
                        if (ret < 0) {
                            // 月不合法时，将已有的日调整为月，当前值设为日
                            return capturedTimeBean
                                    .exchangeDay2MonthAndSetDay(token, index);
                        }
                        return ret;
                    }
                }
            } else {
                // 如果长度为3或大于4
                return -1;
            }
        }
        return 0;
    }

    public static int fillTime(IntCapturedTimeBean capturedTimeBean,
                               TextToken token, int index, String[] langs) {
        TextType textType = token.getTokenType().getMainType();
        if (textType == TextType.Integer) {
            // 排除中文数字
            String subType = token.getTokenType().getSubType();
            if (subType != null && subType
                    .equals(NumberType.TextNum.name())) {
                return 0;
            }
            // 依次设置时、分、秒
            if (!capturedTimeBean.hasHour()) {
                return capturedTimeBean.setHour(token, index);
            } else if (!capturedTimeBean.hasMinute()) {
                return capturedTimeBean.setMinute(token, index);
            } else if (!capturedTimeBean.hasSecond()) {
                return capturedTimeBean.setSecond(token, index);
            }
        } else if (textType == TextType.String) {
            // 如果token为上下午则捕获，否则过滤
            if (IntTimeExtractorHelper.inAm(token.getToken(), langs)) {
                return capturedTimeBean.amAdjust(token, index);
            } else if (IntTimeExtractorHelper.inPm(token.getToken(), langs)) {
                return capturedTimeBean.pmAdjust(token, index);
            }
        }
        return 0;
    }

    protected static TextToken duplicateToken(TextToken token,
                                              String newString) {
        TextToken dup = new TextToken(token.getOffset(), newString);
        dup.setUnicodeBlock(token.getUnicodeBlock());
        dup.setTokenType(integerType);
        return dup;
    }

    protected static IntCapturedTimeBean captureFromTime(TextToken[] tokens,
                                                         int fni, int sni,
                                                         String[] langs) {
        IntCapturedTimeBean capturedTimeBean = new IntCapturedTimeBean();
        capturedTimeBean.initialize(false);

        int end = sni + 6;
        end = end > tokens.length ? tokens.length : end;
        for (int i = fni; i < end; i++) {
            if (fillTime(capturedTimeBean, tokens[i], i, langs) < 0) {
                return null;
            }
        }

        end = fni - 4;
        end = end < 0 ? 0 : end;
        for (int i = fni - 1; i >= end; i--) {
            TextToken token = tokens[i];
            if (token.getTokenType().getMainType() == TextType.String) {
                String t = token.getToken();
                if (t.length() > 1) {
                    int index = IntTimeExtractorHelper.inRelativeTime(t, langs);
                    if (index == -1) {
                        captureDateWithoutYear(tokens, i, fni, capturedTimeBean,
                                langs);
                        break;
                    } else {
                        TextToken dup = null;
                        if (index == 0) {
                            int day = capturedTimeBean.getCalendar().get(Calendar.DAY_OF_MONTH);
                            dup = duplicateToken(token, String.valueOf(day));
                        } else {
                            capturedTimeBean.getCalendar().add(Calendar.DAY_OF_MONTH, -1);
                            int day = capturedTimeBean.getCalendar().get(Calendar.DAY_OF_MONTH);
                            dup = duplicateToken(token, String.valueOf(day));
                        }
                        capturedTimeBean.setDay(dup, i);
                    }
                }
            }
        }

        if (!capturedTimeBean.hasDay()) {
            return null;
        }

        return capturedTimeBean;
    }

    protected static void captureDateWithoutYear(TextToken[] tokens, int index,
                                                 int end, IntCapturedTimeBean capturedTimeBean,
                                                 String[] langs) {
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
