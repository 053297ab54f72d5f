/*
 * Imports an ODF text package into the document model. The constructor opens the zip container,
 * resets the target document's settings, style and font registries, and loads any document
 * signatures. refresh then reads the manifest and decrypts the listed parts that carry encryption
 * data, using the password from the options. After that it hands the importer to the meta,
 * settings, styles and content readers in that order. Those readers call back into the static
 * helpers here for drawing elements, padding, margins, borders and shape attributes. The helpers
 * share the xmlReader cursor and per-shape state such as styleName, maxWidth, maxHeight and
 * scaleFactor, and warn reports unsupported input only when the options carry a callback.
 */
package app.layout;


import com.aspose.words.IncorrectPasswordException;

import app.codec2.AttributeReader;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.ListCache;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.NumberFormats;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.DisposableList;
import app.codec2.IdentitySet;
import app.codec2.XpsPartWriter;
import app.codec2.NameTable;
import app.codec2.ReverseStack;
import app.chart2.ByteUtil;
import app.helpers.Calculations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements SdtSession with fixed answers from isEnabled and getNodeRange; the actual import work
 * starts in refresh, after the constructor has prepared the container and the target document.
 */
public final class OdfDocumentImporter implements SdtSession
{
    // Separators used to split a draw:transform value into its parts.
    public static char[] DELIMITERS = new char[] { '(', ')', '|' };

    // Attribute, element and media type names; the switches below work on their indexes.
    public static final NameTable ATTRIBUTE_NAMES = new NameTable("border", "border-top", "border-bottom", "border-left",
            "border-right", "padding", "padding-top", "padding-bottom", "padding-left", "padding-right", "translate",
            "rotate", "matrix", "scale", "skewX", "skewY", "as-char", "page", "z-index", "transform", "caption-id",
            "class-names", "layer", "name", "style-name", "text-style-name", "height", "width", "x", "y",
            "end-cell-address", "end-x", "end-y", "table-background", "anchor-page-number", "id", "glue-point",
            "event-listeners", "list", "p", "g", "a", "frame", "control", "line", "connector", "rect", "circle",
            "ellipse", "custom-shape", "polyline", "polygon", "path", "caption", "regular-polygon", "page-thumbnail",
            "measure", "scene", "href", "target-frame-name", "server-map", "title", "actuate", "show", "type",
            "application/vnd.oasis.opendocument.text", "application/vnd.oasis.opendocument.text-template");

    public boolean useDefaultStyle = true;
    /**
     * Package opened by the constructor. refresh looks up the manifest and the encrypted parts in
     * it, and replaces the payload of each decrypted part in place.
     */
    public ZipContainer zipContainer;
    /**
     * Import options: name supplies the decryption password in refresh, and font supplies the
     * warning callback returned by getCallback.
     */
    public FormatState2 options;
    /**
     * Target document. The constructor resets its environment, mail merge data and one paragraph
     * property, and every new paragraph and shape built here is created against it.
     */
    public Document importContext;
    /**
     * Stack of paragraphs that receive drawings when the given container cannot take them
     * directly. The last element is the current paragraph; appendShape and importDrawingElement
     * push onto it and read from its end.
     */
    public ArrayList<Paragraph> groupStack;
    /**
     * Style registry keyed by name. The constructor empties its local, global and merged lists,
     * applyRelativeSize walks those lists, and graphic styles are looked up in it by styleName
     * when a shape's frame size is adjusted.
     */
    public app.layout.NameTable styleRegistry;
    public ClassList fontRegistry;
    public ItemList3 paragraphState;
    public int drawDepth;
    public int lastIndex;
    public int lastTagIndex;
    /**
     * Width and height in points of the shape being read, set by readShapeAttribute. They stay NaN
     * until such an attribute is seen, and a NaN here makes every ratio comparison in readViewBox
     * false, so no aspect fitting happens.
     */
    public double maxWidth;
    public double maxHeight;
    /**
     * Manifest file entries that have a full path, filled by refresh. The list is empty, not null,
     * when the package has no manifest.
     */
    public ArrayList<EpubContainerEntry> manifestEntries;
    public ToggleValue odfPackage;
    public boolean hasEncryptedEntries;
    public boolean hasFrameStyle;
    public RecordInfo dataSource;
    /**
     * Set by readViewBox when it stretched the view box to the frame's width/height ratio,
     * horizontally or vertically; both are reset at the start of every call.
     */
    public boolean widthScaled;
    public boolean heightScaled;
    /**
     * Third and fourth numbers of the last view box that parsed.
     */
    public int viewBoxRight;
    public int viewBoxBottom;
    /**
     * Graphic style name of the shape being read, set by readStyleName. Each shape clears it
     * before reading its own attributes, so a previous shape's style is not picked up by the style
     * lookup at the end of the import.
     */
    public String styleName;
    /**
     * Factor applied to path numbers and geometry modifiers. It is 1.0 at the start and for each
     * new custom shape or path, and readViewBox replaces it with a value computed from the view
     * box size.
     */
    public double scaleFactor;
    public boolean inDrawFrame;
    public boolean inTable;
    public boolean inFrame;
    public boolean inTextBox;
    public IdentitySet<String> seenNames;
    public boolean inList;
    /** Set while the content of a list item is imported. */
    public boolean inListItem;
    /** Set after a paragraph of a custom-format style, so the next paragraph is flagged (1060). */
    public boolean flagNextParagraph;
    public String currentTag;
    /**
     * Shared cursor over the XML part being read. Every helper here reads names, values and
     * children through it, so a caller must pass control while the reader is still on the element
     * or attribute the helper is meant to handle.
     */
    public StreamReader xmlReader;
    public ReverseStack<Section> pendingDrawables;
    /**
     * Link address and target frame of the enclosing draw:a. They are set only while the link's
     * children are imported and reset to null afterwards.
     */
    public String hyperlinkAddress;
    public String hyperlinkTarget;
    /**
     * Fill and stroke colours a frame takes before its own style (FrameExport.exportFrame applies
     * them when set); null when none is pending.
     */
    public String drawFillColor;
    public String drawStrokeColor;
    /**
     * True while a custom shape, polyline, polygon or path is being built. A nested custom shape,
     * polyline or polygon is refused while it is set.
     */
    public boolean isDrawing;
    public ListCache<byte[]> binaryParts;
    public boolean isLegacy;
    public HashMap<String, String> attributeMap;
    /**
     * Chooses presentationShapes over textShapes in getShapeMap, and is passed as the scope flag
     * when graphic styles are looked up.
     */
    public boolean isPresentation;
    public HashMap<String, LinkTarget> presentationShapes;
    public HashMap<String, LinkTarget> textShapes;
    public DisposableList<LinkTarget> pendingShapes;
    /**
     * Frame ratio used when readViewBox stretched the view box, otherwise 1.0; it is reset on
     * every readViewBox call.
     */
    public double drawScale;

    /**
     * Opens the package and resets the target document before any part is read. No content is
     * parsed here except the optional signatures part.
     */
    public OdfDocumentImporter(ByteStream2 stream, FormatState2 options, Document importContext) throws Exception
    {
        pendingDrawables = new ReverseStack<Section>();
        binaryParts = new ListCache<byte[]>();
        attributeMap = new HashMap<String, String>();
        presentationShapes = new HashMap<String, LinkTarget>();
        textShapes = new HashMap<String, LinkTarget>();
        pendingShapes = new DisposableList<LinkTarget>(0);
        // Both scales start at 1, so numbers are taken unscaled until a view box is read.
        scaleFactor = 1.0;
        drawScale = 1.0;
        seenNames = new IdentitySet<String>();

        // The container is opened first because the getEntry lookup of the signatures part below
        // needs it.
        zipContainer = new ZipContainer(stream);
        this.options = options;
        this.importContext = importContext;
        groupStack = new ArrayList<Paragraph>();
        styleRegistry = new app.layout.NameTable();
        fontRegistry = new ClassList();
        paragraphState = new ItemList3();
        drawDepth = 0;
        lastIndex = -1;
        lastTagIndex = -1;
        // NaN marks that no width or height has been read yet. readViewBox then skips aspect
        // fitting, because every comparison with NaN is false.
        maxWidth = Double.NaN;
        maxHeight = Double.NaN;

        DocumentSettings settings = this.importContext.environment;
        settings.maxWidth = 1134;
        settings.setAllFlags(false);
        this.importContext.getMailMerge().clear();
        this.importContext.eventDispatcher.paragraphProps.setValue(1470, Boolean.FALSE);
        // The registry is emptied list by list: local, global and merged. applyRelativeSize later
        // walks these same three lists.
        app.layout.NameTable registry = this.styleRegistry;
        registry.localEntries.clear();
        registry.globalEntries.clear();
        registry.mergedEntries.clear();
        fontRegistry.items.clear();

        // Load the document signatures part if present.
        PackagePart signaturesPart = zipContainer.getEntry("/META-INF/documentsignatures.xml");
        // Signatures are read only when the part exists; a package without one is not an error.
        if (signaturesPart != null)
            SignatureImporter.importSignatures(signaturesPart.payload, new StyleResolverAdapter(zipContainer), this.importContext.headersFooters, options.font);
    }

    @Override
    public final boolean isEnabled()
    {
        return false;
    }

    /**
     * Walks the direct children of the document-signatures root and reports whether any of them is
     * named Signature. Every other child is skipped, so only that one level is examined.
     */
    public static boolean hasDocumentSignatures(ByteStream2 stream) throws Exception
    {
        AttributeReader reader = new StreamReader(stream);
        while (reader.nextElement("document-signatures", 0))
        {
            if ("Signature".equals(reader.getName()))
                return true;
            else
                reader.skip();
        }
        return false;
    }

    /**
     * Reads the whole stream as text, as in a plain mimetype entry, and maps it through
     * mediaTypeCode.
     */
    public static int readMimeTypeCode(ByteStream2 stream) throws Exception
    {
        return mediaTypeCode(new XpsPartWriter(stream).readText());
    }

