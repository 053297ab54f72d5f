package app.chart;

/**
 * Record with the type 0x1022.
 */
public class FormatRecord2 extends RecordHeader4
{
    /**
     * Only the record type is set here; every other field keeps its inherited value.
     */
    public FormatRecord2()
    {
        recordType = (short)0x1022;
    }
}
