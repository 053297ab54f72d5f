package app.layout;

import app.codec2.DisposableList;
import app.codec2.ReverseStack;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * The ODT root writer: holds the state the ODT part writers (styles, frames, fields, bookmarks,
 * tracked changes, shapes, manifest) share while the document is written pass by pass.
 * exportPhase tells the pass: 1 automatic styles of the body, 2 body content, 3 automatic
 * styles of headers/footers, 4 master pages with their headers/footers, 5 shared styles
 * (office:styles), 6 text only (shapes are skipped), 7 framed paragraphs only.
 */
public class OdtDocumentWriter extends Visitor implements NodeFactory {
    public CommentStore context;
    public Document document;
    public Visitor3 warningSink;
    public OdfRootWriter xmlWriter;
    public int exportPhase;
    public int compatibilityMode;
    public double zoomFactor = 1.0;

    public Node2 currentNode;
    public Paragraph currentParagraph;
    public Paragraph currentRun;
    public Section currentSection;
    public ArrayList<Paragraph> metadata = new ArrayList<>();
    public ArrayList<Node2> commentList = new ArrayList<>();
    public DisposableList<String> bookmarkNames = new DisposableList<>(0);
    public ReverseStack<String> changeIds = new ReverseStack<>();
    public String changeIdPrefix;
    public ArrayList<EpubContainerEntry> pendingEntries = new ArrayList<>();
    public ArrayList<EpubContainerEntry> embeddedFileList = new ArrayList<>();
    public ArrayList<EpubContainerEntry> masterStyleList = new ArrayList<>();
    public ArrayList<EpubContainerEntry> styleList = new ArrayList<>();
    public HashSet<String> sentWarnings = new HashSet<>();
    public ZipContainer pkg = new ZipContainer();
    public FrameWriter frameWriter;
    public TextBoundaryWriter textWriter;
    public Units shapeWriter;
    public BookmarkExporter bookmarkWriter;

    public int changeIdCounter;
    public int nestingLevel;
    public int counter;
    public int cellCount;
    public int rowCount;
    public int columnCount;
    public int tableCount;
    public int pageCounter;
    public int textCounter;
    public int paragraphCount;
    public int rowCounter;
    public int rubyCounter;
    public int rubyRunCounter;
    public int tableColumnCount;
    public int dateTimeCounter;
    public int dashStyleCounter;
    /** The named graphic styles (dash styles and the like) collected for office:styles. */
    public NameTable styleNameCache = new NameTable();
    /** The gradient fills (draw:gradient) the shapes use, named G1, G2, ... from gradientCounter, gathered for office:styles. */
    public NameTable gradientStyles = new NameTable();
    public int gradientCounter;
    public int objectCount;
    public int listDepth;

    public boolean noChangeMerge;
    public boolean masterPagePending;
    public boolean hasFieldCode;
    public boolean hasObjectReplacements;
    public boolean inBookmarkFlag;
    public boolean inCommentFlag;
    public boolean inFieldFlag;
    public boolean inFormFlag;
    public boolean inHyperlinkFlag;
    public boolean inIndexFlag;
    public boolean inPageBreakFlag;
    public boolean inRubyFlag;
    public boolean inTableFlag;
    public boolean inTextBoxFlag;

