package app.codec2;

/// <summary>
/// Writes a single count value.
/// </summary>
public final class CountWriter extends PdfObject {
    /**
     * Written as a bare decimal. It stays 0 until set.
     */
    public int count;

    public CountWriter(RenderContext3 context) {
        super(context);
    }

    @Override
    public final void writeBody(PdfWriter writer) throws Exception {
        // Write count
        writer.writeRaw(NumberFormats.toDecimalString(this.count));
    }
}
