/*
 * A RecordHeader4 whose record type is set to 2187 on construction.
 */
package app.chart;

public class DefaultWidthCell extends RecordHeader4
{
    public DefaultWidthCell()
    {
        this.recordType = 2187;
    }

}
