/*
 * Reads a WordML wordDocument into a Document through the AbstractDocumentBuilder base. refresh
 * walks the root's children and dispatches each one by its position in SMART_TAG_TYPES to readers
 * for properties, fonts, frameset, lists, styles, divs, binary data, shape defaults, background,
 * settings and body. After the loop it reindexes elements, links targets and hyperlinks, and
 * finalizes styles, lists and frames. Base64 binData parts are decoded into binaryParts, and OLE
 * storage and the edit-data records are rebuilt from them. Fields carry state between branches:
 * listDef results feed sectionsById for later list elements, and SmartTagType keys in seenKeys
 * decide what isSmartTagElement reports.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.CompoundFileReader;
import app.codec2.FieldOps2;
import app.codec2.NameTable;
import app.codec2.PathUtils;
import app.codec2.StorageDirectory;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WordDocumentReader2 extends AbstractDocumentBuilder implements SdtSession, DocumentHost {

    /**
     * Positions serve as switch case labels across this class. 0 to 13 are top-level element names
     * read by refresh, 14 and 15 are SmartTagType attribute names, 16 is binData, 17 to 19 are the
     * extensions flushResources checks, and 20 is txbxContent. Inserting a name shifts every later
     * case.
     */
    public static final NameTable SMART_TAG_TYPES = new NameTable("SmartTagType",
                    "DocumentProperties",
                    "CustomDocumentProperties",
                    "fonts",
                    "frameset",
                    "lists",
                    "styles",
                    "divs",
                    "docOleData",
                    "docSuppData",
                    "shapeDefaults",
                    "bgPict",
                    "docPr",
                    "body",
                    "namespaceuri",
                    "name",
                    "binData",
                    ".emz",
                    ".wmz",
                    ".pcz",
                    "txbxContent"
            );

    /**
     * Set once from the constructor and only returned by isPreserveSpaces; it is separate from the
     * preserveSpace field refresh sets from the root's space attribute.
     */
    public boolean preserveSpaces;

    /**
     * Supplies the paragraph and run property readers for the styles branch; a styles element met
     * while this is null ends refresh with a NullPointerException.
     */
    public StyleSchema styleHandler;

    /** The default paragraph style whose name is no built-in one (the last such style read). */
    public Style mainDocument;

    /**
     * Parses list levels for the lists branch, and its context gives the shape reader for picture
     * bullets; like styleHandler it must be non-null once lists appear.
     */
    public ListLevelParser listHandler;

    /**
     * Keyed by the binData name attribute. flushResources fills it; readBytes and the docOleData
     * and docSuppData branches read it.
     */
    public HashMap<String, byte[]> binaryParts = new HashMap<>();
    /**
     * Nested compound files rebuilt from oledata.mso, keyed by top-level entry name; openStream
     * looks targets up here.
     */
    public HashMap<String, StorageDirectory> embeddedObjects = new HashMap<>();

    /**
     * For each newly added listDef, the value of its child at ListLevelParser.KEYWORDS index 9 or
     * 10, stored only when such a child was present.
     */
    public HashMap<SheetCell, String> listNames = new HashMap<>();

    /** The listDef definitions read so far by their w:listDefId, for the list elements that name them. */
    public HashMap<Integer, SheetCell> sectionsById = new HashMap<>();

    public HashMap<Font, String> objectNames = new HashMap<>();

    /**
     * Each key is a SmartTagType namespace URI joined to its name, stored as both key and value,
     * so only membership matters to isSmartTagElement.
     */
    public HashMap<String, String> seenKeys = new HashMap<>();

    /**
     * Created once in the constructor and handed out by getReader and getPalette, so every helper
     * advances this same position in the XML.
     */
    public AttributeReader reader;

    /**
     * Only the reader uses the stream; the handlers are stored as given, and each is needed only
     * when its element appears.
     */
    public WordDocumentReader2(
            ByteStream2 stream,
            Document doc,
            FormatState2 format,
            boolean preserveSpaces,
            StyleSchema styleHandler,
            ListLevelParser listHandler,
            StoryTagHandler hyperlinks) throws Exception {
        super(doc, format, 13, null, DocumentFactories.numberingWriter, hyperlinks);
        this.preserveSpaces = preserveSpaces;
        this.styleHandler = styleHandler;
        this.listHandler = listHandler;
        this.reader = new WordmlNamespaces(stream, format.font);
    }

    /**
     * True only for a non-empty element that is not a declared smart tag, so smart-tag wrappers
     * and empty elements are not treated as content.
     */
    public final boolean isContentElement() {
        return !isSmartTagElement() && !reader.isEmptyElement();
    }

    /**
     * The key must be built the same way refresh builds it with concatSimple from namespaceuri and
     * name, or declared smart tags are not found.
     */
    public final boolean isSmartTagElement() {
        return seenKeys.containsKey(reader.getNamespaceUri() + reader.getLocalName());
    }

    public final boolean isPreserveSpaces() {
        return preserveSpaces;
    }

    /**
     * Reads the children of the current element and stores every binData child through
     * flushResources, skipping all others. docOleData and docSuppData keep their payloads in such
     * children.
     */
    public final void readBinDataElements() throws Exception{
        reader.moveToContent();
        // Holds the parent's local name, the element whose children the loop below walks.
        String currentNamespace = reader.getLocalName();
        // Reads the binData children of the current element
        while (this.reader.readToNextChild(currentNamespace)) {
            int key = SMART_TAG_TYPES.indexOf(reader.getLocalName());
            switch (key) {
                // Index 16 is binData: flushResources stores the element's decoded text under its
                // name; any other child is skipped whole.
                case 16: // binData
                    flushResources();
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    @Override
    public final AttributeReader getReader() {
        return reader;
    }

    /**
     * Gives the same reader as getReader, so both views share one position.
     */
    @Override
    public final AttributeReader getPalette() {
        return reader;
    }

    @Override
    public final boolean canRemove(ShapeNode shape) throws Exception {
        // Walks a textbox's children and reads each txbxContent into the given shape through
        // runInNode, skipping other children. The result is false in every case.
        while (reader.nextChild("textbox", 0)) {
            int key = SMART_TAG_TYPES.indexOf(reader.getLocalName());
            switch (key) {
                case 20: // txbxContent
                    ElementHandler6 state = DocumentFactories.numberingWriter;
                    runInNode(shape);
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    /** WordML carries fields and shapes (VML pictures and text boxes), both read through this builder. */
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

    /** Annotations are read where they stand in the body, as in the main document part of a package. */
    @Override
    public final boolean isAtRoot() {
        return false;
    }

    /**
     * The target must equal a binData name attribute exactly, since flushResources stores parts
     * under that name unchanged.
     */
    @Override
    public final byte[] readBytes(String target) {
        return FieldOps2.lookupValue(binaryParts, target);
    }

    @Override
    public final void refresh() throws Exception {
        // Read the space="preserve" attribute
        preserveSpace = "preserve".equals(reader.getAttribute("space", ""));
        // Each top-level child is chosen by its SMART_TAG_TYPES index; a name at index 14 or
        // above, or absent from the table, falls to default and is skipped.
        while (reader.nextChild("wordDocument", 0)) {
            int i = SMART_TAG_TYPES.indexOf(reader.getLocalName());
            switch (i) {
                case 0: { //SmartTagType
                    String refPkgName = "";
                    String mimeEncoding = "";
                    // Only the namespaceuri and name attributes are kept; any other attribute is
                    // passed over.
                    while (reader.nextAttribute()) {
                        switch (SMART_TAG_TYPES.indexOf(reader.getLocalName())) {
                            case 14: // namespaceuri
                                refPkgName = reader.getValue();
                                break;
                            case 15: // name
                                mimeEncoding = reader.getValue();
                                break;
                            default:
                                continue;
                        }
                    }
                    // Key and value are the same string, the form isSmartTagElement rebuilds from
                    // the namespace URI and local name of an element.
                    final String k = Calculations.concatSimple(refPkgName, mimeEncoding);
                    seenKeys.put(k, k);
                    break;
                }
                case 1: { //DocumentProperties
                    DocPropertiesReader.readDocumentProperties(this);
                    break;
                }
                case 2: { //CustomDocumentProperties
                    DocPropertiesReader.readCustomProperties(this);
                    break;
                }
                case 3: { //fonts
                    FontTableReader.read(this);
                    break;
                }
                case 4: { //frameset
                    // The frameset is attached to the document before parsing, so FramesetParser
                    // fills the object the document already holds; the cast requires the canvas to
                    // be a Document.
                    Annotation2 my = new Annotation2();
                    my.priority = 2;
                    ((Document) this.canvas).frameset = my;
                    FramesetParser.parse(this, my,false);
                    break;
                }
                case 5: { //lists
                    ListLevelParser list = listHandler;
                    if (list == null) throw null;
                    AttributeReader reader1 = reader;
                    // While the context is skipping, the lists subtree is passed over unread, so
                    // no definitions, instances or sectionsById entries are created.
                    if (context.isSkipping()) reader1.skipContent();
                    else {
                        while (reader1.nextChild("lists", 0)) {
                            switch (ListLevelParser.KEYWORDS.indexOf(reader1.getLocalName())) {
                                case 0: { //listPicBullet
                                    AttributeReader r = reader;
                                    // Picture bullets must come with ids 0, 1, 2 and so on in
                                    // order, because each id is compared with the number of
                                    // picture bullets already added; any other id aborts the
                                    // import.
                                    if (r.getIntAttribute("listPicBulletId", 0) != this.canvas.renderer.getPictureBulletCount())
                                        throw new IllegalStateException("Picture bullet ids out of sequence are not yet supported.");
                                    while (r.nextChild("listPicBullet", 0)) {
                                        switch (ListLevelParser.KEYWORDS.indexOf(r.getLocalName())) {
                                            case 3: {
                                                MarkerInterface shapeReader = list.context;
                                                if (shapeReader == null) r.skipElement();
                                                else {
                                                    // Every shape the VML reader yields becomes one
                                                    // picture bullet, in the order returned.
                                                    for (ShapeNode c : ((VmlShapeReader) shapeReader).readShapes(this)) {
                                                        this.canvas.renderer.addPictureBullet((DrawingShape) c);
                                                    }
                                                }
                                                break;
                                            }
                                            default:
                                                r.skipElement();
                                                break;
                                        }
                                    }
                                    break;
                                }
                                case 1: { //listDef
                                    AttributeReader r = reader;
                                    // Key for sectionsById, read from the attribute at KEYWORDS
                                    // index 4; it stays 0 when that attribute is absent.
                                    int fallow = 0;
                                    while (r.nextAttribute()) {
                                        switch (ListLevelParser.KEYWORDS.indexOf(r.getLocalName())) {
                                            case 4:
                                                fallow = r.getIntValue();
                                                break;
                                        }
                                    }
                                    int id = 0;
                                    String label = null, ident = null;
                                    // Defaults when the children omit them: template preset 2,
                                    // link 0, no label and no ident.
                                    int template = 2,
                                            link = 0;
                                    boolean parsed = false;
                                    SheetCell definition = null;
                                    int level = 0;
                                    while (r.nextChild("listDef", 0)) {
                                        switch (ListLevelParser.KEYWORDS.indexOf(r.getLocalName())) {
                                            case 5:
                                                // parsed records that an id child was seen, so that
                                                // a definition without one gets a fresh id from the
                                                // renderer below.
                                                id = StyleValues.parseHexTail(r.getAttribute("val", null));
                                                parsed = true;
                                                break;
                                            case 6:
                                                // A val that LIST_PRESETS cannot parse falls back to
                                                // 2.
                                                template = ListStyles.LIST_PRESETS
                                                        .parseOrDefault(r.getAttribute("val", null), 2);
                                                break;
                                            case 7:
                                                link = StyleValues.parseHexTail(r.getAttribute("val", null));
                                                break;
                                            case 8:
                                                label = r.getAttribute("val", null);
                                                break;
                                            case 10:
                                            case 9:
                                                // Indexes 9 and 10 both write ident, so when both
                                                // appear the later one wins.
                                                ident = r.getAttribute("val", null);
                                                break;
                                            case 11: {
                                                // The definition is created at the first level child
                                                // from the id, template, link and label read so far;
                                                // children of those kinds that come after the first
                                                // level do not change it.
                                                if (definition == null) {
                                                    definition = new SheetCell(this.canvas, id, template, link);
                                                    definition.name = label;
                                                }
                                                int levelIndex = r.getIntAttribute("ilvl", 0);
                                                // An ilvl of -1 after at least one level has been
                                                // read resets level 0 to style 255, restart -1, an
                                                // empty format and no run properties, and skips the
                                                // element. When -1 comes first it is read as level
                                                // 0. Example: levels 0 and 1 followed by -1 give
                                                // level 2, so level 0 is reset.
                                                if (levelIndex == -1 && level > 0) {
                                                    definition.cells.get(0).setNumberStyle(255);
                                                    definition.cells.get(0).setRestartAfterLevel(-1);
                                                    definition.cells.get(0).setNumberFormat("");
                                                    definition.cells.get(0).getRunProperties().clear();
                                                    reader.skipElement();
                                                } else {
                                                    if (levelIndex == -1) levelIndex = 0;
                                                    list.parseListLevel(definition.cells.get(levelIndex), this);
                                                }
                                                // Counts level elements read, not their ilvl values.
                                                level++;
                                                break;
                                            }
                                            default:
                                                r.skipElement();
                                                break;
                                        }
                                    }
                                    // When the renderer already has a frame with this id, that
                                    // frame is mapped under fallow and the parsed definition, with
                                    // its ident, is dropped; otherwise the new definition is added
                                    // and mapped.
                                    SheetCell existing = this.canvas.renderer.findFrame(id);
                                    if (existing != null) sectionsById.put(fallow, existing);
                                    else {
                                        if (definition == null) {
                                            definition = new SheetCell(this.canvas, id, template, link);
                                            definition.name = label;
                                        }
                                        // No id was read: assign a new one
                                        if (!parsed)
                                            definition.position = this.canvas.renderer.nextFrameId();
                                        if (ident != null)
                                            listNames.put(definition, ident);
                                        ByteUtil.addItem(this.canvas.renderer.frames, definition);
                                        sectionsById.put(fallow, definition);
                                    }
                                    continue;
                                }
                                case 2: {//list
                                    AttributeReader r = reader;
                                    // ilfo becomes the id of the new list instance; a missing
                                    // attribute gives 0.
                                    int id = r.getIntAttribute("ilfo", 0);
                                    FormatSnapshot nl = new FormatSnapshot(this.canvas, id);
                                    while (r.nextChild("list", 0)) {
                                        switch (ListLevelParser.KEYWORDS.indexOf(r.getLocalName())) {
                                            case 30: {
                                                // The value is a fallow key from a listDef, so the
                                                // listDef must come before the list that names it;
                                                // an unknown key leaves nl.flags as the constructor
                                                // set it.
                                                SheetCell def = FieldOps2.lookupValue(sectionsById, r.readIntVal());
                                                if (def != null) nl.flags = def.position;
                                                break;
                                            }
                                            case 31: { //lvlOverride
                                                int level = r.getIntAttribute("ilvl", 0);
                                                // Both flags start false. Each is set only by the
                                                // child that supplies its value: italic for a level
                                                // definition, bold for the start value.
                                                ContextState slvl = new ContextState(this.canvas, level);
                                                slvl.italic = false;
                                                slvl.bold = false;
                                                while (r.nextChild("lvlOverride", 0)) {
                                                    switch (ListLevelParser.KEYWORDS.indexOf(r.getLocalName())) {
                                                        case 11:
                                                            slvl.italic = true;
                                                            list.parseListLevel(slvl.font, this);
                                                            break;
                                                        case 32:
                                                            slvl.bold = true;
                                                            slvl.size = r.readIntVal();
                                                            break;
                                                        default:
                                                            r.skipElement();
                                                            break;
                                                    }
                                                }
                                                // One entry per lvlOverride in document order, even
                                                // when two name the same ilvl.
                                                ByteUtil.addItem(nl.entries.items, slvl);
                                                break;
                                            }
                                            default:
                                                r.skipElement();
                                                break;
                                        }
                                    }
                                    // Registered even when no definition was linked and no
                                    // overrides were read.
                                    this.canvas.renderer.registerEntry(nl);
                                    break;
                                }
                                default:
                                    reader1.skipElement();
                                    break;
                            }
                        }
                    }
                    break;
                }
                case 6: { //styles
                    StyleSchema styles = styleHandler;
                    if (styles == null) throw null;
                    AttributeReader reader1 = reader;
                    // Skipping passes over the whole styles subtree, but applyDeferredValues below
                    // still runs.
                    if (context.isSkipping()) reader1.skipContent();
                    else {
                        // Collects the ValueHolder of each named style, so that mapValue is
                        // applied only after every style element has been read and registered.
                        RunPropertyList entries = new RunPropertyList();
                        while (reader1.nextChild("styles", 0)) {
                            switch (StyleSchema.styleTagNames.indexOf(reader1.getLocalName())) {
                                case 0: { //latentStyles
                                    // Resets the document's latent-style rules before reading:
                                    // depth 0, text and mixed off. strictMode and version then
                                    // come from the attributes at indexes 3 and 4.
                                    ElementRules lss = this.canvas.eventDispatcher.lists;
                                    lss.maxDepth = 0;
                                    lss.allowText = false;
                                    lss.allowMixed = false;
                                    AttributeReader r = reader1;
                                    while (r.nextAttribute()) {
                                        switch (StyleSchema.styleTagNames.indexOf(r.getLocalName())) {
                                            case 3:
                                                lss.strictMode = r.getBooleanValue();
                                                break;
                                            case 4:
                                                lss.version = r.getIntValue();
                                                break;
                                        }
                                    }
                                    // Each index-5 child is one latent-style exception. Its flag
                                    // starts from the table-wide strictMode set from the
                                    // attributes just read, and its own attribute at index 6 can
                                    // override it.
                                    while (r.nextChild("latentStyles", 0))
                                        switch (StyleSchema.styleTagNames.indexOf(r.getLocalName())) {
                                            case 5: {
                                                ElementRules ls = this.canvas.eventDispatcher.lists;
                                                AttributeReader r1 = r;
                                                boolean strict = ls.strictMode;
                                                String rawName = "";
                                                while (r1.nextAttribute()) {
                                                    switch (StyleSchema.styleTagNames.indexOf(r1.getLocalName())) {
                                                        case 6:
                                                            strict = r1.getBooleanValue();
                                                            break;
                                                        case 7:
                                                            rawName = r1.getValue();
                                                            break;
                                                    }
                                                }
                                                // Map style index
                                                final int str_id = StyleCollection3.getBuiltInId(rawName);
                                                // ls is the rules object reset above, and nothing in
                                                // this loop changes maxDepth, so str_depth is the 0
                                                // set there.
                                                final int str_depth = ls.maxDepth;
                                                final boolean str_hidden = StyleSchema.latentStyleIds.contains(str_id);
                                                final boolean str_specific = StyleSchema.builtInStyleIds.contains(str_id);
                                                // Names that getBuiltInId maps to 4094 are not
                                                // recorded; other entries are stored under their
                                                // style id, and str_specific fills two constructor
                                                // arguments.
                                                if (str_id != 4094) {
                                                    StyleFlags2 flags = new StyleFlags2(str_id,
                                                            strict,
                                                            str_hidden,
                                                            str_specific,
                                                            str_depth,
                                                            str_specific);
                                                    ls.entries.entries.put(flags.styleId, flags);
                                                }

                                                break;
                                            }
                                            default:
                                                continue;
                                        }
                                    break;
                                }
                                case 1:
                                    // nothing to read
                                    break;
                                case 2: { //style
                                    StyleCollection3 ss = this.canvas.eventDispatcher;
                                    AttributeReader reader2 = reader1;
                                    // Defaults
                                    String rawName = null;
                                    boolean isDefault = false;
                                    int type = 1;
                                    // Attribute defaults: type 1 when absent or unparsable, not
                                    // default, no name. Attributes outside indexes 8 to 10 are
                                    // reported through unknownAttribute rather than silently
                                    // passed over.
                                    while (reader2.nextAttribute()) {
                                        switch (StyleSchema.styleTagNames.indexOf(reader2.getLocalName())) {
                                            case 8:
                                                type = FormatTables.styleTypes
                                                        .parseOrDefault(reader2.getValue(),
                                                        1);
                                                break;
                                            case 9:
                                                isDefault = reader2.getBooleanValue();
                                                break;
                                            case 10:
                                                rawName = reader2.getValue();
                                                break;
                                            default:
                                                reader2.unknownAttribute(65536,
                                                        13,
                                                        reader2.getLocalName());
                                                break;
                                        }
                                    }
                                    // The style object is created from type before any child is
                                    // read, so the type attribute decides whether the table-style
                                    // children below are read.
                                    Style entry = Style.create(type);
                                    // props gathers the val strings at indexes 12 to 14, which
                                    // entries later passes to mapValue.
                                    ValueHolder props = new ValueHolder(entry);
                                    String aliases = null;
                                    while (reader2.nextChild("style", 0)) {
                                        switch (StyleSchema.styleTagNames.indexOf(reader2.getLocalName())) {
                                            case 6:
                                                entry.autoRedefine = reader2.readBooleanVal();
                                                break;
                                            case 7: {
                                                String parentKey =
                                                        reader2.getAttribute("val", null);
                                                // An empty or missing val neither links a parent nor
                                                // writes valueMap.
                                                if (StringUtil.hasText(parentKey)) {
                                                    StyleLinker.applyStyleRef(parentKey,
                                                            ss,
                                                            false,
                                                            isDefault,
                                                            false,
                                                            entry);
                                                    if (StringUtil.hasText(rawName)) {
                                                        parentKey = rawName;
                                                    }
                                                    // The key is the style's own name attribute, or the
                                                    // parent name when the style had none; it maps to
                                                    // entry.styleId as it stands at this point. For
                                                    // example, name Heading with parent Normal stores
                                                    // Heading, and a nameless style stores Normal.
                                                    valueMap.put(parentKey,
                                                            entry.styleId);
                                                    rawName = parentKey;
                                                }
                                                break;
                                            }
                                            case 11:
                                                aliases =
                                                        reader2.getAttribute("val", null);
                                                break;
                                            case 12:
                                                props.primary =
                                                        reader2.getAttribute("val", null);
                                                break;
                                            case 13:
                                                props.secondary =
                                                        reader2.getAttribute("val", null);
                                                break;
                                            case 14:
                                                props.tertiary =
                                                        reader2.getAttribute("val", null);
                                                break;
                                            case 15:
                                                entry.widowControl = reader2.readBooleanVal();
                                                break;
                                            case 16:
                                                entry.hidden = reader2.readBooleanVal();
                                                break;
                                            case 17:
                                                entry.autoHyphen = reader2.readBooleanVal();
                                                break;
                                            case 18:
                                                entry.quickStyle = reader2.readBooleanVal();
                                                break;
                                            case 19:
                                                entry.locked = reader2.readBooleanVal();
                                                break;
                                            case 20:
                                                entry.personal = reader2.readBooleanVal();
                                                break;
                                            case 21:
                                            {
                                                final int k =
                                                        StyleValues.parseHexLong(
                                                                reader2.getAttribute("val", null));
                                                // A result of Integer.MIN_VALUE leaves lineSpacing
                                                // unchanged.
                                                if (k != Integer.MIN_VALUE)
                                                    entry.lineSpacing = k;
                                                break;
                                            }
                                            case 22:
                                                // The paragraph property reader receives both the
                                                // paragraph and the run property sets of the style.
                                                styles.styleSource.readParagraphProperties(this, entry.paragraphProperties, entry.runProperties);
                                                break;
                                            case 23:
                                                styles.styleContext.onVisit(this, entry.runProperties);
                                                break;
                                            case 24:
                                                final String newName =
                                                        reader2.getAttribute("val", null);
                                                // An empty or missing val leaves the entry's name
                                                // unchanged.
                                                if (StringUtil.hasText(newName)) {
                                                    entry.setName(newName, false);
                                                }
                                                break;
                                            case 25:
                                                entry.outlineLevel =
                                                        reader2.readIntVal();
                                                break;
                                            case 26:
                                                // Presence alone sets selected; no value is read
                                                // from the element.
                                                entry.selected = true;
                                                break;
                                            default: {
                                                // Table styles read their own child elements
                                                AttributeReader r3 = reader;
                                                // Only a StyleNode reads indexes 27 to 30; for other
                                                // style types these elements are skipped unread.
                                                StyleNode tableStyle = entry instanceof StyleNode ? (StyleNode) entry : null;
                                                if (tableStyle == null) {
                                                    r3.skipElement();
                                                    break;
                                                }
                                                switch (StyleSchema.styleTagNames.indexOf(r3.getLocalName())) {
                                                    case 27:
                                                        TablePropertiesParser.readTablePrContent(tableStyle.primaryAttrs, this, true);
                                                        // continue resumes the child loop directly, and
                                                        // nothing follows the outer switch in that loop.
                                                        continue;
                                                    case 28:
                                                        RowPropertyReader.readRowProps(tableStyle.secondaryAttrs, this);
                                                        continue;
                                                    case 29:
                                                        ServiceLocator.revisionExtractor.parseCellProperties(this, tableStyle.tableAttrs);
                                                        continue;
                                                    case 30: { //tblStylePr
                                                        AttributeReader r4 = reader;
                                                        // condition comes from the attribute at index 8; it
                                                        // stays 0 when absent, and the last one wins when
                                                        // repeated.
                                                        int condition = 0;
                                                        while (r4.nextAttribute()) {
                                                            if (StyleSchema.styleTagNames.indexOf(r4.getLocalName()) != 8) {
                                                                continue;
                                                            }
                                                            condition = AlignmentEnum2.conditionOf(r4.getValue());
                                                        }
                                                        AttributeHolder conditional = new AttributeHolder(condition);
                                                        // Each recognised child puts a fresh property object
                                                        // in its slot, so a repeated child replaces the
                                                        // earlier one.
                                                        while (r4.nextChild("tblStylePr", 0)) {
                                                            switch (StyleSchema.styleTagNames.indexOf(r4.getLocalName())) {
                                                                case 22:
                                                                    conditional.blockAttrs = new ParaProps();
                                                                    styles.styleSource.readParagraphProperties(this, conditional.blockAttrs, conditional.charAttrs);
                                                                    break;
                                                                case 23:
                                                                    conditional.charAttrs = new ChartDefaults2();
                                                                    styles.styleContext.onVisit(this, conditional.charAttrs);
                                                                    break;
                                                                case 27:
                                                                    conditional.paraAttrs = new ParagraphProps();
                                                                    TablePropertiesParser.readTablePrContent(conditional.paraAttrs, this, true);
                                                                    break;
                                                                case 28:
                                                                    conditional.listAttrs = new ParagraphProps();
                                                                    RowPropertyReader.readRowProps(conditional.listAttrs, this);
                                                                    break;
                                                                case 29:
                                                                    conditional.tableAttrs = new StyleProperties3();
                                                                    ServiceLocator.revisionExtractor.parseCellProperties(this, conditional.tableAttrs);
                                                                    break;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // One cache entry per tblStylePr, in document order.
                                                        tableStyle.addCacheEntry(conditional);
                                                        continue;
                                                    }
                                                    default:
                                                        r3.skipElement();
                                                        continue;
                                                }
                                            }
                                        }
                                    }
                                    final String[] aliasList =
                                            aliases != null ?
                                                    StringUtils2.splitByChar(aliases, ',') :
                                                    null;
                                    // A style whose parentId is in latentStyleIds is marked
                                    // selected, just as an index-26 child marks it.
                                    if (StyleSchema.latentStyleIds.contains(entry.parentId)) {
                                        entry.selected = true;
                                    }
                                    // A style that never received a name is neither registered nor
                                    // added to entries, so its props values are never mapped.
                                    if (StringUtil.hasText(entry.name)) {
                                        ss.registerStyle(entry, aliasList);
                                        entries.add(props);
                                        entries.size();
                                    }
                                    // This check does not require a name, so mainDocument can be a
                                    // style that was not registered; a later match replaces an
                                    // earlier one.
                                    if (isDefault &&
                                            entry.styleType == 1 &&
                                            entry.parentId == 4094) {
                                        mainDocument = entry;
                                    }
                                    break;
                                }
                                default:
                                    reader1.skipElement();
                                    break;
                            }
                        }
                        // Runs once, after every style child, so mapValue works against the
                        // complete set of registered styles.
                        entries.applyTo(this::mapValue);
                    }
                    ListLevelParser.applyDeferredValues(this);
                    break;
                }
                case 7: { //divs
                    DocumentPropertyReader.readDivs(this, 0);
                    break;
                }
                case 8: { //docOleData
                    // binData children are decoded into binaryParts first; only the part named
                    // oledata.mso is used afterward.
                    readBinDataElements();
                    byte[] tab = FieldOps2.lookupValue(binaryParts, "oledata.mso");
                    // Has embedded OLE objects.
                    if (tab != null && tab.length > 0) {
                        // The part is parsed as a compound file whose top-level streams each hold
                        // a compressed nested compound file.
                        final StorageDirectory root = new CompoundFileReader(new ByteBuffer2(tab, true)).read();
                        Iterator<Map.Entry<Object, Object>> iterator = root.iterator();
                        while (iterator.hasNext()) {
                            // Every top-level entry must be a stream (ByteBuffer2), or the cast
                            // fails. Each stream holds its inflated size, then zlib data from offset 4; the result is parsed
                            // as a nested compound file stored under the entry name.
                            Map.Entry<Object, Object> elem = iterator.next();
                            ByteBuffer2 cp =
                                    (ByteBuffer2) elem.getValue();
                            cp.seek(4L);
                            byte[] b = app.chart2.ArrayUtil.decompress(cp.readRemainder(), ByteUtil.toInt32(cp.getBuffer(), 0), 1);
                            StorageDirectory root2 = new CompoundFileReader(new ByteBuffer2(b, true)).read();
                            // Keyed by the entry name, which openStream later receives as its
                            // target.
                            embeddedObjects.put((String) elem.getKey(), root2);
                        }
                    }
                    break;
                }
                case 9: { //docSuppData
                    Document doc = (Document) (this.canvas);

                    readBinDataElements();
                    byte[] tab = FieldOps2.lookupValue(binaryParts, "editdata.mso");
                    // A part of 10 bytes or fewer holds nothing beyond the skipped header and is
                    // ignored.
                    if (tab != null && tab.length > 10) {
                        ByteBuffer2 buf = new ByteBuffer2(tab, true);
                        BinaryReader2 reader2 = new BinaryReader2(buf);
                        reader2.readBytes(10); // Skip the first 10 bytes
                        // Reads records while at least 4 bytes remain: a 4-byte tag, then a body
                        // that depends on the tag. An unknown tag consumes only the tag, so the
                        // next 4 bytes are read as a tag.
                        while (StreamUtil.hasRemaining(reader2, 4)) {
                            switch (reader2.readInt()) {
                                // This tag and 0xF00B0000 carry two ints, which are read and
                                // discarded.
                                case 0xF0010000:
                                    reader2.readInt();
                                    reader2.readInt();
                                    break;
                                case 0xF0070000: {
                                    // Layout: size d, 8 skipped bytes, length bc, event flags, bc
                                    // bytes of data, then the decompressed size th. d less bc and
                                    // the 20 header bytes read after it gives the compressed
                                    // length. Example: d = 120 and bc = 30 leave 70 compressed
                                    // bytes.
                                    int d = reader2.readInt();
                                    reader2.readBytes(8);
                                    int bc = reader2.readInt();
                                    doc.eventFlags = reader2.readInt();
                                    // checkLength throws on a negative length or one beyond the
                                    // bytes left before anything is read; bc of 0 or less gives
                                    // null data.
                                    byte[] dy = bc > 0 ? reader2.readBytes(checkLength(buf, bc)) : null;
                                    int th = reader2.readInt();
                                    d -= bc + 20;
                                    byte[] pr;
                                    // Without compressed bytes setVbaProject is not called, though
                                    // eventFlags has already been stored.
                                    if (d > 0) {
                                        pr = app.chart2.ArrayUtil.decompress(reader2.readBytes(checkLength(buf, d)), th, 1);
                                        ByteBuffer2 cp =
                                                new ByteBuffer2(pr, true);
                                        doc.setVbaProject(new CompoundFileReader(cp).read(), dy);
                                    }
                                    break;
                                }
                                case 0xF00B0000:
                                    reader2.readInt();
                                    reader2.readInt();
                                    break;
                                case 0xF00D0000: {
                                    // The block is length-prefixed; its first 16 bytes are skipped
                                    // and the rest goes to EditDataReader together with the
                                    // document.
                                    byte[] block = reader2.readBytes(checkLength(buf, reader2.readInt()));
                                    ByteBuffer2 blockBuf = new ByteBuffer2(block, true);
                                    blockBuf.seek(16L);
                                    EditDataReader editData = new EditDataReader();
                                    // The block length less the 16 skipped bytes; a 100-byte block
                                    // gives 84.
                                    int remaining = (int) (blockBuf.length() - blockBuf.position());
                                    editData.read(new BinaryReader2(blockBuf), remaining, (Document) this.canvas);
                                    // The document's key maps are replaced only when this block
                                    // yields at least one.
                                    if (editData.records.size() > 0) {
                                        ((Document) this.canvas).customParts = editData.records;
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                }
                case 10: { //shapeDefaults
                    ShapeLayoutParser.parseShapeLayout(reader, crossReferences);
                    break;
                }
                case 11: { //bgPict
                    VmlShapeReader.readBackground(this);
                    break;
                }
                case 12: { //docPr
                    SettingsParser.read(this);
                    break;
                }
                case 13: { //body
                    SectionParser.parseSectPr(this);
                    break;
                }
                default:
                    reader.skipElement();
                    break;
            }
        }
        // These passes come after the loop, so they see every element the document contained,
        // wherever it appeared.
        reindex(elements);
        reindex(alternateElements);
        linkTargets();
        resolveHyperlinks();

        // Outside skipping, when no style with id 0 exists after reading, the style getStyle(0,
        // true) returns has properties 0xbe and 0x15e cleared.
        if (!context.isSkipping() && this.canvas.eventDispatcher.getById(0, false) == null) {
            Style d = this.canvas.eventDispatcher.getStyle(0, true);
            d.paragraphProperties.clearProperty(0xbe);
            d.paragraphProperties.clearProperty(0x15e);
        }
        // Page numbers and list styles are settled before the renderer normalizes frames, and
        // complete runs last.
        applyPageNumbers();
        ensureListStyles();
        canvas.renderer.normalizeFrames();
        canvas.renderer.complete();
    }

    @Override
    public final IndexedName openStream(String target) {
        // A target with no storage from docOleData gives null; otherwise the stored compound file
        // is wrapped with 0 as the first argument.
        StorageDirectory cd = FieldOps2.lookupValue(embeddedObjects, target);
        return cd != null ? new OleMimeTypeResolver(0, cd) : null;
    }

    @Override
    public final ByteStream2 getNodeRange() {
        return null;
    }

    @Override
    public final boolean hasResource(String file) {
        return !file.startsWith("wordml://");
    }

    /** The node this import placed last. */
    public final InsertionState insertionState = new InsertionState();

    @Override
    public final InsertionState getInsertionState() {
        return insertionState;
    }

    /** The import target's completion: the same as flushResources. */
    @Override
    public final void complete() throws Exception {
        flushResources();
    }

    /**
     * Reads a binData element into binaryParts.
     */
    @Override
    public final void flushResources() throws Exception {
        String name =
                reader.getAttribute("name", "");
        // A binData without a name attribute returns before its text is read.
        if (!StringUtil.hasText(name)) return;
        byte[] b = StringUtil.decodeBase64(reader.readText());
        // The decoded bytes are unwrapped according to the lowercased extension, so .EMZ and .emz
        // are treated alike; other extensions keep the decoded bytes as they are.
        switch (SMART_TAG_TYPES.indexOf(
                PathUtils.getExtension(name).toLowerCase())) {
            case 17:
            case 18:
                b = FormatUtil.unwrapCompound(b);
                break;
            case 19: // Skip the first 512 bytes
                final byte[] unwrapped = FormatUtil.unwrapCompound(b);
                // Unwrapped data of 512 bytes or fewer yields an empty array; 2048 unwrapped bytes
                // give 1536.
                final int s = Math.max(0, unwrapped.length - 512);
                b = new byte[s];
                if (s > 0) {
                    ChartXmlWriter.copyBytes(unwrapped, 512, b, 0, s);
                }
                break;
        }
        // A later binData with the same name replaces the earlier bytes.
        binaryParts
                .put(
                        name,
                        internBytes(b));
    }

    private static int checkLength(ByteBuffer2 buf, int length) {
        // Allows lengths from 0 up to the bytes left after the buffer's position; with 100 bytes
        // and position 40, 60 passes and 61 throws.
        if (length < 0 || length > buf.length() - buf.position()) {
            throw new IllegalStateException("Block length out of range.");
        }
        return length;
    }

    @Override
    public final Comment getComment(int index) {
        // Both this and newPageMetrics throw unconditionally, so this reader must never be asked
        // for them.
        throw new IllegalStateException("Not supposed to call this.");
    }

    @Override
    public final BookmarkNote newPageMetrics(int code, int is) {
        throw new IllegalStateException("Not supposed to call this.");
    }

    @Override
    public final String resolveName(String url) {
        // Names pass through unchanged.
        return url;
    }

    public final boolean isTemplate() {
        return false;
    }
}
