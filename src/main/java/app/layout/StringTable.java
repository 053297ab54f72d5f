package app.layout;

import app.codec2.BinaryReader2;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The smart tag data of a .doc (the factoid data range): the smart tag types by id, the string
 * table their property names and values index, and one property bag per smart tag. The comment
 * authors, which share nothing with this, are read by FontRecordStore.
 */
public final class StringTable {
    public HashMap<Integer, DownloadItem> entriesById = new HashMap<>();
    public ArrayList<String> strings = new ArrayList<>();
    public ArrayList<IndexTable> smartTags = new ArrayList<>();

    public StringTable() {
    }

    public StringTable(FileInformationBlock fib, BinaryReader2 tableStream, Visitor3 warnings) throws Exception {
        Point2 range = fib.checkerRanges.prop11;
        if (range.y <= 0)
            return;
        tableStream.source.seek(range.x);
        long end = (long) range.x + range.y;
        int typeCount = tableStream.readInt();
        for (int i = 0; i < typeCount; i++) {
            DownloadItem item = new DownloadItem(tableStream);
            entriesById.put(item.itemId, item);
        }
        // cbHdr, sVer and the smart tag count precede the string count.
        tableStream.readShort();
        tableStream.readShort();
        tableStream.readInt();
        int stringCount = tableStream.readInt();
        for (int i = 0; i < stringCount; i++)
            strings.add(readString(tableStream));
        while (tableStream.source.getPosition() < end)
            smartTags.add(new IndexTable(tableStream));
    }

    /** A 15-bit character count with the top bit set for single-byte text, then the characters. */
    private static String readString(BinaryReader2 reader) throws Exception {
        int header = reader.readShort() & 0xFFFF;
        int count = header & 0x7FFF;
        if ((header & 0x8000) != 0)
            return new String(reader.readBytes(count), StandardCharsets.ISO_8859_1);
        return new String(reader.readBytes(2 * count), StandardCharsets.UTF_16LE);
    }

    /** The property bag of the smart tag at index, or null when there is none. */
    public IndexTable getSmartTag(int index) {
        return index >= 0 && index < smartTags.size() ? smartTags.get(index) : null;
    }

    public String getString(int index) {
        return strings.get(index);
    }
}
