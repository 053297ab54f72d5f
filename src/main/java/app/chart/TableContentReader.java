package app.chart;

import xml.namespace.writer.XmlReader;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import f.g.a.mc.draw.ByteUtil;

/**
 * Reads the cells of one ODS table in the content pass, after the other pass has set up its sheet,
 * columns and rows: values, formulas, cell styles, links and merged areas. Frames are kept on the
 * table for the loader.
 */
public class TableContentReader {
    public SheetContext2 context;
    public FrameReader frameReader;
    /** The table being read. */
    public ColumnStyles table;
    public XmlReader reader;
    public int rowIndex;
    /** The first link target met in the cell being read. */
    private final String[] link = new String[1];

    public TableContentReader(SheetContext2 context) {
        this.context = context;
        this.frameReader = new FrameReader(context);
    }

    /** Reads the table element at reader into table's worksheet; the reader ends after it. */
    public void read(XmlReader reader, ColumnStyles table) throws Exception {
        this.reader = reader;
        this.table = table;
        this.rowIndex = 0;
        this.applyColumnStyles();
        this.readRowContainer();
    }

    /** Columns whose chosen style is not the default style (15) take it as their column style. */
    private void applyColumnStyles() {
        SortedCurve columns = this.table.worksheet.cells.getColumns();
        int count = Math.min(this.table.columns.size(), FrameData.MAX_COLUMNS);
        for (int c = 0; c < count; c++) {
            int style = ((ConnectorShapeData) this.table.columns.get(c)).styleIndex;
            if (style >= 0 && style != 15) {
                columns.get(c).formatIndex = style;
            }
        }
    }

    /** The rows of a table, row group, header rows or rows element. */
    private void readRowContainer() throws Exception {
        if (this.reader.isEmptyElement()) {
            this.reader.skip();
            return;
        }
        this.reader.read();
        while (ByteUtil.nextElement(this.reader)) {
            switch (this.reader.getLocalName()) {
                case "table-row":
                    this.readRow();
                    break;
                case "table-row-group":
                case "table-header-rows":
                case "table-rows":
                    this.readRowContainer();
                    break;
                case "shapes":
                    this.readShapes();
                    break;
                default:
                    this.reader.skip();
                    break;
            }
        }
    }

    /**
     * One row element, repeated as it says. A repeated row without any cell content only moves
     * the row index on.
     */
    private void readRow() throws Exception {
        int repeat = Math.max(1, intValue(ContentParser.attr(this.reader, "number-rows-repeated"), 1));
        String defaultStyle = ContentParser.attr(this.reader, "default-cell-style-name");
        int start = this.rowIndex;
        if (start >= FrameData.MAX_ROWS) {
            this.reader.skip();
            return;
        }
        repeat = Math.min(repeat, FrameData.MAX_ROWS - start);
        this.rowIndex = start + repeat;
        if (this.reader.isEmptyElement()) {
            this.reader.skip();
            return;
        }
        // The row is read once; its cells are put on every row it repeats to.
        java.util.ArrayList cells = new java.util.ArrayList();
        boolean hasContent = false;
        this.reader.read();
        int column = 0;
        while (ByteUtil.nextElement(this.reader)) {
            String name = this.reader.getLocalName();
            if (!"table-cell".equals(name) && !"covered-table-cell".equals(name)) {
                this.reader.skip();
                continue;
            }
            CellEntry cell = this.readCell("covered-table-cell".equals(name), start, column);
            cell.column = column;
            if (cell.styleName == null) {
                cell.styleName = defaultStyle;
            }
            column += cell.repeat;
            hasContent |= cell.value != null || cell.formula != null || cell.columnSpan > 1 || cell.rowSpan > 1;
            if (cell.value != null || cell.formula != null || cell.styleName != null || cell.columnSpan > 1 || cell.rowSpan > 1) {
                cells.add(cell);
            }
        }
        if (!hasContent && repeat > 1) {
            // Trailing or spacer rows: only styles, which the column and row defaults cover.
            return;
        }
        WorksheetCells sheetCells = this.table.worksheet.cells;
        for (int r = start; r < start + repeat; r++) {
            for (int i = 0; i < cells.size(); i++) {
                this.putCell(sheetCells, r, (CellEntry) cells.get(i));
            }
        }
    }

