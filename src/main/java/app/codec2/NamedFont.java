/*
 * Font that can report its PostScript name and a reference string.
 */
package app.codec2;

public interface NamedFont {
    String getPostScriptName();

    String getReference();
}
