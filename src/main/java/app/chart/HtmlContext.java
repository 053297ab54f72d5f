package app.chart;

import app.io2.ByteStream;
import app.registry.AttributeNames;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The receiving side of an HTML load. WorkbookHtmlParser scans the page and reports tags
 * (startElement/endElement with their attributes as StringPair), text and style blocks; this
 * context turns table rows and cells into sheet cells, CSS rules into cell styles, and keeps what
 * the page links to (linkedFiles, resources of the sheet pages of a multi-page export).
 */
public class HtmlContext {
    public HtmlLoadOptions settings;
    public Workbook workbook;
    public ByteStream stream;
    public SheetState sheetState;

    /** Files listed by the page's file list. */
    public ArrayList linkedFiles = new ArrayList<>();
    /** Workbook-level names found in the page, by lowercased name. */
    public HashMap resourceMap = new HashMap<>();
    /** Streams of the sheet pages, keyed by sheet name and page path. */
    public HashMap resources = new HashMap<>();

    public boolean skipStyles;
    public boolean preserveSpaces;
    /** Set once the page names an external style sheet; inline style blocks are then not read. */
    public boolean stylesheetLinked;
    public String sourcePath;
    public String basePath;
    public String resourceBase;

    /** Root element that declares the o:, x: and v: prefixes, so a conditional XML block parses alone. */
    public String htmlPrefix = "<html xmlns:o=\"urn:o\" xmlns:x=\"urn:x\" xmlns:v=\"urn:v\">";

    /**
     * Tag, attribute and property names the parser switches on. The parser fixes positions 14
     * (col), 59-68 (page and column properties) and 115-151 (worksheet, name and conditional
     * format elements of the XML block); positions nothing reads hold "#n", which no name matches.
     */
    public AttributeNames tagIds = new AttributeNames(buildTagNames());

    public HtmlContext(ByteStream stream, Workbook workbook, HtmlLoadOptions settings) {
        this.stream = stream;
        this.workbook = workbook;
        this.settings = settings == null ? new HtmlLoadOptions() : settings;
        this.sheetState = new SheetState(this, workbook);
    }

    private static String[] buildTagNames() {
        String[] names = new String[152];
        for (int i = 0; i < names.length; i++) {
            names[i] = "#" + i;
        }
        String[] low = {
            "html", "head", "body", "title", "style", "table", "tr", "td", "th", "br",
            "span", "font", "b", "strong", "col", "i", "em", "u", "a", "p",
            "div", "pre", "colgroup", "link", "s", "strike",
            "color", "background-color", "background", "font-family", "font-size", "font-weight",
            "font-style", "text-decoration", "text-align", "vertical-align", "white-space",
            "mso-number-format", "height" };
        System.arraycopy(low, 0, names, 0, low.length);
        // Cell attributes read as declarations.
        names[46] = "bgcolor";
        names[47] = "align";
        names[48] = "valign";
        names[58] = "mso-rotate";
        String[] page = {
            "mso-page-orientation", "mso-print-copies", "margin", "margin-bottom", "margin-top",
            "mso-vertical-page-align", "mso-print-gridlines", "mso-header-data", "mso-footer-data",
            "width" };
        System.arraycopy(page, 0, names, 59, page.length);
        String[] high = {
            "x:WorksheetType", "x:WorksheetSource", "x:Name", "x:WorksheetOptions",
            "x:ConditionalFormatting", "x:SheetIndex", "x:Formula",
            "print_area", "_xlnm.print_area", "print_titles", "_xlnm.print_titles",
            "#126", "#127", "#128", "x:Panes", "#130", "#131", "#132", "x:Pane", "#134",
            "x:ActiveRow", "x:ActiveCol", "#137", "x:Range", "x:Condition", "x:Qualifier",
            "x:Value1", "x:Value2", "x:Format",
            "Between", "Equal", "GreaterOrEqual", "Greater", "LessOrEqual", "Less", "NotBetween",
            "NotEqual" };
        System.arraycopy(high, 0, names, 115, high.length);
        return names;
    }

