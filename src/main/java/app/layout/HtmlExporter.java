package app.layout;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

import app.codec2.ArrayUtil;
import app.codec2.ByteBuffer2;
import app.codec2.Color2;
import app.codec2.DateTime;
import app.codec2.Rect2;
import app.codec2.LogConfig;
import app.codec2.FieldOps2;
import app.codec2.FileStream2;
import app.codec2.FloatRect;
import app.codec2.FontResource;
import app.codec2.FontFace;
import app.codec2.FontUtils;
import app.codec2.Brush;
import app.codec2.ImageProbe;
import app.codec2.MathUtil2;
import app.codec2.NumberFormats;
import app.codec2.PathUtils;
import app.codec2.SortedParallelMap;
import app.codec2.ByteStream2;
import app.codec2.StreamUtil;
import app.codec2.StringKeyMap;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.XmlFactories;
import app.codec2.AbstractNodeBase;
import app.codec2.XmlWriter;
import app.codec2.XpsPartWriter;
import app.chart2.ByteUtil;
import app.helpers.Calculations;

public final class HtmlExporter extends ElementVisitor4 implements LineLayoutListener, Taggable
{
    public SelectionTracker floatHelper;
    public SpanCursor2 linkState;
    public SixteenKindHandler warnings;
    public TableHandler drawingWriter;
    public DivRenderer textWriter;
    public HtmlRenderer2 cssStyler;
    public RtfRunWriter2 pageCounter;
    public BookmarkWriter2 styleSheetState;
    public ShadingWriter borderWriter;
    public HtmlShapeWriter imageWriter;
    public PropertyEntry[] positionedShapes;
    public NestingTracker cellWriter;
    public boolean isNodeExport;
    public boolean skipNextFlush;
    public Paragraph pendingParagraph;
    public StreamSaver fontManager;

    // 6 different kinds of headers and footers.
    public AlignedCell[] headerFooterCache;
    public AlignedCell[] headerFooterPrinted;

    public StyleLookup pageBorderCache;
    public DocumentBuilder2 htmlWriter;
    public OutputSink documentPart;
    public TextStyleSpec cursorRange;
    public ListWriter textFlow;
    public FootnoteSection primaryBox;
    public FootnoteSection secondaryBox;
    public CommentNotes commentWriter;
    public FillStyle listWriter;
    public ElementBuilder cssBuilder;
    public StyleSheetWriter cssExporter;
    public ElementStyler elementWriter;
    /** The same styler as elementWriter, under the name the table and form field writers use. */
    public ElementStyler styleWriter;
    public PageSplitter pageIterator;
    public LocaleState lineWriter;
    public NodeWriter nodeWriter;
    public ColorResolver2 stateStack;
    public LinkHandler imageCollector;
    public ElementRenderer imageContext;
    public Document document;
    public ByteStream2 output;
    public String outputPath;
    public SaveOptions3 options;
    public CommentStore documentContext;
    public EntryList2 saveCallback;
    public NavMapBuilder progressCallback;
    public StringDictionary<String> cssClassNames;
    public LinkedList<ChainedStep> deferredWriters;
    public app.codec2.ReverseStack<SdtState> sdtStack;

    public HtmlExporter(Document document, ByteStream2 output, String outputPath, SaveOptions3 options, CommentStore documentContext, EntryList2 saveCallback, NavMapBuilder progressCallback)
    {
        this.document = document;
        this.output = output;
        this.outputPath = outputPath;
        this.options = options;
        this.documentContext = documentContext;
        this.saveCallback = saveCallback;
        this.progressCallback = progressCallback;
        // Bookmark names that are no valid XML names get valid replacements for the anchors.
        app.codec2.StringSet bookmarkNames = new app.codec2.StringSet();
        for (String name : documentContext.bookmarkNames)
            bookmarkNames.add(name);
        cssClassNames = XmlWriter.createValidNames(bookmarkNames);
        deferredWriters = new LinkedList<>();
        sdtStack = new app.codec2.ReverseStack<>();
    }

    public static boolean isEmptyRun(Paragraph paragraph)
    {
        if (paragraph == null)
            return false;

        NodeList4 children = paragraph.getChildNodes();
        ElementIterator iterator = new ElementIterator<>(children);
        boolean hasBreak = false;
        while (iterator.hasNext())
        {
            Node2 child = iterator.next();
            Named named = child instanceof Named ? (Named) child : null;
            if (named != null && BookmarkWriter2.isIgnoredName(named.getName()) || child.getNodeType() == 10 && !hasBreak)
                continue;

            if (child.getNodeType() != 9)
                return false;

            hasBreak = true;
        }

        return hasBreak;
    }

    /** True when the paragraph's first run starts with a page break or a column break. */
    public static boolean hasLeadingBreak(Paragraph paragraph)
    {
        Node2 first = paragraph.firstChild;
        if (!(first instanceof Run3))
            return false;

        String text = first.getText();
        return text != null && text.length() > 0 && (text.charAt(0) == '\f' || text.charAt(0) == '\u000e');
    }

    public static boolean isSameFrame(Paragraph first, ParaProps firstProps, Paragraph second, ParaProps secondProps)
    {
        return first != null
            && second != null
            && CssUtil.isFrame(first, firstProps)
            && CssUtil.isFrame(second, secondProps)
            && firstProps.getLeftBorder() == secondProps.getLeftBorder()
            && firstProps.getTopBorder() == secondProps.getTopBorder();
    }

    @Override
    public final void begin()
    {
        DocumentBuilder2 writer = this.htmlWriter;
        StringUtils2.areEqual(writer.currentNode.tagName, "span");
        writer.endElement();
    }

    @Override
    public final void end() throws Exception
    {
        sdtStack.size();
        SdtState sdtState = sdtStack.pop();
        if (sdtState == null)
            return;
        if (sdtState.block)
        {
            textFlow.reset();
            DocumentBuilder2 writer = this.htmlWriter;
            StringUtils2.areEqual(writer.currentNode.tagName, "div");
            writer.endElement();
            return;
        }
        DocumentBuilder2 writer = this.htmlWriter;
        StringUtils2.areEqual(writer.currentNode.tagName, "span");
        writer.endElement();
    }

    @Override
    public final int visitTable(Paragraph paragraph) throws Exception
    {
        ParaProps props = CssUtil.getFrameProperties(paragraph);
        Node2 nextNode = paragraph.getNextSibling();
        Paragraph nextParagraph = nextNode instanceof Paragraph ? (Paragraph) nextNode : null;
        ParaProps nextProps = CssUtil.getFrameProperties(nextParagraph);

        if (isEmptyRun(paragraph) && !needsDummyRun(paragraph, props, nextParagraph, nextProps))
            return 0;

        cssStyler.flushPendingTab(null, "");
        stateStack.colorStack.pop();

        boolean isTableBreak = !paragraph.hasFrameAnchor();
        if (paragraph.isSectionParagraph())
        {
            isTableBreak = isTableBreak && !(paragraph.getPreviousSibling() instanceof TableElement);
        }
        else if (paragraph.isInTableRow() && !paragraph.isSectionOwner())
        {
            isTableBreak = isTableBreak && paragraph.getOwnerSection().isFirstInSection();
        }

        if (isTableBreak)
        {
            RtfRunWriter2 counter = pageCounter;
            CharacterProperties breakFormat = paragraph.getLayoutHelper();
            counter.writer.writeSpace(breakFormat, 7);
        }

        // True when the paragraph holds only floating shapes apart from bookmarks.
        boolean onlyFloats = false;
        for (Node2 child = paragraph.firstChild; child != null; child = child.nextSibling)
        {
            if (child.getNodeType() != 9 && child.getNodeType() != 10)
            {
                if (child instanceof ShapeNode)
                {
                    ShapeNode shape = (ShapeNode) child;
                    // Hidden shapes (958, VML visibility:hidden) are no content.
                    if ((Boolean) shape.getAttribute(958))
                    {
                        onlyFloats = true;
                        continue;
                    }
                    if (shape.getWrapType() == 3)
                    {
                        shape.getWrapType();
                        if (shape.getRotationMode() != 3 && shape.getHorizontalAlignment() != 0)
                        {
                            onlyFloats = true;
                            continue;
                        }
                    }
                }
                onlyFloats = false;
                break;
            }
        }

        if (!onlyFloats)
        {
            TextSpan2 lastRun = paragraph.getLastRun();
            if (lastRun != null && lastRun.text.endsWith(ControlChars2.pageBreakChar))
                cssStyler.writeSpace(paragraph.getLayoutHelper(), 7);
        }
        else
        {
            cssStyler.writeSpace(paragraph.getLayoutHelper(), 7);
        }

        // A hyperlink still open at the end of the paragraph is closed here and opened again at
        // the start of the next one (it stays loaded).
        TargetLoader collector = this.imageCollector;
        if (collector.isLoaded())
            collector.onUnload();

        styleSheetState.flushPending();

        SpanCursor2 span = linkState;
        if (span != null && span.cell != null)
            span.reset();

        DocumentSupport.closeInline(this.htmlWriter.currentNode, false);

        Paragraph anchorRun = pendingParagraph;
        boolean anchored = ParagraphFormatHelper.of(anchorRun == null ? findFloatAnchor(paragraph, props) : anchorRun).isFloating();
        pendingParagraph = null;

        if (skipNextFlush)
            skipNextFlush = false;
        else if (!anchored || textFlow.inBlock)
            textWriter.finish();

        if (CssUtil.isFrame(paragraph, props)
            && !isSameFrame(paragraph, props, nextParagraph, nextProps))
        {
            textFlow.reset();
            DocumentBuilder2 writer = this.htmlWriter;
            StringUtils2.areEqual(writer.currentNode.tagName, "div");
            writer.endElement();
            if (props.getDropCapPosition() == 3 || props.getDropCapPosition() == 1)
            {
                this.htmlWriter.startElement("br", 1);
                NamedItemCollection cssAttributes = new NamedItemCollection();
                StringUtil.hasText("both");
                cssAttributes.add(new StyleDeclaration("clear", new KeywordValue("both"), (byte) 0));
                this.htmlWriter.applyStyle(cssAttributes.snapshot());
                DocumentBuilder2 brWriter = this.htmlWriter;
                StringUtils2.areEqual(brWriter.currentNode.tagName, "br");
                brWriter.endElement();
            }
        }

        if (floatHelper.state == 3)
            textFlow.reset();

        floatHelper.onItemCleared(paragraph);
        cellWriter.closeOnBreak(paragraph);
        if (anchored && textFlow == null)
            throw new NullPointerException();

        return 0;
    }

