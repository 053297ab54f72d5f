package app.layout;

/**
 * The properties read for one paragraph mark of a .doc file: the paragraph's own, its table
 * nesting state and, when the mark ends a table row, the row's.
 */
public final class ParagraphParts {
    public ParaProps paragraph;
    public StyleFlags level;
    public ParagraphProps row;

    public ParagraphParts(ParaProps paragraph, StyleFlags level, ParagraphProps row) {
        this.paragraph = paragraph;
        this.level = level;
        this.row = row;
    }
}
