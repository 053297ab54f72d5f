/*
 * Walks a document tree before it is written to the save format held in the context, and validates
 * and repairs it along the way. It removes empty tables and rows, fixes cell widths, tracks
 * bookmarks, fields, comment ranges, lists, fonts, shapes, text box chains and structured document
 * tags, and reports each change through the document settings' warning callback. save calls
 * initialize, which sets the context, looks up the format's feature bits, builds the helper
 * objects and visits the document and its mainSection; the writers then run, and restoreDocument
 * undoes the temporary edits in a finally block. prepareDocument runs when a document or glossary
 * starts and finishDocument when it ends. Both use the shared storyTypes, sdtStack and fieldStack,
 * which start visits push and end visits pop.
 */
package app.layout;

import app.codec2.TextUtils2;

import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.UnplacedHelpers;
import app.codec2.Guid;
import app.codec2.DateTime;
import app.codec2.FontLoader;
import app.codec2.IdentitySet;
import app.layout.common.IntMap;
import app.codec2.IntHashMap;
import app.codec2.IntValueMap;
import app.codec2.FieldOps2;
import app.codec2.NumberFormats;
import app.codec2.StorageDirectory;
import app.codec2.OrderedMap;
import app.codec2.ReverseStack;
import app.codec2.DisposableList;
import app.codec2.GlyphList;
import app.codec2.StringDictionary;
import app.codec2.StringSet;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.XmlTextReader;
import app.codec2.XmlParserFactory;
import app.codec2.Brush;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The public fields are the per-save state. initialize sets context, flags and the helpers, and
 * prepareDocument recreates the trackers for each document or glossary visited, so a saver's
 * trackers hold only the latest document's data.
 */
public final class DocumentSaver extends Visitor {
    /**
     * Feature bits for each save format number. initialize throws for any format that is not a
     * key, such as 0, which warnUnsupported still names "Unknown". Formats that share a value
     * behave the same in every hasFlag test.
     */
    public static HashMap<Integer, Integer> formatFeatureFlags;
    /**
     * The save context: the document, the options with the save format, the compliance level and
     * the format tests. It also collects results for the writers, such as used tags, OLE types,
     * smart tags and namespaces.
     */
    public CommentStore context;
    public ShapeConverter3 shapeConverter;
    public ShapeProcessor shapeProcessor;
    public GuidCache customXmlValidator;
    /**
     * Built in initialize from the options, the warning callback and the document's themeFonts.
     * visitSectionStart registers every section page border with it, and visitDocumentStart reads
     * its applied and artMode values to set the compatibility mode.
     */
    public PageBorderArtNormalizer compatibilityWriter;
    /**
     * The bit set copied from formatFeatureFlags for the current save format. It decides layout,
     * list label tabs, font collection, table style expansion and data binding, all through
     * hasFlag.
     */
    public int flags;
    /**
     * Created in prepareDocument and also handed to the shape processor as its shapeStack.
     * Bookmark visits add to it, finishDocument resolves the deferred frames, and initialize
     * copies its bookmark names into the context.
     */
    public BookmarkTracker bookmarkTracker;
    public AnnotationRangeManager annotationTracker;
    /**
     * The stack of open field markers. Field starts, separators and ends are pushed, each field
     * end pops a range, and finishDocument drains what is left. Its depth counts open form fields
     * for visitFormField.
     */
    public ObjectStack fieldStack;
    public ItemOwner mathTracker;
    public TableWidthAdjuster tableValidator;
    /**
     * Non-null only when flag 8 is set (formats 40 and up in the table). When null,
     * visitParagraphStart leaves list label tabs alone.
     */
    public LabelLayoutState layoutState;

    /**
     * Drops the characters XML 1.0 does not allow: controls other than tab, line feed and
     * carriage return, unpaired surrogates, U+FFFE and U+FFFF. Null stays null.
     */
    public static String removeInvalidXmlChars(String text) {
        if (text == null) {
            return null;
        }
        // Created only at the first invalid code point, so a string with nothing to drop is
        // returned as the same instance.
        StringBuilder result = null;
        for (int i = 0; i < text.length(); ) {
            // codePointAt joins a valid surrogate pair into one supplementary code point. An
            // unpaired surrogate comes back as its own value in D800 to DFFF, which falls in none
            // of the valid ranges.
            int cp = text.codePointAt(i);
            int length = Character.charCount(cp);
            boolean valid = cp == 0x9 || cp == 0xA || cp == 0xD || (cp >= 0x20 && cp <= 0xD7FF)
                    || (cp >= 0xE000 && cp <= 0xFFFD) || (cp >= 0x10000 && cp <= 0x10FFFF);
            if (!valid && result == null) {
                result = new StringBuilder(text.length());
                result.append(text, 0, i);
            } else if (valid && result != null) {
                result.appendCodePoint(cp);
            }
            // The index moves by charCount, so a surrogate pair moves it by 2 and is never read
            // again as two halves.
            i += length;
        }
        return result == null ? text : result.toString();
    }

    /** Whether the document still has to be laid out before a list label is measured. */
    public static final class LabelLayoutState {
        /**
         * Starts true, and visitParagraphStart sets it false after the first list label
         * measurement, so the document is laid out at most once per state object.
         */
        public boolean needsLayout = true;
    }
    /**
     * Built in initialize from the document's renderer list table. visitParagraphStart registers
     * list usage on it, and finishDocument removes unused and duplicate list definitions and fixes
     * number styles and sorting.
     */
    public KeyEnumerationCursor listValidator;
    /**
     * Non-null only when collectsUsedFonts was true in prepareDocument. finishDocument then fills
     * it and rebuilds the font table from it.
     */
    public StringSet usedFontNames;
    /**
     * Story type stack. Header starts push the header level, comments push 4, notes push their
     * story type, shapes push 5 and header/footer cells push their level. Story type 1 is treated
     * as main text by removeOutsideMainText and the note check.
     */
    public ReverseStack<Integer> storyTypes;
    /**
     * True between visitCellStart and visitCellEnd for a header/footer cell. It stops the
     * hidden-mark paragraph merge and is passed to the shape processor.
     */
    public boolean inHeaderFooter;
    /**
     * Holds at most one StyleResolver4 per document. prepareDocument adds it, visitTableEnd runs
     * it on each finished table of that document, and restoreDocument calls resolvePending on
     * every one.
     */
    public HashMap<Document2, StyleResolver4> tableStyleExpanders;
    public SpacingAdjuster preprocessor;
    public MathConverter mathConverter;
    /**
     * Collects the nodes that visitTextSpan inserts for phonetic guides. restoreDocument removes
     * them again.
     */
    public FileUtils phoneticGuideExpander;
    /**
     * The document's fontOptions set (see initialize). Colour indexes and property values from
     * runs, paragraphs and shapes are added to it, and visitDocumentStart clears it first unless
     * keepUsageData is set.
     */
    public IntSet usageTracker;
    public LineSpacingAligner tableJoiner = new LineSpacingAligner();
    public ReverseStack<TableElement> tables = new ReverseStack<>();
    /**
     * Open structured document tags, innermost on top. registerCurrentSdt records the top one as
     * used whenever a bookmark start, an SDT field start, a form field, a kind-0 shape or a nested
     * tag is met.
     */
    public ReverseStack<StructuredDocTag> sdtStack = new ReverseStack<>();

    static {
        // Bit sums, worked: Rtf 30 maps to 961 = 512+256+128+64+1, Doc and Dot to 2881 =
        // 2048+512+256+64+1, the Docx family to 2080 = 2048+32. So hasFlag(128), which triggers
        // the layout build in initialize, holds for Rtf but not for Doc or Docx. Flag 2 is set
        // only in 747 (60, 61).
        formatFeatureFlags = new HashMap<>();
        ByteUtil.put(formatFeatureFlags, 10, 2881);
        ByteUtil.put(formatFeatureFlags, 11, 2881);
        ByteUtil.put(formatFeatureFlags, 20, 2080);
        ByteUtil.put(formatFeatureFlags, 22, 2080);
        ByteUtil.put(formatFeatureFlags, 21, 2080);
        ByteUtil.put(formatFeatureFlags, 23, 2080);
        ByteUtil.put(formatFeatureFlags, 24, 2080);
        ByteUtil.put(formatFeatureFlags, 25, 2080);
        ByteUtil.put(formatFeatureFlags, 26, 2080);
        ByteUtil.put(formatFeatureFlags, 27, 2080);
        ByteUtil.put(formatFeatureFlags, 30, 961);
        ByteUtil.put(formatFeatureFlags, 31, 2784);
        ByteUtil.put(formatFeatureFlags, 40, 1769);
        ByteUtil.put(formatFeatureFlags, 41, 1769);
        ByteUtil.put(formatFeatureFlags, 46, 1769);
        ByteUtil.put(formatFeatureFlags, 42, 1769);
        ByteUtil.put(formatFeatureFlags, 44, 1769);
        ByteUtil.put(formatFeatureFlags, 45, 1769);
        ByteUtil.put(formatFeatureFlags, 47, 1769);
        ByteUtil.put(formatFeatureFlags, 48, 1769);
        ByteUtil.put(formatFeatureFlags, 100, 1769);
        ByteUtil.put(formatFeatureFlags, 101, 1769);
        ByteUtil.put(formatFeatureFlags, 102, 1769);
        ByteUtil.put(formatFeatureFlags, 103, 1769);
        ByteUtil.put(formatFeatureFlags, 104, 1769);
        ByteUtil.put(formatFeatureFlags, 105, 1769);
        ByteUtil.put(formatFeatureFlags, 50, 713);
        ByteUtil.put(formatFeatureFlags, 51, 713);
        ByteUtil.put(formatFeatureFlags, 52, 713);
        ByteUtil.put(formatFeatureFlags, 60, 747);
        ByteUtil.put(formatFeatureFlags, 61, 747);
        ByteUtil.put(formatFeatureFlags, 70, 713);
        ByteUtil.put(formatFeatureFlags, 71, 713);
        ByteUtil.put(formatFeatureFlags, 72, 713);
        ByteUtil.put(formatFeatureFlags, 73, 713);
    }

    public static void normalizeBorder(LineAttributes border) {
        if (border != null) {
            // Keeps only the low five bits of the line type. For example 37 (0x25) becomes 5. A
            // null border is ignored.
            border.setLineType(border.getLineType() & 0x1f);
        }
    }

    public static void removeNilAttribute(AttributeSet4 attributes, int key) {
        InheritableStyle value = (InheritableStyle) attributes.get(key);
        // Only a value whose level is 65535 is removed. Any other level, or an absent key, leaves
        // the set as it is. ensureWritable runs before the index lookup and removal.
        if (value != null && value.getLevel() == 65535) {
            attributes.ensureWritable();
            int index = attributes.indexOf(key);
            if (index >= 0) {
                attributes.removeAt(index);
            }
        }
    }

    /**
     * Acts only when collectGroup returns a table. The expander registered for that table's
     * document runs first. A table left without rows is removed after registration.
     */
    @Override
    public final int visitTableEnd(TableElement table) throws Exception {
        // collectGroup may return null, for example while the group is not yet complete. Then
        // nothing here runs and the visit still returns 0.
        TableElement joined = tableJoiner.collectGroup(table, false);
        if (joined != null) {
            // The expander exists only if prepareDocument registered one for this table's
            // document. Its owner is set to the table before the table accepts it.
            StyleResolver4 expander = FieldOps2.getOrNull(tableStyleExpanders, joined.getDocument());
            if (expander != null) {
                expander.owner = joined;
                joined.getDocument().getMetadata();
                joined.accept(expander);
            }
            // The table is registered in the tables stack through updateFieldTree before the
            // emptiness check, so the removal below applies to a table that the expander left
            // without rows.
            SlideDocument.updateFieldTree(joined, tables, false);
            TableWidthAdjuster tableWidthAdjuster = this.tableValidator;
            if (joined.getFirstRow() == null) {
                tableWidthAdjuster.logWarning("Empty table was removed.");
                joined.remove();
            }
        }
        return 0;
    }

    /**
     * Runs before a table's rows are visited. It warns about or keeps the title and description,
     * merges vertical cells, finds invalid widths, sets the layout pass, fits the width and
     * adjusts floating table positioning. Each step reads the first row, because table-wide
     * attributes are kept there.
     */
    @Override
    public final int visitTableStart(TableElement table) throws Exception {
        DocumentElement firstRow = table.getFirstRow();
        if (firstRow != null) {
            AttributeSet4 rowProperties = table.getFirstRow().properties;
            // Row attributes 5000 and 5010 hold the title and description. They are checked only
            // for restricted formats or Odt (60). OOXML keeps them and marks keep-together on
            // themeFonts, and other formats get one warning for each non-empty value.
            if ((StringUtil.isNotEmpty((String) rowProperties.fetch(5000)) || StringUtil.isNotEmpty((String) rowProperties.fetch(5010)))
                    && (this.context.isRestrictedFormat() || this.context.options.getSaveFormat() == 60)) {
                if (this.context.isOoxml()) {
                    checkOoxmlOptions();
                    Document document = this.context.document;
                    // themeFonts is created on first need. The same lazy creation is used in the
                    // comment and structured document tag visits.
                    if (document.themeFonts == null) {
                        document.themeFonts = new ParseState();
                    }
                    document.themeFonts.markKeepTogether();
                } else {
                    if (StringUtil.isNotEmpty((String) rowProperties.fetch(5000))) {
                        warnUnsupported(1, "Table title is not supported by the {0} file format.");
                    }
                    if (StringUtil.isNotEmpty((String) rowProperties.fetch(5010))) {
                        warnUnsupported(1, "Table description is not supported by the {0} file format.");
                    }
                }
            }
        }
        // Vertical merges are settled before the width checks, so the checks see the merged cells.
        table.mergeVerticalCells();
        TableWidthAdjuster tableWidthAdjuster = this.tableValidator;
        Document2 owner = null;
        if (table.getFirstRow() != null) {
            // One invalid cell width marks the whole table. applyBorders runs whether or not one
            // was found.
            if (tableWidthAdjuster.lenientWidth) {
                ParagraphList2 rows = table.getRows();
                ElementIterator rowIterator = new ElementIterator<>(rows);
                boolean invalidWidth = false;
                while (rowIterator.hasNext()) {
                    ItemCollection cells = ((DocumentElement) rowIterator.next()).getCells();
                    ElementIterator cellIterator = new ElementIterator<>(cells);
                    while (cellIterator.hasNext()) {
                        invalidWidth |= ((ContentNode2) cellIterator.next()).properties.hasInvalidWidth();
                    }
                }
                if (invalidWidth) {
                    tableWidthAdjuster.addTable(table);
                }
                table.applyBorders();
            } else if (new SegmentIndex(table, false).segmentWidths.length == 0) {
                tableWidthAdjuster.addTable(table);
            }
            // Layout pass 0 is the default and 1 marks a table nested in a cell, set before
            // fitTableWidth runs.
            table.setLayoutPass(0);
            if (table.isNestedInCell()) {
                table.setLayoutPass(1);
            }
            tableWidthAdjuster.fitTableWidth(table);
            if (table.getFirstRow() != null) {
                ParagraphProps paragraphProps = table.getFirstRow().properties;
                // Only floating tables are changed: wrap type 2 with positioning other than -1 or
                // 0. Positioning 5 in a Document looks up the compatibility owner. Example:
                // positioning 3 leaves owner null, so every row's 4190 becomes 0, and 4200 is
                // cleared.
                if (paragraphProps.getWrapType() == 2 && paragraphProps.getPositioning() != -1 && paragraphProps.getPositioning() != 0) {
                    if (paragraphProps.getPositioning() == 5) {
                        Document2 documentModel = table.getDocument();
                        if (Document.class.isInstance(documentModel)) {
                            owner = documentModel;
                        }
                    }
                    // -2 only when the owning document reports version 15 or later. Any other case
                    // writes 0.
                    table.setAllRowsProperty(4190, owner != null && owner.environment.compatibility.isWordVersionAtLeast15() ? -2 : 0);
                    table.clearRowProperty(4200);
                }
            }
        }
        return 0;
    }

