/*
 * A raw bytes atom built from 1054 and 9 passed through ObjectConverter.toUInt16, adding no
 * members.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class TypedRecord1054 extends RawBytesAtom
{

    public TypedRecord1054()
    {
        super(ObjectConverter.toUInt16(1054, 9));
    }
}
