package app.chart2;

public class ParagraphStyle {
    public String alignment;
    public int indentLevel;
    public int spacing;
    public font.face.FontInfo font;
    /** The hyperlink of an open text hyperlink span (ContentWriter); indentLevel is its start, spacing its end. */
    public Hyperlink2 link;

    /**
     * The marker is ignored, and every field keeps its default of null or 0.
     */
    public ParagraphStyle(EmptyMarker emptyMarker) {
    }
}
