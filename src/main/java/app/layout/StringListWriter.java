/*
 * Adapts a list of strings to StringTableWriter. writeBody writes each item in list order with
 * writeString, handleEntry appends each entry read to the same list, and entryKind reports the
 * list size. readCount wraps a list and writes it through writeEntry, while writeTo wraps a list
 * and reads into it the entries between the range's x and y.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class StringListWriter extends StringTableWriter {

    public StringListWriter(ArrayList<String> items2) {
        items = items2;
    }

    @Override
    public final int entryKind() {
        return items.size();
    }

    @Override
    public final void handleEntry(String item, BinaryReader2 p2) {
        ByteUtil.appendItem(items, item);
    }

    @Override
    public final int bodySize() {
        // Zero is reported whatever the items hold.
        return 0;
    }

    @Override
    public final void writeBody(DataWriter d) throws Exception {
        for (String item : items) {
            StringTableWriter.writeString(item, d);
        }
    }

    public ArrayList<String> items;

    public static int readCount(DataWriter d, ArrayList<String> value) throws Exception {
        return new StringListWriter(value).writeEntry(d, false);
    }

    public static void writeTo(BinaryReader2 p, Point2 range, ArrayList<String> items2) throws Exception {
        int start = range.x;
        int end = range.y;
        new StringListWriter(items2).readEntries(p, start, end);
    }

}
