/*
 * Matches a single token against per-language word tables from
 * TimeMorphemeLoader.loadTimeMorpheme. Languages are tried in the given order, and the search
 * stops at the first one whose table holds the token. Index lookups return the zero-based position
 * in that table, or -1 when nothing matches or langs is empty; the timezone, am and pm checks only
 * report presence. Languages for which the loader returns null are skipped, and matching is exact,
 * case-sensitive String.equals.
 */
package org.gardavan.txtx.time;

public abstract class IntTimeExtractorHelper {
    /**
     * Returns the position within getMonths of the first language that contains data, so an
     * earlier language wins even if a later one would also match; with langs {"a", "b"} and data
     * found only in b's table at position 3, the result is 3.
     */
    public static int inMonth(String data, String[] langs) {
        for (int i = 0; i < langs.length; i++) {
            TimeMorpheme timeMorpheme = TimeMorphemeLoader.loadTimeMorpheme(langs[i]);
            if (timeMorpheme == null) {
                continue;
            }
            int ret = inArray(timeMorpheme.getMonths(), data);
            if (ret > -1) {
                return ret;
            }
        }
        return -1;
    }

    public static int inMonth3(String data, String[] langs) {
        for (int i = 0; i < langs.length; i++) {
            TimeMorpheme timeMorpheme = TimeMorphemeLoader.loadTimeMorpheme(langs[i]);
            if (timeMorpheme == null) {
                continue;
            }
            int ret = inArray(timeMorpheme.getMonth3(), data);
            if (ret > -1) {
                return ret;
            }
        }
        return -1;
    }

    /**
     * Linear scan that returns the first equal index, so duplicate entries resolve to the lowest
     * position; a null data yields -1, while a null entry in the array throws
     * NullPointerException.
     */
    protected static int inArray(String[] array, String data) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(data)) {
                return i;
            }
        }
        return -1;
    }

    public static int inWeek(String data, String[] langs) {
        for (int i = 0; i < langs.length; i++) {
            TimeMorpheme timeMorpheme = TimeMorphemeLoader.loadTimeMorpheme(langs[i]);
            if (timeMorpheme == null) {
                continue;
            }
            int ret = inArray(timeMorpheme.getWeeks(), data);
            if (ret > -1) {
                return ret;
            }
        }
        return -1;
    }

    public static int inWeek3(String data, String[] langs) {
        for (int i = 0; i < langs.length; i++) {
            TimeMorpheme timeMorpheme = TimeMorphemeLoader.loadTimeMorpheme(langs[i]);
            if (timeMorpheme == null) {
                continue;
            }
            int ret = inArray(timeMorpheme.getWeek3(), data);
            if (ret > -1) {
                return ret;
            }
        }
        return -1;
    }

    /**
     * Reuses inArray but discards the position, so callers learn only that some language lists the
     * token as a time zone.
     */
    public static boolean inTimeZone(String data, String[] langs) {
        for (int i = 0; i < langs.length; i++) {
            TimeMorpheme timeMorpheme = TimeMorphemeLoader.loadTimeMorpheme(langs[i]);
            if (timeMorpheme == null) {
                continue;
            }
            int ret = inArray(timeMorpheme.getTimeZone(), data);
            if (ret > -1) {
                return true;
            }
        }
        return false;
    }

    public static boolean inAm(String data, String[] langs) {
        for (int i = 0; i < langs.length; i++) {
            TimeMorpheme timeMorpheme = TimeMorphemeLoader.loadTimeMorpheme(langs[i]);
            if (timeMorpheme == null) {
                continue;
            }
            // Compares against element 0 of getDtl with the table entry as receiver, so a null
            // data gives false here instead of throwing.
            if (timeMorpheme.getDtl()[0].equals(data)) {
                return true;
            }
        }
        return false;
    }

    public static boolean inPm(String data, String[] langs) {
        for (int i = 0; i < langs.length; i++) {
            TimeMorpheme timeMorpheme = TimeMorphemeLoader.loadTimeMorpheme(langs[i]);
            if (timeMorpheme == null) {
                continue;
            }
            // Element 1 of the same getDtl array is checked, so inAm and inPm read the two leading
            // slots of one table.
            if (timeMorpheme.getDtl()[1].equals(data)) {
                return true;
            }
        }
        return false;
    }

    public static int inRelativeTime(String data, String[] langs) {
        for (int i = 0; i < langs.length; i++) {
            TimeMorpheme timeMorpheme = TimeMorphemeLoader.loadTimeMorpheme(langs[i]);
            if (timeMorpheme == null) {
                continue;
            }
            int ret = inArray(timeMorpheme.getRt(), data);
            if (ret > -1) {
                return ret;
            }
        }
        return -1;
    }

    /**
     * Looks up a single language with no fallback and returns whatever array getRt gives, or null
     * when the language has no data.
     */
    public static String[] getRelativeTime(String lang) {
        TimeMorpheme timeMorpheme = TimeMorphemeLoader.loadTimeMorpheme(lang);
        if (timeMorpheme == null) {
            return null;
        }
        return timeMorpheme.getRt();
    }

    public static String[] getRelativeTimeFeature(String lang) {
        TimeMorpheme timeMorpheme = TimeMorphemeLoader.loadTimeMorpheme(lang);
        if (timeMorpheme == null) {
            return null;
        }
        return timeMorpheme.getRtSuffix();
    }

}