    /**
     * Finds the manifest file-entry whose full-path is "/" and maps its media-type through
     * mediaTypeCode. Both attributes are collected before the path is checked, so their order does
     * not matter. Returns 0xff when no such entry exists.
     */
    public static int readRootMediaCode(ByteStream2 stream) throws Exception
    {
        AttributeReader reader = new StreamReader(stream);
        while (reader.nextElement("manifest", 0))
        {
            if ("file-entry".equals(reader.getName()))
            {
                String path = "";
                String mediaType = "";
                while (reader.nextAttribute())
                {
                    if ("full-path".equals(reader.getName()))
                        path = reader.getValue();
                    if ("media-type".equals(reader.getName()))
                        mediaType = reader.getValue();
                }
                // An entry without a full-path keeps the empty string and so never matches.
                if ("/".equals(path))
                    return mediaTypeCode(mediaType);
            }
            else
                reader.skip();
        }
        return 0xff;
    }

    /**
     * Returns true as soon as any file-entry has an encryption-data child. The scan stops there
     * and does not record which part the data belongs to.
     */
    public static boolean hasEncryptionData(ByteStream2 stream) throws Exception
    {
        AttributeReader reader = new StreamReader(stream);
        while (reader.nextElement("manifest", 0))
        {
            if ("file-entry".equals(reader.getName()))
            {
                while (reader.nextElement("file-entry", 0))
                {
                    if ("encryption-data".equals(reader.getName()))
                        return true;
                    else
                        reader.skip();
                }
            }
            else
                reader.skip();
        }
        return false;
    }

    @Override
    public final ByteStream2 getNodeRange()
    {
        return null;
    }

    /**
     * Callers pass child element names here. glue-point and event-listeners children are the ones
     * that then get reported as unsupported elements.
     */
    public static boolean isIgnoredAttribute(String name)
    {
        return "glue-point".equals(name) || "event-listeners".equals(name);
    }

    /**
     * Maps the ODF text media type (table position 65) to 0x3c and the text template type
     * (position 66) to 0x3d; any other string gives 0xff.
     */
    public static int mediaTypeCode(String mediaType)
    {
        int code = ATTRIBUTE_NAMES.lookup(mediaType);
        switch (code)
        {
            case 0x41:
                return 0x3c;
            case 0x42:
                return 0x3d;
            default:
                return 0xff;
        }
    }

    /**
     * Consumes the current element's remaining attributes and warns once for each version or
     * transformation attribute; all other attributes are passed over without a warning.
     */
    public static void warnVersionAttributes(OdfDocumentImporter importer, String elementName)
    {
        AttributeReader reader = importer.xmlReader;
        while (reader.nextAttribute())
        {
            if ("version".equals(reader.getName()) || "transformation".equals(reader.getName()))
                importer.warnUnsupported(0x10000, false, elementName);
        }
    }

    /**
     * A null style leaves the node's style as it was.
     */
    public static void applyStyleLink(FormattedNode node, Style link)
    {
        if (link != null)
            node.getProperties().setStyleId(link.styleId);
    }

    /** The same style link for a run or a field mark. */
    public static void applyStyleLink(Run3 node, Style link)
    {
        if (link != null)
            node.getProperties().setStyleId(link.styleId);
    }

