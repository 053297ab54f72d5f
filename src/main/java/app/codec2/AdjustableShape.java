/*
 * Writes a PDF structure element dictionary naming its structure type, its parent's reference,
 * optional alternate text and its kids.
 */
package app.codec2;

public final class AdjustableShape extends ParentStructureElement {
    public ParentStructureElement parent;
    public String altText;
    public String structureType;

    public AdjustableShape(RenderContext3 docxContext, String structureType, String altText) {
        super(docxContext);
        this.structureType = structureType;
        this.altText = altText;
    }

    @Override
    public final void writeBody(PdfWriter writer) throws Exception {
        writer.writeRaw("<<");
        writer.writeName("/Type", "/StructElem");
        writer.writeName("/S", this.structureType);
        // The constructor does not set parent, so it must be assigned before writing or this
        // dereference fails.
        writer.writeName("/P", this.parent.getReference());
        if (StringUtil.hasText(this.altText)) {
            writer.writeString("/Alt", this.altText);
        }
        writeKids(writer);
        writer.writeRaw(">>");
    }
}
