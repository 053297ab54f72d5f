package app.layout;

/**
 * A footnote (noteType 0) or an endnote (noteType 1). labelEnabled tells whether the note is
 * numbered automatically; otherwise label is its reference mark.
 */
public final class BookmarkNote extends AbstractRunList {
    public int noteType;
    public boolean labelEnabled;
    public String label = "";

    public BookmarkNote(Document2 document, int noteType, boolean labelEnabled, String label, ChartDefaults2 runPr) {
        super(document, runPr);
        this.noteType = noteType;
        this.labelEnabled = labelEnabled;
        this.label = label == null ? "" : label;
    }

    /** An auto-numbered note of the given type with empty run properties. */
    public BookmarkNote(Document2 document, int noteType) {
        this(document, noteType, true, "", new ChartDefaults2());
    }

    /** The note's first paragraph, where a custom reference mark opens the note text. */
    public Paragraph getParagraph() {
        return getHeader();
    }

    public Paragraph getFirstParagraph() {
        return getHeader();
    }

    public int getNoteClass() {
        return this.noteType;
    }

    /** The story the note's text belongs to: 2 footnotes, 3 endnotes. */
    public int getStoryType() {
        return this.noteType == 0 ? 2 : 3;
    }

    public void setLabel(String value) {
        this.label = value == null ? "" : value;
    }

    public void setLabelEnabled(boolean value) {
        this.labelEnabled = value;
    }

    public void setAutoNumbered(boolean value) {
        setLabelEnabled(value);
    }

    @Override
    public int getNodeType() {
        return 20;
    }

    @Override
    public boolean accept(Visitor visitor) throws Exception {
        return acceptVisitor(visitor);
    }

    @Override
    public int visitStart(Visitor visitor) throws Exception {
        return visitor.visitBookmarkNoteStart(this);
    }

    @Override
    public int visitEnd(Visitor visitor) throws Exception {
        return visitor.visitBookmarkNoteEnd(this);
    }
}