    @Override
    public final int visitPicture(Paragraph picture) throws Exception
    {
        Paragraph lastFramed = picture;
        ParaProps properties = CssUtil.getFrameProperties(picture);
        Node2 previousNode = picture.getPreviousSibling();
        Paragraph previousPHF = previousNode instanceof Paragraph ? (Paragraph) previousNode : null;
        ParaProps previousProps = CssUtil.getFrameProperties(previousPHF);

        if (isEmptyRun(previousPHF) && !needsDummyRun(previousPHF, previousProps, picture, properties))
            return 0;

        if (pageIterator != null && cursorRange.endFont == picture)
        {
            PageSplitter iterator = this.pageIterator;
            iterator.pageList.size();
            flushFrame(picture);
        }

        HtmlRenderer2 styler = cssStyler;
        if (styler.document != picture)
        {
            styler.document = picture;
            styler.currentWidth = 0.0;
            styler.baseWidth = picture.getParagraphFormat().getLeftIndent() + picture.getParagraphFormat().getFirstLineIndent();
            styler.lineStarted = true;
            styler.pendingTab = null;
            // The new paragraph's tab stops replace the previous one's; they are computed on its
            // first tab.
            styler.tabSettings = properties.getTableStructure() != null ? properties.getTableStructure() : new TabStopList2();
            styler.defaultTabStop = document.environment.maxWidth / 20.0;
            styler.tabStops = null;
        }

        if (CssUtil.isFrame(picture, properties)
            && !isSameFrame(previousPHF, previousProps, picture, properties))
        {
            double width = properties.getWidth() / 20.0;
            double height = properties.getHeight() / 20.0;

            StyleBlock style = new StyleBlock();
            if (properties.hasAttr(1310))
                style.setMeasuredProperty("width", width, 4);
            else
                style.set("width", "auto");

            if (properties.hasAttr(1430))
                style.setMeasuredProperty("height", height, 4);
            else
                style.set("height", "auto");

            if (properties.getDropCapPosition() != 0)
            {
                if (properties.getHorizontalAlignment() != 3 && properties.getHorizontalAlignment() != 5)
                    style.set("float", "left");
                else
                    style.set("float", "right");
            }

            textFlow.reset();
            this.htmlWriter.startElement("div", 0);
            this.elementWriter.applyStyle(style);
        }

        NestingTracker pageState = cellWriter;
        if (pageState == null)
            throw new NullPointerException();
        pageState.enterLevel(picture.paraProps.getTableDepth());

        // All adjacent frames with the same properties are wrapped in a single div.
        SelectionTracker tracker = floatHelper;
        if (tracker.state == 0)
        {
            if (properties.getTopBorderStyle().isVisible()
                || properties.getLeftBorderStyle().isVisible()
                || properties.getRightBorderStyle().isVisible()
                || properties.getBottomBorderStyle().isVisible()
                || ((LineAttributes) properties.getValueOrDefault(1390)).isVisible())
            {
                while (true)
                {
                    Node2 followingNode = lastFramed.getNextSibling();
                    boolean sameStyle;
                    if (followingNode instanceof Paragraph)
                    {
                        Paragraph following = (Paragraph) followingNode;
                        ParagraphFormat format = lastFramed.getParagraphFormat();
                        ParagraphFormat followingFormat = following.getParagraphFormat();
                        if (followingFormat.getHelper().hasAnyBorder() && following.paraProps.getTableDepth() == lastFramed.paraProps.getTableDepth())
                        {
                            double leftIndent = format.getLeftIndent();
                            double start = Math.min(format.getFirstLineIndent(), 0.0) + leftIndent;
                            double followingLeftIndent = followingFormat.getLeftIndent();
                            sameStyle = start == Math.min(followingFormat.getFirstLineIndent(), 0.0) + followingLeftIndent
                                && format.getRightIndent() == followingFormat.getRightIndent()
                                && format.getHelper().get(1).isEqualTo(followingFormat.getHelper().get(1))
                                && format.getHelper().get(2).isEqualTo(followingFormat.getHelper().get(2))
                                && format.getHelper().get(3).isEqualTo(followingFormat.getHelper().get(3))
                                && format.getHelper().get(0).isEqualTo(followingFormat.getHelper().get(0))
                                && lastFramed.paraProps.equalsLayout(following.paraProps);
                        }
                        else
                        {
                            sameStyle = false;
                        }
                    }
                    else
                    {
                        sameStyle = false;
                    }

                    if (!sameStyle)
                        break;

                    lastFramed = (Paragraph) lastFramed.getNextSibling();
                }

                openFrame:
                {
                    if (picture == lastFramed)
                    {
                        NodeList4 shapes = new NodeList4<>(picture, 18, true);
                        ElementIterator iterator = new ElementIterator<>(shapes);
                        boolean hasInlineShape;
                        while (true)
                        {
                            if (!iterator.hasNext())
                            {
                                hasInlineShape = false;
                                break;
                            }
                            if (((ShapeNode) iterator.next()).isInline())
                            {
                                hasInlineShape = true;
                                break;
                            }
                        }
                        if (!hasInlineShape)
                            break openFrame;
                    }

                    tracker.activeItem = lastFramed;
                    tracker.state = 1;
                    tracker.host.reset();
                    ((HtmlExporter) tracker.owner).htmlWriter.startElement("div", 0);
                    HtmlExporter owner = (HtmlExporter) tracker.owner;
                    owner.htmlWriter.currentNode.kind = 5;
                    ElementStyler writer = owner.elementWriter;
                    Paragraph floatFrame = tracker.activeItem;
                    ParagraphFormat format = picture.getParagraphFormat();

                    StyleBlock drawCss = new StyleBlock();
                    drawCss.set("clear", "both");
                    BorderCss.writeBorders(drawCss, format.getHelper());
                    // The div holds the frame content, so indents exclude border spacing and width.
                    double left = format.getLeftIndent() - format.getHelper().getLeft().getDistanceFromText() - BorderCss.getWidth(format.getHelper().getLeft());
                    double firstLineLeft = format.getFirstLineIndent() < 0.0 ? left + format.getFirstLineIndent() : left;
                    double right = format.getRightIndent() - format.getHelper().getRight().getDistanceFromText() - BorderCss.getWidth(format.getHelper().getRight());
                    double marginRight;
                    double marginLeft;
                    if (format.isBidi())
                    {
                        marginRight = firstLineLeft;
                        marginLeft = right;
                    }
                    else
                    {
                        marginRight = right;
                        marginLeft = firstLineLeft;
                    }
                    drawCss.setMargins(format.getSpaceBeforeValue(), marginRight, floatFrame.getParagraphFormat().getSpaceAfterValue(), marginLeft);
                    writer.applyStyle(drawCss);
                }
            }
        }
        else
        {
            picture.getAncestor(3);
            tracker.activeItem.getAncestor(3);
            tracker.state = picture != tracker.activeItem ? 2 : 3;
        }

        Node2 child = picture.firstChild;
        boolean onlyHiddenBookmarks;
        while (true)
        {
            if (child == null)
            {
                onlyHiddenBookmarks = true;
                break;
            }
            if (child.getNodeType() != 9 && child.getNodeType() != 10
                || !BookmarkWriter2.isIgnoredName(((Named) (child instanceof Named ? child : null)).getName()))
            {
                onlyHiddenBookmarks = false;
                break;
            }
            child = child.nextSibling;
        }

        if (onlyHiddenBookmarks && picture.isInTableRow() && !picture.isSectionOwner() && !picture.getOwnerSection().isFirstInSection())
        {
            floatHelper.onItemCleared(picture);
            cellWriter.closeOnBreak(picture);
            return 1;
        }

        Paragraph floatAnchor = findFloatAnchor(picture, properties);
        ParagraphFormatHelper floatParagraphFormat = ParagraphFormatHelper.of(floatAnchor);
        if (picture.getRuns().getCount() > 0)
        {
            NodeList4 children = picture.getChildNodes();
            ElementIterator iterator = new ElementIterator<>(children);
            while (true)
            {
                boolean ignoreRun;
                if (iterator.hasNext())
                {
                    Node2 node = iterator.next();
                    if (node.getNodeType() == 21 && StringUtil.isBlank(((TextSpan2) node).text))
                        continue;

                    if (node.getNodeType() == 9 || node.getNodeType() == 10)
                    {
                        Named named = node instanceof Named ? (Named) node : null;
                        if (BookmarkWriter2.isIgnoredName(named.getName()))
                            continue;
                    }
                    ignoreRun = false;
                }
                else
                {
                    ignoreRun = true;
                }

                if (ignoreRun)
                {
                    Paragraph dummyParagraph = (Paragraph) picture.cloneNode(true);
                    dummyParagraph.setParentOrDefault(picture.getParentNode());

                    if (floatParagraphFormat.isFloating())
                        NodeWalker.mergeStyles(NodeWalker.collectStyles(picture), dummyParagraph.paraProps);

                    dummyParagraph.getParagraphFormat().setValue(1310, Integer.valueOf(0));
                    ((ToggleProperty) dummyParagraph.getParagraphFormat().getOrCreateProperty(1430)).setValue(0);

                    TextSpan2 dummyRun = dummyParagraph.getRunAt(0);
                    String originalText = dummyRun.text;
                    dummyRun.setText("firstDummyRun");
                    nodeWriter.writeDummyParagraph(dummyParagraph);
                    dummyRun.setText(originalText);

                    NodeList4<TextSpan2> runs = dummyParagraph.getRuns();
                    if (runs == null)
                        throw new NullPointerException();

                    // Runs of the dummy paragraph get no background and no caps.
                    ElementIterator runIterator = new ElementIterator<>(runs);
                    while (runIterator.hasNext())
                    {
                        TextSpan2 run = (TextSpan2) runIterator.next();
                        if (!run.getFont().getShadingColor().isEmpty())
                        {
                            CharacterProperties font = run.getFont();
                            Color2 transparent = Color2.Transparent;
                            font.setValue(20, transparent);
                        }

                        if (run.getFont().getHighlight() != 0)
                            run.getFont().setHighlight(0);

                        if (run.getFont().isAllCaps())
                            run.getFont().setFlag(80, false);

                        if (run.getFont().isSmallCaps())
                            run.getFont().setFlag(300, false);

                        run.accept(nodeWriter);
                    }

                    Node2 followingNode = picture.getNextSibling();
                    Paragraph nextPHF = followingNode instanceof Paragraph ? (Paragraph) followingNode : null;
                    ParaProps nextProps = CssUtil.getFrameProperties(nextPHF);
                    if (needsDummyRun(picture, properties, nextPHF, nextProps))
                    {
                        NodeWriter writer = nodeWriter;
                        if (!writer.isSkipping())
                            writer.paragraphTracker.register(dummyParagraph);
                    }

                    floatHelper.onItemCleared(picture);
                    cellWriter.closeOnBreak(picture);

                    if (CssUtil.isFrame(picture, properties)
                        && !isSameFrame(picture, properties, nextPHF, nextProps))
                    {
                        DocumentBuilder2 divWriter = this.htmlWriter;
                        StringUtils2.areEqual(divWriter.currentNode.tagName, "div");
                        divWriter.endElement();
                    }
                    return 1;
                }
                break;
            }
        }

        stateStack.pushStyle(picture.paraProps.getFrame());

        // Leading page and column breaks of the first runs.
        breaks:
        {
            if (!floatParagraphFormat.isFloating())
            {
                if (!hasLeadingBreak(picture))
                    break breaks;

                int splitCriteria = options.imageSize;
                if (splitCriteria == 1 || splitCriteria == 2 || picture.isInCell())
                    break breaks;
            }

            if (!drawingWriter.isInTable())
            {
                runs:
                for (Node2 run = picture.firstChild; run != null && run instanceof Run3; run = run.getNextSibling())
                {
                    String text = run.getText();
                    for (int i = 0; i < text.length(); i++)
                    {
                        char c = text.charAt(i);
                        if (c != '\f')
                        {
                            if (c != '\u000e')
                                break runs;

                            writeColumnBreak(true);
                        }
                        else
                        {
                            writeColumnBreak(false);
                        }
                    }
                }
            }
        }

        boolean flowText = !(picture.getBreakFormat().isHidden() && isEmptyRun(picture));
        if (floatParagraphFormat.isFloating())
        {
            ParaProps anchorProps = CssUtil.getFrameProperties(floatAnchor);
            textFlow.runStep(floatAnchor, anchorProps, floatHelper.state, flowText);
        }
        else
        {
            textFlow.reset();
            textWriter.render(picture, properties, floatHelper.state, flowText);
        }

        primaryBox.flushPending();
        this.secondaryBox.flushPending();

        CommentNotes notes = this.commentWriter;
        Comment comment = notes.current;
        if (comment != null)
        {
            String refId = notes.getCommentId(comment.version);
            int commentId = notes.current.version;
            notes.writeReference(refId, StringUtils2.concat("#_cmntref", Integer.toString(notes.numbering.indexOf(commentId) + 1)), notes.formatNoteLabel(notes.current));
            notes.current = null;
        }

        TargetLoader collector = this.imageCollector;
        if (collector.isLoaded())
            collector.onLoad(collector.primaryName, collector.secondaryName, collector.qualifier, collector.recursive);

        return 0;
    }

    @Override
    public final void moveTo(double width, double height)
    {
        htmlWriter.startElement("span", 2);
        StyleBlock spanStyle = new StyleBlock();
        spanStyle.set("display", "block");
        spanStyle.setMeasuredProperty("width", width, 4);
        spanStyle.setMeasuredProperty("height", height, 4);
        elementWriter.applyStyle(spanStyle);
    }

    public final void writeSectionEnd(Section section) throws Exception
    {
        writeHeaderFooter(section, false);
        DocumentBuilder2 writer = this.htmlWriter;
        StringUtils2.areEqual(writer.currentNode.tagName, "div");
        writer.endElement();
    }

    public final void writeSectionStart(Section section) throws Exception
    {
        DocumentBuilder2 writer = this.htmlWriter;
        boolean writeBreak = false;
        writer.startElement("div", 0);
        this.htmlWriter.currentNode.kind = 2;
        ElementStyler elements = this.elementWriter;
        SaveOptions3 elementOptions = elements.parentContext;
        if (elementOptions.exportPageSetup || elementOptions.exportPageMargins)
        {
            elements.depth++;
            String className = "Section" + NumberFormats.toInvariant(elements.depth);
            ((HtmlExporter) elements.renderer).htmlWriter.writeAttribute("class", elements.styleSheet.prefixText(className));
        }

        StyleBlock style = new StyleBlock();
        SectionProperties2 pageSetup = section.getPageSetup();
        if (!section.isRoot() && elements.parentContext.epubMode)
            writeBreak = true;

        int writingMode = WritingModes.fromOrientation(pageSetup.getTextDirection());
        if (writingMode != 0 && !elements.parentContext.epubMode)
        {
            String mode;
            if (writingMode != 1)
            {
                if (writingMode != 2)
                    mode = "horizontal-tb";
                else
                    mode = "vertical-lr";
            }
            else
            {
                mode = "vertical-rl";
            }
            style.set("writing-mode", mode);
            style.set("-ms-writing-mode", writingMode != 1 ? writingMode != 2 ? "lr-tb" : "tb-lr" : "tb-rl");
            style.set("-webkit-writing-mode", mode);
            style.set("-moz-writing-mode", mode);
        }

        if (writeBreak)
            SectionBreaks.apply(pageSetup.getBreakType(), style);

        elements.applyStyle(style);

        LocaleState lines = this.lineWriter;
        if (lines == null)
            throw new NullPointerException();
        // A right-to-left section (key 2450, sectPr bidi) gives its div dir="rtl".
        lines.applyDirection(section, section.store.isHyphenated());

        writeHeaderFooter(section, true);
    }