    /**
     * The document's settings object is the warning sink. warn checks it for null before
     * dispatching.
     */
    public final Visitor3 getWarningCallback() {
        return context.document.settings;
    }

    @Override
    public final int visitHeaderEnd(HeaderNode body) {
        popStoryType();
        return 0;
    }

    /**
     * Builds the format name for the {0} slot of message and sends it with source 17. For OOXML,
     * compliance 0, 1 or 2 replaces the plain name with the standard's name. Example: format 20 at
     * compliance 1 gives "... OOXML ISO/IEC 29500 Transitional". Other compliance values keep
     * "Docx".
     */
    public final void warnUnsupported(int warningType, String message) {
        int saveFormat = context.options.getSaveFormat();
        String formatName;
        switch (saveFormat) {
            case 0:
                formatName = "Unknown";
                break;
            case 10:
                formatName = "Doc";
                break;
            case 11:
                formatName = "Dot";
                break;
            case 20:
                formatName = "Docx";
                break;
            case 21:
                formatName = "Docm";
                break;
            case 22:
                formatName = "Dotx";
                break;
            case 23:
                formatName = "Dotm";
                break;
            case 24:
                formatName = "FlatOpc";
                break;
            case 25:
                formatName = "FlatOpcMacroEnabled";
                break;
            case 26:
                formatName = "FlatOpcTemplate";
                break;
            case 27:
                formatName = "FlatOpcTemplateMacroEnabled";
                break;
            case 30:
                formatName = "Rtf";
                break;
            case 31:
                formatName = "WordML";
                break;
            case 40:
                formatName = "Pdf";
                break;
            case 41:
                formatName = "Xps";
                break;
            case 42:
                formatName = "XamlFixed";
                break;
            case 44:
                formatName = "Svg";
                break;
            case 45:
                formatName = "HtmlFixed";
                break;
            case 46:
                formatName = "OpenXps";
                break;
            case 47:
                formatName = "Ps";
                break;
            case 48:
                formatName = "Pcl";
                break;
            case 50:
                formatName = "Html";
                break;
            case 51:
                formatName = "Mhtml";
                break;
            case 52:
                formatName = "Epub";
                break;
            case 60:
                formatName = "Odt";
                break;
            case 61:
                formatName = "Ott";
                break;
            case 70:
                formatName = "Text";
                break;
            case 71:
                formatName = "XamlFlow";
                break;
            case 72:
                formatName = "XamlFlowPack";
                break;
            case 73:
                formatName = "Markdown";
                break;
            case 100:
                formatName = "Tiff";
                break;
            case 101:
                formatName = "Png";
                break;
            case 102:
                formatName = "Bmp";
                break;
            case 103:
                formatName = "Emf";
                break;
            case 104:
                formatName = "Jpeg";
                break;
            case 105:
                formatName = "Gif";
                break;
            default:
                formatName = "Unknown SaveFormat value.";
                break;
        }
        if (context.isOoxml()) {
            int compliance = context.getCompliance();
            if (compliance == 0) {
                formatName = "OOXML ECMA-376";
            } else if (compliance == 1) {
                formatName = "OOXML ISO/IEC 29500 Transitional";
            } else if (compliance == 2) {
                formatName = "OOXML ISO/IEC 29500 Strict";
            }
        }
        // message must hold {0} for the format name. warnUnsupportedSetting prepares such a
        // message from its own template.
        warn(warningType, 17, StringUtils2.format(message, formatName));
    }

    @Override
    public final int visitHeaderStart(HeaderNode body) {
        pushStoryType(body.level);
        return 0;
    }

    /**
     * Handles bookmark ends. While a bookmark is open, the end is queued as a frame, flagged when
     * it matches the open bookmark. With none open, it is validated at once against the current
     * story type. finishDocument later validates the queued frames with story type 1.
     */
    @Override
    public final int visitNamedField(NamedField bookmarkEnd) {
        BookmarkTracker tracker = this.bookmarkTracker;
        int storyType = currentStoryType();
        // Despite the variable's name, true here means this element matches the open bookmark.
        // That frame is marked flagged, and finishDocument handles flagged frames before the
        // others.
        boolean outOfOrder = tracker.matchesOpenBookmark(bookmarkEnd);
        int result = 0;
        if (outOfOrder) {
            ByteUtil.add(tracker.frames, new BookmarkTracker.Frame(bookmarkEnd, true));
        } else if (tracker.hasOpenBookmark()) {
            ByteUtil.add(tracker.frames, new BookmarkTracker.Frame(bookmarkEnd, false));
        } else {
            result = tracker.validateBookmarkStart(bookmarkEnd, storyType);
        }
        return result;
    }

    /**
     * All bits of flag must be set. Example: flags 713 with flag 8 gives 713 & 8 = 8, which is
     * true. flags 2881 with 8 gives 0, which is false.
     */
    public final boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    /**
     * The start counterpart of visitNamedField. It first records the enclosing structured document
     * tag as used, then queues or registers the bookmark under the same rules.
     */
    @Override
    public final int visitBookmarkStart(NamedNode bookmarkStart) {
        registerCurrentSdt();
        BookmarkTracker tracker = this.bookmarkTracker;
        int storyType = currentStoryType();
        boolean outOfOrder = tracker.matchesOpenBookmark(bookmarkStart);
        int result = 0;
        if (outOfOrder) {
            ByteUtil.add(tracker.frames, new BookmarkTracker.Frame(bookmarkStart, true));
        } else if (tracker.hasOpenBookmark()) {
            ByteUtil.add(tracker.frames, new BookmarkTracker.Frame(bookmarkStart, false));
        } else {
            result = tracker.registerBookmark(bookmarkStart, storyType);
        }
        return result;
    }

    /**
     * Balanced by popStoryType in the matching end visit. currentStoryType reads the top value.
     */
    public final void pushStoryType(int storyType) {
        storyTypes.push(storyType);
    }

    /**
     * Prunes placeholder blocks from the glossary document that no structured document tag names
     * any more. Names counted by the mainSection's glossary are added first, so blocks used only
     * from there survive. At most one warning is given, however many blocks go.
     */
    public final void removeUnusedGlossaryPlaceholders(Document doc) {
        PlaceholderRegistry glossary = doc.getGlossary();
        if (glossary.isEmpty()) {
            return;
        }
        Document2 source = doc.mainSection;
        if (source != null && !source.getGlossary().isEmpty()) {
            // Each name key of the source glossary is counted into this glossary's buffer, so the
            // indexOf test below finds it.
            IntValueMap<Object> names = source.getGlossary().buffer.counts;
            Iterator iterator = names.keys.iterator();
            while (iterator.hasNext()) {
                glossary.buffer.count(iterator.next());
            }
        }
        // Blocks are read from the glossary document's cache. Only attached blocks with order 33
        // and index 2 are candidates.
        StyleList blocks = glossary.getGlossaryDocument().getOrCreateCache();
        ElementIterator iterator = new ElementIterator<>(blocks);
        boolean removed = false;
        while (iterator.hasNext()) {
            NamedCategoryNode block = (NamedCategoryNode) iterator.next();
            // Placeholder blocks of structured document tags that no tag refers to any more.
            if (block.getParentNode() != null && block.order == 33 && block.index == 2) {
                if (glossary.buffer.counts.indexOf(block.name) < 0) {
                    block.remove();
                    removed = true;
                }
            }
        }
        if (removed) {
            warn(1, 17, "One or more unused StructuredDocumentTag placeholder blocks were removed from Document Glossary.");
        }
    }

    /**
     * Formats twice. The first call puts the setting name in {0} and a literal "{0}" in {1}, and
     * warnUnsupported then fills that {0} with the format name. Example: "updateFields" saved as
     * Rtf gives "The 'updateFields' document setting is not supported by the Rtf file format."
     */
    public final void warnUnsupportedSetting(String settingName) {
        warnUnsupported(1, StringUtils2.format("The '{0}' document setting is not supported by the {1} file format.", settingName, "{0}"));
    }

    /**
     * Per-cell clean-up. It drops a nil 3170 value, gives cells without a preferred width (3020)
     * an auto width when shrinking is allowed, and queues the table for width fitting on an
     * invalid width. It clears default values of 3090, 3100, 3070 and 3080, with Checks.verify
     * before and after.
     */
    @Override
    public final int visitCellStart(ContentNode2 cell) {
        removeNilAttribute(cell.properties, 3170);
        TableWidthAdjuster tableWidthAdjuster = this.tableValidator;
        // Only a cell with no 3020 entry gets AUTO, so an explicit preferred width is kept.
        if (tableWidthAdjuster.allowShrink && !cell.properties.contains(3020)) {
            cell.properties.set(3020, PreferredWidth.AUTO);
        }
        Checks.verify(cell);
        if (cell.properties.hasInvalidWidth()) {
            tableWidthAdjuster.logWarning("Invalid cell width, table layout updated.");
            // The containing table is fitted here only when addTable returns true. visitTableStart
            // also fits every table, whether or not it was queued.
            if (tableWidthAdjuster.addTable(cell.getSection().getContainer())) {
                tableWidthAdjuster.fitTableWidth(cell.getSection().getContainer());
            }
        }
        StyleProperties3 cellProps = cell.properties;
        // The four keys are cleared only when they hold default values (clearIfDefault), so the
        // writers do not emit redundant cell attributes.
        TableWidthAdjuster.clearIfDefault(cellProps, 3090);
        TableWidthAdjuster.clearIfDefault(cellProps, 3100);
        TableWidthAdjuster.clearIfDefault(cellProps, 3070);
        TableWidthAdjuster.clearIfDefault(cellProps, 3080);
        Checks.verify(cell);
        return 0;
    }

