package app.codec2;

/** The parent tree entry of an annotation (its /StructParent key): its structure element. */
public final class ObjectParentEntry extends ParentTreeEntry {
    public StructureNode element;

    public ObjectParentEntry(StructureNode element, int key) {
        super(key);
        this.element = element;
    }

    @Override
    public void writeValue(PdfWriter writer) throws Exception {
        writer.write(this.element.getReference());
    }
}
