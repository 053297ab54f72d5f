/*
 * Builds a single shared graph of parser and handler objects once, when the class is loaded, and
 * exposes the graph through static fields. The three factory methods create readers and mappers
 * that receive parts of this graph. Every reader made here therefore shares the same handler
 * instances.
 */
package app.layout;

import app.codec2.ByteStream2;

public final class DocumentFactories
{
    public static PlaceholderShape fontTable;
    public static AnnotationTagHandler documentModel;
    public static FieldCodeParser paragraphModel;
    public static WordAnnotationHandler reader;
    public static ListLevelParser tableWriter;
    public static PageRenderer runWriter;
    public static ElementHandler6 numberingWriter;
    public static AnnotationHandler fieldFactory;
    public static StoryTagHandler listStyles;
    public static DefaultDrawingHandler sectionWriter;
    public static StyleSchema imageWriter;
    public static XmlBlockHandler writerFactory;
    public static RunPropertyReader styles;
    public static TagDispatcher relations;
    
    /**
     * Order matters here, because each constructor takes objects built on the lines before it. The
     * three back-references (innerParser, handler, annotationHandler) close cycles between
     * objects, so they can only be assigned after both ends of each cycle exist.
     */
    static
    {
        styles = new RunPropertyReader();
        listStyles = new StoryTagHandler();
        fontTable = new PlaceholderShape();
        ElementHandler5 imageReader = new ElementHandler5();
        HyperlinkParser extLinkReader = new HyperlinkParser();
        relations = new TagDispatcher(extLinkReader);
        extLinkReader.innerParser = relations;
        ParserHolder bidiFlagParser = new ParserHolder(relations);
        documentModel = new AnnotationTagHandler(styles, listStyles);
        paragraphModel = new FieldCodeParser(styles, documentModel);
        reader = new WordAnnotationHandler(paragraphModel, listStyles);
        documentModel.handler = reader;
        listStyles.annotationHandler = reader;
        writerFactory = new XmlBlockHandler(documentModel, relations);
        fieldFactory = new AnnotationHandler(writerFactory);
        numberingWriter = new ElementHandler6(relations);
        VmlShapeReader shapeReader = new VmlShapeReader();
        runWriter = new PageRenderer(numberingWriter, styles, writerFactory, imageReader, bidiFlagParser, extLinkReader, shapeReader);
        imageWriter = new StyleSchema(documentModel, styles);
        tableWriter = new ListLevelParser(styles, documentModel, shapeReader);
        sectionWriter = new DefaultDrawingHandler(numberingWriter, documentModel, fieldFactory);
    }
    
    public static WordDocumentReader2 createReader(ByteStream2 stream, Document document) throws Exception
    {
        // Starts a fresh FormatState2 and passes true. createReaderWith instead takes the caller's
        // state and passes false.
        return new WordDocumentReader2(stream, document, new FormatState2(), true, imageWriter, tableWriter, listStyles);
    }

    public static WordDocumentReader2 createReaderWith(ByteStream2 stream, FormatState2 formatState, Document document) throws Exception
    {
        return new WordDocumentReader2(stream, document, formatState, false, imageWriter, tableWriter, listStyles);
    }

    public static NullStateHandler createMapper(AbstractDocumentBuilder builder)
    {
        return new NullStateHandler(builder, styles, relations);
    }
}
