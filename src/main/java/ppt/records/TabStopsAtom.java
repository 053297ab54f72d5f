/*
 * RawBytesAtom created with 1038 after ObjectConverter.toUInt16 converts it.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class TabStopsAtom extends RawBytesAtom
{
    public TabStopsAtom()
    {
        super(ObjectConverter.toUInt16(1038, 9));
    }
}
