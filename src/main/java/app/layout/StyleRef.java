/*
 * Holds the DocumentContext given at construction in source.
 */
package app.layout;

public final class StyleRef {
    public DocumentContext source;

    public StyleRef(DocumentContext documentContext) {
        this.source = documentContext;
    }
}
