package app.layout;

/**
 * A footnote or endnote reference of a .doc: whether its mark is auto-numbered, and the range of
 * the note's text within the note story.
 */
public final class NoteReference {
    public boolean autoNumbered;
    public int start;
    public int end;

    public NoteReference(boolean autoNumbered, int start, int end) {
        this.autoNumbered = autoNumbered;
        this.start = start;
        this.end = end;
    }

    public final int length() {
        return end - start;
    }
}
