package app.layout;

/** Answers whether a paragraph is a floating frame (a paragraph with frame properties), as the HTML writer asks it. */
public final class ParagraphFormatHelper {
    private final Paragraph paragraph;

    private ParagraphFormatHelper(Paragraph paragraph) {
        this.paragraph = paragraph;
    }

    public static ParagraphFormatHelper of(Paragraph paragraph) {
        return new ParagraphFormatHelper(paragraph);
    }

    /** A null paragraph never floats; else the paragraph floats when its frame properties make it a frame. */
    public boolean isFloating() {
        return paragraph != null && CssUtil.isFrame(paragraph, CssUtil.getFrameProperties(paragraph));
    }
}
