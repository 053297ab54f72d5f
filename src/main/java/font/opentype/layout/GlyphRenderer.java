/*
 * Produces glyph outlines from a font's charstring index. getGlyph accepts either a numeric glyph
 * key or a name, and names are resolved through a lazily built name-to-index cache on the glyph
 * name table. renderGlyph picks the per-glyph parse context through fdSelect, finds the glyph's
 * byte range and connects a Type2 charstring interpreter to it. The name table and scaled metrics
 * are built with this instance.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.fonts.GlyphInvalidException;

public class GlyphRenderer extends FontBase {
    public FontFace fontSource;
    public ScaledMetrics lookup = new ScaledMetrics(this);
    public ParseContext defaultFace;
    public ParseContext[] faces;
    /**
     * Created empty in the constructor.
     */
    public ResizableArray<Integer> pendingGlyphs;
    public FontTables rasterizer = new FontTables();
    public GlyphNameTable2 postTable = new GlyphNameTable2(this);

    @Override
    public GlyphData getGlyph(IdentityKey key) {
        LookupSubtable attribute = ObjectConverter.castOrNull(key, LookupSubtable.class);
        if (attribute != null)
            return renderGlyph(attribute.value);
        
        GlyphName name = ObjectConverter.castOrNull(key, GlyphName.class);
        if (name == null)
            throw new GlyphInvalidException("string name Glyph ID is not supported for this font type.");

        // An unknown name yields -1, which is turned into a null glyph rather than an exception.
        int glyphId = findGlyphIdByName(name.name);

        return glyphId != -1 ? renderGlyph(glyphId) : null;
    }


    public final GlyphData renderGlyph(int glyphId) {
        ParseContext ctx = this.defaultFace;
        ParseContext[] array = this.faces;
        if (array != null && array.length != 0) {
            // Only the low 8 bits select the face. For example, 0x103 gives 3, which is used when
            // faces has at least 4 entries; otherwise the default face stays in effect.
            int low = rasterizer.fdSelect.lookup(glyphId) & 255;
            ParseContext[] array2 = this.faces;
            if (low < array2.length) {
                ctx = array2[low];
            }
        }

        double scale = ctx.mapper.start;
        GlyphData data = new GlyphData();
        int offset = 0;
        int length = 0;
        
        int[] offsetOut = new int[] { offset };
        int[] lengthOut = new int[] { length };

        // The start and length of the glyph's charstring within the index data come back through
        // one-element arrays.
        rasterizer.charStringsIndex.computeRange(glyphId, offsetOut, lengthOut);
        offset = offsetOut[0];
        length = lengthOut[0];
        // The charstring type always comes from the default face, even when another face was
        // chosen for the glyph.
        FontProgramBase interpreter = (FontProgramBase)(new Type2CharStringInterpreter(this.defaultFace.uniform.charstringType));
        Type2Interpreter context = new Type2Interpreter(interpreter, this, ctx, data);
        context.glyphData.offsetX = scale;
        interpreter.state = context;
        ByteReader2 reader = new ByteReader2(rasterizer.charStringsIndex.data, offset, length);
        // The returned data is the same object held by the interpreter context.
        interpreter.setSink(reader);
        return data;
    }

    public final int findGlyphIdByName(String glyphName) {
        GlyphNameTable2 tab = ObjectConverter.castOrNull(this.getTable(), GlyphNameTable2.class);
        if (tab != null) {
            // Double-checked locking builds the cache once, with a second null test inside the
            // lock so that threads racing past the first test do not rebuild it.
            if (tab.glyphCache == null) {
                synchronized(tab.stringsLock) {
                    if (tab.glyphCache == null) {
                        NameIndex cache = new NameIndex();
                        // The bound is inclusive and adds 390, so a glyph count of 100 stores
                        // names for indices 0 through 490, which is 491 entries.
                        for (int i = 0; i <= tab.font.rasterizer.stringIndex.glyphCount + 390; i++) {
                            String name = tab.getGlyphName(i);
                            cache.names.put(name, i);
                        }
                        tab.glyphCache = cache;
                    }
                }
            }

            NameIndex map = tab.glyphCache;
            if (map.contains(glyphName)) {
                // The cached index is narrowed to a char to ask the table for the glyph, and its
                // numeric value is returned.
                return ((LookupSubtable)this.getTable().getGlyphByName((char)map.indexOf(glyphName))).value;
            }
        }

        // Also the result when the table is not a GlyphNameTable2.
        return -1;
    }


    @Override
    public GlyphMetrics getHeader() {
        return this.lookup;
    }

    @Override
    public int getGlyphCount() {
        return this.rasterizer.charStringsIndex.glyphCount;
    }

    public GlyphRenderer(FontFace fontFace) {
        this.fontSource = fontFace;
        this.pendingGlyphs = new ResizableArray<>();
    }

    @Override
    public FontFace getFontDescriptor() {
        return this.fontSource;
    }

    @Override
    public FontSource getTableDirectory() {
        return new NameTableWrapper(this);
    }

    public int getFontType() {
        return 2;
    }


    @Override
    public GlyphSource getTable() { return this.postTable; }

    @Override
    public String getName() { return null; }
}
