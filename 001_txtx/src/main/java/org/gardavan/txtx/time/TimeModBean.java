/*
 * Tracks a pair of digit runs (ASCII digits or Chinese numerals) joined by one separator
 * character, fed one character at a time with its index through isMatch. The fields hold the first
 * run's start and length, the separator, the second run's length, and the index and character that
 * ended the pair.
 */
package org.gardavan.txtx.time;

public class TimeModBean
{
    public static char COMMA = ',';

    protected int start = -1;
    protected int fnl = 0;
    protected boolean comma = false;
    protected char sep;
    protected int snl = 0;
    protected int end = 0;
    protected char endChar;

    /**
     * Returns true only on the non-digit after the second run: "10:30 " gives true at the space,
     * with end 5. A run over four digits resets. One space after a comma is skipped, so "12, 30 "
     * still matches.
     */
    public boolean isMatch(int i, char ch)
    {
        if (Character.isDigit(ch)
                || TimeExtractorHelper.inChNum(ch) != -1)
        {
            // A start of -1 means "unset".
            if (start == -1)
            {
                start = i;
            }
            if (sep == 0)
            {
                fnl++;
                if (fnl > 4)
                {
                    reset();
                }
            } else
            {
                snl++;
                if (snl > 4)
                {
                    reset();
                }
            }
        } else if (fnl == 0)
        {
            return false;
        } else if (sep == 0)
        {
            sep = ch;
            if (sep == COMMA)
                comma = true;
        } else
        {

            if (comma && ch == ' '){
                comma = false;
                return false;
            }

            // a three-digit part on either side of the separator is not a valid pair
            if (snl == 0
                    || fnl == 3
                    || snl == 3)
            {
                reset();
                return false;
            } else
            {
                end = i;
                endChar = ch;
                comma = false;
                return true;
            }
        }
        return false;
    }

    public boolean isTimeMode()
    {
        int inx = TimeExtractorHelper.inHourSuffix(sep);
        return inx != -1;
    }

    public int getStart()
    {
        return start;
    }

    public int getFnl()
    {
        return fnl;
    }

    public void transit()
    {
        // Assumes the second run ends just before end. For "2020-10-05" the first match ends at
        // index 7, so start becomes 5, fnl 2 and sep '-'.
        start = end - snl;
        fnl = snl;
        end = 0;
        snl = 0;
        sep = endChar;
        endChar = 0;
        comma = false;
    }

    public void reset()
    {
        end = 0;
        snl = 0;
        fnl = 0;
        start = -1;
        endChar = 0;
        sep = 0;
        comma = false;
    }


}
