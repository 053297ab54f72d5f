/*
 * A Word parser that fills AbstractWordParser's hooks. Text boxes are read through
 * TableReader2.readTable and comments through WordAnnotationHandler. Footnotes become BookmarkNote
 * nodes that the builder runs, and unknown elements are never claimed.
 */
package app.layout;

public final class PageRenderer extends AbstractWordParser {
    public PageRenderer(ElementHandler6 nodeAdapter, RunPropertyReader runReader, XmlBlockHandler blockHandler, ElementHandler5 elementHandler, ParserHolder parserHolder, HyperlinkParser hyperlinkParser, MarkerInterface marker) {
        super(nodeAdapter, runReader, blockHandler, elementHandler, parserHolder, hyperlinkParser, marker);
    }

    @Override
    public void parseTextBox(AbstractDocumentBuilder builder) throws Exception {
        TableReader2.readTable(builder);
    }

    @Override
    public Comment parseComment(AbstractDocumentBuilder builder, ChartDefaults2 sink) throws Exception {
        return WordAnnotationHandler.readComment(sink, builder);
    }

    @Override
    public BookmarkNote createFootnote(AbstractDocumentBuilder builder, int index, int units, ChartDefaults2 target) throws Exception {
        BookmarkNote bookmark = new BookmarkNote(builder.getDocument2(), units, true, null, target);
        ElementHandler6 handler = DocumentFactories.numberingWriter;
        builder.runInNode(bookmark);
        return bookmark;
    }

    @Override
    public boolean parseUnknownElement(String elementName, AbstractDocumentBuilder builder, ChartDefaults2 sink) {
        return false;
    }
}
