/*
 * Empty context type passed to the UTF-7 decoder, encoder and fallback constructors, which do not
 * read it.
 */
package app.encoding;

public class DecoderContext {
}