    public ContentType createNode(CommentStore context) throws Exception {
        this.context = context;
        this.document = context.document;
        this.warningSink = this.document.settings;
        this.changeIdPrefix = Integer.toString(System.identityHashCode(this), 16);
        this.frameWriter = new FrameWriter(this);
        this.textWriter = new TextBoundaryWriter(this);
        this.shapeWriter = new Units(this);
        this.bookmarkWriter = new BookmarkExporter(this);
        this.xmlWriter = createXmlWriter("/content.xml");
        this.pendingEntries.add(new EpubContainerEntry("text/xml", "content.xml"));
        this.xmlWriter.startElement("office:document-content");
        this.xmlWriter.writeContentNamespaces(this);
        this.xmlWriter.startElement("office:automatic-styles");
        this.exportPhase = 1;
        this.document.accept(this);
        this.xmlWriter.endElement(false);
        this.xmlWriter.startElement("office:body");
        this.xmlWriter.startElement("office:text");
        resetCounters();
        this.exportPhase = 2;
        this.document.accept(this);
        this.xmlWriter.endElement(false);
        this.xmlWriter.endElement(false);
        this.xmlWriter.endElement(false);
        this.xmlWriter.close();
        this.pendingEntries.add(new EpubContainerEntry("text/xml", "settings.xml"));
        new SettingsWriter(this).writeSettings();
        String mediaType = "application/vnd.oasis.opendocument.text";
        new ManifestWriter(this).writeManifest(mediaType);
        this.pkg.writeArchive(context.stream, mediaType, this.pendingEntries);
        return new ContentType(mediaType);
    }

    public int visitParagraphStart(Paragraph paragraph) throws Exception {
        return this.frameWriter.writeFrameNode(paragraph);
    }

    public int visitParagraphEnd(Paragraph paragraph) throws Exception {
        return this.frameWriter.writeFrame(paragraph);
    }

    public int visit(TextSpan2 run) throws Exception {
        if (isContentPhase())
            this.textWriter.writeText(run);
        else if (isStylePhase())
            this.styleWriter().writeTextStyle(run);
        return 0;
    }

    public int visitShapeStart(DrawingShape shape) throws Exception {
        return this.shapeWriter.writeShape(shape);
    }

    /** Units.writeShapeStart closes what writeShape opened. */
    public int visitShapeEnd(DrawingShape shape) throws Exception {
        return this.shapeWriter.writeShapeStart(shape);
    }

    public int visitGroupShapeStart(GroupShape group) throws Exception {
        return this.shapeWriter.writeShape(group);
    }

    public int visitGroupShapeEnd(GroupShape group) throws Exception {
        return this.shapeWriter.writeShapeStart(group);
    }

    public int visitBookmarkStart(NamedNode bookmark) throws Exception {
        if (isContentPhase())
            this.bookmarkWriter.writeBookmarkStart(bookmark);
        return 0;
    }

    public final StyleWriter styleWriter() {
        return this.shapeWriter.styleWriter;
    }

    /** Names restart in each pass so the content pass meets the names the style pass wrote. */
    public final void resetCounters() {
        this.pageCounter = this.textCounter = this.paragraphCount = this.rowCounter = 0;
        this.rubyCounter = this.rubyRunCounter = this.tableColumnCount = this.dateTimeCounter = 0;
        this.cellCount = this.rowCount = this.columnCount = this.tableCount = 0;
        this.masterPagePending = true;
    }

    public final OdfRootWriter createXmlWriter(String path) throws Exception {
        PackagePart part = new PackagePart(path);
        this.pkg.entries.add(part);
        return new OdfRootWriter(part, false);
    }

    public final boolean isStylePhase() {
        return this.exportPhase == 1 || this.exportPhase == 3;
    }

    public final boolean isContentPhase() {
        return this.exportPhase == 2 || this.exportPhase == 4;
    }

    public final boolean isPreviewPhase() {
        return this.exportPhase == 7;
    }

    public final boolean isRubyMode() {
        return this.inRubyFlag;
    }

    /**
     * The arrow-head markers (draw:marker) the shapes' line ends use: marker name to arrow type
     * (1 block, 2 classic, 3 diamond, 4 oval, 5 open, as the VML arrow names map them), gathered
     * in the shared-styles pass (exportPhase 5) for office:styles.
     */
    public app.codec2.StringKeyMap<Integer> markerStyles = new app.codec2.StringKeyMap<Integer>(true);

    /**
     * The draw:marker-start or draw:marker-end name for an arrow type; null for no arrow (type 0)
     * or an unknown type. The marker's outline depends on the type only; its width is written
     * apart (draw:marker-start-width), so the shape and the line end do not change the name.
     */
    public final String getStyleName(AttributeSet4 props, Integer arrowType, boolean start) {
        switch (arrowType == null ? 0 : arrowType.intValue()) {
            case 1:
                return "Arrow";
            case 2:
                return "Stealth";
            case 3:
                return "Diamond";
            case 4:
                return "Circle";
            case 5:
                return "Line_20_Arrow";
            default:
                return null;
        }
    }

