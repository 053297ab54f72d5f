package app.codec2;

/**
 * Context item keyed by a ReferenceTable. Subclasses supply a text description.
 */
public abstract class AbstractNamedEntry extends ContextItem {
    public ReferenceTable key;

    public AbstractNamedEntry(DocxContext context, ReferenceTable stringValue) throws Exception {
        super(context);
        this.key = stringValue;
    }

    public abstract String describe();
}
