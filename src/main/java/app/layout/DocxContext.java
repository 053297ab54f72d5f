/*
 * Reads a DOCX package into a document tree; subclasses supply only the main document part through
 * readMainDocument. One XML reader, currentReader, is current at a time: opening a related part
 * pushes the old reader on readerStack, and popReader brings it back, so any code that opens a
 * part must pop it afterwards. readDocumentParts runs the whole import in a fixed order: settings,
 * fonts, web settings, styles, numbering, document state, comments, notes and the main document.
 * It then makes passes that link comments, text boxes and hyperlinks, replace queued altChunks,
 * tie list styles to lists and finish tables and lists. The class also serves the raw data of
 * parts, such as images and embedded OLE streams, to the rest of the import.
 */
package app.layout;

import app.codec2.ImageProbe;
import app.codec2.OpcPackageRelationships;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class DocxContext extends AbstractDocumentBuilder implements ElementSink, DocumentHost {

    /**
     * Lookup table that canRemove uses to find text box content: an indexOf result of 0 means the
     * current element's name is this entry.
     */
    public static final app.codec2.NameTable TEXTBOX_CONTENT_TAG = new app.codec2.NameTable("txbxContent");
    /** Style types (w:style w:type), numbered from 1; paragraph by default. */
    public static final app.codec2.PropertyBag STYLE_TYPES = NumberUtils.table("", "paragraph", "character", "table", "numbering");

    /**
     * Notes index. It is created in readDocumentParts just before readMainDocument, and
     * newPageMetrics needs it to be set.
     */
    public NoteReader footnoteIndex;
    public app.codec2.OpcPackageRelationships packageResolver;
    public app.codec2.PackagePart rootPart;
    /**
     * Reader of the part being parsed now. Each openPart, resolvePart or openNestedPart replaces
     * it, and popReader restores the one before.
     */
    public FontDescriptor2 currentReader;
    /**
     * Readers that were current before nested parts were opened, most recent on top. It starts
     * empty, so popping past the root reader leaves currentReader null.
     */
    public app.codec2.ReverseStack<FontDescriptor2> readerStack = new app.codec2.ReverseStack<FontDescriptor2>();
    public StyleWriter3 styleHandlers;
    public RelationshipTypes relationshipTypes;
    /**
     * Comments by index, as getStyleAt and getComment return them.
     */
    public app.codec2.DisposableList<Comment> objectRegistry = new app.codec2.DisposableList<Comment>(0);
    /**
     * altChunk placeholders queued while the main document is read. readDocumentParts replaces
     * each with its content once everything else is linked, then clears the list.
     */
    public ArrayList<PendingInsert> pendingAltChunks = new ArrayList<PendingInsert>();
    public NumberingLevelReader numberingHandler;
    /**
     * Each numPicBulletId value met while the numbering part is read, in reading order; duplicates
     * are kept.
     */
    public ArrayList<Integer> pictureBulletIds = new ArrayList<Integer>();

    /**
     * Stores the package access and handlers, then makes a reader on the root part current.
     * Reading can therefore start without an openPart call, and readerStack stays empty at first.
     */
    public DocxContext(app.codec2.OpcPackageRelationships packageResolver, app.codec2.PackagePart rootPart, Document2 context, FormatState2 formatSettings, ParseState parseState, StyleWriter3 heading, ElementHandler2 wParagraphMap, NumberingLevelReader numberingHandler, SectionPropertiesHandler imageHeuristics) throws Exception {
        super(context, formatSettings, 9, parseState, wParagraphMap, imageHeuristics);
        this.packageResolver = packageResolver;
        this.rootPart = rootPart;
        this.styleHandlers = heading;
        this.numberingHandler = numberingHandler;

        currentReader = new FontDescriptor2(this.rootPart, formatSettings.font, 9, parseState);
    }

    /**
     * Decides whether a part holds binary data. An XML content type or an xml extension always
     * means no, application/octet-stream always means yes, and any other type counts only when its
     * stream is not empty. For example, an image/png part of 2048 bytes is binary, the same part
     * with 0 bytes is not, and null is not.
     */
    public static boolean isBinaryPart(app.codec2.PackagePart part) throws Exception {
        if (part == null) {
            return false;
        }

        String contentType = part.contentType;
        if ("application/xml".equals(contentType)) {
            return false;
        }

        // The content type variable is reused here for the file extension, and it is reloaded just
        // below.
        contentType = part.getExtension();
        if ("xml".equals(contentType)) {
            return false;
        }

        contentType = part.contentType;
        if ("application/octet-stream".equals(contentType)) {
            return true;
        }

        // Reached for types other than XML and octet-stream, for example image types.
        return part.source.getLength() != 0L;
    }

    /**
     * Type 3 is a body. closeNode(3) must leave the section current for the cast. The section keeps
     * the section properties read for it, or the last ones if there are none.
     */
    public final void endGroup() {
        // Does nothing unless a body is current. Otherwise it closes the body and then its
        // section, so the next beginSection builds a new section and body pair.
        if (currentNode.getNodeType() == 3) {
            closeNode(3);
            Section section = (Section) currentNode;
            // The primary buffer is used when it holds any entries, and the secondary buffer is
            // used otherwise.
            section.store = buffer.getCount() > 0 ? buffer : secondaryBuffer;
            closeNode(2);
        }
    }

    /**
     * Makes a new paragraph the current node so that flushRun writes the pending runs into it with
     * fresh default run properties. closeNode(8) then moves back out of it.
     */
    public final void beginParagraph(Document2 document) {
        Paragraph paragraph = new Paragraph(document);
        currentNode.appendChildUnchecked(paragraph);
        currentNode = paragraph;
        AbstractWordParser.flushRun(this, new ChartDefaults2());
        closeNode(8);
    }

    /**
     * Opens a section with its body inside it and leaves the body current, ready for block
     * content. When a body is already current it returns, so nested calls do not stack sections.
     * endGroup closes the two nodes in the reverse order.
     */
    public final void beginSection(Document2 document) {
        int classId = currentNode.getNodeType();
        if (classId == 3) {
            return;
        }

        Section section = new Section(document);
        currentNode.appendChildUnchecked(section);
        currentNode = section;

        HeaderNode body = new HeaderNode(document);
        currentNode.appendChildUnchecked(body);
        currentNode = body;
    }

    /**
     * Reads every child of the element the reader is on, up to that element's end. sectPr ends the
     * section through finish(true), and every other block goes to the shared block handler.
     */
    public final void readSegment(Document2 document) throws Exception {
        beginSection(document);
        String name = currentReader.getName();
        while (currentReader.nextTag(name)) {
            if ("sectPr".equals(currentReader.getName())) {
                finish(true);
            } else {
                ServiceLocator.blockElementHandler.onStart(this);
            }
        }

        // Text still held in the reader's buffer after the last child becomes one more paragraph,
        // so that text is kept.
        if (currentReader.textBuffer.length() > 0) {
            beginParagraph(getDocument());
        }

    }

    /**
     * Opens the part that the root part's relationship points to. On success the new reader is
     * pushed; when nothing is found it returns null and the stack is unchanged. Callers pop only
     * after a non-null result.
     */
    public FontDescriptor2 resolvePart(String filter) throws Exception {
        return openNestedPart(rootPart, filter);
    }

    /**
     * Looks the name up relative to the current part, pushes the current reader and reads the
     * named part with the same warning sink. closePart or finishPart must follow.
     */
    public FontDescriptor2 openPart(String fileName) throws Exception {
        String part = resolveName(fileName);
        app.codec2.PackagePart entry = getPartByName(part);

        readerStack.push(currentReader);

        currentReader = new FontDescriptor2(entry, currentReader.warningSink, 9, parseState);

        return currentReader;
    }

    /**
     * Resolves a target through the current part's relationships and returns the matching package
     * part. An empty result gives null. Unlike openPart, it pushes no reader.
     */
    public final app.codec2.PackagePart pushPart(String image) {
        String id = resolveName(image);

        if (app.codec2.StringUtils2.isNotEmpty(id)) {
            return packageResolver.findPart(id);
        }

        return null;
    }

    /**
     * Resolves rel relative to the reference part. When nothing is found it returns null before
     * anything is pushed. Otherwise the new reader becomes current and the old one goes on
     * readerStack.
     */
    public final FontDescriptor2 openNestedPart(app.codec2.PackagePart reference, String rel) throws Exception {
        app.codec2.PackagePart part = resolveRelativePart(reference, rel);
        if (part == null) {
            return null;
        }

        FontDescriptor2 parser = new FontDescriptor2(part, this.context.font, 9, parseState);

        readerStack.push(currentReader);

        currentReader = parser;

        return currentReader;
    }

    public final app.codec2.PackagePart getPartByName(String name) {
        return packageResolver.getPart(name);
    }

    public final app.codec2.PackagePart resolveRelativePart(app.codec2.PackagePart entry, String target) {
        return packageResolver.findRelationshipPart(entry, target);
    }

    /**
     * Both getters return currentReader, so what they give changes with every push and pop of a
     * part.
     */
    @Override
    public final AttributeReader getPalette() {
        return currentReader;
    }

    @Override
    public final AttributeReader getReader() {
        return currentReader;
    }

    @Override
    public byte[] readBytes(String path) throws Exception {
        app.codec2.PackagePart part = pushPart(path);
        byte[] array;
        if (isBinaryPart(part)) {
            String typeName = part.contentType;
            // The whole part is copied out, so its stream must be a ByteBuffer2.
            array = ((app.codec2.ByteBuffer2) part.source).toArray();

            // Decompressed data must be at least 512 bytes long, or the array allocation throws
            // NegativeArraySizeException. For example, 10,512 unpacked bytes leave 10,000.
            if ("image/x-pcz".equals(typeName)) {
                // drop the first 512 bytes of the unpacked data
                byte[] buf_ = ImageLoader.decompress(array);
                byte[] array_ = new byte[buf_.length - 512];
                app.layout.NumberUtils.arraycopy(buf_, 512, array_, 0, array_.length);
                array = array_;
            }

            // Data no format is detected for that is a bare DIB gets its BMP file header before it
            // is returned, as RasterImage does.
            if (app.codec2.ImageProbe.detectType(array) == 0 && app.codec2.ImageProbe.hasDibHeader(array)) {
                array = app.codec2.ImageProbe.rewriteBmp(new app.codec2.BinaryReader2(new app.codec2.ByteBuffer2(array, true)), array.length);
            }
        } else {
            array = app.codec2.ImageProbe.getMissingImage();
        }
        // Applied to every result, including the placeholder and data already cut above.
        array = stripFrame(array);
        return array;
    }

    /**
     * A picture file that keeps its 512-byte file header in front of the picture (size word and
     * frame follow it) loses that header, as image/x-pcz parts do; other data is returned as is.
     */
    public static byte[] stripFrame(byte[] data) throws Exception {
        // Null and data with no TIFF signature at offset 512 are returned unchanged, as the same
        // array. For example, 1,512 bytes with a TIFF at offset 512 give a new 1,000-byte array.
        if (data == null || !app.codec2.ImageProbe.isTiffAt512(data)) {
            return data;
        }
        byte[] picture = new byte[data.length - 512];
        app.layout.NumberUtils.arraycopy(data, 512, picture, 0, picture.length);
        return picture;
    }

    /**
     * The nodes standing between the last paragraph of a rendered chunk (end) and the node after
     * it, from end's next sibling through start, go to the end of that paragraph in order, so they
     * follow its runs when the runs move on.
     */
    public static void mergeSiblings(Node2 start, Paragraph end) {
        // Works only when start and end share a parent. A null start or start equal to end leaves
        // the tree as it is.
        if (start == null || start == end || start.getParentNode() != end.getParentNode()) {
            return;
        }
        Node2 node = end.nextSibling;
        while (node != null) {
            // The next sibling is taken before appendChild moves the node, since the move changes
            // its links. For siblings end, A, B and C with start B, A and then B go into end and C
            // stays.
            Node2 following = node == start ? null : node.nextSibling;
            end.appendChild(node);
            node = following;
        }
    }

    @Override
    public final boolean canRemove(ShapeNode shape) throws Exception {
        while (currentReader.nextChild("textbox", 0)) {
            if (TEXTBOX_CONTENT_TAG.indexOf(currentReader.getName()) != 0) {
                currentReader.skip();
                continue;
            }
            // pushNode keeps the node being filled and restores it after the text box content.
            BodyTagHandler handler = ServiceLocator.blockElementHandler;
            runInNode(shape);
        }

        return false;
    }

    public final void readDocumentParts() throws Exception {
        // The package parts are read in this order, and styles and numbering are all registered
        // before readMainDocument runs near the end.
        SettingsReader.readSettings(this);

        FontTableParser.parseFontTable(this);

        WebSettingsParser.parseWebSettings(this);

        StyleWriter3 heading = styleHandlers;
        if (heading == null) {
            // styleHandlers must have been supplied to the constructor; throw null raises a
            // NullPointerException here.
            throw null;
        }
        // styles part
        if (!context.isReadOnly()) {
            // The styles part is found through the root relationship type that getStyleIdCache
            // holds at 6. If no part is found, stylesReader is null and nothing is pushed.
            FontDescriptor2 stylesReader = resolvePart(getStyleIdCache().get(6));
            boolean defaultsRead = false;
            if (stylesReader != null) {
                RunPropertyList styleLinks = new RunPropertyList();
                // Each child of styles is sorted by its index in STYLE_TAG_NAMES: 0 is read as
                // docDefaults, 1 as latentStyles and 2 as a style, and the rest are skipped.
                while (stylesReader.nextChild("styles", 0)) {
                    int tag = StyleWriter3.STYLE_TAG_NAMES.indexOf(stylesReader.getName());
                    if (tag == 0) {
                        // No part was opened here, so this is the same reader as stylesReader, now
                        // standing on the child element; the same holds for the other readers
                        // taken below.
                        FontDescriptor2 defaultsReader = currentReader;
                        boolean hasRunDefaults = false;
                        boolean hasParagraphDefaults = false;
                        while (defaultsReader.nextChild("docDefaults", 0)) {
                            int child = StyleWriter3.STYLE_TAG_NAMES.indexOf(defaultsReader.getName());
                            // Index 3 is read as rPrDefault and index 4 as pPrDefault. Each is
                            // marked as seen even if it holds no properties element.
                            if (child == 3) {
                                StyleCollection3 styles = getDocument().eventDispatcher;
                                FontDescriptor2 propsReader = currentReader;
                                while (propsReader.nextChild("rPrDefault", 0)) {
                                    if (StyleWriter3.STYLE_TAG_NAMES.indexOf(propsReader.getName()) != 5) {
                                        propsReader.skip();
                                        continue;
                                    }
                                    ChartDefaults2 runProps = styles.sprmBuffer;
                                    // Document-wide run defaults go straight into the style
                                    // collection's shared run properties.
                                    heading.context.read(this, runProps);
                                }
                                hasRunDefaults = true;
                            } else if (child == 4) {
                                StyleCollection3 styles = getDocument().eventDispatcher;
                                FontDescriptor2 propsReader = currentReader;
                                while (propsReader.nextChild("pPrDefault", 0)) {
                                    if (StyleWriter3.STYLE_TAG_NAMES.indexOf(propsReader.getName()) != 6) {
                                        propsReader.skip();
                                        continue;
                                    }
                                    ParaProps paraProps = styles.paragraphProps;
                                    ChartDefaults2 runProps = styles.sprmBuffer;
                                    heading.stylesPart.read(this, paraProps, runProps);
                                }
                                // Defaults are applied to the paragraph properties only after
                                // every pPr inside pPrDefault has been read.
                                TokenTables.applyDefaults(styles.paragraphProps);
                                hasParagraphDefaults = true;
                            } else {
                                defaultsReader.skip();
                            }
                        }
                        // When docDefaults lacks one of its two parts, the matching fallback runs
                        // instead of leaving that part empty.
                        if (!hasRunDefaults) {
                            StyleWriter3.applyTableBorders(this);
                        }
                        if (!hasParagraphDefaults) {
                            StyleWriter3.applyParagraphSpacing(this);
                        }
                        // Setting this stops the fallback pair at the end of the styles read from
                        // running again.
                        defaultsRead = true;
                    } else if (tag == 1) {
                        ElementRules latentStyles = getDocument().eventDispatcher.lists;
                        FontDescriptor2 latentReader = currentReader;
                        // The latentStyles attributes set document-wide defaults. They are read
                        // before the exception children, because each exception starts from them.
                        while (latentReader.nextAttribute()) {
                            switch (StyleWriter3.STYLE_TAG_NAMES.indexOf(latentReader.getName())) {
                                case 7:
                                    latentStyles.version = latentReader.readInt();
                                    continue;
                                case 8:
                                    latentStyles.strictMode = latentReader.readBoolean();
                                    continue;
                                case 9:
                                    latentStyles.ignoreUnknown = latentReader.readBoolean();
                                    continue;
                                case 10:
                                    latentStyles.allowText = latentReader.readBoolean();
                                    continue;
                                case 11:
                                    latentStyles.maxDepth = latentReader.readInt();
                                    continue;
                                case 12:
                                    latentStyles.allowMixed = latentReader.readBoolean();
                                    continue;
                                default:
                                    continue;
                            }
                        }
                        while (latentReader.nextChild("latentStyles", 0)) {
                            if (StyleWriter3.STYLE_TAG_NAMES.indexOf(latentReader.getName()) != 13) {
                                continue;
                            }
                            // Each exception copies the current defaults, and its own attributes
                            // replace only what they name. For example, with default priority 99
                            // and an exception that has only priority 9, the stored entry has
                            // priority 9 and every other flag from the defaults.
                            ElementRules defaults = getDocument().eventDispatcher.lists;
                            boolean locked = defaults.strictMode;
                            boolean quickFormat = defaults.ignoreUnknown;
                            boolean semiHidden = defaults.allowText;
                            int priority = defaults.maxDepth;
                            boolean unhideWhenUsed = defaults.allowMixed;
                            FontDescriptor2 exceptionReader = currentReader;
                            String name = "";
                            while (exceptionReader.nextAttribute()) {
                                switch (StyleWriter3.STYLE_TAG_NAMES.indexOf(exceptionReader.getName())) {
                                    case 14:
                                        locked = exceptionReader.readBoolean();
                                        continue;
                                    case 15:
                                        name = exceptionReader.getValue();
                                        continue;
                                    case 16:
                                        quickFormat = exceptionReader.readBoolean();
                                        continue;
                                    case 17:
                                        semiHidden = exceptionReader.readBoolean();
                                        continue;
                                    case 18:
                                        priority = exceptionReader.readInt();
                                        continue;
                                    case 19:
                                        unhideWhenUsed = exceptionReader.readBoolean();
                                        continue;
                                    default:
                                        continue;
                                }
                            }
                            // Names for which lookupCode returns 4094 are dropped. The others are
                            // keyed by styleId, so a later exception for the same style replaces
                            // an earlier one.
                            int identifier = Codes.lookupCode(name);
                            if (identifier != 4094) {
                                StyleTable2 exceptions = defaults.entries;
                                StyleFlags2 exception = new StyleFlags2(identifier, locked, quickFormat, semiHidden, priority, unhideWhenUsed);
                                exceptions.entries.put(exception.styleId, exception);
                            }
                        }
                    } else if (tag == 2) {
                        FontDescriptor2 styleReader = currentReader;
                        StyleCollection3 styles = getDocument().eventDispatcher;
                        // Without a type attribute the style is created as type 1. styleId stays
                        // null when no id attribute is present.
                        int type = 1;
                        boolean custom = false;
                        boolean isDefault = false;
                        String styleId = null;
                        while (styleReader.nextAttribute()) {
                            switch (StyleWriter3.STYLE_TAG_NAMES.indexOf(styleReader.getName())) {
                                case 20:
                                    custom = styleReader.readBoolean();
                                    continue;
                                case 21:
                                    // This attribute marks the style as default by its presence
                                    // alone; its value is not read.
                                    isDefault = true;
                                    continue;
                                case 22:
                                    styleId = styleReader.getValue();
                                    continue;
                                case 23: {
                                    String value = styleReader.getValue();
                                    type = STYLE_TYPES.parse(value, 1);
                                    continue;
                                }
                                default:
                                    // Unknown style attributes are logged as warnings and
                                    // otherwise ignored.
                                    logMessage(16777216, 9,
                                            app.codec2.StringFormatter.format("Unexpected attribute '{0}' is occurred while reading document, ignored.",
                                            styleReader.getName()));
                                    continue;
                            }
                        }
                        // The style object is built only after its attributes, because the type
                        // chooses its class. linkNames holds up to three names of other styles and
                        // is resolved only after the whole part has been read, since those styles
                        // may come later in the part.
                        Style style = Style.create(type);
                        ValueHolder linkNames = new ValueHolder(style);
                        String aliases = null;
                        String name = null;
                        while (styleReader.nextChild("style", 0)) {
                            int child = StyleWriter3.STYLE_TAG_NAMES.indexOf(styleReader.getName());
                            switch (child) {
                                case 5:
                                    heading.context.read(this, style.runProperties);
                                    break;
                                case 6:
                                    heading.stylesPart.read(this, style.paragraphProperties, style.runProperties);
                                    break;
                                case 14:
                                    style.locked = styleReader.readFlagElement();
                                    break;
                                case 15:
                                    name = styleReader.getAttribute("val", null);
                                    break;
                                case 16:
                                    style.quickStyle = styleReader.readFlagElement();
                                    break;
                                case 17:
                                    style.semiHidden = styleReader.readFlagElement();
                                    break;
                                case 18:
                                    style.priority = styleReader.readIntElement();
                                    break;
                                case 19:
                                    style.unhideWhenUsed = styleReader.readFlagElement();
                                    break;
                                case 24:
                                    aliases = styleReader.getAttribute("val", null);
                                    break;
                                case 25:
                                    linkNames.primary = styleReader.getAttribute("val", null);
                                    break;
                                case 26:
                                    linkNames.secondary = styleReader.getAttribute("val", null);
                                    break;
                                case 27:
                                    linkNames.tertiary = styleReader.getAttribute("val", null);
                                    break;
                                case 28:
                                    style.autoRedefine = styleReader.readFlagElement();
                                    break;
                                case 29:
                                    style.hidden = styleReader.readFlagElement();
                                    break;
                                case 30:
                                    style.personal = styleReader.readFlagElement();
                                    break;
                                case 31:
                                    style.personalCompose = styleReader.readFlagElement();
                                    break;
                                case 32:
                                    style.personalReply = styleReader.readFlagElement();
                                    break;
                                case 33: {
                                    // The value is read as hex. Integer.MIN_VALUE means it did not
                                    // parse, and then the style keeps its earlier rsid.
                                    int rsid = StyleValues.parseHexLong(styleReader.getAttribute("val", null));
                                    if (rsid != Integer.MIN_VALUE) {
                                        style.rsid = rsid;
                                    }
                                    break;
                                }
                                default: {
                                    // table style parts
                                    FontDescriptor2 tableReader = currentReader;
                                    // Table properties, row and cell properties and conditional
                                    // overrides are kept only for StyleNode styles. Any other
                                    // style skips these elements.
                                    StyleNode tableStyle = style instanceof StyleNode ? (StyleNode) style : null;
                                    if (tableStyle == null) {
                                        tableReader.skip();
                                        break;
                                    }
                                    switch (StyleWriter3.STYLE_TAG_NAMES.indexOf(tableReader.getName())) {
                                        case 34:
                                            TablePropertiesParser.readTablePrContent(tableStyle.primaryAttrs, this, true);
                                            break;
                                        case 35:
                                            RowPropertyReader.readRowProps(tableStyle.secondaryAttrs, this);
                                            break;
                                        case 36:
                                            ServiceLocator.revisionExtractor.parseCellProperties(this, tableStyle.tableAttrs);
                                            break;
                                        case 37: {
                                            FontDescriptor2 overrideReader = currentReader;
                                            // The condition comes from the attribute at index 23
                                            // and stays 0 when that attribute is missing.
                                            int conditionType = 0;
                                            while (overrideReader.nextAttribute()) {
                                                if (StyleWriter3.STYLE_TAG_NAMES.indexOf(overrideReader.getName()) == 23) {
                                                    conditionType = AlignmentEnum2.conditionOf(overrideReader.getValue());
                                                }
                                            }
                                            AttributeHolder override = new AttributeHolder(conditionType);
                                            while (overrideReader.nextChild("tblStylePr", 0)) {
                                                int part = StyleWriter3.STYLE_TAG_NAMES.indexOf(overrideReader.getName());
                                                if (part == 5) {
                                                    override.charAttrs = new ChartDefaults2();
                                                    heading.context.read(this, override.charAttrs);
                                                } else if (part == 6) {
                                                    override.blockAttrs = new ParaProps();
                                                    // The paragraph read takes the run properties that
                                                    // an earlier rPr child set. If pPr comes first,
                                                    // charAttrs is still null at this point.
                                                    heading.stylesPart.read(this, override.blockAttrs, override.charAttrs);
                                                } else {
                                                    switch (part) {
                                                        case 34:
                                                            override.paraAttrs = new ParagraphProps();
                                                            TablePropertiesParser.readTablePrContent(override.paraAttrs, this, true);
                                                            break;
                                                        case 35:
                                                            override.listAttrs = new ParagraphProps();
                                                            RowPropertyReader.readRowProps(override.listAttrs, this);
                                                            break;
                                                        case 36:
                                                            override.tableAttrs = new StyleProperties3();
                                                            ServiceLocator.revisionExtractor.parseCellProperties(this, override.tableAttrs);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }
                                            tableStyle.addCacheEntry(override);
                                            break;
                                        }
                                        default:
                                            tableReader.skip();
                                            break;
                                    }
                                    break;
                                }
                            }
                        }
                        // The name falls back to styleId when no name element was read. For
                        // example, styleId Heading1 with no name element is registered under
                        // Heading1.
                        if (!app.codec2.StringUtils2.isNotEmpty(name) && app.codec2.StringUtils2.isNotEmpty(styleId)) {
                            name = styleId;
                        }
                        if (app.codec2.StringUtils2.isNotEmpty(name)) {
                            // applyStyleRef receives the display name, but valueMap is keyed by
                            // styleId when one exists. With styleId Heading1 and name "heading 1",
                            // "Heading1" maps to the new style's styleId.
                            StyleLinker.applyStyleRef(name, styles, custom, isDefault, false, style);
                            if (app.codec2.StringUtils2.isNotEmpty(styleId)) {
                                name = styleId;
                            }
                            int styleIndex = style.styleId;
                            valueMap.put(name, styleIndex);
                        }
                        // Aliases are split on commas. Only styles that got a non-empty name are
                        // registered, and only their link names are queued.
                        String[] aliasList = aliases != null ? app.codec2.StringFormatter.splitByChar(aliases, ',') : null;
                        if (app.codec2.StringUtils2.isNotEmpty(style.name)) {
                            styles.registerStyle(style, aliasList);
                            styleLinks.add(linkNames);
                            styleLinks.size();
                        }
                    } else {
                        stylesReader.skip();
                    }
                }
                // Links are resolved only now, when every style in the part is known. The pop that
                // follows closes the styles part opened by resolvePart.
                styleLinks.applyTo(this::mapValue);
                popReader();
            }
            // With no docDefaults element at all, both fallbacks run.
            if (!defaultsRead) {
                StyleWriter3.applyParagraphSpacing(this);
                StyleWriter3.applyTableBorders(this);
            }
        }

        NumberingLevelReader numbering = numberingHandler;
        if (numbering == null) {
            // numberingHandler must have been supplied to the constructor; throw null raises a
            // NullPointerException here.
            throw null;
        }
        // numbering part
        if (!context.isReadOnly()) {
            // The numbering part is found through the root relationship type held at 7. Children
            // are sorted by their index in NumberingLevelReader.TAGS, with 1 read as abstractNum
            // and 2 as num.
            FontDescriptor2 numberingReader = resolvePart(getStyleIdCache().get(7));
            if (numberingReader != null) {
                while (numberingReader.nextChild("numbering", 0)) {
                    int tag = NumberingLevelReader.TAGS.indexOf(numberingReader.getName());
                    if (tag == 0) {
                        // Each picture bullet records its id and then gathers shapes from three
                        // kinds of children: index 4 through the VML reader, index 5 through
                        // alternate content and index 6 as a drawing.
                        int bulletId = currentReader.getIntAttribute("numPicBulletId", 0);
                        app.chart2.ByteUtil.add(pictureBulletIds, bulletId);
                        FontDescriptor2 bulletReader = currentReader;
                        String name = bulletReader.getName();
                        ArrayList bullets = new ArrayList<>();
                        while (bulletReader.nextTag(name)) {
                            int child = NumberingLevelReader.TAGS.indexOf(bulletReader.getName());
                            if (child == 4) {
                                MarkerInterface shapeReader = numbering.propsResolver;
                                // Without a props resolver, VML bullet shapes cannot be read and
                                // are skipped.
                                if (shapeReader == null) {
                                    bulletReader.skip();
                                    continue;
                                }
                                app.chart2.ByteUtil.addAll(bullets, ((VmlShapeReader) shapeReader).readShapes(this));
                            } else if (child == 5) {
                                Document2 document = getDocument();
                                // A temporary paragraph becomes the current node so the alternate
                                // content has a container to write into. Only its drawing shapes
                                // are kept, and the paragraph itself is removed afterwards.
                                Paragraph paragraph = new Paragraph(document);
                                currentNode.appendChildUnchecked(paragraph);
                                currentNode = paragraph;
                                ServiceLocator.documentModelBuilder.parseAlternateContent(this, new ChartDefaults2());
                                closeNode(8);
                                NodeList4 children = paragraph.getChildNodes();
                                ElementIterator iterator = new ElementIterator<>(children);
                                while (iterator.hasNext()) {
                                    Node2 node = iterator.next();
                                    DrawingShape shape = node instanceof DrawingShape ? (DrawingShape) node : null;
                                    if (shape != null) {
                                        node.remove();
                                        bullets.add(shape);
                                        bullets.size();
                                    }
                                }
                                paragraph.remove();
                            } else if (child == 6) {
                                Object defaults = ChartDefaults2.DEFAULTS;
                                // create reads the drawing from the current reader and
                                // registerItem records the new shape.
                                ShapeNode shape = create();
                                registerItem(shape);
                                bullets.add(shape);
                                bullets.size();
                            } else {
                                bulletReader.skip();
                            }
                        }
                        // Every gathered shape is handed to the renderer as a picture bullet, in
                        // reading order.
                        for (ShapeNode shape : (ArrayList<ShapeNode>) bullets) {
                            getDocument().renderer.addPictureBullet((DrawingShape) shape);
                        }
                    } else if (tag == 1) {
                        FontDescriptor2 definitionReader = currentReader;
                        Document2 document = getDocument();
                        int abstractId = 0;
                        boolean restartAfterBreak = false;
                        // The outer loop reads the abstractNum attributes first. Once they run
                        // out, the child elements are read, the definition is stored and the loop
                        // ends.
                        while (true) {
                            if (!definitionReader.nextAttribute()) {
                                int nsid = 0;
                                int template = 0;
                                String styleLink = null;
                                // With no multiLevelType element, type 2 is used.
                                int multiLevelType = 2;
                                SheetCell definition = null;
                                String listName = null;
                                boolean hasNsid = false;
                                int levelCount = 0;
                                while (definitionReader.nextChild("abstractNum", 0)) {
                                    switch (NumberingLevelReader.TAGS.indexOf(definitionReader.getName())) {
                                        case 9:
                                            nsid = StyleValues.parseHex(definitionReader.getAttribute("val", null));
                                            hasNsid = true;
                                            continue;
                                        case 10: {
                                            String value = definitionReader.getAttribute("val", null);
                                            multiLevelType = NumberingConstants.levelTypes.parse(value, 2);
                                            break;
                                        }
                                        case 11:
                                            template = StyleValues.parseHex(definitionReader.getAttribute("val", null));
                                            break;
                                        case 12:
                                            listName = definitionReader.getAttribute("val", null);
                                            break;
                                        case 13:
                                            styleLink = definitionReader.getAttribute("val", null);
                                            break;
                                        case 14:
                                            styleLink = definitionReader.getAttribute("val", null);
                                            break;
                                        case 15: {
                                            // The definition is built at the first lvl, from the
                                            // nsid, type, template and name read so far. Values
                                            // that come after the first lvl element do not reach
                                            // the constructor.
                                            if (definition == null) {
                                                definition = new SheetCell(document, nsid, multiLevelType, template);
                                                definition.name = listName;
                                            }
                                            int level = definitionReader.getIntAttribute("ilvl", 0);
                                            // A definition of type 0 keeps level 0 only, and lvl
                                            // elements above it are ignored.
                                            if (multiLevelType == 0 && level > 0) {
                                                break;
                                            }
                                            // An ilvl of -1 after other levels resets level 0:
                                            // number style 255, an empty format and cleared run
                                            // properties, and the element itself is skipped. An
                                            // ilvl of -1 as the first level is read as level 0.
                                            if (level == -1 && levelCount > 0) {
                                                definition.cells.get(0).setNumberStyle(255);
                                                definition.cells.get(0).setNumberFormat("");
                                                definition.cells.get(0).getRunProps().clearAll3();
                                                currentReader.skip();
                                            } else {
                                                if (level == -1) {
                                                    level = 0;
                                                }
                                                numbering.readLevelDef(definition.cells.get(level), this);
                                            }
                                            levelCount++;
                                            break;
                                        }
                                        default:
                                            definitionReader.skip();
                                            break;
                                    }
                                }
                                // If a definition with the same nsid is already registered, this
                                // abstractNum id maps to it and the new definition is dropped.
                                SheetCell existing = document.renderer.findFrame(nsid);
                                if (existing != null) {
                                    listDefinitions.put(abstractId, existing);
                                    break;
                                }
                                if (definition == null) {
                                    definition = new SheetCell(document, nsid, multiLevelType, template);
                                    definition.name = listName;
                                }
                                if (!hasNsid) {
                                    // Without an nsid element, the definition's position comes
                                    // from nextFrameId.
                                    definition.position = document.renderer.nextFrameId();
                                }
                                if (styleLink != null) {
                                    definition.setStyleIndex(resolveStyle(styleLink, 12));
                                }
                                definition.hidden = restartAfterBreak;
                                // New definitions are added to the renderer's frames and are also
                                // keyed by abstractNum id for the num elements.
                                app.chart2.ByteUtil.add(document.renderer.frames, definition);
                                listDefinitions.put(abstractId, definition);
                                break;
                            }
                            int attribute = NumberingLevelReader.TAGS.indexOf(definitionReader.getName());
                            if (attribute != 7) {
                                if (attribute != 8) {
                                    continue;
                                }
                                // Both attribute indices handled here are read only before the
                                // children. Index 8 also calls markKeepWithNext on the parse
                                // state.
                                parseState.markKeepWithNext();
                                restartAfterBreak = definitionReader.readBoolean();
                                continue;
                            }
                            // The id is parsed as a long and its low 32 bits are kept, so
                            // "4294967295" becomes -1.
                            abstractId = (int) (app.codec2.NumberFormats.parseLong(definitionReader.getValue()) & 0xffffffffL);
                            // When a definition with id 0 already exists, reading of this
                            // abstractNum stops here and the first definition stays in place.
                            if (abstractId == 0 && listDefinitions.containsKey(Integer.valueOf(abstractId))) {
                                break;
                            }
                        }
                    } else if (tag == 2) {
                        FontDescriptor2 listReader = currentReader;
                        Document2 document = getDocument();
                        // A num without a numId attribute gets id 0.
                        int numId = listReader.getIntAttribute("numId", 0);
                        FormatSnapshot list = new FormatSnapshot(document, numId);
                        while (listReader.nextChild("num", 0)) {
                            int child = NumberingLevelReader.TAGS.indexOf(listReader.getName());
                            if (child == 7) {
                                // An abstractNumId that names no known definition leaves
                                // list.flags unchanged.
                                SheetCell definition = app.codec2.FieldOps2.getOrNull(listDefinitions, listReader.readIntElement());
                                if (definition != null) {
                                    list.flags = definition.position;
                                }
                            } else if (child == 37) {
                                int level = listReader.getIntAttribute("ilvl", 0);
                                // Each lvlOverride starts with both flags false. A lvl child at
                                // index 15 sets italic and reads the level into override.font, and
                                // the child at index 38 sets bold and stores its value in size.
                                ContextState override = new ContextState(document, level);
                                override.bold = false;
                                override.italic = false;
                                while (listReader.nextChild("lvlOverride", 0)) {
                                    int part = NumberingLevelReader.TAGS.indexOf(listReader.getName());
                                    if (part == 15) {
                                        override.italic = true;
                                        numbering.readLevelDef(override.font, this);
                                    } else if (part == 38) {
                                        override.bold = true;
                                        override.size = listReader.readIntElement();
                                    } else {
                                        listReader.skip();
                                    }
                                }
                                app.chart2.ByteUtil.add(list.entries.items, override);
                            } else {
                                listReader.skip();
                            }
                        }
                        // once one level restarts, all levels restart
                        boolean hasStart = false;
                        Iterator<ContextState> iterator = list.entries.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().bold) {
                                hasStart = true;
                                break;
                            }
                        }
                        // Trace: if level 2 has bold set with size 5 and level 0 has no bold,
                        // level 0 gets bold set with size 0.
                        if (hasStart) {
                            for (ContextState override : list.entries) {
                                if (!override.bold) {
                                    override.size = 0;
                                    override.bold = true;
                                }
                            }
                        }
                        // Each num is registered after all its overrides have been gathered and
                        // adjusted.
                        document.renderer.registerEntry(list);
                    } else if (tag == 3) {
                        // Index 3 takes its val attribute, or 0 if there is none.
                        getDocument().renderer.macCleanupId = numberingReader.getIntAttribute("val", 0);
                    } else {
                        numberingReader.skip();
                    }
                }
                // Closes the numbering part, which resolvePart opened only when it was found.
                popReader();
            }
        }

        DocumentState.read(this);

        // The comments extension part is read before the comments part.
        CommentsExReader.readCommentsEx(this);
        CommentsReader.readComments(this);

        // The notes index must exist before the main document is read, because note references ask
        // newPageMetrics for it.
        footnoteIndex = new NoteReader(this);
        readMainDocument();

        // Every style's ids are normalized once the main document has been read.
        for (Style style : getDocument().eventDispatcher) {
            style.normalizeIds();
        }

        // link comments to their nodes
        app.codec2.DisposableList links = this.commentLinks;
        if (links == null) {
            throw null;
        }
        // The version check raises IllegalStateException if the link list changes during the walk.
        // Slots with a negative hash code are empty and are skipped.
        int version = links.version;
        int index = -1;
        while (true) {
            if (version != links.version) {
                throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
            }
            boolean found;
            while (true) {
                index++;
                if (index >= links.count) {
                    index = -1;
                    found = false;
                    break;
                }
                if (links.hashCodes[index] >= 0) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                break;
            }
            if (index == -1) {
                throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
            }
            int key = links.keys[index];
            if (index == -1) {
                throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
            }
            CommentEntry entry = (CommentEntry) links.values.get(index);
            // The key is a paragraph id. The found paragraph's ancestor of type 19 is cast to a
            // Comment and takes the done flag. If the parentParaId paragraph exists too, the
            // comment's level comes from that comment's version.
            Node2 body = (Paragraph) this.paragraphs.get(key);
            if (body != null) {
                Comment comment = (Comment) body.getAncestor(19);
                comment.done = entry.done;
                Node2 linked = (Paragraph) this.paragraphs.get(entry.parentParaId);
                if (linked != null) {
                    comment.setLevel(((Comment) linked.getAncestor(19)).version);
                }
            }
        }

        // Both shape lists filled by create are reindexed before their targets are linked.
        AbstractDocumentBuilder.reindex(alternateElements);
        AbstractDocumentBuilder.reindex(elements);

        linkTargets();

        TextboxLinkFixer.updateLinks(this.elementsById, this.elementGroups);

        // Groups whose first shape names a text box id with no element by id get their link ids
        // assigned. The size check keeps the shapes lookup within range.
        for (app.codec2.GlyphList<ShapeNode> record : this.elementGroups.values()) {
            int textboxId = ((DrawingShape) record.valueAt(0)).textBoxId;
            if ((ShapeNode) this.elementsById.get(textboxId) == null && shapes.size() > textboxId) {
                TextboxLinkFixer.assignLinkIds(shapes.get(textboxId), record, getDocument());
            }
        }

        resolveHyperlinks();

        // replace altChunk placeholders with their content
        if (pendingAltChunks.size() > 0) {
            // Base-style links are fixed once, before any chunk content is rendered.
            getDocument().eventDispatcher.fixBaseStyleLinks();

            for (int i = 0; i < pendingAltChunks.size(); i++) {
                PendingInsert item = pendingAltChunks.get(i);
                Document document = item.sourceDocument;
                ParentNode target = item.chunkNode;
                Node2 next = item.nextNode;
                int importMode = item.importMode;
                boolean innerAltChunk = item.nested;

                Node2 topLevelBody = target.getParentNode();
                // Header and footer copying happens only when the placeholder is the last child of
                // a body.
                boolean rootBody = (topLevelBody != null && topLevelBody.getNodeType() == 3) ? app.layout.NumberUtils.referenceEquals(((HeaderNode) topLevelBody).lastChild, target) : false;
                if (rootBody) {
                    Document2 source = target.getDocument();
                    DocumentCopier copier = new DocumentCopier(document, source, importMode);

                    Section sourceSection = (Section) target.getAncestor(2);
                    FormNodeList targetHeaders = document.getFirstSection().getHelper();
                    // The chunk's first-section headers and footers replace those of the
                    // placeholder's section. The true flag clears the target's content first.
                    if (targetHeaders.getCount() > 0) {
                        copyContent(document.getFirstSection().getHelper(), sourceSection, copier, true);
                    }

                    // When the chunk has several sections and the placeholder's section has a
                    // section before it, the headers and footers of that earlier section are
                    // appended to every chunk section whose break type is not 0 and that is not
                    // marked deleted. The copier used here has its two documents swapped.
                    if (document.getMailMerge().getCount() > 1 && sourceSection.previousSibling != null) {
                        Document2 source_ = target.getDocument();
                        DocumentCopier copier_ = new DocumentCopier(source_, document, importMode);
                        Section sourceSection_ = (Section) sourceSection.previousSibling;
                        PageCollection targetSections = document.getMailMerge();
                        if (targetSections == null) {
                            throw null;
                        }
                        ElementIterator iterator = new ElementIterator<>(targetSections);
                        while (iterator.hasNext()) {
                            Section targetSection = (Section) iterator.next();
                            if (targetSection.getPageSetup().getBreakType() != 0 && !targetSection.isMarkedDeleted()) {
                                copyContent(sourceSection_.getHelper(), targetSection, copier_, false);
                            }
                        }
                    }
                }


                if (innerAltChunk) {
                    // The nodes after the placeholder are taken before renderChunk runs, so they
                    // name what followed it before any content was added.
                    Paragraph replaceWith = target.nextElement() instanceof Paragraph ? (Paragraph) target.nextElement() : null;
                    StructuredDocTag replaceTag = target.nextElement() instanceof StructuredDocTag ? (StructuredDocTag) target.nextElement() : null;

                    // Nested chunks render with import mode 0 and are then joined to the following
                    // paragraph or content tag.
                    renderChunk(document, target, 0);

                    if (replaceWith != null) {
                        // The last rendered paragraph, just before the following one, gives its
                        // properties and runs. Its children move into the following paragraph one
                        // by one from its end, and the emptied paragraph is then removed.
                        Node2 previous = replaceWith.previousElement();
                        Paragraph lastBody_ = previous instanceof Paragraph ? (Paragraph) previous : null;
                        if (lastBody_ != null) {
                            replaceWith.paraProps.copyProperty(lastBody_.paraProps, ParaProps.PRIMARY_PROPERTY);
                            if (replaceWith.paraProps.hasProperty(ParaProps.PRIMARY_PROPERTY)) {
                                replaceWith.paraProps.copyProperty(lastBody_.paraProps, ParaProps.SECONDARY_PROPERTY);
                            }
                        }

                        replaceWith.textProps.clearProperties();

                        if (lastBody_ != null) {
                            replaceWith.paraProps = (ParaProps) lastBody_.paraProps.deepClone();
                            // Nodes left between the two paragraphs go into the rendered paragraph
                            // first, so they move with its runs.
                            mergeSiblings(replaceWith.previousSibling, lastBody_);
                            while (lastBody_.hasChildren()) {
                                replaceWith.insertChild(lastBody_.lastChild, null, true);
                            }

                            lastBody_.remove();
                        }
                    }

                    if (replaceTag != null) {
                        // For a following content tag, the last rendered paragraph before the
                        // tag's parent gives its runs. Its mark format becomes the mark
                        // format of the enclosing paragraph.
                        Node2 previous = replaceTag.getParentNode().previousElement();
                        Paragraph lastBody_ = previous instanceof Paragraph ? (Paragraph) previous : null;
                        if (lastBody_ != null) {
                            mergeSiblings(replaceTag.getParentNode().previousSibling, lastBody_);
                            while (lastBody_.hasChildren()) {
                                replaceTag.insertChild(lastBody_.lastChild, null, true);
                            }

                            ParentNode parent = replaceTag.getParentNode();
                            Paragraph upper = parent instanceof Paragraph ? (Paragraph) parent : null;
                            if (upper != null) {
                                upper.textProps.copyAllFrom(lastBody_.getBreakRunProperties(0));
                            }

                            lastBody_.remove();
                        }
                    }
                } else {
                    // Top-level chunks render with the import mode stored for them.
                    renderChunk(document, target, importMode);
                }

                // For a multi-section chunk at the end of a body, the chunk's last-section headers
                // and footers also replace those of the placeholder's section.
                if (rootBody && document.getMailMerge().getCount() > 1) {
                    Section sourceSection = (Section) target.getAncestor(2);
                    Document2 source = target.getDocument();
                    DocumentCopier copier = new DocumentCopier(document, source, importMode);

                    FormNodeList sourceHeaders_ = document.getLastSection().getHelper();
                    copyContent(sourceHeaders_, sourceSection, copier, true);
                }

                // The placeholder goes only after its content has been placed, because the steps
                // above locate that content through it.
                target.remove();

                logMessage(1, 9, "The altChunk is replaced with its content.");
            }

            // The queue is cleared so the same chunks are not rendered again.
            pendingAltChunks.clear();
        }

        getDocument().renderer.normalizeFrames();

        // Each list whose definition points to a style of type 4 is tied to that style's list.
        // Style 12 is left out.
        for (FormatSnapshot list : getDocument().renderer) {
            Style listStyle = getDocument().eventDispatcher.getById(list.getDefinition().styleIndex, false);
            if (listStyle == null || listStyle.styleType != 4 || listStyle.styleId == 12) {
                continue;
            }

            FormatSnapshot listZero = getDocument().renderer.findEntry(listStyle.paragraphProperties.getListId());

            // follow the style chain until it ends or points back to the same list
            FormatSnapshot baseListInstance = listZero;
            // The chain follows each list's style to that style's list. It stops with a result
            // when a list has no style or points back to its own index. A missing list along the
            // way gives null.
            while (true) {
                if (baseListInstance != null) {
                    if (baseListInstance.getStyle() == null) {
                        break;
                    }
                    FormatSnapshot parentList = getDocument().renderer.findEntry(baseListInstance.getStyle().paragraphProperties.getListId());
                    if (parentList != null) {
                        if (parentList.index == baseListInstance.index) {
                            break;
                        }
                        baseListInstance = parentList;
                        continue;
                    }
                }
                baseListInstance = null;
                break;
            }

            // For example, a style whose list id names no list gives null, and the style's list
            // level is then set from this list's index.
            if (baseListInstance == null) {
                listStyle.paragraphProperties.setListLevel(list.index);
            }

            // When the style's list has a definition with style index 12, this list's definition
            // takes index 12 as well.
            if (listZero != null && listZero.getDefinition().styleIndex == 12) {
                list.getDefinition().setStyleIndex(12);
            }
        }

        applyPageNumbers();

        // Table layout is finished after references are resolved: tables read without a usable
        // grid (collectGridColumns gave them the first row's widths) get the grid of all their
        // rows. The list table is completed last, after finishBuild.
        for (TableElement table : tableElements) {
            table.applyBorders();
        }

        ensureListStyles();

        // The renderer is completed last, after every list and table step above.
        getDocument().renderer.complete();
    }

    @Override
    public final boolean isFlatXml() {
        // This builder is never asked whether it reads flat XML or a binary format; both questions
        // throw IllegalStateException.
        throw new IllegalStateException("Not expected to call this.");
    }

    @Override
    public final boolean isBinaryFormat() {
        throw new IllegalStateException("Not expected to call this.");
    }

    /**
     * Empty for DOCX, so flushResources and complete have nothing to do.
     */
    @Override
    public final void flush() {}

    /** The document host's form of flush. */
    @Override
    public final void flushResources() {
        flush();
    }

    /** The import target's completion: for DOCX, the same as flush. */
    @Override
    public final void complete() {
        flush();
    }

    /**
     * Reads the main document part with currentReader. It runs after styles, numbering, comments
     * and the notes index exist, and before the linking passes.
     */
    public abstract void readMainDocument() throws Exception;

    /**
     * The stream is rewound to 0, and its first four bytes are peeked without moving it. With a
     * compound file signature, the whole part is opened as OLE storage; otherwise, its stream is
     * returned with its content type. A part shorter than four bytes passes the count actually read.
     */
    @Override
    public final IndexedName openStream(String fileName) throws Exception {
        // Resolves the name through the current part's relationships; a name with no part returns
        // null.
        app.codec2.PackagePart part = pushPart(fileName);

        if (part == null) {
            return null;
        }

        // The stream is rewound first so that both the peek and the later full read start at
        // offset 0. After the peek, the stream goes back to the saved position, which is that same
        // 0.
        part.source.seek(0L);
        app.codec2.ByteStream2 buffer = part.source;
        long pos = buffer.getPosition();
        byte[] array = new byte[4];
        int count = buffer.read(array, 0, 4);
        buffer.seek(pos);
        if (app.codec2.CompoundFileReader.hasSignature(array, count)) {
            byte[] arrayBuf = app.codec2.StreamUtil.readAll(part.source);
            return new OleMimeTypeResolver(0, new app.codec2.CompoundFile(new app.codec2.ByteBuffer2(arrayBuf, true)).getRoot());
        } else {
            return new FixedNameMapper(part.source, part.contentType);
        }
    }

    @Override
    public final boolean isOpenXml() {
        return true;
    }

    /** A DOCX package carries fields, shapes, comments and notes, each read by this builder. */
    @Override
    public final boolean supportsFields() {
        return true;
    }

    @Override
    public final boolean supportsShapes() {
        return true;
    }

    @Override
    public final boolean supportsComments() {
        return true;
    }

    @Override
    public final boolean supportsNotes() {
        return true;
    }

    @Override
    public final ShapeNode create() throws Exception {
        AnchorReader builder = new AnchorReader();
        builder.context = this;
        builder.reader = currentReader;
        builder.writer = new DefaultProperties2();
        builder.frameProps = null;
        while (builder.reader.nextChild("drawing", 0)) {
            int tag = AnchorReader.tagIndex.indexOf(builder.reader.getName());
            if (tag == 0) {
                builder.readDrawing(3);
            } else if (tag == 1) {
                builder.readDrawing(0);
            } else {
                builder.reader.skip();
            }
        }
        ShapeNode item = builder.frameProps;
        if (item != null) {
            // The collected properties are copied onto the shape. Shapes that carry property 4154
            // are also listed in alternateElements or elements, depending on useAlternateList, and
            // readDocumentParts later reindexes both lists.
            builder.writer.copyAllAttributes(item.attributes, false);
            if (builder.writer.hasProperty(4154)) {
                AbstractDocumentBuilder owner = builder.context;
                ShapeNode shape = builder.frameProps;
                if (owner.useAlternateList) {
                    app.chart2.ByteUtil.add(owner.alternateElements, shape);
                } else {
                    app.chart2.ByteUtil.add(owner.elements, shape);
                }
            }
        }

        return builder.frameProps;
    }

    @Override
    public String resolveName(String value) {
        // Resolution goes through the current part, so the same value can resolve to different
        // parts depending on which reader is current.
        String part = currentReader.packagePart.resolveTarget(value);
        return part;
    }

    @Override
    public final boolean hasResource(String value) {
        // True when the current part's relationships hold this id.
        boolean has = currentReader.packagePart.relationshipSet.find(value) != null;
        return has;
    }

    @Override
    public final Comment getStyleAt(int index) {
        return objectRegistry.get(index);
    }

    /** The comment read from the comments part under this id, or null. */
    @Override
    public final Comment getComment(int index) {
        return getStyleAt(index);
    }

    /** The node this import placed last. */
    public final InsertionState insertionState = new InsertionState();

    @Override
    public final InsertionState getInsertionState() {
        return insertionState;
    }

    /** Ends the reading of a part opened with openPart: popReader, as the settings readers name it. */
    public final void closePart() {
        // closePart and finishPart both pop the reader pushed by openPart.
        popReader();
    }

    public final void finishPart() {
        popReader();
    }

    public final FontDescriptor2 popReader() {
        // An empty stack leaves currentReader null, which happens after the root reader itself is
        // popped.
        currentReader = readerStack.size() > 0 ? readerStack.pop() : null;
        return currentReader;
    }

    public final RelationshipTypes getStyleIdCache() {
        // Created on first use from the parse state's isLevelTwo at that moment; later calls reuse
        // it, and later changes to the parse state are not seen.
        if (relationshipTypes == null) {
            relationshipTypes = new RelationshipTypes(parseState.isLevelTwo());
        }
        return relationshipTypes;
    }

    @Override
    public final BookmarkNote newPageMetrics(int noteType, int index) {
        NoteReader notes = footnoteIndex;
        BookmarkNote result = null;
        if (notes == null) {
             throw null;
        }
        ArrayList list;
        if (noteType != 0) {
            if (noteType != 1) {
                throw new IllegalStateException("Unknown footnote type.");
            }
            list = app.codec2.FieldOps2.getOrNull(notes.endnotes, index);
        } else {
            list = app.codec2.FieldOps2.getOrNull(notes.footnotes, index);
        }
        if (list != null) {
            // the first reference that is not attached to a parent
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    throw new IllegalStateException(app.codec2.StringFormatter.format("There are several references to the footnote with ID {0}.", Integer.valueOf(index)));
                }
                result = (BookmarkNote) iterator.next();
            } while (result.getParentNode() != null);
        }
        return result;
    }

    /**
     * For each header or footer in source, a matching type in the target section is either cleared
     * and refilled (isHeader) or gets an empty paragraph followed by the copied children. A type
     * the target lacks is added as a full copy.
     */
    public static void copyContent(FormNodeList source, Section target, DocumentCopier copier, boolean isHeader) {
        if (source == null) {
            throw null;
        }
        ElementIterator iterator = new ElementIterator<>(source);
        while (iterator.hasNext()) {
            AlignedCell sourceHeader = (AlignedCell) iterator.next();
            ParentNode headerBlock = (AlignedCell) copier.copyTree(sourceHeader, true, null);
            AlignedCell targetHeader = target.getHelper().getByType(sourceHeader.getHeaderFooterType());
            if (targetHeader != null) {
                if (isHeader) {
                    targetHeader.clearChildren();

                    copier.context.source = sourceHeader;
                    // A transform is needed only when the copier's context count is 1 and canCopy
                    // rejects this header or footer.
                    copier.transformNeeded = copier.context.count == 1 && !copier.canCopy(sourceHeader);
                    copier.copyChildren(sourceHeader, targetHeader, null);

                    // Ids are remapped and pending items finished after each header or footer is
                    // copied, before the next one starts.
                    copier.remapIds();
                    copier.finishPending();
                } else {
                    targetHeader.insertChild(new Paragraph(targetHeader.getDocument()), targetHeader.lastChild, false);
                    while (headerBlock.hasChildren()) {
                        targetHeader.appendChild(headerBlock.firstChild);
                    }
                }
            } else {
                target.getHelper().add(headerBlock);
            }
        }
    }

    /**
     * Walks the chunk document from the first child of its first section's header through the last
     * child of its last section's header into the placeholder. The index argument is passed on as
     * the import mode.
     */
    public static void renderChunk(Document document, ParentNode containerIndex, int index) throws Exception {
        ParentNode containerOfKind = document.getLastSection().getHeader();
        if (containerOfKind == null) {
             throw null;
        }
        // The last section's header must exist; throw null raises a NullPointerException before
        // verify runs.
        Checks.verify(containerOfKind);
        ElementRange range = new ElementRange(document.getFirstSection().getHeader().firstChild, true, containerOfKind.lastChild, true);
        FlowDelegate sourceRange = new FlowDelegate(document, containerIndex.getDocument(), index, null);
        NodeWalker.runWalk(range, containerIndex, sourceRange, null, 0);
    }

    public app.codec2.OpcPackageRelationships getPackageResolver() {
        return packageResolver;
    }

    public app.codec2.OpcPackageRelationships packageResolver() {
        return getPackageResolver();
    }
}
