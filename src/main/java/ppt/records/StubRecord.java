/*
 * Raw-bytes atom whose type is built from 1063 through ObjectConverter.toUInt16.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class StubRecord extends RawBytesAtom {
    public StubRecord() {
        super(ObjectConverter.toUInt16(1063, 9));
    }
}
