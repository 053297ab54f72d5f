/*
 * A raw bytes atom built from 1064 and 9 passed through ObjectConverter.toUInt16, adding no
 * members.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class TypedRecord1064 extends RawBytesAtom
{
    public TypedRecord1064()
    {
        super(ObjectConverter.toUInt16(1064, 9));
    }


}