    /**
     * Dispatches on the current element's local name. Groups, frames, controls, rectangles,
     * circles, ellipses and captions go to their own importers; links, lines, connectors, custom
     * shapes, polylines, polygons and paths are handled here; a few elements only warn. Returns
     * true when the element was consumed and false when the caller must deal with it. That happens
     * for unknown names, for an a outside the draw namespace, and for a nested custom shape,
     * polyline or polygon while isDrawing is set.
     */
    public static boolean importDrawingElement(OdfDocumentImporter importer, ParentNode parent, ChartDefaults2 inherited, Style styleLink, String elementName) throws Exception
    {
        ParentNode container = parent;
        String localName = importer.xmlReader.getName();
        AttributeReader reader = importer.xmlReader;
        if (parent instanceof HeaderNode)
        {
            // Drawings directly inside a header or footer need a paragraph to live in.
            boolean needsParagraph;
            // g and line through scene (40 and 44-57), and an a in the draw namespace, need the
            // paragraph. frame (42) and control (43) are passed the header itself.
            switch (ATTRIBUTE_NAMES.lookup(reader.getName()))
            {
                case 40:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                    needsParagraph = true;
                    break;
                case 41:
                    if ("draw".equals(reader.getPrefix()))
                    {
                        needsParagraph = true;
                        break;
                    }
                    // falls through
                default:
                    needsParagraph = false;
                    break;
            }
            if (needsParagraph)
            {
                ArrayList<Paragraph> paragraphs = importer.groupStack;
                // With no open paragraph, the header's last paragraph is reused. Only when the
                // header has none is one created and pushed; an existing paragraph is used but not
                // pushed.
                if (paragraphs.size() == 0)
                {
                    HeaderNode header = (HeaderNode) parent;
                    if (header.getLastGroup() == null)
                    {
                        header.insertChild(new Paragraph(importer.importContext), header.lastChild, true);
                        paragraphs.add(header.getLastGroup());
                    }
                    container = header.getLastGroup();
                }
                else
                    container = (ParentNode) Calculations.getFromSizeMinus(paragraphs, 1);
            }
        }
        int kind = ATTRIBUTE_NAMES.lookup(localName);
        String href = "";
        switch (kind)
        {
            case 40:
                GroupShapeImporter.importGroup(importer, container, inherited);
                return true;
            case 41:
                {
                    boolean handled;
                    // Only draw:a is treated as a drawing link. An a in another namespace returns
                    // false, leaving it to the caller.
                    if (!"draw".equals(importer.xmlReader.getPrefix()))
                        handled = false;
                    else
                    {
                        AttributeReader linkReader = importer.xmlReader;
                        String targetFrame = "";
                        // name (23) and id (35) skip the switch and go straight to the
                        // unsupported-attribute warning, and so do server-map through type
                        // (60-64). href and target-frame-name are kept. Any other attribute is
                        // reported as unexpected with kind 16777216.
                        while (linkReader.nextAttribute())
                        {
                            int attribute = ATTRIBUTE_NAMES.lookup(linkReader.getName());
                            if (attribute != 23 && attribute != 35)
                            {
                                switch (attribute)
                                {
                                    case 58:
                                        href = OfficeStyleUtils.stripFileUrlPrefix(linkReader.getValue());
                                        continue;
                                    case 59:
                                        targetFrame = linkReader.getValue();
                                        continue;
                                    case 60:
                                    case 61:
                                    case 62:
                                    case 63:
                                    case 64:
                                        break;
                                    default:
                                        importer.warnUnsupported(16777216, false, "draw:a");
                                        continue;
                                }
                            }
                            importer.warnUnsupported(256, false, "draw:a");
                        }
                        // The link is set on the importer only while the children are read, and it
                        // is cleared to null afterwards, so elements after the link do not see it.
                        importer.hyperlinkAddress = href;
                        importer.hyperlinkTarget = targetFrame;
                        AttributeReader childReader = importer.xmlReader;
                        // Only frame children (42) are imported, with no inherited defaults. g,
                        // control and the shape elements 44-57 are reported as unsupported, and
                        // anything else, a nested a included, is skipped.
                        while (childReader.nextElement("a", 0))
                        {
                            switch (ATTRIBUTE_NAMES.lookup(childReader.getName()))
                            {
                                case 40:
                                case 43:
                                case 44:
                                case 45:
                                case 46:
                                case 47:
                                case 48:
                                case 49:
                                case 50:
                                case 51:
                                case 52:
                                case 53:
                                case 54:
                                case 55:
                                case 56:
                                case 57:
                                    importer.warnUnsupported(1, true, "draw:a");
                                    continue;
                                case 42:
                                    FrameExport.exportFrame(importer, container, null);
                                    continue;
                                default:
                                    childReader.skip();
                                    continue;
                            }
                        }
                        importer.hyperlinkAddress = null;
                        importer.hyperlinkTarget = null;
                        handled = true;
                    }
                    return handled;
                }
            case 42:
                FrameExport.exportFrame(importer, container, inherited);
                return true;
            case 43:
                ControlImporter.importControl(importer, container, inherited, styleLink);
                return true;
            case 44:
            case 45:
                {
                    // draw:connector is written from shape type 32 with the line's attributes, so
                    // it is read back as a line of that type.
                    String tag = importer.xmlReader.getName();
                    // The shape starts from the inherited defaults. A second property set gets
                    // them too, and after the graphic style attributes are applied it becomes the
                    // shape's attribute set.
                    ShapeNode line = new DrawingShape(importer.importContext);
                    if (inherited != null)
                        inherited.copyTo(line.attributes, null);
                    DefaultProperties2 properties = new DefaultProperties2();
                    if (inherited != null)
                        inherited.copyTo(properties, null);
                    DefaultProperties2 lineProperties = new DefaultProperties2();
                    // The line case uses 20 (a connector 32) for this key, where custom shapes and paths start from
                    // 0.
                    lineProperties.setValue(4155, kind == 45 ? 32 : 20);
                    importer.styleName = null;
                    StreamReader attributeReader = importer.xmlReader;
                    // Holds the end points that NodeUtil.readLineCoordinate collects from
                    // attributes readShapeAttribute did not take. applyLineCoordinates turns them
                    // into properties once every attribute has been read.
                    double[] coordinates = new double[4];
                    while (attributeReader.nextAttribute())
                    {
                        if (!importer.readShapeAttribute(importer, lineProperties, localName))
                            NodeUtil.readLineCoordinate(attributeReader, coordinates);
                    }
                    NodeUtil.applyLineCoordinates(lineProperties, coordinates);
                    FrameExport.applyGraphicAttributes(importer, properties);
                    // properties is installed as the attribute set before lineProperties is copied
                    // onto it. Because it is the same object, values from the element's own
                    // attributes override inherited and graphic style values with the same key.
                    line.attributes = properties;
                    lineProperties.copyTo(properties, null);
                    AttributeReader childReader = importer.xmlReader;
                    // For child elements, title and desc are stored, glue-point, event-listeners,
                    // list and p (36-39) are reported as unsupported, and anything else is
                    // skipped.
                    while (childReader.nextElement(tag, 0))
                    {
                        if (!importer.readTitleOrDescription(lineProperties))
                        {
                            switch (ATTRIBUTE_NAMES.lookup(childReader.getName()))
                            {
                                case 36:
                                case 37:
                                case 38:
                                case 39:
                                    importer.warnUnsupported(1, true, tag);
                                    continue;
                                default:
                                    importer.xmlReader.skip();
                                    continue;
                            }
                        }
                    }
                    // The finished line goes after the container's current last child.
                    container.insertChild(line, container.lastChild, true);
                    return true;
                }
            case 46:
                RectRenderer.render(importer, container, inherited);
                return true;
            case 47:
            case 48:
                ShapeElementReader.convertShape(importer, container, inherited, localName);
                return true;
            case 49:
            case 50:
            case 51:
                {
                    // Refuses to start a second custom shape, polyline or polygon while one is
                    // being built; returning false leaves the element to the caller.
                    if (importer.isDrawing)
                        return false;
                    DataPoint3 shape = new DataPoint3(importer);
                    shape.viewScale.isDrawing = true;
                    // bypass marks a polyline, whose point path gets an F prefix instead of a
                    // closing Z.
                    shape.bypass = "polyline".equals(localName);
                    // Each shape starts unscaled; a view box attribute replaces the factor through
                    // readViewBox.
                    shape.viewScale.scaleFactor = 1.0;
                    shape.geometry = new DrawingShape(shape.viewScale.importContext);
                    String tag = shape.viewScale.xmlReader.getName();
                    if (inherited != null)
                        inherited.copyTo(shape.geometry.attributes, null);
                    (shape.properties = new DefaultProperties2()).setValue(4155, 0);
                    // Cleared so that only this element's own style-name feeds the graphic style
                    // lookup at the end.
                    shape.viewScale.styleName = null;
                    AttributeReader attributeReader = shape.viewScale.xmlReader;
                    while (attributeReader.nextAttribute())
                    {
                        if (shape.viewScale.readShapeAttribute(shape.viewScale, shape.properties, localName))
                            continue;
                        // Indexes here come from DataPoint3's own name table, not from
                        // ATTRIBUTE_NAMES. Index 0 is taken as a viewBox and index 1 as a point
                        // list.
                        int attribute = DataPoint3.keywords.lookup(attributeReader.getName());
                        if (attribute == 0)
                        {
                            shape.viewScale.readViewBox(attributeReader.getValue(), false, false, shape.properties);
                            shape.loadBounds();
                        }
                        else if (attribute == 1)
                        {
                            // Turn the points list into a path: "M x y L x y ...".
                            String[] points = StringUtils2.splitByChar(attributeReader.getValue(), ' ');
                            String path = null;
                            // Worked example: "0,0 10,0 10,10" builds "M 0 0 L 10 0 L 10 10". A
                            // polygon then becomes "M 0 0 L 10 0 L 10 10 Z N" and a polyline "F M
                            // 0 0 L 10 0 L 10 10 N". A point without exactly two comma-separated
                            // numbers adds nothing after its L.
                            for (String point : points)
                            {
                                if (path == null)
                                    path = "M";
                                else
                                    path = StringUtils2.format("{0} L", path);
                                String[] coordinates = StringUtils2.splitByChar(point, ',');
                                if (coordinates.length == 2)
                                    path = StringUtils2.format("{0} {1} {2}", path, coordinates[0], coordinates[1]);
                            }
                            if (path != null)
                            {
                                if (shape.bypass)
                                    path = StringUtils2.format("F {0} N", path);
                                else
                                    path = StringUtils2.format("{0} Z N", path);
                            }
                            // The point path is tokenized and turned into path data at once,
                            // before any geometry child is read.
                            shape.tokenize(path);
                            shape.buildPathData();
                        }
                        else if (attribute == 2 || attribute == 3)
                            shape.viewScale.warnUnsupported(256, false, localName);
                        else
                            shape.viewScale.warnUnexpected(localName, shape.viewScale.xmlReader.getName());
                    }
                    // Graphic style attributes are applied only after every shape attribute has
                    // been read, once styleName is known.
                    FrameExport.applyGraphicAttributes(shape.viewScale, shape.geometry.attributes);
                    AttributeReader childReader = shape.viewScale.xmlReader;
                    while (childReader.nextElement(tag, 0))
                    {
                        // Text paragraphs and lists become the shape's content and title and desc
                        // become properties. Only after those checks is the child tested for
                        // enhanced-geometry.
                        if (importShapeText(shape.viewScale, shape.geometry) || shape.viewScale.readTitleOrDescription(shape.properties))
                            continue;
                        if ("enhanced-geometry".equals(childReader.getName()))
                        {
                            AttributeReader geometryReader = shape.viewScale.xmlReader;
                            // Used when the enhanced-geometry element has no view box of its own
                            // (DataPoint3 position 0).
                            String viewBox = "0 0 21600 21600";
                            boolean fitWidth = false;
                            boolean fitHeight = false;
                            // Two flip attributes combine: position 55 gives 1, position 56 gives
                            // 2, and both, in either order, give 3. A repeat of 55 after 3 sets it
                            // back to 1. The result is stored under key 4096 after the attribute
                            // loop.
                            int flipFlags = 0;
                            while (geometryReader.nextAttribute())
                            {
                                String name = geometryReader.getName();
                                String value = geometryReader.getValue();
                                boolean handled;
                                // Each attribute is tried against four switches in turn. Each
                                // switch sets handled when it takes the name, and an attribute no
                                // switch takes ends in a warning.
                                switch (DataPoint3.keywords.lookup(name))
                                {
                                    case 64:
                                        if ("true".equals(value))
                                            shape.properties.setValue(700, Boolean.TRUE);
                                        handled = true;
                                        break;
                                    case 65:
                                        shape.properties.setValue(722, OfficeStyleUtils.parsePercentAsInt(value));
                                        handled = true;
                                        break;
                                    case 66:
                                        {
                                            // Integer.MIN_VALUE marks a value that did not parse,
                                            // and such a value is ignored. Otherwise the percent
                                            // is divided by ten with integer division, so "55%"
                                            // stores 5.
                                            int percent = NumberFormats.tryParseInt(value.replace("%", ""));
                                            if (percent != Integer.MIN_VALUE)
                                                shape.properties.setValue(642, percent / 10);
                                            handled = true;
                                            break;
                                        }
                                    case 67:
                                        shape.properties.setValue(640, OfficeStyleUtils.parsePercentAsInt(value));
                                        handled = true;
                                        break;
                                    case 68:
                                        shape.properties.setValue(641, OfficeStyleUtils.parsePercentAsInt(value));
                                        handled = true;
                                        break;
                                    case 69:
                                        if ("true".equals(value))
                                            shape.properties.setValue(701, Boolean.TRUE);
                                        handled = true;
                                        break;
                                    case 70:
                                        DataPoint3.applyHandleValues(shape.properties, 705, 704, -1, value);
                                        handled = true;
                                        break;
                                    case 71:
                                        DataPoint3.applyHandleValues(shape.properties, 718, 719, -1, value);
                                        handled = true;
                                        break;
                                    case 72:
                                        DataPoint3.applyHandleValues(shape.properties, 723, 724, 725, value);
                                        handled = true;
                                        break;
                                    case 73:
                                        DataPoint3.applyHandleValues(shape.properties, 727, 728, 729, value);
                                        handled = true;
                                        break;
                                    case 74:
                                        DataPoint3.applyHandleValues(shape.properties, 710, 711, 712, value);
                                        handled = true;
                                        break;
                                    case 75:
                                        {
                                            String[] parts = StringUtils2.splitByChar(value, ' ');
                                            // Needs exactly two space-separated parts. The first
                                            // is stored only if it parses; the second is always
                                            // converted by parseToInt.
                                            if (parts.length == 2)
                                            {
                                                int amount = NumberFormats.tryParseInt(parts[0]);
                                                if (amount != Integer.MIN_VALUE)
                                                    shape.properties.setValue(721, amount);
                                                shape.properties.setValue(720, OfficeStyleUtils.parseToInt(parts[1]));
                                            }
                                            handled = true;
                                            break;
                                        }
                                    case 76:
                                        {
                                            String[] parts = StringUtils2.splitByChar(value, ' ');
                                            // Also needs exactly two parts: a length stored as
                                            // twips and an angle converted by toFixedAngle. Any
                                            // other count stores nothing.
                                            if (parts.length != 2)
                                            {
                                                handled = true;
                                                break;
                                            }
                                            shape.properties.setValue(645, LengthUnits.parseTwipsInt(parts[0]));
                                            shape.properties.setValue(644, FontUtils.toFixedAngle(NumberFormats.parseDoubleSafe(parts[1])));
                                            handled = true;
                                            break;
                                        }
                                    case 77:
                                        {
                                            // Parentheses are dropped first, so "(1cm 2cm 3cm)"
                                            // splits into three lengths stored as twips under 715,
                                            // 716 and 717; any other count is ignored.
                                            String[] parts = StringUtils2.splitByChar(value.replace("(", "").replace(")", ""), ' ');
                                            if (parts.length == 3)
                                            {
                                                shape.properties.setValue(715, LengthUnits.parseTwipsInt(parts[0]));
                                                shape.properties.setValue(716, LengthUnits.parseTwipsInt(parts[1]));
                                                shape.properties.setValue(717, LengthUnits.parseTwipsInt(parts[2]));
                                            }
                                            handled = true;
                                            break;
                                        }
                                    case 78:
                                        shape.properties.setValue(726, OfficeStyleUtils.parsePercentAsInt(value));
                                        handled = true;
                                        break;
                                    case 79:
                                        shape.properties.setValue(730, OfficeStyleUtils.parsePercentAsInt(value));
                                        handled = true;
                                        break;
                                    case 80:
                                        if ("false".equals(value))
                                            shape.properties.setValue(766, Boolean.FALSE);
                                        handled = true;
                                        break;
                                    case 81:
                                        if ("true".equals(value))
                                            shape.properties.setValue(767, Boolean.TRUE);
                                        handled = true;
                                        break;
                                    case 82:
                                        if ("false".equals(value))
                                            shape.properties.setValue(703, Boolean.FALSE);
                                        handled = true;
                                        break;
                                    default:
                                        handled = false;
                                        break;
                                }
                                if (!handled)
                                {
                                    switch (DataPoint3.keywords.lookup(name))
                                    {
                                        case 61:
                                            shape.properties.setValue(344, OdtMappings.borderTypes.valueOf(value, 0));
                                            handled = true;
                                            break;
                                        case 62:
                                            // Kept as raw tokens. After the children are read they
                                            // are paired into points and stored under key 337.
                                            shape.arguments = StringUtils2.splitByChar(StringUtils2.trimWhitespace(value), ' ');
                                            handled = true;
                                            break;
                                        case 63:
                                            {
                                                // Comma-separated integers, each trimmed of spaces,
                                                // stored as one array under key 338.
                                                String[] parts = StringUtils2.splitByChar(value, ',');
                                                int[] values = new int[parts.length];
                                                for (int index = 0; index < parts.length; index++)
                                                    values[index] = OfficeStyleUtils.parseToInt(StringUtils2.trimChar(parts[index], ' '));
                                                shape.properties.setValue(338, values);
                                                handled = true;
                                                break;
                                            }
                                        default:
                                            handled = false;
                                            break;
                                    }
                                }
                                if (!handled)
                                {
                                    AttributeReader current = shape.viewScale.xmlReader;
                                    int attribute = DataPoint3.keywords.lookup(current.getName());
                                    handled = true;
                                    // Position 0 here is the view box. It is only remembered at
                                    // this point, because fitting needs the fit flags, and those
                                    // may come later in the attribute list.
                                    if (attribute == 0)
                                        viewBox = value;
                                    else
                                    {
                                        switch (attribute)
                                        {
                                            case 51:
                                                // Commands given in the drawooo namespace are not
                                                // tokenized; only the other form is.
                                                if (!"drawooo".equals(current.getPrefix()))
                                                    shape.tokenize(value);
                                                break;
                                            case 52:
                                                {
                                                    // At most the first eight modifiers are stored,
                                                    // under keys 327 to 334, rounded and scaled by the
                                                    // factor current at this point. The
                                                    // enhanced-geometry view box is only applied after
                                                    // the loop, so it does not affect them.
                                                    shape.presetValues = StringUtils2.splitByChar(StringUtils2.trimWhitespace(value), ' ');
                                                    for (int index = 0; index < shape.presetValues.length && index < 8; index++)
                                                    {
                                                        double modifier = NumberFormats.parseDouble(shape.presetValues[index]);
                                                        if (!Double.isNaN(modifier))
                                                            shape.properties.setValue(index + 327,
                                                                    OfficeStyleUtils.scaleInt(MathUtil2.round(modifier), shape.viewScale.scaleFactor));
                                                    }
                                                    break;
                                                }
                                            case 53:
                                                {
                                                    // A true value also switches key 4155 to 136. Later,
                                                    // when the children are done, it moves the shape's
                                                    // text into property 192.
                                                    boolean textPath = shape.ready = "true".equals(value);
                                                    shape.properties.setValue(241, textPath);
                                                    if (shape.ready)
                                                        shape.properties.setValue(4155, 136);
                                                    break;
                                                }
                                            case 54:
                                                shape.textArgs = StringUtils2.splitByChar(StringUtils2.trimWhitespace(value), ' ');
                                                break;
                                            case 55:
                                                if (flipFlags == 2)
                                                    flipFlags = 3;
                                                else
                                                    flipFlags = 1;
                                                break;
                                            case 56:
                                                if (flipFlags == 1)
                                                    flipFlags = 3;
                                                else
                                                    flipFlags = 2;
                                                break;
                                            case 57:
                                                fitWidth = true;
                                                break;
                                            case 58:
                                                fitHeight = true;
                                                break;
                                            case 59:
                                                // Only "draft" is mapped, setting 713 to 1. Any
                                                // other shade mode stores 0 and is reported as an
                                                // unsupported value.
                                                if ("draft".equals(value))
                                                {
                                                    shape.properties.setValue(713, 1);
                                                    break;
                                                }
                                                shape.properties.setValue(713, 0);
                                                shape.viewScale.warnUnsupportedValue("draw:custom-shape", "dr3d:shade-mode", value);
                                                break;
                                            case 60:
                                                // Only "perspective" changes anything, setting 765
                                                // to false; other values leave the key unset.
                                                if ("perspective".equals(value))
                                                    shape.properties.setValue(765, Boolean.FALSE);
                                                break;
                                            default:
                                                handled = false;
                                                break;
                                        }
                                    }
                                }
                                if (!handled)
                                {
                                    // For leftovers, DataPoint3 positions 41-50 are known but
                                    // unsupported, and anything else is unexpected.
                                    switch (DataPoint3.keywords.lookup(geometryReader.getName()))
                                    {
                                        case 41:
                                        case 42:
                                        case 43:
                                        case 44:
                                        case 45:
                                        case 46:
                                        case 47:
                                        case 48:
                                        case 49:
                                        case 50:
                                            shape.viewScale.warnUnsupported(256, false, "draw:enhanced-geometry");
                                            break;
                                        default:
                                            shape.viewScale.warnUnexpected("draw:enhanced-geometry", geometryReader.getName());
                                            break;
                                    }
                                }
                            }
                            // Now that the fit flags are known, the chosen view box sets the
                            // bounds properties and a new scale factor on the importer.
                            shape.viewScale.readViewBox(viewBox, fitWidth, fitHeight, shape.properties);
                            shape.loadBounds();
                            shape.properties.setValue(4096, flipFlags);
                            AttributeReader geometryChildren = shape.viewScale.xmlReader;
                            ArrayList<FormatFlags> handleList = new ArrayList<>();
                            // Among the children of enhanced-geometry, equations are gathered and
                            // handles are built; other children are not acted on.
                            while (geometryChildren.nextElement("enhanced-geometry", 0))
                            {
                                if ("equation".equals(geometryChildren.getName()))
                                {
                                    ArrayList<ReferenceInfo> equations = shape.customFormulas;
                                    AttributeReader equationReader = shape.viewScale.xmlReader;
                                    ReferenceInfo equation = new ReferenceInfo();
                                    while (equationReader.nextAttribute())
                                    {
                                        if ("name".equals(equationReader.getName()))
                                        {
                                            equation.sourceName = equationReader.getValue();
                                            continue;
                                        }
                                        // The formula text is stored even when it triggers the
                                        // warning. The warning fires when usesShapeSize finds such
                                        // terms in the lower-cased formula.
                                        if ("formula".equals(equationReader.getName())
                                                && DataPoint3.usesShapeSize((equation.sourceValue = equationReader.getValue()).toLowerCase()))
                                            shape.viewScale.warn(256,
                                                    "Import of hasfill, hasstroke, height, logheight, logwidth, width, xstretch, ystretch, tan(n) and atan(n) values for 'draw:equation' -> 'draw:formula' attribute are not supported for this format by Aspose.Words");
                                    }
                                    // Equations are kept in document order, and all of them are
                                    // compiled only after every child has been read.
                                    ByteUtil.addItem(equations, equation);
                                    continue;
                                }
                                if ("handle".equals(geometryChildren.getName()))
                                {
                                    OdfDocumentImporter handleOwner = shape.viewScale;
                                    AttributeReader handleReader = handleOwner.xmlReader;
                                    FormatFlags handle = new FormatFlags();
                                    // Limits start unbounded; only the range attributes narrow
                                    // them and set the range flag (italic).
                                    handle.leftMargin = new StyleLevel(Integer.MIN_VALUE);
                                    handle.rightMargin = new StyleLevel(Integer.MAX_VALUE);
                                    handle.firstIndent = new StyleLevel(Integer.MIN_VALUE);
                                    handle.hangingIndent = new StyleLevel(Integer.MAX_VALUE);
                                    while (handleReader.nextAttribute())
                                    {
                                        String value = handleReader.getValue();
                                        switch (DataPoint3.keywords.lookup(handleReader.getName()))
                                        {
                                            case 22:
                                                {
                                                    // Named positions (DataPoint3 33-40) are reported
                                                    // but still split. Only a value with exactly two
                                                    // space-separated parts sets the handle's x and y
                                                    // operands.
                                                    String position = shape.viewScale.xmlReader.getValue();
                                                    boolean named;
                                                    switch (DataPoint3.keywords.lookup(position))
                                                    {
                                                        case 33:
                                                        case 34:
                                                        case 35:
                                                        case 36:
                                                        case 37:
                                                        case 38:
                                                        case 39:
                                                        case 40:
                                                            named = true;
                                                            break;
                                                        default:
                                                            named = false;
                                                            break;
                                                    }
                                                    if (named)
                                                        shape.viewScale.warnUnsupportedValue("draw:handle", "draw:handle-position", position);
                                                    String[] parts = StringUtils2.splitByChar(position, ' ');
                                                    if (parts.length == 2)
                                                    {
                                                        handle.leftBorder = shape.resolveHandleOperand(parts[0], true);
                                                        handle.rightBorder = shape.resolveHandleOperand(parts[1], false);
                                                    }
                                                    continue;
                                                }
                                            case 23:
                                                handle.outline = "true".equals(value);
                                                continue;
                                            case 24:
                                                handle.shadow = "true".equals(value);
                                                continue;
                                            case 25:
                                                handle.strike = "true".equals(value);
                                                continue;
                                            case 26:
                                                handle.italic = true;
                                                handle.leftMargin = shape.resolveOperandValue(value, true);
                                                continue;
                                            case 27:
                                                handle.italic = true;
                                                handle.rightMargin = shape.resolveOperandValue(value, true);
                                                continue;
                                            case 28:
                                                handle.italic = true;
                                                handle.firstIndent = shape.resolveOperandValue(value, false);
                                                continue;
                                            case 29:
                                                handle.italic = true;
                                                handle.hangingIndent = shape.resolveOperandValue(value, false);
                                                continue;
                                            case 30:
                                            case 31:
                                            case 32:
                                                handleOwner.warnUnsupported(256, false, "draw:handle");
                                                continue;
                                            default:
                                                shape.viewScale.warnUnexpected("handle", handleReader.getName());
                                                continue;
                                        }
                                    }
                                    // Every handle element is kept, including one with no
                                    // attributes.
                                    handleList.add(handle);
                                }
                            }
                            // handles stays unset when there were no handle elements.
                            if (handleList.size() > 0)
                                shape.handles = handleList.toArray(new FormatFlags[0]);
                            // All equations are compiled before buildPathData runs, so the path
                            // data is built with every equation in place.
                            for (ReferenceInfo equation : shape.customFormulas)
                                shape.compileCustomFormula(equation);
                            shape.buildPathData();
                            String[] textAreas = shape.textArgs;
                            // Text areas come in groups of four operands. Nine tokens give two
                            // areas with the ninth ignored, and fewer than four tokens store
                            // nothing.
                            if (textAreas != null && textAreas.length >= 4)
                            {
                                CornerStyles[] rects = new CornerStyles[textAreas.length / 4];
                                for (int index = 0; index + 3 < shape.textArgs.length; index += 4)
                                {
                                    CornerStyles rect = new CornerStyles();
                                    rect.firstStop = shape.parseOperand(shape.textArgs[index], false, true);
                                    rect.secondStop = shape.parseOperand(shape.textArgs[index + 1], false, false);
                                    rect.thirdStop = shape.parseOperand(shape.textArgs[index + 2], false, true);
                                    rect.fourthStop = shape.parseOperand(shape.textArgs[index + 3], false, false);
                                    rects[index / 4] = rect;
                                }
                                shape.properties.setValue(343, rects);
                            }
                            String[] pointValues = shape.arguments;
                            // Operands are paired into points, and an odd count drops the last
                            // token: five tokens give two points.
                            if (pointValues != null)
                            {
                                int count = pointValues.length / 2;
                                FixedPoint[] points = new FixedPoint[count];
                                for (int index = 0; index < count; index++)
                                {
                                    int offset = index * 2;
                                    StyleLevel x = shape.parseOperand(shape.arguments[offset], false, true);
                                    StyleLevel y = shape.parseOperand(shape.arguments[offset + 1], false, false);
                                    points[index] = new FixedPoint(x, y);
                                }
                                shape.properties.setValue(337, points);
                            }
                        }
                        // glue-point and event-listeners children of the shape are reported as
                        // unsupported elements.
                        if (isIgnoredAttribute(childReader.getName()))
                            shape.viewScale.warnUnsupported(1, true, tag);
                    }
                    // For a text path, the collected text becomes property 192 and the shape's
                    // child nodes are cleared.
                    if (shape.ready)
                    {
                        shape.properties.setValue(192, shape.geometry.getText());
                        shape.geometry.getChildNodes().clear();
                    }
                    FormatFlags[] handles = shape.handles;
                    // Handles go straight onto the geometry's attributes; the property set is
                    // copied over afterwards.
                    if (handles != null && handles.length > 0)
                        shape.geometry.attributes.setValue(341, handles);
                    shape.properties.copyTo(shape.geometry.attributes, null);
                    DrawingShape drawing = shape.geometry;
                    OdfDocumentImporter styleOwner = shape.viewScale;
                    // The frame size is adjusted from the graphic style found by styleName, in the
                    // presentation or text scope.
                    FrameExport.adjustFrameSize(drawing,
                            (ShapeBounds6) styleOwner.styleRegistry.findInScope(styleOwner.styleName, "graphic", styleOwner.isPresentation, true));
                    // The shape is appended and isDrawing is cleared, so the guard above lets the
                    // next shape through.
                    container.appendChild(shape.geometry);
                    shape.viewScale.isDrawing = false;
                    return true;
                }
            case 52:
                {
                    // Path import keeps its tokenizer state in the ParseContext2 helper. isDrawing
                    // is set here but not checked, so a path is imported even while another
                    // drawing is being built.
                    ParseContext2 path = new ParseContext2(importer);
                    OdfDocumentImporter owner = path.owner;
                    owner.isDrawing = true;
                    owner.scaleFactor = 1.0;
                    String tag = owner.xmlReader.getName();
                    DrawingShape drawing = new DrawingShape(path.owner.importContext);
                    if (inherited != null)
                        inherited.copyTo(drawing.attributes, null);
                    (path.docInfo = new DefaultProperties2()).setValue(4155, 0);
                    path.owner.styleName = null;
                    AttributeReader attributeReader = path.owner.xmlReader;
                    while (attributeReader.nextAttribute())
                    {
                        if (path.owner.readShapeAttribute(path.owner, path.docInfo, "path"))
                            continue;
                        if ("d".equals(attributeReader.getName()))
                        {
                            // Split the path data into command characters and number tokens.
                            String data = attributeReader.getValue();
                            // A character that getLetterCode knows stands alone as a command. Any
                            // other character that is not a digit, minus, dot or letter ends the
                            // current number, and a minus starts a new number; other letters stay
                            // inside the number text. So "10-5" yields 10 and -5, and "20,0"
                            // yields 20 and 0.
                            for (int i = 0; i < data.length(); i++)
                            {
                                char ch = data.charAt(i);
                                if (OdtMappings.getLetterCode(ch) != -1)
                                {
                                    path.flushText();
                                    ByteUtil.addItem(path.pieces, ch);
                                }
                                else if (!Character.isDigit(ch) && ch != '-' && ch != '.' && !Character.isLetter(ch))
                                    path.flushText();
                                else
                                {
                                    if (ch == '-')
                                        path.flushText();
                                    path.textBuffer.append(ch);
                                }
                            }
                            path.flushText();
                            // This second pass walks the tokens with pendingTab as the read index,
                            // stackDepth as the code of the current command and currentStyle as
                            // its segment.
                            while (path.pendingTab < path.pieces.size())
                            {
                                Object token = path.pieces.get(path.pendingTab);
                                // A command letter starts a new segment. A command whose segment
                                // takes no points is added at once; the others are added when
                                // their numbers arrive.
                                if (token instanceof Character
                                        && "MmZzLlHhVvCcSsQqTtAa".indexOf(((Character) token).charValue()) != -1)
                                {
                                    int code = OdtMappings.getLetterCode(path.listType = (Character) path.pieces.get(path.pendingTab));
                                    path.stackDepth = code;
                                    if (code != 163 && (path.currentStyle = new PathCommand(code, 1)).pointCount() == 0)
                                        ByteUtil.addItem(path.frames, path.currentStyle);
                                    path.pendingTab++;
                                    continue;
                                }
                                // Each group of numbers after a command adds another copy of its
                                // segment, so a command followed by two groups of coordinates
                                // yields two segments. Numbers with command code -1 or 163 are
                                // skipped one by one.
                                int commandCode = path.stackDepth;
                                if (commandCode != -1 && commandCode != 163)
                                {
                                    ByteUtil.addItem(path.frames, path.currentStyle);
                                    int pointCount = path.currentStyle.pointCount();
                                    for (int i = 0; i < pointCount; i++)
                                    {
                                        FixedPoint origin = new FixedPoint(0L);
                                        char upper = Character.toUpperCase(path.listType);
                                        FixedPoint point;
                                        // For S and T the first point is not read from the tokens
                                        // but reflected by reflectPoint from the stored positions,
                                        // so these commands consume numbers only for their
                                        // remaining points.
                                        if (upper == 'S' && i == 0)
                                            point = ParseContext2.reflectPoint(path.lastPos, path.startPos);
                                        else if (upper == 'T' && i == 0)
                                            point = ParseContext2.reflectPoint(path.lastPos, path.endPos);
                                        else
                                        {
                                            FixedPoint horizontal;
                                            // V keeps the current x and H keeps the current y, so
                                            // each of them reads one number per point instead of
                                            // two.
                                            if (upper == 'V')
                                                horizontal = new FixedPoint(path.lastPos.x, origin.y);
                                            else
                                            {
                                                horizontal = new FixedPoint(parsePathNumber(path, (String) path.pieces.get(path.pendingTab++)), origin.y);
                                                // Lower-case commands are relative to the current point.
                                                if (Character.isLowerCase(path.listType))
                                                    horizontal = new FixedPoint(horizontal.x.level + path.lastPos.x.level, horizontal.y.level);
                                            }
                                            if (upper == 'H')
                                                point = new FixedPoint(horizontal.x, path.lastPos.y);
                                            else
                                            {
                                                point = new FixedPoint(horizontal.x, parsePathNumber(path, (String) path.pieces.get(path.pendingTab++)));
                                                // Worked example: with the current point at (10,10)
                                                // and scale factor 1, "l 5 -5" gives (15,5).
                                                if (Character.isLowerCase(path.listType))
                                                    point = new FixedPoint(point.x.level, point.y.level + path.lastPos.y.level);
                                            }
                                        }
                                        // Only the segment's last point becomes the current point
                                        // for the next relative command.
                                        if (i == pointCount - 1)
                                            path.lastPos = point;
                                        // startPos and endPos feed the reflections above. Under
                                        // command code 1 startPos is the second point, under code
                                        // 169 endPos is the first point, and otherwise both follow
                                        // the current point.
                                        if (path.stackDepth == 1)
                                        {
                                            if (i == 1)
                                                path.startPos = point;
                                        }
                                        else
                                            path.startPos = path.lastPos;
                                        if (path.stackDepth == 169)
                                        {
                                            if (i == 0)
                                                path.endPos = point;
                                        }
                                        else
                                            path.endPos = path.lastPos;
                                        ByteUtil.addItem(path.shapes, point);
                                    }
                                    continue;
                                }
                                path.pendingTab++;
                            }
                            // currentStyle is the last command parsed. When its type is not 3, a
                            // segment of code 170 is put in front of all the others.
                            if (path.currentStyle.type != 3)
                                path.frames.add(0, new PathCommand(170, 1));
                            FixedPoint[] points = new FixedPoint[path.shapes.size()];
                            for (int i = 0; i < path.shapes.size(); i++)
                                points[i] = path.shapes.get(i);
                            PathCommand[] segments = new PathCommand[path.frames.size()];
                            for (int i = 0; i < path.frames.size(); i++)
                                segments[i] = path.frames.get(i);
                            // The point and segment arrays are stored under keys 325 and 326, and
                            // only when a d attribute was present.
                            path.docInfo.setValue(325, points);
                            path.docInfo.setValue(326, segments);
                            continue;
                        }
                        // A viewBox read before d changes the scale factor applied to that path's
                        // numbers; one read after it does not. The path's view box is never
                        // fitted.
                        if ("viewBox".equals(attributeReader.getName()))
                            path.owner.readViewBox(attributeReader.getValue(), false, false, path.docInfo);
                    }
                    FrameExport.applyGraphicAttributes(path.owner, drawing.attributes);
                    AttributeReader childReader = path.owner.xmlReader;
                    while (childReader.nextElement(tag, 0))
                    {
                        // Text and title or desc children are taken, glue-point and
                        // event-listeners are reported, and other children are not acted on.
                        if (!importShapeText(path.owner, drawing) && !path.owner.readTitleOrDescription(path.docInfo)
                                && isIgnoredAttribute(childReader.getName()))
                            path.owner.warnUnsupported(1, true, tag);
                    }
                    path.docInfo.copyTo(drawing.attributes, null);
                    OdfDocumentImporter styleOwner = path.owner;
                    FrameExport.adjustFrameSize(drawing,
                            (ShapeBounds6) styleOwner.styleRegistry.findInScope(styleOwner.styleName, "graphic", styleOwner.isPresentation, true));
                    container.insertChild(drawing, container.lastChild, true);
                    path.owner.isDrawing = false;
                    return true;
                }
            case 53:
                CaptionLayout.layoutCaption(importer, container, inherited);
                return true;
            case 54:
            case 55:
            case 56:
            case 57:
                // regular-polygon, page-thumbnail, measure and scene are reported as unsupported
                // elements, yet still count as handled.
                importer.warnUnsupported(1, true, elementName);
                return true;
            default:
                // Any other name is left to the caller.
                return false;
        }
    }

