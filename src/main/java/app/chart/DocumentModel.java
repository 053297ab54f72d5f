package app.chart;

import app.text.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Formatting and view state for one workbook document. After dispose() the host, pages and engine
 * references are null, so methods that use them throw NullPointerException.
 */
public class DocumentModel implements Disposable {
    public boolean autoSize;

    public ArrayList pages;
    public CellStyle source;
    public Document engine;
    public Workbook host;

    public ResponseHeader extras;
    public RenderState renderState;

    public boolean highlighted = false;
    public HashMap cacheMap;
    public short styleFlags;

    public int defaultWidth = WorkbookConstants.memoryModeFlag;
    public int fontSize = 200;
    public boolean italic = false;
    public boolean showGrid = true;
    public boolean showAxis = true;
    public boolean antialias = true;
    public boolean bold = true;
    public String fontName = "Arial";
    public boolean snapToGrid = false;
    public boolean wrapText = true;

    @Override
    public void dispose() {
        // Only drops references; nothing here is closed or disposed in turn.
        source = null;
        tooltip = null;
        extras = null;
        renderState = null;
        cacheMap = null;
        engine = null;
        store = null;
        host = null;
        pages = null;
    }

    public void setEngineEnabled(boolean z) {
        this.engine.dateSystem = z;
    }

    public void setHighlighted(boolean z) {
        // Acts only on a change. Turning off drops every worksheet's formula tracker, and turning
        // on resets the state of every formula to 0. The field is updated after that work.
        if (this.highlighted != z) {
            if (this.highlighted) {
                Iterator it = this.host.sheets.iterator();
                while (it.hasNext()) {
                    ((Worksheet) it.next()).cells.rowTable.listener = null;
                }
            } else {
                this.host.sheets.setAllStyleFlags((byte) 0);
            }
            this.highlighted = z;
        }
    }

    public boolean hasContent() {
        ItemList15 items = host.sheets.shapes;
        // Shapes count as content. With no shapes, or a null list, the hasData flag decides.
        if (items == null || items.getCount() == 0) {
            return this.hasData;
        } else {
            return true;
        }
    }

    public void setAlpha(int i) {
        this.alpha = i;
    }

    /** Whether the workbook asks for the compatibility check when saved (the COMPAT12 record's flag); on by default. */
    public boolean extendedFlag = true;

    public void setCompatible(boolean compatible) {
        this.extendedFlag = compatible;
    }

    /** The BOOKBOOL record's options (bit 0: external link values are not saved). */
    public int bookOptions;

    public ResponseHeader getExtras() {
        if (this.extras == null) {
            this.extras = new ResponseHeader();
        }
        return this.extras;
    }

    public int getAlign() {
        int value = this.align;
        // -1 means unset, which reads as 17.
        return value == -1 ? 17 : value;
    }

    public void setBold(boolean z) {
        this.bold = z;
    }

    public void setFirstPageFlag(boolean z) {
        getFirstPage().showHorizontalScroll = z;
    }

    public CellState getTooltip() {
        if (this.tooltip == null) {
            this.tooltip = new CellState();
        }
        return this.tooltip;
    }

    public int getDepth() {
        int i = this.depth;
        // -1 means unset, which reads as 1 in engine mode and 9 otherwise.
        return (i == -1) ? (this.host.isEngineMode() ? 1 : 9) : i;
    }

    public void setFirstPageLocked(boolean z) {
        getFirstPage().showVerticalScroll = z;
    }

    public boolean hasFirstPageOption() {
        return getFirstPage().showTabs;
    }

    public int getMaxIndex() {
        // Largest index for the format: 16383 in engine mode, otherwise 255 (256 entries).
        return host.isEngineMode() ? 16383 : 255; // 0x3fff
    }

    public int getMaxLargeIndex() {
        // Same rule for the larger dimension: 65535 or 1048575.
        return host.isEngineMode() ? 1048575 : 65535; // 0xfffff
    }

