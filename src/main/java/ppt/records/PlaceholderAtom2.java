/*
 * Fixes RawBytesAtom's constructor value to ObjectConverter.toUInt16(1059, 9).
 */
package ppt.records;

import app.registry.ObjectConverter;

public class PlaceholderAtom2 extends RawBytesAtom {
    public PlaceholderAtom2() {
        super(ObjectConverter.toUInt16(1059, 9));
    }
}
