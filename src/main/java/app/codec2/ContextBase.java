/*
 * Base for a parsing context holding a byte source, four offset tables, an object table and an
 * options parser, all supplied at construction. Subclasses supply readiness, processing and glyph
 * transformation, while writeTo serializes the object table.
 */
package app.codec2;

import java.util.ArrayList;

public abstract class ContextBase {
    public static byte[] EMPTY_HEADER = new byte[] {14};
    public ByteArrayHolder source;
    public OffsetTable first;
    public ObjectTable mapper;
    public OffsetTable second;
    public OffsetTable third;
    public OffsetTable fourth;
    public CodeTableParser options;

    public ContextBase(ByteArrayHolder source, OffsetTable first, ObjectTable mapper, OffsetTable second, OffsetTable third, OffsetTable fourth, CodeTableParser options) {
        this.source = source;
        this.first = first;
        this.mapper = mapper;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.options = options;
    }

    public abstract boolean isReady();

    /**
     * The registry of a CID-keyed font's ROS operator, looked up in the string index; null when
     * the font has none.
     */
    public final String getRegistry() {
        int sid = this.mapper.getIntOr(1230, 0, 0);
        // Worked cases: sid 395 reads entry 4 of second, provided second holds more than four
        // entries; a sid below 391 or past the table's end yields null. Bytes are decoded as
        // ISO-8859-1, one char per byte.
        return sid >= 391 && sid - 391 < this.second.count ? new String(this.second.entry(sid - 391), java.nio.charset.StandardCharsets.ISO_8859_1) : null;
    }

    public abstract void process(CharStringWriter writer) throws Exception;

    public abstract GlyphList<Integer> transform(GlyphList<Integer> glyphs);

    public final void writeTo(ByteSink sink) throws Exception {
        ArrayList list = new ArrayList();
        list.add(this.mapper.toBytes());
        // Written as an offset table with exactly one entry, which is the mapper's bytes.
        new OffsetTable(list).write(sink);
    }
}
