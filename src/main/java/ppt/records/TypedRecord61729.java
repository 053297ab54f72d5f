/*
 * A raw data record of type 61729 that adds nothing to its base class.
 */
package ppt.records;

public class TypedRecord61729 extends RawDataRecord
{

    public TypedRecord61729()
    {
        super(61729);
    }


}
