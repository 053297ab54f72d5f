/*
 * Reads one bookmark-start record and links it to its end entry. The new entry's index is the
 * count of starts already stored, and its name comes from the field string table unless the
 * position maps to a reserved code.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.IntKeyMap;

public final class FontEntryReader implements Painter {
    public ProtectionTableSet tables;

    public FontEntryReader(ProtectionTableSet builder) {
        this.tables = builder;
    }

    @Override
    public final void paint(BinaryReader2 br, int bookmarkIndex, int sublen) throws Exception {
        ProtectionTableSet tables = this.tables;
        // Each record takes the next free index, so records must be read in order.
        int startCp = tables.bookmarkStarts.getCount();
        int bookmarkId = br.readInt();
        // Masking makes the short unsigned; for example, -1 becomes 65535.
        int flags = br.readShort() & 0xffff;
        int position = tables.textStore.widths.get(startCp);
        // The reserved editor codes map to the editor group; other positions are not found.
        int found = IntKeyMap.getOrDefault(CodeMappings.sprmMap.entries, position, Integer.MIN_VALUE);
        String name;
        if (found == Integer.MIN_VALUE) {
            StringTable2 names = tables.fieldStore.strings;
            // The string table is indexed one below the position; for example, position 3 reads
            // string 2.
            position--;
            name = names.get(position);
            found = 0;
        } else {
            name = "";
        }

        NameToken obj = new NameToken(null, startCp, name, found, flags);
        tables.bookmarkStarts.addEntry(bookmarkIndex, obj);
        ((PageNumberNode)tables.bookmarkEnds.entries.get(bookmarkId)).index = startCp;
    }
}
