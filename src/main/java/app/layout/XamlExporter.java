/*
 * Writes the document model as XAML. createNode builds a set of writers that share one
 * XmlAttributeWriter, the ColorResolver2 stack and one logger, writes the root element with its
 * namespaces, and visits each top-level section's header through NodeWriter. When the options'
 * format id is 72, the XAML goes into a package part under a Section root, and each collected
 * resource becomes a further part linked to it; otherwise a FlowDocument is written straight into
 * the source stream. The visitor overrides write special characters as runs, images, line breaks
 * and paragraph open and close, and report features the XAML output lacks.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.UnplacedHelpers;
import app.codec2.TextCodec;
import app.codec2.FieldOps2;
import app.codec2.FontUtils;
import app.codec2.FloatRect;
import app.codec2.MathUtil2;
import app.codec2.OpcPackage;
import app.codec2.OpcPackageFinalizer;
import app.codec2.PackagePart;
import app.codec2.StreamUtil;
import app.codec2.StringUtils2;
import app.codec2.Brush;

public final class XamlExporter extends ElementVisitor4 implements NodeVisitor, NodeFactory {
    public OpcPackage opcPackage;
    public CommentStore source;
    public Document documentModel;
    public ByteStream2 part;
    public boolean useSections;
    public XmlAttributeWriter xamlWriter;
    public RunWriter elementWriter;
    public ListItemWriter spanHandler;
    public NodeWriter flowRenderer;

    public ColorResolver2 tabStack;
    public TargetLoader listHandler;
    public FillStyle imageHandler;
    public EntryList2 resources;
    public PictureTypeElement logger;

    /**
     * Closing, reset, flush and finishNode each write an empty LineBreak element.
     */
    @Override
    public void close() {
        writeLineBreak();
    }

    @Override
    public ContentType createNode(CommentStore source) throws Exception {
        this.source = source;
        this.documentModel = source.document;
        // Format id 72 selects packaged output; otherwise the XAML is written directly to the
        // stream the caller supplied.
        useSections = source.options.getFormatId() == 72;

        part = this.source.stream;

        if (useSections) {
            opcPackage = new OpcPackage();
            PackagePart documentPart = new PackagePart("/Xaml/Document.xaml", "application/vnd.ms-wpf.xaml+xml");
            opcPackage.parts.items.put(documentPart.partName, documentPart);
            // In packaged mode, the writer is pointed at the document part's own stream instead of
            // the caller's.
            part = documentPart.source;

            // The root relationship marks the document part as the package entry.
            opcPackage.rootRelationships.addRelationship(
                    "DocPartRelId0",
                    "http://schemas.microsoft.com/wpf/2005/10/xaml/entry",
                    documentPart.partName, false);
        }

        // The single XML writer, writing UTF-8, that every writer built below shares.
        xamlWriter = new XmlAttributeWriter(part, TextCodec.getUtf8(), false, false);
        logger = new PictureTypeElement(documentModel);

        CompatibilitySettings compat = documentModel.environment.compatibility;

        imageHandler = new FillStyle(this, compat, 1);

        tabStack = new ColorResolver2();

        listHandler = new HyperlinkExporter(xamlWriter, logger);

        RunWriter runWriter = elementWriter = new RunWriter(documentModel, xamlWriter, tabStack);

        spanHandler = new ListItemWriter(xamlWriter, runWriter);

        SaveOptions2 module = (SaveOptions2) this.source.options;
        // Resources are collected only in packaged mode; otherwise MediaNamer receives null, and
        // the resource loop below runs only when useSections is set.
        resources = useSections ? new EntryList2() : null;

        TargetLoader loader = listHandler;
        CellStyle cellStyle = module.settings;
        // The message is handed to MediaNamer for when an image cannot be saved.
        MediaNamer mediaNamer = new MediaNamer(this.source.fileName, resources, module.title2, module.author,
                "Image file cannot be written to disk. When saving the document to "
                        + "a stream either ImagesFolder should be specified or "
                        + "custom streams should be provided via ImageSavingCallback. "
                        + "Please see documentation for details.", false, module.settings.border);
        FontResolver2 fontResolver = documentModel.getSettings();
        ElementRenderer elementRenderer = new ElementRenderer(this, loader, cellStyle, mediaNamer, fontResolver, null, false, false, false);

        FormFieldNode formFieldNode = new FormFieldNode(documentModel, imageHandler, listHandler, logger);
        TableWriter tableWriter = new TableWriter(xamlWriter);

        UnsupportedBookmarkHandler bookmarkHandler = new UnsupportedBookmarkHandler(logger);
        ShapeGroupRenderer shapeGroupRenderer = new ShapeGroupRenderer(this, elementRenderer, spanHandler);
        flowRenderer = new NodeWriter(spanHandler, this, formFieldNode, bookmarkHandler, tableWriter, tabStack, shapeGroupRenderer);

        xamlWriter.startStandaloneElement(useSections ? "Section" : "FlowDocument");
        xamlWriter.writeNonEmpty("xmlns", "http://schemas.microsoft.com/winfx/2006/xaml/presentation");
        xamlWriter.writeNonEmpty("xmlns:x", "http://schemas.microsoft.com/winfx/2006/xaml");
        // xml:space preserve keeps the whitespace of text runs as written.
        xamlWriter.writeNonEmpty("xml:space", "preserve");

        // Every top-level child is cast to Section, and for each one only the node getHeader
        // returns is visited; spanHandler is reset after each section.
        for (Node2 node = documentModel.firstChild; node != null; node = node.nextSibling) {
            Section section = (Section) node;
            xamlWriter.startElement("Section");

            section.getHeader().acceptVisitor(flowRenderer);
            spanHandler.reset();

            xamlWriter.endElement(false);
        }

        // The XAML is completed before any resources are added or the package is written.
        xamlWriter.close();

        if (useSections) {
            PackagePart documentPart = opcPackage.parts.findByName("/Xaml/Document.xaml");

            // Each resource becomes a part named /Xaml/ plus its href, gets its bytes copied in,
            // and is linked to the document part by a component relationship; the buffer is closed
            // even if the write fails.
            for (PackageItem entry : resources.items) {
                String partName = StringUtils2.format("/Xaml/{0}", entry.href);
                String contentType = entry.mediaType;
                PackagePart componentPart = new PackagePart(partName, contentType);
                ByteBuffer2 buffer = entry.getBytes();
                try {
                    // The buffer length is narrowed to int for the write.
                    componentPart.source.write(buffer.array(), 0, (int) buffer.length());
                } finally {
                    buffer.close();
                }

                opcPackage.parts.items.put(componentPart.partName, componentPart);
                documentPart.relationshipSet.addRelationship(
                        "http://schemas.microsoft.com/wpf/2005/10/xaml/component",
                        partName,
                        false);
            }
        }

        if (useSections) {
            // The package is then completed through these three calls, the last of which is given
            // the caller's stream.
            StreamUtil.writePackageContent(opcPackage, false);
            OpcPackageFinalizer.finish(opcPackage, false);
            opcPackage.parseContent(this.source.stream);
        }

        // The XAML content type is returned in both modes.
        return new ContentType("application/xaml+xml");
    }

    @Override
    public void beginNode(CharacterProperties props) {
        // Special characters such as this non-breaking hyphen, the non-breaking space, tab and
        // soft hyphen go out as ordinary runs with the given properties.
        elementWriter.writeRun(props, ControlChars2.nonBreakingHyphenChar, 3);
    }

    @Override
    public void end() {
    }

    @Override
    public void skipNode(CharacterProperties props) {
        elementWriter.writeRun(props, ControlChars2.nbspChar, 3);
    }

    public void flush2() {
        // Only reports that absolute position tabs are replaced; nothing is written.
        logger.report(65536, "Absolute position tabs are not supported in XAML, using regular tab character.");
    }

    @Override
    public void begin() {
        xamlWriter.endElement(false);
    }

    @Override
    public void reset() {
        writeLineBreak();
    }

    @Override
    public void flush() {
        writeLineBreak();
    }

    @Override
    public void endNode(CharacterProperties props, boolean flag) {
    }

    @Override
    public void writeText(CharacterProperties props, String text, int count) {
        elementWriter.writeRun(props, text, count);
    }

    @Override
    public void finishNode(CharacterProperties props) throws Exception {
        writeLineBreak();
    }

    @Override
    public void handleNode(CharacterProperties props) {
        elementWriter.writeRun(props, ControlChars2.tabChar, 3);
    }

    @Override
    public void visitFill(TextLine marker) {
    }

    @Override
    public int visitMedia(FormattedNode node) {
        return 1;
    }

    @Override
    public void visitImage(ShapeNode shape, boolean flag, String imageUri, FloatRect bounds, Brush brush) {
        // Only a non-top-level shape of node type 18 triggers the warning; the image is written
        // inline either way.
        if (shape.getNodeType() == 18 && !shape.isTopLevel()) {
            logger.report(65536, "Floating shapes positioning is not supported in XAML yet.");
        }

        xamlWriter.startElement("Image");

        // Width and Height are given in points, while the decode size below is the same bounds
        // converted to pixels and rounded.
        xamlWriter.writeNonEmpty("Width", NumberingFormats.formatIndent(bounds.width, "pt"));
        xamlWriter.writeNonEmpty("Height", NumberingFormats.formatIndent(bounds.height, "pt"));

        xamlWriter.startElement("Image.Source");
        xamlWriter.startElement("BitmapImage");

        xamlWriter.writeIntAttr("DecodePixelWidth", MathUtil2.roundToInt(FontUtils.pointsToPixels(bounds.width)));
        xamlWriter.writeIntAttr("DecodePixelHeight", MathUtil2.roundToInt(FontUtils.pointsToPixels(bounds.height)));
        xamlWriter.writeNonEmpty("UriSource", imageUri);
        xamlWriter.writeNonEmpty("CacheOption", "OnLoad");

        // Closes BitmapImage, Image.Source and Image, in that order.
        xamlWriter.endElement(false);
        xamlWriter.endElement(false);

        xamlWriter.endElement(false);
    }

    @Override
    public void visitLink(StructuredDocTag tag) {
    }

    @Override
    public void visitLeaf(CharacterProperties props) {
        elementWriter.writeRun(props, ControlChars2.softHyphenChar, 3);
    }

    @Override
    public int visitRun(Run3 node) throws Exception {
        // Text runs are handed to the FillStyle built in createNode.
        imageHandler.handleTextNode(node);
        return 0;
    }

    @Override
    public void visitComment(OleEmbeddedObject object) {
        // The embedded object's data is written as element content.
        xamlWriter.writeContent(object.data, false);
    }

    @Override
    public void visitText(DrawingShape shape) {
        logger.report(1, "Horizontal rules are not supported in XAML yet.");
    }

    @Override
    public int visitParagraph(BookmarkNote note) {
        return 0;
    }

    @Override
    public int visitTab(CounterNode node) {
        return 1;
    }

    @Override
    public void visitNote(CharacterNode field) {
    }

    @Override
    public int visitBlock(Comment annotation) {
        return 1;
    }

    @Override
    public int visitSpacing(RowMetrics metrics) {
        return 1;
    }

    @Override
    public int visitTable(Paragraph paragraph) throws Exception {
        // Undoes visitPicture: pops the frame it pushed, unloads listHandler if it is loaded, and
        // closes the innermost element; for a marked paragraph with a nonzero listId, it also
        // closes the list writer's element.
        tabStack.colorStack.pop();

        if (listHandler.isLoaded()) {
            listHandler.onUnload();
        }

        xamlWriter.endElement(false);

        if (StyleScope.forElement(paragraph).isMarked()) {
            if (spanHandler.listId != 0) {
                spanHandler.writer.endElement(true);
            }
        }

        return 0;
    }

    @Override
    public int countBlock(Comment annotation) {
        return 1;
    }

    /**
     * Logs on each call that footnotes and endnotes are unsupported, then returns 1.
     */
    @Override
    public int countParagraph(BookmarkNote note) {
        logger.report(1, "FootNotes/EndNotes are not supported in XAML yet.");
        return 1;
    }

    @Override
    public int visitPicture(Paragraph paragraph) throws Exception {
        // Pushes the paragraph frame for visitTable to pop. A marked paragraph then opens a list
        // item through spanHandler; any other paragraph opens a Paragraph element with paragraph
        // and font attributes.
        ParaProps properties = paragraph.computeParaProps(3);
        tabStack.pushStyle(paragraph.paraProps.getFrame());

        if (StyleScope.forElement(paragraph).isMarked()) {
            spanHandler.runStep(paragraph, properties, 0, true);
        } else {
            spanHandler.reset();
            xamlWriter.startElement("Paragraph");

            UnplacedHelpers.writeParagraphAttributes(xamlWriter, paragraph, false);
            UnplacedHelpers.writeFontAttributes(xamlWriter, paragraph.getLayoutHelper(), 3, tabStack, true);
        }

        // A listHandler that is still loaded is reopened with its saved names inside the new
        // paragraph.
        if (listHandler.isLoaded()) {
            listHandler.onLoad(listHandler.primaryName, listHandler.secondaryName, listHandler.qualifier, listHandler.recursive);
        }

        return 0;
    }

    @Override
    public boolean isFinished() {
        return true;
    }

    /**
     * Opens a Canvas sized in points and leaves it open.
     */
    @Override
    public void moveTo(double width, double height) {
        xamlWriter.startElement("Canvas");

        xamlWriter.writeNonEmpty("Width", NumberingFormats.formatIndent(width, "pt"));
        xamlWriter.writeNonEmpty("Height", NumberingFormats.formatIndent(height, "pt"));
    }

    public void writeLineBreak() {
        xamlWriter.startElement("LineBreak");
        xamlWriter.endElement(false);
    }

    @Override
    public void visitLine(CharacterProperties props) {
    }

    @Override
    public void visitSlideText(ShapeNode shape, String imageUri, FloatRect bounds) {
    }
}