    /** Records the marker a line end of a shape uses, once per marker name. */
    public final void putStyleEntry(AttributeSet4 props, int arrowType, boolean start) {
        String name = getStyleName(props, arrowType, start);
        if (name != null && !this.markerStyles.containsKey(name)) {
            this.markerStyles.put(name, arrowType);
        }
    }

    /** The ODT save options; their count is the measure unit (0 centimetres, 1 inches). */
    public final FormatOptions getMeasureSettings() {
        return (FormatOptions) this.context.options;
    }

    public final Visitor3 getWarningSink() {
        return this.warningSink;
    }

    public final void setCurrentNode(Node2 node, Section section) {
        this.currentNode = node;
        this.currentSection = section;
    }

    /** Headings (outline levels 1 to 9) are text:h, all other paragraphs text:p. */
    public final String getParagraphStyleName(Paragraph paragraph) {
        int level = paragraph.getParagraphFormat().getOutlineLevel();
        return level >= 0 && level < 9 ? "text:h" : "text:p";
    }

    public final void writeParagraphStart(Paragraph paragraph, String tag) {
        this.xmlWriter.startElement(tag);
        // The same name sequence as the style pass, whose counters restart for this pass.
        this.xmlWriter.writeAttribute("text:style-name", styleWriter().nextParagraphName());
        if ("text:h".equals(tag))
            this.xmlWriter.writeAttribute("text:outline-level", Integer.toString(paragraph.getParagraphFormat().getOutlineLevel() + 1));
    }

    /** Lengths in points, written in inches (unit 1) or centimetres. */
    public final String formatLength(double points) {
        if (points == 0.0)
            return getZeroLength();
        double value = getMeasureSettings().count == 1 ? points / 72.0 : points * 2.54 / 72.0;
        String text = String.format(Locale.ROOT, "%.4f", value).replaceAll("0+$", "").replaceAll("\\.$", "");
        return text + (getMeasureSettings().count == 1 ? "in" : "cm");
    }

    public final String formatLength(float points) {
        return formatLength((double) points);
    }

    public final String getZeroLength() {
        return getMeasureSettings().count == 1 ? "0in" : "0cm";
    }

    public final String formatTwips(int twips) {
        return formatLength(twips / 20.0);
    }

    public final String formatTwips(Integer twips) {
        return twips == null ? null : formatTwips(twips.intValue());
    }

    /** Integer.MIN_VALUE marks an unset value, which gives no text. */
    public final String formatTwipsValue(int twips) {
        return twips == Integer.MIN_VALUE ? null : formatTwips(twips);
    }

    public final String formatTwipsValue(Integer twips) {
        return formatTwips(twips);
    }

    /** Spacing in EMUs (12700 a point). */
    public final String formatSpace(int emus) {
        return formatLength(emus / 12700.0);
    }

    public final void warnUnsupported(int code, String message, boolean once) {
        if (this.warningSink == null || (once && !this.sentWarnings.add(message)))
            return;
        Calculations.dispatchTabStopEntry(code, 15, message, this.warningSink);
    }

    public final void addWarning(int code, String message, boolean once) {
        warnUnsupported(code, message, once);
    }

    /** A dropped formatting attribute; minor ones warn once per attribute. */
    public final void warnFormattingModifier(int key, String kind, boolean minor, boolean once) {
        String message = StringUtils2.format("The {0} attribute {1} is not supported by ODT and is not saved.", kind, key);
        warnUnsupported(minor ? 65536 : 1, message, once || minor);
    }

    /** Nodes in a header or footer (node type 4). */
    public static boolean hasFrameWithType(Node2 node) {
        return node != null && node.getAncestor(4) != null;
    }

