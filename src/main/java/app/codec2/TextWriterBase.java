package app.codec2;

/** A sink that passes its markup on to another sink, writer. */
public abstract class TextWriterBase {
    public DocumentSink writer;

    public TextWriterBase(DocumentSink writer) {
        this.writer = writer;
    }
}
