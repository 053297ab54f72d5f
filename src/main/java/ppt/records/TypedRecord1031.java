/*
 * A raw data record of type 1031 that adds nothing to its base class.
 */
package ppt.records;

public class TypedRecord1031 extends RawDataRecord
{

    public TypedRecord1031()
    {
        super(1031);
    }


}
