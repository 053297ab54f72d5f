package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.crypto.ColumnNameUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Writes the generated parts of an Open XML workbook package from the save context: the workbook
 * part with its sheet list, one worksheet part per worksheet with its cell values and formulas, the
 * shared strings, a styles part holding the default format only, the document properties, and the
 * content types and relationships of all of them. Text cells go to the shared strings in the order
 * they are met.
 */
public class PartsWriter {
    public ChunkHeader context;
    public CompressorHolder zipWriter;
    /** The shared strings by text, with their index. */
    public LinkedHashMap sharedStrings = new LinkedHashMap();
    /** How many cells use a shared string. */
    public int sharedStringUses;
    /** The relationships of the workbook part, and of the package, by id. */
    public HashMap workbookRelationships = new LinkedHashMap();
    public HashMap packageRelationships = new LinkedHashMap();

    public PartsWriter(ChunkHeader context, CompressorHolder zipWriter) {
        this.context = context;
        this.zipWriter = zipWriter;
    }

    public void writeAll() throws Exception {
        ArrayList sheets = this.context.sheets;
        RelationshipBase types = this.context.propertyInfo;
        registerPart(true, null, "application/vnd.openxmlformats-package.relationships+xml", "rels");
        registerPart(true, null, "application/xml", "xml");

        // worksheets first: they fill the shared strings
        int nextId = 1;
        for (int i = 0; i < sheets.size(); i++) {
            String target = "worksheets/sheet" + (i + 1) + ".xml";
            writeWorksheet((Worksheet) sheets.get(i), "xl/" + target);
            registerPart(false, "/xl/" + target, "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml", null);
            nextId = PackageBuilder.addRelationship(this.workbookRelationships, nextId, types.getWorksheetRelType(), target, null);
        }
        writeWorkbook();
        registerPart(false, "/xl/workbook.xml", workbookContentType(this.context.compatLevel), null);

        writeStyles();
        registerPart(false, "/xl/styles.xml", "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml", null);
        nextId = PackageBuilder.addRelationship(this.workbookRelationships, nextId, types.getStylesRelType(), "styles.xml", null);
        if (this.sharedStrings.size() > 0) {
            writeSharedStrings();
            registerPart(false, "/xl/sharedStrings.xml", "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml", null);
            PackageBuilder.addRelationship(this.workbookRelationships, nextId, types.getSharedStringsRelType(), "sharedStrings.xml", null);
        }
        writeRelationships("xl/_rels/workbook.xml.rels", this.workbookRelationships);

        // document properties, as the package-copying save writes them
        int rootId = PackageBuilder.addRelationship(this.packageRelationships, 1, types.getOfficeDocumentRelType(), "xl/workbook.xml", null);
        XmlWriter coreWriter = ByteUtil.createPart("docProps/core.xml", this.zipWriter, false);
        new CorePropertiesWriter(this.context).writeTo(coreWriter);
        coreWriter.out.flush();
        registerPart(false, "/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml", null);
        rootId = PackageBuilder.addRelationship(this.packageRelationships, rootId, types.getCorePropertiesRelType(), "docProps/core.xml", null);
        XmlWriter appWriter = ByteUtil.createPart("docProps/app.xml", this.zipWriter, true);
        new AppPropertiesWriter(this.context).writeTo(appWriter);
        appWriter.out.flush();
        registerPart(false, "/docProps/app.xml", "application/vnd.openxmlformats-officedocument.extended-properties+xml", null);
        rootId = PackageBuilder.addRelationship(this.packageRelationships, rootId, types.getExtendedPropertiesRelType(), "docProps/app.xml", null);
        if (this.context.hasCustomProperties()) {
            XmlWriter customWriter = ByteUtil.createPart("docProps/custom.xml", this.zipWriter, true);
            new CustomPropertiesWriter(this.context).writeTo(customWriter);
            customWriter.out.flush();
            registerPart(false, "/docProps/custom.xml", "application/vnd.openxmlformats-officedocument.custom-properties+xml", null);
            PackageBuilder.addRelationship(this.packageRelationships, rootId, types.getCustomPropertiesRelType(), "docProps/custom.xml", null);
        }
        writeRelationships("_rels/.rels", this.packageRelationships);
        writeContentTypes();
    }

    /** The content type of the workbook part for the save format (7 to 10 the macro, template and add-in kinds). */
    public static String workbookContentType(int format) {
        switch (format) {
            case 7:
                return "application/vnd.ms-excel.sheet.macroEnabled.main+xml";
            case 8:
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml";
            case 9:
                return "application/vnd.ms-excel.template.macroEnabled.main+xml";
            case 10:
                return "application/vnd.ms-excel.addin.macroEnabled.main+xml";
            default:
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";
        }
    }

