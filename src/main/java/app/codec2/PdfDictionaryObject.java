package app.codec2;

/**
 * PDF object carrying a single contents field, which starts as null.
 */
public final class PdfDictionaryObject extends PdfObject implements Resettable {
    public PdfNullObject contents;

    protected PdfDictionaryObject() {
        super(null);
    }
}
