/*
 * Tracks nested list levels while lists are converted into the document. pushLevel and popLevel
 * manage a stack of CellState3 entries whose top gives the current counter and font; the first
 * push sets leftIndent from the host's margins, and popping the last level resets it and clears
 * the counters index. resolveCounter turns a bullet image reference into a picture-bullet index,
 * caching it by name.
 */
package app.layout;


import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.chart2.ByteUtil;
import java.util.HashMap;
import java.util.Iterator;

public final class ListContext {
    public static final NameTable LIST_STYLE_NAMES = new NameTable("lower-alpha", "lower-latin", "lower-greek", "upper-alpha", "upper-latin", "upper-greek", "lower-roman", "upper-roman");
    public StyleWriter2 styleHost;
    public double indentStep;
    public boolean ordered;
    public DocumentBuilder document;
    public ResourceFetcher loader;
    public String baseUrl;
    public ChildIndex counters;
    public app.codec2.ReverseStack<CellState3> levels;
    /**
     * Maps an image reference to its picture-bullet index; only successful fetches are stored.
     */
    public HashMap<String, Integer> counterValues;
    public int depth = 0;
    public double leftIndent = 0.0d;
    public Expression pendingBox;

    public ListContext(DocumentBuilder documentBuilder, StyleWriter2 styleWriter, ResourceFetcher resourceFetcher, String str, double indentStep, boolean ordered) {
        this.document = documentBuilder;
        this.styleHost = styleWriter;
        this.loader = resourceFetcher;
        this.baseUrl = str;
        this.levels = new app.codec2.ReverseStack<>();
        this.counterValues = new HashMap<>();
        this.ordered = ordered;
        this.indentStep = indentStep;
        this.counters = new ChildIndex(this.document.document);
    }

    /**
     * Returns -1 for an empty name or when the resource cannot be fetched; a failed fetch is not
     * cached, so it is retried on the next call. A new image is wrapped in a drawing shape of kind
     * 75, registered as a picture bullet and sized to the image's own size in points.
     */
    public final int resolveCounter(String str) throws Exception {
        if (!StringUtil.isNotEmpty(str)) {
            return -1;
        }
        Integer num = this.counterValues.get(str);
        int intValue = 0;
        boolean z = num != null;
        if (z) {
            intValue = this.counterValues.get(str).intValue();
        }
        if (!z) {
            byte[] FetchFromDOM = this.loader.fetchResource(this.baseUrl, str, false);
            if (FetchFromDOM == null) {
                return -1;
            }
            DrawingShape drawingShape = new DrawingShape(this.document.document, 75);
            drawingShape.getCropping().setBytes(FetchFromDOM);
            drawingShape.setWrapType(0);
            int shapeIndex = this.document.document.renderer.addPictureBullet(drawingShape);
            ByteUtil.put(this.counterValues, str, shapeIndex);
            PageDimensions size = drawingShape.getCropping().getSize();
            drawingShape.setSize(size.getWidthPt(), size.getHeightPt());
            return shapeIndex;
        }
        return intValue;
    }

    /**
     * Linear search for the first style whose name equals the host root style's list-style-type;
     * null when none matches.
     */
    public final ListStyleType findListStyle() {
        String styleType = this.styleHost.getRootStyle().getNameProperty("list-style-type");
        Iterator<ListStyleType> it = ListStyleType.allStyles.iterator();
        while (it.hasNext()) {
            ListStyleType next = it.next();
            if (StringUtil.equal(next.name, styleType)) {
                return next;
            }
        }
        return null;
    }

    public final Font currentStyle() {
        CellState3 peekLevel = peekLevel();
        if (peekLevel != null) {
            return peekLevel.cellData;
        }
        return null;
    }

    public final CellState3 peekLevel() {
        if (this.levels.size() > 0) {
            return this.levels.peek();
        }
        return null;
    }

