/*
 * Wraps another font and forwards its name, glyph table and cmap to it while tracking glyph names
 * through a glyph buffer. The constructor registers this object in three of the buffer's lists.
 * Through these, handle records each reported glyph's name, onAction clears the record, and
 * getGlyph returns only glyphs the buffer contains.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.NotImplementedException;

public class WrappedFontProgram extends OpenTypeFont implements ResultHandler, FontSource, Listener {
    public OpenTypeFont wrapped;
    public GlyphBuffer dispatcher;
    public GlyphCollection nameRegistry;
    public Object lock;
    public boolean ready;

    @Override
    public final GlyphBuffer getGlyphMetrics() {
        return this.dispatcher;
    }


    @Override
    public GlyphData getGlyph(IdentityKey identifier) {
        // Identifiers unknown to the dispatcher give null instead of reaching the base lookup.
        if (!dispatcher.contains(identifier))
            return null;

        return super.getGlyph(identifier);
    }

    public final String getLabeledName(IdentityKey glyph) {
        LookupSubtable attrs = ObjectConverter.castOrNull(glyph, LookupSubtable.class);
        if (attrs != null) {
            GlyphSource source = this.getTable();
            // Numeric ids are resolved through the wrapped font's table; a result that is not a
            // GlyphName gives null.
            GlyphName name = ObjectConverter.castOrNull(source.getGlyphByName((char)attrs.value), GlyphName.class);

            return name != null ? name.name : null;
        } else {
            GlyphName name2 = ObjectConverter.castOrNull(glyph, GlyphName.class);

            // Keys of any other type fall back to the .notdef name.
            return name2 != null ? name2.name : GlyphName.NOTDEF.name;
        }
    }


    @Override
    public final void onAction(Object sender) {
        this.nameRegistry.glyphs.clear();
    }


    @Override
    public final void handle(Object sender, ReaderHolder e) {
        String name = this.getLabeledName(e.reader);
        // The name serves as both key and value, so repeated glyphs leave one entry.
        this.nameRegistry.glyphs.put(name, name);
    }

    @Override
    public FontBase getCmap() {
        if (!ready) {
            // The flag is checked again under the lock; since the constructor sets it to true, the
            // exception is reached only if it is later cleared.
            synchronized(lock) {
                if (!ready)
                    throw new NotImplementedException();

            }
        }

        return this.wrapped;
    }


    @Override
    public String getName() {
        return this.wrapped.getName();
    }

    public WrappedFontProgram(OpenTypeFont font) {
        super(font.source);
        lock = new Object();
        wrapped = font;
        ready = true;
        dispatcher = new GlyphBuffer();
        // Registered in all three lists, so this object receives the buffer's callbacks.
        dispatcher.stateRecords.entries.appendItem(this);
        dispatcher.outputSink.entries.appendItem(this);
        dispatcher.contextState.items.appendItem(this);
        nameRegistry = new GlyphCollection();
    }

    @Override
    public GlyphSource getTable() { return this.wrapped.getTable(); }
}
