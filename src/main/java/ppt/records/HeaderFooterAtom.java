/*
 * Raw data record of type 14001, with storage left to RawDataRecord.
 */
package ppt.records;

public class HeaderFooterAtom extends RawDataRecord
{
    public HeaderFooterAtom()
    {
        super(14001);
    }
}