    public final void writeColumnBreak(boolean columnBreak) throws Exception
    {
        pageCounter.pendingBreaks++;
        textFlow.reset();
        this.htmlWriter.startElement("br", 1);
        StyleBlock style = new StyleBlock();
        if (columnBreak)
        {
            style.set("mso-column-break-before", "always");
            style.set("clear", "both");
        }
        else
        {
            style.set("page-break-before", "always");
            style.set("clear", "both");
        }

        elementWriter.applyStyle(style);
        DocumentBuilder2 writer = this.htmlWriter;
        StringUtils2.areEqual(writer.currentNode.tagName, "br");
        writer.endElement();
    }

    public final AlignedCell getHeaderFooter(Section section, int kind)
    {
        AlignedCell headerFooter = section.getHelper().findByAlignment(kind);
        if (headerFooter != null && !headerFooter.isLinkedToPrevious())
            headerFooterCache[kind] = headerFooter;
        else
            headerFooter = headerFooterCache[kind];
        return headerFooter;
    }

    public final Paragraph findFloatAnchor(Paragraph paragraph, ParaProps props)
    {
        // Move forward to the last paragraph of the frame.
        Node2 nextNode = paragraph.getNextSibling();
        Paragraph nextParagraph = nextNode instanceof Paragraph ? (Paragraph) nextNode : null;
        for (ParaProps nextProps = CssUtil.getFrameProperties(nextParagraph); !needsDummyRun(paragraph, props, nextParagraph, nextProps); )
        {
            Node2 followingNode = nextParagraph.getNextSibling();
            Paragraph following = followingNode instanceof Paragraph ? (Paragraph) followingNode : null;
            ParaProps followingProps = CssUtil.getFrameProperties(following);
            paragraph = nextParagraph;
            nextParagraph = following;
            props = nextProps;
            nextProps = followingProps;
        }

        // Move back to the frame start, remembering the first anchored paragraph met.
        ParaProps currentProps = CssUtil.getFrameProperties(paragraph);
        Node2 previousNode = paragraph.getPreviousSibling();
        Paragraph previousParagraph = previousNode instanceof Paragraph ? (Paragraph) previousNode : null;
        ParaProps previousProps = CssUtil.getFrameProperties(previousParagraph);
        Paragraph current = paragraph;
        Paragraph floatAnchor = current;
        while (!needsDummyRun(previousParagraph, previousProps, current, currentProps))
        {
            if (previousParagraph.hasFrameAnchor())
                floatAnchor = previousParagraph;

            Node2 beforeNode = previousParagraph.getPreviousSibling();
            Paragraph before = beforeNode instanceof Paragraph ? (Paragraph) beforeNode : null;
            ParaProps beforeProps = CssUtil.getFrameProperties(before);
            current = previousParagraph;
            previousParagraph = before;
            currentProps = previousProps;
            previousProps = beforeProps;
        }

        return floatAnchor;
    }

    public final void deferWriter(ChainedStep writer) throws Exception
    {
        // A step that can be combined with one already waiting is dropped.
        for (ChainedStep delayed : deferredWriters)
        {
            if (writer.canMerge(delayed))
                return;
        }

        deferredWriters.addLast(writer);
    }

    public final void writeHeaderFooter(Section section, boolean isHeader) throws Exception
    {
        int mode = options.exportHeadersFootersMode;
        AlignedCell hf = null;
        AlignedCell candidate;
        if (mode != 1)
        {
            if (mode != 2)
            {
                if (mode == 3)
                    candidate = getHeaderFooter(section, isHeader ? 4 : 5);
                else
                    candidate = null;
            }
            else
            {
                int kind;
                if (isHeader)
                    kind = 1;
                else
                    kind = 3;
                candidate = getHeaderFooter(section, kind);
                if (kind == 1 && !section.isRoot() || kind == 3 && !section.isLastSection())
                    candidate = null;
            }
        }
        else
        {
            candidate = getHeaderFooter(section, isHeader ? 1 : 3);
        }

        if (candidate != null)
        {
            if (this.pageBorderCache == null)
                this.pageBorderCache = new StyleLookup(document.getLayout().layoutContext);

            StyleLookup lookup = this.pageBorderCache;
            int kind = candidate.getAlignment();
            StyleLookup.Entry entry = FieldOps2.getOrNull(lookup.sections, section);
            boolean visible;
            if (entry == null)
            {
                visible = false;
            }
            else
            {
                int index = Checks.encodeAlignment(kind);
                visible = entry.flags[index - 6];
            }
            if (visible)
                hf = candidate;
        }
        else
        {
            hf = candidate;
        }

        if (hf != null)
        {
            int kind = hf.getAlignment();
            String hfClass;
            if (kind != 1)
            {
                if (kind != 3)
                {
                    if (kind != 4)
                    {
                        if (kind != 5)
                            hfClass = "";
                        else
                            hfClass = "footer-first";
                    }
                    else
                    {
                        hfClass = "header-first";
                    }
                }
                else
                {
                    hfClass = "footer-primary";
                }
            }
            else
            {
                hfClass = "header-primary";
            }

            if (StringUtil.hasText(hfClass))
            {
                this.htmlWriter.startElement("div", 0);
                this.htmlWriter.currentNode.kind = 3;
                AlignedCell parentHF = section.getHelper().findByAlignment(hf.getAlignment());
                if ((parentHF == null || parentHF.isLinkedToPrevious()) && hf == headerFooterPrinted[hf.getAlignment()])
                    hfClass = "linked";
                StyleBlock style = new StyleBlock();
                if (options.exportRoundtripInfo)
                {
                    style.set("-aw-headerfooter-type", hfClass);
                    if (section.getPageSetup().isDifferentFirstPage())
                        style.set("-aw-different-first-page", "true");
                }

                style.set("clear", "both");
                this.elementWriter.applyStyle(style);
            }

            hf.accept(nodeWriter);
            textFlow.reset();
            headerFooterPrinted[hf.getAlignment()] = hf;

            if (StringUtil.hasText(hfClass))
            {
                DocumentBuilder2 writer = this.htmlWriter;
                StringUtils2.areEqual(writer.currentNode.tagName, "div");
                writer.endElement();
            }
        }
    }

    public final boolean needsDummyRun(Paragraph childPHF, ParaProps childProps,
                                       Paragraph parentPHF, ParaProps parentProps)
    {
        return options.cssStyleSheetType != 0
            || pageIterator != null && cursorRange.endFont == parentPHF
            || CssUtil.isFrameBoundary(childPHF, childProps, parentPHF, parentProps);
    }

    public final void writeStyles() throws Exception
    {
        StyleSheetWriter writer = this.cssExporter;
        ElementBuilder builder = this.cssBuilder;
        DocumentBuilder2 html = this.htmlWriter;
        if (writer == null)
            throw new NullPointerException();

        int pageRuleCount = builder.borders.size();
        int fontFaceEnd = builder.images.size() + pageRuleCount;
        int total = builder.cells.size() + fontFaceEnd;
        String[] lines = new String[total];
        int index = 0;
        for (StylePair rule : builder.borders)
        {
            Object[] args = new Object[2];
            ItemList6 selectors = rule.selector;
            StringBuilder text = new StringBuilder();
            boolean first = true;
            for (NameFilter selector : selectors.items)
            {
                if (!first)
                    text.append(", ");
                String value = selector.getName();
                if (value != null)
                    text.append(value);
                first = false;
            }
            args[0] = text.toString();
            args[1] = rule.declarations.describe();
            lines[index] = StringUtils2.format("@page {0} {{ {1} }}", args);
            index++;
        }

        Iterator iterator = builder.images.iterator();
        while (iterator.hasNext())
        {
            lines[index] = "@font-face { " + ((ValueHolder2) iterator.next()).target.describe() + " }";
            index++;
        }

        for (StyleDeclarations rule : builder.cells)
        {
            StringBuilder text = new StringBuilder();
            AbstractTableFilter[] selectors = rule.declarations;
            boolean first = true;
            for (AbstractTableFilter selector : selectors)
            {
                if (!first)
                    text.append(", ");
                String value = selector.toSelectorString(true);
                if (value != null)
                    text.append(value);
                first = false;
            }
            lines[index] = StringUtils2.format("{0} {{ {1} }}", text, rule.values.describe());
            index++;
        }

        if (total != 0)
        {
            if (writer.settings == null)
            {
                writer.settings = new Options(writer.output);
                if (writer.options == null)
                    throw new NullPointerException();
            }

            if (writer.settings.enabled)
            {
                if (writer.embedded)
                {
                    IssueReporter callback = writer.resolver;
                    if (callback != null)
                        callback.report(1, "Embedded and external CSS styles aren't available when a document fragment is exported!");
                }
                else
                {
                    int styleSheetType = writer.options.cssStyleSheetType;
                    if (styleSheetType != 0 && styleSheetType != 1)
                    {
                        if (styleSheetType != 2)
                            throw new IllegalStateException("Unexpected CSS type.");

                        if (!StringUtil.hasText(writer.fontResolver.getValue()))
                            throw new IllegalStateException("You are saving HTML to a stream and requesting the CSS style sheet to be written into a separate file. In this case you must specify path and name of the CSS file in save options.");

                        ElementNode4 head = html.rootNode.children.findByName("head");
                        DocumentBuilder2 headWriter = new DocumentBuilder2(head);
                        headWriter.startElement("link", 1);
                        String fileName = writer.fontResolver.getValue();
                        SaveOptions3 cssOptions = writer.options;
                        headWriter.writeAttribute("href", cssOptions.saveFormat == 51 && cssOptions.exportCidUrlsForMhtml && !MathUtil2.isAbsoluteUri(fileName) ? Calculations.concatPair("cid:", fileName) : fileName);
                        headWriter.writeAttribute("type", "text/css");
                        headWriter.writeAttribute("rel", "stylesheet");
                        StringUtils2.areEqual(headWriter.currentNode.tagName, "link");
                        headWriter.endElement();
                        if (!writer.fontResolver.enabled)
                        {
                            String css = writer.joinLines(lines, true, true);
                            TextAccessor cssFile = writer.fontResolver;
                            cssFile.setValue(css);
                            cssFile.enabled = true;
                        }
                    }
                    else
                    {
                        ElementNode4 head = html.rootNode.children.findByName("head");
                        DocumentBuilder2 headWriter = new DocumentBuilder2(head);
                        headWriter.startElement("style", 0);
                        headWriter.writeAttribute("type", "text/css");
                        headWriter.writeRaw(writer.joinLines(lines, false, false));
                        StringUtils2.areEqual(headWriter.currentNode.tagName, "style");
                        headWriter.endElement();
                    }
                }
            }
        }
    }

    public final void writeBody() throws Exception
    {
        NestingTracker pageState = cellWriter;
        pageState.stack.size();
        pageState.closeAll();
        for (int i = 0; i < pageState.stack.size(); i++)
        {
            pageState.closeAll();
            if (pageState.stack.size() > 1)
                pageState.stack.pop();
        }

        primaryBox.writeNotes();
        secondaryBox.writeNotes();

        CommentNotes notes = this.commentWriter;
        notes.dirty = true;
        if (notes.notes.size() != 0)
        {
            ((HtmlExporter) notes.host).htmlWriter.startElement("hr", 1);
            StyleBlock hrStyle = new StyleBlock();
            hrStyle.setDoubleProperty("width", 33.0);
            hrStyle.setMeasuredProperty("height", 1.0, 6);
            hrStyle.set("text-align", "left");
            ((HtmlExporter) notes.host).elementWriter.applyStyle(hrStyle);
            DocumentBuilder2 hrWriter = ((HtmlExporter) notes.host).htmlWriter;
            StringUtils2.areEqual(hrWriter.currentNode.tagName, "hr");
            hrWriter.endElement();

            for (Comment comment : notes.notes)
            {
                ((HtmlExporter) notes.host).htmlWriter.startElement("div", 0);
                ((HtmlExporter) notes.host).htmlWriter.writeAttribute("id", notes.getCommentId(comment.version));
                if (notes.inline)
                {
                    StyleBlock commentStyle = new StyleBlock();
                    if (StringUtil.hasText(comment.author))
                        commentStyle.setStringProperty("-aw-comment-author", comment.author);
                    if (!DateTime.areEqual(comment.type, DateTime.EMPTY))
                        commentStyle.setStringProperty("-aw-comment-datetime", NumberFormats.formatDateTime(comment.type));
                    if (StringUtil.hasText(comment.initial))
                        commentStyle.setStringProperty("-aw-comment-initial", comment.initial);
                    int parentId = comment.level;
                    if (parentId != -1)
                        commentStyle.set("-aw-comment-parent-id", notes.getCommentId(parentId));
                    if (comment.done)
                        commentStyle.set("-aw-comment-done", "yes");
                    if (commentStyle.getCount() != 0)
                        ((HtmlExporter) notes.host).elementWriter.applyStyle(commentStyle);
                }
                notes.current = comment;
                comment.accept(((HtmlExporter) notes.host).nodeWriter);
                DocumentBuilder2 divWriter = ((HtmlExporter) notes.host).htmlWriter;
                StringUtils2.areEqual(divWriter.currentNode.tagName, "div");
                divWriter.endElement();
            }
            notes.notes.clear();
        }
        notes.dirty = false;

        this.htmlWriter.endElement();
    }