    /**
     * Post-pass for a document or glossary. It collects used fonts and rebuilds the font table,
     * closes or drops unfinished fields, removes invalid annotation ranges and open bookmarks,
     * resolves queued bookmark frames, prunes and sorts list definitions, converts picture
     * bullets, makes shape ids unique and links text box chains. It assumes prepareDocument built
     * the trackers for the same document.
     */
    public final void finishDocument(Document2 doc) throws Exception {
        boolean hasTheme = doc.getMetadata() != null;
        // The visitor also runs when only theme metadata exists. In that case usedFontNames is
        // null, so names is null and the block that adds theme and default fonts is skipped.
        if (collectsUsedFonts() || hasTheme) {
            FormulaRefCollector fontUsageVisitor = new FormulaRefCollector();
            StringSet names = this.usedFontNames;
            fontUsageVisitor.context = doc.getMetadata();
            fontUsageVisitor.names = names;
            doc.accept(fontUsageVisitor);
            // Theme font names for every key in ChartDefaults2.fontAttributeKeys are added when
            // non-empty, and then the default font name. So the default font always survives the
            // font table rebuild below.
            if (fontUsageVisitor.names != null) {
                if (fontUsageVisitor.context != null) {
                    for (int key : ChartDefaults2.fontAttributeKeys) {
                        String fontName = fontUsageVisitor.context.getFontName(key);
                        if (StringUtil.isNotEmpty(fontName)) {
                            fontUsageVisitor.names.add(fontName);
                        }
                    }
                }
                fontUsageVisitor.names.add(ChartDefaults2.getDefaultFontName());
                ChartDefaults2.getDefaultValue(270);
                ChartDefaults2.getDefaultValue(230);
                ChartDefaults2.getDefaultValue(235);
                ChartDefaults2.getDefaultValue(230);
                ChartDefaults2.getDefaultValue(240);
                ChartDefaults2.getDefaultValue(230);
            }
        }
        if (collectsUsedFonts()) {
            // Keep only the fonts in use, in name order, and add entries for used fonts the table lacks.
            StyleCollection2 fontTable = doc.attributes;
            Iterable names = this.usedFontNames;
            ArrayList missing = new ArrayList<>();
            OrderedMap usedIndices = new OrderedMap<>();
            ArrayList sortedNames = new ArrayList<>();
            for (String name : (Iterable<String>) names) {
                sortedNames.add(name);
                sortedNames.size();
            }
            Collections.sort(sortedNames);
            for (String name : (ArrayList<String>) sortedNames) {
                // Each used name is looked up first by name index, then by font index. Example:
                // used {"Verdana", "Arial", "Foo"} sort to Arial, Foo, Verdana. If Arial is entry
                // 3, Verdana is entry 0 and Foo is missing, the table becomes [old 3, old 0, new
                // Foo].
                int index = fontTable.nameIndex.getValue(name);
                if (IntHashMap.isMissing(index)) {
                    index = fontTable.fontIndex.getValue(name);
                }
                if (IntHashMap.isMissing(index)) {
                    missing.add(name);
                    missing.size();
                    continue;
                }
                // Two names that map to the same entry keep only the first index, so no entry is
                // added twice. usedIndices keeps insertion order, which is the sorted name order.
                if (!usedIndices.containsKey(index)) {
                    usedIndices.putInt(index, 0);
                }
            }
            // The old entry list is read before clear, then the kept entries are re-added,
            // followed by new records for names the table lacked.
            ArrayList<FileRecord> fonts = fontTable.styles;
            fontTable.clear();
            for (Integer index : (ArrayList<Integer>) usedIndices.keys()) {
                fontTable.add(fonts.get(index));
            }
            for (String name : (ArrayList<String>) missing) {
                fontTable.add(new FileRecord(name));
            }
        }
        DocVarStore variables = doc.getProperties();
        if (!variables.isEmpty()) {
            variables.clearCache();
        }
        // Drains the ranges that no field end closed. A start with a nonzero level gets a new end
        // marker. A level-0 start is logged and disposed, and a separator with neither start nor
        // end is disposed. Ranges with both start and end, or with an end but no start, are popped
        // without any action.
        ObjectStack objectStack = fieldStack;
        while (objectStack.pending.size() > 0) {
            DocRange range = objectStack.popState();
            TextLine start = range.startNode;
            Node2 separator = range.separatorNode;
            ReversedSymbol end = range.endNode;
            if (start != null && end == null) {
                if (start.level != 0) {
                    boolean hasSeparator = separator != null;
                    ParentNode parent;
                    if (hasSeparator) {
                        parent = separator.getParentNode();
                    } else {
                        parent = start.getParagraph();
                    }
                    // The end marker clones the start's properties and copies its level and
                    // whether a separator exists. It goes after the last child of the separator's
                    // parent, or of the start's paragraph when there is no separator.
                    parent.insertChild(new ReversedSymbol(start.getDocument(), (ChartDefaults2) start.properties.deepClone(), start.level, hasSeparator),
                            parent.lastChild, true);
                    continue;
                }
                objectStack.log("Fields with FieldType.FieldNone are not supported by Aspose.Words.");
                range.dispose();
                continue;
            }
            if (start == null && end == null) {
                objectStack.log("FieldSeparator without corresponding FieldStart and FieldEnd was removed.");
                range.dispose();
            }
        }
        // Annotation ranges are cleaned before bookmarks. Both trackers only report what they
        // remove.
        this.annotationTracker.removeInvalidRanges();
        BookmarkTracker tracker = this.bookmarkTracker;
        // Bookmarks still attached in the tracker's map at this point never got an end. Each one
        // is reported and its owner node is removed.
        Iterator iterator = tracker.bookmarks.values().iterator();
        while (iterator.hasNext()) {
            LayoutSlot entry = (LayoutSlot) iterator.next();
            if (entry.isAttached()) {
                tracker.reportError(StringUtils2.format("Bookmark '{0}' without corresponding BookmarkEnd was removed.", entry.owner.name));
                entry.owner.remove();
            }
        }
        // The map is copied before the flagged frames are replayed and put back afterwards, so the
        // unflagged frames see the bookmarks as they were before the flagged replay. All replays
        // use story type 1.
        StringDictionary<LayoutSlot> snapshot = new StringDictionary<>(tracker.bookmarks);
        for (BookmarkTracker.Frame frame : tracker.frames) {
            if (frame.flagged) {
                if (frame.element.getNodeType() == 9) {
                    tracker.registerBookmark((NamedNode) frame.element, 1);
                    continue;
                }
                tracker.validateBookmarkStart((NamedField) frame.element, 1);
            }
        }
        tracker.bookmarks = snapshot;
        for (BookmarkTracker.Frame frame : tracker.frames) {
            if (!frame.flagged) {
                if (frame.element.getNodeType() == 9) {
                    tracker.registerBookmark((NamedNode) frame.element, 1);
                    continue;
                }
                tracker.validateBookmarkStart((NamedField) frame.element, 1);
            }
        }
        // With collectUsage, list usage from every style's paragraph properties is added to what
        // the paragraphs registered, before unused lists are removed.
        KeyEnumerationCursor lists = this.listValidator;
        if (lists.collectUsage) {
            for (Style style : lists.lists.document.getStyles()) {
                lists.registerUsage(style.paragraphProperties);
            }
            lists.removeUnusedLists();
        }
        // Duplicate list ids keep the first definition. index advances only when a definition is
        // kept, because removal shifts the next one into the same slot. Example: ids 5, 7, 5 drop
        // the third and warn once.
        IntMap seenIds = new IntMap<>(0);
        int index = 0;
        while (index < lists.lists.frames.size()) {
            SheetCell definition = lists.lists.frames.get(index);
            if (seenIds.get(definition.position) != null) {
                Visitor3 warnings = lists.warnings;
                if (warnings != null) {
                    app.helpers.Calculations.dispatchTabStopEntry(65536, 17, "Non-unique list definition removed.", warnings);
                }
                lists.lists.frames.remove(index);
                continue;
            }
            seenIds.put(definition.position, definition, true);
            index++;
        }
        for (SheetCell definition : lists.lists.frames) {
            for (Font level : definition.cells) {
                // A number-style-23 level whose format starts with a character below '\n' (code 0
                // to 9) gets an empty format.
                if (level.getNumberStyle() == 23) {
                    String numberFormat = level.getNumberFormat();
                    if (numberFormat.length() > 0 && numberFormat.charAt(0) < '\n') {
                        level.setNumberFormat("");
                    }
                }
                // Style 65280 is refused for OOXML at compliance 0 and for formats 10, 11, 30 and
                // 31. A refused level gets style 0 and a warning that shows the numeric save
                // format, for example "... by the 10 file format."
                if (level.getNumberStyle() == 65280) {
                    int saveFormat = lists.context.options.getSaveFormat();
                    boolean supported;
                    check: {
                        if (lists.context.isOoxml()) {
                            CommentStore saveContext = lists.context;
                            if (saveContext.getCompliance() == 0) {
                                supported = false;
                                break check;
                            }
                        }
                        supported = saveFormat != 10 && saveFormat != 11 && saveFormat != 31 && saveFormat != 30;
                    }
                    if (!supported) {
                        String message = StringUtils2.format("The number style {0} is not supported by the {1} file format.",
                                level.getNumberStyle(), lists.context.options.getSaveFormat());
                        Visitor3 warnings = lists.warnings;
                        if (warnings != null) {
                            app.helpers.Calculations.dispatchTabStopEntry(65536, 17, message, warnings);
                        }
                        level.setNumberStyle(0);
                    }
                }
            }
            Style style = definition.getStyle();
            // The style's list is the one its own attribute 1120 names (Style.getFont); style
            // index 12 unlinks the definition from its style.
            if (style != null && style.getFont() != null && style.getFont().getDefinition() != null
                    && style.getFont().getDefinition().getStyle() == null) {
                definition.setStyleIndex(12);
            }
        }
        // Checks that list ids rise strictly. Example: ids 3, 5, 4 fail at 4 <= 5, so the frames
        // are sorted. An empty list table counts as sorted and is not touched.
        boolean sorted;
        check: {
            if (lists.lists.getDefinitionCount() != 0) {
                int previous = Integer.MIN_VALUE;
                int position = 0;
                while (position < lists.lists.frames.size()) {
                    int listId = lists.lists.frames.get(position).position;
                    if (listId <= previous) {
                        sorted = false;
                        break check;
                    }
                    position++;
                    previous = listId;
                }
            }
            sorted = true;
        }
        if (!sorted) {
            Collections.sort(lists.lists.frames);
        }
        // Every picture bullet of the validator's list table is reset to unused. This loop does
        // not set any back to used.
        for (int i = 0; i < lists.lists.getPictureBulletCount(); i++) {
            lists.lists.getPictureBullet(i).setUsed(false);
        }
        ShapeProcessor processor = this.shapeProcessor;
        ShapeConverter3 converter = processor.converter;
        ListTable documentLists = doc.renderer;
        // Picture bullets of the document's list table go through the same conversion as the page
        // background in prepareDocument, with the result stored back in the bullet list.
        for (int i = 0; i < documentLists.getPictureBulletCount(); i++) {
            DrawingShape bullet = documentLists.getPictureBullet(i);
            if (converter.needsDrawingConversion(bullet)) {
                ShapeNode converted = GroupShapeConverter.convert(bullet, false, converter.context);
                converted.setWrapType(0);
                ShapeConverter3.wrapInGroup(converted, bullet);
            } else if (converter.isSupportedType() || converter.context.isOoxml() && converter.resolveVersion() == 0) {
                ShapeNode shape = (DrawingShape) documentLists.pictureBullets.get(i);
                ShapeNode fallback = shape.getOwnerGroup();
                if (shape.kind == 0) {
                    if (fallback != null && fallback.kind == 1) {
                        fallback.remove();
                        DrawingShape replacement = (DrawingShape) fallback;
                        // When the list has exactly i entries the replacement is appended,
                        // otherwise entry i is overwritten.
                        if (documentLists.pictureBullets.size() == i) {
                            ByteUtil.add(documentLists.pictureBullets, replacement);
                        } else {
                            documentLists.pictureBullets.set(i, replacement);
                        }
                    } else {
                        DrawingShape replacement = (DrawingShape) UnplacedHelpers.convertShape(shape, converter.context, converter.hasStrictFlag());
                        if (documentLists.pictureBullets.size() == i) {
                            ByteUtil.add(documentLists.pictureBullets, replacement);
                        } else {
                            documentLists.pictureBullets.set(i, replacement);
                        }
                    }
                } else if (fallback != null && fallback.kind == 0) {
                    shape.extras.remove(790);
                }
            }
        }
        TextboxLinkFixer shapeIds = processor.shapeIndex;
        DisposableList<ShapeNode> textBoxes = new DisposableList<>(0);
        DisposableList<ShapeNode> chainStarts = new DisposableList<>(0);
        // For every registered shape, chart group ids (4124) and link target ids are made unique
        // through the link state. Of the shapes whose next text box (138) is this shape, the first
        // keeps its link and the others lose theirs; text box chain starts and kind-8 text boxes
        // are indexed by shape id.
        for (ShapeNode shape : shapeIds.pendingShapes) {
            int groupId;
            if (shape.attributes.contains(4124)) {
                groupId = (Integer) shape.attributes.get(4124);
            } else {
                groupId = 0;
            }
            // Only format-dependent shapes get 4124 rewritten. A shape without it starts from
            // group id 0. A mapped result of 0 is retried with 0, and the retry's result is
            // stored. textBoxId below is handled the same way.
            if (shape.isFormatDependent()) {
                int mapped = shapeIds.getLinkState().allocateUniqueId(groupId);
                AttributeSet4 attributes = shape.attributes;
                if (mapped == 0) {
                    mapped = shapeIds.getLinkState().allocateUniqueId(mapped);
                }
                attributes.put(4124, mapped);
            }
            DrawingShape link = shape instanceof DrawingShape ? (DrawingShape) shape : null;
            if (link != null) {
                if (link.textBoxId != 0) {
                    int mapped = shapeIds.getLinkState().allocateUniqueId(link.textBoxId);
                    if (mapped == 0) {
                        mapped = shapeIds.getLinkState().allocateUniqueId(mapped);
                    }
                    link.textBoxId = mapped;
                }
            }
            int shapeId = shape.getShapeId();
            // shapesByLink is keyed by the id the waiting shapes point to. When that shape turns
            // up, the group's first member gets 138 set to the id and the rest have the link
            // removed. The entry is then dropped so the pass below does not touch it.
            if (shapeIds.shapesByLink.containsKey(shapeId)) {
                ArrayList<ShapeNode> group = shapeIds.shapesByLink.get(shapeId);
                ShapeNode first = group.get(0);
                Integer boxedId = shapeId;
                first.attributes.set(138, boxedId);
                for (int i = 1; i < group.size(); i++) {
                    TextboxLinkFixer.removeInvalidLink(group.get(i));
                }
                ByteUtil.remove(shapeIds.shapesByLink, shapeId);
            }
            // Chain starts need a text box, a positive getLevel4 value and zero pendingLeft and
            // pendingRight. Kind-8 containers are indexed separately as the text boxes that
            // findLinkTarget can reach.
            if (shape.hasTextBox() && shape.getLevel4() > 0 && shape.pendingLeft == 0 && shape.pendingRight == 0) {
                chainStarts.put(shape.getShapeId(), shape, false);
            }
            if (shape.container.getShapeKind() == 8) {
                textBoxes.put(shape.getShapeId(), shape, false);
            }
        }
        // Shapes whose next text box matches no shape lose their link, and the map is then
        // emptied.
        Iterator<ArrayList<ShapeNode>> groupIterator = shapeIds.shapesByLink.values().iterator();
        while (groupIterator.hasNext()) {
            for (ShapeNode shape : groupIterator.next()) {
                TextboxLinkFixer.removeInvalidLink(shape);
            }
        }
        shapeIds.shapesByLink.clear();
        // Link text box chains: each chain gets an id and every following box a sequence number.
        HashMap<Integer, GlyphList<ShapeNode>> chains = new HashMap<>();
        // Example: start A links to B and B links to C. A.pendingLeft, B.pendingRight and
        // C.pendingRight all get one new document id, with B as sequence 1 and C as sequence 2.
        // The start itself gets no sequence. A start with no follower keeps chain id 0 and gets no
        // map entry.
        Iterator startIterator = chainStarts.asIterable().iterator();
        // Each start's chain is followed through findLinkTarget until it returns null. The chain
        // id comes from the document's nextId only when a first follower exists.
        while (startIterator.hasNext()) {
            ShapeNode shape = (ShapeNode) startIterator.next();
            ShapeNode next = TextboxLinkFixer.findLinkTarget(shape, textBoxes);
            int chainId;
            if (next != null) {
                chainId = shape.getDocument().nextId();
            } else {
                chainId = 0;
            }
            int sequence = 1;
            while (next != null) {
                shape.pendingLeft = chainId;
                next.pendingRight = chainId;
                int nextSequence = sequence + 1;
                next.chainSequence = sequence;
                // chains is keyed by chain id, and each GlyphList is keyed by sequence number, so
                // updateLinks gets the members of each chain in order.
                if (!chains.containsKey(chainId)) {
                    chains.put(shape.pendingLeft, new GlyphList<>());
                }
                chains.get(shape.pendingLeft).put(next.chainSequence, next);
                next = TextboxLinkFixer.findLinkTarget(next, textBoxes);
                sequence = nextSequence;
            }
        }
        // The starts, with pendingLeft set, and the per-chain member lists are handed to
        // updateLinks.
        TextboxLinkFixer.updateLinks(chainStarts, chains);
    }

    /**
     * Pops the 4 that visitCommentStart pushed for a comment in the main text.
     */
    @Override
    public final int visitCommentEnd(Comment comment) {
        popStoryType();
        return 0;
    }

