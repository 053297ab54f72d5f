package f.g.a.mc.draw;

import app.io2.MemoryStream;

/**
 * A stream object: the operators written to it collect in memory and are written out, after the
 * dictionary of the subclass and the length, between "stream" and "endstream". A compressed
 * stream is deflated first.
 */
public abstract class BaseStream extends Vector2D {
    public MemoryStream buffer = new MemoryStream();
    public ContentStreamWriter writer = new ContentStreamWriter(this.buffer);
    public boolean compressed;

    public BaseStream(PdfDocument document, boolean compressed) {
        super(document);
        this.compressed = compressed;
    }

    public void writeLine(String line) throws Exception {
        this.writer.writeLine(line);
    }

    /** Writes "a b c d e f op", e.g. a cm or Tm operator. */
    public void writeMatrix(float a, float b, float c, float d, float e, float f, String op) throws Exception {
        StringBuilder sb = new StringBuilder(64);
        float[] values = {a, b, c, d, e, f};
        for (float value : values) {
            ContentStreamWriter.appendFloat(value, sb);
            sb.append(' ');
        }
        writeLine(sb.append(op).toString());
    }

    /** The entries of the stream dictionary besides /Length and /Filter. */
    public void writeDictionary(ContentStreamWriter writer) throws Exception {
    }

    public void writeContent(ContentStreamWriter writer) throws Exception {
        byte[] data = this.buffer.toByteArray();
        if (this.compressed) {
            MemoryStream packed = new MemoryStream();
            FlateEncoder encoder = new FlateEncoder(packed);
            encoder.write(data, 0, data.length);
            encoder.close();
            data = packed.toByteArray();
        }
        writer.beginObject(this);
        writer.writeRaw("<<");
        writeDictionary(writer);
        if (this.compressed) {
            writer.writeName("/Filter", "/FlateDecode");
        }
        writer.writeInt("/Length", data.length);
        writer.writeRaw(">>");
        writer.writeRaw("\r\nstream\r\n");
        writer.output.write(data, 0, data.length);
        writer.writeRaw("\r\nendstream\r\nendobj\r\n");
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        writeContent(writer);
    }
}