    public final void writeBackground() throws Exception
    {
        this.htmlWriter.startElement("body", 0);

        if (!this.options.isHtml5() && this.options.prettyFormat)
            lineWriter.initLanguage();

        ElementStyler css = this.elementWriter;
        DrawingShape fill = css.context.background;
        if (fill != null)
        {
            ElementRenderer images = css.resources;
            StyleBlock style = null;
            background:
            {
                if (fill.hasFill())
                {
                    int fillType = fill.getFill().getFillType();
                    if (fillType != 0)
                    {
                        if (fillType == 1 || fillType == 2 || fillType == 3)
                        {
                            if (images == null)
                                throw new NullPointerException();

                            String url;
                            if (fill.getFill().getImageBytes() != null)
                            {
                                int imageFillType = fill.getFill().getFillType();
                                if (imageFillType != 1)
                                {
                                    if (imageFillType == 2 || imageFillType == 3)
                                    {
                                        int imageType = ImageProbe.detectType(fill.getFill().getImageBytes());
                                        if (imageType != 0)
                                        {
                                            ImageCache exporter = images.chunkRenderer;
                                            byte[] bytes = fill.getFill().getImageBytes();
                                            url = exporter.createBridge(fill, images.spec.fixed).decode(bytes, bytes.length, imageType, true);
                                        }
                                        else
                                        {
                                            url = null;
                                        }
                                    }
                                    else
                                    {
                                        url = null;
                                    }
                                }
                                else
                                {
                                    ShapeNode clone = (ShapeNode) fill.cloneNode(false);
                                    clone.setWidth(24.0);
                                    clone.setHeight(24.0);
                                    TextStyle imgRef = images.chunkRenderer.renderNode(clone, images.spec);
                                    if (imgRef != null)
                                        url = imgRef.name;
                                    else
                                        url = null;
                                }
                            }
                            else
                            {
                                url = null;
                            }

                            if (StringUtils2.isNullOrEmpty(url))
                                break background;

                            style = new StyleBlock();
                            style.setKeywordProperty("background-image", url);
                            break background;
                        }

                        if (fillType == 7)
                        {
                            double angle = fill.getFill().getAngle();
                            Color2 startColor = fill.getFill().getForeColor();
                            Color2 endColor = ListUtil.resolveColorRef(fill.getFill().getBackColor(), fill);
                            ElementList2 linearGradient = new ElementList2();
                            int roundedAngle = (int) angle;
                            if (roundedAngle != -135)
                            {
                                if (roundedAngle != -90)
                                {
                                    if (roundedAngle != -45)
                                    {
                                        if (roundedAngle == 0)
                                        {
                                            AngleValue direction = new AngleValue(angle + 180.0);
                                            ByteUtil.add(linearGradient.items, direction);
                                            linearGradient.items.size();
                                            if (ArrayUtil.isReversed(fill.getFill().getVariant()))
                                                ArrayUtil.addVerticalStops(linearGradient, startColor, endColor);
                                            else
                                                ArrayUtil.addVerticalStops(linearGradient, endColor, startColor);
                                        }
                                    }
                                    else
                                    {
                                        AngleValue direction = new AngleValue(angle + 90.0);
                                        ByteUtil.add(linearGradient.items, direction);
                                        linearGradient.items.size();
                                        if (ArrayUtil.isReversed(fill.getFill().getVariant()))
                                            ArrayUtil.addStops(linearGradient, endColor, startColor);
                                        else
                                            ArrayUtil.addStops(linearGradient, startColor, endColor);
                                    }
                                }
                                else
                                {
                                    AngleValue direction = new AngleValue(angle + 180.0);
                                    ByteUtil.add(linearGradient.items, direction);
                                    linearGradient.items.size();
                                    if (!ArrayUtil.isReversed(fill.getFill().getVariant()))
                                        ArrayUtil.addStops(linearGradient, endColor, startColor);
                                    else
                                        ArrayUtil.addStops(linearGradient, startColor, endColor);
                                }
                            }
                            else
                            {
                                AngleValue direction = new AngleValue(angle + 90.0);
                                ByteUtil.add(linearGradient.items, direction);
                                linearGradient.items.size();
                                if (!ArrayUtil.isReversed(fill.getFill().getVariant()))
                                    ArrayUtil.addStops(linearGradient, endColor, startColor);
                                else
                                    ArrayUtil.addStops(linearGradient, startColor, endColor);
                            }

                            style = new StyleBlock();
                            ElementList2 compoundValue = new ElementList2();
                            for (CssValue value : linearGradient)
                            {
                                if (compoundValue.getCount() > 0)
                                {
                                    CommaSeparator comma = new CommaSeparator();
                                    ByteUtil.add(compoundValue.items, comma);
                                    compoundValue.items.size();
                                }
                                compoundValue.addItem(value);
                            }
                            style.declarations.add(new StyleDeclaration("background", new BackgroundValue(compoundValue)));
                            break background;
                        }

                        if (fillType != 9)
                            break background;
                    }

                    style = new StyleBlock();
                    ColorValue color = new ColorValue(fill.getFill().getForeColor());
                    style.declarations.add(new StyleDeclaration("background", new BackgroundValue(color, null, null, null, null)));
                }
            }
            css.applyStyle(style);
        }

        DrawingShape pageFill = this.document.background;
        if (pageFill != null && pageFill.hasFill())
        {
            // The page colour is the fill of a plain shading that text colours resolve against.
            InheritableStyle bg = new InheritableStyle();
            Color2 color = pageFill.getFill().getForeColor();
            bg.charProps = color;
            stateStack.pushStyle(bg);
        }
    }

    public final void initHead() throws Exception
    {
        this.htmlWriter.startElement("head", 0);
        int charsetMode = options.getMetaCharsetMode();
        meta:
        {
            if (charsetMode != 0 && charsetMode != 1)
            {
                if (charsetMode == 2)
                {
                    this.htmlWriter.startElement("meta", 1);
                    this.htmlWriter.writeAttribute("charset", options.encryption.info.webName);
                    DocumentBuilder2 writer = this.htmlWriter;
                    StringUtils2.areEqual(writer.currentNode.tagName, "meta");
                    writer.endElement();
                    break meta;
                }

                if (charsetMode != 3)
                    break meta;
            }

            this.htmlWriter.startElement("meta", 1);
            this.htmlWriter.writeAttribute("http-equiv", "Content-Type");
            String contentType = StringUtil.hasText(options.mimeType) ? options.mimeType : "text/html";
            this.htmlWriter.writeAttribute("content", StringUtils2.format("{0}; charset={1}", contentType, options.encryption.info.webName));
            DocumentBuilder2 writer = this.htmlWriter;
            StringUtils2.areEqual(writer.currentNode.tagName, "meta");
            writer.endElement();

            this.htmlWriter.startElement("meta", 1);
            this.htmlWriter.writeAttribute("http-equiv", "Content-Style-Type");
            this.htmlWriter.writeAttribute("content", "text/css");
            DocumentBuilder2 styleWriter = this.htmlWriter;
            StringUtils2.areEqual(styleWriter.currentNode.tagName, "meta");
            styleWriter.endElement();
        }

        writeMeta("description", document.customProperties.getComments());
        writeMeta("keywords", document.customProperties.getKeywords());

        if (options.exportGeneratorName)
            writeMeta("generator", "Example Document Toolkit for Android via Java 20.4");

        this.htmlWriter.startElement("title", 0);
        this.htmlWriter.addText(document.customProperties.getTitle());
        DocumentBuilder2 titleWriter = this.htmlWriter;
        StringUtils2.areEqual(titleWriter.currentNode.tagName, "title");
        titleWriter.endElement();

        if (options.isHtml5() && StringUtils2.areEqual(document.customProperties.getTitle(), ""))
        {
            warnings.report(268435456,
                "Document title is empty that doesn't conform to HTML5 standard (element title must not be empty).");
        }

        if (options.exportOfficeSettings)
        {
            ByteBuffer2 stream = new ByteBuffer2(0);
            if (options == null)
                throw new NullPointerException();
            XmlWriter writer = new XmlWriter(stream, false);
            NodeUtil.writeOfficeSettings(document, writer, true);
            writer.writer.flush();
            stream.setPosition(0L);
            String officeDocSettings = new XpsPartWriter(stream).readToEnd();

            DocumentBuilder2 conditionalWriter = this.htmlWriter;
            ConditionalCommentNode conditionalNode = new ConditionalCommentNode("gte mso 9");
            conditionalWriter.currentNode.children.addItem(conditionalNode);

            this.htmlWriter.startElement("xml", 0);
            this.htmlWriter.writeRaw(officeDocSettings);
            DocumentBuilder2 xmlWriter = this.htmlWriter;
            StringUtils2.areEqual(xmlWriter.currentNode.tagName, "xml");
            xmlWriter.endElement();

            DocumentBuilder2 endifWriter = this.htmlWriter;
            EndIfComment endifNode = new EndIfComment();
            endifWriter.currentNode.children.addItem(endifNode);
        }

        DocumentBuilder2 headWriter = this.htmlWriter;
        StringUtils2.areEqual(headWriter.currentNode.tagName, "head");
        headWriter.endElement();
    }

    public final void flushDeferred() throws Exception
    {
        while (deferredWriters.size() != 0)
        {
            deferredWriters.removeFirst().execute();
        }

        SaveOptions3 saveOptions = this.options;
        if (!saveOptions.skipMarginCollapse)
        {
            ElementNode4 root = htmlWriter.rootNode;
            if (root != null)
            {
                ArrayList<StyleDeclarations> sheet = cssBuilder.cells;
                SharedCacheHolder fontSettings = document.getOutputOptions();
                MarginCollapser collapser = new MarginCollapser(sheet, saveOptions, fontSettings);
                collapser.frames.size();
                collapser.pendingFrames.size();
                collapser.collapse(root, 0.0, 0.0, 0.0, false);
                collapser.frames.size();
                for (MarginCollapser.MarginFrame frame : collapser.pendingFrames)
                {
                    collapser.applyMargins(frame, true);
                    collapser.applyMargins(frame, false);
                }
                collapser.pendingFrames.clear();
            }
        }

        ByteStream2 precedingStream = documentPart.getStream();
        if (htmlWriter.rootNode != null)
        {
            XhtmlDocumentWriter outWriter = new XhtmlDocumentWriter(precedingStream, this.options);
            htmlWriter.rootNode.accept(outWriter);
            outWriter.writer.flush();
        }

        if (pageIterator != null)
        {
            if (saveCallback != null)
            {
                // The whole part is passed on, so it is read from its start.
                ByteStream2 partStream = documentPart.getStream();
                partStream.setPosition(0L);
                byte[] bytes = StreamUtil.readAll(partStream);
                SaveOptions3 partOptions = this.options;
                PackageItem part = new PackageItem(partOptions.encryption, partOptions.mimeType, cursorRange.styleLabel, bytes, 0, bytes.length);
                ByteUtil.add(saveCallback.items, part);
            }

            documentPart.close();
            NavMapBuilder callback = progressCallback;
            if (callback != null)
            {
                TextStyleSpec range = cursorRange;
                callback.addFallbackNavPoint(range.styleLabel, range.styleName);
            }
        }
    }

    public final void initDocumentPart() throws Exception
    {
        if (pageIterator == null)
        {
            documentPart = new OutputSink(this.output, true);
        }
        else
        {
            if (options == null)
                throw new NullPointerException();

            ByteStream2 stream;
            OutputSink sink;
            if (documentPart == null && (stream = this.output) != null)
            {
                sink = new OutputSink(stream, true);
            }
            else if (saveCallback != null)
            {
                sink = new OutputSink(new ByteBuffer2(0), true);
            }
            else
            {
                if (!StringUtil.hasText(outputPath))
                    throw new IllegalStateException("Document part file cannot be written. When saving the document either output file name should be specified or custom streams should be provided via DocumentPartSavingCallback. Please see documentation for details.");

                String folder = PathUtils.getDirectoryName(outputPath);
                sink = new OutputSink(ArrayUtil.createFile(PathUtils.combine(folder, cursorRange.styleLabel)), false);
            }
            documentPart = sink;
        }

        htmlWriter = new DocumentBuilder2(null);
        deferredWriters.size();
    }

