package app.chart;

import xml.namespace.writer.XmlReader;

import app.registry.AttributeNames;
import f.g.a.mc.draw.ByteUtil;

/**
 * Reads an ODS style section into the load context. The automatic styles are read in two passes:
 * parseBody collects the data styles (number formats) into sharedData, and parseSpan, run after
 * it, reads the styles that use them (cell, table, column, row, text and graphic styles) and the page
 * layouts. parseCell reads the master pages. With isStyles set, the section holds the named
 * (common) styles: cell styles keep their names.
 */
public class ContentParser {
    /** The data style elements parseBody reads; the position gives the kind. */
    public static final AttributeNames DATA_STYLES = new AttributeNames(
            "number-style", "currency-style", "percentage-style", "date-style", "time-style",
            "boolean-style", "text-style");

    /** The style families parseSpan reads. */
    public static final AttributeNames FAMILIES = new AttributeNames(
            "table-cell", "table", "table-column", "table-row", "text", "graphic");

    /**
     * Writing modes by position; OdsSheetReader takes 1, 2 and 5 as right to left.
     */
    public static final AttributeNames WRITING_MODES = new AttributeNames(
            "lr-tb", "rl-tb", "tb-rl", "tb-lr", "lr", "rl", "tb", "page");

    public SheetContext2 context;
    public boolean isStyles;
    public ValueLookup sharedData;

    public ContentParser(SheetContext2 context, boolean isStyles, ValueLookup sharedData) {
        this.context = context;
        this.isStyles = isStyles;
        this.sharedData = sharedData;
    }

    // ---------------------------------------------------------------- data styles

