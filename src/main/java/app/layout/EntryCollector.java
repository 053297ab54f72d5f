/*
 * Collects string and integer records in one GlyphList, keyed by the value field of each new
 * record rather than by the id passed in.
 */
package app.layout;

import app.codec2.GlyphList;

public final class EntryCollector {
    public GlyphList<SizedElement2> entries = new GlyphList<>();

    public final void addStringEntry(int id, String text) {
        SizedElement2 entry = new StringRecord(id, text);
        this.entries.add(entry.value, entry);
    }

    public final void addIntEntry(int id, int number) {
        SizedElement2 entry = new FixedSizeNode(id, number);
        this.entries.add(entry.value, entry);
    }
}