    public final void writeFonts() throws Exception
    {
        StreamSaver saver = fontManager;
        if (saver != null)
        {
            if (saver == null)
                throw new NullPointerException();

            StringKeyMap cssSheet = new StringKeyMap<>(true);
            HashMap totalFontFaces = new HashMap<>();
            SaveOptions3 saverOptions = saver.settings;
            if (saverOptions == null)
                throw new NullPointerException();

            int subsetThreshold = saverOptions.fontResourcesSubsettingSizeThreshold;
            boolean subsetFonts = subsetThreshold > 0 && subsetThreshold < Integer.MAX_VALUE;
            Iterator<Map.Entry<String, FontResource>> iterator = saver.writer.fontCache.iterator();
            while (true)
            {
                SortedParallelMap.EntryIterator entries = (SortedParallelMap.EntryIterator) iterator;
                if (!entries.hasNext())
                    break;

                Map.Entry entry = (Map.Entry) entries.next();
                String fileName = (String) entry.getKey();
                FontResource fontEntry = (FontResource) entry.getValue();
                FontFace fontFace = fontEntry.source.context;
                int styleFlags = fontFace.styleFlags;
                boolean isBold = (styleFlags & 1) != 0;
                boolean isItalic = (styleFlags & 2) != 0;
                String realFontKey = fontFace.buildFileName();
                if ((String) FieldOps2.getOrNull(totalFontFaces, realFontKey) == null)
                {
                    boolean isSubsetted = (subsetFonts && StringUtil.hasText(realFontKey) ? fontFace.fontFile.getSize() : 1) > subsetThreshold;

                    if (isSubsetted && StringUtil.equalsIgnoreCase(PathUtils.getExtension(fileName), ".ttc"))
                        fileName = PathUtils.changeExtension(fileName, ".ttf");

                    if (saver.fullPath.length() > 0)
                        fileName = StringUtils2.format("{0}.{1}", saver.fullPath, fileName);

                    String source = saver.resolveName(fileName);
                    SaveOptions3 sourceOptions = saver.settings;
                    if (sourceOptions.saveFormat == 51 && sourceOptions.exportCidUrlsForMhtml && !MathUtil2.isAbsoluteUri(source))
                        source = Calculations.concatPair("cid:", source);

                    if (!isSubsetted)
                        ByteUtil.put(totalFontFaces, realFontKey, source);

                    if (saver.resolver != null)
                    {
                        ByteBuffer2 fileContentsWriter = new ByteBuffer2(0);
                        StreamSaver.save(fontEntry.source, isSubsetted, fileContentsWriter);
                        EntryList2 callback = saver.resolver;
                        PackageItem part = new PackageItem(null, "application/octet-stream", fileName, fileContentsWriter);
                        ByteUtil.add(callback.items, part);
                    }
                    else if (saver.settings.exportFontsAsBase64)
                    {
                        ByteBuffer2 fileContentsWriter = new ByteBuffer2(0);
                        StreamSaver.save(fontEntry.source, isSubsetted, fileContentsWriter);
                        source = "data:application/x-font-ttf;base64," + ByteUtil.toBase64(fileContentsWriter.getBuffer(), 0, (int) fileContentsWriter.getLength());
                    }
                    else
                    {
                        saver.validatePath();
                        FileStream2 fileContentsWriter = ArrayUtil.createFile(PathUtils.combine(saver.directory, fileName));
                        try
                        {
                            StreamSaver.save(fontEntry.source, isSubsetted, fileContentsWriter);
                        }
                        finally
                        {
                            fileContentsWriter.close();
                        }
                    }

                    Map familyNames = saver.writer.fontNames;
                    String familyName = fontFace.family;
                    for (Map.Entry familyPair : (Set<Map.Entry>) familyNames.entrySet())
                    {
                        if (StringUtil.equalsIgnoreCase(familyName, (String) familyPair.getValue()))
                        {
                            String family = (String) familyPair.getKey();
                            StyleBlock tmpStyle = new StyleBlock();
                            tmpStyle.setFontFamily(family);
                            if (isBold)
                                tmpStyle.set("font-weight", "bold");
                            if (isItalic)
                                tmpStyle.set("font-style", "italic");
                            tmpStyle.setKeywordProperty("src", source);
                            // Bold and italic variants are kept apart in the map.
                            cssSheet.put(StringUtils2.format("{0}++{1}", family, (isItalic ? 2 : 0) + (isBold ? 1 : 0)), tmpStyle);
                        }
                    }
                }
            }

            ValueHolder2[] totalFontValueHolders = new ValueHolder2[cssSheet.size];
            for (int styleIndex = 0; styleIndex < cssSheet.size; styleIndex++)
            {
                StyleBlock styles = (StyleBlock) cssSheet.valueAt(styleIndex);
                totalFontValueHolders[styleIndex] = new ValueHolder2(styles.getBlock());
            }
            ByteUtil.addAllToList(cssBuilder.images, totalFontValueHolders);
        }

        writeStyles();
        flushDeferred();
        if (pageIterator == null)
        {
            NavMapBuilder callback = progressCallback;
            if (callback != null)
                callback.addFallbackNavPoint(null, null);
        }
    }

    @Override
    public final void visitText(DrawingShape wrapAroundShape) throws Exception
    {
        wrapAroundShape.isInline();

        // The wrapper div carries the rule's alignment (HtmlShapeWriter.createImageContainer).
        StyleBlock rowStyle = imageWriter.createImageContainer(wrapAroundShape);

        this.htmlWriter.startElement("hr", 1);
        // An hr may not sit inside a p or heading, so the block is split around it later.
        deferWriter(new ParagraphDivFixer(this.htmlWriter.currentNode));

        StyleBlock hrStyle = new StyleBlock();

        // The horizontal rule format: 915 width percent, 916 alignment, 947/948 flags.
        SettingsFacade props = wrapAroundShape.getProps().getBorder();
        if (props.getPercent() > 0.0) // o:hrpct 0 means the absolute width
            hrStyle.setDoubleProperty("width", props.getPercent());
        else
            hrStyle.setMeasuredProperty("width", app.codec2.MathUtil.round(FontUtils.pointsToPixels(wrapAroundShape.getWidth())), 6);

        if (options.isHtml5())
        {
            hrStyle.setMeasuredProperty("height", wrapAroundShape.getHeightPoints(), 4);
            int alignment = props.getLevel();
            if (alignment != 0)
            {
                if (alignment == 2)
                    hrStyle.setPointProperty("margin-right", 0.0);
            }
            else
            {
                hrStyle.setPointProperty("margin-left", 0.0);
            }
            if ((Boolean) props.getValue(947))
            {
                hrStyle.setColorProperty("color", wrapAroundShape.getFill().getForeColor());
                hrStyle.setColorProperty("background-color", wrapAroundShape.getFill().getForeColor());
                hrStyle.setPointProperty("border-width", 0.0);
            }
        }
        else
        {
            this.htmlWriter.addIntAttribute("size", (int) app.codec2.MathUtil.round(FontUtils.pointsToPixels(wrapAroundShape.getHeightPoints())));
            this.htmlWriter.writeAttribute("align", CssUtil.paragraphAlignName(props.getLevel()));
            if ((Boolean) props.getValue(947))
            {
                this.htmlWriter.writeAttribute("noshade", "");
                hrStyle.setColorProperty("color", wrapAroundShape.getFill().getForeColor());
                hrStyle.setColorProperty("background-color", wrapAroundShape.getFill().getForeColor());
            }
        }

        elementWriter.applyStyle(hrStyle);
        DocumentBuilder2 hrWriter = this.htmlWriter;
        StringUtils2.areEqual(hrWriter.currentNode.tagName, "hr");
        hrWriter.endElement();

        elementWriter.applyStyle(rowStyle);
        DocumentBuilder2 divWriter = this.htmlWriter;
        StringUtils2.areEqual(divWriter.currentNode.tagName, "div");
        divWriter.endElement();
    }

