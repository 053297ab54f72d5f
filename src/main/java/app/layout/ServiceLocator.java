/*
 * Builds one shared graph of document-reading handlers when the class loads, and hands out readers
 * and parsers wired to them. Static field initializers and the static block run in textual order,
 * so sectionPropsHandler, runPropsContext and recipientsReader already exist when the block runs.
 * Handlers that need each other are created first and cross-linked by field assignment afterwards.
 * Every factory method passes these same static instances, so all the objects it returns share
 * them.
 */
package app.layout;

import app.codec2.OpcPackage;
import app.codec2.OpcPackageRelationships;
import app.codec2.PackagePart;

public final class ServiceLocator
{
  public static SectionPropertiesHandler sectionPropsHandler = new SectionPropertiesHandler();

  public static RunPropertyReader2 runPropsContext = new RunPropertyReader2();

  /**
   * Fields without an initializer are assigned in the static block below and stay null until it
   * finishes.
   */
  public static ElementDispatcher elementContext;

  public static RevisionRunWriter revisionHandler;

  public static ParagraphChangeHandler paragraphChangeHandler;

  public static RevisionHandler revisionExtractor;

  public static BodyTagHandler blockElementHandler;

  public static StyleWriter3 linkContext;

  public static NumberingLevelReader drawingExtractor;

  public static LayoutWrapper layoutWrapper;

  public static AltChunkHandler documentModelBuilder;

  public static RecipientsReader recipientsReader = new RecipientsReader();

  public static FieldCodeParser fieldParser;

  static
  {
    FormFieldDataHandler formFieldHandler = new FormFieldDataHandler();
    HyperlinkHandler hyperlinkHandler = new HyperlinkHandler();
    SmartTagNames valueExtractor = new SmartTagNames();
    elementContext = new ElementDispatcher(hyperlinkHandler, valueExtractor);
    // Both handlers were passed into ElementDispatcher's constructor, so their references back to
    // it can only be set once it exists.
    hyperlinkHandler.attrWriter = elementContext;
    valueExtractor.writer = elementContext;
    ParserHolder parserHolder = new ParserHolder(elementContext);
    paragraphChangeHandler = new ParagraphChangeHandler(runPropsContext, sectionPropsHandler);
    fieldParser = new FieldCodeParser(runPropsContext, paragraphChangeHandler);
    // This is built after fieldParser because it takes fieldParser as an argument; the next four
    // lines feed this instance back into objects created earlier.
    revisionHandler = new RevisionRunWriter(fieldParser, elementContext, sectionPropsHandler);
    elementContext.hyperlinkHandler = revisionHandler;
    paragraphChangeHandler.paragraphHandler = revisionHandler;
    runPropsContext.styleHandler = revisionHandler;
    sectionPropsHandler.revisionHandler = revisionHandler;
    // One ParagraphReader is shared by revisionExtractor, blockElementHandler and
    // documentModelBuilder.
    ParagraphReader paragraphReader = new ParagraphReader(paragraphChangeHandler, elementContext);
    revisionExtractor = new RevisionHandler(paragraphReader);
    blockElementHandler = new BodyTagHandler(paragraphReader);
    // documentModelBuilder and drawingExtractor both receive this same VmlShapeReader.
    VmlShapeReader shapeExtractor = new VmlShapeReader();
    documentModelBuilder = new AltChunkHandler(
      blockElementHandler,
      runPropsContext,
      paragraphReader,
      formFieldHandler,
      parserHolder,
      hyperlinkHandler,
      revisionHandler,
      shapeExtractor
    );
    linkContext = new StyleWriter3(paragraphChangeHandler, runPropsContext);
    drawingExtractor = new NumberingLevelReader(
      paragraphChangeHandler,
      runPropsContext,
      shapeExtractor
    );
    // This comes last because it needs blockElementHandler and revisionExtractor.
    layoutWrapper = new LayoutWrapper(
      blockElementHandler,
      paragraphChangeHandler,
      revisionExtractor
    );
  }

  public static TrackChangeElement createBookmarkReader(AbstractDocumentBuilder handler)
  {
    return new TrackChangeElement(handler, runPropsContext, elementContext, revisionHandler);
  }

  public static ContentPartLoader createDocumentParser(PackagePart part) throws Exception {
    // Each call creates a fresh package, Document, FormatState2 and ParseState, while the handlers
    // are the shared statics. createStreamParser instead takes those per-document objects from the
    // caller.
    OpcPackage pkg = new OpcPackage();

    return new ContentPartLoader(
      pkg,
      part,
      new Document(true),
      new FormatState2(),
      new ParseState(),
      linkContext,
      blockElementHandler,
      drawingExtractor,
      sectionPropsHandler
    );
  }

  public static ContentPartLoader load(PackagePart part) throws Exception {
    // Identical to createDocumentParser.
    return createDocumentParser(part);
  }

  public static CustomXmlHandler createTextWriter(ParagraphProps props) {
    // The writer factories differ only in the integer code they pass (4, 3, 2 or 1) and in whether
    // ParagraphProps are supplied; all of them use elementContext.
    return new CustomXmlHandler(elementContext, 4, props);
  }

  public static CustomXmlHandler createTextWriterLegacy(ParagraphProps props) {
    return new CustomXmlHandler(elementContext, 3, props);
  }

  public static SdtReader createTableWriter(ParagraphProps props) {
    return new SdtReader(elementContext, 4, props);
  }

  public static SdtReader createTableWriterLegacy(ParagraphProps props) {
    return new SdtReader(elementContext, 3, props);
  }

  public static GlossaryParser createSectionReader(
        OpcPackageRelationships parentRels,
        PackagePart part,
        BookmarkField field,
        FormatState2 formatState,
        ParseState numberingState)
    throws Exception {
    // This uses the same shared handlers as createStreamParser, but the result is a GlossaryParser
    // and a BookmarkField is also passed.
    return new GlossaryParser(
      parentRels,
      part,
      field,
      formatState,
      numberingState,
      linkContext,
      blockElementHandler,
      drawingExtractor,
      sectionPropsHandler
    );
  }

  public static ContentPartLoader createStreamParser(OpcPackageRelationships parentRels, PackagePart part, Document document, FormatState2 formatState, ParseState numberingState)
    throws Exception {
    return new ContentPartLoader(
      parentRels,
      part,
      document,
      formatState,
      numberingState,
      linkContext,
      blockElementHandler,
      drawingExtractor,
      sectionPropsHandler
    );
  }

  public static CustomXmlHandler createTextWriterBasic() {
    return new CustomXmlHandler(elementContext, 2);
  }

  public static CustomXmlHandler createTextWriterSimple() {
    return new CustomXmlHandler(elementContext, 1);
  }

  public static SdtReader createTableWriterBasic() {
    return new SdtReader(elementContext, 2);
  }

  public static SdtReader createTableWriterSimple() {
    return new SdtReader(elementContext, 1);
  }
}
