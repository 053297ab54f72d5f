/*
 * Writes footnotes (type 0) or endnotes (type 1) into a package part of their own. Only when the
 * base class reports enabled does the constructor create footnotes.xml or endnotes.xml and open
 * its root element. writeSeparator writes a note's body into that part and then places an element
 * with the same id in the current part.
 */
package app.layout;

public final class NoteWriter extends NoteProperties {
    public AbstractDocxWriter docContext;
    public DocxWriter notePart;
    public int noteCount;

    public NoteWriter(int type, AbstractDocxWriter writer) throws Exception {
        super(type, (type == 1) ? writer.document.hasEndnotes : writer.document.hasFootnotes, writer);
        String partName;
        String relationshipType;
        String contentType;
        String rootElement;
        this.docContext = writer;
        if (!this.enabled)
            return;
        // An unknown type throws only when notes are enabled, because the disabled case has
        // already returned.
        if (type != 0) {
            if (type != 1)
                throw new IllegalStateException("Unknown footnote type.");
            relationshipType = writer.getRelationshipTypes().endnotes();
            partName = "endnotes.xml";
            contentType = "application/vnd.openxmlformats-officedocument.wordprocessingml.endnotes+xml";
            rootElement = "w:endnotes";
        } else {
            relationshipType = writer.getRelationshipTypes().footnotes();
            partName = "footnotes.xml";
            contentType = "application/vnd.openxmlformats-officedocument.wordprocessingml.footnotes+xml";
            rootElement = "w:footnotes";
        }
        this.notePart = this.docContext.createPart(partName, contentType, relationshipType);
        this.notePart.startRootElement(rootElement);
    }

    @Override
    public final String formatNumber(int number) {
        return NumberUtils.format(number);
    }

    @Override
    public final void writeSeparator(TextFrameFilter frame) throws Exception {
        if (frame == null)
            return;
        // writeNoteStart makes notePart the active writer, so the frame's content goes into the
        // notes part; popWriter restores the previous writer before the reference is written. The
        // id is read before noteCount is incremented, so a note and its reference share it: 0 for
        // the first note, then 1.
        writeNoteStart(frame.index);
        frame.accept(this.docContext);
        this.notePart.endElement(false);
        this.docContext.popWriter();
        int i = this.noteCount++;
        String str = isEndnote() ? "w:endnote" : "w:footnote";
        this.docContext.currentPart.startElement(str);
        this.docContext.currentPart.writeIntAttr("w:id", i);
        this.docContext.currentPart.endElement(false);
    }

    public final void writeNoteStart(int type) {
        this.notePart.startElement(isEndnote() ? "w:endnote" : "w:footnote");
        this.notePart.writeIfDifferent("w:type", (isEndnote() ? NumberUtils.endnoteTypes : NumberUtils.footnoteTypes).getOrDefault(type, ""), "normal");
        this.notePart.writeIntAttr("w:id", this.noteCount);
        this.docContext.pushWriter(this.notePart);
    }
}