    public final void initLayoutState() throws Exception
    {
        ColorResolver2 colors = stateStack = new ColorResolver2();
        Document doc = this.document;
        SaveOptions3 saveOptions = this.options;
        this.cssBuilder = new ElementBuilder(doc, saveOptions, colors);

        SaveOptions3 fontOptions = this.options;
        if (fontOptions.exportFontResources)
        {
            String fontsPath = !StringUtils2.areEqual(fontOptions.fontsFolder, "") ? this.options.fontsFolder : this.options.resourceFolder;
            String fontsFolderAlias = !StringUtils2.areEqual(this.options.fontsFolderAlias, "") ? this.options.fontsFolderAlias : this.options.resourceFolderAlias;
            String path = this.outputPath;
            EntryList2 callback = saveCallback;
            String error = isNodeExport
                ? "Font file cannot be written to disk. When saving the node either FontsFolder should be specified or custom streams should be provided via FontSavingCallback. Please see documentation for details."
                : "Font file cannot be written to disk. When saving the document to a stream either FontsFolder should be specified or custom streams should be provided via FontSavingCallback. Please see documentation for details.";
            SaveOptions3 cssOptions;
            boolean resourcesBesideCss;
            if ((!StringUtils2.areEqual(this.options.resourceFolder, "") || !StringUtils2.areEqual(this.options.resourceFolderAlias, "")) && StringUtils2.areEqual(this.options.fontsFolder, "")
                && StringUtils2.areEqual(this.options.fontsFolderAlias, "") && (cssOptions = this.options).cssStyleSheetType == 2
                && StringUtils2.areEqual(!StringUtils2.areEqual(cssOptions.cssStyleSheetFileName, "") ? PathUtils.getDirectoryName(this.options.cssStyleSheetFileName) : "", ""))
            {
                resourcesBesideCss = true;
            }
            else
            {
                resourcesBesideCss = false;
            }
            boolean resourcesOnly = (!StringUtils2.areEqual(this.options.resourceFolder, "") || !StringUtils2.areEqual(this.options.resourceFolderAlias, ""))
                && StringUtils2.areEqual(this.options.fontsFolder, "") && StringUtils2.areEqual(this.options.fontsFolderAlias, "");

            StreamSaver saver = new StreamSaver(path, callback, fontsPath, fontsFolderAlias, error, resourcesBesideCss, resourcesOnly, this.document, this.options);
            fontManager = saver;
            if (saver == null)
                throw new NullPointerException();

            FontResolver3 resolver = new FontResolver3(saver.session, saver.settings);
            ContentRunHandler collector = saver.writer = new ContentRunHandler(resolver);
            saver.session.accept(collector);
        }

        SaveOptions3 sectionOptions = this.options;
        if (sectionOptions.exportPageSetup || sectionOptions.exportPageMargins)
        {
            int next;
            for (int index = 0; index < this.document.getMailMerge().getCount(); index = next)
            {
                StyleBlock style = new StyleBlock();
                ElementBuilder builder = this.cssBuilder;
                next = index + 1;
                String sectionClassName = builder.prefixText("Section" + NumberFormats.toInvariant(next));

                if (this.options.exportPageSetup)
                {
                    StyleBlock pageStyle = new StyleBlock();
                    SectionProperties2 pageSetup = this.document.getMailMerge().get(index).getPageSetup();
                    double width = pageSetup.getWidth();
                    double height = pageSetup.getHeight();
                    NamedItemCollection declarations = pageStyle.declarations;
                    ElementList2 size = new ElementList2();
                    size.addItem(new CssLength(width, 4));
                    size.addItem(new CssLength(height, 4));
                    declarations.add(new StyleDeclaration("size", new ObjectSequence(size)));
                    pageStyle.setMargins(pageSetup.getTopMargin(), pageSetup.getRightMargin(), pageSetup.getBottomMargin(), pageSetup.getLeftIndent());
                    PageName pageName = new PageName(sectionClassName);
                    ItemList6 selectors = new ItemList6(pageName);
                    ElementBuilder pageBuilder = this.cssBuilder;
                    StyleProperties pageBlock = pageStyle.getBlock();
                    StylePair rule = new StylePair(selectors, pageBlock);
                    ByteUtil.add(pageBuilder.borders, rule);
                    style.set("page", sectionClassName);
                }

                if (this.options.exportPageMargins)
                {
                    SectionProperties2 pageSetup = this.document.getMailMerge().get(index).getPageSetup();
                    style.setMeasuredProperty("margin-top", pageSetup.getTopMargin(), 4);
                    style.setMeasuredProperty("margin-left", pageSetup.getLeftIndent(), 4);
                    style.setMeasuredProperty("margin-right", pageSetup.getRightMargin(), 4);
                    style.setMeasuredProperty("margin-bottom", pageSetup.getBottomMargin(), 4);
                }

                style.getCount();
                ElementBuilder rulesBuilder = this.cssBuilder;
                TextRun4 divSelector = Key.forElement("div");
                ClassSelector classSelector = new ClassSelector(sectionClassName);
                PairedSelector selector = new PairedSelector(divSelector, classSelector);
                StyleDeclarations rule = new StyleDeclarations(selector, style);
                ByteUtil.add(rulesBuilder.cells, rule);
            }
        }

        if (this.options.epubMode)
        {
            int sectionWritingMode = WritingModes.fromOrientation(this.document.getFirstSection().getPageSetup().getTextDirection());
            if (sectionWritingMode != 0)
            {
                StyleBlock style = new StyleBlock();
                style.set("-epub-writing-mode", sectionWritingMode != 1 ? sectionWritingMode != 2 ? "horizontal-tb" : "vertical-lr" : "vertical-rl");
                TextRun4 selector = Key.forElement("html");
                StyleDeclarations rule = new StyleDeclarations(selector, style);
                ByteUtil.add(this.cssBuilder.cells, rule);
            }
        }

        Document2 documentBase = this.document;
        if (documentBase.environment.borderOptions.showGrid)
        {
            DrawingShape background = documentBase.background;
            if (background != null && background.hasFill() && this.document.background.getFill().getFillType() == 7)
            {
                // A gradient page background stretches over the whole html element.
                StyleBlock style = new StyleBlock();
                style.setDoubleProperty("height", 100.0);
                ElementBuilder builder = this.cssBuilder;
                TextRun4 selector = Key.forElement("html");
                StyleDeclarations rule = new StyleDeclarations(selector, style);
                ByteUtil.add(builder.cells, rule);
            }
        }

        if (this.options.cssStyleSheetType != 0)
        {
            ElementBuilder builder = this.cssBuilder;
            if (builder == null)
                throw new NullPointerException();

            StyleCollection3 registryStyles = builder.resources.eventDispatcher;
            builder.context = new StyleIdRegistry(registryStyles);
            StyleCollection3 styles = builder.resources.eventDispatcher;
            ParaProps basicProps = new ParaProps();
            ChartDefaults2 runProps = new ChartDefaults2();
            AttributeCollection defaultParagraph = styles.paragraphProps;
            defaultParagraph.getBase().copyTo(basicProps, null);
            defaultParagraph.copyTo(basicProps, null);
            AttributeCollection defaultRun = styles.sprmBuffer;
            defaultRun.getBase().copyTo(runProps, null);
            defaultRun.copyTo(runProps, null);
            Style normalStyle = styles.getStyle(0, true);
            normalStyle.applyParagraph(basicProps, 2);
            normalStyle.applyTo(runProps, 0);
            AttributeCollection inheritedRunProps = new ChartDefaults2();
            ElementBuilder.copyAttributes(ElementBuilder.CELL_MARGINS, runProps, inheritedRunProps);

            ParaProps blockProps;
            ParaProps listProps;
            if (basicProps.getCount() > 0)
            {
                blockProps = new ParaProps();
                listProps = new ParaProps();
                ElementBuilder.copyAttributes(ElementBuilder.ROW_SPACING_NARROW, basicProps, listProps);
                for (int key : ElementBuilder.ROW_SPACING_TWIPS)
                {
                    int index = basicProps.indexOfKey(key);
                    if (index >= 0)
                    {
                        blockProps.set(key, basicProps.valueAt(index));
                        basicProps.removeAt(index);
                    }
                }
            }
            else
            {
                blockProps = null;
                listProps = null;
            }

            boolean fullBody = builder.applyStyle(new AbstractTableFilter[] { Key.forElement("body") }, basicProps, runProps, false);

            SortedParallelMap totalStyleNames = new StringKeyMap<>(true);
            for (Style style : styles)
            {
                String styleName = getHeadingTag(style.styleId);
                if (!(totalStyleNames.indexOfKey(styleName) >= 0))
                    totalStyleNames.put(styleName, 0);
            }

            int nameCount = totalStyleNames.size;
            ArrayList keyValues = new ArrayList<>(nameCount);
            Iterator iterator = totalStyleNames.iterator();
            while (true)
            {
                SortedParallelMap.EntryIterator entries = (SortedParallelMap.EntryIterator) iterator;
                if (!entries.hasNext())
                    break;

                keyValues.add(Key.forElement((String) ((Map.Entry) entries.next()).getKey()));
                keyValues.size();
            }
            builder.applyStyle((AbstractTableFilter[]) keyValues.toArray(new AbstractTableFilter[0]), blockProps, null, fullBody);

            // Properties inherited by list items and tables.
            Document2 content = builder.resources;
            ArrayList listSelectors = new ArrayList<>();
            ListTable liList = content.renderer;
            if (liList != null && liList.getCount() != 0)
            {
                listSelectors.add(Key.forElement("li"));
                listSelectors.size();
            }

            boolean hasTables;
            try
            {
                String expressionText = "//" + TableElement.class.getSimpleName();
                XPathExpression expression = XmlFactories.XPATH_FACTORY.get().newXPath().compile(expressionText);
                HashMap<Node2, AbstractNodeBase> nodeMap = new HashMap<>();
                org.w3c.dom.Node tableNode = (org.w3c.dom.Node) expression.evaluate(new NodeAdapter(content, nodeMap), XPathConstants.NODE);
                hasTables = (tableNode != null ? ((NodeAdapter) tableNode).node : null) != null;
            }
            catch (XPathExpressionException e)
            {
                LogConfig.logWarning(e);
                throw new IllegalStateException(e);
            }

            if (hasTables)
            {
                listSelectors.add(Key.forElement("table"));
                listSelectors.size();
            }

            AbstractTableFilter[] keyValueArray = (AbstractTableFilter[]) listSelectors.toArray(new AbstractTableFilter[0]);
            if (keyValueArray.length > 0)
                builder.applyStyle(keyValueArray, listProps, null, fullBody);

            int styleCount = styles.stylesById.size;
            HashMap usedIds = new HashMap<>(styleCount);
            ArrayList styleList = new ArrayList<>(styleCount);
            int[] priorities = new int[5];
            for (Style style : styles)
            {
                int styleId = style.styleId;
                if (!usedIds.containsKey(styleId))
                {
                    Integer key = styleId;
                    if (!usedIds.containsKey(key))
                        ByteUtil.put(usedIds, key, Boolean.FALSE);

                    int styleType = style.styleType;
                    int myPriority;
                    if (styleType != 1)
                    {
                        if (styleType == 2)
                            myPriority = 2;
                        else if (styleType == 3)
                            myPriority = 4;
                        else if (styleType == 4)
                            myPriority = 3;
                        else
                            myPriority = -1;
                    }
                    else if (style.isTopLevel())
                    {
                        myPriority = 0;
                    }
                    else if (style.styleId != 0)
                    {
                        myPriority = 1;
                    }
                    else
                    {
                        myPriority = -1;
                    }

                    if (myPriority >= 0)
                    {
                        int startOfPriority = priorities[myPriority];
                        // Styles of the first category stay sorted by identifier.
                        if (myPriority == 0)
                        {
                            int previous;
                            for (; startOfPriority > 0; startOfPriority = previous)
                            {
                                previous = startOfPriority - 1;
                                if (styleId >= ((Style) styleList.get(previous)).styleId)
                                    break;
                            }
                        }
                        styleList.add(startOfPriority, style);
                        for (; myPriority < 5; myPriority++)
                            priorities[myPriority]++;
                    }
                }
            }

            for (Style style : (ArrayList<Style>) styleList)
            {
                if (basicProps.getCount() != 0)
                    basicProps.clear();

                if (runProps.getCount() != 0)
                    runProps.clear();

                if (style.isTopLevel())
                    inheritedRunProps.copyTo(runProps, null);

                int paragraphMode;
                if (style.styleType == 1)
                {
                    // Paragraph styles start from the document's default run properties.
                    AttributeCollection listAttrs = (ChartDefaults2) style.owner.sprmBuffer.duplicate();
                    listAttrs.copyTo(runProps, null);
                    paragraphMode = 3;
                }
                else
                {
                    paragraphMode = 2;
                }

                style.applyParagraph(basicProps, paragraphMode);
                style.applyTo(runProps, 0);

                if (style.styleType == 3)
                {
                    if (builder.settings.exportRoundtripInfo && style.styleId != 105)
                    {
                        ArrayList rules = builder.cells;
                        AbstractTableFilter[] styleSelectors = builder.buildChildren(style);
                        StyleBlock emptyStyle = new StyleBlock();
                        ByteUtil.add(rules, new StyleDeclarations(styleSelectors, emptyStyle));
                    }
                    continue;
                }

                builder.applyStyle(builder.buildChildren(style), basicProps, runProps, true);
            }
        }

        this.headerFooterCache = new AlignedCell[6];
        headerFooterPrinted = new AlignedCell[6];

        Document warningsDocument = this.document;
        warnings = new SixteenKindHandler(warningsDocument);
        stateStack = new ColorResolver2();

        lineWriter = new LocaleState(this.document, this.options.prettyFormat, this);
        borderWriter = new ShadingWriter(this);
        this.cssExporter = new StyleSheetWriter(outputPath, options, document, isNodeExport, saveCallback, warnings);
        BookmarkWriter2 bookmarks = styleSheetState = new BookmarkWriter2(cssClassNames, options, this);
        this.imageCollector = new LinkHandler(document, options.epubMode, this, bookmarks);

        CallbackAdapter imagesOptions = new CallbackAdapter(fontManager);
        LinkHandler collector = this.imageCollector;
        SaveOptions3 imageSaveOptions = this.options;
        CellStyle conversionOptions = imageSaveOptions.layoutOptions;
        conversionOptions.bold = imageSaveOptions.useAntiAliasing;
        String imagesPath = !StringUtils2.areEqual(imageSaveOptions.imagesFolder, "") ? this.options.imagesFolder : this.options.resourceFolder;
        String imagesAlias = !StringUtils2.areEqual(this.options.imagesFolderAlias, "") ? this.options.imagesFolderAlias : this.options.resourceFolderAlias;
        String path = this.outputPath;
        EntryList2 callback = saveCallback;
        String error = isNodeExport
            ? "Image file cannot be written to disk. When saving the node ImagesFolder should be specified or custom streams should be provided via ImageSavingCallback or ExportImagesAsBase64 option should be true. Please see documentation for details."
            : "Image file cannot be written to disk. When saving the document to a stream either ImagesFolder should be specified or custom streams should be provided via ImageSavingCallback. Please see documentation for details.";
        boolean resourcesOnly = (!StringUtils2.areEqual(this.options.resourceFolder, "") || !StringUtils2.areEqual(this.options.resourceFolderAlias, "")) && StringUtils2.areEqual(this.options.imagesFolder, "")
            && StringUtils2.areEqual(this.options.imagesFolderAlias, "");
        Handler2 formatSettings = this.options.layoutOptions.border;
        MediaNamer imageFiles = new MediaNamer(path, callback, imagesPath, imagesAlias, error, resourcesOnly, formatSettings);
        FontResolver2 renderContext = this.document.getSettings();
        SaveOptions3 contextOptions = this.options;
        boolean imagesAsBase64 = contextOptions.exportImagesAsBase64;
        boolean epub = contextOptions.epubMode;
        ElementRenderer images = this.imageContext = new ElementRenderer(this, collector, conversionOptions, imageFiles, renderContext, imagesOptions, imagesAsBase64, epub, false);

        this.elementWriter = new ElementStyler(this.document, cssBuilder, this, this.options, stateStack, images);
        this.styleWriter = this.elementWriter;
        EntryRegistry cellSettings = this.document.childList;
        cellWriter = new NestingTracker(this, cellSettings);
        textWriter = new DivRenderer(this, progressCallback, this.lineWriter);
        cssStyler = new HtmlRenderer2(this.document, this, this.lineWriter, this.options);
        imageWriter = new HtmlShapeWriter(this, this.elementWriter, borderWriter, this.options, this.documentContext, this.document.getSettings(), warnings);

        Document footnoteDocument = this.document;
        int footnoteStyle = footnoteDocument.getFootnoteOptions().getNumberStyle();
        int footnoteStart = this.document.getFootnoteOptions().getStartNumber();
        boolean footnoteRoundtrip = this.options.exportRoundtripInfo;
        SpacingProperties footnoteOptions = footnoteDocument.getFootnoteOptions();
        this.primaryBox = new FootnoteSection(this, this.imageCollector, styleSheetState, cssStyler, 0, footnoteOptions, footnoteStyle, footnoteStart, footnoteRoundtrip);

        Document endnoteDocument = this.document;
        int endnoteStyle = endnoteDocument.getEndnoteOptions().getNumberStyle();
        int endnoteStart = this.document.getEndnoteOptions().getStartNumber();
        boolean endnoteRoundtrip = this.options.exportRoundtripInfo;
        PropertyAccessor2 endnoteOptions = endnoteDocument.getEndnoteOptions();
        this.secondaryBox = new FootnoteSection(this, this.imageCollector, styleSheetState, cssStyler, 1, endnoteOptions, endnoteStyle, endnoteStart, endnoteRoundtrip);

        this.commentWriter = new CommentNotes(this.document, this, this.imageCollector, styleSheetState, this.documentContext, this.options.exportRoundtripInfo);
        TableHandler tables = drawingWriter = new TableHandler(this.document, this, this.lineWriter, this.options, cellWriter, isNodeExport);
        pageCounter = new RtfRunWriter2(cssStyler, this, tables);
        int listMode = this.options.prettyFormat ? 3 : 1;
        CompatibilitySettings listLabels = this.document.environment.compatibility;
        FillStyle runWriter = listWriter = new FillStyle(pageCounter, listLabels, listMode);
        ListWriter flow = this.textFlow = new ListWriter(this.options, this.lineWriter, this, textWriter, runWriter, borderWriter, this.cssBuilder, progressCallback, this.options.exportRoundtripInfo);
        floatHelper = new SelectionTracker(this, flow);

        if (this.options.cssStyleSheetType == 0)
            linkState = new SpanCursor2(this);

        FormFieldRenderer pageSource = new FormFieldRenderer(this.document, this.options, listWriter, this.imageCollector, this, cssStyler, styleSheetState);
        if (this.options.imageSize != 0)
        {
            SaveOptions3 splitOptions = this.options;
            boolean inlineStyles = splitOptions.cssStyleSheetType == 0;
            cursorRange = (pageIterator = new PageSplitter(this.document, this.outputPath, splitOptions, pageSource, inlineStyles)).nextNode();
        }

        ShapeGroupRenderer shapeRenderer = new ShapeGroupRenderer(this, this.imageContext, this.textFlow);
        nodeWriter = new NodeWriter(this.textFlow, this, pageSource, styleSheetState, drawingWriter, stateStack, shapeRenderer);

        ArrayList positionedDrawings = new ArrayList<>();
        Document inlineDocument = this.document;
        if (inlineDocument == null)
            throw new NullPointerException();
        NodeList4 inlineShapes = new NodeList4<>(inlineDocument, 18, true);
        ElementIterator inlineIterator = new ElementIterator<>(inlineShapes);
        while (inlineIterator.hasNext())
        {
            ShapeNode shape = (ShapeNode) inlineIterator.next();
            if (shape.getWrapType() == 3)
            {
                positionedDrawings.add(shape);
                positionedDrawings.size();
            }
        }

        Document groupDocument = this.document;
        if (groupDocument == null)
            throw new NullPointerException();
        NodeList4 groupShapes = new NodeList4<>(groupDocument, 17, true);
        ElementIterator groupIterator = new ElementIterator<>(groupShapes);
        while (groupIterator.hasNext())
        {
            ShapeNode shape = (ShapeNode) groupIterator.next();
            if (shape.getWrapType() == 3)
            {
                positionedDrawings.add(shape);
                positionedDrawings.size();
            }
        }

        PropertyEntry[] entries;
        if (positionedDrawings.size() != 0)
        {
            Document layoutDocument = this.document;
            ArrayList shapes = new ArrayList<>();
            DocumentLayout documentLayout = layoutDocument.getLayout();
            for (ShapeNode shape : (ArrayList<ShapeNode>) positionedDrawings)
            {
                // The shape's layout span, and the line box that holds it.
                SpannedNode box = documentLayout.findShapeLayout(shape);
                if (box == null && documentLayout.shapeMap.containsKey(shape))
                {
                    shape = (ShapeNode) documentLayout.shapeMap.get(shape);
                    box = documentLayout.findShapeLayout(shape);
                }

                if (box != null)
                {
                    LayoutPart parent = box.getParentBlock();
                    long parentPosition = parent.getLocation();
                    long position = box.getLocation();
                    long offset = ByteUtil.makeLong((int) position + -(int) parentPosition, (int) (position >> 32) + -(int) (parentPosition >> 32));
                    long size = box.getSizeLong();
                    FloatRect offsetRect = FontUtils.rectFromThousandths(new Rect2(offset, size));
                    long origin = FontUtils.scaleLongPoint(parentPosition);
                    long parentSize = parent.getSizeLong();
                    FloatRect parentRect = FontUtils.rectFromThousandths(new Rect2(parentPosition, parentSize));
                    shapes.add(new PropertyEntry(shape, offsetRect, origin, parentRect));
                    shapes.size();
                }
            }
            entries = (PropertyEntry[]) shapes.toArray(new PropertyEntry[0]);
        }
        else
        {
            entries = null;
        }
        this.positionedShapes = entries;

        initDocumentPart();
    }

