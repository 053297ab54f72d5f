/*
 * Groups an ODT document writer with a text boundary writer and a style writer, both built on that
 * same document writer.
 */
package app.layout;

public final class WriterBundle
{
    public OdtDocumentWriter documentWriter;
    
    public TextBoundaryWriter boundaryWriter;
    
    public StyleWriter styleWriter;

    public WriterBundle(final OdtDocumentWriter docWriter) {
        this.documentWriter = docWriter;
        this.boundaryWriter = new TextBoundaryWriter(this.documentWriter);
        this.styleWriter = new StyleWriter(this.documentWriter);
    }
}
