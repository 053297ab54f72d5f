package app.codec2;

public final class PdfNullObject
    extends PdfObject
{
    /**
     * The PDF null object carries no value, so null goes to the base.
     */
    protected PdfNullObject()
    {
        super(null);
    }

    @Override
    public void writeBody(PdfWriter writer) throws Exception {
        writer.write("null");
    }
}
