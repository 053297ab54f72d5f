package app.chart2;

public class ParagraphStyle {
    public String alignment;
    public int indentLevel;
    public int spacing;
    public FontInfo font;

    /**
     * The marker is ignored, and every field keeps its default of null or 0.
     */
    public ParagraphStyle(EmptyMarker emptyMarker) {
    }
}