    /** Adds a Default (by extension) or Override (by part name) entry to the context's content types. */
    public void registerPart(boolean isDefault, String partName, String contentType, String extension) {
        NamedItem item = new NamedItem();
        item.enabled = isDefault;
        item.key = extension;
        item.value = partName;
        item.label = contentType;
        this.context.contentTypeItems.add(item);
    }

    public void writeWorkbook() throws Exception {
        XmlWriter writer = ByteUtil.createPart("xl/workbook.xml", this.zipWriter, true);
        writer.startElement(null, "workbook");
        writer.attribute("xmlns", this.context.namespaces.spreadsheetNs());
        writer.attribute("xmlns:r", this.context.namespaces.relationshipsNs());
        if (this.context.strict) {
            writer.attribute("conformance", "strict");
        }
        writer.startElement(null, "sheets");
        ArrayList sheets = this.context.sheets;
        for (int i = 0; i < sheets.size(); i++) {
            Worksheet sheet = (Worksheet) sheets.get(i);
            writer.startElement(null, "sheet");
            writer.attribute("name", sheet.name);
            writer.attribute("sheetId", Integer.toString(i + 1));
            if (sheet.visibility == 1) {
                writer.attribute("state", "hidden");
            } else if (sheet.visibility == 2) {
                writer.attribute("state", "veryHidden");
            }
            writer.attribute("r:id", "rId" + (i + 1));
            writer.endElement();
        }
        writer.endElement();
        writer.endElement();
        writer.endDocument();
        writer.out.flush();
    }

    /** The cells of the sheet row by row: values, formulas with their cached result, text through the shared strings. */
    public void writeWorksheet(Worksheet sheet, String partName) throws Exception {
        XmlWriter writer = ByteUtil.createPart(partName, this.zipWriter, true);
        writer.startElement(null, "worksheet");
        writer.attribute("xmlns", this.context.namespaces.spreadsheetNs());
        writer.attribute("xmlns:r", this.context.namespaces.relationshipsNs());
        writer.startElement(null, "sheetData");
        DocumentModel model = this.context.workbook.workbookState;
        FormulaRenderer renderer = null;
        PartSource source = new RowCursor(sheet.cells);
        BitArray row;
        while ((row = source.getLayout()) != null) {
            int rowIndex = row.lastIndex();
            boolean rowOpen = false;
            CellValue2 cell;
            while ((cell = source.getTheme()) != null) {
                if (cell.type == 0) {
                    continue;
                }
                if (!rowOpen) {
                    writer.startElement(null, "row");
                    writer.attribute("r", Integer.toString(rowIndex + 1));
                    rowOpen = true;
                }
                writer.startElement(null, "c");
                writer.attribute("r", CellAddressFormatter.cellString(rowIndex, cell.kind));
                int type = cell.type;
                Object value = cell.value;
                String formula = null;
                if (type == 5) {
                    ByteValue tokens = (ByteValue) value;
                    if (renderer == null) {
                        renderer = new FormulaRenderer(sheet, 0, false);
                    }
                    formula = renderer.renderToString(tokens.data, 0, -1);
                    if (formula.startsWith("=")) {
                        formula = formula.substring(1);
                    }
                    type = tokens.kind;
                    value = tokens.payload;
                }
                switch (type) {
                    case 2:
                        writer.attribute("t", "b");
                        break;
                    case 3:
                        writer.attribute("t", "e");
                        break;
                    case 4:
                        writer.attribute("t", formula != null ? "str" : "s");
                        break;
                    default:
                        break;
                }
                if (formula != null) {
                    writer.writeElement(null, "f", formula);
                }
                String text = valueText(type, value, formula == null, model);
                if (text != null) {
                    writer.writeElement(null, "v", text);
                }
                writer.endElement();
            }
            if (rowOpen) {
                writer.endElement();
            }
        }
        writer.endElement();
        writer.endElement();
        writer.endDocument();
        writer.out.flush();
    }

    /**
     * The v text of a value of the given type; text is the shared string index when shared is set.
     * null for no value.
     */
    public String valueText(int type, Object value, boolean shared, DocumentModel model) {
        switch (type) {
            case 1:
                return ColumnNameUtil.formatDouble(((Number) value).doubleValue());
            case 6:
                return ColumnNameUtil.formatDouble(CellValue2.decodeRk(((Integer) value).intValue()));
            case 2:
                return Boolean.TRUE.equals(value) ? "1" : "0";
            case 3:
                return CellValue2.errorText(((Number) value).byteValue());
            case 4: {
                String text = value instanceof IntHolder ? ((IntHolder) value).text : (String) value;
                if (!shared) {
                    return text;
                }
                Integer index = (Integer) this.sharedStrings.get(text);
                if (index == null) {
                    index = this.sharedStrings.size();
                    this.sharedStrings.put(text, index);
                }
                this.sharedStringUses++;
                return index.toString();
            }
            default:
                return null;
        }
    }

