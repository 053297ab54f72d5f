/*
 * Wraps a glyph renderer as a copy that answers glyph requests only for keys its own GlyphBuffer
 * holds. The wrapper registers itself on that buffer's three event lists. handle records the name
 * of each reported glyph in nameWriter's map, and onAction clears the map. Name and table queries
 * are passed to the parent renderer.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.NotImplementedException;

public class NameTableWrapper extends GlyphRenderer implements ResultHandler, FontSource, Listener {
    public Object lock = new Object();

    public NameTableWrapper(GlyphRenderer parent) {
        super(parent.fontSource);
        // Shares the parent's parsed CFF data: its tables and its Font DICTs.
        this.rasterizer = parent.rasterizer;
        this.defaultFace = parent.defaultFace;
        this.faces = parent.faces;
        this.parent = parent;
        this.initialized = true;
        this.eventHandlers = new GlyphBuffer();
        this.eventHandlers.stateRecords.entries.appendItem(this);
        this.eventHandlers.outputSink.entries.appendItem(this);
        this.eventHandlers.contextState.items.appendItem(this);
        nameWriter = new NameWriter();
    }

    @Override
    public final void handle(Object target, ReaderHolder holder) {
        try {
            String name = resolveName(holder.reader);
            // Key and value are the same name, so the map works as a set. A LookupSubtable key
            // whose char code finds no glyph name reaches this line with a null name.
            nameWriter.map.put(name, name);
        } finally {
        }
    }

    @Override
    public GlyphData getGlyph(IdentityKey key) {
        // A key not held by the event buffer gives null instead of a glyph.
        if (eventHandlers.contains(key))
            return super.getGlyph(key);
        else
            return null;
    }

    /**
     * A LookupSubtable key is looked up by its char code in the parent's table, giving null when
     * no GlyphName is found there. A GlyphName key gives its own name, and any other key gives the
     * NOTDEF name.
     */
    public final String resolveName(IdentityKey key) {
        LookupSubtable element = app.registry.ObjectConverter.castOrNull(key, LookupSubtable.class);
        if (element != null) {
            GlyphName index = app.registry.ObjectConverter.castOrNull(getTable().getGlyphByName((char) (element.value)), GlyphName.class);
            return index != null ? index.name : null;
        } else {
            GlyphName index = app.registry.ObjectConverter.castOrNull(key, GlyphName.class);
            return index != null ? index.name : GlyphName.NOTDEF.name;
        }
    }

    public GlyphRenderer parent;
    public boolean initialized;
    public GlyphBuffer eventHandlers;
    public NameWriter nameWriter;

    /**
     * Returns the parent while initialized stays true, as the constructor leaves it. Otherwise the
     * check is repeated under lock and throws NotImplementedException.
     */
    @Override
    public FontBase getCmap() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    throw new NotImplementedException();
                }
            }
        }
        return parent;
    }

    @Override
    public final void onAction(Object target) {
        try {
            nameWriter.map.clear();
        } finally {
        }
    }

    @Override
    public String getName() {
        return parent.getName();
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
