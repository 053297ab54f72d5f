/*
 * Record of header type 0x2EE6 whose body is handled by RawDataRecord.
 */
package ppt.records;

public class ExTextContainer extends RawDataRecord
{
    public ExTextContainer()
    {
        super((short)0x2EE6);
    }
}