    private void putCell(WorksheetCells cells, int row, CellEntry cell) {
        int end = Math.min(cell.column + cell.repeat, FrameData.MAX_COLUMNS);
        int style = cell.styleName == null ? -1 : this.styleIndex(cell.styleName);
        for (int c = cell.column; c < end; c++) {
            int columnStyle = this.columnStyle(c);
            // The default style (15) on a column without a style of its own is no style either.
            boolean styled = style >= 0 && style != columnStyle && !(style == 15 && columnStyle < 0);
            if (cell.value == null && cell.formula == null && !styled) {
                continue;
            }
            Cell7 target = cells.getOrCreateCellAt(row, c);
            if (styled) {
                target.setStyle(style);
            }
            if (cell.formula != null && this.putFormula(cells, target, row, c, cell)) {
                continue;
            }
            if (cell.value != null) {
                target.putValue(cell.value);
            }
        }
        if (cell.link != null && cell.value != null) {
            cells.workbook.getHyperlinks().addHyperlink(row, cell.column, 1, 1, cell.link);
        }
        if (cell.columnSpan > 1 || cell.rowSpan > 1) {
            int columns = Math.min(cell.columnSpan, FrameData.MAX_COLUMNS - cell.column);
            int rows = Math.min(cell.rowSpan, FrameData.MAX_ROWS - row);
            if (columns > 0 && rows > 0) {
                cells.mergeCells(row, cell.column, rows, columns);
            }
        }
    }

    /**
     * Makes target a formula cell: the formula is compiled like the named expressions ("msoxl:"
     * by the Excel syntax parser, anything else by the OpenFormula one, its "oooc:" or "of:"
     * prefix taken off) with the cell's value as its cached result. Returns false, leaving the
     * cell to its value, when the parser rejects the formula.
     */
    private boolean putFormula(WorksheetCells cells, Cell7 target, int row, int column, CellEntry cell) {
        String text = cell.formula;
        FormulaParser3 parser;
        if (text.startsWith("msoxl:")) {
            if (this.context.altLayout == null) {
                this.context.initLayout(false);
            }
            parser = this.context.altLayout;
            text = text.substring(6);
        } else {
            if (this.context.mainLayout == null) {
                this.context.initLayout(true);
            }
            parser = this.context.mainLayout;
            if (text.startsWith("oooc:")) {
                text = text.substring(5);
            } else if (text.startsWith("of:")) {
                text = text.substring(3);
            }
        }
        byte[] tokens;
        try {
            parser.setCellRef();
            parser.currentSheet = this.table.worksheet;
            tokens = parser.compile(text, false);
        } catch (RuntimeException ex) {
            return false;
        }
        if (tokens == null) {
            return false;
        }
        ByteValue formula = new ByteValue(row, column, tokens);
        Object value = cell.value;
        // The cached result's type: 1 number, 2 boolean, 4 text.
        formula.kind = (byte) (value instanceof Boolean ? 2 : value instanceof String ? 4 : 1);
        formula.payload = value == null ? Double.valueOf(0.0) : value;
        cells.rowTable.add(formula);
        target.value.type = 5;
        target.value.value = formula;
        target.row.row.writeValue(target.index, target.value);
        return true;
    }

    /** The style index of a cell style name; named styles through a cell style parented on them. */
    private int styleIndex(String name) {
        Object id = this.context.nameToId.get(name);
        if (id == null) {
            return -1;
        }
        int index = (Integer) id;
        if (this.context.workbook.sheets.styleStore instanceof StyleTable4) {
            StyleTable4 styles = (StyleTable4) this.context.workbook.sheets.styleStore;
            TableStyleElement style = index < styles.getStyleCount() ? styles.getStyle(index) : null;
            if (style != null && style.name != null && style.name.length() != 0) {
                index = styles.ensureNamedStyle(style, index);
            }
        }
        return index;
    }

    /** The style the table's column entry took at the end of the other pass, -1 for none. */
    private int columnStyle(int column) {
        if (column < this.table.columns.size()) {
            return ((ConnectorShapeData) this.table.columns.get(column)).styleIndex;
        }
        return -1;
    }