    @Override
    public final void onLineLaidOut(TextLine textLine)
    {
        if (pendingParagraph == null)
            pendingParagraph = textLine.getParagraph();
    }

    public final void exportDocument() throws Exception
    {
        isNodeExport = false;
        initLayoutState();
        writeDocument();
        writeFonts();
    }

    public final void exportNode(Node2 node) throws Exception
    {
        isNodeExport = true;
        int nodeType = node.getNodeType();
        switch (nodeType)
        {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                break;
            case 1:
                initLayoutState();
                writeDocument();
                writeFonts();
                return;
            case 2:
            {
                initLayoutState();
                Section section = (Section) node;
                writeSectionStart(section);
                HeaderNode body = section.getHeader();
                if (body != null)
                {
                    body.acceptChildren(nodeWriter);
                    textFlow.reset();
                }
                writeSectionEnd(section);
                writeFonts();
                return;
            }
            default:
                switch (nodeType)
                {
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                        break;
                    case 29:
                        throw new IllegalStateException("GlossaryDocument isn't supported!");
                    case 30:
                        throw new IllegalStateException("BuildingBlock isn't supported!");
                    default:
                        throw new IllegalStateException("Unexpected node type.");
                }
                break;
        }
        initLayoutState();
        node.accept(nodeWriter);
        textFlow.reset();
        writeFonts();
    }

    @Override
    public final int visitRun(Run3 run) throws Exception
    {
        cssStyler.runContext = run;

        SpanCursor2 span = linkState;
        ChartDefaults2 tempCharFormat = null;
        if (span != null)
        {
            Run3 spanStart = span.cell;
            if (spanStart == null)
            {
                // Detect when a span with a common border starts: walk forward over runs with the same border.
                if (run.getFont().getBorder().isVisible())
                {
                    Node2 nextNode = run.nextSibling;
                    Run3 nextRun = nextNode instanceof Run3 ? (Run3) nextNode : null;
                    Run3 lastRun = run;
                    Run3 followingRun;
                    for (; (nextRun instanceof TextSpan2 || nextRun instanceof CharacterNode)
                            && nextRun.getFont().getStyleIndex() == run.getFont().getStyleIndex()
                            && nextRun.getFont().getBorder().isEqualTo(run.getFont().getBorder()); nextRun = followingRun)
                    {
                        Node2 followingNode = nextRun.nextSibling;
                        if (!(followingNode instanceof Run3))
                            followingNode = null;
                        followingRun = (Run3) followingNode;
                        lastRun = nextRun;
                    }

                    if (lastRun != run)
                    {
                        span.columnIndex = 1;
                        span.cell = lastRun;
                        ((HtmlExporter) span.owner).htmlWriter.startElement("span", 0);
                        ElementStyler writer = ((HtmlExporter) span.owner).elementWriter;
                        double maxFontSize = run.getFont().getSize();
                        ElementRange range = new ElementRange(run, true, lastRun, true);
                        NodeIterator iterator = new NodeIterator(range);
                        boolean sameShading = true;
                        while (iterator.hasNext())
                        {
                            Node2 node = (Node2) iterator.next();
                            if (!(node instanceof Run3))
                                node = null;
                            Run3 current = (Run3) node;
                            if (current != null)
                            {
                                sameShading = sameShading
                                    && current.getFont().getShadingColor().equals(run.getFont().getShadingColor())
                                    && current.getFont().getShading().equalsStyle(run.getFont().getShading());
                                maxFontSize = Math.max(current.getFont().getSize(), maxFontSize);
                            }
                        }

                        if (sameShading)
                            span.columnIndex |= 2;

                        StyleBlock spanStyle = new StyleBlock();
                        BorderCss.writeBorder(run.getFont().getBorder(), spanStyle);
                        if (sameShading)
                        {
                            if (!run.getFont().getShadingColor().isEmpty())
                                spanStyle.setColorProperty("background-color", run.getFont().getShadingColor());
                            else
                                app.codec2.UnplacedHelpers.putBackgroundColor(run.getFont().getShading(), spanStyle);
                        }

                        spanStyle.setMeasuredProperty("font-size", maxFontSize, 4);
                        writer.applyStyle(spanStyle);
                    }
                }
            }
            else if (Node2.precedes(spanStart, run))
            {
                span.reset();
            }

            int flags = span.columnIndex;
            cssStyler.extraFlags = flags;
        }

        boolean splitHandled;
        if (this.pageIterator != null)
        {
            splitHandled = false;
            int startIndex = 0;
            while (cursorRange.endFont == run)
            {
                String text = run.getText();
                int endIndex = cursorRange.endSize;
                if (endIndex > startIndex)
                {
                    String part = Calculations.sliceText(endIndex, startIndex, startIndex, text, startIndex);
                    listWriter.beginRun(part, run.getFont());
                }

                PageSplitter iterator = this.pageIterator;
                if (iterator.offset + 1 >= iterator.pageList.size())
                {
                    nodeWriter.stop();
                    return 1;
                }

                SpanCursor2 cursor = linkState;
                if (cursor != null && cursor.cell != null)
                    cursor.reset();

                DocumentSupport.closeInline(this.htmlWriter.currentNode, false);

                cssStyler.flushPendingTab(null, "");
                if (!textFlow.inBlock)
                {
                    textWriter.finish();
                }
                else
                {
                    DocumentBuilder2 writer = this.htmlWriter;
                    StringUtils2.areEqual(writer.currentNode.tagName, "li");
                    writer.endElement();
                }

                flushFrame(run.getParagraph());

                Node2 node;
                for (node = cursorRange.startFont; node != null && !(node instanceof Run3); node = node.nextSibling)
                {
                }

                if (node instanceof Run3)
                {
                    skipNextFlush = false;
                    Paragraph paragraph = ((Run3) node).getParagraph();
                    ParaProps properties = paragraph.getProperties(3);
                    textWriter.render(paragraph, properties, 0, true);
                }
                else
                {
                    skipNextFlush = true;
                }

                TextStyleSpec range = cursorRange;
                if (range.startFont == run)
                {
                    startIndex = range.startSize;
                    if (range.endFont != run)
                    {
                        String rest = text.substring(startIndex);
                        listWriter.beginRun(rest, run.getFont());
                    }
                }
                splitHandled = true;
            }
        }
        else
        {
            splitHandled = false;
        }

        if (!splitHandled)
        {
            if (run.properties.hasInsertRevision())
                borderWriter.startInsertion(true, options.exportRoundtripInfo, run.properties.getInsertRevision().author, run.properties.getInsertRevision().date, false);

            if (run.properties.hasDeleteRevision())
                borderWriter.startDeletion(true, options.exportRoundtripInfo, run.properties.getDeleteRevision().author, run.properties.getDeleteRevision().date, false);

            stateStack.pushStyle(run.properties.getShading());

            // The phonetic guide (885): alignment in left, ruby font size in top, ruby text in
            // fillStyle and base text in strokeStyle, as the EQ field parser fills it.
            Bounds3 ruby = (Bounds3) run.properties.get(885);
            if (ruby != null)
            {
                this.htmlWriter.startElement("ruby", 0);

                StyleBlock rubyTextStyle = new StyleBlock();
                StyleBlock spanStyle = new StyleBlock();
                int alignment = ruby.left;
                if (alignment != 0)
                {
                    if (alignment != 1)
                    {
                        if (alignment != 2)
                        {
                            if (alignment != 3)
                            {
                                if (alignment != 4)
                                {
                                    if (alignment == 5)
                                        rubyTextStyle.set("ruby-align", "right-vertical");
                                }
                                else
                                {
                                    rubyTextStyle.set("ruby-align", "right");
                                    spanStyle.set("text-align", "right");
                                }
                            }
                            else
                            {
                                rubyTextStyle.set("ruby-align", "left");
                                spanStyle.set("text-align", "left");
                            }
                        }
                        else
                        {
                            rubyTextStyle.set("ruby-align", "distribute-space");
                        }
                    }
                    else
                    {
                        rubyTextStyle.set("ruby-align", "distribute-letter");
                    }
                }
                else
                {
                    rubyTextStyle.set("ruby-align", "center");
                    spanStyle.set("text-align", "center");
                }

                AttributeCollection pureCharFormat = run.getParagraph().computeRunProps(1);
                ChartDefaults2 pureCharStyle = new ChartDefaults2();
                pureCharFormat.copyTo(pureCharStyle, null);
                ruby.strokeStyle.first().properties.copyTo(pureCharStyle, null);

                this.htmlWriter.startElement("rb", 0);
                listWriter.beginRun(ruby.strokeStyle.getText(), new CharacterProperties(pureCharStyle, run.getOwnerDocument()));
                DocumentBuilder2 rbWriter = this.htmlWriter;
                StringUtils2.areEqual(rbWriter.currentNode.tagName, "rb");
                rbWriter.endElement();

                ChartDefaults2 pureRtCharStyle = new ChartDefaults2();
                pureCharFormat.copyTo(pureRtCharStyle, null);
                ruby.fillStyle.first().properties.copyTo(pureRtCharStyle, null);
                pureRtCharStyle.setSize(ruby.top);
                pureRtCharStyle.setSizeBi(pureRtCharStyle.getSize());

                this.htmlWriter.startElement("rt", 0);
                listWriter.beginRun(ruby.fillStyle.getText(), new CharacterProperties(pureRtCharStyle, run.getOwnerDocument()));
                if (spanStyle.getCount() > 0)
                    this.elementWriter.applyStyle(spanStyle);
                DocumentBuilder2 rtWriter = this.htmlWriter;
                StringUtils2.areEqual(rtWriter.currentNode.tagName, "rt");
                rtWriter.endElement();

                this.elementWriter.applyStyle(rubyTextStyle);
                DocumentBuilder2 rubyWriter = this.htmlWriter;
                StringUtils2.areEqual(rubyWriter.currentNode.tagName, "ruby");
                rubyWriter.endElement();
            }
            else
            {
                if (run.properties.hasInsertRevision() || run.properties.hasDeleteRevision())
                {
                    tempCharFormat = run.properties;
                    if ((run.properties = (ChartDefaults2) tempCharFormat.copy3()).hasInsertRevision())
                        borderWriter.openInsertion(run.getFont(), run.properties.getInsertRevision().author, false);
                    if (run.properties.hasDeleteRevision())
                        borderWriter.openDeletion(run.getFont(), run.properties.getDeleteRevision().author, false);
                }

                listWriter.handleTextNode(run);
                if (tempCharFormat != null)
                    run.properties = tempCharFormat;
            }

            stateStack.colorStack.pop();
            borderWriter.endRevisions();
        }

        SpanCursor2 cursor = linkState;
        if (cursor != null)
        {
            if (cursor.cell == run)
                cursor.reset();

            cssStyler.extraFlags = 0;
        }

        return 0;
    }

