/*
 * Holds fixed word and character tables for finding dates and times in text, with static lookups
 * over them. Month, weekday, am/pm and relative-time words sit in per-language maps that the
 * static block fills. getTimeMatchLangs builds a language list, and the String lookups walk that
 * list in order through inMap, returning the word's index in its table or -1. Character lookups
 * test Chinese numerals and the separators that may follow a year, month, day, hour, minute or
 * second. The is* checks bound parsed field values, and the FLAG_ constants give one bit per field
 * for masks.
 */
package org.gardavan.txtx.time;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class TimeExtractorHelper
{
    protected static String[] DEFAULT_LANGS = {"en", "zh"};

    /**
     * Each character's index is its value for 零 to 九 (0 to 9), while 十, 廿 and 卅 sit at 10, 11 and
     * 12, which Token.toNum reads as tens markers.
     */
    public static final char[] chNums = {'零', '一', '二', '三', '四', '五', '六', '七',
            '八', '九', '十', '廿', '卅'};

    /**
     * inEnNum returns the index, which is one less than the number named: "one" gives 0 and "six"
     * gives 5.
     */
    public static final String[] enNums = {"one", "two", "three", "four", "five",
            "six"};

    /**
     * The word maps below have no "zh" month or week lists. A supported language therefore does
     * not always have an entry in every map.
     */
    public static final Set<String> supportLangs = new HashSet<String>();

    /**
     * Maps a language code to its twelve month names in calendar order, so a hit's index is the
     * month minus one: "mars" under "fr" gives 2.
     */
    public static final Map<String, String[]> monthMap = new HashMap<String, String[]>();

    public static final String[] enMonths = {"january", "february", "march",
            "april", "may", "june", "july", "august", "september", "october",
            "november", "december",};

    public static final String[] frMonths = {
            "janvier",
            "f\u00e9vrier",
            "mars",
            "avril",
            "mai",
            "juin",
            "juillet",
            "ao\u00fbt",
            "septembre",
            "octobre",
            "novembre",
            "d\u00e9cembre",};

    public static final String[] ptMonths = {
            "janeiro",
            "fevereiro",
            "mar\u00e7o",
            "abril",
            "maio",
            "junho",
            "julho",
            "agosto",
            "setembro",
            "outubro",
            "novembro",
            "dezembro",
    };

    /**
     * "abril" and "agosto" appear in both the Portuguese and Spanish lists at the same indices, so
     * the order the languages are searched in does not change the result.
     */
    public static final String[] esMonths = {"enero", "febrero", "marzo",
            "abril", "mayo", "junio", "julio", "agosto", "septiembre", "octubre",
            "noviembre", "diciembre",};

    public static final String[] itMonths = {"gennaio", "febbraio", "marzo",
            "aprile", "maggio", "giugno", "luglio", "agosto", "settembre",
            "ottobre", "novembre", "dicembre"};

    /**
     * Short forms use the same index scheme as monthMap. "may" is index 4 in both the full and
     * short English lists. "mar" is index 2 here, and it is also the Tuesday entry in the fr, es
     * and it short weekday lists.
     */
    public static final Map<String, String[]> month3Map = new HashMap<String, String[]>();

    public static final String[] enMonths3 = {"jan", "feb", "mar", "apr", "may",
            "jun", "jul", "aug", "sep", "oct", "nov", "dec"};

    /**
     * "jui" and "jul" keep June and July apart, at indices 5 and 6.
     */
    public static final String[] frMonths3 = {"jan", "f\u00e9v", "mar", "avr",
            "mai", "jui", "jul", "ao\u00fb", "sep", "oct", "nov",
            "d\u00e9c",};

    public static final String[] ptMonths3 = {"jan", "fev", "mar", "abr", "mai",
            "jun", "jul", "ago", "set", "out", "nov", "dez"};

    public static final String[] esMonths3 = {"ene", "feb", "mar", "abr", "may",
            "jun", "jul", "ago", "sep", "oct", "nov", "dic"};

    public static final String[] itMonths3 = {"gen", "feb", "mar", "apr", "mag",
            "giu", "lug", "ago", "set", "ott", "nov", "dic"};

    /**
     * Weekday lists start at Sunday, so index 0 is Sunday and 6 is Saturday, which is
     * java.util.Calendar's DAY_OF_WEEK minus one.
     */
    public static final Map<String, String[]> weekMap = new HashMap<String, String[]>();

    public static final String[] enWeeks = {"sunday", "monday", "tuesday",
            "wednesday", "thursday", "friday", "saturday"};

    public static final String[] frWeeks = {"dimanche", "lundi", "mardi",
            "mercredi", "jeudi", "vendredi", "samedi"};

    public static final String[] ptWeeks = {
            "domingo",
            "segunda",
            "ter\u00e7a",
            "quarta",
            "quinta",
            "sexta",
            "s\u00e1bado",};

    public static final String[] esWeeks = {
            "domingo",
            "lunes",
            "martes",
            "mi\u00e9rcoles",
            "jueves",
            "viernes",
            "s\u00e1bado"};

    public static final String[] itWeeks = {
            "domenica",
            "luned\u00ec",
            "marted\u00ec",
            "mercoled\u00ec",
            "gioved\u00ec",
            "venerd\u00ec",
            "sabato",};

    public static final Map<String, String[]> week3Map = new HashMap<String, String[]>();

    public static final String[] enWeeks3 = {"sun", "mon", "tue", "wed", "thu",
            "fri", "sat"};

    public static final String[] frWeeks3 = {"dim", "lun", "mar", "mer", "jeu",
            "ven", "sam",};

    public static final String[] ptWeeks3 = {"dom", "seg", "ter", "qua", "qui",
            "sex", "s\u00e1b"};

    public static final String[] esWeeks3 = {"dom", "lun", "mar", "mi\u00e9",
            "jue", "vie", "s\u00e1b"};

    public static final String[] itWeeks3 = {"dom", "lun", "mar", "mer", "gio",
            "ven", "sab"};

    /**
     * Only "en" and "zh" have am/pm entries, so a "fr" list from getTimeMatchLangs finds these
     * words only through its trailing "en".
     */
    public static final Map<String, String[]> amMap = new HashMap<String, String[]>();

    public static final String[] enAm = {"am"};

    public static final String[] zhAm = {"上午"};

    public static final Map<String, String[]> pmMap = new HashMap<String, String[]>();

    public static final String[] enPm = {"pm"};

    public static final String[] zhPm = {"下午"};

    public static final String[] ts = {"at"};

    /**
     * Both languages keep the same order: index 0 is today and 1 is yesterday.
     */
    public static final Map<String, String[]>relativeTimeMap = new HashMap<String, String[]>();

    public static final String[] enRelativeTime = {"today", "yesterday"};

    public static final String[] zhRelativeTime = {"今天", "昨天"};

    public static final Map<String, String[]>relativeTimeFeatureMap = new HashMap<String, String[]>();

    /**
     * English splits each unit into singular (even index) and plural (odd index). Dividing by two
     * gives the unit slot in both languages, from 0 for minutes to 5 for years.
     */
    public static final String[] enRelativeTimeFeature = {"minute ago", "minutes ago",
            "hour ago", "hours ago", "day ago", "days ago", "week ago", "weeks ago",
            "month ago", "months ago", "year ago", "years ago"};

    /**
     * Each phrase is listed twice, and inArray stops at the first match, so a Chinese hit always
     * returns the even index: "分钟前" gives 0, never 1.
     */
    public static final String[] zhRelativeTimeFeature = {"分钟前", "分钟前", "小时前",
            "小时前", "天前", "天前", "星期前", "星期前", "月前", "月前", "年前", "年前"};

    /**
     * '/', '-' and '.' appear in both the year and the month lists, so only 年 or 月 tells the two
     * apart; inYearSuffix('年') returns 3.
     */
    public static final char[] yearSuffixs = {'/', '-', '.', '年'};

    public static final char[] monSuffixs = {'/', '-', '.', '月'};

    public static final char[] daySuffixs = {'日'};

    public static final char[] hourSuffixs = {':', 'h', '时', '時'};

    public static final char[] minSuffixs = {':', 'm', '分'};

    public static final char[] secSuffixs = {':', 's', '秒'};

    /**
     * Holds the letter and CJK unit markers from the suffix lists, with none of the punctuation.
     */
    public static final char[] textSeps = {'h', 'm', 's', '年', '月', '日', '时',
            '時', '分', '秒'};

    /**
     * Single bits combine by OR: FLAG_TIME 7 is 1|2|4 (second, minute, hour), FLAG_DATE 56 is
     * 8|16|32, and FLAG_DATETIME 63 is both.
     */
    public static final int FLAG_SECOND = 1;

    public static final int FLAG_MINUTE = 2;

    public static final int FLAG_HOUR = 4;

    public static final int FLAG_TIME = 7;

    public static final int FLAG_DAY = 8;

    public static final int FLAG_MONTH = 16;

    public static final int FLAG_YEAR = 32;

    public static final int FLAG_DATE = 56;

    public static final int FLAG_DATETIME = 63;

    /**
     * Static initialisers run in text order, so every array put here is already built when the
     * block runs.
     */
    static
    {
        supportLangs.add("zh");
        supportLangs.add("en");
        supportLangs.add("fr");
        supportLangs.add("pt");
        supportLangs.add("es");
        supportLangs.add("it");

        monthMap.put("en", enMonths);
        monthMap.put("fr", frMonths);
        monthMap.put("pt", ptMonths);
        monthMap.put("es", esMonths);
        monthMap.put("it", itMonths);

        month3Map.put("en", enMonths3);
        month3Map.put("fr", frMonths3);
        month3Map.put("pt", ptMonths3);
        month3Map.put("es", esMonths3);
        month3Map.put("it", itMonths3);

        weekMap.put("en", enWeeks);
        weekMap.put("fr", frWeeks);
        weekMap.put("pt", ptWeeks);
        weekMap.put("es", esWeeks);
        weekMap.put("it", itWeeks);

        week3Map.put("en", enWeeks3);
        week3Map.put("fr", frWeeks3);
        week3Map.put("pt", ptWeeks3);
        week3Map.put("es", esWeeks3);
        week3Map.put("it", itWeeks3);

        amMap.put("en", enAm);
        amMap.put("zh", zhAm);

        pmMap.put("en", enPm);
        pmMap.put("zh", zhPm);

        relativeTimeMap.put("en", enRelativeTime);
        relativeTimeMap.put("zh", zhRelativeTime);

        relativeTimeFeatureMap.put("en", enRelativeTimeFeature);
        relativeTimeFeatureMap.put("zh", zhRelativeTimeFeature);
    }

    public static boolean isSupported(String lang)
    {
        return supportLangs.contains(lang);
    }

    /**
     * An unsupported or null lang gives just {"en"}. For "en" the array holds "en" twice, so the
     * search repeats with the same result.
     */
    public static String[] getTimeMatchLangs(String lang)
    {
        if (supportLangs.contains(lang))
            return new String[] { lang,"en" };

        return new String[] { "en" };
    }

    public static int inChNum(char ch)
    {
        return inArray(chNums, ch);
    }

    /**
     * Linear scan that returns the first matching index, or -1 when the character is absent.
     */
    protected static int inArray(char[] ary, char ch)
    {
        for (int i = 0; i < ary.length; i++)
        {
            if (ary[i] == ch)
                return i;
        }

        return -1;
    }

    public static int inYearSuffix(char ch)
    {
        return inArray(yearSuffixs, ch);
    }

    public static int inMonSuffix(char ch)
    {
        return inArray(monSuffixs, ch);
    }

    public static int inDaySuffix(char ch)
    {
        return inArray(daySuffixs, ch);
    }

    public static int inHourSuffix(char ch)
    {
        return inArray(hourSuffixs, ch);
    }

    public static int inMinSuffix(char ch)
    {
        return inArray(minSuffixs, ch);
    }

    public static int inSecSuffix(char ch)
    {
        return inArray(secSuffixs, ch);
    }

    public static int inTextSeps(char ch)
    {
        return inArray(textSeps, ch);
    }

    public static int inMonth(String data, String[] langs)
    {
        return inMap(monthMap, data, langs);
    }

    /**
     * Searches the languages in order and returns the first hit's index. A language with no table
     * is skipped, so langs {"zh","en"} still finds an English month.
     */
    public static int inMap(Map<String, String[]> map, String data, String[] langs)
    {
        for (int i = 0; i< langs.length; i++)
        {
            String[] array = map.get(langs[i]);
            if (array == null)
                continue;

            int ret = inArray(array, data);
            if (ret > -1)
               return ret;
        }

        return -1;
    }

    public static int inMonth3(String data, String[] langs)
    {
        return inMap(month3Map, data, langs);
    }

    /**
     * The table entries are the receivers of equals, so null data gives -1 rather than an
     * exception. Matching is exact and case-sensitive, and every table word is lowercase.
     */
    protected static int inArray(String[] array, String data)
    {
        for (int i = 0; i < array.length; i++)
        {
            if (array[i].equals(data))
            {
                return i;
            }
        }

        return -1;
    }

    public static int inWeek(String data, String[] langs)
    {
        return inMap(weekMap, data, langs);
    }


    public static int inWeek3(String data, String[] langs)
    {
        return inMap(week3Map, data, langs);
    }

    public static int inAm(String data, String[] langs)
    {
        return inMap(amMap, data, langs);
    }

    public static int inPm(String data, String[] langs)
    {
        return inMap(pmMap, data, langs);
    }

    public static int inTs(String data, String[] langs)
    {
        return inArray(ts, data);
    }

    public static int inRelativeTime(String data, String[] langs)
    {
        return inMap(relativeTimeMap, data, langs);
    }

    public static int inRelativeTimeFeature(String data, String[] langs)
    {
        return inMap(relativeTimeFeatureMap, data, langs);
    }

    public static int inEnNum(String data)
    {
        return inArray(enNums, data);
    }

    /**
     * Accepts 1 to 12.
     */
    public static boolean isMonth(int month)
    {
        if (month > 0 && month < 13)
        {
            return true;
        }

        return false;
    }

    /**
     * Accepts 1 to 31 without checking against any particular month, so 31 passes for every month.
     */
    public static boolean isMonthDay(int day)
    {
        if (day > 0 && day < 32)
        {
            return true;
        }

        return false;
    }

    /**
     * Accepts 0 to 23, so 24 fails.
     */
    public static boolean isHour(int hour)
    {
        if (hour > -1 && hour < 24)
        {
            return true;
        }

        return false;
    }

    /**
     * Accepts 0 to 59; isSecond uses the same range.
     */
    public static boolean isMinute(int minute)
    {
        if (minute > -1 && minute < 60)
        {
            return true;
        }

        return false;
    }

    public static boolean isSecond(int second)
    {
        if (second > -1 && second < 60)
        {
            return true;
        }

        return false;
    }
}
