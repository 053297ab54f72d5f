package app.codec2;

/**
 * The width each line of a paragraph may take: the first line and the rest.
 */
public final class WidthProvider {
    public DrawStringParagraph owner;
    public boolean isFirst = true;
    public double firstWidth;
    public double width;

    public WidthProvider(DrawStringParagraph owner, double firstWidth) {
        this.owner = owner;
        this.firstWidth = firstWidth;
        this.width = firstWidth;
    }
}