    /** Framed paragraphs (frame properties of their own) are written in a draw:frame. */
    public static boolean shouldSkipNode(Paragraph paragraph) {
        return paragraph.isInFrame();
    }

    /** Nodes inside a shape (node type 18). */
    public static boolean isInsideShape(Node2 node) {
        return node != null && node.getAncestor(18) != null;
    }

    /** The story (body, header or footer) that holds the node. */
    /**
     * True when the node lies inside content deleted under tracking (a deleted shape, equation or
     * other inline container holds it). Such content is written only inside the deletion's
     * text:changed-region, while the writer is in deleted-content mode (inRubyFlag).
     */
    public static boolean isRuby(ParentNode node) {
        for (Node2 current = node == null ? null : node.getParentNode(); current != null; current = current.getParentNode()) {
            if (current instanceof Hub && !(current instanceof Paragraph)) {
                ChartDefaults2 props = ((Hub) current).getRoot();
                if (props != null && props.isDeleteRevision()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static TabStopList getAncestorList(Node2 node) {
        for (Node2 current = node; current != null; current = current.getParentNode())
            if (current instanceof TabStopList)
                return (TabStopList) current;
        return null;
    }

    /** fo:border value of a line: "width style colour", e.g. "0.0069in solid #000000". */
    public final String formatBorderValue(LineAttributes line) {
        String style;
        switch (line.lineType) {
            case 3: case 10: style = "double"; break;
            case 6: style = "dotted"; break;
            case 7: case 8: case 9: case 22: style = "dashed"; break;
            default: style = "solid"; break;
        }
        return StringUtils2.format("{0} {1} {2}", formatLength(line.widthEighths / 8.0), style, OfficeStyleUtils.toHexColor(line.color));
    }

    public final String getBorderWidthText(LineAttributes line) {
        return formatBorderValue(line);
    }

    public final void writeBorder(CellBorders borders, String side) {
        LineAttributes line = borders.getSide(side);
        this.xmlWriter.writeNonEmpty(StringUtils2.format("fo:border-{0}", side), CellBorders.isVisible(line) ? formatBorderValue(line) : "none");
    }

    /** Double lines give inner line, gap and outer line a third of the width each. */
    public final void writeBorderLineWidth(CellBorders borders, String side) {
        LineAttributes line = borders.getSide(side);
        if (!CellBorders.isVisible(line) || (line.lineType != 3 && line.lineType != 10))
            return;
        String third = formatLength(line.widthEighths / 24.0);
        this.xmlWriter.writeNonEmpty(StringUtils2.format("style:border-line-width-{0}", side), StringUtils2.format("{0} {0} {0}", third));
    }

    /** style:shadow when a border side casts a shadow, offset by that border's width. */
    public final void writeTextShadow(CellBorders borders) {
        for (String side : new String[] {"top", "left", "bottom", "right"}) {
            LineAttributes line = borders.getSide(side);
            if (CellBorders.isVisible(line) && line.shadow) {
                String offset = formatLength(line.widthEighths / 8.0);
                this.xmlWriter.writeNonEmpty("style:shadow", StringUtils2.format("#000000 {0} {0}", offset));
                return;
            }
        }
    }

    /** Section breaks 2 to 4 (new, even and odd page) and the first section start a page. */
    public static boolean isNewPageSection(Section section) {
        return section.getPreviousSibling() == null || section.getPageSetup().getBreakType() >= 2;
    }

    public static boolean hasSamePageSetup(Section section, Section other) {
        if (other == null)
            return false;
        SectionProperties2 a = section.getPageSetup(), b = other.getPageSetup();
        return a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight() && a.getLeftIndent() == b.getLeftIndent()
                && a.getRightMargin() == b.getRightMargin() && a.getTopMargin() == b.getTopMargin() && a.getBottomMargin() == b.getBottomMargin();
    }

    /**
     * The Normal style (id 0) carries the document defaults into its ODF properties; with the
     * automatic flag set it does not.
     */
    public static boolean isHiddenMarker(Object source, boolean automatic) {
        return !automatic && source instanceof Style && ((Style) source).styleId == 0;
    }
}