    public int getStyleKind() {
        // The kind sits in bits 5–6 (0x60). If both bits are set, the kind reads as NONE.
        int i = this.styleFlags & 96; // 96 = 0x60

        if (i == 32) { // 32 = 0x20
            return STYLE_KIND_CHART;
        } else if (i == 64) { // 64 = 0x40
            return STYLE_KIND_PLOT;
        } else {
            return STYLE_KIND_NONE;
        }
    }

    public ViewSettings3 getFirstPage() {
        // Both constructors add one page, so index 0 exists until dispose() nulls the list.
        return ((ViewSettings3) this.pages.get(0));
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isOptionSet() {
        // Bit 1 of optionBits. The default of 2 makes this true.
        return (optionBits & 0xff & (1 << 1)) != 0;
    }

    public void setStyleKind(int i) {
        // Clears both kind bits first so the old kind never survives. Values other than 1 or 2
        // leave NONE.
        this.styleFlags = (short) (this.styleFlags & -97); // -97 = 0xffffff9F
        if (i == 1) {
            this.styleFlags = (short) (this.styleFlags | 0x20);
        } else if (i == 2) {
            this.styleFlags = (short) (this.styleFlags | 0x40);
        }
    }

    public void setGap(int i) {
        this.gap = i;
    }

    public void setFirstPageOption(boolean z) {
        getFirstPage().showTabs = z;
    }

    public void setOffset(int i) {
        this.offset = i;
    }

    public void setOptionSet(boolean z) {
        // Sets or clears bit 1 only. The cast keeps the low 8 bits.
        this.optionBits = (byte) (z ? (0x00000002 | optionBits) : (0xfffffffd & optionBits));
    }

    public void setSelected(boolean z) {
        this.selected = z;
    }

    public LiteralFormatter getSettings() {
        return this.settings;
    }

    public OptionState getExtraStyle() {
        if (this.extraStyle == null) {
            this.extraStyle = new OptionState();
        }
        return this.extraStyle;
    }

    public DocumentModel(Workbook node, CellStyle cellStyle, ConfigHolder renderSettings) {
        this.host = node;
        this.store = new ColorPalette2();
        this.engine = new Document(cellStyle.fill);
        this.engine.paletteSource = new PaletteSource(this.store);
        // settings is created by its field initializer, which runs before this body, so the
        // formatter handed over is not null.
        this.engine.glyphStyle.pageSpec = this.settings;
        this.alpha = FONT_ALPHA_DEFAULT;
        this.tooltip = null;
        this.title = null;
        // The holder's current settings are set before createPainter is called.
        RenderContextHolder.contextHolder.set(renderSettings);
        RenderContextHolder.defaultPainter();
        this.hasData = false;
        this.pages = new ArrayList();
        ViewSettings3 pageSettings = new ViewSettings3();
        this.pages.add(pageSettings);
        this.tooltip = null;
        this.selected = false;
        this.offset = 0;
        this.optionBits = 2;
        this.closed = false;
        this.tolerance = 0.001d;
        this.capacity = 100;
        this.pending = 0;
        this.extraStyle = null;
        this.source = cellStyle;
        this.defaultWidth = this.source.colorPalette;
        int fontIndex = this.depth = this.source.fontIndex;
        this.title = cellStyle.name;
        this.spacing = cellStyle.indent;
        this.depth = fontIndex;
        this.borderStyle = this.source.bounds;
        if (this.source.bold) {
            this.fontName = this.source.fontFamily;
        }
        if (this.source.italic) {
            // fontHeight is masked to read as an unsigned 16-bit value, then rounded. For example,
            // 240 becomes 240.0 + 0.5, which truncates to 240.
            this.fontSize = (int) ((this.source.fontHeight & 0xffff) / 20.0F * 20.0 + 0.5);
        }
        this.roundCorners = this.source.underlined;
        this.snapToGrid = this.source.strikeout;
        this.antialias = this.source.wrapText;
    }

    public DocumentModel(Workbook node) {
        this.host = node;
        this.store = new ColorPalette2();
        this.engine = new Document();
        this.engine.paletteSource = new PaletteSource(this.store);
        this.engine.glyphStyle.pageSpec = this.settings;
        this.alpha = FONT_ALPHA_DEFAULT;
        this.tooltip = null;
        this.title = null;
        // This constructor sets the holder to null. Fields not assigned here keep their
        // initializer values.
        RenderContextHolder.contextHolder.set(null);
        RenderContextHolder.defaultPainter();
        this.pages = new ArrayList();
        ViewSettings3 pageSettings = new ViewSettings3();
        this.pages.add(pageSettings);
    }

    public String label = "0";
    /** The file carried digital signatures when it was read. */
    public boolean hasSignatures;
    /** Whether the signatures read with the file still hold; cleared when they are removed. */
    public boolean signatureValid;
    /** The signatures' state; 2 once they were removed from the workbook. */
    public int signatureState;

    public void setSignatureValid(boolean valid) {
        this.signatureValid = valid;
    }

    /** Whether the workbook is shared: its revision log has sharing turned on. */
    public boolean isShared() {
        RevisionLogCollection log = host.sheets.revisionLogs;
        return log != null && log.shared;
    }
    /** Formulas changed since the sheets last rewrote them. */
    public boolean formulasDirty;
    /** The format level of a loaded XML workbook; -1 until one is set. */
    public int formatLevel = -1;
    public byte lineStyle;
    public final static int FONT_ALPHA_DEFAULT = 128;
    public int alpha = FONT_ALPHA_DEFAULT;
    public boolean italicStyle = false;
    public TextCodec defaults = TextCodec.defaultCodec();
    public final static int STYLE_KIND_CHART = 1;
    public final static int STYLE_KIND_PLOT = 2;
    public final static int STYLE_KIND_NONE = 0;
    public Handler2 painter;
    public CellState tooltip;
    public OptionState extraStyle;
    public boolean highlight = false;
    public boolean selected = false;
    public boolean closed;
    public int offset = 0;
    public boolean hasData;
    public byte optionBits = 2;
    public String title;
    public boolean visible;
    public boolean editable;
    public int depth = -1;
    public ColorPalette2 store;
    public int pending = 0;
    public int align = -1;
    public int alignOffset = 0;
    public LiteralFormatter settings = new LiteralFormatter();
    public EmptyHelper borderStyle = new EmptyHelper();
    public int spacing = 0;
    public int gap = 3;
    public short delay = 1200;
    public boolean locked = false;
    public double tolerance = 0.001;
    public int capacity = 100;
    public boolean roundCorners = false;
    public boolean animated = false;
    public boolean compact = false;
    public boolean ready = true;
    public int threshold = 200;
    public boolean autoFit = true;
    public boolean printable = true;

    /** Whether values past the file format's limits (column widths outside 0..255) throw. */
    public boolean checkExcelRestriction = true;
    /** Set while a binary workbook's records are read. */
    public boolean loading;
    /** Whether the book runs as a trial; read beside the licence level, nothing in the tree sets it. */
    public boolean trialMode;
    /** The file carried a "User Names" stream (a shared workbook's users). */
    public boolean hasUserNames;
    /** Whether the revision log stream is read. */
    public boolean revisionLogEnabled;
    /** Whether the sheets keep cached formula cells that clearCellCaches drops. */
    public boolean cachingEnabled;
    /** Whether a render's recalculation starts over all formulas. */
    public boolean recalcFlag;
    /** Whether a render's recalculation checks the calculation chain. */
    public boolean checkCalcChain;

    public void setRecalcFlag(boolean recalcFlag) {
        this.recalcFlag = recalcFlag;
    }

    /** Whether the compatibility check runs on save: extendedFlag, the COMPAT12 record's flag. */
    public boolean isSaveCheckEnabled() {
        return this.extendedFlag;
    }
}
