package f.g.a.mc.draw;

/**
 * An object a font resource writes besides its font dictionary: a dictionary, or a stream whose
 * data is deflated, with the given entries.
 */
public class FontPart extends Vector2D {
    public String entries;
    public byte[] data;

    public FontPart(PdfDocument document, String entries, byte[] data) {
        super(document);
        this.entries = entries;
        this.data = data;
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeRaw(this.entries);
        if (this.data == null) {
            writer.writeRaw(">>");
            writer.writeRaw("\r\nendobj\r\n");
            return;
        }
        byte[] packed = ImageSource.deflate(this.data);
        writer.writeName(" /Filter", "/FlateDecode");
        writer.writeInt("/Length", packed.length);
        writer.writeRaw(">>");
        writer.writeRaw("\r\nstream\r\n");
        writer.output.write(packed, 0, packed.length);
        writer.writeRaw("\r\nendstream\r\nendobj\r\n");
    }

    /** The descriptor entries of a font, its metrics scaled to a 1000-unit em. */
    public static String describe(FontResource font) throws Exception {
        FontInfo info = font.font;
        int ascent = font.toUnits(info.ascent);
        int descent = -font.toUnits(info.descent);
        StringBuilder sb = new StringBuilder(160);
        sb.append("/Type /FontDescriptor /FontName /").append(font.getResolvedName());
        // Flag 4 marks a symbolic font, 32 a font of the standard Latin set.
        sb.append(" /Flags ").append(info.glyphMetrics != null && info.glyphMetrics.symbolic ? 4 : 32);
        sb.append(" /FontBBox [0 ").append(descent).append(" 1000 ").append(ascent).append(']');
        sb.append(" /ItalicAngle ");
        ContentStreamWriter.appendFloat(info.italicAngle, sb);
        sb.append(" /Ascent ").append(ascent).append(" /Descent ").append(descent);
        sb.append(" /CapHeight ").append(ascent).append(" /StemV 80");
        return sb.toString();
    }
}