    /** Directory the page's relative links resolve against. */
    public String getBaseUrl() {
        if (resourceBase != null) {
            return resourceBase;
        }
        if (basePath != null) {
            return basePath + "/";
        }
        if (sourcePath != null) {
            return app.io2.Path2.getDirectory(sourcePath) + "/";
        }
        return "";
    }

    public String wrapXml(String xml) {
        return htmlPrefix + xml + "</html>";
    }

    /** Drops the conditional-comment marks (<![if ...]> and <![endif]>) around parts of a block. */
    public String removeConditionals(String text) {
        StringBuilder out = new StringBuilder(text.length());
        int pos = 0;
        while (pos < text.length()) {
            int start = text.indexOf("<![", pos);
            if (start < 0) {
                out.append(text, pos, text.length());
                break;
            }
            int end = text.indexOf("]>", start);
            if (end < 0) {
                out.append(text, pos, text.length());
                break;
            }
            out.append(text, pos, start);
            pos = end + 2;
        }
        return out.toString();
    }

    /** Reads an external style sheet named by the page. */
    public void loadStylesheet(String href) throws Exception {
        LinkedResource link = new LinkedResource();
        link.href = href;
        String path = href;
        if (href.startsWith("file:///")) {
            path = app.codec2.MathUtil2.toFilePath(href);
        } else if (!new java.io.File(href).isAbsolute()) {
            path = getBaseUrl() + app.codec2.MathUtil2.toFilePath(href);
        }
        link.path = path;
        settings.resourceResolver.register(link);
        ByteStream css = link.open();
        if (css == null) {
            return;
        }
        try {
            PropertyLoader loader = new PropertyLoader();
            loader.parse(css);
            addStyles(loader.getRules());
        } finally {
            css.close();
        }
    }

    /** Reads a style block into the rules by selector. */
    public void parseStyles(String css) {
        PropertyLoader loader = new PropertyLoader();
        loader.parse(css);
        addStyles(loader.getRules());
    }

