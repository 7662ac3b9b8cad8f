/*
 * Holds one language's date words, read from a UTF-8 properties stream as comma-separated lists
 * for months, short months, weekdays, short weekdays, time zones and the dtl, rt and rtsuffix
 * keys. The constructor loads the stream and readProperties checks each list, throwing
 * IllegalArgumentException when a required key is missing or has the wrong count.
 * NULL_TIME_MORPHEME, built by the empty constructor with every field null, marks a language with
 * no file.
 */
package org.gardavan.txtx.time;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Properties;

import org.apache.commons.lang3.Validate;

public class TimeMorpheme implements Serializable
{
    public static TimeMorpheme NULL_TIME_MORPHEME = new TimeMorpheme();

    protected String lang;

    protected String[] months;

    protected String[] month3;

    protected String[] weeks;

    protected String[] week3;

    protected String[] timeZone;

    protected String[] dtl;

    protected String[] rt;

    protected String[] rtSuffix;

    protected TimeMorpheme()
    {

    }

    public TimeMorpheme(String lang, InputStream inputStream)
    {
        Validate.notEmpty(lang, "lang is empty!");
        this.lang = lang;
        Properties properties = new Properties();
        try
        {
            // Reading through a UTF-8 reader keeps accented and CJK words intact, whereas
            // Properties.load on a raw stream decodes ISO-8859-1.
            properties.load(new InputStreamReader(inputStream, "utf-8"));
        } catch (IOException e)
        {
            throw new IllegalArgumentException("Time morpheme load failed!",
                    e);
        }
        readProperties(properties);
    }

    protected void readProperties(Properties properties)
    {
        // Counts are fixed at 12 or 7 for calendar words, 2 for dtl and 12 for rtsuffix. rt takes
        // any count (-1), and timeZone may be absent, which gives an empty array.
        months = checkAndGetProperty(properties, "month", 12);
        month3 = checkAndGetProperty(properties, "month3", 12);
        weeks = checkAndGetProperty(properties, "week", 7);
        week3 = checkAndGetProperty(properties, "week3", 7);
        timeZone = getProperty(properties, "timeZone");
        dtl = checkAndGetProperty(properties, "dtl", 2);
        rt = checkAndGetProperty(properties, "rt", -1);
        rtSuffix = checkAndGetProperty(properties, "rtsuffix", 12);
    }

    protected String[] checkAndGetProperty(Properties properties, String name,
            int num)
    {
        String prop = properties.getProperty(name);
        if (prop == null)
            throw new IllegalArgumentException(String.format(
                    "There is no property named '%s'!", name));
        // The count is checked before trimming. String.split drops trailing empty strings, so
        // "a,b," counts as 2, and " jan , feb" becomes "jan" and "feb".
        String[] segs = prop.split(",");
        if (num != -1 && segs.length != num)
        {
            throw new IllegalArgumentException(String.format(
                    "Property '%s' is invalid!", name));
        }
        for (int i = 0; i < segs.length; i++)
        {
            segs[i] = segs[i].trim();
        }
        return segs;
    }

    protected String[] getProperty(Properties properties, String name)
    {
        String prop = properties.getProperty(name);
        if (prop == null)
            return new String[0];
        String[] segs = prop.split(",");
        for (int i = 0; i < segs.length; i++)
        {
            segs[i] = segs[i].trim();
        }
        return segs;
    }

    public String getLang()
    {
        return lang;
    }

    public String[] getMonths()
    {
        return months;
    }

    public String[] getMonth3()
    {
        return month3;
    }

    public String[] getWeeks()
    {
        return weeks;
    }

    public String[] getWeek3()
    {
        return week3;
    }

    public String[] getTimeZone()
    {
        return timeZone;
    }

    public String[] getDtl()
    {
        return dtl;
    }

    public String[] getRt()
    {
        return rt;
    }

    public String[] getRtSuffix()
    {
        return rtSuffix;
    }
}
