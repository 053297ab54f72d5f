/*
 * Raw data record of type 3035, with storage left to RawDataRecord.
 */
package ppt.records;

public class SlideNumberAtom extends RawDataRecord
{
    public SlideNumberAtom()
    {
        super(3035);
    }
}
