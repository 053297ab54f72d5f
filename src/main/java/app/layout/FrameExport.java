/*
 * Builds a DrawingShape from a draw frame element. exportFrame seeds the shape's fill and stroke
 * from the importer context and reads the frame's attributes. It then resolves the graphic style
 * named in the context and dispatches child elements (embedded objects, OLE objects, images and
 * text boxes) to their processors. Afterwards it copies the frame's own properties onto the shape,
 * turns a uniform four-sided style border into the shape's line, and calls adjustFrameSize to
 * correct position and size. The importer context is shared state: styleName is cleared before the
 * attributes are read, and hasEncryptedEntries marks a text box in progress.
 */
package app.layout;


import app.codec2.AttributeReader;
import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.ZipWriter;

/**
 * Reads one draw frame from the current XML element into a new DrawingShape shape. It handles
 * attributes, then child elements (embedded objects, images, text boxes), and finally maps a
 * uniform style border onto the shape outline.
 */
public final class FrameExport {
    /**
     * Local names looked up by index. Attribute names use indices 0-5 and child element names
     * 6-18; a name matching no case falls to the default branch of either switch.
     */
    public static final NameTable FRAME_TAGS = new NameTable(
            "copy-of", "class", "placeholder", "user-transformed", "rel-height", "rel-width",
            "text-box", "image", "object-ole", "object", "applet", "contour-path", "contour-polygon",
            "floating-frame", "glue-point", "image-map", "plugin", "event-listeners", "table");

    /**
     * Looks up the graphic style named by context.styleName, passing the context's presentation
     * flag, and copies its graphic properties onto target. A missing style or a style without
     * graphic properties leaves target unchanged.
     */
    public static void applyGraphicAttributes(final OdfDocumentImporter context, final DefaultProperties2 target) {
        final ShapeBounds6 graphicStyle = (ShapeBounds6) context.styleRegistry.findStyle(context.styleName, "graphic", context.isPresentation, true);
        if (graphicStyle != null) {
            final AttributeSet4 graphicProps = graphicStyle.graphicProperties;
            if (graphicProps != null) {
                graphicProps.copyAttributesTo(target, null);
            }
        }
    }

    public static void adjustFrameSize(final DrawingShape frame, final ShapeBounds6 styleInfo) throws Exception {
        // A shape with its own value for attribute 4 is left exactly as it is.
        if (frame.attributes.getOwnValue(4) != null) {
            return;
        }
        // A vertical anchor of 3 negates top, so a top of 20 becomes -20.
        if (frame.getVerticalAnchor() == 3) {
            frame.setTop(-frame.getTop());
        }
        // Soft edges move the box in by the radius on every side. For example, left 10, top 10,
        // 100 x 40 with radius 5 becomes left 15, top 15, 90 x 30. A side shorter than twice the
        // radius becomes 0 instead of negative.
        if (frame.hasSoftEdges()) {
            final double offset = frame.getSoftEdgeRadius();
            frame.setLeft(frame.getLeft() + offset);
            frame.setTop(frame.getTop() + offset);
            final double newWidth = frame.getWidth() < offset * 2.0 ? 0.0 : frame.getWidth() - offset * 2.0;
            final double newHeight = frame.getHeight() < offset * 2.0 ? 0.0 : frame.getHeight() - offset * 2.0;
            frame.setWidth(newWidth);
            frame.setHeight(newHeight);
        }
        // A zero width or height sets attribute 190 to true, unless the shape already holds its
        // own value for it.
        boolean zeroDimensions = MathUtil2.isZero(frame.getHeight()) || MathUtil2.isZero(frame.getWidth());
        if (zeroDimensions && frame.attributes.getOwnValue(190) == null) {
            frame.attributes.setAttribute(190, Boolean.TRUE);
        }
        final PageDimensions pageDimensions = frame.getCropping().getSize();
        // True only when there is a style, at least one of its offsets (left, top, depth3, right)
        // is nonzero, both width and height are nonzero, and the size is locked.
        final boolean shouldReplaceSize = styleInfo != null
                && (!MathUtil2.isZero(styleInfo.offsetLeft) || !MathUtil2.isZero(styleInfo.offsetTop) || !MathUtil2.isZero(styleInfo.depth3) || !MathUtil2.isZero(styleInfo.offsetRight))
                && (!MathUtil2.isZero(frame.getHeight()) && !MathUtil2.isZero(frame.getWidth()))
                && frame.isSizeLocked()
                && !(MathUtil2.isZero(frame.getHeight()) && MathUtil2.isZero(frame.getWidth()));
        if (shouldReplaceSize) {
            // Each offset becomes a fraction of the size from getCropping().getSize(). Left and
            // right divide by the width, top and depth3 by the height. For example, offsetLeft 10
            // over width 200 gives 0.05, which is then converted with FontUtils.toFixed16.
            frame.attributes.setAttribute(259, FontUtils.toFixed16(styleInfo.offsetLeft / pageDimensions.getWidthPt()));
            frame.attributes.setAttribute(256, FontUtils.toFixed16(styleInfo.offsetTop / pageDimensions.getHeightPt()));
            frame.attributes.setAttribute(258, FontUtils.toFixed16(styleInfo.offsetRight / pageDimensions.getWidthPt()));
            frame.attributes.setAttribute(257, FontUtils.toFixed16(styleInfo.depth3 / pageDimensions.getHeightPt()));
        }
    }

