package app.layout;

/**
 * One XE entry under an index heading: the layout indexes where its page range starts and ends
 * (-1 without a bookmark range), its switches and the XE field itself.
 */
public final class PageReference {
    public int startPage;
    public int endPage;
    public FieldInstruction3 instruction;
    public FieldKeywordRule field;

    public PageReference(int startPage, int endPage, FieldInstruction3 instruction, FieldKeywordRule field) {
        this.startPage = startPage;
        this.endPage = endPage;
        this.instruction = instruction;
        this.field = field;
    }
}