    /** First pass over a style section: its data styles become number formats in sharedData. */
    public void parseBody(XmlReader reader) throws Exception {
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }
        reader.read();
        while (ByteUtil.nextElement(reader)) {
            int kind = DATA_STYLES.indexOf(reader.getLocalName());
            if (kind < 0) {
                reader.skip();
                continue;
            }
            ValueEntry entry = this.readDataStyle(reader, kind);
            if (entry.name != null) {
                this.sharedData.values.put(entry.name, entry);
            }
        }
    }

    private ValueEntry readDataStyle(XmlReader reader, int kind) throws Exception {
        ValueEntry entry = new ValueEntry();
        entry.kind = reader.getLocalName();
        boolean hasLanguage = false;
        boolean truncate = true;
        if (reader.hasAttributes()) {
            while (reader.nextAttribute()) {
                String name = reader.getLocalName();
                if ("name".equals(name)) {
                    entry.name = reader.getValue();
                } else if ("language".equals(name)) {
                    hasLanguage = true;
                } else if ("truncate-on-overflow".equals(name)) {
                    truncate = !"false".equals(reader.getValue());
                }
            }
            reader.moveToElement();
        }
        StringBuilder format = new StringBuilder();
        boolean shortDate = kind == 3;
        if (reader.isEmptyElement()) {
            reader.skip();
        } else {
            reader.read();
            while (ByteUtil.nextElement(reader)) {
                String part = reader.getLocalName();
                String style = attr(reader, "style");
                boolean isLong = "long".equals(style);
                switch (part) {
                    case "number":
                        format.append(numberPart(reader, kind == 1));
                        reader.skip();
                        break;
                    case "scientific-number": {
                        format.append(numberPart(reader, false)).append("E+");
                        format.append(repeat('0', Math.max(1, intAttribute(reader, "min-exponent-digits", 2))));
                        reader.skip();
                        break;
                    }
                    case "fraction": {
                        int whole = intAttribute(reader, "min-integer-digits", 0);
                        String denominator = attr(reader, "denominator-value");
                        if (whole > 0) {
                            format.append("# ");
                        }
                        format.append(repeat('?', Math.max(1, intAttribute(reader, "min-numerator-digits", 1)))).append('/');
                        format.append(denominator != null ? denominator
                                : repeat('?', Math.max(1, intAttribute(reader, "min-denominator-digits", 1))));
                        reader.skip();
                        break;
                    }
                    case "text":
                        format.append(quote(textOf(reader)));
                        break;
                    case "currency-symbol": {
                        String symbol = textOf(reader);
                        format.append("[$").append(symbol).append(']');
                        break;
                    }
                    case "text-content":
                        format.append('@');
                        reader.skip();
                        break;
                    case "boolean":
                        format.append("\"TRUE\";\"TRUE\";\"FALSE\"");
                        reader.skip();
                        break;
                    case "day":
                        format.append(isLong ? "dd" : "d");
                        shortDate &= !isLong;
                        reader.skip();
                        break;
                    case "day-of-week":
                        format.append(isLong ? "dddd" : "ddd");
                        shortDate = false;
                        reader.skip();
                        break;
                    case "month": {
                        boolean textual = "true".equals(attr(reader, "textual"));
                        format.append(textual ? (isLong ? "mmmm" : "mmm") : (isLong ? "mm" : "m"));
                        shortDate &= !isLong && !textual;
                        reader.skip();
                        break;
                    }
                    case "year":
                        format.append(isLong ? "yyyy" : "yy");
                        shortDate &= !isLong;
                        reader.skip();
                        break;
                    case "hours":
                        format.append(kind == 4 && !truncate ? (isLong ? "[hh]" : "[h]") : (isLong ? "hh" : "h"));
                        shortDate = false;
                        reader.skip();
                        break;
                    case "minutes":
                        format.append(isLong ? "mm" : "m");
                        shortDate = false;
                        reader.skip();
                        break;
                    case "seconds": {
                        format.append(isLong ? "ss" : "s");
                        int places = intAttribute(reader, "decimal-places", 0);
                        if (places > 0) {
                            format.append('.').append(repeat('0', places));
                        }
                        shortDate = false;
                        reader.skip();
                        break;
                    }
                    case "am-pm":
                        format.append("AM/PM");
                        shortDate = false;
                        reader.skip();
                        break;
                    case "fill-character":
                        format.append('*').append(textOf(reader));
                        break;
                    case "text-properties": {
                        String color = attr(reader, "color");
                        if (color != null && ("#ff0000".equalsIgnoreCase(color))) {
                            format.insert(0, "[Red]");
                        }
                        reader.skip();
                        break;
                    }
                    case "map": {
                        String condition = attr(reader, "condition");
                        String applied = attr(reader, "apply-style-name");
                        if (condition != null && applied != null) {
                            entry.maps.add(new String[] { toCondition(condition), applied });
                        }
                        reader.skip();
                        break;
                    }
                    default:
                        reader.skip();
                        break;
                }
            }
        }
        entry.format = format.length() == 0 ? "General" : format.toString();
        if (kind == 3 && hasLanguage && shortDate) {
            entry.kind = "language";
            entry.format = "d/m/yy";
        }
        return entry;
    }

    /** The digits of a number element: grouping, minimum integer digits and decimal places. */
    private static String numberPart(XmlReader reader, boolean currency) {
        int places = intAttribute(reader, "decimal-places", currency ? 2 : 0);
        int digits = intAttribute(reader, "min-integer-digits", 1);
        boolean grouping = "true".equals(attr(reader, "grouping"));
        StringBuilder sb = new StringBuilder();
        if (grouping) {
            sb.append("#,##").append(digits > 0 ? '0' : '#');
        } else {
            sb.append(digits > 0 ? repeat('0', digits) : "#");
        }
        if (places > 0) {
            sb.append('.').append(repeat('0', places));
        }
        return sb.toString();
    }

    /** A style:map condition as a format section prefix; "value()>=0" is the plain first section. */
    private static String toCondition(String condition) {
        String c = condition.replace(" ", "");
        if (c.startsWith("value()")) {
            c = c.substring(7);
        }
        if (">=0".equals(c)) {
            return "";
        }
        return "[" + c + "]";
    }

    /** Literal text of a format, quoted unless it is only characters a format shows as they are. */
    private static String quote(String text) {
        if (text.length() == 0) {
            return "";
        }
        boolean plain = true;
        for (int i = 0; i < text.length(); i++) {
            if (" -+()/:$,.%".indexOf(text.charAt(i)) < 0) {
                plain = false;
                break;
            }
        }
        if (plain) {
            return text;
        }
        return "\"" + text.replace("\"", "\\\"") + "\"";
    }

    // ---------------------------------------------------------------- styles and page layouts

    /** Second pass over a style section: styles by family, default styles and page layouts. */
    public void parseSpan(XmlReader reader) throws Exception {
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }
        reader.read();
        while (ByteUtil.nextElement(reader)) {
            String element = reader.getLocalName();
            if ("style".equals(element) || "default-style".equals(element)) {
                this.readStyle(reader, "default-style".equals(element));
            } else if ("page-layout".equals(element)) {
                this.readPageLayout(reader);
            } else {
                reader.skip();
            }
        }
    }

    private void readStyle(XmlReader reader, boolean isDefault) throws Exception {
        String name = attr(reader, "name");
        String family = attr(reader, "family");
        String parent = attr(reader, "parent-style-name");
        String dataStyle = attr(reader, "data-style-name");
        String masterPage = attr(reader, "master-page-name");
        if (isDefault) {
            name = this.context.defaultPrefix;
        }
        switch (family == null ? -1 : FAMILIES.indexOf(family)) {
            case 0:
                this.readCellStyle(reader, name, parent, dataStyle, isDefault);
                return;
            case 1: {
                ZipStyle table = new ZipStyle();
                table.name = name;
                table.masterPageName = masterPage;
                this.forEachProperties(reader, (r, properties) -> {
                    if ("table-properties".equals(properties)) {
                        table.visible = !"false".equals(attr(r, "display"));
                        String writingMode = attr(r, "writing-mode");
                        int mode = writingMode == null ? -1 : WRITING_MODES.indexOf(writingMode);
                        table.writingMode = mode < 0 ? 0 : mode;
                    }
                });
                if (name != null) {
                    this.context.tableStyles.put(name, table);
                }
                return;
            }
            case 2: {
                ColumnStyle column = new ColumnStyle();
                column.width = 64.8;
                this.forEachProperties(reader, (r, properties) -> {
                    if ("table-column-properties".equals(properties)) {
                        double width = toPoints(attr(r, "column-width"));
                        if (width >= 0) {
                            column.width = width;
                        }
                    }
                });
                if (name != null) {
                    this.context.columnStyles.put(name, column);
                }
                return;
            }
            case 3: {
                RowStyle row = new RowStyle(null);
                row.height = 0;
                this.forEachProperties(reader, (r, properties) -> {
                    if ("table-row-properties".equals(properties)) {
                        double height = toPoints(attr(r, "row-height"));
                        if (height >= 0) {
                            row.height = (int) (height * 20.0 + 0.5);
                        }
                    }
                });
                if (name != null) {
                    this.context.rowStyles.put(name, row);
                }
                return;
            }
            case 4: {
                Style font = new Style();
                this.forEachProperties(reader, (r, properties) -> {
                    if ("text-properties".equals(properties)) {
                        this.applyTextProperties(r, font);
                    }
                });
                if (name != null) {
                    this.context.nameMap.put(name, font);
                }
                return;
            }
            case 5: {
                GraphicStyle graphic = new GraphicStyle();
                graphic.name = name;
                this.forEachProperties(reader, (r, properties) -> {
                    if ("graphic-properties".equals(properties)) {
                        readGraphicProperties(r, graphic);
                    }
                });
                if (name != null) {
                    this.context.graphicStyles.put(name, graphic);
                }
                return;
            }
            default:
                reader.skip();
                return;
        }
    }

    private static void readGraphicProperties(XmlReader reader, GraphicStyle graphic) {
        if (!reader.hasAttributes()) {
            return;
        }
        while (reader.nextAttribute()) {
            String value = reader.getValue();
            switch (reader.getLocalName()) {
                case "fill":
                    graphic.fill = value;
                    break;
                case "fill-color":
                    graphic.fillColor = value;
                    break;
                case "stroke":
                    graphic.stroke = value;
                    break;
                case "stroke-color":
                    graphic.strokeColor = value;
                    break;
                case "stroke-width":
                    graphic.strokeWidth = toPoints(value);
                    break;
                case "opacity":
                    graphic.opacity = value;
                    break;
                case "luminance":
                    graphic.luminance = value;
                    break;
                case "contrast":
                    graphic.contrast = value;
                    break;
                case "gamma":
                    graphic.gamma = value;
                    break;
                case "red":
                    graphic.red = value;
                    break;
                case "green":
                    graphic.green = value;
                    break;
                case "blue":
                    graphic.blue = value;
                    break;
                case "clip":
                    graphic.clip = value;
                    break;
                case "mirror":
                    graphic.mirror = value;
                    break;
                default:
                    break;
            }
        }
        reader.moveToElement();
    }

    /**
     * A cell style: copied from its parent (the default style when none), then its properties and
     * number format. The default style and a named "Default" style change the workbook default at
     * index 15; other styles are added to the style table under their name.
     */
    private void readCellStyle(XmlReader reader, String name, String parent, String dataStyle, boolean isDefault)
            throws Exception {
        WorksheetCollection sheets = this.context.workbook.sheets;
        TypeRegistry table = sheets.styleStore;
        boolean isBase = isDefault || (this.isStyles && this.context.defaultPrefix.equals(name));
        TableStyleElement style;
        if (isBase) {
            style = table.getStyleCount() > 15 ? table.getStyle(15) : null;
            if (style == null) {
                style = sheets.getDefaultStyle();
                table.setStyle(15, style);
            }
        } else {
            style = new TableStyleElement(sheets);
            Object parentId = parent == null ? null : this.context.nameToId.get(parent);
            TableStyleElement base = parentId == null ? null : table.getStyle((Integer) parentId);
            style.copyFrom(base != null ? base : sheets.getDefaultStyle(), null);
            if (this.isStyles) {
                style.name = name;
            } else {
                style.name = null;
                if (parentId != null) {
                    style.parentIndex = (Integer) parentId;
                }
            }
        }
        TableStyleElement target = style;
        this.forEachProperties(reader, (r, properties) -> {
            switch (properties) {
                case "table-cell-properties":
                    this.applyCellProperties(r, target);
                    break;
                case "paragraph-properties":
                    this.applyParagraphProperties(r, target);
                    break;
                case "text-properties":
                    this.applyTextProperties(r, target.getFont());
                    break;
                default:
                    break;
            }
        });
        if (dataStyle != null && this.sharedData != null) {
            Object[] format = this.sharedData.lookup(dataStyle);
            if (format != null) {
                if (format[1] != null) {
                    target.formatIndex = (Integer) format[1];
                    target.formatString = null;
                } else if (format[0] != null) {
                    target.setNumberFormat((String) format[0]);
                }
            }
        }
        if (name == null) {
            return;
        }
        int id = isBase ? 15 : table.registerStyle(target);
        this.context.nameToId.put(name, id);
        this.context.idToName.put(id, name);
    }

    private void applyCellProperties(XmlReader reader, TableStyleElement style) {
        if (!reader.hasAttributes()) {
            return;
        }
        while (reader.nextAttribute()) {
            String value = reader.getValue();
            switch (reader.getLocalName()) {
                case "background-color":
                    if (!"transparent".equals(value)) {
                        style.setFillColor(Values.parseColor(value));
                        style.setFillPattern(1);
                    }
                    break;
                case "wrap-option":
                    style.setWrapText("wrap".equals(value));
                    break;
                case "shrink-to-fit":
                    style.setShrinkToFit("true".equals(value));
                    break;
                case "vertical-align":
                    if ("top".equals(value)) {
                        style.setVerticalAlignment(0);
                    } else if ("middle".equals(value)) {
                        style.setVerticalAlignment(1);
                    } else if ("bottom".equals(value)) {
                        style.setVerticalAlignment(2);
                    }
                    break;
                case "rotation-angle": {
                    int angle = (int) Math.round(parseNumber(value)) % 360;
                    if (angle < 0) {
                        angle += 360;
                    }
                    // Angles above 90 turn downwards: 270 is -90, stored as 180.
                    style.setRotation(angle <= 90 ? angle : angle >= 270 ? 90 + (360 - angle) : 0);
                    break;
                }
                case "cell-protect":
                    style.setLocked(value.contains("protected"));
                    style.setHidden(value.contains("hidden"));
                    break;
                default:
                    break;
            }
        }
        reader.moveToElement();
    }

    private void applyParagraphProperties(XmlReader reader, TableStyleElement style) {
        String align = attr(reader, "text-align");
        if (align != null) {
            switch (align) {
                case "start":
                case "left":
                    style.setHorizontalAlignment(1);
                    break;
                case "center":
                    style.setHorizontalAlignment(2);
                    break;
                case "end":
                case "right":
                    style.setHorizontalAlignment(3);
                    break;
                case "justify":
                    style.setHorizontalAlignment(5);
                    break;
                default:
                    break;
            }
        }
        double indent = toPoints(attr(reader, "margin-left"));
        if (indent > 0) {
            // One indent level is about three characters of the default font, 9 points.
            style.setIndent((int) (indent / 9.0 + 0.5));
        }
    }

    private void applyTextProperties(XmlReader reader, Style font) {
        if (!reader.hasAttributes()) {
            return;
        }
        while (reader.nextAttribute()) {
            String value = reader.getValue();
            switch (reader.getLocalName()) {
                case "font-name": {
                    Object family = this.context.patterns.get(value);
                    font.setFontName(family != null ? (String) family : value);
                    break;
                }
                case "font-family":
                    font.setFontName(stripQuotes(value));
                    break;
                case "font-size": {
                    double size = toPoints(value);
                    if (size > 0) {
                        font.setFontSize(size);
                    }
                    break;
                }
                case "font-weight":
                    font.setBold("bold".equals(value) || parseNumber(value) >= 600);
                    break;
                case "font-style":
                    font.setItalic("italic".equals(value) || "oblique".equals(value));
                    break;
                case "text-underline-style":
                    font.setUnderline("none".equals(value) ? 0 : 1);
                    break;
                case "text-underline-type":
                    if ("double".equals(value)) {
                        font.setUnderline(2);
                    }
                    break;
                case "text-line-through-style":
                    font.setStrikeout(!"none".equals(value));
                    break;
                case "color":
                    font.setColor(Values.parseColor(value));
                    break;
                case "text-position":
                    if (value.startsWith("super")) {
                        font.setSuperscript(true);
                    } else if (value.startsWith("sub")) {
                        font.setSubscript(true);
                    } else if (value.indexOf(' ') > 0) {
                        if (value.charAt(0) == '-') {
                            font.setSubscript(true);
                        } else if (!value.startsWith("0%")) {
                            font.setSuperscript(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        reader.moveToElement();
    }

    /** A page layout: paper, orientation, margins, scale, print options and header sizes. */
    public void readPageLayout(XmlReader reader) throws Exception {
        PrintSettings3 layout = new PrintSettings3();
        layout.name = attr(reader, "name");
        if (reader.isEmptyElement()) {
            reader.skip();
        } else {
            reader.read();
            while (ByteUtil.nextElement(reader)) {
                String element = reader.getLocalName();
                if ("page-layout-properties".equals(element)) {
                    this.readPageProperties(reader, layout);
                } else if ("header-style".equals(element) || "footer-style".equals(element)) {
                    boolean header = "header-style".equals(element);
                    if (reader.isEmptyElement()) {
                        reader.skip();
                        continue;
                    }
                    reader.read();
                    while (ByteUtil.nextElement(reader)) {
                        if ("header-footer-properties".equals(reader.getLocalName())) {
                            double height = toPoints(attr(reader, "min-height"));
                            double spacing = toPoints(header ? attr(reader, "margin-bottom") : attr(reader, "margin-top"));
                            if (header) {
                                layout.headerHeight = height > 0 ? height / 72.0 : layout.headerHeight;
                                layout.headerSpacing = spacing > 0 ? spacing / 72.0 : layout.headerSpacing;
                            } else {
                                layout.footerHeight = height > 0 ? height / 72.0 : layout.footerHeight;
                                layout.footerSpacing = spacing > 0 ? spacing / 72.0 : layout.footerSpacing;
                            }
                        }
                        reader.skip();
                    }
                } else {
                    reader.skip();
                }
            }
        }
        if (layout.name != null) {
            this.context.pageLayouts.byName.put(layout.name, layout);
        }
    }

    private void readPageProperties(XmlReader reader, PrintSettings3 layout) throws Exception {
        if (reader.hasAttributes()) {
            while (reader.nextAttribute()) {
                String value = reader.getValue();
                switch (reader.getLocalName()) {
                    case "page-width":
                        layout.width = toPoints(value) / 72.0;
                        break;
                    case "page-height":
                        layout.height = toPoints(value) / 72.0;
                        break;
                    case "print-orientation":
                        layout.orientation = "landscape".equals(value) ? 0 : 1;
                        break;
                    case "margin-top":
                        layout.marginTop = Math.max(0, toPoints(value)) / 72.0;
                        break;
                    case "margin-bottom":
                        layout.marginBottom = Math.max(0, toPoints(value)) / 72.0;
                        break;
                    case "margin-left":
                        layout.marginLeft = Math.max(0, toPoints(value)) / 72.0;
                        break;
                    case "margin-right":
                        layout.marginRight = Math.max(0, toPoints(value)) / 72.0;
                        break;
                    case "scale-to":
                        layout.useScale = true;
                        layout.scale = parseNumber(value);
                        break;
                    case "scale-to-X":
                        layout.useScale = false;
                        layout.pagesWide = parseNumber(value);
                        break;
                    case "scale-to-Y":
                        layout.useScale = false;
                        layout.pagesTall = parseNumber(value);
                        break;
                    case "scale-to-pages":
                        layout.useScale = false;
                        layout.pagesWide = parseNumber(value);
                        layout.pagesTall = 0;
                        break;
                    case "print":
                        layout.printGridlines = value.contains("grid");
                        layout.printHeaders = value.contains("headers");
                        break;
                    case "table-centering":
                        layout.centerHorizontally = "horizontal".equals(value) || "both".equals(value);
                        layout.centerVertically = "vertical".equals(value) || "both".equals(value);
                        break;
                    case "first-page-number":
                        if ("continue".equals(value)) {
                            layout.autoFirstPageNumber = true;
                        } else {
                            layout.firstPage = (int) parseNumber(value);
                        }
                        break;
                    case "print-page-order":
                        layout.topToBottom = "ttb".equals(value);
                        break;
                    case "background-color":
                        if (!"transparent".equals(value)) {
                            layout.backgroundColor = value;
                        }
                        break;
                    default:
                        break;
                }
            }
            reader.moveToElement();
        }
        if (layout.width > 0 && layout.height > 0) {
            layout.pageSize = paperSize(Math.min(layout.width, layout.height), Math.max(layout.width, layout.height));
        }
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }
        reader.read();
        while (ByteUtil.nextElement(reader)) {
            if ("background-image".equals(reader.getLocalName())) {
                layout.backgroundImage = attr(reader, "href");
                layout.backgroundRepeat = attr(reader, "repeat");
                layout.backgroundPosition = attr(reader, "position");
            }
            reader.skip();
        }
    }

    /** The paper size code for a page of short by long inches; A4 (9) when none matches. */
    private static int paperSize(double shortSide, double longSide) {
        double[][] sizes = { { 8.5, 11, 1 }, { 8.5, 14, 5 }, { 11.69, 16.54, 8 }, { 8.27, 11.69, 9 },
                { 5.83, 8.27, 11 }, { 7.17, 10.12, 13 }, { 7.25, 10.5, 7 } };
        for (double[] size : sizes) {
            if (Math.abs(size[0] - shortSide) < 0.05 && Math.abs(size[1] - longSide) < 0.05) {
                return (int) size[2];
            }
        }
        return 9;
    }

    // ---------------------------------------------------------------- master pages

    /** The master pages: their page layout and header and footer texts. */
    public void parseCell(XmlReader reader) throws Exception {
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }
        reader.read();
        while (ByteUtil.nextElement(reader)) {
            if (!"master-page".equals(reader.getLocalName())) {
                reader.skip();
                continue;
            }
            VariantStyle page = new VariantStyle();
            page.name = attr(reader, "name");
            page.pageLayoutName = attr(reader, "page-layout-name");
            if (reader.isEmptyElement()) {
                reader.skip();
            } else {
                reader.read();
                while (ByteUtil.nextElement(reader)) {
                    String element = reader.getLocalName();
                    boolean shown = !"false".equals(attr(reader, "display"));
                    switch (element) {
                        case "header":
                            if (shown) {
                                page.headers = readSections(reader);
                            } else {
                                reader.skip();
                            }
                            break;
                        case "footer":
                            if (shown) {
                                page.footers = readSections(reader);
                            } else {
                                reader.skip();
                            }
                            break;
                        case "header-first":
                            page.firstPageDiffers = true;
                            page.firstPageShown |= shown;
                            page.firstHeaders = readSections(reader);
                            break;
                        case "footer-first":
                            page.firstPageDiffers = true;
                            page.firstPageShown |= shown;
                            page.firstFooters = readSections(reader);
                            break;
                        default:
                            reader.skip();
                            break;
                    }
                }
            }
            if (page.name != null) {
                this.context.masterPages.put(page.name, page);
            }
        }
    }

    /** A header or footer as its left, center and right texts; paragraphs outside regions are the center. */
    private static String[] readSections(XmlReader reader) {
        String[] sections = new String[3];
        if (reader.isEmptyElement()) {
            reader.skip();
            return sections;
        }
        reader.read();
        StringBuilder center = null;
        while (ByteUtil.nextElement(reader)) {
            switch (reader.getLocalName()) {
                case "region-left":
                    sections[0] = paragraphsOf(reader);
                    break;
                case "region-center":
                    sections[1] = paragraphsOf(reader);
                    break;
                case "region-right":
                    sections[2] = paragraphsOf(reader);
                    break;
                case "p":
                    if (center == null) {
                        center = new StringBuilder();
                    } else {
                        center.append('\n');
                    }
                    center.append(headerText(reader));
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
        if (center != null && sections[1] == null) {
            sections[1] = center.toString();
        }
        return sections;
    }

    private static String paragraphsOf(XmlReader reader) {
        if (reader.isEmptyElement()) {
            reader.skip();
            return null;
        }
        reader.read();
        StringBuilder sb = null;
        while (ByteUtil.nextElement(reader)) {
            if ("p".equals(reader.getLocalName())) {
                if (sb == null) {
                    sb = new StringBuilder();
                } else {
                    sb.append('\n');
                }
                sb.append(headerText(reader));
            } else {
                reader.skip();
            }
        }
        return sb == null ? null : sb.toString();
    }

    /**
     * The text of a header paragraph in header code: '&' doubled, fields as &P, &N, &A, &D, &T
     * and &F. The reader ends after the element.
     */
    private static String headerText(XmlReader reader) {
        StringBuilder sb = new StringBuilder();
        appendHeaderText(reader, sb);
        return sb.toString();
    }

    private static void appendHeaderText(XmlReader reader, StringBuilder sb) {
        String field = null;
        switch (reader.getLocalName()) {
            case "page-number":
                field = "&P";
                break;
            case "page-count":
                field = "&N";
                break;
            case "sheet-name":
                field = "&A";
                break;
            case "date":
                field = "&D";
                break;
            case "time":
                field = "&T";
                break;
            case "file-name":
            case "title":
                field = "&F";
                break;
            case "s": {
                int count = intAttribute(reader, "c", 1);
                sb.append(repeat(' ', Math.max(1, count)));
                reader.skip();
                return;
            }
            case "tab":
                sb.append('\t');
                reader.skip();
                return;
            default:
                break;
        }
        if (field != null) {
            sb.append(field);
            reader.skip();
            return;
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
                appendHeaderText(reader, sb);
            } else {
                sb.append(reader.getValue().replace("&", "&&"));
                reader.read();
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Calls action for each properties child of the style element; the reader ends after the style. */
    private void forEachProperties(XmlReader reader, PropertiesAction action) throws Exception {
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }
        reader.read();
        while (ByteUtil.nextElement(reader)) {
            action.apply(reader, reader.getLocalName());
            reader.skip();
        }
    }

    private interface PropertiesAction {
        void apply(XmlReader reader, String properties) throws Exception;
    }

    /** The text of an element (nested elements included); the reader ends after the element. */
    public static String textOf(XmlReader reader) {
        if (reader.isEmptyElement()) {
            reader.skip();
            return "";
        }
        int depth = reader.getDepth();
        StringBuilder sb = new StringBuilder();
        reader.read();
        while (true) {
            int type = reader.moveToContent();
            if (type == 0) {
                break;
            }
            if (type == 15 && reader.getDepth() == depth) {
                reader.read();
                break;
            }
            if (type != 1 && type != 15) {
                sb.append(reader.getValue());
            }
            reader.read();
        }
        return sb.toString();
    }

    /**
     * A length with its unit (in, cm, mm, pt, pc, px) in points; -1 when missing or malformed.
     */
    public static double toPoints(String value) {
        if (value == null) {
            return -1;
        }
        String v = value.trim();
        int end = v.length();
        while (end > 0 && Character.isLetter(v.charAt(end - 1))) {
            end--;
        }
        double number;
        try {
            number = Double.parseDouble(v.substring(0, end));
        } catch (RuntimeException ex) {
            return -1;
        }
        switch (v.substring(end).toLowerCase()) {
            case "in":
                return number * 72.0;
            case "cm":
                return number * 72.0 / 2.54;
            case "mm":
                return number * 72.0 / 25.4;
            case "pc":
                return number * 12.0;
            case "px":
                return number * 0.75;
            default:
                return number;
        }
    }

    private static double parseNumber(String value) {
        if (value == null) {
            return 0;
        }
        String v = value.trim();
        int end = v.length();
        while (end > 0 && !Character.isDigit(v.charAt(end - 1))) {
            end--;
        }
        try {
            return Double.parseDouble(v.substring(0, end));
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** The value of the attribute with the given local name on the current element, or null. */
    public static String attr(XmlReader reader, String localName) {
        String found = null;
        if (reader.hasAttributes()) {
            while (reader.nextAttribute()) {
                if (localName.equals(reader.getLocalName())) {
                    found = reader.getValue();
                    break;
                }
            }
            reader.moveToElement();
        }
        return found;
    }

    private static int intAttribute(XmlReader reader, String name, int fallback) {
        String value = attr(reader, name);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    private static String stripQuotes(String value) {
        if (value.length() >= 2 && (value.charAt(0) == '\'' || value.charAt(0) == '"')
                && value.charAt(value.length() - 1) == value.charAt(0)) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