    /**
     * Imports a p or list child as the shape's text content and reports whether it did; any other
     * element is left to the caller.
     */
    public static boolean importShapeText(OdfDocumentImporter importer, DrawingShape shape) throws Exception
    {
        String name = importer.xmlReader.getName();
        if ("p".equals(name))
        {
            TextElementHandler.startParagraph(importer, name, shape);
            return true;
        }
        if ("list".equals(name))
        {
            ListLayout.processList(importer, shape, null);
            return true;
        }
        return false;
    }

    /**
     * Takes a style's name, unescaped, as the pair's key, or its display-name as the value. Other
     * attributes return false so the caller can try its other readers.
     */
    public static boolean readStyleNames(StreamReader reader, KeyValuePair entry)
    {
        if ("name".equals(reader.getName()))
        {
            entry.key = OfficeStyleUtils.unescapeIdentifier(reader.getValue());
            return true;
        }
        else if ("display-name".equals(reader.getName()))
        {
            entry.value = reader.getValue();
            return true;
        }
        else
            return false;
    }

    /**
     * Reads the padding shorthand into all four sides, or one directional padding attribute into a
     * single side. Returns false for any other name, so callers can chain readers.
     */
    public static boolean readPadding(StreamReader reader, Bounds2 padding)
    {
        String value = reader.getValue();
        switch (ATTRIBUTE_NAMES.lookup(reader.getName()))
        {
            case 5:
                padding.left = LengthUnits.parseNumber(value);
                padding.top = LengthUnits.parseNumber(value);
                padding.right = LengthUnits.parseNumber(value);
                padding.bottom = LengthUnits.parseNumber(value);
                return true;
            case 6:
                padding.left = LengthUnits.parseNumber(value);
                return true;
            case 7:
                padding.top = LengthUnits.parseNumber(value);
                return true;
            case 8:
                padding.right = LengthUnits.parseNumber(value);
                return true;
            case 9:
                padding.bottom = LengthUnits.parseNumber(value);
                return true;
            default:
                return false;
        }
    }

