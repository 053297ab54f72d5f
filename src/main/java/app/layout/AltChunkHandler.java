package app.layout;

/**
 * The DOCX run parser: reads runs, fields, drawings and the other run-level elements of a
 * paragraph. Tables inside a paragraph's content are read as block containers, comment references
 * resolve to the comments part and note references to the notes parts.
 */
public final class AltChunkHandler extends AbstractWordParser {
    /** Reads ins and del met at run level under their revision. */
    public RevisionRunWriter revisionHandler;

    public AltChunkHandler(BodyTagHandler blockHandler, RunPropertyReader2 runReader, ParagraphReader paragraphReader, FormFieldDataHandler formFieldHandler, ParserHolder parserHolder, HyperlinkHandler hyperlinkHandler, RevisionRunWriter revisionHandler, VmlShapeReader shapeReader) {
        super(blockHandler, runReader, paragraphReader, formFieldHandler, parserHolder, hyperlinkHandler, shapeReader);
        this.revisionHandler = revisionHandler;
    }

    @Override
    public void parseTextBox(AbstractDocumentBuilder builder) throws Exception {
        BodyElementReader.readBlockContainer(builder);
    }

    /** The comment the reference's id names, or null when there is none. */
    @Override
    public Comment parseComment(AbstractDocumentBuilder builder, ChartDefaults2 sink) throws Exception {
        return builder.getComment(builder.getReader().getIntAttribute("id", -1));
    }

    @Override
    public BookmarkNote createFootnote(AbstractDocumentBuilder builder, int index, int units, ChartDefaults2 target) throws Exception {
        return builder.newPageMetrics(units, index);
    }

    @Override
    public boolean parseUnknownElement(String elementName, AbstractDocumentBuilder builder, ChartDefaults2 sink) throws Exception {
        switch (ElementDispatcher.INLINE_TAGS.indexOf(elementName)) {
            case 4:
                this.revisionHandler.applyRevision(builder, false);
                return true;
            case 5:
                this.revisionHandler.applyRevision(builder, true);
                return true;
            default:
                return false;
        }
    }
}
