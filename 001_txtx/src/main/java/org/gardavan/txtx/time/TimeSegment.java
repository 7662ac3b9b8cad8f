/*
 * Describes one time expression found in text: its start offset, its text, the parsed Date and how
 * complete it is. The position, text and time setters are protected, so only code in the same
 * package fills them.
 */
package org.gardavan.txtx.time;

import java.io.Serializable;
import java.util.Date;

public class TimeSegment implements Serializable
{
    protected TimeSimilarity timeSimilarity;

    protected int offset;

    protected String segment;

    protected Date time;

    public TimeSimilarity getTimeSimilarity()
    {
        return timeSimilarity;
    }

    public void setTimeSimilarity(TimeSimilarity timeSimilarity)
    {
        this.timeSimilarity = timeSimilarity;
    }

    public int getOffset()
    {
        return offset;
    }

    protected void setOffset(int offset)
    {
        this.offset = offset;
    }

    public String getSegment()
    {
        return segment;
    }

    protected void setSegment(String segment)
    {
        this.segment = segment;
    }

    public Date getTime()
    {
        return time;
    }

    protected void setTime(Date time)
    {
        this.time = time;
    }

    /**
     * A begin before offset counts as intersecting when end reaches offset. Both bounds are
     * inclusive of offset + segment.length().
     */
    public boolean isIntersect(int begin, int end)
    {
        // With offset 10 and a five-character segment, the range 12 to 20 intersects through
        // begin, while 5 to 8 does not.
        if ((begin < offset && end >= offset) || (begin >= offset && begin <= offset + segment.length()))
            return true;
        if (end >= offset && end <= offset + segment.length())
            return true;
        return false;
    }
}
