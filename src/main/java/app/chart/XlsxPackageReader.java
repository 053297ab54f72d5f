package app.chart;

import app.io2.MemoryStream;
import f.g.a.mc.draw.ByteUtil;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;
import xml.namespace.writer.XmlReader;

/**
 * A minimal reader of a spreadsheet package the loader has opened (workbook.contentTypes holds its
 * ZipReader): the workbook part's sheet list (name and visibility) and date system, the shared
 * strings, the cell formats of the style part (number format, font name, size, bold, italic and
 * colour, alignment, fill and borders), each sheet's column widths, merged areas and cells (numbers, shared and inline
 * strings, booleans, errors, formulas with their cached results, each with its cell format) put in
 * through the cell model, plus the package's XML maps. Names, drawings and the rest of the package
 * are not read. The XML parts go through the JDK's
 * SAX parser; a binary package (xmlParts false) has its records read by BinaryPackageReader.
 */
public class XlsxPackageReader {
    static final String OFFICE_DOCUMENT = "/officeDocument";
    static final String WORKSHEET = "/worksheet";
    static final String SHARED_STRINGS = "/sharedStrings";
    static final String STYLES = "/styles";
    static final String XML_MAPS = "/xmlMaps";

    public Workbook workbook;
    public CellStyle options;
    public ZipReader zip;
    /** The shared strings by index. */
    public ArrayList<String> strings = new ArrayList<String>();
    /** The book's style index of each cellXfs entry of the style part; empty without one. */
    public ArrayList<Integer> cellStyles = new ArrayList<Integer>();
    private int sheetCount;

    public XlsxPackageReader(Workbook workbook, CellStyle options) {
        this.workbook = workbook;
        this.options = options;
        this.zip = workbook.contentTypes.storageRef.collection;
    }

    /**
     * Reads the package the loader attached as workbook.contentTypes into the workbook; xmlParts is
     * false for a package of binary parts.
     */
    public static void loadPackage(Workbook workbook, CellStyle options, boolean xmlParts) throws Exception {
        new XlsxPackageReader(workbook, options).load(xmlParts);
    }

    /** Reads the package into the workbook; xmlParts is false for a package of binary parts. */
    public void load(boolean xmlParts) throws Exception {
        String bookPart = null;
        for (String[] rel : readRelationships("")) {
            if (rel[1].endsWith(OFFICE_DOCUMENT)) {
                bookPart = rel[2];
                break;
            }
        }
        if (bookPart == null) {
            bookPart = xmlParts ? "xl/workbook.xml" : "xl/workbook.bin";
        }
        if (zip.find(bookPart) == -1) {
            throw SpreadsheetLoader.loadError(18, "Corrupted file");
        }
        ArrayList<String[]> bookRels = readRelationships(bookPart);
        HashMap<String, String> targets = new HashMap<String, String>();
        for (String[] rel : bookRels) {
            targets.put(rel[0], rel[2]);
        }
        BinaryPackageReader binary = xmlParts ? null : new BinaryPackageReader(this);
        for (String[] rel : bookRels) {
            if (rel[1].endsWith(SHARED_STRINGS) && zip.find(rel[2]) != -1) {
                if (xmlParts) {
                    parse(rel[2], new StringsHandler());
                } else {
                    binary.readStrings(partBytes(rel[2]));
                }
            }
            if (xmlParts && rel[1].endsWith(STYLES) && zip.find(rel[2]) != -1) {
                parse(rel[2], new StylesHandler());
            }
        }
        ArrayList<String[]> sheets = new ArrayList<String[]>();
        if (xmlParts) {
            BookHandler book = new BookHandler();
            parse(bookPart, book);
            sheets = book.sheets;
        } else {
            binary.readBook(partBytes(bookPart), sheets);
        }
        // All sheets are named before any cell is read, so formulas can refer to later sheets.
        WorksheetCollection collection = workbook.sheets;
        ArrayList<Worksheet> made = new ArrayList<Worksheet>();
        for (String[] entry : sheets) {
            Worksheet sheet;
            if (sheetCount < collection.getCount()) {
                sheet = collection.getSheet(sheetCount);
            } else {
                sheet = collection.getSheet(collection.addSheet());
            }
            sheetCount++;
            made.add(sheet);
            if (entry[0] != null && entry[0].length() > 0) {
                sheet.setName(entry[0]);
            }
            if ("hidden".equals(entry[1])) {
                sheet.setVisibility(false, false);
            } else if ("veryHidden".equals(entry[1])) {
                sheet.setVisibility(false, true);
            }
        }
        BinarySearchUtil.initWorkbook(workbook);
        for (int i = 0; i < sheets.size(); i++) {
            String[] entry = sheets.get(i);
            Worksheet sheet = made.get(i);
            String part = entry[2] == null ? null : targets.get(entry[2]);
            if (part == null || zip.find(part) == -1) {
                continue;
            }
            if (xmlParts) {
                parse(part, new SheetHandler(sheet));
            } else {
                binary.readSheet(partBytes(part), sheet);
            }
        }
        for (String[] rel : bookRels) {
            if (rel[1].endsWith(XML_MAPS) && zip.find(rel[2]) != -1) {
                XmlMapContext context = new XmlMapContext(workbook, null);
                try {
                    new XmlMapReader(context, true).read(new XmlReader(new MemoryStream(partBytes(rel[2]))));
                } finally {
                    context.dispose();
                }
            }
        }
    }