    /**
     * Creates the shape, fills it from the frame element the reader is on, and places content
     * under current. When sink is given, its attributes are copied onto the shape after the
     * style's graphic properties.
     */
    public static void exportFrame(final OdfDocumentImporter context, final ParentNode current, final ChartDefaults2 sink) throws Exception {
        final DrawingShape frame = new DrawingShape(context.importContext);
        final DefaultProperties2 frameProperties = frame.attributes;
        // The shape starts with attribute 508 false and without 459. Both are set again below only
        // when a uniform border becomes the line.
        frameProperties.setAttribute(508, Boolean.FALSE);
        frameProperties.removeAttribute(459);
        // Fill and stroke colours carried in the context apply only when they contain text.
        if (StringUtil.hasText(context.drawFillColor)) {
            frame.applyFillColor(context.drawFillColor);
        }
        if (StringUtil.hasText(context.drawStrokeColor)) {
            frame.applyStrokeColor(context.drawStrokeColor);
        }
        // Cleared so that a style name left from an earlier element is not reused by the style
        // lookups below.
        context.styleName = null;
        final AttributeReader reader = context.xmlReader;
        // drawProperties gathers what is read from the frame itself (attributes, description,
        // title). It is copied onto the shape only near the end, after the style and sink.
        final DefaultProperties2 drawProperties = new DefaultProperties2();
        while (reader.nextAttribute()) {
            // Attributes the shared shape reader accepts are consumed there. For the rest, the six
            // frame attributes at indices 0-5 are reported as unsupported and any other name as
            // unexpected.
            if (!context.readShapeAttribute(context, drawProperties, "frame")) {
                switch (FRAME_TAGS.indexOf(reader.getLocalName())) {
                    case 0: {
                        context.warnUnsupported(256, false, "frame");
                        continue;
                    }
                    case 1: {
                        context.warnUnsupported(256, false, "frame");
                        continue;
                    }
                    case 2: {
                        context.warnUnsupported(256, false, "frame");
                        continue;
                    }
                    case 3: {
                        context.warnUnsupported(256, false, "frame");
                        continue;
                    }
                    case 4: {
                        context.warnUnsupported(256, false, "frame");
                        continue;
                    }
                    case 5: {
                        context.warnUnsupported(256, false, "frame");
                        continue;
                    }
                    default: {
                        context.warnUnexpected("frame", reader.getLocalName());
                        continue;
                    }
                }
            }
        }
        // styleInfo keeps the graphic style for the border and size steps. applyGraphicAttributes
        // repeats the same lookup to copy the style's graphic properties onto the shape.
        final ShapeBounds6 styleInfo = (ShapeBounds6) context.styleRegistry.findStyle(context.styleName, "graphic", context.isPresentation, true);
        applyGraphicAttributes(context, frameProperties);
        if (sink != null) {
            sink.copyAttributesTo(frame.attributes, null);
        }
        // Child elements are read only when current is neither an DrawingShape nor a ContentNode2.
        if (!(current instanceof DrawingShape)) {
            if (!(current instanceof ContentNode2)) {
                final AttributeReader childReader = context.xmlReader;
                // Each child element is either a description or title, stored in drawProperties,
                // or is dispatched by its FRAME_TAGS index. Names at indices 10-18 are reported
                // unsupported, and names outside the table are skipped.
                while (childReader.nextChildElement("frame", 0)) {
                    if (!context.readDescTitle(drawProperties)) {
                        switch (FRAME_TAGS.indexOf(childReader.getLocalName())) {
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                                context.warnUnsupported(1, true, "frame");
                                continue;
                            case 9: {
                                // When the object's document cannot be opened, the object is
                                // handled like object-ole: shape type -2, then processDrawing.
                                final EmbeddedObjectReader objectReader = new EmbeddedObjectReader(context);
                                if (objectReader.document == null) {
                                    frame.setShapeType(-2);
                                    ObjectPartWriter.processDrawing(context, current, frame);
                                    continue;
                                } else {
                                    // The media type is looked up under the object's folder path
                                    // with a trailing slash. For example, an objectPath of Object
                                    // 1 gives the key Object 1/.
                                    final String mimeType = OfficeStyleUtils.lookupStyleName(context, StringUtils2.format("{0}/", objectReader.objectPath));
                                    if ("application/vnd.oasis.opendocument.formula".equals(mimeType)) {
                                        if (objectReader.document == null) {
                                            continue;
                                        }
                                        // Formula objects are read from their MathML into an
                                        // equation paragraph (oMathPara), which is appended as the
                                        // last child of current.
                                        final ParentNode paletteEntry = new FormattedNode(objectReader.reader.importContext, new Layer1Node());
                                        final StreamReader encryptedInput = objectReader.document;
                                        final OdfDocumentImporter reader2 = objectReader.reader;
                                        final Document document = reader2.importContext;
                                        final Visitor3 factory = reader2.getCallback();
                                        final MathMlReader styleProcessor4 = new MathMlReader(document, factory, encryptedInput);
                                        paletteEntry.insertChild(styleProcessor4.readContent(), paletteEntry.lastChild, true);
                                        current.insertChild(paletteEntry, current.lastChild, true);
                                    } else {
                                        // Any other object type becomes an OLE shape holding a
                                        // rebuilt ODF package. The frame is first appended to
                                        // current unless it is already among current's
                                        // descendants.
                                        if (current == null || current.descendantIterator().indexOf(frame) == -1) {
                                            context.appendShape(current, frame);
                                        }
                                        frame.setShapeType(-2);
                                        // manifest collects the new package's parts by name. The
                                        // manifest.xml part itself is added only once it is
                                        // finished.
                                        final StringDictionary<PackagePart> manifest = new StringDictionary<PackagePart>(false);
                                        final PackagePart manifestPart = new PackagePart("/META-INF/manifest.xml");
                                        final OdfRootWriter manifestWriter = new OdfRootWriter(manifestPart, true);
                                        // The manifest begins with a root entry giving the
                                        // object's media type for full path /.
                                        manifestWriter.writer.writeDeclaration("\"yes\"");
                                        manifestWriter.startElement("manifest:manifest");
                                        manifestWriter.writeAttribute("xmlns:manifest", "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");
                                        if (manifestWriter.writeElementStart("manifest:file-entry", "manifest:media-type", mimeType, "manifest:full-path", "/")) {
                                            manifestWriter.endElement(false);
                                        }
                                        // Each container entry under the object's folder becomes a
                                        // part with the folder prefix removed, so Object
                                        // 1/content.xml is stored as content.xml. Entries ending
                                        // in manifest.xml, folder entries, entries outside the
                                        // folder and names that are empty after trimming slashes
                                        // are skipped.
                                        for (final EpubContainerEntry item : context.manifestEntries) {
                                            final String manifestEntry = item.path;
                                            if (manifestEntry.endsWith("manifest.xml")) {
                                                continue;
                                            }
                                            final String baseObject = StringUtils2.format("{0}/", objectReader.objectPath);
                                            final String manifestItem = manifestEntry.replace(baseObject, "");
                                            final String baseItem = StringUtils2.format("/{0}", manifestEntry);
                                            if (!manifestEntry.startsWith(baseObject)) {
                                                continue;
                                            }
                                            if (manifestItem.endsWith("/")) {
                                                continue;
                                            }
                                            if (!StringUtil.hasText(StringUtils2.trimChar(manifestItem, '/'))) {
                                                continue;
                                            }
                                            // The payload is read from the zip container under the
                                            // entry path with a leading slash. Each kept part is
                                            // also listed in the manifest with media type
                                            // text/xml.
                                            final PackagePart part = new PackagePart(manifestItem, context.zipContainer.getEntry(baseItem).payload);
                                            manifest.insert(part.name, part, true);
                                            if (!manifestWriter.writeElementStart("manifest:file-entry", "manifest:media-type", "text/xml", "manifest:full-path", manifestItem)) {
                                                continue;
                                            }
                                            manifestWriter.endElement(false);
                                        }
                                        // The manifest is finished before its part joins the
                                        // package, so its payload is complete when zipped.
                                        manifestWriter.finish();
                                        manifest.insert(manifestPart.name, manifestPart, true);
                                        // The package is zipped into memory. A mimetype entry
                                        // holding the media type as ASCII bytes is written before
                                        // every other part unless a /mimetype part was collected.
                                        final ByteBuffer2 encodedBytes = new ByteBuffer2(0);
                                        final ZipWriter zipWriter = new ZipWriter(encodedBytes);
                                        if (manifest.get("/mimetype") == null) {
                                            zipWriter.addBytes("mimetype", TextCodec.getAscii().encode3(mimeType));
                                        }
                                        for (final PackagePart part2 : manifest.values()) {
                                            // Each payload is rewound before it is written. Parts
                                            // matching OfficeStyleUtils.hasMatchingEntry are added
                                            // as byte arrays, and the rest as streams.
                                            part2.payload.setPosition(0L);
                                            if (OfficeStyleUtils.hasMatchingEntry(part2, null)) {
                                                zipWriter.addBytes(part2.getUriName(), part2.payload.toArray());
                                            } else {
                                                zipWriter.addStream(part2.getUriName(), part2.payload);
                                            }
                                        }
                                        // Finishing and flushing the zip completes encodedBytes
                                        // before it is wrapped as the embedded ODF.
                                        zipWriter.zip.finish();
                                        zipWriter.zip.flush();
                                        // The media type maps to a ProgID. The ProgID becomes the
                                        // image format's class name and is also passed when the
                                        // zipped package is wrapped for embedding.
                                        final String progId = OdtMappings.mimeToProgId(mimeType);
                                        frame.getImageFormat().setClassName(progId);
                                        frame.getImageFormat().load(new OleMimeTypeResolver(0, OleEmbeddingWriter.createEmbeddedOdf(progId, encodedBytes)));
                                    }
                                    continue;
                                }
                            }
                            // OLE objects get shape type -2 and go to
                            // ObjectPartWriter.processDrawing, the same path as an object without
                            // a document.
                            case 8: {
                                frame.setShapeType(-2);
                                ObjectPartWriter.processDrawing(context, current, frame);
                                continue;
                            }
                            case 7: {
                                // An image keeps shape type -2 if an earlier object already set
                                // it; otherwise it becomes type 75.
                                if (frame.getShapeType() != -2) {
                                    frame.setShapeType(75);
                                }
                                ObjectPartWriter.processDrawing(context, current, frame);
                                continue;
                            }
                            case 6: {
                                final AttributeReader xmlReader = context.xmlReader;
                                // hasEncryptedEntries marks a text box in progress. A text box met
                                // while another is being processed is skipped whole, and the flag
                                // is cleared after processing so the next sibling text box is
                                // read.
                                if (context.hasEncryptedEntries) {
                                    xmlReader.skipElement();
                                    continue;
                                }
                                context.hasEncryptedEntries = true;
                                frame.setShapeType(202);
                                TextBoxProcessor.process(context, current, frame);
                                context.hasEncryptedEntries = false;
                                continue;
                            }
                            default: {
                                childReader.skipElement();
                                continue;
                            }
                        }
                    }
                }
            }
        }
        // The frame's own attributes are copied last, after the graphic style and the sink
        // defaults.
        drawProperties.copyAttributesTo(frameProperties, null);
        boolean b = true;
        // A style border becomes the shape's line only when all of these hold: there is a style,
        // no soft edges, and a visible line; all four sides exist and match in width, style and
        // colour; the top side has a nonzero style and a colour other than Transparent or
        // SilverWhite; and the shape has no own value for 462.
        if (styleInfo == null || frame.hasSoftEdges() || !frame.isLineVisible()) {
            b = false;
        }
        else {
            final BorderSet2 border = styleInfo.listProperties;
            b = (border.topBorder != null && border.leftBorder != null && border.rightBorder != null && border.bottomBorder != null);
            if (b) {
                final StrokeStyle borderTop = border.topBorder;
                b = (borderTop.style != 0 && !Color2.sameColor(borderTop.color, Color2.Transparent) && !Color2.sameColor(borderTop.color, Color2.SilverWhite));
                if (b) {
                    b = (borderTop.width == border.leftBorder.width && borderTop.width == border.rightBorder.width && borderTop.width == border.bottomBorder.width);
                    if (b) {
                        b = (borderTop.style == border.leftBorder.style && borderTop.style == border.rightBorder.style && borderTop.style == border.bottomBorder.style);
                        if (b) {
                            b = (Color2.sameColor(borderTop.color, border.leftBorder.color) && Color2.sameColor(borderTop.color, border.rightBorder.color) && Color2.sameColor(borderTop.color, border.bottomBorder.color));
                        }
                    }
                }
            }
            if (b && !frameProperties.containsOwnKey(462)) {
                b = true;
            }
            else {
                b = false;
            }
        }
        if (b) {
            final StrokeStyle drawBorder = styleInfo.listProperties.topBorder;
            frameProperties.setAttribute(508, Boolean.TRUE);
            frameProperties.setAttribute(448, drawBorder.color);
            int dashStyle = 0;
            // Border styles map to dash values: 3 and 21 give 1, 15 gives 2, 14 gives 3, 10 and 16
            // give 4, and any other style gives 0.
            switch (drawBorder.style) {
                case 3:
                case 21: {
                    dashStyle = 1;
                    break;
                }
                case 14: {
                    dashStyle = 3;
                    break;
                }
                case 15: {
                    dashStyle = 2;
                    break;
                }
                case 10:
                case 16: {
                    dashStyle = 4;
                    break;
                }
            }
            frameProperties.setAttribute(461, dashStyle);
            // The top border width is scaled by a fixed factor and converted with FontUtils.toEmu
            // before it is stored in 459.
            frameProperties.setAttribute(459, FontUtils.toEmu(drawBorder.width * 28.34645669291339));
        }
        // Size correction runs last so it sees the attributes copied from the frame above,
        // including any own value for attribute 4.
        adjustFrameSize(frame, styleInfo);
        // A frame without a width does not wrap its text (wrap mode 133 = 2, none).
        if (((Double) frameProperties.getValueOrDefault(4131)) == 0.0) {
            frame.getGeometry().setPaperSize(2);
        }
    }
}
