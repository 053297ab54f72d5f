/*
 * Read-only access to a font's names, italic flag, family and charset.
 */
package app.layout;

public interface FontInfo {
    String getFaceName();

    String getAltName();

    boolean isItalic();

    String getFamily();

    int getCharset();
}
