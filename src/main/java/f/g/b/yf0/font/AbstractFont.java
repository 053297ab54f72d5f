/*
 * Base type for a font at one size. It holds the name, style, size and flag bits, and leaves glyph
 * lookup, bounds and the derivation of resized or restyled copies to subclasses.
 */
package f.g.b.yf0.font;

public abstract class AbstractFont {
    /**
     * Inner class, so each Bounds instance is tied to an enclosing font.
     */
    public class Bounds {
        public final int left, top, width, height;

        public Bounds(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }

    // oblique, bold
    public int flags;


    abstract public AbstractFont deriveSize(float newSize);
    abstract public AbstractFont deriveSizeAndFlags(float newSize, int newFlags);
    abstract public AbstractFont deriveFlags(int newFlags);


    abstract public boolean hasGlyph(char c);

    abstract public Bounds getGlyphBounds();
    abstract public boolean hasCodePoint(int i);
    public boolean isBold() {
        // Bold is the flag bit with value 2, so flags 3 gives true and flags 1 gives false.
        return (this.flags & 2) != 0;
    }

    // font family
    public String name;
    // font style
    public String style;
    public float size;

    public AbstractFont(String name, String style, float size, int flags) {
        this.name = name;
        this.style = style;
        this.size = size;
        this.flags = flags;
    }
}
