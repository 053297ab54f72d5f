package app.chart;

import app.text.Disposable;

import java.util.ArrayList;

/**
 * The context of one package save: the workbook, the source package, the save settings, and the
 * namespace and relationship-type sets of the target flavour (Strict when the session asks for
 * it, else Transitional). The part writers read the workbook and these sets from here;
 * contentTypeItems and extraParts collect what is written at the end.
 */
public class ChunkHeader implements Disposable {
    public Workbook workbook;
    public ZipReader sourcePackage;
    public boolean preserveXml;
    public int compressionLevel;
    public ConfigState session;
    public boolean isExcel2007;
    public boolean strict;
    public int compatLevel;
    /** The worksheets (sheet type 1) in workbook order. */
    public ArrayList sheets = new ArrayList();
    public NamespaceProvider namespaces;
    public RelationshipBase propertyInfo;
    public ArrayList contentTypeItems = new ArrayList();
    public ArrayList extraParts = new ArrayList();
    /** The stores of a save whose cells come row by row from the session's provider; null for any other save. */
    public RecordLookup lookup;
    /** Puts the workbook's own style store and string pool back once such a save ends. */
    public PivotStateUpdater releaser;

    public ChunkHeader(Workbook workbook, ZipReader sourcePackage, boolean preserveXml, int compressionLevel, ConfigState session, boolean isExcel2007) {
        this.workbook = workbook;
        this.sourcePackage = sourcePackage;
        this.preserveXml = preserveXml;
        this.compressionLevel = compressionLevel;
        this.session = session;
        this.isExcel2007 = isExcel2007;
        this.compatLevel = workbook.compatLevel;
        this.strict = session instanceof ParserSettings && ((ParserSettings) session).strict;
        if (this.strict) {
            this.namespaces = new OoxmlNamespaceUris();
            this.propertyInfo = new RelationshipTypes();
        } else {
            this.namespaces = new OfficeNamespaces2();
            this.propertyInfo = new RelationshipTypes2();
        }
        if (session != null && session.parent != null) {
            this.releaser = new PivotStateUpdater(workbook, 1);
            this.lookup = new RecordLookup(this.releaser, session.parent);
        }
        WorksheetCollection all = workbook.sheets;
        for (int i = 0; i < all.getCount(); i++) {
            Worksheet sheet = all.getSheet(i);
            if (sheet.sheetType == 1) {
                this.sheets.add(sheet);
            }
        }
    }

    public boolean isEngineMode() {
        return this.workbook.isEngineMode();
    }

    /** Whether the workbook has custom document properties to write. */
    public boolean hasCustomProperties() {
        PropertyStore custom = this.workbook.sheets.layoutHelper;
        return custom != null && custom.getCount() > 0;
    }

    @Override
    public void dispose() {
        this.workbook = null;
        this.sourcePackage = null;
        this.session = null;
        this.sheets = null;
        this.contentTypeItems = null;
        this.extraParts = null;
    }

    /**
     * A Default content type for the extension of an image part (DiagramImageRelsLoader), added
     * once per extension; the image type gives the extension when the name has none.
     */
    public void registerPart(String partName, int imageType) {
        String ext = app.io2.Path2.getExtension(partName);
        if (ext == null || ext.isEmpty()) {
            ext = ImageTypes.extensionForType(imageType);
        }
        ext = ext.substring(1).toLowerCase();
        for (Object o : this.contentTypeItems) {
            NamedItem known = (NamedItem) o;
            if (known.enabled && ext.equals(known.key)) {
                return;
            }
        }
        NamedItem item = new NamedItem();
        item.enabled = true;
        item.key = ext;
        item.value = partName;
        item.label = app.codec2.FileFormats.getMimeTypeById(app.codec2.FileFormats.getFormatIdByExtension(ext));
        this.contentTypeItems.add(item);
    }

    /**
     * An image written as a new media part "xl/media/imageN" plus the type's extension (N one past
     * the media parts already added); the part goes with the extra parts written at the end.
     */
    public PathNode addEntry(byte[] data, int imageType) {
        int n = 1;
        for (Object o : this.extraParts) {
            String path = ((PathNode) o).path;
            if (path != null && path.startsWith("xl/media/")) {
                n++;
            }
        }
        ByteArrayPathNode part = new ByteArrayPathNode(data);
        part.path = "xl/media/image" + n + ImageTypes.extensionForType(imageType);
        this.extraParts.add(part);
        return part;
    }
}
