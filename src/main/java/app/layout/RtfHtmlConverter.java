/*
 * Prepares the store, writes its document as HTML through HtmlExporter, and returns a text/html
 * content type.
 */
package app.layout;

public final class RtfHtmlConverter implements NodeFactory
{
    @Override
    public final ContentType createNode(final CommentStore ir) throws Exception {
        ir.prepare();
        new HtmlExporter(ir.document, ir.stream, ir.fileName, (SaveOptions3)ir.options, ir, null, null).exportDocument();
        return new ContentType("text/html");
    }
}