    /** One cell element: its value, style, repeat and spans; the reader ends after it. */
    private CellEntry readCell(boolean covered, int row, int column) throws Exception {
        CellEntry cell = new CellEntry();
        String type = null;
        String value = null;
        String dateValue = null;
        String timeValue = null;
        String booleanValue = null;
        String stringValue = null;
        if (this.reader.hasAttributes()) {
            while (this.reader.nextAttribute()) {
                String v = this.reader.getValue();
                switch (this.reader.getLocalName()) {
                    case "value-type":
                        type = v;
                        break;
                    case "value":
                        value = v;
                        break;
                    case "date-value":
                        dateValue = v;
                        break;
                    case "time-value":
                        timeValue = v;
                        break;
                    case "boolean-value":
                        booleanValue = v;
                        break;
                    case "string-value":
                        stringValue = v;
                        break;
                    case "formula":
                        cell.formula = v;
                        break;
                    case "style-name":
                        cell.styleName = v;
                        break;
                    case "number-columns-repeated":
                        cell.repeat = Math.max(1, intValue(v, 1));
                        break;
                    case "number-columns-spanned":
                        cell.columnSpan = intValue(v, 1);
                        break;
                    case "number-rows-spanned":
                        cell.rowSpan = intValue(v, 1);
                        break;
                    default:
                        break;
                }
            }
            this.reader.moveToElement();
        }
        this.link[0] = null;
        String text = this.readParagraphs(row, column);
        cell.link = this.link[0];
        if (covered) {
            return cell;
        }
        if (type == null) {
            // A cell without a value type holds text only when it has paragraphs.
            cell.value = text;
            return cell;
        }
        switch (type) {
            case "float":
            case "percentage":
            case "currency":
                cell.value = parseDouble(value);
                break;
            case "date":
                cell.value = dateSerial(dateValue);
                break;
            case "time":
                cell.value = durationDays(timeValue);
                break;
            case "boolean":
                cell.value = booleanValue == null ? null : Boolean.valueOf("true".equals(booleanValue));
                break;
            case "string":
                cell.value = stringValue != null ? stringValue : text;
                break;
            default:
                cell.value = text;
                break;
        }
        if (cell.value == null && text != null && !"void".equals(type)) {
            cell.value = text;
        }
        return cell;
    }

    /**
     * The paragraphs of the cell joined by line breaks, null when there are none. Frames in the
     * cell are anchored at row and column and kept for the loader.
     */
    private String readParagraphs(int row, int column) throws Exception {
        if (this.reader.isEmptyElement()) {
            this.reader.skip();
            return null;
        }
        this.reader.read();
        StringBuilder sb = null;
        while (ByteUtil.nextElement(this.reader)) {
            if ("p".equals(this.reader.getLocalName())) {
                if (sb == null) {
                    sb = new StringBuilder();
                } else {
                    sb.append('\n');
                }
                appendText(this.reader, sb, this.link);
            } else if ("frame".equals(this.reader.getLocalName())) {
                this.readFrame(row, column, 1);
            } else {
                this.reader.skip();
            }
        }
        return sb == null ? null : sb.toString();
    }

    /** The frames placed on the page rather than in a cell. */
    private void readShapes() throws Exception {
        if (this.reader.isEmptyElement()) {
            this.reader.skip();
            return;
        }
        this.reader.read();
        while (ByteUtil.nextElement(this.reader)) {
            if ("frame".equals(this.reader.getLocalName())) {
                this.readFrame(0, 0, 2);
            } else {
                this.reader.skip();
            }
        }
    }

    /**
     * A draw:frame: its name, style, offsets and size (in pixels), its picture (a package entry
     * or inline base64 data) and its object (a package entry or inline XML), added to the
     * table's pending frames. A frame with an end cell moves and sizes with its cells.
     */
    private void readFrame(int row, int column, int placement) throws Exception {
        Frame frame = new Frame();
        frame.row = row;
        frame.column = column;
        frame.placement = placement;
        if (this.reader.hasAttributes()) {
            while (this.reader.nextAttribute()) {
                String v = this.reader.getValue();
                switch (this.reader.getLocalName()) {
                    case "name":
                        frame.name = v;
                        break;
                    case "style-name":
                        frame.attributes.put("styleName", v);
                        break;
                    case "x":
                        frame.x = toPixels(v);
                        break;
                    case "y":
                        frame.y = toPixels(v);
                        break;
                    case "width":
                        frame.width = toPixels(v);
                        break;
                    case "height":
                        frame.height = toPixels(v);
                        break;
                    case "end-cell-address":
                        frame.placement = 0;
                        break;
                    default:
                        break;
                }
            }
            this.reader.moveToElement();
        }
        if (this.reader.isEmptyElement()) {
            this.reader.skip();
        } else {
            this.reader.read();
            while (ByteUtil.nextElement(this.reader)) {
                switch (this.reader.getLocalName()) {
                    case "image":
                        if (frame.image == null) {
                            frame.image = this.readImage();
                        } else {
                            this.reader.skip();
                        }
                        break;
                    case "object":
                    case "object-ole":
                        if (frame.object == null) {
                            frame.object = this.readObject();
                        } else {
                            this.reader.skip();
                        }
                        break;
                    case "desc":
                        frame.altText = ContentParser.textOf(this.reader);
                        break;
                    case "title":
                        if (frame.altText == null) {
                            frame.altText = ContentParser.textOf(this.reader);
                        } else {
                            this.reader.skip();
                        }
                        break;
                    default:
                        this.reader.skip();
                        break;
                }
            }
        }
        // The picture adjustments come from the frame's graphic style (ImageAdjustments.apply).
        if (frame.image != null && frame.attributes.get("styleName") != null) {
            Object style = this.context.graphicStyles.get(frame.attributes.get("styleName"));
            if (style instanceof GraphicStyle && (((GraphicStyle) style).luminance != null || ((GraphicStyle) style).contrast != null)) {
                frame.image.adjustments = new java.util.ArrayList();
                frame.image.adjustments.add(style);
            }
        }
        if (frame.image != null || frame.object != null) {
            this.table.pending.add(frame);
        }
    }

