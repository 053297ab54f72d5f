package app.codec2;

public final class PdfNullObject
    extends PdfObject
{
    /**
     * The PDF null object carries no value; the document gives it its object number.
     */
    protected PdfNullObject(RenderContext3 document)
    {
        super(document);
    }

    @Override
    public void writeBody(PdfWriter writer) throws Exception {
        writer.write("null");
    }
}