    /** Adds rules (CssElement) by each of their selectors; a later declaration of a property wins. */
    public void addStyles(ArrayList rules) {
        for (Object item : rules) {
            CssElement rule = (CssElement) item;
            if (rule.name.startsWith("@")) {
                continue;
            }
            for (String selector : StringUtil.split(rule.name, ',')) {
                String key = selector.trim().toLowerCase();
                if (key.length() == 0) {
                    continue;
                }
                ArrayList<StringPair> list = (ArrayList<StringPair>) sheetState.styles.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    sheetState.styles.put(key, list);
                }
                list.addAll(rule.declarations);
            }
        }
    }

    private static String attribute(ArrayList items, String name) {
        for (Object item : items) {
            StringPair pair = (StringPair) item;
            if (pair.key != null && pair.key.equalsIgnoreCase(name)) {
                return pair.value;
            }
        }
        return null;
    }

    private static int parseSpan(String text) {
        if (text == null) {
            return 1;
        }
        try {
            int span = Integer.parseInt(text.trim());
            return span < 1 ? 1 : span;
        } catch (NumberFormatException ex) {
            return 1;
        }
    }

    /** Declarations of the element's rules: tag, classes, tag.class, then the inline style. */
    private ArrayList<StringPair> collectDeclarations(String tag, ArrayList items) {
        ArrayList<StringPair> result = new ArrayList<>();
        ArrayList<StringPair> list = (ArrayList<StringPair>) sheetState.styles.get(tag);
        if (list != null) {
            result.addAll(list);
        }
        String classes = attribute(items, "class");
        if (classes != null) {
            for (String name : StringUtil.split(classes.trim(), ' ')) {
                if (name.length() == 0) {
                    continue;
                }
                name = name.toLowerCase();
                list = (ArrayList<StringPair>) sheetState.styles.get("." + name);
                if (list != null) {
                    result.addAll(list);
                }
                list = (ArrayList<StringPair>) sheetState.styles.get(tag + "." + name);
                if (list != null) {
                    result.addAll(list);
                }
            }
        }
        String inline = attribute(items, "style");
        if (inline != null) {
            for (String declaration : StringUtil.split(inline, ';')) {
                int colon = declaration.indexOf(':');
                if (colon > 0) {
                    result.add(new StringPair(declaration.substring(0, colon).trim(),
                        declaration.substring(colon + 1).trim()));
                }
            }
        }
        return result;
    }

    private Worksheet ensureSheet() {
        if (sheetState.sheet == null) {
            WorksheetCollection book = sheetState.book;
            if (book.getCount() == 0) {
                book.addSheet();
            }
            sheetState.select(book.getSheet(0));
        }
        return sheetState.sheet;
    }

    private static String unquote(String value) {
        value = value.trim();
        if (value.length() >= 2 && (value.charAt(0) == '"' || value.charAt(0) == '\'')) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    private static boolean isBold(String weight) {
        weight = weight.trim().toLowerCase();
        if ("bold".equals(weight) || "bolder".equals(weight)) {
            return true;
        }
        try {
            return Integer.parseInt(weight) >= 600;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /** Applies the font properties of the declarations to font. */
    private void applyFont(ArrayList<StringPair> declarations, Style font) {
        for (StringPair declaration : declarations) {
            String value = declaration.value;
            if (value == null) {
                continue;
            }
            switch (tagIds.lookupIndex(declaration.key.toLowerCase())) {
                case 26:
                    font.setColor(Values.parseColor(value.trim()));
                    break;
                case 29:
                    font.setFontName(unquote(StringUtil.split(value, ',')[0]));
                    break;
                case 30: {
                    double points = ContentParser.toPoints(value);
                    if (points > 0) {
                        font.setFontSize(points);
                    }
                    break;
                }
                case 31:
                    font.setBold(isBold(value));
                    break;
                case 32:
                    font.setItalic(value.trim().toLowerCase().startsWith("italic")
                        || value.trim().toLowerCase().startsWith("oblique"));
                    break;
                case 33:
                    font.setUnderline(value.toLowerCase().contains("underline") ? 1 : 0);
                    break;
                default:
                    break;
            }
        }
    }

    /** Applies the cell properties of the declarations to style. */
    private void applyCell(ArrayList<StringPair> declarations, TableStyleElement style) {
        for (StringPair declaration : declarations) {
            String value = declaration.value;
            if (value == null) {
                continue;
            }
            String v = value.trim().toLowerCase();
            switch (tagIds.lookupIndex(declaration.key.toLowerCase())) {
                case 27:
                case 28:
                case 46:
                    if (!"transparent".equals(v) && !"none".equals(v)) {
                        style.setFillColor(Values.parseColor(StringUtil.split(value.trim(), ' ')[0]));
                        style.setFillPattern(1);
                    }
                    break;
                case 34:
                case 47:
                    if ("left".equals(v)) {
                        style.setHorizontalAlignment(1);
                    } else if ("center".equals(v)) {
                        style.setHorizontalAlignment(2);
                    } else if ("right".equals(v)) {
                        style.setHorizontalAlignment(3);
                    } else if ("justify".equals(v)) {
                        style.setHorizontalAlignment(5);
                    }
                    break;
                case 35:
                case 48:
                    if ("top".equals(v)) {
                        style.setVerticalAlignment(0);
                    } else if ("middle".equals(v)) {
                        style.setVerticalAlignment(1);
                    } else if ("bottom".equals(v)) {
                        style.setVerticalAlignment(2);
                    }
                    break;
                case 36:
                    style.setWrapText(!"nowrap".equals(v));
                    break;
                case 37:
                    style.setNumberFormat(unquote(value).replace("\\", ""));
                    break;
                case 58:
                    try {
                        int angle = Integer.parseInt(v.replace("deg", ""));
                        style.setRotation(angle >= 0 ? angle : 90 - angle);
                    } catch (NumberFormatException ex) {
                    }
                    break;
                default:
                    break;
            }
        }
        applyFont(declarations, style.getFont());
    }

    private Style pushFont(int id, ArrayList items) {
        Style font = new Style(sheetState.book, null, false);
        if (!sheetState.styleStack.isEmpty()) {
            font.copyFrom(sheetState.currentStyle(), null);
        }
        switch (id) {
            case 12:
            case 13:
                font.setBold(true);
                break;
            case 15:
            case 16:
                font.setItalic(true);
                break;
            case 17:
                font.setUnderline(1);
                break;
            case 11: {
                String color = attribute(items, "color");
                if (color != null) {
                    font.setColor(Values.parseColor(color.trim()));
                }
                String face = attribute(items, "face");
                if (face != null) {
                    font.setFontName(unquote(StringUtil.split(face, ',')[0]));
                }
                break;
            }
            default:
                break;
        }
        applyFont(collectDeclarations(tagIds.getName(id), items), font);
        sheetState.styleStack.add(font);
        if (sheetState.inCell) {
            sheetState.cellFont = font;
            sheetState.inRun = true;
        }
        return font;
    }

    public void startElement(String tag, ArrayList items) throws Exception {
        int id = tagIds.lookupIndex(tag);
        SheetState state = sheetState;
        switch (id) {
            case 3:
                state.inTitle = true;
                break;
            case 4:
                state.inStyle = true;
                break;
            case 5:
                ensureSheet();
                state.colIndex = 0;
                break;
            case 6:
                ensureSheet();
                if (state.inCell) {
                    endCell();
                }
                state.row = state.nextRow++;
                state.column = 0;
                String height = attribute(items, "height");
                for (StringPair declaration : collectDeclarations("tr", items)) {
                    if (tagIds.lookupIndex(declaration.key.toLowerCase()) == 38) {
                        height = declaration.value;
                    }
                }
                if (height != null) {
                    double points = ContentParser.toPoints(height.trim().matches("[0-9.]+") ? height.trim() + "px" : height);
                    if (points >= 0 && points <= 409.5) {
                        state.activeCells.setRowHeight(state.row, points);
                    }
                }
                break;
            case 7:
            case 8:
                startCell(id == 8 ? "th" : "td", items);
                break;
            case 9:
                if (state.inCell) {
                    state.pendingFirst = state.pendingFirst + "\n";
                }
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
                pushFont(id, items);
                break;
            case 14: {
                ensureSheet();
                int span = parseSpan(attribute(items, "span"));
                String width = attribute(items, "width");
                for (StringPair declaration : collectDeclarations("col", items)) {
                    if (tagIds.lookupIndex(declaration.key.toLowerCase()) == 68) {
                        width = declaration.value;
                    }
                }
                if (width != null) {
                    double points = ContentParser.toPoints(width.trim().matches("[0-9.]+") ? width.trim() + "px" : width);
                    if (points > 0) {
                        int pixels = (int) Math.round(points * MathUtil.getDpi() / 72.0);
                        for (int i = 0; i < span; i++) {
                            state.activeCells.setColumnWidth(state.colIndex + i, pixels);
                        }
                    }
                }
                state.colIndex += span;
                break;
            }
            case 18:
                if (state.inCell) {
                    state.inLink = true;
                }
                break;
            case 21:
                preserveSpaces = true;
                break;
            default:
                break;
        }
    }

    public void endElement(String tag) throws Exception {
        String name = tag.startsWith("/") ? tag.substring(1) : tag;
        int id = tagIds.lookupIndex(name);
        SheetState state = sheetState;
        switch (id) {
            case 3:
                state.inTitle = false;
                break;
            case 4:
                state.inStyle = false;
                break;
            case 5:
                if (state.inCell) {
                    endCell();
                }
                // The next table starts one row below this one.
                state.nextRow++;
                break;
            case 7:
            case 8:
                if (state.inCell) {
                    endCell();
                }
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
                if (!state.styleStack.isEmpty()) {
                    state.styleStack.remove(state.styleStack.size() - 1);
                }
                state.inRun = false;
                break;
            case 18:
                state.inLink = false;
                break;
            case 21:
                preserveSpaces = false;
                break;
            default:
                break;
        }
    }

    private void startCell(String tag, ArrayList items) {
        SheetState state = sheetState;
        if (state.inCell) {
            endCell();
        }
        ensureSheet();
        if (state.row < 0) {
            state.row = state.nextRow++;
            state.column = 0;
        }
        while (state.isCovered(state.row, state.column)) {
            state.column++;
        }
        state.cellRow = state.row;
        state.cellColumn = state.column;
        state.rowSpan = parseSpan(attribute(items, "rowspan"));
        state.colSpan = parseSpan(attribute(items, "colspan"));
        for (int r = 1; r < state.rowSpan; r++) {
            state.layoutRows.add(new int[] {state.row + r, state.column, state.column + state.colSpan - 1});
        }
        state.column += state.colSpan;
        ArrayList<StringPair> declarations = new ArrayList<>();
        String align = attribute(items, "align");
        if (align != null) {
            declarations.add(new StringPair("align", align));
        }
        String valign = attribute(items, "valign");
        if (valign != null) {
            declarations.add(new StringPair("valign", valign));
        }
        String bgcolor = attribute(items, "bgcolor");
        if (bgcolor != null) {
            declarations.add(new StringPair("bgcolor", bgcolor));
        }
        if ("th".equals(tag)) {
            declarations.add(new StringPair("font-weight", "bold"));
            declarations.add(new StringPair("text-align", "center"));
        }
        declarations.addAll(collectDeclarations(tag, items));
        state.cellDeclarations = declarations;
        state.cellNumber = attribute(items, "x:num");
        if (state.cellNumber != null && state.cellNumber.length() == 0) {
            state.cellNumber = null;
        }
        if (attribute(items, "x:str") != null) {
            state.cellNumber = "";
        }
        state.cellFont = null;
        state.runs.clear();
        state.pendingFirst = "";
        state.inCell = true;
    }

    /** Writes the cell being read: its value (a number when it reads as one), style and merge. */
    public void endCell() {
        SheetState state = sheetState;
        state.inCell = false;
        state.inRun = false;
        state.inLink = false;
        String text = state.pendingFirst == null ? "" : state.pendingFirst;
        if (settings.trimText) {
            text = text.trim();
        }
        state.pendingFirst = "";
        Double number = null;
        if (state.cellNumber != null) {
            // x:num carries the unformatted value; x:str (empty marker here) keeps the text.
            if (state.cellNumber.length() > 0) {
                try {
                    number = Double.valueOf(state.cellNumber.trim());
                } catch (NumberFormatException ex) {
                    number = null;
                }
            }
        } else if (text.matches("[-+]?([0-9]+\\.?[0-9]*|\\.[0-9]+)([eE][-+]?[0-9]+)?")) {
            number = Double.valueOf(text);
        }
        boolean styled = !state.cellDeclarations.isEmpty() || state.cellFont != null;
        Cell7 cell = number != null || text.length() > 0 || styled
            ? state.activeCells.getCell(state.cellRow, state.cellColumn) : null;
        if (number != null) {
            cell.putValue(number);
        } else if (text.length() > 0) {
            cell.putValue(text);
        }
        if (styled) {
            TableStyleElement style = cell.getStyle();
            applyCell(state.cellDeclarations, style);
            if (state.cellFont != null) {
                Style font = style.getFont();
                Style source = state.cellFont;
                if (source.bold) {
                    font.setBold(true);
                }
                if (source.isItalic()) {
                    font.setItalic(true);
                }
                if (source.getUnderline() != 0) {
                    font.setUnderline(source.getUnderline());
                }
                if (source.color != null) {
                    font.setColor(source.color);
                }
                if (source.name != null) {
                    font.setFontName(source.name);
                }
                if (source.size > 0) {
                    font.setFontSize(source.size);
                }
            }
            cell.setStyle(style);
        }
        if (state.rowSpan > 1 || state.colSpan > 1) {
            state.activeCells.mergeCells(state.cellRow, state.cellColumn, state.rowSpan, state.colSpan);
        }
        state.rowSpan = 1;
        state.colSpan = 1;
        state.cellFont = null;
    }
}
