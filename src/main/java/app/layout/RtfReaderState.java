/*
 * Holds the state one RTF read shares: flags for the current construct, tables built from the RTF
 * header, list nesting, page setup and the trackers. The constructor gives the parser and context
 * tracker this object, so they read and change the same fields. Many lookups go through the
 * context on top of the tracker. Helpers map RTF style numbers to document styles, choose a code
 * page for the current text, and resolve fonts through the run table. Warnings are reported
 * through the format state's font.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.CodePages;
import app.codec2.DisposableList;
import app.codec2.FontHelper;
import app.codec2.IntHashMap;
import app.codec2.StreamUtil;
import app.codec2.StringUtils2;
import app.codec2.DateTime;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class RtfReaderState implements ValueMapper {
    public boolean inTable;
    public boolean textStarted;
    public boolean inField;
    public boolean inShape;
    /** Locks the aspect ratio of every shape read (ShapeHandler3); nothing sets it yet. */
    public boolean lockAspect;
    public CharRunTable runTable = null;
    /** The \xmlnstbl table: each \xmlns namespace URI under its number. */
    public DisposableList<String> disposableNames = new DisposableList<>(0);
    /** The \filetbl table: each \file name under its \fid number, for \subdocument. */
    public DisposableList<String> fileNames = new DisposableList<>(0);
    /**
     * Holds only the LineAttributes made by the latest addElement.
     */
    public ArrayList<LineAttributes> lineAttributesList = new ArrayList<>();
    public String currentText = "";
    public String previousText = "";
    public String lastText = null;
    public LayoutSettings2 layoutSettings = new LayoutSettings2();
    /** RTF style numbers (\sN) to style identifiers, filled by StyleHandler as the style sheet is read. */
    public DisposableList<Integer> valueTable = new DisposableList<>(0);
    public DisposableList<String> disposableValues = new DisposableList<>(0);
    public DateTime minDate = DateTime.MinValue;
    public ChartDefaults2 sink = null;
    public CloneableStyle cloneableStyle = null;
    public int listLevel = 0;
    /** List ids (\ls) the reader gave another id; an id not in it is stored as read. */
    public IntHashMap listIdMap = new IntHashMap();
    public int styleIndex = 1;
    /**
     * -1 means unset; resolveFontId then uses defaults.codePage when no list id is active.
     */
    public int fallbackFontId = -1;
    public Document document;
    public SegmentList2 segments;
    public AuthorList authorList;
    public StringTable2 stringTable;
    public RtfParser parser;
    public ContextTracker contextTracker;
    public ListTracker listTracker;
    public RtfDefaults defaults;
    public SheetCell pageSetup;
    /** The code page of the font being read in the font table, or -1 outside it. */
    public int currentCodePage = -1;
    /** The last \atnid and \atnauthor texts, given to the next annotation. */
    public String authorInitials;
    public String authorName;
    /** The last \crauth, \prauth or \srauth author and \crdate, \prdate or \srdate date, given to the next
     * \oldcprops, \oldpprops or \oldsprops format revision. */
    public String revisionAuthor;
    public DateTime revisionDate = DateTime.MinValue;
    /** Numbers the \fittext runs of one read. */
    public int sequence;

    /** Set by a page-break control word that comes before the break can be placed. */
    public boolean pendingPageBreak;

    /** Field instruction text read while set has its double quotes escaped. */
    public boolean quoteEnabled;

    /** While set, note reference marks are not taken over from the note text. */
    public boolean notesDisabled;

    public RtfReaderState(Document document, FormatState2 formatState2) {
        // A format state that is already a CloneableStyle is used as is; any other is wrapped in a
        // new one.
        this.cloneableStyle = CloneableStyle.class.isInstance(formatState2) ? (CloneableStyle) formatState2 : new CloneableStyle(formatState2);
        this.document = document;
        this.segments = new SegmentList2(false);
        this.authorList = new AuthorList(false);
        this.stringTable = new StringTable2();
        this.parser = new RtfParser(this);
        this.contextTracker = new ContextTracker(this);
        this.listTracker = new ListTracker();
        this.defaults = new RtfDefaults();
        this.runTable = new CharRunTable(document.attributes);
        this.lastText = "";
        this.sink = new ChartDefaults2();
        this.sink.setAttribute(230, new FontReference(ChartDefaults2.getBaseFontName()));
        this.sink.setAttribute(240, new FontReference(ChartDefaults2.getBaseFontName()));
        this.sink.setAttribute(235, new FontReference(ChartDefaults2.getBaseFontName()));
        this.sink.setAttribute(270, new FontReference(ChartDefaults2.getBaseFontName()));
    }

    public final void addElement(AttributeSet4 attributeSet4, int key) {
        // Clearing first leaves the list with just the element created here, which is also stored
        // under key in the attribute set.
        this.lineAttributesList.clear();
        LineAttributes lineAttributes = new LineAttributes();
        attributeSet4.setAttribute(key, lineAttributes);
        ByteUtil.appendItem(this.lineAttributesList, lineAttributes);
    }

    public final void checkImport(String name) throws Exception {
        // A settings entry that reads false clears compatibility flag 65.
        if (!FontHelper.readBooleanEntry(this.document.getSettings(), name)) {
            this.document.environment.compatibility.setFlag(65, false);
        }
    }

    public final SheetCell getPageSetup() {
        // Created on first use with a fresh frame id from the renderer, then reused; getListTable
        // returns this same cell.
        if (this.pageSetup == null) {
            this.pageSetup = new SheetCell(this.document, this.document.renderer.nextFrameId(), 1, 0);
        }
        return this.pageSetup;
    }

    public final SheetCell getListTable() {
        return getPageSetup();
    }

    public final FontReference getStyleValue(int key) {
        // getStyleString runs first and may add a run for key. A key missing from the flags gets a
        // zero through insertDefault at the run table's position. A non-zero flag yields a
        // reference by number, and zero yields one by the name string.
        String styleString = getStyleString(key);
        Integer zero = 0;
        int index = this.runTable.flags.indexOf(key);
        int value = (Integer) (index >= 0 ? this.runTable.flags.values[index] : zero);
        if (this.runTable.flags.indexOf(key) < 0) {
            value = this.runTable.flags.insertDefault(this.runTable.position, zero).intValue();
        }
        if (value != 0) {
            return new FontReference(value);
        }
        return new FontReference(styleString);
    }

    public final void reportError(int code, String message) {
        FormatState2 formatState2 = this.cloneableStyle;
        // Errors are dropped when there is no format state or it has no font to dispatch to.
        if (formatState2 == null || formatState2.font == null) {
            return;
        }
        Calculations.dispatchTabStopEntry(code, 12, message, this.cloneableStyle.font);
    }

    public final void warn(int code, String message) {
        reportError(code, message);
    }

    public final void setProperty(int key, Object value) {
        // Values for keys 2260 and 2270 must be Integers and keep only their low 16 bits, e.g.
        // 74565 (0x12345) becomes 9029 (0x2345). Each value goes to both the layout settings and
        // the current context's section properties.
        if (key == 2260 || key == 2270) {
            value = Integer.valueOf(((Integer) value).intValue() & 65535);
        }
        this.layoutSettings.setAttribute(key, value);
        this.contextTracker.peekContext().getSectionProps().setAttribute(key, value);
    }

    public final void warnUnsupportedElement(String elementName) {
        reportError(65536, StringUtils2.format("Import of element {0} is not supported in Rtf by Aspose.Words.", elementName));
    }

    @Override // app.layout.ValueMapper
    public final int mapValue(Object value, int defaultValue) {
        // Only Integer values are looked up; any other value, or a number with no entry, yields
        // defaultValue.
        Integer mapped = value instanceof Integer ? this.valueTable.get((Integer) value) : null;
        return mapped == null ? defaultValue : mapped;
    }

    /** The document style index that an RTF style number maps to, or defaultValue. */
    public final int resolveIndex(Object value, int defaultValue) {
        return mapValue(value, defaultValue);
    }

    public final int resolveStyleIndex(Object value, int defaultValue) {
        return mapValue(value, defaultValue);
    }

    /**
     * Returns a code page for the current text. With no list id it is fallbackFontId, or
     * defaults.codePage when that is -1. Otherwise the list id's mapped code page is returned,
     * unless the context's inheritState is selectable.
     */
    public final int resolveFontId() {
        RtfParseState context = this.contextTracker.peekContext();
        int listId = context.listId;
        if (listId == -1) {
            int fallback = this.fallbackFontId;
            return fallback == -1 ? this.defaults.codePage : fallback;
        }
        int mappedValue = this.runTable.getMappedValue(listId);
        int codePageOrDefault = CodePages.codePageOrDefault(mappedValue, this.defaults.codePage);
        if (context.inheritState.isSelectable()) {
            // An unmapped id borrows the list level's mapping only when that maps to 177 or 178.
            if (mappedValue == 0) {
                int level = context.listLevel;
                if (level != -1) {
                    int levelValue = this.runTable.getMappedValue(level);
                    if (levelValue == 177 || levelValue == 178) {
                        codePageOrDefault = CodePages.codePageOrDefault(levelValue, this.defaults.codePage);
                        mappedValue = levelValue;
                    }
                }
            }
            boolean isMapped = mappedValue != 0;
            boolean hasProperty = this.contextTracker.peekContext().openStream().hasProperty(340);
            // The charset comes from the open stream when it has property 340, else from the
            // defaults. Charset -1, or one without primary language 1, gives 0. Symbol codes give
            // 1255, and any other charset gives 1256.
            int charset = hasProperty ? this.contextTracker.peekContext().openStream().getWidthLimit() : this.defaults.defaultCharset;
            int charsetCodePage = 1256;
            if (charset == -1) {
                charsetCodePage = 0;
            } else if (TokenTables.isSymbolCode(charset)) {
                charsetCodePage = 1255;
            } else if (!StreamUtil.hasPrimaryLanguage(charset, 1)) {
                charsetCodePage = 0;
            }
            // Here the mapped code page decides. Special-style charsets turn 1255 or 1256 into
            // 1252, other charsets keep 1255 or 1256, and a charset code page of 0 otherwise
            // becomes 1256. E.g. charset -1, mapped code page 1252 and a charset isSpecialStyle
            // rejects return 1256.
            if (charsetCodePage == 0 || (!hasProperty && isMapped)) {
                if (TokenTables.isSpecialStyle(charset)) {
                    return (codePageOrDefault == 1255 || codePageOrDefault == 1256) ? 1252 : codePageOrDefault;
                }
                if (codePageOrDefault == 1255 || codePageOrDefault == 1256) {
                    return codePageOrDefault;
                }
                if (charsetCodePage == 0) {
                    return 1256;
                }
            }
            return charsetCodePage;
        }
        return codePageOrDefault;
    }

    public final boolean isInStructuredTag() {
        ContextTracker contextTracker = this.contextTracker;
        if (contextTracker == null) {
            return false;
        }
        // Only control indexes 29, 30 and 31 count; without a tracker the answer is false.
        int kind = contextTracker.peekContext().rtfControl.index;
        return kind == 29 || kind == 30 || kind == 31;
    }

    public final boolean isTextStarted() {
        return this.textStarted;
    }

    public final Visitor3 getOutputTarget() {
        FormatState2 formatState2 = this.cloneableStyle;
        if (formatState2 == null) {
            return null;
        }
        return formatState2.font;
    }

    public final String getStyleString(int key) {
        // Falls back from key to the run table's position, then to entry 0. When all three are
        // empty, a run with the base font name is added under key and its text returned.
        String text = this.runTable.texts.getText(key);
        if (text == null) {
            text = this.runTable.texts.getText(this.runTable.position);
        }
        if (text == null) {
            text = this.runTable.texts.getText(0);
        }
        if (text != null) {
            return text;
        }
        this.runTable.addRun(key, new FileRecord(ChartDefaults2.getBaseFontName()), 0);
        return this.runTable.texts.getText(key);
    }
}