    /**
     * margin sets all four sides and each directional attribute sets one. Top and bottom go into
     * the context's settings pair, left and right into its styles pair. Returns false for any
     * other name.
     */
    public static boolean readMargins(StreamReader reader, DocumentContext2 context)
    {
        NumberPair vertical = context.settings;
        DualValue horizontal = context.styles;
        if ("margin-top".equals(reader.getName()))
            vertical.first = LengthUnits.parseNumber(reader.getValue());
        else if ("margin-bottom".equals(reader.getName()))
            vertical.second = LengthUnits.parseNumber(reader.getValue());
        else if ("margin-left".equals(reader.getName()))
            horizontal.first = LengthUnits.parseNumber(reader.getValue());
        else if ("margin-right".equals(reader.getName()))
            horizontal.second = LengthUnits.parseNumber(reader.getValue());
        else if ("margin".equals(reader.getName()))
        {
            double margin = LengthUnits.parseNumber(reader.getValue());
            vertical.first = margin;
            vertical.second = margin;
            horizontal.first = margin;
            horizontal.second = margin;
        }
        else
            return false;
        return true;
    }

    /**
     * The border shorthand updates all four sides and each directional attribute updates one.
     * StrokeStyle.parseStyle receives the side's current stroke along with the text. Returns false
     * for any other name.
     */
    public static boolean readBorders(StreamReader reader, BorderSet2 borders)
    {
        String value = reader.getValue();
        switch (ATTRIBUTE_NAMES.lookup(reader.getName()))
        {
            case 0:
                borders.topBorder = StrokeStyle.parseStyle(borders.topBorder, value);
                borders.leftBorder = StrokeStyle.parseStyle(borders.leftBorder, value);
                borders.bottomBorder = StrokeStyle.parseStyle(borders.bottomBorder, value);
                borders.rightBorder = StrokeStyle.parseStyle(borders.rightBorder, value);
                return true;
            case 1:
                borders.topBorder = StrokeStyle.parseStyle(borders.topBorder, value);
                return true;
            case 2:
                borders.leftBorder = StrokeStyle.parseStyle(borders.leftBorder, value);
                return true;
            case 3:
                borders.bottomBorder = StrokeStyle.parseStyle(borders.bottomBorder, value);
                return true;
            case 4:
                borders.rightBorder = StrokeStyle.parseStyle(borders.rightBorder, value);
                return true;
            default:
                return false;
        }
    }