    /**
     * Block-level hosts take the right spacing and all others take the left spacing, the same
     * sides the outermost indent below is decided by. Spacing is resolved before either is read.
     */
    public final LookupTable currentComputedStyle() {
        if (this.styleHost.isBlockLevel()) {
            PageSpacing glyph = this.styleHost.state.boxModel;
            glyph.collapseMargins();
            return glyph.rightMargin;
        }
        PageSpacing glyph2 = this.styleHost.state.boxModel;
        glyph2.collapseMargins();
        return glyph2.leftMargin;
    }

    /**
     * -1 when no level is open, so the first pushed level gets counter 0.
     */
    public final int currentCounterValue() {
        CellState3 peekLevel = peekLevel();
        if (peekLevel != null) {
            return peekLevel.columnIndex;
        }
        return -1;
    }

    /**
     * True only for a single character that Font.isControlChar rejects.
     */
    public static boolean isSingleSymbol(String str) {
        return StringUtil.isNotEmpty(str) && str.length() == 1 && !Font.isControlChar(str.charAt(0));
    }

    // Alphabetic marker such as "a." or "B.", with the letter repeated for higher numbers.
    public static String toLetterLabel(int number, boolean upperCase) {
        if (number == 0) {
            return " ";
        }
        // For 28 in upper case: index 27, letter 27 % 26 = 1, so B, repeated 27 / 26 + 1 = 2
        // times, giving BB.; 0 gives a single space.
        int index = number - 1;
        int base = upperCase ? 65 : 97;
        return StringUtils2.repeat((char) (index % 26 + base), index / 26 + 1) + ".";
    }

    /**
     * Popping an empty stack does nothing, but the reset still runs, so leftIndent is 0 and
     * counters is empty whenever no level is open.
     */
    public final void popLevel() {
        if (this.levels.size() > 0) {
            this.levels.pop();
        }
        if (this.levels.size() == 0) {
            this.leftIndent = 0.0d;
            this.counters.childrenByKey.clear();
        }
    }

    /**
     * Opens a level whose counter is one past the current top. The marker style comes from the
     * host's list-style-type when it names a known style, else from str, while nextCell always
     * uses str. The start attribute sets widthUnits, which defaults to 1 when missing or negative.
     */
    public final void pushLevel(String str, boolean z) {
        int i;
        this.pendingBox = null;
        int currentCounterValue = currentCounterValue() + 1;
        CellState3 cellState3 = new CellState3(currentCounterValue, z);
        ListStyleType findListStyle = findListStyle();
        if (findListStyle == null) {
            findListStyle = ListStyleType.fromTypeName(str, currentCounterValue);
        }
        cellState3.paddingValue = findListStyle.code;
        cellState3.nextCell = ListStyleType.fromTypeName(str, currentCounterValue);
        cellState3.isMerged = StringUtil.equal(this.styleHost.getRootStyle().getNameProperty("list-style-type"), "none");
        String start = this.styleHost.getLayoutBox().getAttribute("start");
        if (start == null || (i = app.codec2.NumberFormats.parseIntOrMin(start)) < 0) {
            i = 1;
        }
        cellState3.widthUnits = i;
        // Only the outermost level sets the indent: indentStep, unless the host has a custom
        // computed spacing or declares the margin on the side it uses (right for block-level, else
        // left), in which case 0.
        if (this.levels.size() == 0) {
            boolean isBlockLevel = this.styleHost.isBlockLevel();
            boolean z2 = isBlockLevel ? this.styleHost.state.boxModel.computeSpacing(1, 1, true).custom : this.styleHost.state.boxModel.computeSpacing(1, 0, true).custom;
            String str2 = isBlockLevel ? "margin-right" : "margin-left";
            boolean z3 = this.styleHost.getRootStyle().properties.find(str2) != null;
            if (!z2 && !z3) {
                this.leftIndent = this.indentStep;
            } else {
                this.leftIndent = 0.0d;
            }
        }
        this.levels.push(cellState3);
    }
}
