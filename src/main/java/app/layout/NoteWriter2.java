/*
 * Writes footnote or endnote properties for a WordprocessingML writer. noteType 1 selects endnotes
 * and the document context's endnote flag; any other value selects footnotes.
 */
package app.layout;

public final class NoteWriter2 extends NoteProperties
{

    // --- fields ---

    public WordMlWriter owner;


    public NoteWriter2(int noteType, WordMlWriter writer)
    {
        super(noteType,
                noteType == 1 ? writer.documentContext.hasEndnotes : writer.documentContext.hasFootnotes,
                writer);
        this.owner = writer;
    }

    // --- public API ---

    @Override
    public final String formatNumber(int format)
    {
        // An unknown format maps to an empty string.
        return FormatTables.numberingFormats.getStringOr(format, "");
    }

    @Override
    public final void writeSeparator(TextFrameFilter filter) throws Exception
    {
        // A null filter writes nothing.
        if (filter == null)
        {
            return;
        }
        RevisionWriter xml = this.owner.xmlWriter;
        String tag = this.isEndnote() ? "w:endnote" : "w:footnote";
        xml.startElement(tag);
        int index = filter.index;
        // The type name is looked up by filter index in the endnote or footnote table, with
        // "normal" as the comparison value; the filter then writes its content before the element
        // closes.
        xml.writeIfDifferent("w:type",
                (this.isEndnote() ? NumberUtils.endnoteTypes : NumberUtils.footnoteTypes).getOrDefault(index, ""),
                "normal");
        filter.accept(this.owner);
        xml.endElement(false);
    }

}