    /** The bytes of a package part. */
    byte[] partBytes(String name) {
        return zip.contents.get(zip.find(name));
    }

    private void parse(String part, DefaultHandler handler) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        SAXParser parser = factory.newSAXParser();
        org.xml.sax.XMLReader reader = parser.getXMLReader();
        reader.setContentHandler(handler);
        reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        reader.parse(new InputSource(new ByteArrayInputStream(partBytes(part))));
    }

    /**
     * The relationships of a part (the package's own for ""), as {id, type, target part name}; an
     * external target or a missing relationships part gives none.
     */
    ArrayList<String[]> readRelationships(String part) throws Exception {
        int slash = part.lastIndexOf('/');
        String folder = slash < 0 ? "" : part.substring(0, slash + 1);
        String relsName = folder + "_rels/" + part.substring(slash + 1) + ".rels";
        final ArrayList<String[]> result = new ArrayList<String[]>();
        if (zip.find(relsName) == -1) {
            return result;
        }
        final String base = folder;
        parse(relsName, new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                if ("Relationship".equals(localName) && !"External".equals(attributes.getValue("TargetMode"))) {
                    String target = attributes.getValue("Target");
                    if (target != null) {
                        result.add(new String[] {attributes.getValue("Id"), String.valueOf(attributes.getValue("Type")), resolve(base, target)});
                    }
                }
            }
        });
        return result;
    }

    /** The part name of target relative to the folder (a leading '/' makes it package-absolute). */
    static String resolve(String folder, String target) {
        String path = target.startsWith("/") ? target.substring(1) : folder + target;
        ArrayList<String> parts = new ArrayList<String>();
        for (String piece : path.split("/")) {
            if (piece.equals("..")) {
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
            } else if (piece.length() > 0 && !piece.equals(".")) {
                parts.add(piece);
            }
        }
        return String.join("/", parts);
    }

    /** Column and row (0-based) of an A1 reference; null when it is not one. */
    static int[] parseRef(String ref) {
        if (ref == null) {
            return null;
        }
        int i = 0;
        int column = 0;
        int length = ref.length();
        while (i < length && Character.isLetter(ref.charAt(i))) {
            column = column * 26 + (Character.toUpperCase(ref.charAt(i)) - 'A' + 1);
            i++;
        }
        if (i == 0 || i == length) {
            return null;
        }
        try {
            return new int[] {Integer.parseInt(ref.substring(i)) - 1, column - 1};
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * The A1 formula with its relative cell references moved by rows and columns (absolute parts,
     * marked by '$', stay); text in quotes is left alone. Null when a moved reference would leave
     * the sheet.
     */
    static String shiftReferences(String formula, int rows, int columns) {
        StringBuilder out = new StringBuilder(formula.length() + 8);
        int length = formula.length();
        int i = 0;
        while (i < length) {
            char ch = formula.charAt(i);
            if (ch == '"' || ch == '\'') {
                int end = formula.indexOf(ch, i + 1);
                while (end > 0 && end + 1 < length && formula.charAt(end + 1) == ch) {
                    end = formula.indexOf(ch, end + 2);
                }
                end = end < 0 ? length : end + 1;
                out.append(formula, i, end);
                i = end;
                continue;
            }
            char before = i == 0 ? ' ' : formula.charAt(i - 1);
            boolean start = (ch == '$' || Character.isLetter(ch))
                && !(Character.isLetterOrDigit(before) || before == '_' || before == '.' || before == '$');
            if (start) {
                int j = i;
                boolean columnAbsolute = formula.charAt(j) == '$';
                if (columnAbsolute) {
                    j++;
                }
                int letters = j;
                while (j < length && j - letters < 3 && Character.isLetter(formula.charAt(j))) {
                    j++;
                }
                int lettersEnd = j;
                boolean rowAbsolute = j < length && formula.charAt(j) == '$';
                if (rowAbsolute) {
                    j++;
                }
                int digits = j;
                while (j < length && Character.isDigit(formula.charAt(j))) {
                    j++;
                }
                char after = j < length ? formula.charAt(j) : ' ';
                if (lettersEnd > letters && j > digits
                    && !(Character.isLetterOrDigit(after) || after == '_' || after == '(' || after == '.')) {
                    int column = 0;
                    for (int k = letters; k < lettersEnd; k++) {
                        column = column * 26 + (Character.toUpperCase(formula.charAt(k)) - 'A' + 1);
                    }
                    column--;
                    int row = Integer.parseInt(formula.substring(digits, j)) - 1;
                    if (!columnAbsolute) {
                        column += columns;
                    }
                    if (!rowAbsolute) {
                        row += rows;
                    }
                    if (row < 0 || column < 0 || row > 1048575 || column > 16383) {
                        return null;
                    }
                    StringBuilder name = new StringBuilder();
                    for (int c = column + 1; c > 0; c = (c - 1) / 26) {
                        name.insert(0, (char) ('A' + (c - 1) % 26));
                    }
                    out.append(columnAbsolute ? "$" : "").append(name).append(rowAbsolute ? "$" : "").append(row + 1);
                    i = j;
                    continue;
                }
                // Not a reference: the word is copied whole so no reference is seen inside it.
                int end = i + 1;
                while (end < length && (Character.isLetterOrDigit(formula.charAt(end)) || formula.charAt(end) == '_'
                    || formula.charAt(end) == '.')) {
                    end++;
                }
                out.append(formula, i, end);
                i = end;
                continue;
            }
            out.append(ch);
            i++;
        }
        return out.toString();
    }

    /** Puts a string in the cell, through the book's string pool (one more use of an equal string). */
    void putString(Cell7 cell, String text) {
        CellStyleList pool = workbook.sheets.protectionPolicy;
        IntHolder holder = pool.findByName(text);
        if (holder != null) {
            holder.refCount++;
        } else {
            holder = pool.create(text);
        }
        cell.value.type = 4;
        cell.value.value = holder;
        cell.row.row.writeValue(cell.index, cell.value);
    }

    /** Puts an error value (its code, as the error literals keep it) in the cell. */
    void putError(Cell7 cell, Byte code) {
        cell.value.type = 3;
        cell.value.value = code;
        cell.row.row.writeValue(cell.index, cell.value);
    }

    /**
     * Makes the cell a formula cell with result as its cached value (Double, Boolean, String or an
     * error's Byte code); false when the formula does not compile.
     */
    boolean putFormula(Worksheet sheet, Cell7 cell, int row, int column, String formula, Object result) {
        byte[] tokens;
        try {
            FormulaParser3 parser = new FormulaParser3(sheet, 0, false);
            parser.relativeMode = false;
            parser.reset();
            tokens = parser.compile(formula, false);
        } catch (RuntimeException ex) {
            return false;
        }
        if (tokens == null) {
            return false;
        }
        ByteValue data = new ByteValue(row, column, tokens);
        data.kind = (byte) (result instanceof Boolean ? 2 : result instanceof String ? 4 : result instanceof Byte ? 3 : 1);
        data.payload = result == null ? Double.valueOf(0.0) : result;
        sheet.cells.rowTable.add(data);
        cell.value.type = 5;
        cell.value.value = data;
        cell.row.row.writeValue(cell.index, cell.value);
        if (result == null) {
            // No cached result in the file: the book's formulas are calculated before a save or render.
            workbook.markModified();
        }
        return true;
    }

    /** The error code of an error's text, as a formula's cached result keeps it; null if unknown. */
    static Byte errorCode(String text) {
        ErrorToken token = text == null ? null : ErrorToken.fromString(text.trim());
        return token == null ? null : Byte.valueOf(token.getCode());
    }

    /** Collects the text of each si item (its t runs; phonetic runs left out). */
    private class StringsHandler extends DefaultHandler {
        private StringBuilder text;
        private boolean inText;
        private int phonetic;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            if ("si".equals(localName)) {
                text = new StringBuilder();
            } else if ("rPh".equals(localName)) {
                phonetic++;
            } else if ("t".equals(localName) && text != null && phonetic == 0) {
                inText = true;
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            if ("si".equals(localName)) {
                strings.add(text.toString());
                text = null;
            } else if ("rPh".equals(localName)) {
                phonetic--;
            } else if ("t".equals(localName)) {
                inText = false;
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            if (inText) {
                text.append(ch, start, length);
            }
        }
    }

    /** The names of the horizontal and vertical alignments and fill patterns, numbered as an XF record numbers them. */
    static final List<String> HORIZONTAL = Arrays.asList("general", "left", "center", "right", "fill", "justify", "centerContinuous", "distributed");
    static final List<String> VERTICAL = Arrays.asList("top", "center", "bottom", "justify", "distributed");
    static final List<String> PATTERNS = Arrays.asList("none", "solid", "mediumGray", "darkGray", "lightGray", "darkHorizontal",
        "darkVertical", "darkDown", "darkUp", "darkGrid", "darkTrellis", "lightHorizontal", "lightVertical", "lightDown", "lightUp",
        "lightGrid", "lightTrellis", "gray125", "gray0625");
    /** A border's sides, in the order of the TextStyle kinds 1, 2, 4 and 8. */
    static final List<String> SIDES = Arrays.asList("left", "right", "top", "bottom");

    /**
     * A color element's colour as the xls reader keeps one: its rgb (type 2) or a palette index
     * below 64 (type 3); null for any other (a theme colour is not read).
     */
    static Attribute color(Attributes attributes) {
        int index = number(attributes.getValue("indexed"), 64);
        String rgb = attributes.getValue("rgb");
        try {
            return rgb != null ? new Attribute(false, 2, (int) Long.parseLong(rgb.trim(), 16) & 0xFFFFFF)
                : index < 64 ? new Attribute(false, 3, index) : null;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * The style part: each cellXfs xf becomes a style of the book (the default style with the xf's
     * number format, a custom one from numFmts, the font of its fontId, the fill of its fillId, the
     * borders of its borderId and its alignment), set as the xls reader sets an XF record's.
     */
    private class StylesHandler extends DefaultHandler {
        private final HashMap<Integer, String> formats = new HashMap<Integer, String>();
        private final ArrayList<Style> fonts = new ArrayList<Style>();
        /** Each fill as {pattern number, foreground, background}, the colours null when not read. */
        private final ArrayList<Object[]> fills = new ArrayList<Object[]>();
        /** Each border's sides (see SIDES), a line style number and colour each. */
        private final ArrayList<BorderFormat[]> borders = new ArrayList<BorderFormat[]>();
        private String list;
        private Style font;
        private Object[] fill;
        private BorderFormat[] border;
        private BorderFormat side;
        /** The cellXfs xf being read, for its alignment. */
        private TableStyleElement xf;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            String val = attributes.getValue("val");
            if ("fonts".equals(localName) || "fills".equals(localName) || "borders".equals(localName) || "cellXfs".equals(localName)
                || "cellStyleXfs".equals(localName) || "dxfs".equals(localName)) {
                list = localName;
            } else if ("fill".equals(localName) && "fills".equals(list)) {
                fill = new Object[] {0, null, null};
                fills.add(fill);
            } else if (fill != null && "patternFill".equals(localName)) {
                fill[0] = Math.max(0, PATTERNS.indexOf(attributes.getValue("patternType")));
            } else if (fill != null && ("fgColor".equals(localName) || "bgColor".equals(localName))) {
                fill["fgColor".equals(localName) ? 1 : 2] = color(attributes);
            } else if ("border".equals(localName) && "borders".equals(list)) {
                border = new BorderFormat[] {new BorderFormat(null), new BorderFormat(null), new BorderFormat(null), new BorderFormat(null)};
                borders.add(border);
            } else if (border != null && SIDES.contains(localName)) {
                side = border[SIDES.indexOf(localName)];
                side.level = Math.max(0, Arrays.asList(TableStyleElement.LINE_STYLES).indexOf(attributes.getValue("style")));
            } else if (side != null && "color".equals(localName)) {
                Attribute color = color(attributes);
                if (color != null) {
                    side.state.copyFrom(color);
                }
            } else if (xf != null && "alignment".equals(localName)) {
                int horizontal = HORIZONTAL.indexOf(attributes.getValue("horizontal"));
                if (horizontal >= 0) {
                    xf.setHorizontalAlignment(FormatCodeMappings.toLineStyleCode(horizontal));
                    if (xf.getHorizontalAlignment() != 5) {
                        xf.markDirty(25);
                    }
                }
                int vertical = VERTICAL.indexOf(attributes.getValue("vertical"));
                if (vertical >= 0) {
                    xf.setVerticalAlignment(FormatCodeMappings.toPatternCode(vertical));
                    if (xf.getVerticalAlignment() != 0) {
                        xf.markDirty(26);
                    }
                }
                String wrap = attributes.getValue("wrapText");
                if (wrap != null) {
                    xf.setWrapText("1".equals(wrap) || "true".equals(wrap));
                }
            } else if ("numFmt".equals(localName) && attributes.getValue("formatCode") != null) {
                formats.put(number(attributes.getValue("numFmtId"), 0), attributes.getValue("formatCode"));
            } else if ("font".equals(localName) && "fonts".equals(list)) {
                font = new Style();
                fonts.add(font);
            } else if (font != null && "b".equals(localName)) {
                font.setBold(val == null || "1".equals(val) || "true".equals(val));
            } else if (font != null && "i".equals(localName)) {
                font.setItalic(val == null || "1".equals(val) || "true".equals(val));
            } else if (font != null && "sz".equals(localName) && val != null) {
                font.setFontSize(Double.parseDouble(val));
            } else if (font != null && "name".equals(localName)) {
                font.setFontName(val);
            } else if (font != null && "color".equals(localName) && color(attributes) != null) {
                font.setColor(color(attributes).toRgb(workbook));
            } else if ("xf".equals(localName) && "cellXfs".equals(list)) {
                TableStyleElement style = new TableStyleElement(workbook);
                style.copyFrom(workbook.sheets.getDefaultStyle(), null);
                int format = number(attributes.getValue("numFmtId"), 0);
                style.setFormatIndex(format);
                style.formatString = formats.get(format);
                int fontId = number(attributes.getValue("fontId"), 0);
                if (fontId < fonts.size()) {
                    Style source = fonts.get(fontId);
                    style.style.setBold(source.isBold());
                    style.style.setItalic(source.isItalic());
                    if (source.getSize() > 0) {
                        style.style.setSize(source.getSize());
                    }
                    if (source.getName() != null) {
                        style.style.setFontName(source.getName());
                    }
                    if (source.getColor() != null) {
                        style.style.setColor(source.getColor());
                    }
                }
                // A fill with a pattern and a foreground read: the pattern, then its colours, as the
                // xls reader's emitReference sets them.
                int fillId = number(attributes.getValue("fillId"), 0);
                Object[] fillEntry = fillId < fills.size() ? fills.get(fillId) : null;
                if (fillEntry != null && (Integer) fillEntry[0] != 0 && fillEntry[1] != null) {
                    style.setFillPattern((Integer) fillEntry[0]);
                    style.setFillColor(((Attribute) fillEntry[1]).toRgb(workbook));
                    style.markSet(34);
                    if (fillEntry[2] != null) {
                        style.setBackground(((Attribute) fillEntry[2]).toRgb(workbook));
                        style.markSet(35);
                    }
                }
                int borderId = number(attributes.getValue("borderId"), 0);
                for (int k = 0; borderId < borders.size() && k < SIDES.size(); k++) {
                    BorderFormat line = borders.get(borderId)[k];
                    if (line.level > 0) {
                        style.getBorders().getBorder(1 << k).state.copyFrom(line.state);
                        style.getBorders().getBorder(1 << k).setLevel(line.level);
                    }
                }
                xf = style;
                cellStyles.add(workbook.sheets.styleStore.registerStyle(style));
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            if (localName.equals(list)) {
                list = null;
            } else if ("font".equals(localName)) {
                font = null;
            } else if ("fill".equals(localName)) {
                fill = null;
            } else if ("border".equals(localName)) {
                border = null;
            } else if (SIDES.contains(localName)) {
                side = null;
            } else if ("xf".equals(localName)) {
                xf = null;
            }
        }
    }

    /** The number of an attribute's text; fallback when there is none. */
    static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    /** The workbook part: the date system and the sheets as {name, state, relationship id}. */
    private class BookHandler extends DefaultHandler {
        ArrayList<String[]> sheets = new ArrayList<String[]>();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            if ("workbookPr".equals(localName)) {
                String date1904 = attributes.getValue("date1904");
                if ("1".equals(date1904) || "true".equals(date1904)) {
                    workbook.workbookState.setEngineEnabled(true);
                }
            } else if ("sheet".equals(localName)) {
                String id = null;
                for (int i = 0; i < attributes.getLength(); i++) {
                    if ("id".equals(attributes.getLocalName(i)) && attributes.getURI(i).endsWith("/relationships")) {
                        id = attributes.getValue(i);
                    }
                }
                sheets.add(new String[] {attributes.getValue("name"), attributes.getValue("state"), id});
            }
        }
    }

    /** One worksheet's column widths (cols), sheetData (each c element's value and formula) and mergeCells. */
    private class SheetHandler extends DefaultHandler {
        private final Worksheet sheet;
        private int row = -1;
        private int column = -1;
        private String type;
        /** The cell's cellXfs index (its s attribute). */
        private int style;
        private StringBuilder value;
        private StringBuilder formula;
        /** The shared-formula index of the cell's f element, or null when it is not shared. */
        private String sharedIndex;
        /** Shared formulas by index: {text, row, column} of the cell that holds the text. */
        private final HashMap<String, Object[]> sharedFormulas = new HashMap<String, Object[]>();
        private StringBuilder inline;
        private StringBuilder target;
        private int phonetic;

        SheetHandler(Worksheet sheet) {
            this.sheet = sheet;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            if ("col".equals(localName)) {
                putWidth(number(attributes.getValue("min"), 0) - 1, number(attributes.getValue("max"), 0) - 1, attributes.getValue("width"));
            } else if ("mergeCell".equals(localName)) {
                // The area goes into the sheet's merged areas as the xls reader puts a MERGEDCELLS range.
                String[] ends = String.valueOf(attributes.getValue("ref")).split(":");
                int[] first = parseRef(ends[0]);
                int[] last = ends.length == 2 ? parseRef(ends[1]) : null;
                if (first != null && last != null) {
                    ByteUtil.addRecord(sheet.cells.mergedAreas.items, new CellRect(first[0], first[1], last[0], last[1]));
                }
            } else if ("row".equals(localName)) {
                String r = attributes.getValue("r");
                row = r == null ? row + 1 : Integer.parseInt(r.trim()) - 1;
                column = -1;
            } else if ("c".equals(localName)) {
                int[] ref = parseRef(attributes.getValue("r"));
                if (ref != null) {
                    row = ref[0];
                    column = ref[1];
                } else {
                    column++;
                }
                type = attributes.getValue("t");
                style = number(attributes.getValue("s"), -1);
                value = null;
                formula = null;
                sharedIndex = null;
                inline = null;
            } else if ("v".equals(localName)) {
                target = value = new StringBuilder();
            } else if ("f".equals(localName)) {
                target = formula = new StringBuilder();
                sharedIndex = "shared".equals(attributes.getValue("t")) ? attributes.getValue("si") : null;
            } else if ("is".equals(localName)) {
                inline = new StringBuilder();
            } else if ("rPh".equals(localName)) {
                phonetic++;
            } else if ("t".equals(localName) && inline != null && phonetic == 0) {
                target = inline;
            }
        }

        /**
         * Gives columns first to last (0-based) a col element's width, loaded as the xls reader loads
         * a COLINFO record: the width in 1/256 of a character with the font's padding, no column
         * style, a width of its own. A range to the sheet's last column is the column store's tail,
         * as the xls reader keeps a range past its last column.
         */
        private void putWidth(int first, int last, String width) {
            if (width == null || first < 0) {
                return;
            }
            int raw;
            try {
                raw = (int) Math.min(65535, Double.parseDouble(width) * 256 + 0.5);
            } catch (NumberFormatException ex) {
                return;
            }
            byte[] record = {0, 0, 0, 0, (byte) raw, (byte) (raw >> 8), -1, -1, 2, 0};
            SortedCurve columns = sheet.cells.columnStore;
            if (last >= 16383) {
                columns.getOrCreateTail().loadFromBytes(record);
                columns.tail.colIndex = (short) first;
                return;
            }
            for (int column = first; column <= last; column++) {
                columns.get(column).loadFromBytes(record);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            if (target != null) {
                target.append(ch, start, length);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            if ("v".equals(localName) || "f".equals(localName) || "t".equals(localName)) {
                target = null;
            } else if ("rPh".equals(localName)) {
                phonetic--;
            } else if ("c".equals(localName)) {
                putCell();
            }
        }

        private void putCell() {
            Object result = null;
            String text = value == null ? null : value.toString();
            if ("inlineStr".equals(type)) {
                result = inline == null ? text : inline.toString();
            } else if (text != null) {
                if ("s".equals(type)) {
                    try {
                        int index = Integer.parseInt(text.trim());
                        result = index >= 0 && index < strings.size() ? strings.get(index) : "";
                    } catch (NumberFormatException ex) {
                        result = "";
                    }
                } else if ("str".equals(type)) {
                    result = text;
                } else if ("b".equals(type)) {
                    result = Boolean.valueOf("1".equals(text.trim()) || "true".equals(text.trim()));
                } else if ("e".equals(type)) {
                    result = errorCode(text);
                    if (result == null) {
                        result = text;
                    }
                } else {
                    try {
                        result = Double.valueOf(text.trim());
                    } catch (NumberFormatException ex) {
                        result = text;
                    }
                }
            }
            // A shared formula's text stands in its first cell; the others take it moved by their
            // offset from that cell.
            String formulaText = formula == null || formula.length() == 0 ? null : formula.toString();
            if (sharedIndex != null) {
                if (formulaText != null) {
                    sharedFormulas.put(sharedIndex, new Object[] {formulaText, row, column});
                } else {
                    Object[] master = sharedFormulas.get(sharedIndex);
                    if (master != null) {
                        formulaText = shiftReferences((String) master[0], row - (Integer) master[1], column - (Integer) master[2]);
                    }
                }
            }
            if (result == null && formulaText == null) {
                return;
            }
            Cell7 cell = sheet.cells.get(row, column);
            if (style >= 0 && style < cellStyles.size()) {
                cell.setStyle(cellStyles.get(style));
            }
            if (formulaText != null && putFormula(sheet, cell, row, column, formulaText, result)) {
                return;
            }
            if (result instanceof String) {
                putString(cell, (String) result);
            } else if (result instanceof Byte) {
                putError(cell, (Byte) result);
            } else if (result != null) {
                cell.putValue(result);
            }
        }
    }
}
