/*
 * Collects strings from entries. handleEntry reads one unsigned byte as a repeat count and appends
 * the value that many times: a count byte of 3 adds three copies and 0 adds none. Writing is
 * unsupported: entryKind and writeBody throw, while bodySize reports 1.
 */
package app.layout;

import app.chart2.*;
import app.codec2.*;
import java.util.ArrayList;

public final class ListSink extends StringTableWriter
{
    public ArrayList<String> items;

    @Override
    public final int entryKind()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int bodySize()
    {
        return 1;
    }

    @Override
    public final void writeBody(DataWriter writer)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void handleEntry(String value, BinaryReader2 reader)
        throws Exception
    {
        int count = reader.readByte() & 0xff;
        for (int i = 0; i < count; i++)
            ByteUtil.addToList(items, value);
    }

    public ListSink()
    {
        items = new ArrayList();
    }

}