    /**
     * A path number may have a fraction, so it is scaled before it is cut to whole units. Text
     * that is not a number gives 0.
     */
    public static StyleLevel parsePathNumber(ParseContext2 path, String text)
    {
        double value = NumberFormats.parseDouble(text);
        // The cast truncates toward zero: "2.7" with factor 10 gives 27, and "-1.5" with factor 1
        // gives -1.
        return new StyleLevel(Double.isNaN(value) ? 0 : (int) (value * path.owner.scaleFactor), false);
    }

    public final void warnUnsupportedValue(String elementName, String attributeName, String value)
    {
        // Warns with kind 0x100, naming the value, the element and the attribute.
        warn(0x100, StringUtils2.format("Import of '{0}' value for '{1}' -> '{2}' attribute is not supported for this format by Aspose.Words", value, elementName, attributeName));
    }

    @Override
    public final void refresh() throws Exception
    {
        // Read the manifest and its encryption data.
        PackagePart manifestPart = zipContainer.getEntry("/META-INF/manifest.xml");
        // manifestEntries is never null after this line, even without a manifest, so the scans
        // below can always iterate it.
        manifestEntries = new ArrayList<>();
        if (manifestPart != null)
        {
            StreamReader reader = new StreamReader(manifestPart.payload);
            manifestEntries = new ArrayList<>();
            // The manifest is read through the shared xmlReader field, which the entry loops below
            // use as well.
            this.xmlReader = reader;
            while (reader.nextElement("manifest", 0))
            {
                if ("file-entry".equals(reader.getName()))
                {
                    EpubContainerEntry entry = new EpubContainerEntry();
                    AttributeReader entryReader = this.xmlReader;
                    while (entryReader.nextAttribute())
                    {
                        // In EpubContainerEntry's own table, position 0 fills path, 1 mediaType
                        // and 2 size; other attributes are ignored.
                        int attribute = EpubContainerEntry.ATTRIBUTE_NAMES.lookup(entryReader.getName());
                        switch (attribute)
                        {
                            case 0:
                                entry.path = entryReader.getValue();
                                continue;
                            case 1:
                                entry.mediaType = entryReader.getValue();
                                continue;
                            case 2:
                                entry.size = entryReader.getInt();
                                continue;
                        }
                    }
                    while (entryReader.nextElement("file-entry", 0))
                    {
                        // Position 3 in that table is the encryption-data child. It attaches a new
                        // ManifestSignature to the entry as its owner.
                        if (EpubContainerEntry.ATTRIBUTE_NAMES.lookup(entryReader.getName()) == 3)
                        {
                            ManifestSignature signature = new ManifestSignature();
                            entry.owner = signature;
                            while (entryReader.nextAttribute())
                            {
                                // From encryption-data itself only algorithmName (position 6) and
                                // the Base64-decoded digest (position 7) are kept.
                                int attribute = ManifestSignature.manifestAlgorithms.lookup(entryReader.getName());
                                switch (attribute)
                                {
                                    case 6:
                                        signature.algorithmName = entryReader.getValue();
                                        continue;
                                    case 7:
                                        signature.digest = ByteUtil.fromBase64(entryReader.getValue());
                                        continue;
                                    default:
                                        continue;
                                }
                            }
                            while (entryReader.nextElement("encryption-data", 0))
                            {
                                // Children 8, 9 and 10 fill three parameter objects that the
                                // signature already holds. If one is missing, NullPointerException
                                // is thrown rather than the object being created here.
                                switch (ManifestSignature.manifestAlgorithms.lookup(entryReader.getName()))
                                {
                                    case 8:
                                        {
                                            LabelStyle2 keyDerivation = signature.sha1Context;
                                            if (keyDerivation == null)
                                                throw new NullPointerException();
                                            while (entryReader.nextAttribute())
                                            {
                                                int attribute = LabelStyle2.ATTRIBUTE_NAMES.lookup(entryReader.getName());
                                                switch (attribute)
                                                {
                                                    case 0:
                                                        keyDerivation.initialisationVector = ByteUtil.fromBase64(entryReader.getValue());
                                                        continue;
                                                    case 1:
                                                        keyDerivation.algorithmName = entryReader.getValue();
                                                        continue;
                                                    default:
                                                        continue;
                                                }
                                            }
                                            break;
                                        }
                                    case 9:
                                        {
                                            KeyDerivationParams params = signature.sha256Context;
                                            if (params == null)
                                                throw new NullPointerException();
                                            while (entryReader.nextAttribute())
                                            {
                                                int attribute = KeyDerivationParams.PARAM_NAMES.lookup(entryReader.getName());
                                                switch (attribute)
                                                {
                                                    case 0:
                                                        params.salt = ByteUtil.fromBase64(entryReader.getValue());
                                                        continue;
                                                    case 1:
                                                        params.keyDerivationName = entryReader.getValue();
                                                        continue;
                                                    case 2:
                                                        params.keySize = entryReader.getInt();
                                                        continue;
                                                    case 3:
                                                        params.iterationCount = entryReader.getInt();
                                                        continue;
                                                    default:
                                                        continue;
                                                }
                                            }
                                            break;
                                        }
                                    case 10:
                                        {
                                            EncryptionConfig config = signature.hmacContext;
                                            if (config == null)
                                                throw new NullPointerException();
                                            while (entryReader.nextAttribute())
                                            {
                                                int attribute = EncryptionConfig.CONFIG_KEYS.lookup(entryReader.getName());
                                                switch (attribute)
                                                {
                                                    case 0:
                                                        config.keySize = entryReader.getInt();
                                                        continue;
                                                    case 1:
                                                        config.startKeyGenerationName = entryReader.getValue();
                                                        continue;
                                                    default:
                                                        continue;
                                                }
                                            }
                                            break;
                                        }
                                }
                            }
                        }
                        else
                            entryReader.skip();
                    }
                    // Entries without a full path are dropped.
                    if (entry.path != null)
                        manifestEntries.add(entry);
                }
                else
                    reader.skip();
            }
        }

        // Decrypt the encrypted parts when the manifest lists any.
        Iterator<EpubContainerEntry> iterator = manifestEntries.iterator();
        boolean hasEncrypted;
        while (true)
        {
            if (!iterator.hasNext())
            {
                hasEncrypted = false;
                break;
            }
            EpubContainerEntry entry = iterator.next();
            if (OfficeStyleUtils.isMetadataPart(OfficeStyleUtils.prefixSlash(entry.path)) && entry.hasOwner())
            {
                hasEncrypted = true;
                break;
            }
        }
        if (hasEncrypted)
        {
            String password;
            // The password comes from options.name. An empty one fails with
            // IncorrectPasswordException before any part is touched.
            if (StringUtil.isNotEmpty(options.name))
                password = options.name;
            else
                throw new com.aspose.words.IncorrectPasswordException("The document password is not set.");
            for (Iterator<EpubContainerEntry> entryIterator = manifestEntries.iterator(); entryIterator.hasNext(); )
            {
                EpubContainerEntry entry = entryIterator.next();
                if (OfficeStyleUtils.isMetadataPart(OfficeStyleUtils.prefixSlash(entry.path)) && entry.hasOwner())
                {
                    PackagePart part = zipContainer.getEntry(entry.getPath());
                    ByteBuffer2 decryptor = NodeUtil.createDecryptor(part.payload, password, entry.owner, false);
                    byte[] decrypted;
                    try
                    {
                        // Any exception raised during decryption is rethrown as an
                        // incorrect-password error, and the original exception is not passed on.
                        decrypted = ByteUtil.decryptPart(decryptor, entry.size, 0);
                    }
                    catch (Exception exception)
                    {
                        throw new com.aspose.words.IncorrectPasswordException("The document password is incorrect.");
                    }
                    // The decrypted bytes replace the part's payload, so later readers of that
                    // part get the plain content.
                    part.payload = new ByteBuffer2(decrypted, true);
                }
            }
        }

        // The readers run only after decryption, because they read the part payloads that were
        // just replaced.
        DocumentMetaParser.readMeta(this);
        SettingsImporter.importSettings(this);
        StylesXmlReader.loadStyles(this);
        OdfContentReader.read(this);
    }

