/*
 * Bundles a font token, a style list and an italic flag, all set by the constructor.
 */
package app.layout;

public final class LineItem {

    public Token font;
    public ElementList10 style;
    public boolean italic;

    public LineItem(Token font, ElementList10 style, boolean italic) {
        this.font = font;
        this.style = style;
        this.italic = italic;
    }
}
