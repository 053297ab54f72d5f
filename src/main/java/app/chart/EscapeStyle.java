/*
 * A record header whose constructor fixes the record type at 27.
 */
package app.chart;

public class EscapeStyle extends RecordHeader4
{
    public EscapeStyle()
    {
        this.recordType = 27;
    }
}