    /**
     * Returns the warning callback from options.font, or null when there are no options, in which
     * case warn sends nothing.
     */
    public final Visitor3 getCallback()
    {
        FormatState2 state = options;
        if (state != null)
            return state.font;
        return null;
    }

    /**
     * Turns relative values of key 0xbe into absolute ones. For each DrawingState with a positive
     * offset and no own 0xbe, the base is the value of the nearest parent style that has one, or
     * 20, and the result is round(base * offset / 100). Example: base 24 and offset 50 give 12; no
     * parent value and offset 150 give 30.
     */
    public final void applyRelativeSize(boolean local, boolean firstPass)
    {
        int i = 0;
        while (true)
        {
            // Chooses the list to walk: the global entries when local is false, the local entries
            // on the first local pass, and otherwise the merged entries, counted by
            // styleRegistry.size().
            int count = styleRegistry.size();
            if (!local)
                count = styleRegistry.globalEntries.getCount();
            else if (firstPass)
                count = styleRegistry.localEntries.getCount();
            if (i >= count)
                break;
            KeyValuePair entry;
            if (!local)
                entry = styleRegistry.globalEntries.entries.get(i);
            else
            {
                app.layout.NameTable registry = styleRegistry;
                if (firstPass)
                    entry = registry.localEntries.entries.get(i);
                else
                    entry = registry.mergedEntries.entries.get(i);
            }
            if (entry instanceof DrawingState)
            {
                if (!DrawingState.class.isInstance(entry))
                    entry = null;
                DrawingState state = (DrawingState) entry;
                AttributeSet4 style = state.chartDefaults;
                // Only a positive offset triggers the walk, and a style that already has its own
                // 0xbe is left as it is.
                if (!(state.offset <= 0.0) && style != null && !style.containsOwnKey(0xbe))
                {
                    // Walk up the parent styles until one defines the base value.
                    String parentName = state.valueE;
                    int baseValue = -1;
                    while (true)
                    {
                        DrawingState parentState = (DrawingState) styleRegistry.findByName(parentName, state.valueC);
                        if (parentState != null)
                        {
                            ChartDefaults2 parentStyle = parentState.chartDefaults;
                            // The walk stops at the first parent that has its own 0xbe. Otherwise
                            // it moves on to that parent's parent unless the current name is
                            // Standard. A missing parent ends the walk with the default of 20.
                            if (parentStyle != null && parentStyle.containsOwnKey(0xbe))
                            {
                                baseValue = (Integer) parentStyle.getOwnValue(0xbe);
                                parentName = null;
                            }
                            else if (!"Standard".equals(parentName))
                                parentName = parentState.valueE;
                            else
                                parentName = null;
                            if (StringUtil.isNotEmpty(parentState.valueE) && baseValue == -1)
                                continue;
                            if (baseValue != -1)
                                break;
                        }
                        if (baseValue == -1)
                            baseValue = 20;
                        break;
                    }
                    style.setValue(0xbe, MathUtil2.round(baseValue * state.offset / 100.0));
                }
            }
            i++;
        }
    }

    /**
     * Stores the text of a desc or title child under 0x381 or 0x103D. Returns false for other
     * elements so callers can try other handlers.
     */
    public final boolean readTitleOrDescription(DefaultProperties2 properties)
    {
        AttributeReader reader = xmlReader;
        if ("desc".equals(reader.getName()))
            properties.setValue(0x381, reader.getText());
        else if ("title".equals(reader.getName()))
            properties.setValue(0x103D, reader.getText());
        else
            return false;
        return true;
    }

    /**
     * Same result as readTitleOrDescription.
     */
    public boolean readDescTitle(DefaultProperties2 properties) {
        return readTitleOrDescription(properties);
    }

    /**
     * Sends the message with the fixed value 15 to the callback, and does nothing when there is
     * none.
     */
    public final void warn(int drawingKind, String message)
    {
        if (getCallback() != null)
            Calculations.dispatchTabStopEntry(drawingKind, 15, message, getCallback());
    }

    /**
     * Takes style-name in any namespace but presentation, unescaped, into styleName.
     * presentation:style-name returns false here and is later reported as an unsupported attribute
     * by readShapeAttribute's switch.
     */
    public final boolean readStyleName(StreamReader reader)
    {
        if ("style-name".equals(reader.getName()) && !"presentation".equals(reader.getPrefix()))
        {
            styleName = OfficeStyleUtils.unescapeIdentifier(reader.getValue());
            return true;
        }
        return false;
    }

