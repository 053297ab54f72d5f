package app.codec2;

import java.util.ArrayList;

/**
 * The string of one DrawString record as a paragraph of a single run in one font and fill.
 */
public final class DrawStringParagraph extends Paragraph {
    public String text;
    public ParagraphStyle format;
    public GraphicsObject fill;
    public TextMeasurer font;
    public ArrayList<InlineItem> items = new ArrayList<>(1);

    public DrawStringParagraph(String text, ParagraphStyle format, GraphicsObject fill, TextMeasurer font, int options) {
        this.text = text;
        this.format = format;
        this.fill = fill;
        this.font = font;
        this.items.add(new InlineItem(text, new InlineStyle(font, fill, options)));
    }

    @Override
    public final ArrayList<InlineItem> getItems() {
        return this.items;
    }

    @Override
    public final DrawStringParagraph getOwner() {
        return this;
    }

    /** The leading margin: a share of the em size given by the format. */
    public final double getIndent() {
        return this.format.scaleX * this.font.fontSize;
    }
}
