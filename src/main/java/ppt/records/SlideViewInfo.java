/*
 * Record of header type 0x2EF1 whose body is handled by RawDataRecord.
 */
package ppt.records;

public class SlideViewInfo extends RawDataRecord
{
    public SlideViewInfo()
    {
        super((short)0x2EF1);
    }
}