    /**
     * Handles one attribute shared by all shapes and returns true when it consumed it: style name,
     * size and position in points, anchor type, z-index, transform, and a range of known but
     * unsupported attributes. width and height also update maxWidth and maxHeight, which
     * readViewBox uses for fitting, so they must be read before a view box for fitting to apply.
     */
    public final boolean readShapeAttribute(OdfDocumentImporter importer, DefaultProperties2 properties, String elementName)
    {
        StreamReader reader = importer.xmlReader;
        if (importer.readStyleName(reader))
            return true;
        else if ("width".equals(reader.getName()))
        {
            importer.maxWidth = LengthUnits.toPoints(reader.getValue());
            properties.setValue(0x1023, importer.maxWidth);
        }
        else if ("height".equals(reader.getName()))
        {
            importer.maxHeight = LengthUnits.toPoints(reader.getValue());
            properties.setValue(0x1024, importer.maxHeight);
        }
        else if ("x".equals(reader.getName()))
            properties.setValue(0x1021, LengthUnits.toPoints(reader.getValue()));
        else if ("y".equals(reader.getName()))
            properties.setValue(0x1022, LengthUnits.toPoints(reader.getValue()));
        else if (!readAnchorType(importer, properties, elementName))
        {
            // From here the attribute is neither size, position nor anchor. z-index (18) is stored
            // under 0x103A, transform (19) is parsed, and positions 20-35 are reported.
            switch (ATTRIBUTE_NAMES.lookup(reader.getName()))
            {
                case 0x12:
                    properties.setValue(0x103A, reader.getInt());
                    return true;
                case 0x13:
                    {
                        // Worked example: "rotate (0.5) translate(1cm 2cm)" loses its spaces,
                        // gains '|' after each unit, and splits on '(', ')' and '|' into rotate,
                        // 0.5, translate, 1cm and 2cm. Empty pieces are skipped. rotate adds -0.5
                        // radians as about -28.65 degrees; translate adds 1cm and 2cm, in points,
                        // to x and y.
                        String transform = reader.getValue();
                        if (StringUtil.isNotEmpty(transform))
                        {
                            String[] parts =
                                    StringUtils2.splitOnChars(
                                            transform.replace(" ", "")
                                                    .replace("cm", "cm|")
                                                    .replace("mm", "mm|")
                                                    .replace("in", "in|")
                                                    .replace("pt", "pt|")
                                                    .replace("pc", "pc|")
                                                    .replace("px", "px|"),
                                            DELIMITERS);
                            double rotation;
                            double y;
                            double x;
                            // The transform adds to the x, y and rotation already stored. An x or
                            // y attribute read earlier is its starting point, while one read later
                            // replaces the result.
                            Object xValue = properties.getValue(0x1021);
                            Object yValue = properties.getValue(0x1022);
                            Object rotationValue = properties.getValue(4);
                            if (xValue == null)
                                x = 0.0;
                            else
                                x = ((Double) xValue).doubleValue();
                            if (yValue == null)
                                y = 0.0;
                            else
                                y = ((Double) yValue).doubleValue();
                            if (rotationValue == null)
                                rotation = 0.0;
                            else
                                rotation = (double) ((Integer) rotationValue).intValue() / 65536.0;
                            for (int index = 0; index < parts.length; index++)
                            {
                                String part = parts[index];
                                if (StringUtil.isNotEmpty(part))
                                {
                                    switch (ATTRIBUTE_NAMES.lookup(part))
                                    {
                                        case 10:
                                            index++;
                                            x += LengthUnits.toPoints(parts[index]);
                                            index++;
                                            y += LengthUnits.toPoints(parts[index]);
                                            break;
                                        case 11:
                                            index++;
                                            rotation += -(180.0 * NumberFormats.parseDoubleSafe(parts[index])) / 3.141592653589793;
                                            break;
                                        // matrix, scale, skewX and skewY (12-15) are only reported
                                        // and leave position and rotation as they were.
                                        case 12:
                                            warn(0x100, StringUtils2.format("Import of '{0}' transformation for '{1}' -> 'draw:transform' attribute is not supported for this format by Aspose.Words", part, elementName));
                                            break;
                                        case 13:
                                            warn(0x100, StringUtils2.format("Import of '{0}' transformation for '{1}' -> 'draw:transform' attribute is not supported for this format by Aspose.Words", part, elementName));
                                            break;
                                        case 14:
                                            warn(0x100, StringUtils2.format("Import of '{0}' transformation for '{1}' -> 'draw:transform' attribute is not supported for this format by Aspose.Words", part, elementName));
                                            break;
                                        case 15:
                                            warn(0x100, StringUtils2.format("Import of '{0}' transformation for '{1}' -> 'draw:transform' attribute is not supported for this format by Aspose.Words", part, elementName));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            properties.setValue(0x1021, x);
                            properties.setValue(0x1022, y);
                            properties.setValue(4, FontUtils.toFixed16(rotation));
                            return true;
                        }
                        // An empty transform is consumed without changing anything.
                        return true;
                    }
                case 0x14:
                case 0x15:
                case 0x16:
                case 0x17:
                case 0x18:
                case 0x19:
                case 0x1a:
                case 0x1b:
                case 0x1c:
                case 0x1d:
                case 0x1e:
                case 0x1f:
                case 0x20:
                case 0x21:
                case 0x22:
                case 0x23:
                    // Attributes 20-35 are reported but still consumed. width, height, x and y
                    // fall in that range but never get here, because they are matched by name
                    // above.
                    importer.warnUnsupported(0x100, false, elementName);
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * Consumes anchor-type: as-char (16) sets 0x1001 to 0, page (17) sets 0x392 to 1, and any
     * other value is reported but still consumed.
     */
    public final boolean readAnchorType(OdfDocumentImporter importer, DefaultProperties2 properties, String elementName)
    {
        AttributeReader reader = importer.xmlReader;
        if (!"anchor-type".equals(reader.getName()))
            return false;
        int anchor = ATTRIBUTE_NAMES.lookup(reader.getValue());
        switch (anchor)
        {
            case 0x10:
                properties.setValue(0x1001, 0);
                break;
            case 0x11:
                properties.setValue(0x392, 1);
                break;
            default:
                warnUnsupportedValue(elementName, "text:anchor-type", reader.getValue());
                break;
        }
        return true;
    }

    public final void warnUnexpected(String elementName, String name)
    {
        // Reports an unexpected tag or attribute with kind 0x1000000.
        warn(0x1000000, StringUtils2.format("Tag or attribute with name '{0}' is unexpected for '{1}' element.", name, elementName));
    }

    /**
     * Shape lookup table for the current document kind, chosen by isPresentation.
     */
    public final Map<String, LinkTarget> getShapeMap()
    {
        if (isPresentation)
            return presentationShapes;
        return textShapes;
    }

    /**
     * The reported item is the reader's current prefix:name, so this must be called while the
     * reader is still on the offending attribute or element.
     */
    public final void warnUnsupported(int drawingKind, boolean isElement, String elementName)
    {
        warnUnsupportedItem(drawingKind, isElement, elementName, StringUtils2.format("{0}:{1}", xmlReader.getPrefix(), xmlReader.getName()));
    }

    public final void warnUnsupportedItem(int drawingKind, boolean isElement, String parent, String child)
    {
        warn(drawingKind, StringUtils2.format("Import of '{0}'->'{1}' {2} is not supported for this format by Aspose.Words", parent, child, isElement ? "element" : "attribute"));
    }

    /**
     * Places a drawing in a paragraph. A shape that already has a parent is left where it is. With
     * open paragraphs it joins the innermost one, unless that paragraph already ends with a
     * drawing, in which case a new paragraph is pushed for it. Without open paragraphs it goes
     * straight into a non-header parent; otherwise it goes into a new paragraph that is pushed and
     * appended to the parent.
     */
    public final void appendShape(ParentNode parent, DrawingShape shape)
    {
        if (shape.getParentNode() != null)
            return;
        else if (groupStack.size() > 0)
        {
            if (((Paragraph) Calculations.getFromSizeMinus(groupStack, 1)).getLastChildNode() instanceof DrawingShape)
            {
                // This new paragraph is only pushed onto groupStack and is not attached to any
                // parent here.
                Paragraph paragraph = new Paragraph(importContext);
                paragraph.insertChild(shape, paragraph.lastChild, true);
                ByteUtil.addItem(groupStack, paragraph);
            }
            else
            {
                ParentNode paragraph = (Paragraph) Calculations.getFromSizeMinus(groupStack, 1);
                paragraph.insertChild(shape, paragraph.lastChild, true);
            }
        }
        else if (parent != null && !(parent instanceof HeaderNode))
            parent.insertChild(shape, parent.lastChild, true);
        else
        {
            Paragraph paragraph;
            paragraph = new Paragraph(importContext);
            paragraph.insertChild(shape, paragraph.lastChild, true);
            ByteUtil.addItem(groupStack, paragraph);
            // With a null parent the new paragraph exists only on the stack.
            if (parent != null)
                parent.appendChild((Node2) Calculations.getFromSizeMinus(groupStack, 1));
        }
    }

    /**
     * Parses a view box of up to four integers into bounds properties and a new scaleFactor,
     * optionally stretching it to the frame's width/height ratio. The flags and drawScale are
     * reset first, so they describe only the latest call. An empty string, or a part that does not
     * parse, returns early with scaleFactor unchanged.
     */
    public final void readViewBox(String viewBox, boolean fitWidth, boolean fitHeight, DefaultProperties2 properties)
    {
        widthScaled = false;
        heightScaled = false;
        drawScale = 1.0;
        if (!StringUtil.isNotEmpty(viewBox))
            return;
        String[] parts = StringUtils2.splitByChar(StringUtils2.trimWhitespace(viewBox), ' ');
        int[] bounds = new int[4];
        // Missing parts stay 0, so "0 0 100" gives a height of 0 and skips fitting.
        for (int i = 0; i < parts.length && i < 4; i++)
        {
            int value = NumberFormats.tryParseInt(parts[i]);
            if (value == 0x80000000)
            {
                bounds = null;
                break;
            }
            bounds[i] = value;
        }

        if (bounds == null)
            return;
        // Width is the third number minus the first, and height the fourth minus the second.
        int width = bounds[2] - bounds[0];
        int height = bounds[3] - bounds[1];
        viewBoxRight = bounds[2];
        viewBoxBottom = bounds[3];
        if (height > 0)
        {
            // Stretch the view box to the frame's aspect ratio when asked to.
            double boxWidth = width;
            double boxHeight = height;
            double boxRatio = boxWidth / boxHeight;
            // Worked example: view box 0 0 21600 21600 in a 200 by 100 point frame gives ratios 1
            // and 2, and with fitWidth the width becomes 43200 and drawScale 2. fitHeight acts
            // only when the box is wider than the frame, and a NaN maxWidth or maxHeight blocks
            // both.
            double frameRatio = this.maxWidth / maxHeight;
            if (fitWidth && boxRatio < frameRatio)
            {
                width = (int) (boxWidth * frameRatio);
                drawScale = frameRatio;
                widthScaled = true;
            }
            if (fitHeight && boxRatio > frameRatio)
            {
                height = (int) (boxHeight / frameRatio);
                drawScale = frameRatio;
                heightScaled = true;
            }
        }
        // scaleFactor is computed from the possibly stretched size and kept on the importer for
        // the rest of the shape. The scaled width and height are stored next to the unscaled first
        // two numbers.
        int scaledWidth = OfficeStyleUtils.scaleInt(width, scaleFactor = OfficeStyleUtils.computeScaleFactor(width, height));
        int scaledHeight = OfficeStyleUtils.scaleInt(height, scaleFactor);
        properties.setValue(0x101D, bounds[0]);
        properties.setValue(0x101E, bounds[1]);
        properties.setValue(0x101F, scaledWidth);
        properties.setValue(0x1020, scaledHeight);
    }

}
