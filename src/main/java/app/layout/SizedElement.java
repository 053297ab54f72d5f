package app.layout;

public abstract class SizedElement extends CharacterNode {
    public int level;
    public boolean hidden;
    public boolean locked;
    public boolean readOnly;
    /** The field's result needs an update. */
    public boolean dirty;

    public SizedElement(Document2 document, char typeCode, ChartDefaults2 properties, int level) {
        super(document, typeCode, properties);
        this.level = level;
    }


    /**
     * Builds a field from the start, separator and end nodes that parseRange finds for this
     * element.
     */
    public FieldInstruction2 getBounds() {
        DocRange r = DocRange.parseRange(this);
        return FieldFactory.create(r.startNode, r.separatorNode, r.endNode);
    }

    public boolean isDirty() {
        return dirty;
    }

    public FieldInstruction2 getField() {
        return getBounds();
    }

    /** 22 for a start mark, 23 for a separator, 24 for an end mark. */
    public int getCharType() {
        return getNodeType();
    }

    public Paragraph getParagraph() {
        return getTextFrame();
    }

    public Document2 getDocumentBase() {
        return getDocument();
    }

    public Document getBody() {
        return (Document) getDocument();
    }

    /** A field character inside a tracked deletion is passed over as if absent. */
    public boolean isSkipped() {
        return properties.isDeleteRevision();
    }
}
