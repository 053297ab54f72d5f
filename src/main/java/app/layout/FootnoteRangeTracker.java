package app.layout;

import app.codec2.BinaryReader2;

/**
 * The note tables of a .doc: kind 0 reads the footnotes, kind 1 the endnotes. References holds
 * the reference positions in the main text (auto-numbered or not), texts the ranges of the
 * notes' own text.
 */
public final class FootnoteRangeTracker {
    public int kind;
    public ElementFactory2 references = new ElementFactory2();
    public PlcfList texts = new PlcfList(0);

    public FootnoteRangeTracker(int kind, FileInformationBlock fib, BinaryReader2 tableStream) throws Exception {
        this.kind = kind;
        Point2 referenceTable = kind == 0 ? fib.mainRanges.entryC : fib.mainRanges.entryUpperU;
        Point2 textTable = kind == 0 ? fib.mainRanges.entryD : fib.mainRanges.entryUpperV;
        if (referenceTable.y > 0)
            references.readEntryAt(tableStream, referenceTable);
        if (textTable.y > 0)
            texts.readEntryAt(tableStream, textTable);
    }

    /** The note whose reference mark stands at cp, or null. */
    public final NoteReference find(int cp) {
        int index = references.findIndex(cp, true);
        if (index < 0)
            return null;
        return new NoteReference(references.getAt(index).flag, texts.getPosition(index), texts.getPosition(index + 1));
    }
}
