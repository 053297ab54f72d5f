package app.layout;

/**
 * Answers whether the paragraph that leads a paragraph's group (HtmlExporter.findFloatAnchor: the paragraph itself, or a
 * frame's first) is a list item, as the HTML writer asks it: a list item goes to the list writer (ListWriter), which
 * writes it as a list item or with its label, and any other paragraph to the block writer.
 */
public final class ParagraphFormatHelper {
    private final Paragraph paragraph;

    private ParagraphFormatHelper(Paragraph paragraph) {
        this.paragraph = paragraph;
    }

    public static ParagraphFormatHelper of(Paragraph paragraph) {
        return new ParagraphFormatHelper(paragraph);
    }

    /** A null paragraph is no list item; else the paragraph is one when it carries the label texts of its numbering. */
    public boolean isFloating() {
        return paragraph != null && (paragraph.usesDirectNumbering() || paragraph.usesStyleNumbering());
    }
}