    private FrameImage readImage() throws Exception {
        FrameImage image = new FrameImage();
        image.href = ContentParser.attr(this.reader, "href");
        if (this.reader.isEmptyElement()) {
            this.reader.skip();
            return image;
        }
        this.reader.read();
        while (ByteUtil.nextElement(this.reader)) {
            if ("binary-data".equals(this.reader.getLocalName())) {
                String text = ContentParser.textOf(this.reader);
                try {
                    image.data = java.util.Base64.getMimeDecoder().decode(text);
                } catch (IllegalArgumentException ex) {
                    image.data = null;
                }
            } else {
                this.reader.skip();
            }
        }
        return image;
    }

    private EmbeddedObject readObject() throws Exception {
        EmbeddedObject object = new EmbeddedObject();
        object.href = ContentParser.attr(this.reader, "href");
        if (this.reader.isEmptyElement()) {
            this.reader.skip();
            return object;
        }
        this.reader.read();
        while (ByteUtil.nextElement(this.reader)) {
            if (object.xml == null) {
                object.rootElement = this.reader.getName();
                object.xml = this.reader.readOuterXml();
            } else {
                this.reader.skip();
            }
        }
        return object;
    }

    private static double toPixels(String length) {
        double points = ContentParser.toPoints(length);
        return points < 0 ? 0 : points * MathUtil.getDpi() / 72.0;
    }

    /** The text of a paragraph element: spans and links by their text, s as spaces, tab and line-break. */
    private static void appendText(XmlReader reader, StringBuilder sb, String[] link) {
        switch (reader.getLocalName()) {
            case "s": {
                int count = Math.max(1, intValue(ContentParser.attr(reader, "c"), 1));
                for (int i = 0; i < count; i++) {
                    sb.append(' ');
                }
                reader.skip();
                return;
            }
            case "tab":
                sb.append('\t');
                reader.skip();
                return;
            case "line-break":
                sb.append('\n');
                reader.skip();
                return;
            case "annotation":
            case "note":
                reader.skip();
                return;
            case "a":
                if (link[0] == null) {
                    link[0] = ContentParser.attr(reader, "href");
                }
                break;
            default:
                break;
        }
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }
        int depth = reader.getDepth();
        reader.read();
        while (true) {
            int type = reader.moveToContent();
            if (type == 0) {
                return;
            }
            if (type == 15 && reader.getDepth() == depth) {
                reader.read();
                return;
            }
            if (type == 1) {
                appendText(reader, sb, link);
            } else {
                sb.append(reader.getValue());
                reader.read();
            }
        }
    }

    private static Double parseDouble(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** A date or date-time value as a day number counted from 1899-12-30 with the time as a fraction. */
    private static Double dateSerial(String value) {
        if (value == null) {
            return null;
        }
        try {
            String v = value.trim();
            LocalDateTime time = v.length() <= 10 ? LocalDate.parse(v).atStartOfDay() : LocalDateTime.parse(v);
            LocalDateTime base = LocalDate.of(1899, 12, 30).atStartOfDay();
            double millis = ChronoUnit.MILLIS.between(base, time);
            return millis / 86400000.0;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** A duration such as PT12H30M00S as a fraction of a day (more than 1 for 24 hours or more). */
    private static Double durationDays(String value) {
        if (value == null) {
            return null;
        }
        try {
            Duration duration = Duration.parse(value.trim());
            return duration.toMillis() / 86400000.0;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static int intValue(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    /** What one cell element holds. */
    private static class CellEntry {
        int column;
        int repeat = 1;
        int columnSpan = 1;
        int rowSpan = 1;
        String styleName;
        Object value;
        /** The target of the first link in the cell's text. */
        String link;
        /** The table:formula text, with its namespace prefix. */
        String formula;
    }
}
