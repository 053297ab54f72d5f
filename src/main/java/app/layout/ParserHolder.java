/*
 * Holds one ElementWriterBase in a public field.
 */
package app.layout;

public final class ParserHolder
{
    public ElementWriterBase parser;
    
    public ParserHolder(final ElementWriterBase parser) {
        this.parser = parser;
    }
}
