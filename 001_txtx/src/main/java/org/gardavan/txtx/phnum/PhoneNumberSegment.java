/*
 * Pairs a phone number with the span where it was found in a text. The three fields are set and
 * read through plain accessors, and toString prints the span as a half-open interval before the
 * number.
 */
package org.gardavan.txtx.phnum;

import java.io.Serializable;

/**
 * A phone number found in a text, with where it stands: start inclusive, end exclusive.
 */
public class PhoneNumberSegment implements Serializable
{

    protected PhoneNumber phoneNumber;

    protected int start;

    protected int end;

    public PhoneNumber getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public int getStart()
    {
        return start;
    }

    public void setStart(int start)
    {
        this.start = start;
    }

    public int getEnd()
    {
        return end;
    }

    public void setEnd(int end)
    {
        this.end = end;
    }

    @Override
    public String toString()
    {
        // Start 3 and end 14 print as "[3,14) " followed by the number's own text.
        return "[" + start + "," + end + ") " + phoneNumber;
    }
}