    /**
     * Per-document set-up, run for the main document and for each glossary. It recreates the
     * trackers around the warning callback, converts and normalizes the page background, resets
     * the story stack and header flag, and registers a table style expander when needed. It then
     * warns about settings and features the target format cannot keep.
     */
    public final void prepareDocument(Document2 doc) throws Exception {
        bookmarkTracker = new BookmarkTracker(getWarningCallback(), this.context);
        this.annotationTracker = new AnnotationRangeManager(doc, this.context, getWarningCallback());
        fieldStack = new ObjectStack(getWarningCallback());
        mathTracker = new ItemOwner(doc);
        tableValidator = new TableWidthAdjuster(flags, getWarningCallback());
        ShapeProcessor processor = this.shapeProcessor;
        // The bookmark tracker is also the shape processor's shapeStack, so shape visits push and
        // pop on the same object the bookmark visits use.
        processor.shapeStack = bookmarkTracker;
        processor.shapeIndex = new TextboxLinkFixer();
        DrawingShape background = doc.background;
        Document2 none = null;
        if (background != null) {
            ShapeConverter3 converter = processor.converter;
            if (DrawingShape.isVisibleBackground(background)) {
                if (converter.needsDrawingConversion(background)) {
                    ShapeConverter3.wrapInGroup(GroupShapeConverter.convert(background, true, converter.context), background);
                } else if (converter.isSupportedType() || converter.context.isOoxml() && converter.resolveVersion() == 0) {
                    ShapeNode shape = doc.background;
                    ShapeNode fallback = shape.getOwnerGroup();
                    if (shape.kind == 0) {
                        if (fallback != null && fallback.kind == 1) {
                            fallback.remove();
                            doc.background = (DrawingShape) fallback;
                        } else {
                            doc.background = (DrawingShape) UnplacedHelpers.convertShape(shape, converter.context, converter.hasStrictFlag());
                        }
                    } else if (fallback != null && fallback.kind == 0) {
                        shape.extras.remove(790);
                    }
                }
            }
            // Every background, visible or not, gets shape id 1025, a zero fill offset, no fill,
            // z-order 0 and the background flag. A kind-0 background with image data is set as
            // that image data's source.
            background.setShapeId(1025);
            if (background.kind == 0 && background.getImageData() != null) {
                background.getImageData().source = background;
            }
            background.setIsBackground(true);
            background.getFill().getOffset().set(0.0);
            background.setFilled(false);
            background.setZOrder(0);
        }
        // Both are rebuilt for each document, so a glossary gets its own label layout state and
        // font set.
        layoutState = hasFlag(8) ? new LabelLayoutState() : null;
        this.usedFontNames = collectsUsedFonts() ? new StringSet() : null;
        storyTypes = new ReverseStack<>();
        inHeaderFooter = false;
        int loadFormat = this.context.document.loadFormat;
        boolean wordFormat;
        // Load formats 10, 11, 20 to 24, 30 and 31 count here. Only these, with flag 1, get an
        // expander, and only when a StyleNode reports overrides.
        switch (loadFormat) {
            case 10:
            case 11:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 30:
            case 31:
                wordFormat = true;
                break;
            default:
                wordFormat = false;
                break;
        }
        // The loop breaks at the first style with overrides, so each document gets at most one
        // expander.
        if (wordFormat && hasFlag(1)) {
            Iterator<Style> iterator = doc.eventDispatcher.iterator();
            while (iterator.hasNext()) {
                Style style = iterator.next();
                if (style instanceof StyleNode && ((StyleNode) style).hasOverrides()) {
                    this.tableStyleExpanders.put(doc, new StyleResolver4());
                    break;
                }
            }
        }
        // The people list is checked only for restricted formats, and one warning covers all
        // entries.
        if (doc.people.items.size() > 0 && this.context.isRestrictedFormat()) {
            warnUnsupported(1, "Contact information for authors of comments and revisions is not supported in the {0} file format.");
        }
        CommentStore saveContext = this.context;
        Visitor3 warnings = getWarningCallback();
        // Only a Document instance is checked for task-pane add-ins. For any other Document2 the
        // cast yields null and the warning is skipped.
        Document document = (Document) (Document.class.isInstance(doc) ? doc : none);
        if (document != null && document.cacheState.getCount() != 0 && !saveContext.isOoxml()) {
            ChartXmlWriter.warn(warnings, 255, 17,
                    "Taskpane add-ins can only be saved to the Office Open XML file formats and will be skipped when saving to other formats.");
        }
        DocumentSettings settings = doc.environment;
        int saveFormat = this.context.options.getSaveFormat();
        // The four settings are cleared in visitDocumentStart for low compatibility modes before
        // this runs, so the warnings fire only for values that survived.
        if (this.context.isRestrictedFormat()) {
            if (settings.discardImageEditingData) {
                warnUnsupportedSetting("discardImageEditingData");
            }
            if (settings.defaultImageDpi > 0) {
                warnUnsupportedSetting("defaultImageDpi");
            }
            if (settings.chartTrackingRefBased) {
                warnUnsupportedSetting("chartTrackingRefBased");
            }
            if (StringUtil.isNotEmpty(settings.docId)) {
                warnUnsupportedSetting("w15:docId");
            }
        }
        // WordML (31) and Rtf (30) warn about the same two settings, with differently worded
        // messages.
        if (saveFormat == 31) {
            if (settings.doNotAutoCompressPictures) {
                warnUnsupportedSetting("doNotAutoCompressPictures");
            }
            if (settings.removeDateAndTime) {
                warnUnsupportedSetting("removeDateAndTime");
            }
        } else if (saveFormat == 30) {
            if (settings.doNotAutoCompressPictures) {
                warnUnsupported(1, StringUtils2.format("Aspose.Words does not support the '{0}' document setting for the {1} file format.",
                        "doNotAutoCompressPictures", "{0}"));
            }
            if (settings.removeDateAndTime) {
                warnUnsupported(1, StringUtils2.format("Aspose.Words does not support the '{0}' document setting for the {1} file format.",
                        "removeDateAndTime", "{0}"));
            }
        }
        // Binary formats, Rtf and WordML cannot keep updateFields or forceUpgrade, so each set
        // flag gives one warning.
        if (this.context.isBinaryFormat() || saveFormat == 30 || saveFormat == 31) {
            if (settings.updateFields) {
                warnUnsupportedSetting("updateFields");
            }
            if (settings.forceUpgrade) {
                warnUnsupportedSetting("forceUpgrade");
            }
        }
    }

    /**
     * Comment range ends outside the main text story are removed and return 1. Others go to the
     * annotation tracker, whose result is returned.
     */
    @Override
    public final int visitRowMetrics(RowMetrics rangeEnd) {
        if (removeOutsideMainText(rangeEnd)) {
            return 1;
        }
        return annotationTracker.addCommentEnd(rangeEnd);
    }

    /**
     * Comment range starts follow the same rule as the ends in visitRowMetrics.
     */
    @Override
    public final int visitCounter(CounterNode rangeStart) {
        if (removeOutsideMainText(rangeStart)) {
            return 1;
        }
        return this.annotationTracker.addCommentStart(rangeStart);
    }

    /**
     * Gives each new namespace the next index, starting at 1, and marks it in namespaceFlags.
     * Example: with two namespaces known, a new one gets 3. Empty or null URIs and URIs already
     * known are ignored.
     */
    public final void registerNamespace(String uri) {
        if (!StringUtil.isNotEmpty(uri)) {
            return;
        }
        if (!(context.xmlNamespaces.getInt(uri) >= 0)) {
            OrderedMap namespaceIndex = context.xmlNamespaces;
            int index = namespaceIndex.count + 1;
            namespaceIndex.putInt(uri, index);
            context.namespaceFlags.put(index, Boolean.TRUE);
        }
    }

    /**
     * Set for the nested save of a math node's own data (UnplacedHelpers.toBytes): the math is then
     * written as math and not converted into an object again, which would save it once more.
     */
    public boolean embedded;

    /** Saves the context's document into the context's stream, with this saver, as Document.saveToFile does. */
    public final void save(CommentStore saveContext) throws Exception {
        initialize(saveContext);
        // restoreDocument runs in finally, so the temporary changes and inserted nodes are undone
        // even when the writer throws. A failure inside initialize skips restoreDocument.
        try {
            saveContext.document.saveInternal(saveContext, saveContext.options);
        } finally {
            restoreDocument();
        }
    }

    /**
     * Runs the whole pre-save pass inside beginUpdate/endUpdate. Feature flags must be set before
     * the helpers are built, because the shape converter and processor receive them, and the
     * document visit must finish before glossary pruning, the layout build, shapeProcessor.finish
     * and the bookmark name copy.
     */
    public final void initialize(CommentStore saveContext) throws Exception {
        Document document = saveContext.document;
        document.beginUpdate();
        try {
            this.context = saveContext;
            compatibilityWriter = new PageBorderArtNormalizer(saveContext.options, getWarningCallback(), document.themeFonts);
            int saveFormat = this.context.options.getSaveFormat();
            // Only formats listed in formatFeatureFlags pass. Format 0 (Unknown) throws here.
            if (!formatFeatureFlags.containsKey(saveFormat)) {
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: saveFormat");
            }
            this.flags = formatFeatureFlags.get(saveFormat);
            ShapeConverter3 converter = this.shapeConverter = new ShapeConverter3(saveContext, this.flags, this);
            shapeProcessor = new ShapeProcessor(saveContext, this.flags, converter, new ChartConverter(), this);
            listValidator = new KeyEnumerationCursor(document.renderer, this.context, getWarningCallback());
            customXmlValidator = new GuidCache(this.context);
            preprocessor = new SpacingAdjuster();
            // A nested save of a math node's own data keeps its math as math (see embedded).
            mathConverter = embedded ? new NoopHandler(this.context.document) : UnplacedHelpers.createElementHandler(this.context.document, this.context.options);
            tableStyleExpanders = new HashMap<>();
            this.phoneticGuideExpander = new FileUtils(this, saveContext);
            usageTracker = document.environment.fontOptions;
            // The document is visited first, then its mainSection when present. Each visit runs
            // prepareDocument at the start and finishDocument at the end.
            document.accept(this);
            if (document.mainSection != null) {
                document.mainSection.accept(this);
            }
            removeUnusedGlossaryPlaceholders(document);
            // Formats with flag 128 need the page layout built before the writers run.
            if (hasFlag(128)) {
                document.ensureLayout(true);
            }
            // Every shape is registered by now: ids, textbox links and connector rules are settled.
            shapeProcessor.finish();
            // Bookmark names surviving all visits are copied into a new identity set on the
            // context for the writers.
            BookmarkTracker tracker = this.bookmarkTracker;
            saveContext.bookmarkNames = new IdentitySet<>();
            for (String bookmarkName : tracker.bookmarks.keys()) {
                saveContext.bookmarkNames.add(bookmarkName);
            }
            ArrayList<DataChunk> commands = document.attachments;
            if (commands != null) {
                // Commands of type 0 become type 101 with a fixed data block, one warning each.
                for (DataChunk command : commands) {
                    if (command.type == 0) {
                        warn(1, 0, "Invalid allocated command changed to ApplyStyle Normal.");
                        command.type = 101;
                        command.data = new byte[]{1, 0, 0, 0, 0, 0};
                    }
                }
            }
            // A document with macros cannot go to formats 20, 22 or 24, so the save stops with an
            // exception before anything is written.
            if (this.context.document.hasMacros()) {
                int format = this.context.options.getSaveFormat();
                if (format == 20 || format == 22 || format == 24) {
                    throw new IllegalStateException("This document contains macros (VBA project) and you are attempting to save it in a Macro-Free format. Such document will be invalid if created. You need to either save it in a Macro-Enabled format (.DOCM or .DOTM) or remove macros before saving using the Document.RemoveMacros method.");
                }
            }
            // The three font embedding settings are copied from the font table's flags onto the
            // document settings.
            DocumentSettings settings = document.environment;
            StyleCollection2 fontTable = document.attributes;
            settings.embedTrueTypeFonts = fontTable.isDefault;
            settings.embedSystemFonts = fontTable.isLocked;
            settings.saveSubsetFonts = fontTable.isShared;
            // Temporary changes are applied in mode 0 here. restoreDocument runs the same object
            // in mode 1 and then drops it.
            if (this.context.options.applyTemporaryChanges) {
                if (document.temporaryChanges == null) {
                    document.temporaryChanges = new TemporaryChanges();
                }
                TemporaryChanges changes = document.temporaryChanges;
                changes.mode = 0;
                document.accept(changes);
            }
        } finally {
            document.endUpdate();
        }
    }

    /**
     * Comments outside the main text are removed. Others are registered, push story type 4 and,
     * when done or with a level other than -1, mark keep-with-next on themeFonts.
     */
    @Override
    public final int visitCommentStart(Comment comment) {
        if (removeOutsideMainText(comment)) {
            return 1;
        }
        annotationTracker.addComment(comment);
        pushStoryType(4);
        if (comment.done || comment.level != -1) {
            Document document = context.document;
            if (document.themeFonts == null) {
                document.themeFonts = new ParseState();
            }
            document.themeFonts.markKeepWithNext();
        }
        return 0;
    }

    /**
     * Does nothing without a warning callback, so callers can warn unconditionally.
     */
    public final void warn(int warningType, int source, String message) {
        if (getWarningCallback() != null) {
            app.helpers.Calculations.dispatchTabStopEntry(warningType, source, message, getWarningCallback());
        }
    }

    /**
     * The compatibility-mode warning applies only to Docx at compliance 0 with compatibility
     * enabled and mode 14 or higher.
     */
    @Override
    public final int visitDocumentEnd(Document document) throws Exception {
        finishDocument(document);
        if (document.environment.compatibility.compatEnabled && this.context.isDocx() && this.context.getCompliance() == 0
                && document.environment.compatibility.compatMode >= 14) {
            warn(268435456, 17,
                    "The OoxmlSaveOptions.Compliance property should be set to OoxmlCompliance.Iso29500_2008_Transitional or higher to remove the Compatibility Mode ribbon.");
        }
        return 0;
    }

    /**
     * True for flag 2, which in the table is set only for formats 60 and 61, or for Docx when
     * embedTrueTypeFonts is set. prepareDocument and finishDocument both call it, so the answer
     * must not change between them.
     */
    public final boolean collectsUsedFonts() {
        return hasFlag(2) || context.isDocx() && context.document.environment.embedTrueTypeFonts;
    }

