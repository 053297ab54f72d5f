/*
 * A raw byte record fixed to one header type; its reading and writing come from RawDataRecord.
 */
package ppt.records;

public class PictureDataAtom extends RawDataRecord
{

    public PictureDataAtom()
    {
        super(12010);
    }
}
