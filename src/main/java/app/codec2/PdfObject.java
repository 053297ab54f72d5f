package app.codec2;

/**
 * Base PDF object.
 */
public abstract class PdfObject
{
    public RenderContext3 document;
    public int objectNumber;

    public PdfObject(RenderContext3 bookmark)
    {
        this.document = bookmark;
        // Object numbers come from a per-document counter, so each new object gets the next
        // number. The document must be non-null.
        this.objectNumber = ++bookmark.objectCount;
    }

    public final String getReference()
    {
        String i = NumberFormats.toDecimalString(objectNumber);
        // The generation is always 0. For example, object 12 gives "12 0 R".
        return i + " 0 R";
    }

    /**
     * Override this method to write additional objects.
     */
    public void writeExtras(Session c) throws Exception
    {
    }

    /**
     * Override this method to write the object body.
     */
    public abstract void writeBody(PdfWriter c) throws Exception;

    public final void writeTo(Session c) throws Exception
    {
        // Throws NullPointerException when the document has no page.
        if (document.page == null) throw null;

        // Write the object header.
        c.setListener(null);
        c.process(this);

        writeBody(c.getResult());

        // Write the object trailer.
        c.finish();
        c.setListener(null);

        // Extras are written only after this object's trailer, so they follow as separate objects.
        writeExtras(c);
    }

}
