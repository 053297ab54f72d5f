/*
 * Record of header type 0x2B0A whose body is handled by RawDataRecord.
 */
package ppt.records;

public class ExControl extends RawDataRecord
{
    public ExControl()
    {
        super((short)0x2B0A);
    }
}
