package app.layout;

import app.codec2.GlyphList;

public final class EntryCollector {
    /**
     * Each record is stored under its own value field rather than under the id argument.
     */
    public GlyphList<SizedElement2> entries = new GlyphList<>();

    public final void addStringEntry(int id, String text) {
        SizedElement2 mxVar = new StringRecord(id, text);
        this.entries.add(mxVar.value, mxVar);
    }

    public final void addIntEntry(int id, int number) {
        SizedElement2 mlVar = new FixedSizeNode(id, number);
        this.entries.add(mlVar.value, mlVar);
    }
}
