/*
 * Gathers PDF objects into an /ObjStm object stream. process records each object's cross-reference
 * entry as type 2 (this stream's number, index objectCount) and writes the pair "number offset" to
 * writer, where offset is byteBuffer's current position. Object bodies are written into content,
 * which getResult returns and which byteBuffer backs. writeEnd closes that header, notes
 * firstOffset and appends the buffered bodies, and writeDictionary reports /N and /First.
 */
package app.codec2;

public final class ObjectStreamWriter extends ObjectWriter implements Session {
    public ByteBuffer2 byteBuffer;
    public PdfWriter content;
    public int firstOffset;
    public int objectCount;

    @Override
    public final void finish() throws Exception {
        this.content.writeString("\r\n");
    }

    @Override
    public final PdfWriter getResult() {
        return this.content;
    }

    @Override
    public final void setListener(Listener listener) {
    }

    @Override
    public final void process(PdfObject pdfObject) throws Exception {
        // The index is objectCount before the increment below, so objects are numbered 0, 1, 2 in
        // the order process is called.
        this.context.glyphSet.ranges.put(pdfObject.objectNumber, new XrefEntry(2, this.objectNumber, this.objectCount));
        PdfWriter pdfWriter = this.writer;
        int number = pdfObject.objectNumber;
        pdfWriter.writeString(NumberFormats.toDecimalString(number));
        this.writer.writeString(" ");
        PdfWriter pdfWriter2 = this.writer;
        // The offset is byteBuffer's position at this call, so it points at whatever is written to
        // content next; each body must follow its own process call.
        int position = (int) this.byteBuffer.getPosition();
        pdfWriter2.writeString(Integer.toString(position));
        this.writer.writeString(" ");
        this.objectCount++;
    }

    public ObjectStreamWriter(RenderContext3 context) throws Exception {
        super(context);
        this.byteBuffer = new ByteBuffer2(0);
        this.content = new PdfWriter(this.byteBuffer);
    }

    @Override
    public final void writeDictionary(PdfWriter dictionary) throws Exception {
        dictionary.writeEntry("/Type", "/ObjStm");
        dictionary.writeIntEntry("/N", this.objectCount);
        // firstOffset is set only in writeEnd, so the dictionary written before writeEnd would
        // carry 0 here.
        dictionary.writeIntEntry("/First", this.firstOffset);
    }

    @Override
    public final void writeEnd() throws Exception {
        this.writer.writeString("\r\n");
        // Taken after the header and its CRLF, so /First marks where the buffered bodies begin in
        // output.
        this.firstOffset = (int) this.output.getPosition();
        this.writer.writeBytes(this.byteBuffer.getBuffer(), (int) this.byteBuffer.getLength());
    }
}
