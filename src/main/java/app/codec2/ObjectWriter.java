package app.codec2;

/**
 * A PDF stream object. Content written through writer (or the byte methods) collects in output;
 * writeBody puts the dictionary the subclass adds, the filter, /Length and the filtered bytes
 * between stream and endstream.
 */
public class ObjectWriter extends PdfObject {
    public RenderContext3 context;
    public ByteBuffer2 output;
    public ByteBuffer2 data;
    public PdfWriter writer;
    public PdfWriter pdfWriter;

    public ObjectWriter(RenderContext3 context) throws Exception {
        super(context);
        this.context = context;
        this.output = this.data = new ByteBuffer2(0);
        this.writer = this.pdfWriter = new PdfWriter(this.output);
    }

    /** Adds the subclass's dictionary entries; each of the three forms is called in turn. */
    public void writeDictionary(PdfWriter dictionary) throws Exception {
    }

    public void writeEntries(PdfWriter dictionary) throws Exception {
    }

    public void writeHeader(PdfWriter dictionary) throws Exception {
    }

    public void writeTo(PdfWriter dictionary) throws Exception {
    }

    /** Fills output before the object is written. */
    public void prepare() throws Exception {
    }

    public void writeContent() throws Exception {
    }

    public void renderSource() throws Exception {
    }

    public void writeEnd() throws Exception {
    }

    /**
     * The text compression of the options: 1 run-length, 3 Flate. PDF/A output and content under
     * 200 bytes stay unfiltered, and so does mode 2 (LZW), which has no encoder here.
     */
    public StreamFilter getFilter() throws Exception {
        if (context.isEnabled() || output.getLength() < 200L) {
            return null;
        }
        switch (context.page.minSize) {
            case 1:
                return new RunLengthFilter();
            case 3:
                return new FlateFilter();
            default:
                return null;
        }
    }

    public StreamFilter createOptions() throws Exception {
        return getFilter();
    }

    public final void writeByte(byte value) throws Exception {
        output.writeByte(value);
    }

    public final void writeData(byte[] bytes, int count) throws Exception {
        output.write(bytes, 0, count);
    }

    /** Replaces the content with the first count bytes. */
    public final void setContent(byte[] bytes, int count) throws Exception {
        output.setLength(0);
        output.write(bytes, 0, count);
    }

    public final void writePoint(long point) throws Exception {
        writer.write(PdfWriter.formatNumber(Float.intBitsToFloat((int) point)) + " " + PdfWriter.formatNumber(Float.intBitsToFloat((int) (point >> 32))));
    }

    /** Writes the name token of name and a space. */
    public final void writeName(String name) throws Exception {
        writer.write(PdfWriter.toName(name));
        writer.write(" ");
    }

    public final void writeOperator(String operator) throws Exception {
        writer.write(operator);
        writer.write(" ");
    }

    @Override
    public void writeBody(PdfWriter target) throws Exception {
        prepare();
        renderSource();
        writeContent();
        writeEnd();
        StreamFilter filter = createOptions();
        ByteBuffer2 encoded = output;
        if (filter != null) {
            encoded = new ByteBuffer2(0);
            filter.encode(encoded).write(output.getBuffer(), 0, (int) output.getLength());
        }
        target.write("<<");
        writeDictionary(target);
        writeEntries(target);
        writeHeader(target);
        writeTo(target);
        if (filter != null) {
            filter.writeFilter(target);
        }
        target.writeIntEntry("/Length", (int) encoded.getLength());
        target.write(">>");
        target.write("stream");
        target.write("\r\n");
        target.writeBytes(encoded.getBuffer(), (int) encoded.getLength());
        target.write("\r\n");
        target.write("endstream");
    }
}
