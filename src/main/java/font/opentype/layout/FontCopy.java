/*
 * Builds a TrueType font copy that shares most of the parent's parsed tables but wraps the glyph
 * data and name tables in new objects tied to the copy. The copy registers itself on three event
 * lists of its own GlyphBuffer, and so does the wrapped name table when one is present. handle
 * records the glyph codes reported through those events in nameWriter, and onAction clears them.
 * getGlyph answers only keys the buffer holds, while name, identity, style and table queries go
 * straight to the parent.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.NotImplementedException;

public class FontCopy extends TrueTypeFont implements ResultHandler, FontSource, Listener {
    /**
     * Guards the second check of initialized in getCmap.
     */
    public Object lock2 = new Object();

    public FontCopy(TrueTypeFont parent) {
        // copyTables runs before any field below is set, so it works only from the parent's table
        // set.
        super(parent.source, copyTables(parent.tables));
        this.parent = parent;
        this.initialized = true;
        this.eventHandlers = new GlyphBuffer();
        this.eventHandlers.stateRecords.entries.appendItem(this);
        this.eventHandlers.outputSink.entries.appendItem(this);
        this.eventHandlers.contextState.items.appendItem(this);
        nameWriter = new GlyphIndexMap();
        // The cast holds because copyTables replaces a present glyph data table with a
        // GlyphLoaderCopy. Pointing that copy back at this instance ties glyph loading to this
        // font copy.
        if (((this.tables.glyphDataTable) != null)) {
            ((GlyphLoaderCopy) this.tables.glyphDataTable).parent = this;
        }
        if (((this.tables.nameTable) != null)) {
            // copyTables likewise stores a LazyAdvanceTable here. It takes this copy as its
            // metrics source and joins the same three event lists, so it sees the same events.
            LazyAdvanceTable entry = (LazyAdvanceTable) this.tables.nameTable;
            entry.metrics = this;
            this.eventHandlers.stateRecords.entries.appendItem(entry);
            this.eventHandlers.outputSink.entries.appendItem(entry);
            this.eventHandlers.contextState.items.appendItem(entry);
        }
    }

    /**
     * Returns a new table set holding the same references as the source, except for the glyph data
     * and name tables, which get fresh wrappers around the source's tables.
     */
    private static FontTables2 copyTables(FontTables2 tables) {
        FontTables2 copy = new FontTables2();
        copy.horizontalMetrics = tables.horizontalMetrics;
        copy.charMap = tables.charMap;
        copy.glyphLocations = tables.glyphLocations;
        if (((tables.glyphDataTable) != null)) {
            copy.glyphDataTable = new GlyphLoaderCopy(tables.glyphDataTable);
            copy.stringPool.appendItem("glyf");
        }
        if (((tables.nameTable) != null)) {
            copy.nameTable = new LazyAdvanceTable(tables.nameTable);
            copy.stringPool.appendItem("loca");
        }
        copy.os2Table = tables.os2Table;
        copy.kerningTable = tables.kerningTable;
        copy.gaspTable = tables.gaspTable;
        copy.gdefTable = tables.gdefTable;
        copy.gposTable = tables.gposTable;
        copy.gsubTable = tables.gsubTable;
        copy.postTable = tables.postTable;
        copy.verticalMetrics = tables.verticalMetrics;
        copy.cffTable = tables.cffTable;
        copy.vorgTable = tables.vorgTable;
        copy.mathTable = tables.mathTable;
        copy.baseTable = tables.baseTable;
        copy.hdmxTable = tables.hdmxTable;
        copy.stringPool = tables.stringPool;
        return copy;
    }

    @Override
    public final void handle(Object target, ReaderHolder holder) {
        try {
            IdentityKey key = holder.reader;
            LookupSubtable element = app.registry.ObjectConverter.castOrNull(key, LookupSubtable.class);
            // Glyph code comes from the char code for LookupSubtable keys. For GlyphName keys it
            // comes from gdefTable, but only when that table is present. Every other case gives 0.
            int glyphCode;
            if (element != null) {
                glyphCode = element.value;
            } else if (this.tables.gdefTable != null) {
                GlyphName glyphName = app.registry.ObjectConverter.castOrNull(key, GlyphName.class);
                if (glyphName != null) {
                    glyphCode = this.tables.gdefTable.glyphIndexOf(glyphName.name);
                } else {
                    glyphCode = 0;
                }
            } else {
                glyphCode = 0;
            }
            // Key and value are the same code, so the map works as a set of seen glyph codes, and
            // a repeated code just overwrites its entry.
            nameWriter.containsGlyph.put(glyphCode, glyphCode);
        } finally {
        }
    }

    /**
     * Returns null for any key the event buffer does not hold, so only glyphs reported to this
     * copy are visible through it.
     */
    @Override
    public GlyphData getGlyph(IdentityKey key) {
        if (eventHandlers.contains(key)) {
            return super.getGlyph(key);
        } else {
            return null;
        }
    }

    public TrueTypeFont parent;
    public boolean initialized;
    public GlyphBuffer eventHandlers;
    public GlyphIndexMap nameWriter;

    /**
     * The constructor sets initialized, so this returns the parent. If the flag has been cleared
     * elsewhere, the check is repeated under lock2 and throws NotImplementedException.
     */
    @Override
    public FontBase getCmap() {
        if (!initialized) {
            synchronized (lock2) {
                if (!initialized) {
                    throw new NotImplementedException();
                }
            }
        }
        return parent;
    }

    /**
     * Empties the set of recorded glyph codes.
     */
    @Override
    public final void onAction(Object target) {
        try {
            this.nameWriter.containsGlyph.clear();
        } finally {
        }
    }

    @Override
    public String getFamilyName() {
        return parent.getFamilyName();
    }

    @Override
    public String getName() {
        return parent.getName();
    }

    @Override
    public int getStyleFlags() {
        return parent.getStyleFlags();
    }

    @Override
    public NameTable2 getIdentity() {
        return parent.getIdentity();
    }

    @Override
    public GlyphSource getTable() {
        return parent.getTable();
    }

    @Override
    public final GlyphBuffer getGlyphMetrics() {
        return eventHandlers;
    }
}
