/*
 * Classifies a TimeSegment match as a whole or partial datetime, date or time.
 */
package org.gardavan.txtx.time;

public enum TimeSimilarity
{
    Datetime, PartOfDatetime, Date, PartOfDate, Time, PartOfTime
}
