package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.HashMap;
import xml.namespace.writer.XmlReader;

/**
 * Reads an XML spreadsheet (the 2003 XML workbook format): the Styles block into the book's style
 * table (styleMap maps each ss:ID to its registered index), then each Worksheet's Table (columns,
 * rows, cells with their data, style, merge and R1C1 formula) and the document properties.
 */
public class XmlSpreadsheetLoader {
    public CellStyle options;
    /** Registered style index by ss:ID. */
    public HashMap styleMap;
    public Workbook workbook;
    private int sheetCount;
    /** Compiles the named ranges once all sheets exist; made on first need (createResolver). */
    public NameResolver resolver;

    public void createResolver() {
        this.resolver = new NameResolver(workbook);
    }

    /** Stands the reader on the root element; true when it is a Workbook. */
    public boolean prepare(Workbook workbook, XmlReader reader) {
        this.workbook = workbook;
        this.sheetCount = 0;
        if (reader.moveToContent() != 1) {
            return false;
        }
        return "Workbook".equals(reader.getLocalName());
    }

    private static String attr(XmlReader reader, String localName) {
        return ContentParser.attr(reader, localName);
    }

    private static int intAttr(XmlReader reader, String localName, int fallback) {
        String value = attr(reader, localName);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    private static double doubleAttr(XmlReader reader, String localName, double fallback) {
        String value = attr(reader, localName);
        if (value == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    /** Enters the element at reader; false (the element skipped) when it is empty. */
    private static boolean enter(XmlReader reader) {
        if (reader.isEmptyElement()) {
            reader.skip();
            return false;
        }
        reader.read();
        return true;
    }

    /** All text inside the element at reader (markup of rich text dropped); the reader ends after it. */
    private static String elementText(XmlReader reader) {
        if (reader.isEmptyElement()) {
            reader.skip();
            return "";
        }
        StringBuilder text = new StringBuilder();
        int depth = 1;
        reader.read();
        while (!reader.isEof()) {
            int type = reader.getNodeType();
            if (type == 1) {
                if (!reader.isEmptyElement()) {
                    depth++;
                }
                reader.read();
            } else if (type == 15) {
                depth--;
                reader.read();
                if (depth == 0) {
                    break;
                }
            } else {
                if (type == 3 || type == 4 || type == 13 || type == 14) {
                    text.append(reader.getValue());
                }
                reader.read();
            }
        }
        return text.toString();
    }

    /** Reads the Styles block; the reader stands on the root. */
    public void readStyles(XmlReader reader, Workbook workbook) {
        this.workbook = workbook;
        if (!enter(reader)) {
            return;
        }
        while (ByteUtil.nextElement(reader)) {
            if (!"Styles".equals(reader.getLocalName())) {
                reader.skip();
                continue;
            }
            if (!enter(reader)) {
                continue;
            }
            while (ByteUtil.nextElement(reader)) {
                if ("Style".equals(reader.getLocalName())) {
                    readStyle(reader);
                } else {
                    reader.skip();
                }
            }
        }
    }

    private void readStyle(XmlReader reader) {
        WorksheetCollection sheets = workbook.sheets;
        String id = attr(reader, "ID");
        String parent = attr(reader, "Parent");
        TypeRegistry table = sheets.styleStore;
        // The "Default" style is the workbook default at index 15, changed in place as the
        // OpenDocument default style is.
        boolean isDefault = "Default".equals(id);
        TableStyleElement style;
        if (isDefault) {
            style = table.getStyleCount() > 15 ? table.getStyle(15) : null;
            if (style == null) {
                style = sheets.getDefaultStyle();
                table.setStyle(15, style);
            }
        } else {
            style = new TableStyleElement(sheets);
            TableStyleElement base = sheets.getDefaultStyle();
            if (parent != null && styleMap.get(parent) != null) {
                base = table.getStyle((Integer) styleMap.get(parent));
            }
            style.copyFrom(base, null);
        }
        if (enter(reader)) {
            while (ByteUtil.nextElement(reader)) {
                switch (reader.getLocalName()) {
                    case "Alignment": {
                        String horizontal = attr(reader, "Horizontal");
                        if ("Left".equals(horizontal)) {
                            style.setHorizontalAlignment(1);
                        } else if ("Center".equals(horizontal)) {
                            style.setHorizontalAlignment(2);
                        } else if ("Right".equals(horizontal)) {
                            style.setHorizontalAlignment(3);
                        } else if ("Justify".equals(horizontal)) {
                            style.setHorizontalAlignment(5);
                        }
                        String vertical = attr(reader, "Vertical");
                        if ("Top".equals(vertical)) {
                            style.setVerticalAlignment(0);
                        } else if ("Center".equals(vertical)) {
                            style.setVerticalAlignment(1);
                        } else if ("Bottom".equals(vertical)) {
                            style.setVerticalAlignment(2);
                        }
                        if ("1".equals(attr(reader, "WrapText"))) {
                            style.setWrapText(true);
                        }
                        if ("1".equals(attr(reader, "ShrinkToFit"))) {
                            style.setShrinkToFit(true);
                        }
                        int rotate = intAttr(reader, "Rotate", 0);
                        if (rotate != 0) {
                            style.setRotation(rotate > 0 ? rotate : 90 - rotate);
                        }
                        int indent = intAttr(reader, "Indent", 0);
                        if (indent > 0) {
                            style.setIndent(indent);
                        }
                        break;
                    }
                    case "Font": {
                        Style font = style.getFont();
                        String name = attr(reader, "FontName");
                        if (name != null) {
                            font.setFontName(name);
                        }
                        double size = doubleAttr(reader, "Size", -1);
                        if (size > 0) {
                            font.setFontSize(size);
                        }
                        if ("1".equals(attr(reader, "Bold"))) {
                            font.setBold(true);
                        }
                        if ("1".equals(attr(reader, "Italic"))) {
                            font.setItalic(true);
                        }
                        if ("1".equals(attr(reader, "StrikeThrough"))) {
                            font.setStrikeout(true);
                        }
                        String underline = attr(reader, "Underline");
                        if ("Single".equals(underline) || "SingleAccounting".equals(underline)) {
                            font.setUnderline(1);
                        } else if ("Double".equals(underline) || "DoubleAccounting".equals(underline)) {
                            font.setUnderline(2);
                        }
                        String color = attr(reader, "Color");
                        if (color != null && color.startsWith("#")) {
                            font.setColor(Values.parseColor(color));
                        }
                        break;
                    }
                    case "Interior": {
                        String color = attr(reader, "Color");
                        if (color != null && color.startsWith("#")) {
                            style.setFillColor(Values.parseColor(color));
                            style.setFillPattern(1);
                        }
                        break;
                    }
                    case "NumberFormat": {
                        String format = attr(reader, "Format");
                        if (format != null) {
                            style.setNumberFormat(numberFormat(format));
                        }
                        break;
                    }
                    case "Protection":
                        if ("0".equals(attr(reader, "Protected"))) {
                            style.setLocked(false);
                        }
                        break;
                    default:
                        break;
                }
                reader.skip();
            }
        }
        if (id != null) {
            styleMap.put(id, isDefault ? 15 : table.registerStyle(style));
        }
    }

    /** The named formats of the format as format codes; other formats are codes already. */
    private static String numberFormat(String format) {
        switch (format) {
            case "General Number":
                return "General";
            case "Fixed":
                return "0.00";
            case "Standard":
                return "#,##0.00";
            case "Percent":
                return "0.00%";
            case "Scientific":
                return "0.00E+00";
            case "Short Date":
                return "m/d/yyyy";
            case "Medium Date":
                return "dd-mmm-yy";
            case "Long Date":
                return "dddd, mmmm dd, yyyy";
            case "Short Time":
                return "h:mm";
            case "Medium Time":
                return "h:mm AM/PM";
            case "Long Time":
                return "h:mm:ss";
            default:
                return format;
        }
    }

    /** Reads the worksheets and the document properties; the reader stands on the root. */
    public void readWorkbook(XmlReader reader) {
        if (!enter(reader)) {
            return;
        }
        while (ByteUtil.nextElement(reader)) {
            switch (reader.getLocalName()) {
                case "Worksheet":
                    readWorksheet(reader);
                    break;
                case "DocumentProperties":
                    readProperties(reader);
                    break;
                case "Names":
                    readNames(reader, 0);
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
    }

    /**
     * Reads the NamedRange entries of a Names block: each becomes a name in the given scope (a
     * 1-based sheet number, 0 for the workbook) and a link whose R1C1 formula the loader compiles
     * once all sheets exist.
     */
    private void readNames(XmlReader reader, int sheetIndex) {
        if (!enter(reader)) {
            return;
        }
        WorksheetCollection sheets = workbook.sheets;
        while (ByteUtil.nextElement(reader)) {
            if ("NamedRange".equals(reader.getLocalName())) {
                String label = attr(reader, "Name");
                String formula = attr(reader, "RefersTo");
                if (label != null && label.length() > 0 && formula != null && formula.length() > 0) {
                    DefinedName2 name = new DefinedName2(sheets);
                    name.record.label = label;
                    name.record.offset = sheetIndex;
                    name.record.setHidden("1".equals(attr(reader, "Hidden")));
                    sheets.rowCollection.add(name, true);
                    sheets.links.add(new LinkItem(formula, new LinkTarget(name, sheetIndex)));
                }
            }
            reader.skip();
        }
    }

    private void readProperties(XmlReader reader) {
        if (!enter(reader)) {
            return;
        }
        DocumentProperties properties = workbook.getBuiltInProperties();
        while (ByteUtil.nextElement(reader)) {
            String name = reader.getLocalName();
            if ("Description".equals(name)) {
                name = "Comments";
            }
            String text = elementText(reader);
            Cell2 property = properties.get(name);
            if (property != null) {
                property.setValue(text);
            }
        }
    }

    private void readWorksheet(XmlReader reader) {
        WorksheetCollection sheets = workbook.sheets;
        Worksheet sheet;
        if (sheetCount < sheets.getCount()) {
            sheet = sheets.getSheet(sheetCount);
        } else {
            sheet = sheets.getSheet(sheets.addSheet());
        }
        sheetCount++;
        String name = attr(reader, "Name");
        if (name != null && name.length() > 0) {
            sheet.setName(name);
        }
        if (!enter(reader)) {
            return;
        }
        while (ByteUtil.nextElement(reader)) {
            if ("Table".equals(reader.getLocalName())) {
                readTable(reader, sheet);
            } else if ("Names".equals(reader.getLocalName())) {
                readNames(reader, sheetCount);
            } else {
                reader.skip();
            }
        }
    }

    private void readTable(XmlReader reader, Worksheet sheet) {
        WorksheetCells cells = sheet.cells;
        double defaultHeight = doubleAttr(reader, "DefaultRowHeight", -1);
        if (!enter(reader)) {
            return;
        }
        int column = 0;
        int row = 0;
        while (ByteUtil.nextElement(reader)) {
            String local = reader.getLocalName();
            if ("Column".equals(local)) {
                column = intAttr(reader, "Index", column + 1) - 1;
                int span = intAttr(reader, "Span", 0);
                double width = doubleAttr(reader, "Width", -1);
                boolean hidden = "1".equals(attr(reader, "Hidden"));
                for (int c = column; c <= column + span; c++) {
                    if (width >= 0) {
                        cells.setColumnWidth(c, (int) Math.round(width * MathUtil.getDpi() / 72.0));
                    }
                    if (hidden) {
                        cells.columnStore.get(c).setHidden(true);
                    }
                }
                column += span + 1;
                reader.skip();
            } else if ("Row".equals(local)) {
                row = intAttr(reader, "Index", row + 1) - 1;
                double height = doubleAttr(reader, "Height", defaultHeight);
                if (height >= 0 && height <= 409.5) {
                    cells.setRowHeight(row, height);
                }
                readRow(reader, sheet, row);
                row++;
            } else {
                reader.skip();
            }
        }
    }

    private void readRow(XmlReader reader, Worksheet sheet, int row) {
        if (!enter(reader)) {
            return;
        }
        int column = 0;
        while (ByteUtil.nextElement(reader)) {
            if (!"Cell".equals(reader.getLocalName())) {
                reader.skip();
                continue;
            }
            column = intAttr(reader, "Index", column + 1) - 1;
            String styleId = attr(reader, "StyleID");
            int across = intAttr(reader, "MergeAcross", 0);
            int down = intAttr(reader, "MergeDown", 0);
            String formula = attr(reader, "Formula");
            Cell7 cell = sheet.cells.getCell(row, column);
            if (styleId != null && styleMap.get(styleId) != null) {
                cell.setStyle((Integer) styleMap.get(styleId));
            }
            Object value = null;
            if (enter(reader)) {
                while (ByteUtil.nextElement(reader)) {
                    if ("Data".equals(reader.getLocalName())) {
                        String type = attr(reader, "Type");
                        value = toValue(type, elementText(reader));
                    } else {
                        reader.skip();
                    }
                }
            }
            if (formula == null || !putFormula(sheet, cell, row, column, formula, value)) {
                if (value != null) {
                    cell.putValue(value);
                }
            }
            if (across > 0 || down > 0) {
                sheet.cells.mergeCells(row, column, down + 1, across + 1);
            }
            column += across + 1;
        }
    }

    private static Object toValue(String type, String text) {
        try {
            if ("Number".equals(type)) {
                return Double.valueOf(text.trim());
            }
            if ("Boolean".equals(type)) {
                return "1".equals(text.trim()) || "true".equalsIgnoreCase(text.trim());
            }
            if ("DateTime".equals(type)) {
                String t = text.trim();
                java.time.LocalDateTime time = java.time.LocalDateTime.parse(t.length() > 19 ? t.substring(0, 19) : t);
                double days = java.time.Duration.between(java.time.LocalDateTime.of(1899, 12, 30, 0, 0), time).getSeconds() / 86400.0;
                return Double.valueOf(days);
            }
        } catch (RuntimeException ex) {
            return text;
        }
        return text;
    }

    /**
     * Makes cell a formula cell from the R1C1 formula (turned into A1 references around the cell),
     * with value as its cached result, as the OpenDocument cells are; false when the formula does
     * not compile.
     */
    private boolean putFormula(Worksheet sheet, Cell7 cell, int row, int column, String formula, Object value) {
        String text = toA1(formula, row, column);
        if (text.startsWith("=")) {
            text = text.substring(1);
        }
        byte[] tokens;
        try {
            FormulaParser3 parser = new FormulaParser3(sheet, 0, false);
            parser.relativeMode = false;
            parser.reset();
            tokens = parser.compile(text, false);
        } catch (RuntimeException ex) {
            return false;
        }
        if (tokens == null) {
            return false;
        }
        ByteValue data = new ByteValue(row, column, tokens);
        data.kind = (byte) (value instanceof Boolean ? 2 : value instanceof String ? 4 : 1);
        data.payload = value == null ? Double.valueOf(0.0) : value;
        sheet.cells.rowTable.add(data);
        cell.value.type = 5;
        cell.value.value = data;
        cell.row.row.writeValue(cell.index, cell.value);
        return true;
    }

    private static String columnName(int column) {
        StringBuilder name = new StringBuilder();
        int c = column + 1;
        while (c > 0) {
            int rem = (c - 1) % 26;
            name.insert(0, (char) ('A' + rem));
            c = (c - 1) / 26;
        }
        return name.toString();
    }

    /** R1C1 references (R2C3, R[-1]C, RC[2]) outside string literals as A1 references from the cell. */
    static String toA1(String formula, int row, int column) {
        StringBuilder out = new StringBuilder();
        int length = formula.length();
        int i = 0;
        boolean inString = false;
        while (i < length) {
            char ch = formula.charAt(i);
            if (ch == '"') {
                inString = !inString;
                out.append(ch);
                i++;
                continue;
            }
            boolean start = !inString && (ch == 'R' || ch == 'r')
                && (i == 0 || !(Character.isLetterOrDigit(formula.charAt(i - 1)) || formula.charAt(i - 1) == '_'
                    || formula.charAt(i - 1) == '.'));
            if (start) {
                int[] rowPart = new int[2];
                int j = readPart(formula, i + 1, rowPart);
                if (j < length && (formula.charAt(j) == 'C' || formula.charAt(j) == 'c')) {
                    int[] colPart = new int[2];
                    int k = readPart(formula, j + 1, colPart);
                    boolean endOk = k >= length || !(Character.isLetterOrDigit(formula.charAt(k))
                        || formula.charAt(k) == '_' || formula.charAt(k) == '(');
                    if (endOk) {
                        int r = rowPart[0] == 1 ? rowPart[1] - 1 : row + rowPart[1];
                        int c = colPart[0] == 1 ? colPart[1] - 1 : column + colPart[1];
                        if (r >= 0 && c >= 0) {
                            out.append(colPart[0] == 1 ? "$" : "").append(columnName(c))
                                .append(rowPart[0] == 1 ? "$" : "").append(r + 1);
                            i = k;
                            continue;
                        }
                    }
                }
            }
            out.append(ch);
            i++;
        }
        return out.toString();
    }

    /** Reads "n" (absolute: kind 1), "[n]" (relative: kind 0) or nothing (relative 0) at pos; returns the next position. */
    private static int readPart(String text, int pos, int[] part) {
        int length = text.length();
        if (pos < length && text.charAt(pos) == '[') {
            int close = text.indexOf(']', pos);
            if (close > pos) {
                try {
                    part[0] = 0;
                    part[1] = Integer.parseInt(text.substring(pos + 1, close).trim());
                    return close + 1;
                } catch (NumberFormatException ex) {
                    part[0] = 0;
                    part[1] = 0;
                    return pos;
                }
            }
        }
        int end = pos;
        while (end < length && Character.isDigit(text.charAt(end))) {
            end++;
        }
        if (end > pos) {
            part[0] = 1;
            part[1] = Integer.parseInt(text.substring(pos, end));
            return end;
        }
        part[0] = 0;
        part[1] = 0;
        return pos;
    }
}
