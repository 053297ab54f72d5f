package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The names of the comment authors in a .doc: a run of strings, each a two-byte character count
 * followed by the UTF-16 characters.
 */
public final class StringTable {
    public ArrayList<String> strings = new ArrayList<>();

    public StringTable(FileInformationBlock fib, BinaryReader2 tableStream, Visitor3 warnings) throws Exception {
        Point2 range = fib.mainRanges.entryUpperK;
        if (range.y <= 0)
            return;
        tableStream.source.seek(range.x);
        long end = (long) range.x + range.y;
        while (tableStream.source.getPosition() + 2 <= end) {
            int count = tableStream.readShort() & 0xFFFF;
            if (tableStream.source.getPosition() + 2L * count > end) {
                ChartXmlWriter.writeOptional(warnings, 1, 10, "Invalid GrpXstAtnOwners structure, comment authors are lost.");
                return;
            }
            strings.add(new String(tableStream.readBytes(2 * count), StandardCharsets.UTF_16LE));
        }
    }
}
