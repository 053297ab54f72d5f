/*
 * Writes the closing conditional-comment marker to the XHTML writer as raw text.
 */
package app.layout;

public final class EndIfComment extends ScopedNode
{
    @Override
    public final void accept(XhtmlDocumentWriter writer)
    {
        writer.writeRaw("<![endif]-->", true);
    }
}
