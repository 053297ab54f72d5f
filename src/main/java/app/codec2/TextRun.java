/*
 * A shape whose text is the font name and whose width is measured for that name once, in the
 * constructor.
 */
package app.codec2;

public final class TextRun extends Shape {
    public String fontName;
    public double width;

    public TextRun(TextElement2 element, TextMeasurer measurer, String fontName, int index) throws Exception {
        super(element, measurer, index);
        this.fontName = fontName;
        Cursor scale = element.getSettings().cursor;
        if(scale == null) {
            // Throwing null raises a NullPointerException when settings have no cursor.
            throw null;
        }

        this.width = owner.getSettings().span.measureWidth(this.fontName) * scale.value;
    }

    @Override
    public final double getWidth() {
        return this.width;
    }

    @Override
    public final String getText() {
        return this.fontName;
    }

}
