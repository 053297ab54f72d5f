/*
 * Font part with type code 14 that carries a font name and bold and italic flags.
 */
package app.layout;

public final class FontStyle extends Copyable2 {

    @Override
    public int typeCode() {
        return 14;
    }

    public FontStyle() {
    }

    public String fontName;
    public boolean bold;
    public boolean italic;
}
