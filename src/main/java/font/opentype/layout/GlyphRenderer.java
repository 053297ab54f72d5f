package font.opentype.layout;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.fonts.GlyphInvalidException;

public class GlyphRenderer extends FontBase {
    public FontFace fontSource;
    public ScaledMetrics lookup = new ScaledMetrics(this);
    public ParseContext defaultFace;
    public ParseContext[] faces;
    public ResizableArray<Integer> pendingGlyphs;
    public FontTables rasterizer = new FontTables();
    public MoveRangeStart postTable = new MoveRangeStart(this);

    @Override
    public GlyphData getGlyph(IdentityKey key) {
        LookupSubtable attribute = ObjectConverter.castOrNull(key, LookupSubtable.class);
        if (attribute != null)
            return renderGlyph(attribute.value);
        
        GlyphName name = ObjectConverter.castOrNull(key, GlyphName.class);
        if (name == null)
            throw new GlyphInvalidException("string name Glyph ID is not supported for this font type.");

        int glyphId = findGlyphIdByName(name.name);

        // -1 means the name was not found, so the result is null.
        return glyphId != -1 ? renderGlyph(glyphId) : null;
    }


    /**
     * Picks the face from the low byte of the cmapTable result, falling back to defaultFace when
     * there are no faces or the index is out of range. Then runs the glyph's Type 2 charstring
     * from its vmtx slice at that face's scale.
     */
    public final GlyphData renderGlyph(int glyphId) {
        ParseContext ctx = this.defaultFace;
        ParseContext[] array = this.faces;
        if (array != null && array.length != 0) {
            // For example a result of 0x102 selects face 2.
            int low = rasterizer.cmapTable.lookupIndex(glyphId) & 255;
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

        rasterizer.vmtxTable.locate(glyphId, offsetOut, lengthOut);
        offset = offsetOut[0];
        length = lengthOut[0];
        // The interpreter always reads defaultFace's source, even when another face was chosen.
        FontProgramBase interpreter = (FontProgramBase)(new Type2CharStringInterpreter(this.defaultFace.uniform.charstringType));
        Type2Interpreter context = new Type2Interpreter(interpreter, this, ctx, data);
        context.glyphData.offsetX = scale;
        interpreter.state = context;
        ByteReader2 reader = new ByteReader2(rasterizer.vmtxTable.data, offset, length);
        interpreter.setSink(reader);
        return data;
    }

    public final int findGlyphIdByName(String glyphName) {
        MoveRangeStart tab = ObjectConverter.castOrNull(this.getTable(), MoveRangeStart.class);
        if (tab != null) {
            // Double-checked locking builds the name map once; indexes run from 0 to count + 390
            // inclusive.
            if (tab.nameMap == null) {
                synchronized(tab.lock) {
                    if (tab.nameMap == null) {
                        tab.nameMap = new NameMap();
                        for (int i = 0; i <= tab.owner.rasterizer.hmtxTable.count + 390; i++) {
                            String name = tab.nameAt(i);
                            tab.nameMap.map.put(name, i);
                        }
                    }
                }
            }

            NameMap map = tab.nameMap;
            if (map.map.containsKey(glyphName)) {
                return ((LookupSubtable)this.getTable().getGlyphByName((char)map.lookup(glyphName))).value;
            }
        }

        return -1;
    }


    @Override
    public GlyphMetrics getMetrics() {
        return this.lookup;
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

    @Override
    public int getFontType() {
        return 2;
    }


    @Override
    public GlyphSource getTable() { return this.postTable; }

    @Override
    public String getName() { return null; }
}