    /**
     * Runs when the document starts. It clears usage data, re-imports styles from a template,
     * resets settings the compatibility mode cannot keep, calls prepareDocument, writes
     * compatibility attributes, drops invalid custom XML parts, fixes non-GUID part ids, sets the
     * security property, removes invalid XML characters from custom properties and tidies styles.
     */
    @Override
    public final int visitDocumentStart(Document document) throws Exception {
        CommentStore saveContext = this.context;
        // Usage values are kept only when the options ask for it. Otherwise the set is emptied
        // before runs and paragraphs add fresh values.
        if (!saveContext.options.keepUsageData) {
            saveContext.document.environment.fontOptions.values.clear();
        }
        if (document.environment.autoUpdateStyles) {
            SaveOptions options = (SaveOptions) this.context.options;
            String templatePath;
            // The options' defaultTemplate wins over the attached template. With neither, a
            // warning is given and no styles change.
            if (StringUtil.isNotEmpty(options.defaultTemplate)) {
                templatePath = options.defaultTemplate;
            } else {
                templatePath = document.environment.attachedTemplate;
            }
            if (!StringUtil.isNotEmpty(templatePath)) {
                ChartXmlWriter.warn(document.settings, 1, 17, "Attached template path is empty, styles were not updated.");
            } else {
                Document template = null;
                boolean loaded = false;
                // Any exception while loading is caught. loaded turns true only after the document
                // is built and the stream closes. If only close fails, the warning is still given
                // but the built template is used.
                try {
                    app.codec2.ByteStream2 stream = ChartXmlWriter.openFile(templatePath);
                    try {
                        template = new Document(stream, null, false);
                    } catch (Throwable e) {
                        stream.close();
                        throw e;
                    }
                    try {
                        stream.close();
                        loaded = true;
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
                if (!loaded) {
                    ChartXmlWriter.warnFormat(document.settings, 1, 17, "Attached template could not be loaded at {0}.", templatePath);
                }
                // For every style of the document that findMatching pairs with a template style,
                // properties are replaced from the template. Styles without a match keep their
                // own.
                if (template != null) {
                    StyleCollection3 documentStyles = document.eventDispatcher;
                    LayoutContext3 importContext = new LayoutContext3(template, documentStyles.owner, 0, null);
                    boolean sameTheme = DocumentState.isSameFont(documentStyles.owner.getMetadata(), template.themeData);
                    for (Style style : documentStyles.owner.eventDispatcher) {
                        StyleCollection3 templateStyles = template.eventDispatcher;
                        Style match = templateStyles.findMatching(style);
                        if (match != null) {
                            // Type-0 styles start from the template's defaults (sprmBuffer and
                            // paragraphProps) with the matched style's own properties copied over
                            // them.
                            if (style.styleType == 0) {
                                style.runProperties = (ChartDefaults2) templateStyles.sprmBuffer.deepClone();
                                style.paragraphProperties = (ParaProps) templateStyles.paragraphProps.deepClone();
                                match.runProperties.copyTo(style.runProperties, null);
                                match.paragraphProperties.copyTo(style.paragraphProperties, null);
                            } else {
                                // Other types take a deep clone of the matched properties. A
                                // non-zero list id is copied into this document's list table
                                // through importContext, and the paragraph list level is set from
                                // that copy.
                                style.runProperties = (ChartDefaults2) match.runProperties.deepClone();
                                if ((style.paragraphProperties = (ParaProps) match.paragraphProperties.deepClone()).getListId() != 0) {
                                    style.paragraphProperties.setListLevel(importContext.second.renderer.copyEntryInternal(importContext, match.paragraphProperties.getListId(), true));
                                }
                                // Only a StyleNode pair gets the primary attributes cloned and its
                                // conditional styles replaced by deep copies of the template's.
                                StyleNode styleNode = (StyleNode) (StyleNode.class.isInstance(style) ? style : null);
                                if (!StyleNode.class.isInstance(match)) {
                                    match = null;
                                }
                                StyleNode templateStyleNode = (StyleNode) match;
                                if (styleNode != null && templateStyleNode != null) {
                                    styleNode.primaryAttrs = (ParagraphProps) templateStyleNode.primaryAttrs.deepClone();
                                    CellMap conditionalStyles = styleNode.cache;
                                    if (conditionalStyles != null) {
                                        conditionalStyles.cells.clear();
                                    }
                                    for (AttributeHolder label : templateStyleNode.getConditionalStyles().toList()) {
                                        styleNode.addCacheEntry(label.deepCopy());
                                    }
                                }
                            }
                            // With a different theme, the cloned run properties are passed to
                            // moveSpecialFields with the template theme.
                            if (!sameTheme) {
                                DocumentState.moveSpecialFields(template.themeData, style.runProperties);
                            }
                        }
                    }
                }
            }
        }
        DocumentSettings settings = document.environment;
        CompatibilitySettings compatibilitySettings = settings.compatibility;
        // Mode below 14 clears discardImageEditingData and defaultImageDpi, and below 15 clears
        // chartTrackingRefBased and docId. Example: mode 14 keeps the first two and clears the
        // last two.
        if (compatibilitySettings.compatEnabled) {
            int mode = compatibilitySettings.compatMode;
            if (mode < 14) {
                settings.discardImageEditingData = false;
                settings.defaultImageDpi = 0;
            }
            if (mode < 15) {
                settings.chartTrackingRefBased = false;
                settings.docId = null;
            }
        }
        // Runs after the settings reset, so its restricted-format warnings see the cleared values.
        prepareDocument(document);
        PageBorderArtNormalizer writer = this.compatibilityWriter;
        compatibilitySettings = document.environment.compatibility;
        // z is true when page border art was applied in art mode 2 while the mode was below 15.
        // The mode is then raised to 15, and z is passed to every attribute write below.
        boolean z = writer.applied && compatibilitySettings.compatMode < 15 && writer.artMode == 2;
        if (z) {
            compatibilitySettings.compatMode = 15;
        }
        int mode = compatibilitySettings.compatMode;
        // Modes 11 and up get a compatibilityMode attribute in the decimal form of the mode.
        // Example: mode 15 writes "15".
        if (mode >= 11) {
            PageBorderArtNormalizer.setOrAddAttribute(compatibilitySettings, "compatibilityMode", "http://schemas.microsoft.com/office/word",
                    NumberFormats.formatInt(mode), z);
        }
        // The four attributes are written when art mode is non-zero or the mode is 15 or more.
        // overrideTableStyleFontSizeAndJustification is "0" only for modes 12, 14 and 0 without z.
        // Example: mode 14 with art mode 1 writes "0", and mode 15 writes "1".
        if (writer.artMode != 0 || compatibilitySettings.compatMode >= 15) {
            int current = compatibilitySettings.compatMode;
            PageBorderArtNormalizer.setOrAddAttribute(compatibilitySettings, "overrideTableStyleFontSizeAndJustification",
                    "http://schemas.microsoft.com/office/word", z || current != 12 && current != 14 && current != 0 ? "1" : "0", z);
            PageBorderArtNormalizer.setOrAddAttribute(compatibilitySettings, "enableOpenTypeFeatures", "http://schemas.microsoft.com/office/word", "1", z);
            PageBorderArtNormalizer.setOrAddAttribute(compatibilitySettings, "doNotFlipMirrorIndents", "http://schemas.microsoft.com/office/word", "1", z);
            PageBorderArtNormalizer.setOrAddAttribute(compatibilitySettings, "differentiateMultirowTableHeaders", "http://schemas.microsoft.com/office/word", "1", z);
        }
        GuidCache guidCache = this.customXmlValidator;
        // Validation runs only with SaveFormatOptions. Parts are walked from the end, so removing
        // one does not shift the parts still to be checked.
        if (guidCache.context.options instanceof SaveFormatOptions) {
            for (int count = document.stylesList.getCount() - 1; count >= 0; count--) {
                BinaryPart dataPart = document.stylesList.entries.get(count);
                boolean valid;
                if (dataPart.data.length > 0) {
                    ByteBuffer2 buffer = new ByteBuffer2(dataPart.data, false);
                    valid = false;
                    // A part counts as valid when the reader reads it to the end. Only
                    // IllegalStateException marks it invalid, and any other exception leaves this
                    // method. Empty data counts as valid without parsing.
                    try {
                        XmlTextReader xmlTextReader = XmlParserFactory.createReader(buffer);
                        while (xmlTextReader.read()) {
                        }
                        valid = true;
                    } catch (IllegalStateException e) {
                    } finally {
                        buffer.close();
                    }
                } else {
                    valid = true;
                }
                if (!valid) {
                    document.stylesList.entries.remove(count);
                    guidCache.writeMessage(255, StringUtils2.format("Custom XML part with id={0} has invalid content and was removed.", dataPart.label));
                }
            }
        }
        // A non-GUID Docx part id is replaced by a new upper-case "B"-form GUID when the OOXML
        // target level is not 0. The old-to-new pair goes into the cache so that
        // visitStructuredDocumentTagStart can resolve mappings that still name the old id. At
        // level 0 the id is kept and only a warning is given.
        if (guidCache.context.isDocx()) {
            guidCache.cache.clear();
            // Non-GUID ids are collected before any part is changed.
            ArrayList arrayList = new ArrayList<>();
            for (BinaryPart dataPart : document.stylesList) {
                if (StringUtil.isNotEmpty(dataPart.label)) {
                    String id = dataPart.label;
                    if (!GuidCache.GUID_PATTERN.matches(id)) {
                        arrayList.add(dataPart);
                        arrayList.size();
                    }
                }
            }
            for (BinaryPart dataPart : (ArrayList<BinaryPart>) arrayList) {
                CommentStore validatorContext = guidCache.context;
                // At compliance other than 0, the id is replaced and the pair cached for
                // structured document tag mappings. At compliance 0 the id stays and only a
                // warning with the old value is written.
                if (validatorContext.getCompliance() != 0) {
                    String oldId = dataPart.label;
                    String newId = Guid.newGuid().format("B").toUpperCase();
                    ChartXmlWriter.checkNotNull(newId, "id");
                    dataPart.label = newId;
                    guidCache.cache.set(oldId, newId, true);
                    guidCache.writeMessage(65536,
                            StringUtils2.format("The Id property of a custom XML part has been changed from '{0}' to '{1}' to comply with OOXML specification requirements.",
                                    oldId, dataPart.label));
                    continue;
                }
                guidCache.writeMessage(268435456,
                        StringUtils2.format("The Id property of a custom XML part has a non-GUID value: '{0}'. The latest versions of Microsoft Word may fail on opening this document.",
                                dataPart.label));
            }
        }
        // Any entry in headersFooters gives one warning about digital signatures, which are not
        // exported.
        if (document.headersFooters.size() > 0) {
            warn(1, 17, "Document is digitally signed, export of digital signatures is not supported by Aspose.Words.");
        }
        Checks.verify(document);
        // Bits: 2 when chunkOptions is dirty, 4 with a password, 8 for protection types 1 or 3.
        // Types -1, 0 and 2 add nothing, and any other type throws. Example: dirty with protection
        // 3 gives 2 | 8 = 10.
        int security = this.context.document.environment.chunkOptions.dirty ? 2 : 0;
        if (this.context.document.environment.chunkOptions.hasPassword()) {
            security |= 4;
        }
        int protectionType = this.context.document.environment.protectionState.getValue();
        switch (protectionType) {
            case -1:
            case 0:
            case 2:
                break;
            case 1:
            case 3:
                security |= 8;
                break;
            default:
                throw new IllegalStateException("Unknown protection type.");
        }
        // The result is stored as the value of the custom property named "Security".
        this.context.document.customProperties.getProperty("Security").setValue(security);
        // Type codes 4, 5 and 6 are cleaned of XML-invalid characters. Arrays are changed in
        // place, and non-string array items are left alone.
        for (DocumentProperty property : document.customProperties) {
            switch (property.getTypeCode()) {
                case 4:
                    property.setValue(removeInvalidXmlChars(property.toString()));
                    break;
                case 5:
                    String[] strings = (String[]) property.getValue();
                    for (int i = 0; i < strings.length; i++) {
                        strings[i] = removeInvalidXmlChars(strings[i]);
                    }
                    break;
                case 6:
                    Object[] objects = (Object[]) property.getValue();
                    for (int i = 0; i < objects.length; i++) {
                        if (objects[i] instanceof String) {
                            objects[i] = removeInvalidXmlChars((String) objects[i]);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // cleanupBeforeSave runs after the property clean-up and before the style fixes below.
        document.cleanupBeforeSave();
        StyleCollection3 styleCollection33 = document.eventDispatcher;
        // Style 153 and its linked style lose run attributes 190 and 350. A missing linked style
        // is skipped.
        Style style = styleCollection33.getByIdentifier(153, false);
        if (style != null) {
            style.runProperties.removeAttribute(190);
            style.runProperties.removeAttribute(350);
            Style linked = styleCollection33.getById(style.linkedId, false);
            if (linked != null) {
                linked.runProperties.removeAttribute(190);
                linked.runProperties.removeAttribute(350);
            }
        }
        // A style named "Table Normal" whose type is not 3 goes to replaceDefaultTableStyle.
        Style tableNormal = styleCollection33.getByName("Table Normal", false);
        if (tableNormal != null && tableNormal.styleType != 3) {
            styleCollection33.replaceDefaultTableStyle(tableNormal);
        }
        // The glossary buffer is cleared before the glossary's own visit counts names again.
        if (!document.getGlossary().isEmpty()) {
            document.getGlossary().clearBuffer();
        }
        // The spacing preprocessor gets the document start after all settings are fixed. Its
        // paragraph and section visits follow from the visits below.
        this.preprocessor.visitDocumentStart(document);
        return 0;
    }

    public final boolean checkOoxmlOptions() {
        BaseSaveFormat options = context.options;
        SaveFormatOptions ooxmlOptions = (SaveFormatOptions) (!SaveFormatOptions.class.isInstance(options) ? null : options);
        return false;
    }

    /**
     * Editable range ends go straight to the annotation tracker. Unlike comment ranges, they are
     * not checked against the story type.
     */
    @Override
    public final int visitPageNumber(PageNumberNode rangeEnd) {
        return annotationTracker.addEditableEnd(rangeEnd);
    }

    /**
     * Reads the top of storyTypes without removing it. A story start must have pushed a value
     * first.
     */
    public final int currentStoryType() {
        return storyTypes.peek().intValue();
    }

    /**
     * Editable range starts, the counterpart of visitPageNumber.
     */
    @Override
    public final int visitNameToken(NameToken rangeStart) {
        return annotationTracker.addEditableStart(rangeStart);
    }

    /**
     * Records the innermost open structured document tag as used. Nothing happens outside any tag.
     */
    public final void registerCurrentSdt() {
        if (sdtStack.size() > 0) {
            context.usedSdts.add(sdtStack.peek());
        }
    }

    /**
     * Pushes the end marker and lets the field stack pair it into a range. A range without a start
     * is disposed with a warning. A complete range is synced and disposed when its start's story
     * ancestor is of node type 4 and differs from the end's.
     */
    @Override
    public final int visitFieldEnd(ReversedSymbol endMarker) {
        ObjectStack objectStack = fieldStack;
        objectStack.pending.push(endMarker);
        DocRange range = objectStack.popState();
        // The start is tested once, before any disposal. After dispose the later test reads the
        // same range object.
        if (range.startNode == null) {
            objectStack.log("FieldSeparator without corresponding FieldStart was removed.");
            range.dispose();
        }
        // Form-field ends lower the depth that visitFieldStart raised, so form fields after the
        // range are seen as outside any form field.
        if (TextUtils2.isFormField(endMarker.level)) {
            objectStack.depth--;
        }
        if (range.startNode != null && range.endNode != null) {
            range.syncFlags();
            Node2 story = range.startNode.findAncestorOfType(0);
            if (story.getNodeType() == 4 && story != range.endNode.findAncestorOfType(0)) {
                objectStack.log("Invalid field is located in different document stories, removed.");
                range.dispose();
            }
        }
        return 0;
    }

    /**
     * currentStoryType runs before the pop, so it reads the value that is about to be removed.
     */
    public final void popStoryType() {
        currentStoryType();
        storyTypes.pop();
    }

    /**
     * A separator carrying OLE data registers its content type under the format suffix in the
     * context before it is pushed onto the field stack.
     */
    @Override
    public final int visitFieldSeparator(ContentNode separator) {
        OleMimeTypeResolver oleEmbedding = separator.style;
        if (oleEmbedding != null) {
            context.oleObjects.put(oleEmbedding.formatSuffix(), oleEmbedding.contentType);
        }
        fieldStack.pending.push(separator);
        return 0;
    }

    /**
     * Undoes what the pre-save pass left in the document, inside beginUpdate/endUpdate: temporary
     * changes in mode 1, pending table style work, shapes that stand in for math nodes, and the
     * phonetic guide nodes.
     */
    public final void restoreDocument() throws Exception {
        Document2 document = context.document;
        document.beginUpdate();
        try {
            // Mode 1 runs the same TemporaryChanges object that initialize applied in mode 0, and
            // it is then detached from the document.
            if (context.options.applyTemporaryChanges) {
                Document doc = context.document;
                TemporaryChanges changes = doc.temporaryChanges;
                if (changes != null) {
                    changes.mode = 1;
                    doc.accept(changes);
                    doc.temporaryChanges = null;
                }
            }
            for (Map.Entry<Document2, StyleResolver4> entry : tableStyleExpanders.entrySet()) {
                entry.getValue().resolvePending();
            }
            MathConverter converter = this.mathConverter;
            // Each shape is handed back to its math node through attachShape and then removed from
            // the tree.
            for (Map.Entry<FormattedNode, DrawingShape> entry : converter.shapesByMath.entrySet()) {
                DrawingShape value = entry.getValue();
                converter.attachShape(entry.getKey(), value);
                value.remove();
            }
            // The nodes visitTextSpan inserted for phonetic guides are removed, so the document
            // returns to its shape before the save.
            for (Node2 node : phoneticGuideExpander.nodes) {
                node.remove();
            }
        } finally {
            document.endUpdate();
        }
    }

    /**
     * Field starts of level 88 record the enclosing tag as used. Every start is pushed, and
     * form-field levels raise the depth that visitFormField checks.
     */
    @Override
    public final int visitFieldStart(TextLine beginMarkerNode) {
        if (beginMarkerNode.level == 88) {
            registerCurrentSdt();
        }
        ObjectStack objectStack = fieldStack;
        objectStack.pending.push(beginMarkerNode);
        if (TextUtils2.isFormField(beginMarkerNode.level)) {
            objectStack.depth++;
        }
        return 0;
    }

    /**
     * Story type 1 is main text. Any other top value removes the node and warns with its type
     * name. Example: a comment inside a header is removed, and the caller returns 1.
     */
    public final boolean removeOutsideMainText(Node2 node) {
        if (currentStoryType() != 1) {
            node.remove();
            warn(1, 17, StringUtils2.format("{0} is not in the main text story and shall be removed.", Node2.getNodeTypeName(node.getNodeType())));
            return true;
        }
        return false;
    }

    /**
     * Pops the story type pushed by visitBookmarkNoteStart.
     */
    @Override
    public final int visitBookmarkNoteEnd(BookmarkNote noteReference) {
        noteReference.getStoryType();
        popStoryType();
        return 0;
    }

    /**
     * Notes outside the main text stop the save with an exception instead of being removed.
     * Otherwise the context records footnotes (type 0) or endnotes (any other type) and the note's
     * story is pushed.
     */
    @Override
    public final int visitBookmarkNoteStart(BookmarkNote noteReference) {
        if (currentStoryType() != 1) {
            throw new IllegalStateException("Footnotes are only allowed inside the main text of the document.");
        }
        // Any noteType other than 0 sets hasEndnotes.
        if (noteReference.noteType == 0) {
            context.hasFootnotes = true;
        } else {
            context.hasEndnotes = true;
        }
        Checks.verify(noteReference);
        pushStoryType(noteReference.getStoryType());
        return 0;
    }

    /**
     * A form field met while no form-field start is open (depth 0) is removed and logged.
     */
    @Override
    public final int visitFormField(TextFormField textFormField) {
        registerCurrentSdt();
        ObjectStack objectStack = fieldStack;
        if (objectStack.depth == 0) {
            objectStack.log("Invalid form field was removed.");
            textFormField.remove();
        }
        return 0;
    }

    /**
     * A glossary ends with the same post-pass as the main document.
     */
    @Override
    public final int visitControlEnd(BookmarkField glossary) throws Exception {
        finishDocument(glossary);
        return 0;
    }

    /**
     * The glossary buffer is cleared before prepareDocument, so the visit counts only names met in
     * this pass.
     */
    @Override
    public final int visitControlStart(BookmarkField glossary) throws Exception {
        glossary.getGlossary().clearBuffer();
        prepareDocument(glossary);
        return 0;
    }

    /**
     * Kind-0 groups pop the shape stack. Other kinds are removed when no grouped child remains,
     * and then 1 is returned.
     */
    @Override
    public final int visitGroupShapeEnd(GroupShape group) {
        ShapeProcessor processor = this.shapeProcessor;
        byte markupLanguage = group.kind;
        int result = 0;
        if (markupLanguage == 0) {
            processor.shapeStack.stack.pop();
        } else if (!group.hasGroupedChild()) {
            group.remove();
            result = 1;
        }
        return result;
    }

    /**
     * Kind-0 groups are prepared. Other groups return 1 when convertVml succeeded and the group
     * was detached, or when they have no grouped child, in which case they are removed. Groups
     * with a grouped child are processed and return 0.
     */
    @Override
    public final int visitGroupShapeStart(GroupShape group) throws Exception {
        usageTracker.addValue(group.extras.getColorIndex());
        ShapeProcessor processor = this.shapeProcessor;
        int storyType = currentStoryType();
        boolean inHeader = this.inHeaderFooter;
        byte markupLanguage = group.kind;
        int result = 0;
        if (markupLanguage == 0) {
            processor.prepareShape(group, storyType, inHeader);
        } else {
            // convertVml runs first, and the parent is read afterwards. The group is processed
            // when the conversion failed or when it left the group in the tree.
            if (!processor.converter.convertVml(group, inHeader) || group.getParentNode() != null) {
                if (group.hasGroupedChild()) {
                    processor.processShape(group, storyType, inHeader);
                    return result;
                }
                group.remove();
            }
            result = 1;
        }
        return result;
    }

    /**
     * Ends a header/footer cell. The flag is cleared and the level pushed by visitCellStart is
     * popped.
     */
    @Override
    public final int visitCellEnd(AlignedCell headerFooter) {
        inHeaderFooter = false;
        popStoryType();
        return 0;
    }

    /**
     * Header/footer cells push their level as the story type and set inHeaderFooter for paragraphs
     * and shapes inside.
     */
    @Override
    public final int visitCellStart(AlignedCell headerFooter) {
        inHeaderFooter = true;
        pushStoryType(headerFooter.level);
        return 0;
    }

    /**
     * The math converter's onBeforeConvert runs first. A kind-19 node then ends its scope by
     * popping it, and an end token steps the innermost scope.
     */
    @Override
    public final int visitEndNode(FormattedNode math) throws Exception {
        mathConverter.onBeforeConvert(math, this);
        ItemOwner listTable = this.mathTracker;
        // The scope is popped as it steps, so a kind-19 node must close the scope its own start
        // pushed.
        if (math.visitor.getKind() == 19) {
            listTable.entries.pop().step(math);
        } else if (listTable.entries.size() != 0 && ScopeTracker2.isEndToken(math)) {
            listTable.entries.peek().step(math);
        }
        return 0;
    }

    /**
     * A tryConvert result of 1 is returned unchanged and skips all scope tracking. Any other
     * result leads to the scope work and a return of 0.
     */
    @Override
    public final int visitStartNode(FormattedNode math) throws Exception {
        int result = mathConverter.tryConvert(math, this);
        if (result != 1) {
            ItemOwner listTable = this.mathTracker;
            // Kind 19 opens a new scope owned by the tracker's owner, and visitEndNode pops it.
            if (math.visitor.getKind() == 19) {
                listTable.entries.push(new ScopeTracker2(listTable.owner));
            } else if (listTable.entries.size() != 0 && ScopeTracker2.isEndToken(math)) {
                ScopeTracker2 scope = listTable.entries.peek();
                // In phase 0 the scope waits for type 20, which starts counting. In phase 1, a
                // type 8 object adds one to startDepth, sets remaining to 1 and moves to phase 2.
                // In phase 2, each type 8 object adds one to remaining; the end visits (step)
                // count remaining down again. Any other phase throws.
                switch (scope.phase) {
                    case 0:
                        if (math.visitor.getKind() == 20) {
                            scope.phase = 1;
                            scope.startDepth = 0;
                        }
                        break;
                    case 1:
                        if (math.visitor.getKind() == 8) {
                            scope.startDepth++;
                            scope.remaining = 1;
                            scope.phase = 2;
                        }
                        break;
                    case 2:
                        if (math.visitor.getKind() == 8) {
                            scope.remaining++;
                        }
                        break;
                    default:
                        throw new IllegalStateException("Please report exception");
                }
            }
            return 0;
        }
        return result;
    }

    /**
     * Repairs one paragraph. It makes paragraph ids unique per story, places list label tabs,
     * drops list levels above 9, registers list usage, normalizes borders and indents, merges
     * hidden-mark paragraphs into the previous one and records usage values.
     */
    @Override
    public final int visitParagraphStart(Paragraph paragraph) throws Exception {
        int paragraphId = paragraph.paragraphId;
        Integer zero = 0;
        // A non-zero id already seen in the same story's identity set is reset to 0. A new one is
        // recorded. paragraphIds is indexed by the current story type.
        if (paragraphId != 0) {
            IdentitySet identitySet = (IdentitySet) this.context.paragraphIds[currentStoryType()];
            if (identitySet.contains(paragraph.paragraphId)) {
                paragraph.paragraphId = 0;
            } else {
                identitySet.add(paragraph.paragraphId);
            }
        }
        removeNilAttribute(paragraph.paraProps, 1460);
        LabelLayoutState layout = this.layoutState;
        // Only with layoutState (flag 8), a list paragraph and a level that uses a tab. The tab
        // position is computed in points from the indents, the level's tab position and indent in
        // twips, and the measured label width.
        if (layout != null && paragraph.isListItem()) {
            Font level = paragraph.getListLevel(false);
            if (level.usesTab()) {
                double leftIndent = paragraph.getParagraphFormat().getLeftIndent();
                double textStart = paragraph.getParagraphFormat().getFirstLineIndent() + leftIndent;
                double minimum = 0.0;
                double tabPosition;
                // Example: left indent 36 and first-line indent -18 give a text start of 18. With
                // tab position 0 and indent 0 the tab goes at 36. With tab 720 and indent 0 it
                // goes at max(36, 0) + 18 = 54, and the trailing character becomes 0 since 54 >
                // 18.
                if (level.getTabPosition() == 0 && level.getIndent() == 0) {
                    tabPosition = paragraph.getParagraphFormat().getLeftIndent();
                } else {
                    // Measuring the label needs a laid-out document. needsLayout limits the layout
                    // build to the first paragraph that needs one.
                    if (level.getIndent() != 0) {
                        if (layout.needsLayout) {
                            Document document = (Document) paragraph.getDocument();
                            document.ensureLayout(true);
                        }
                        layout.needsLayout = false;
                        ListParagraphWrapper label = paragraph.getListLabel();
                        Font currentLevel = paragraph.getListLevel(false);
                        double labelWidth = paragraph.getDocument().getSettings()
                                .createFontMetrics(label.getFont().getFontName(), (float) label.getFont().getFontSize(), 0).measureWidth(label.getText());
                        minimum = currentLevel.getIndent() / 20.0 + labelWidth;
                    }
                    // With a non-zero indent, minimum is indent/20 plus the label width. Example:
                    // indent 360 and a 10-point label give 28, and a 720 tab gives max(36, 28) +
                    // textStart.
                    tabPosition = Math.max(level.getTabPosition() / 20.0, minimum) + textStart;
                }
                level.setTabPositionPoints(tabPosition);
                int tabCount = level.getParagraphFormat().getTabStops().entries.count;
                level.getParagraphFormat().getTabStops().getTabStop(0).kind = 7;
                // Trailing character 0 when the tab lies past the text start, otherwise 2.
                level.setTrailingCharacter(tabPosition > textStart ? 0 : 2);
                // Right-to-left paragraphs and levels with no indent have tab alignment turned
                // off.
                if (paragraph.isRightToLeft() || level.getIndent() == 0) {
                    level.setAlignTab(false);
                }
            }
        }
        // Paragraphs with a list level number above 9 lose list attributes 1120 and 1110, and a
        // run with the default text is inserted before the first child. Otherwise usage is
        // registered when collecting.
        if (paragraph.isListItem() || paragraph.hasListFormat()) {
            KeyEnumerationCursor keyEnumerationCursor = this.listValidator;
            if (!paragraph.isListItem()) {
                paragraph.hasListFormat();
            }
            if (paragraph.paraProps.getListLevelNumber() > 9) {
                paragraph.paraProps.remove(1120);
                paragraph.paraProps.remove(1110);
                paragraph.insertChild(new TextSpan2(paragraph.getDocument(), NameHolder.defaultText), paragraph.firstChild, false);
            } else if (keyEnumerationCursor.collectUsage) {
                keyEnumerationCursor.registerUsage(paragraph.paraProps);
                if (paragraph.paraProps.hasRevision()) {
                    keyEnumerationCursor.registerUsage((ParaProps) paragraph.paraProps.getRevision().revisionProps);
                }
            }
        }
        preprocessor.visitParagraphStart(paragraph);
        // A paragraph with a descendant of node type 18 has all its paragraph properties reset.
        if (paragraph.findChild(18, 0, true) != null) {
            paragraph.paraProps.resetAll();
        }
        // The context flag is set at the first paragraph with attribute 1585 and stays set.
        if (!this.context.hasFramedParagraphs && paragraph.paraProps.contains(1585)) {
            this.context.hasFramedParagraphs = true;
        }
        ParaProps paraProps = paragraph.paraProps;
        // A positive getFirstLineChars sets 1290 to 0, and a positive getLeftChars sets 1300 to 0.
        if (paraProps.getFirstLineChars() > 0) {
            paraProps.set(1290, zero);
        }
        if (paraProps.getLeftChars() > 0) {
            paraProps.set(1300, zero);
        }
        ParaProps borders = paragraph.paraProps;
        // The paragraph's own borders: 1350 top, 1360 left, 1370 bottom, 1380 right.
        normalizeBorder((LineAttributes) borders.fetch(1350));
        normalizeBorder((LineAttributes) borders.fetch(1360));
        normalizeBorder((LineAttributes) borders.fetch(1370));
        normalizeBorder((LineAttributes) borders.fetch(1380));
        // Header/footer paragraphs are never merged. Elsewhere the merge needs an earlier sibling
        // of node type 8.
        if (!inHeaderFooter) {
            AttributeSet4 attributes = paragraph.paraProps;
            // A paragraph whose mark is hidden this way is merged into the previous paragraph.
            if (attributes.hasKey(1440) && ((Integer) attributes.fetch(1440)).intValue() == 0) {
                Paragraph previous = (Paragraph) paragraph.getPreviousSiblingOfType(8);
                if (previous != null) {
                    // Children move one at a time until the paragraph is empty. Runs (type 21)
                    // first take the previous paragraph's last-run properties, or its text
                    // properties when it has no run.
                    while (paragraph.hasChildren()) {
                        Node2 child = paragraph.firstChild;
                        if (child != null && child.getNodeType() == 21) {
                            ((TextSpan2) child).properties = previous.getLastRun() != null ? previous.getLastRun().properties : previous.textProps;
                        }
                        previous.appendChild(child);
                    }
                    paragraph.remove();
                }
            }
        }
        if (paragraph.getOwnerSection() != null) {
            TabStopList2 tabStops = paragraph.paraProps.getTabStops();
            if (tabStops != null) {
                for (int i = 0; i < tabStops.entries.count; i++) {
                    tabStops.getTabStop(i).count = (short) (tabStops.getTabStop(i).count & 0xffff);
                }
            }
        }
        // Default-collapsed paragraphs (1670) give a warning for restricted formats.
        if ((Boolean) paragraph.paraProps.valueOrDefault(1670) && this.context.isRestrictedFormat()) {
            warnUnsupported(65536, "'Collapsed as default' property is not supported by the {0} file format.");
        }
        // Property values 1580, 40 and 30 are added to the usage set, as runs and shapes do with
        // theirs.
        this.usageTracker.addValue(paragraph.paraProps.get(1580));
        this.usageTracker.addValue(paragraph.textProps.get(40));
        this.usageTracker.addValue(paragraph.textProps.get(30));
        return 0;
    }

    /**
     * Finishes a row. An empty row is removed. Otherwise it fixes merge flags at the row edges,
     * marks the row inserted or deleted when every cell's text is, and drops height and layout
     * attributes that are not needed.
     */
    @Override
    public final int endDocumentElement(DocumentElement row) {
        TableWidthAdjuster tableWidthAdjuster = this.tableValidator;
        if (row.getPrimaryContent() == null) {
            tableWidthAdjuster.logWarning("Empty table row was removed.");
            row.remove();
        } else {
            ContentNode2 firstCell = row.getPrimaryContent();
            // First-cell merge 2 becomes 1, and last-cell merge 1 becomes 0. A one-cell row goes
            // through both, so 2 ends as 1.
            if (firstCell.properties.getHorizontalMerge() == 2) {
                firstCell.properties.setHorizontalMerge(1);
            }
            ContentNode2 lastCell = row.getBodyContent();
            if (lastCell.properties.getHorizontalMerge() == 1) {
                lastCell.properties.setHorizontalMerge(0);
            }
            // allHaveStart and allHaveEnd stay true only when every cell's style node text has an
            // insertion or deletion. The row marks copy the author and date from the first cell.
            ItemCollection cells = row.getCells();
            ElementIterator iterator = new ElementIterator<>(cells);
            boolean allHaveStart = true;
            boolean allHaveEnd = true;
            while (iterator.hasNext()) {
                ContentNode2 cell = (ContentNode2) iterator.next();
                allHaveStart &= cell.getStyleNode().textProps.hasInsertion();
                allHaveEnd &= cell.getStyleNode().textProps.hasDeletion();
            }
            // The row's insertion (14) and deletion (12) marks: depth 0 and 1, author and date.
            if (allHaveStart && !row.properties.contains(14)) {
                row.properties.set(14, new NumberHolder(0, row.getPrimaryContent().getStyleNode().textProps.getInsertion().author,
                        row.getPrimaryContent().getStyleNode().textProps.getInsertion().date));
            }
            if (allHaveEnd && !row.properties.contains(12)) {
                row.properties.set(12, new NumberHolder(1, row.getPrimaryContent().getStyleNode().textProps.getDeletion().author,
                        row.getPrimaryContent().getStyleNode().textProps.getDeletion().date));
            }
            // Height rule 1 removes 4180.
            ParagraphProps paragraphProps = row.properties;
            if (paragraphProps.getHeightRule() == 1) {
                paragraphProps.remove(4180);
            }
            // When needsRelayout is false, attributes 4160, 4210, 4220, 4270 and 4280 are removed.
            if (!paragraphProps.needsRelayout()) {
                paragraphProps.remove(4160);
                paragraphProps.remove(4210);
                paragraphProps.remove(4220);
                paragraphProps.remove(4270);
                paragraphProps.remove(4280);
            }
        }
        return 0;
    }

    /**
     * Row checks before the cells are visited: it fixes the style id, enforces the cell count,
     * caps the height and clears invalid and default row attributes.
     */
    @Override
    public final int startDocumentElement(DocumentElement row) {
        row.fixStyleId();
        TableWidthAdjuster tableWidthAdjuster = this.tableValidator;
        // More than 63 cells throws only for formats with feature bit 0x100 (Doc, Rtf). 63 or more always warns, so
        // exactly 63 warns without throwing.
        if (tableWidthAdjuster.hasBorder && row.getCells().getCount() > 63) {
            throw new IllegalStateException("More than 63 cells per row is not supported for this file format.");
        }
        // Heights above 31680 are capped with a warning. Example: 40000 becomes 31680.
        if (row.properties.getHeight() > 31680) {
            row.properties.setHeight(31680);
            ChartXmlWriter.warnFormat(tableWidthAdjuster.log, 16777216, 0, "Table row height exceed maximum allowed, corrected.");
        }
        if (row.getCells().getCount() >= 63) {
            ChartXmlWriter.warnFormat(tableWidthAdjuster.log, 16777216, 0,
                    "Cell count per row must not exceed 63, document can have problem while opened in MS Word.");
        }
        // Invalid attributes are cleared first, then 5104 and 5105 when they hold defaults.
        TableWidthAdjuster.clearInvalidRowAttrs(row);
        TableWidthAdjuster.clearRowIfDefault(row.properties, 5104);
        TableWidthAdjuster.clearRowIfDefault(row.properties, 5105);
        return 0;
    }

    /**
     * Runs with a phonetic guide (885) are expanded per format. An empty run without one is
     * removed. Checks.verify and the usage values run for every run, including one just removed.
     */
    @Override
    public final int visitTextSpan(TextSpan2 run) throws Exception {
        if (run.properties.contains(885)) {
            FileUtils fieldBuilder = this.phoneticGuideExpander;
            int saveFormat = fieldBuilder.store.options.getSaveFormat();
            // Doc, Dot and Rtf get field runs inserted after the run, each recorded for
            // restoreDocument and visited by the builder's saver.
            if (saveFormat == 10 || saveFormat == 11 || saveFormat == 30) {
                Node2[] nodes = FileUtils.buildFieldRuns(run);
                Node2 previous = run;
                for (Node2 node : nodes) {
                    previous.getParentNode().insertChild(node, previous, true);
                    ByteUtil.add(fieldBuilder.nodes, node);
                    node.accept(fieldBuilder.saver);
                    previous = node;
                }
            } else if (saveFormat != 31 && saveFormat != 50 && saveFormat != 51 && saveFormat != 70) {
                switch (saveFormat) {
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                        break;
                    default:
                        // Other formats get the phonetic guide as an equation built around the run:
                        // a math paragraph holding a math zone with a one-column matrix, one row
                        // for the guide text and one for the base text.
                        Bounds3 guide = (Bounds3) run.properties.get(885);
                        Document2 document = run.getDocument();
                        FormattedNode zone = new FormattedNode(document, new Layer1Node());
                        ParentNode paragraphNode = new FormattedNode(document, new PlainShape());
                        VmlShapeProperties structureProps = new VmlShapeProperties();
                        structureProps.setBaseJustification(1);
                        structureProps.setColumnGapRule(3);
                        structureProps.setColumnGap(0);
                        FileUtils.applyTextDirection(structureProps, guide.left);
                        ParentNode structure = new FormattedNode(document, structureProps, run.properties);
                        FormattedNode upper = new FormattedNode(document, new FlagElement());
                        FormattedNode lower = new FormattedNode(document, new FlagElement());
                        structure.insertChild(upper, structure.lastChild, true);
                        structure.insertChild(lower, structure.lastChild, true);
                        paragraphNode.insertChild(structure, paragraphNode.lastChild, true);
                        zone.insertChild(paragraphNode, zone.lastChild, true);
                        zone.generated = true;
                        // The upper row gets the guide text (true) and the lower row the base text
                        // (false), both from the Bounds3 value.
                        FileUtils.writeFieldResult(document, guide, upper, true);
                        FileUtils.writeFieldResult(document, guide, lower, false);
                        // The zone goes after the run, is recorded for removal in restoreDocument
                        // and is visited by the builder's saver. The run itself stays.
                        run.getParentNode().insertChild(zone, run, true);
                        ByteUtil.add(fieldBuilder.nodes, zone);
                        zone.accept(fieldBuilder.saver);
                        break;
                }
            }
        } else if ("".equals(run.text)) {
            // Only a run whose text equals "" is removed. A null text keeps the run.
            run.remove();
        }
        Checks.verify(run);
        usageTracker.addValue(run.properties.getColorIndex());
        usageTracker.addValue(((Integer) run.properties.valueOrDefault(30)).intValue());
        return 0;
    }

    /**
     * Ensures a body, registers the four page borders with the compatibility writer, passes the
     * section to the spacing preprocessor and warns about footnote columns (2540 > 0) for
     * restricted formats.
     */
    @Override
    public final int visitSectionStart(Section section) throws Exception {
        section.ensureBody();
        PageBorderArtNormalizer writer = this.compatibilityWriter;
        writer.registerBorder(section.store.getTopPageBorder());
        writer.registerBorder(section.store.getLeftPageBorder());
        writer.registerBorder(section.store.getBottomPageBorder());
        writer.registerBorder(section.store.getRightPageBorder());
        preprocessor.visitSectionStart(section);
        if (((Integer) section.store.valueOrDefault(2540)).intValue() > 0 && context.isRestrictedFormat()) {
            warnUnsupported(65536, "Setting footnote columns is not supported by the {0} file format.");
        }
        return 0;
    }

    /**
     * Kind-0 shapes pop the shape stack. The story type is popped for every shape.
     */
    @Override
    public final int visitShapeEnd(DrawingShape shape) {
        ShapeProcessor processor = this.shapeProcessor;
        if (shape.kind == 0) {
            processor.shapeStack.stack.pop();
        }
        popStoryType();
        return 0;
    }

    /**
     * Prepares one shape. It sets radio icons for option-button OLE controls, fixes fills and
     * signature lines, and then either prepares a kind-0 shape or converts and processes the
     * others. The return value is skipChildren, and story type 5 is pushed only when it is 0.
     */
    @Override
    public final int visitShapeStart(DrawingShape shape) throws Exception {
        if (shape.kind == 0) {
            registerCurrentSdt();
        }
        ShapeProcessor processor = this.shapeProcessor;
        int storyType = currentStoryType();
        boolean inHeader = this.inHeaderFooter;
        DrawingShape textBoxShape = null;
        int skipChildren = 1;
        // OLE objects whose data root equals the fixed class id string and whose handler is a
        // CheckboxState show a radio icon. Other OLE objects pass through.
        if (shape.isOleObject()) {
            Object data = shape.attributes.get(4112);
            OleMimeTypeResolver oleEmbedding = (OleMimeTypeResolver) (!OleMimeTypeResolver.class.isInstance(data) ? null : data);
            if (oleEmbedding != null) {
                StorageDirectory oleData = oleEmbedding.contentType;
                if (oleData != null && "5512d118-5cc6-11cf-8d67-00aa00bdce1d".equals(oleData.root.toString())) {
                    NameHolder control = ObjectFactory.createHandler(oleEmbedding.contentType);
                    CheckboxState optionButton = (CheckboxState) (!CheckboxState.class.isInstance(control) ? null : control);
                    if (optionButton != null) {
                        // The icon map is built once, under OleEmbeddingWriter.lock. The null
                        // check under the lock stops a thread that waited on the lock from
                        // building it again.
                        synchronized (OleEmbeddingWriter.lock) {
                            if (OleEmbeddingWriter.cacheBytes == null) {
                                OleEmbeddingWriter.cacheBytes = new StringDictionary<>();
                                for (String name : OleEmbeddingWriter.officeExtensions) {
                                    OleEmbeddingWriter.saveResource(name, StringUtils2.format("Aspose.Words.Resources.OleIcons.{0}.emf", name));
                                }
                                OleEmbeddingWriter.saveResource("normal", "Aspose.Words.Resources.OleIcons.normal.png");
                                OleEmbeddingWriter.saveResource("RadioChecked", "Aspose.Words.Resources.OleIcons.RadioChecked.wmf");
                                OleEmbeddingWriter.saveResource("RadioUnchecked", "Aspose.Words.Resources.OleIcons.RadioUnchecked.wmf");
                            }
                        }
                        // The icon is chosen by the checked state, and the shape is sized to 20.25
                        // by 18.0.
                        byte[] icon = OleEmbeddingWriter.cacheBytes.get(optionButton.checked ? "RadioChecked" : "RadioUnchecked");
                        shape.getImageData().setBytes(icon);
                        shape.setWidth(20.25);
                        shape.setHeight(18.0);
                    }
                }
            }
        }
        if (shape.getShapeType() == 202 && shape.getImageData().hasLink() && shape.getFill().getImage() == null) {
            shape.setFilled(false); // the fill is switched off (its visible flag)
        }
        StyleReference signatureLine = shape.getSignatureLine();
        if (signatureLine != null) {
            // The id is attribute 1921 (getNameKey); the ids met so far are the processor's
            // pendingItems.
            app.codec2.IdentitySet<app.text.StyleGuid> identitySet = processor.pendingItems;
            app.text.StyleGuid id = signatureLine.getNameKey();
            // A repeated id is replaced with a new GUID in upper-case "B" form and a warning shows
            // both values. A new id is added to pendingItems.
            if (identitySet.contains(id)) {
                app.text.StyleGuid oldId = id;
                app.text.StyleGuid newId = app.text.StyleGuid.newGuid();
                ShapeNode owner = signatureLine.props;
                String text = newId.toString("B").toUpperCase();
                owner.attributes.set(1921, text);
                processor.warn(268435456, 4, StringUtils2.format(
                        "The value {0} of SignatureLine.Id is not unique and was replaced with {1}.",
                        oldId.toString("B").toUpperCase(), signatureLine.getNameKey().toString("B").toUpperCase()));
            } else {
                processor.pendingItems.add(id);
            }
            // Without an image, the signature is drawn from the display and parent names and
            // stored as the shape's image bytes.
            if (!shape.hasImage()) {
                SignedDocument imageData = shape.getImageData();
                FontResolver2 metrics = signatureLine.props.getDocumentBase().getFontResolver();
                Brush brush = new Brush();
                NodeUtil.drawSignature(brush, metrics, signatureLine.getDisplayName(), signatureLine.getParentName(), null, null);
                byte[] image = NodeUtil.renderToImage(brush, metrics);
                imageData.setBytes(image);
            }
        }
        // A shape whose getLevel4 value equals its own id loses attribute 138.
        if (shape.getShapeId() == shape.getLevel4()) {
            shape.removeAttribute(138);
        }
        processing: {
            // Kind 0 always returns 0. Other kinds return 0 only when processed or converted
            // below.
            if (shape.kind == 0) {
                processor.prepareShape(shape, storyType, inHeader);
                skipChildren = 0;
            } else {
                if (processor.context.isDocx() && processor.context.getCompliance() > 0 || processor.context.options.getSaveFormat() == 60) {
                    // The DrawingML form of an OLE object goes with the shape as its alternate
                    // (extra 790), as the background's conversion above keeps it.
                    if (shape.isOleObject()) {
                        ShapeNode drawing = GroupShapeConverter.convert(shape, true, processor.context);
                        if (drawing != null) {
                            ShapeConverter3.wrapInGroup(drawing, shape);
                        }
                    }
                } else {
                    // The data is the shape's attribute 780, written back below.
                    byte[] nativeData = (byte[]) shape.attributes.get(780);
                    // The binary format expects the native data to end with a zero byte.
                    if (processor.context.isBinaryFormat() && nativeData != null && nativeData.length != 0 && nativeData[nativeData.length - 1] != 0) {
                        AttributeSet4 shapeAttributes = shape.attributes;
                        int length = nativeData.length + 1;
                        byte[] terminated = new byte[length];
                        // The copy length is always the original length, so the added last byte
                        // stays zero from array creation. Example: {5, 6, 7} becomes {5, 6, 7, 0}.
                        System.arraycopy(nativeData, 0, terminated, 0, length > nativeData.length ? nativeData.length : length);
                        shapeAttributes.put(780, terminated);
                    }
                }
                // The shape must be attached. It is then processed when convertVml fails or leaves
                // it attached. A shape detached by the conversion returns 1.
                if (shape.getParentNode() != null && (!processor.converter.convertVml(shape, inHeader) || shape.getParentNode() != null)) {
                    if (ShapeProcessor.isOdfChart(shape)) {
                        CommentStore saveContext;
                        boolean convertChart;
                        // ODF charts become DrawingML only when the image is not linked, the
                        // options are SaveFormatOptions and compliance is not 0.
                        if (!shape.getImageData().isLinked() && (saveContext = processor.context).options instanceof SaveFormatOptions && saveContext.getCompliance() != 0) {
                            convertChart = true;
                        } else {
                            convertChart = false;
                        }
                        // The chart takes the shape's properties, the shape is removed and the
                        // chart is visited with the processor's warnings. skipChildren stays 1 and
                        // no story type is pushed.
                        if (convertChart) {
                            ParentNode chart = ((ChartConverter) processor.handler).convertChart(shape);
                            NodeUtil.copyShapeProps((ShapeNode) chart, shape);
                            shape.remove();
                            processor.warn(65536, 4, "Open Document Format chart will be converted to DrawingML.");
                            chart.accept(processor.warnings);
                            break processing;
                        }
                    }
                    // A last child of node type other than 8 or 28 gets an empty paragraph
                    // appended before processing.
                    Node2 lastChild = shape.getLastChildNode();
                    if (lastChild != null && lastChild.getNodeType() != 8 && lastChild.getNodeType() != 28) {
                        shape.insertChild(new Paragraph(shape.getDocument()), shape.lastChild, true);
                    }
                    // Processing uses the story type and header flag read at the start of this
                    // visit.
                    processor.processShape(shape, storyType, inHeader);
                    if (shape.hasTextBox() && !processor.checkTextboxAlignment) {
                        if (DrawingShape.class.isInstance(shape)) {
                            textBoxShape = shape;
                        }
                        // previous is always 0 here, because the branch requires the flag to be
                        // clear. The flag ends up set only for a DrawingShape text box whose
                        // text anchor (135) is not the top (0). Children are visited either way,
                        // since skipChildren is set to 0 right after.
                        int previous = processor.checkTextboxAlignment ? 1 : 0;
                        if (textBoxShape == null || (Integer) textBoxShape.getAttribute(135) == 0) {
                            skipChildren = 0;
                        }
                        processor.checkTextboxAlignment = (previous | skipChildren) != 0;
                    }
                    skipChildren = 0;
                }
            }
        }
        // Story type 5 is pushed only when the children will be visited, which holds for kind-0
        // shapes and processed shapes.
        if (skipChildren == 0) {
            pushStoryType(5);
        }
        usageTracker.addValue(shape.extras.getColorIndex());
        return skipChildren;
    }

    /**
     * Smart tags without a URI get the default one. The tag is stored under URI plus element name,
     * and the tag's and its attributes' namespaces are registered.
     */
    @Override
    public final int visitElementStart(ElementNode3 smartTag) {
        if (!StringUtil.isNotEmpty(smartTag.uri)) {
            smartTag.setUri("urn:schemas-microsoft-com:office:smarttags");
        }
        // Example key: "urn:schemas-microsoft-com:office:smarttags" followed by the element name.
        // A later tag with the same key replaces the earlier one in the map.
        String key = smartTag.uri + smartTag.element;
        context.smartTags.put(key, smartTag);
        registerNamespace(smartTag.uri);
        for (XmlAttribute property : smartTag.attributes) {
            registerNamespace(property.uri);
        }
        return 0;
    }

    /**
     * Pops the tag pushed by visitStructuredDocumentTagStart.
     */
    @Override
    public final int visitStructuredDocTagEnd(StructuredDocTag structuredDocTag) {
        sdtStack.pop();
        return 0;
    }

    /**
     * For Docx, resolves the tag's custom XML mapping, then records the parent tag as used and
     * pushes this one. It marks OOXML-only features, warns for restricted formats and, for tags
     * without a range start, refreshes data bindings and updates unbound content.
     */
    @Override
    public final int visitStructuredDocumentTagStart(StructuredDocTag structuredDocTag) throws Exception {
        GuidCache guidCache = this.customXmlValidator;
        if (guidCache.context.isDocx()) {
            CustomPropertiesPart mapping = structuredDocTag.bindingHandler;
            if (!mapping.isUndefined()) {
                // A part found through xmlMappingId clears that id.
                if (mapping.customPart == null && StringUtil.isNotEmpty(mapping.xmlMappingId)
                        && (mapping.customPart = mapping.findCustomPart(mapping.xmlMappingId)) != null) {
                    mapping.xmlMappingId = null;
                }
                // A part still missing is looked up through the cache filled in visitDocumentStart
                // with old-to-new part ids. The id is set to "" when the part is found, and
                // otherwise kept as the new id.
                if (mapping.customPart == null) {
                    if (guidCache.cache.containsKey(mapping.getPartId())) {
                        String id = guidCache.cache.get(mapping.getPartId());
                        mapping.xmlMappingId = (mapping.customPart = mapping.findCustomPart(id)) != null ? "" : id;
                    }
                } else if (structuredDocTag.isFullDateFormat()) {
                    // A bound full-date tag writes its date, formatted with its own format, to the
                    // mapped nodes as a single value.
                    String value = structuredDocTag.getFullDate().toStringFormat(structuredDocTag.getDateFormat());
                    ArrayList<String> values = new ArrayList<>();
                    values.add(value);
                    values.size();
                    mapping.writeNodes(values);
                }
            }
        }
        // The enclosing tag is recorded before this tag is pushed, so nested tags mark their
        // parent as used.
        registerCurrentSdt();
        sdtStack.push(structuredDocTag);
        // For OOXML, tags with types 13 or 16, repeating sections or items, markup, field info,
        // placeholder text or a w15 binding mark keep-with-next on themeFonts.
        if (context.isOoxml() && (structuredDocTag.getSdtType() == 13 || structuredDocTag.getSdtType() == 16
                || structuredDocTag.isRepeatingSection() || structuredDocTag.isRepeatingItem()
                || structuredDocTag.markupStart != 0 || structuredDocTag.markupEnd != 0
                || structuredDocTag.fieldInfo != null || structuredDocTag.placeholderText != null
                || structuredDocTag.bindingHandler.isW15())) {
            checkOoxmlOptions();
            Document document = context.document;
            if (document.themeFonts == null) {
                document.themeFonts = new ParseState();
            }
            document.themeFonts.markKeepWithNext();
            CompatibilitySettings compatibilitySettings = context.document.environment.compatibility;
            // A bound type-11 tag with compatibility disabled and mode below 15 resets the
            // compatibility settings to mode 15 and turns them on.
            if (structuredDocTag.getSdtType() == 11 && !structuredDocTag.bindingHandler.isUndefined() && !compatibilitySettings.compatEnabled
                    && compatibilitySettings.compatMode < 15) {
                compatibilitySettings.explicitFlags.clear();
                compatibilitySettings.compatSettings.items.clear();
                compatibilitySettings.compatMode = 15;
                CompatibilitySettings.applyWord2013Compat(compatibilitySettings);
                compatibilitySettings.compatEnabled = true;
            }
        }
        // Restricted formats warn about entity pickers (type 16), web extensions (markupEnd) and
        // appearance (markupStart).
        if (context.isRestrictedFormat()) {
            if (structuredDocTag.getSdtType() == 16) {
                warnUnsupported(1, "Entity Picker element of Structured Document Tag is not supported by the {0} file format.");
            }
            if (structuredDocTag.markupEnd != 0) {
                warnUnsupported(1, "Web Extensions are not supported by the {0} file format.");
            }
            if (structuredDocTag.markupStart != 0) {
                warnUnsupported(65536, "Appearance element of Structured Document Tag is not supported by the {0} file format.");
            }
        }
        // Only tags without a range start are bound or updated. setUpdating(false) is called
        // before binding starts.
        if (structuredDocTag.getRangeStart() == null) {
            structuredDocTag.setUpdating(false);
            SdtEvaluator binder = new SdtEvaluator(structuredDocTag);
            // Binding runs for flag 512, full-date tags or documents set to refresh data bindings,
            // and only with a defined binding. Success hides the placeholder, and failure gives a
            // warning.
            if ((hasFlag(512) || structuredDocTag.isFullDateFormat() || structuredDocTag.getDocument().environment.refreshDataBindings)
                    && !structuredDocTag.bindingHandler.isUndefined()) {
                if (binder.processNode()) {
                    structuredDocTag.showingPlaceholder = false;
                } else {
                    warn(1, 17, "Data binding failed for StructuredDocumentTag.");
                }
            }
            // With updateSdtContent, unbound tags get content from their own state. Types 4 and 5
            // show the selected item's name, type 6 the formatted date and type 13 updateContent.
            if (context.options.updateSdtContent && binder.current().bindingHandler.isUndefined() && !binder.isBound()) {
                int sdtType = binder.current().getSdtType();
                if (sdtType == 4 || sdtType == 5) {
                    ValueList items = binder.current().getListItems();
                    if (items.getSelected() != null) {
                        binder.current().showingPlaceholder = false;
                        NodeUtil.replaceContent(binder.current(), new TextSpan2(binder.current().requireMainDocument(), items.getSelected().name));
                    }
                } else if (sdtType == 6) {
                    // Only full-date tags are reformatted. A date equal to DateTime.EMPTY clears
                    // the date instead of writing text.
                    if (binder.current().isFullDateFormat()) {
                        String culture = FormatUtil2.cultureName(binder.current().getDateLocale(), true);
                        boolean hasCulture = StringUtil.isNotEmpty(culture);
                        // The tag's culture is set for the formatting and removed in finally, so a
                        // failing format does not leave it set.
                        try {
                            if (hasCulture) {
                                FontLoader.setCulture(culture);
                            }
                            if (!DateTime.areEqual(binder.current().getFullDate(), DateTime.EMPTY)) {
                                String text = Checks.formatDate(binder.current().getFullDate(), binder.current().getDateFormat(), binder.current().getDateLocale());
                                TextSpan2 run = new TextSpan2(binder.current().requireMainDocument(), SdtEvaluator.replaceSpecialChars(text));
                                NodeUtil.replaceContent(binder.current(), run);
                            } else {
                                binder.clearDate();
                            }
                        } finally {
                            if (hasCulture) {
                                FontLoader.currentCulture.remove();
                            }
                        }
                    }
                } else if (sdtType == 13) {
                    // Type-13 tags refresh their content through NodeUtil.updateContent.
                    NodeUtil.updateContent(binder.current());
                }
            }
        }
        return 0;
    }
}