    public final void writeMeta(String name, String content)
    {
        StringUtil.hasText(name);
        if (!StringUtil.hasText(content))
            return;
        this.htmlWriter.startElement("meta", 1);
        this.htmlWriter.writeAttribute("name", name);
        this.htmlWriter.writeAttribute("content", content);
        DocumentBuilder2 writer = this.htmlWriter;
        StringUtils2.areEqual(writer.currentNode.tagName, "meta");
        writer.endElement();
    }

    /** A field start: the field visitor writes its markers, nothing more is written here. */
    @Override
    public final void visitFill(TextLine fieldStart)
    {
    }

    @Override
    public final boolean isFinished()
    {
        return true;
    }

    @Override
    public final int visitBlock(Comment comment) throws Exception
    {
        textFlow.reset();
        CommentNotes notes = this.commentWriter;
        if (!notes.context.hiddenComments.contains(comment))
            notes.context.startBookmark(notes.getCommentRefId(comment.version), 19);
        return 0;
    }

    public final void writeDocument() throws Exception
    {
        this.htmlWriter.startRoot();

        if (options.isHtml5())
            lineWriter.initLanguage();

        initHead();

        if (this.document.frameset != null)
        {
            FrameFile framePage = new FrameFile(outputPath, saveCallback);
            if (options.isHtml5())
            {
                this.htmlWriter.startElement("body", 0);

                StyleBlock htmlStyle = new StyleBlock();
                htmlStyle.setDoubleProperty("height", 100.0);
                ElementBuilder htmlBuilder = this.cssBuilder;
                StyleDeclarations htmlRule = new StyleDeclarations(Key.forElement("html"), htmlStyle);
                ByteUtil.add(htmlBuilder.cells, htmlRule);

                StyleBlock bodyStyle = new StyleBlock();
                bodyStyle.setDoubleProperty("height", 100.0);
                bodyStyle.setMargins(0.0, 0.0, 0.0, 0.0);
                ElementBuilder bodyBuilder = this.cssBuilder;
                StyleDeclarations bodyRule = new StyleDeclarations(Key.forElement("body"), bodyStyle);
                ByteUtil.add(bodyBuilder.cells, bodyRule);

                String tablePart = this.cssBuilder.prefixText("aw-iframe-table");
                String framePart = this.cssBuilder.prefixText("aw-iframe");

                StyleBlock table = new StyleBlock();
                table.setDoubleProperty("width", 100.0);
                table.setDoubleProperty("height", 100.0);
                ElementBuilder tableBuilder = this.cssBuilder;
                StyleDeclarations tableRule = new StyleDeclarations(new ClassSelector(tablePart), table);
                ByteUtil.add(tableBuilder.cells, tableRule);
                ElementBuilder frameBuilder = this.cssBuilder;
                StyleDeclarations frameRule = new StyleDeclarations(new ClassSelector(framePart), table);
                ByteUtil.add(frameBuilder.cells, frameRule);

                new HtmlTableWriter(this.htmlWriter, framePage, warnings, tablePart, framePart).writeTable(this.document.frameset);
                DocumentBuilder2 writer = this.htmlWriter;
                StringUtils2.areEqual(writer.currentNode.tagName, "body");
                writer.endElement();
            }
            else
            {
                new FramesetWriter(this.htmlWriter, framePage).writeFrameset(this.document.frameset);
            }
            return;
        }

        writeBackground();

        for (Node2 node = this.document.firstChild; node != null; node = node.nextSibling)
        {
            Section section = (Section) node;
            boolean startNewFile;
            if (pageIterator != null && cursorRange.endFont == section)
            {
                textFlow.reset();
                writeBody();
                writeStyles();
                flushDeferred();
                startNewFile = (cursorRange = pageIterator.nextNode()) != null;
                initDocumentPart();
                this.htmlWriter.startRoot();
                initHead();
                writeBackground();
            }
            else
            {
                startNewFile = false;
            }

            if (!nodeWriter.isSkipping())
            {
                // Avoid writing a break at the beginning of a new file.
                if (!startNewFile && !section.isRoot() && !options.epubMode)
                {
                    this.htmlWriter.startElement("br", 1);
                    StyleBlock style = new StyleBlock();
                    SectionBreaks.apply(section.getPageSetup().getBreakType(), style);
                    this.elementWriter.applyStyle(style);
                    DocumentBuilder2 writer = this.htmlWriter;
                    StringUtils2.areEqual(writer.currentNode.tagName, "br");
                    writer.endElement();
                }
                writeSectionStart(section);
            }

            Node2 body = section.getHeader();
            if (body != null)
            {
                body.accept(nodeWriter);
                textFlow.reset();
            }

            if (!nodeWriter.isSkipping())
                writeSectionEnd(section);
        }

        writeBody();
    }

    public final void flushFrame(Paragraph frame) throws Exception
    {
        textFlow.reset();
        writeSectionEnd(frame.getSectionProperties());
        writeBody();
        writeStyles();
        flushDeferred();
        cursorRange = pageIterator.nextNode();
        initDocumentPart();
        htmlWriter.startRoot();
        initHead();
        writeBackground();
        writeSectionStart(frame.getSectionProperties());
    }

    @Override
    public final void visitLine(CharacterProperties format) throws Exception
    {
        cssStyler.writeSpace(format, 0);
    }

    @Override
    public final int countBlock(Comment comment) throws Exception
    {
        CommentNotes notes = this.commentWriter;
        boolean writingComments = notes.dirty;
        int result = 0;
        if (!writingComments)
        {
            notes.context.flushPending();
            if (!notes.context.hiddenComments.contains(comment))
                notes.context.endBookmark(notes.getCommentRefId(comment.version), 19);

            ByteUtil.add(notes.notes, comment);
            String refId = notes.getCommentId(comment.version);
            int commentId = comment.version;
            notes.writeReference(refId, StringUtils2.concat("#_cmnt", Integer.toString(notes.numbering.indexOf(commentId) + 1)), notes.formatNoteLabel(comment));
            result = 1;
        }
        return result;
    }

    @Override
    public final int visitParagraph(BookmarkNote note) throws Exception
    {
        textFlow.reset();
        int noteType = note.noteType;
        if (noteType != 0)
        {
            if (noteType != 1)
                return 1;

            secondaryBox.writeNoteReference(note);
            return 0;
        }
        primaryBox.writeNoteReference(note);
        return 0;
    }

    @Override
    public final int countParagraph(BookmarkNote note) throws Exception
    {
        int noteType = note.noteType;
        if (noteType != 0)
        {
            if (noteType != 1)
                return 1;

            return secondaryBox.finishNoteReference(note);
        }
        return primaryBox.finishNoteReference(note);
    }

    @Override
    public final void visitLink(StructuredDocTag tag) throws Exception
    {
        if (options.exportRoundtripInfo)
        {
            int level = tag.markupLevel;
            if (level != 3 && level != 4)
            {
                boolean isBlock = htmlWriter.currentNode == null || level == 2;
                if (isBlock)
                    textFlow.reset();

                htmlWriter.startElement(isBlock ? "div" : "span", 0);
                NamedItemCollection attrs = new NamedItemCollection();
                String tagValue = tag.tag;
                StringUtil.hasText(tagValue);
                attrs.add(new StyleDeclaration("-aw-sdt-tag", new LiteralText(tagValue), (byte) 0));
                if (StringUtil.hasText(tag.title))
                {
                    String title = tag.title;
                    StringUtil.hasText(title);
                    attrs.add(new StyleDeclaration("-aw-sdt-title", new LiteralText(title), (byte) 0));
                }
                if (tag.showingPlaceholder)
                {
                    StringUtil.hasText("placeholder");
                    attrs.add(new StyleDeclaration("-aw-sdt-content", new KeywordValue("placeholder"), (byte) 0));
                }
                htmlWriter.applyStyle(attrs.snapshot());

                sdtStack.push(new SdtState(isBlock));
                return;
            }
        }

        sdtStack.push(null);
    }

    @Override
    public final int visitMedia(FormattedNode field) throws Exception
    {
        int mode = options.fieldExportMode;
        if (mode != 1)
        {
            if (mode != 2)
                return 1;

            return 0;
        }

        if (field.getProperties().hasRevision() && field.getProperties().isInsertRevision())
            borderWriter.startInsertion(false, false, "", DateTime.EMPTY, false);

        if (field.getProperties().hasRevision() && field.getProperties().isDeleteRevision())
            borderWriter.startDeletion(false, false, "", DateTime.EMPTY, false);

        FieldResultWriter.write(field, new ImageHandler(this.htmlWriter), false);
        borderWriter.endRevisions();
        return 1;
    }

    @Override
    public final void visitNote(CharacterNode note) throws Exception
    {
        primaryBox.writeSectionSeparator(note);
        this.secondaryBox.writeSectionSeparator(note);
    }

    @Override
    public final int visitTab(CounterNode rangeStart)
    {
        if (options.saveFormat == 52)
            return 1;

        CommentNotes notes = this.commentWriter;
        notes.context.startBookmark(notes.getCommentRefId(rangeStart.getIndex()), 32);
        return 0;
    }

    @Override
    public final int visitSpacing(RowMetrics rangeEnd)
    {
        if (options.saveFormat == 52)
            return 1;

        CommentNotes notes = this.commentWriter;
        notes.context.endBookmark(notes.getCommentRefId(rangeEnd.getIndex()), 31);
        return 0;
    }

    @Override
    public final void visitSlideText(ShapeNode shape, String href, FloatRect textBorderRect) throws Exception
    {
        imageWriter.writeShape(shape, false, href, textBorderRect, null, true);
    }

    @Override
    public final void visitImage(ShapeNode shape, boolean isInline, String imgFile, FloatRect titleBBox, Brush imageInfo) throws Exception
    {
        Map fields = documentContext.fieldsByShape;
        ChartDefaults2 field;
        if (fields != null)
            field = (ChartDefaults2) FieldOps2.getOrNull(fields, shape);
        else
            field = null;

        if (field != null)
        {
            boolean hasRevision = field.hasRevision();
            if (hasRevision && field.isInsertRevision())
                borderWriter.startInsertion(false, false, "", DateTime.EMPTY, false);

            if (field.hasRevision() && field.isDeleteRevision())
                borderWriter.startDeletion(false, false, "", DateTime.EMPTY, false);
        }

        imageWriter.writeShape(shape, isInline, imgFile, titleBBox, imageInfo, false);
        borderWriter.endRevisions();
    }

    @Override
    public final void visitComment(OleEmbeddedObject node)
    {
        htmlWriter.writeComment(node.data);
    }

    @Override
    public final void onAbsolutePositionTab()
    {
        warnings.report(65536, "Absolute position tabs are not supported in HTML, using regular tab character.");
    }

    /** ElementVisitor4's absolute-position-tab hook (XamlExporter's flush2), as onAbsolutePositionTab. */
    @Override
    public final void flush()
    {
        onAbsolutePositionTab();
    }

    public static String headingTag(int styleId)
    {
        return getHeadingTag(styleId);
    }

    public static String getHeadingTag(int styleId)
    {
        switch (styleId)
        {
            case 1:
                return "h1";
            case 2:
                return "h2";
            case 3:
                return "h3";
            case 4:
                return "h4";
            case 5:
                return "h5";
            case 6:
                return "h6";
            default:
                return "p";
        }
    }

    @Override
    public final boolean isLayoutRequired()
    {
        return false;
    }

    public static final class SdtState
    {
        public boolean block;

        public SdtState(boolean isBlock)
        {
            block = isBlock;
        }
    }
}