    public void writeSharedStrings() throws Exception {
        XmlWriter writer = ByteUtil.createPart("xl/sharedStrings.xml", this.zipWriter, true);
        writer.startElement(null, "sst");
        writer.attribute("xmlns", this.context.namespaces.spreadsheetNs());
        writer.attribute("count", Integer.toString(this.sharedStringUses));
        writer.attribute("uniqueCount", Integer.toString(this.sharedStrings.size()));
        for (Object key : this.sharedStrings.keySet()) {
            String text = (String) key;
            writer.startElement(null, "si");
            writer.startElement(null, "t");
            // leading or trailing blanks are kept only when marked
            if (text.length() > 0 && (Character.isWhitespace(text.charAt(0)) || Character.isWhitespace(text.charAt(text.length() - 1)))) {
                writer.attribute("xml:space", "preserve");
            }
            writer.text(text);
            writer.endElement();
            writer.endElement();
        }
        writer.endElement();
        writer.endDocument();
        writer.out.flush();
    }

    /** One font (the workbook's default), the two required fills, one empty border and the one default format. */
    public void writeStyles() throws Exception {
        XmlWriter writer = ByteUtil.createPart("xl/styles.xml", this.zipWriter, true);
        writer.startElement(null, "styleSheet");
        writer.attribute("xmlns", this.context.namespaces.spreadsheetNs());
        Style font = this.context.workbook.sheets.getDefaultCell();
        writer.startElement(null, "fonts");
        writer.attribute("count", "1");
        writer.startElement(null, "font");
        writer.startElement(null, "sz");
        writer.attribute("val", Integer.toString(font.getSize()));
        writer.endElement();
        writer.startElement(null, "name");
        writer.attribute("val", font.getFontName());
        writer.endElement();
        writer.endElement();
        writer.endElement();
        writer.startElement(null, "fills");
        writer.attribute("count", "2");
        String[] patterns = {"none", "gray125"};
        for (int i = 0; i < patterns.length; i++) {
            writer.startElement(null, "fill");
            writer.startElement(null, "patternFill");
            writer.attribute("patternType", patterns[i]);
            writer.endElement();
            writer.endElement();
        }
        writer.endElement();
        writer.startElement(null, "borders");
        writer.attribute("count", "1");
        writer.startElement(null, "border");
        String[] sides = {"left", "right", "top", "bottom", "diagonal"};
        for (int i = 0; i < sides.length; i++) {
            writer.startElement(null, sides[i]);
            writer.endElement();
        }
        writer.endElement();
        writer.endElement();
        writer.startElement(null, "cellStyleXfs");
        writer.attribute("count", "1");
        writeFormat(writer, false);
        writer.endElement();
        writer.startElement(null, "cellXfs");
        writer.attribute("count", "1");
        writeFormat(writer, true);
        writer.endElement();
        writer.startElement(null, "cellStyles");
        writer.attribute("count", "1");
        writer.startElement(null, "cellStyle");
        writer.attribute("name", "Normal");
        writer.attribute("xfId", "0");
        writer.attribute("builtinId", "0");
        writer.endElement();
        writer.endElement();
        writer.endElement();
        writer.endDocument();
        writer.out.flush();
    }

    private static void writeFormat(XmlWriter writer, boolean cellFormat) {
        writer.startElement(null, "xf");
        writer.attribute("numFmtId", "0");
        writer.attribute("fontId", "0");
        writer.attribute("fillId", "0");
        writer.attribute("borderId", "0");
        if (cellFormat) {
            writer.attribute("xfId", "0");
        }
        writer.endElement();
    }

    public void writeRelationships(String partName, HashMap relationships) throws Exception {
        XmlWriter writer = ByteUtil.createPart(partName, this.zipWriter, true);
        ArrayList list = new ArrayList(relationships.values());
        BinarySearchUtil.writeItems(writer, list);
        writer.out.flush();
    }

    /** [Content_Types].xml from the context's entries: Default elements by extension, Override elements by part name. */
    public void writeContentTypes() throws Exception {
        XmlWriter writer = ByteUtil.createPart("[Content_Types].xml", this.zipWriter, true);
        writer.startElement(null, "Types");
        writer.attribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");
        ArrayList entries = this.context.contentTypeItems;
        for (int i = 0; i < entries.size(); i++) {
            NamedItem entry = (NamedItem) entries.get(i);
            if (entry.enabled) {
                writer.startElement(null, "Default");
                writer.attribute("Extension", entry.key);
            } else {
                writer.startElement(null, "Override");
                writer.attribute("PartName", entry.value);
            }
            writer.attribute("ContentType", entry.label);
            writer.endElement();
        }
        writer.endElement();
        writer.endDocument();
        writer.out.flush();
    }
}
