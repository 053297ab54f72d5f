package app.layout;

import app.codec2.ByteStream2;
import app.codec2.OpcPackageRelationships;
import java.util.ArrayList;

/**
 * What one save works with: the document, the output stream or file name, and the save options.
 */
public class CommentStore {

    public Document document;

    public ByteStream2 stream;

    public String fileName;

    public BaseSaveFormat options;

    /** Set while the document is walked before writing; read by the part writers. */
    public boolean hasFramedParagraphs;

    public boolean hasFootnotes;

    public boolean hasEndnotes;

    public boolean hasControls;

    public boolean hasDuplicateNames;

    public boolean hasNumberingPart;

    public boolean hasChanges;

    public boolean hasPendingUpdates;

    /** Shape ids of both ends of every textbox link, in the order the shapes are met. */
    public ArrayList<Integer> linkedTextboxIds = new ArrayList<>();

    /** Comments whose range has both markers (filled by AnnotationRangeManager). */
    public ArrayList<Comment> comments = new ArrayList<>();

    /** Connectors whose start and end shapes were found, split by whether attachment 3 is set. */
    public ArrayList<ShapeNode> boundConnectors = new ArrayList<>();
    public ArrayList<ShapeNode> freeConnectors = new ArrayList<>();

    /** Smart tag and custom XML namespace URIs met before writing, numbered from 1 in order (RTF \xmlns, WordML xmlns:st). */
    public app.codec2.OrderedMap<String, Integer> xmlNamespaces = new app.codec2.OrderedMap<>();

    /** True for the numbers in xmlNamespaces that smart tags registered (WordML prefix st, else ns). */
    public java.util.HashMap<Integer, Boolean> namespaceFlags = new java.util.HashMap<>();

    /** The last part number used per relationship type (header1.xml, header2.xml ...). */
    public app.codec2.StringDictionary2 partCounters = new app.codec2.StringDictionary2();

    /** The output package, set by DocxPackageWriter once it has made it for the save format. */
    public OpcPackageRelationships parts;

    public RelationshipTypes relationshipTypes;

    public Namespaces namespaceTable;

    /** The smart tags met before writing, by namespace URI followed by element name; the WordML writer declares their types. */
    public app.codec2.StringKeyMap<ElementNode3> smartTags = new app.codec2.StringKeyMap<>(true);

    /** OLE object storages met before writing, by object name (_N); WordML packs them into oledata.mso. */
    public app.codec2.OrderedMap<String, Object> oleObjects = new app.codec2.OrderedMap<>();

    /** The storages of the embedded (not linked, not control) OLE objects, under the same keys as oleObjects. */
    public app.codec2.OrderedMap<String, Object> embeddedStorages = new app.codec2.OrderedMap<>();

    /** The names of the document's bookmarks, gathered by the saver before the writers run. */
    public app.codec2.IdentitySet<String> bookmarkNames = new app.codec2.IdentitySet<>();

    /** The SDTs the saver marked used (a bookmark, field, form field, DrawingML shape or nested SDT inside them). */
    public app.codec2.IdentitySet<StructuredDocTag> usedSdts = new app.codec2.IdentitySet<>();

    /**
     * The w14:paraId values in use, one set per story type (index = story type, below 32): the
     * saver records the ids it keeps, and the writers add the ids they pick.
     */
    public Object[] paragraphIds = newParagraphIdSets();

    public static Object[] newParagraphIdSets() {
        Object[] sets = new Object[32];
        for (int i = 0; i < sets.length; i++) {
            sets[i] = new app.codec2.IdentitySet<Integer>();
        }
        return sets;
    }

    /**
     * The shapes that are the result of a field, with the run properties of that field, whose
     * insert and delete revisions the HTML writer gives the shape. Null while no such shape is
     * known.
     */
    public java.util.Map<ShapeNode, ChartDefaults2> fieldsByShape;

    /** The image parts written so far, by picture bytes, so one picture is stored once. */
    public java.util.HashMap<ByteArrayKey, String> imageCache = new java.util.HashMap<>();

    /** The shapes by the ids given out for this save (CellIndex.assignKey fills it). */
    public app.codec2.DisposableList<ShapeNode> nodes = new app.codec2.DisposableList<>(0);

    /** The document the saver's math converter works on (Document.saveToFile sets it once the saver is initialized). */
    public Document saverContext;

    /** Empties a cache of this save context (null: nothing to empty), so a writer starts from none. */
    public final void release(java.util.Map<?, ?> cache) {
        if (cache != null)
            cache.clear();
    }

    public final boolean hasOleObjects() {
        return oleObjects.count > 0;
    }

    public CommentStore(Document document, ByteStream2 stream, String fileName, BaseSaveFormat options) {
        this.document = document;
        this.stream = stream;
        this.fileName = fileName;
        this.options = options;
    }

    /** A DOCX-family package (formats 20 to 27). */
    public final boolean isDocx() {
        int format = options.getFormatId();
        return format >= 20 && format <= 27;
    }

    public final boolean isOoxml() {
        return isDocx();
    }

    /** The binary .doc and .dot formats (10 and 11). */
    public final boolean isDocFormat() {
        int format = options.getFormatId();
        return format == 10 || format == 11;
    }

    public final boolean isBinaryFormat() {
        return isDocFormat();
    }

    /** 0 ECMA-376, 1 transitional, 2 strict; resolved as the package writer resolves it. */
    public final int getCompliance() {
        return ParseState.resolveIndent(document.themeFonts, options instanceof SaveFormatOptions ? (SaveFormatOptions) options : null);
    }

    public final boolean isStrict() {
        return getCompliance() == 2;
    }

    /**
     * True where the format cannot carry the later Word extensions: every non-OOXML format, and OOXML
     * saved as ECMA-376 (compliance 0), where the package writer writes no extensions either.
     */
    public final boolean isRestrictedFormat() {
        return !isOoxml() || getCompliance() == 0;
    }

    /**
     * OOXML saved as ECMA-376 (compliance 0): the first-version package, whose drawings go out as
     * VML where they can (DrawingML shapes are swapped for their VML fallbacks, as the document
     * saver does for the background and picture bullets).
     */
    public final boolean isVmlFormat() {
        return isOoxml() && getCompliance() == 0;
    }

    public final boolean isOoxmlFormat() {
        return isOoxml();
    }

    public final RelationshipTypes getRelationshipTypes() {
        if (relationshipTypes == null) {
            relationshipTypes = new RelationshipTypes(isStrict());
        }
        return relationshipTypes;
    }

    public final Namespaces getNamespaces() {
        if (namespaceTable == null) {
            namespaceTable = new Namespaces(isStrict());
        }
        return namespaceTable;
    }

    /** Every shape the save processed, by shape id (attribute 4124); the RTF writer walks text box chains through it. */
    public app.layout.core.IntDictionary shapesById = new app.layout.core.IntDictionary();

    /** Registers a processed shape under its shape id; shapes of headers and footers are registered too. */
    public final void registerShape(ShapeNode shape, boolean inHeader) {
        Object id = shape.attributes.get(4124);
        if (id instanceof Integer) {
            this.shapesById.put((Integer) id, shape);
        }
    }

    /**
     * Numbers the list labels of the document before a writer that writes label texts runs: the
     * current numbering into each paragraph's primary pair and, when tracked changes are pending,
     * the original numbering into the alternate pair (PatternFormatVisitor's two passes).
     */
    public final void prepare() throws Exception {
        PatternFormatVisitor.process(this.document);
    }
}
