/*
 * RecordHeader4 that sets only its record type, 2175.
 */
package app.chart;

public class DefaultRecord extends RecordHeader4
{

public DefaultRecord()
{
    recordType = 2175;
}
}
