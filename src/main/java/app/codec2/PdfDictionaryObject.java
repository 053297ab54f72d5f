/*
 * A PDF dictionary object whose body is either empty or a single /Contents entry referring to
 * another object by reference. reset clears that link, after which the body is written as <<>>.
 */
package app.codec2;

public final class PdfDictionaryObject extends PdfObject implements Resettable {
    public PdfNullObject contents;

    protected PdfDictionaryObject(RenderContext3 document) {
        super(document);
    }

    /** Drops the contents. */
    @Override
    public void reset() {
        this.contents = null;
    }

    @Override
    public void writeBody(PdfWriter writer) throws Exception {
        writer.write("<<");
        if (this.contents != null) {
            writer.writeKeyValue("/Contents", this.contents.getReference());
        }
        writer.write(">>");
    }
}
