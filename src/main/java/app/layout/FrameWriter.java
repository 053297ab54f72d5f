package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.XmlWriter;

public final class FrameWriter {
    public OdtDocumentWriter context;
    public Paragraph lastFrame;
    public StyleWriter styleWriter;

    public FrameWriter(OdtDocumentWriter context) {
        this.context = context;
        this.styleWriter = new StyleWriter(this.context);
    }

    public static boolean isSameOwner(Paragraph paragraph, Paragraph previous) {
        if (paragraph.isSectionOwner() || previous.isCurrentSectionParagraph() || paragraph.isInFrameBlock()) {
            return true;
        }
        return false;
    }

    public static boolean isTextFlowBreak(Paragraph paragraph, Paragraph previous) {
        if (OdtDocumentWriter.shouldSkipNode(paragraph) && (previous == null || (!OdtDocumentWriter.shouldSkipNode(previous) || !paragraph.paraProps.equalsLayout(previous.paraProps) || isWrapPending(previous)))) {
            return true;
        }
        return false;
    }

    public static boolean isFrameAfterText(Paragraph paragraph, Node2 node) {
        boolean hasOddAlignment;
        if (node != null && (node instanceof Paragraph)) {
            Paragraph other = (Paragraph) node;
            if (other.paraProps.isPropertySet(1450) || other.paraProps.isPropertySet(1440)) {
                hasOddAlignment = true;
            } else {
                hasOddAlignment = false;
            }
            if (other.isSectionParagraph() || (paragraph.getTopAncestor() instanceof DrawingShape)) {
                return false;
            }
            if (OdtDocumentWriter.shouldSkipNode(paragraph) || hasSingleShape(other) || !(other.getPreviousSkippingEmpty() instanceof Paragraph) || !hasOddAlignment) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static boolean hasSingleShape(Paragraph paragraph) {
        if (paragraph.getChildNodes().getCount() == 1) {
            Node2 child = paragraph.getChildNodes().getChild(0);
            if (child instanceof DrawingShape) {
                return true;
            }
        }
        return false;
    }

    public static Paragraph findNextFrame(Paragraph paragraph) {
        ParentNode previousElement = paragraph.getPreviousElement();
        Paragraph previous = previousElement instanceof Paragraph ? (Paragraph) previousElement : null;
        if (paragraph.isLastChild() || (previous != null && isWrapPending(previous))) {
            return null;
        }
        ParentNode start = paragraph.isSectionOwner() ? paragraph.getOwnerSection() : paragraph;
        ParentNode node = start.getPreviousElement();
        // walk back over preceding paragraphs until a table or a list paragraph is met
        while (node != null && !(node instanceof TableElement)) {
            Paragraph candidate = node instanceof Paragraph ? (Paragraph) node : null;
            if (candidate != null && candidate.hasDirectListId()) {
                return candidate;
            }
            node = node.getPreviousElement();
            if (!(node instanceof Paragraph)) {
                node = null;
            }
        }
        return null;
    }

    public static boolean isOutlineFrame(Paragraph paragraph) {
        if ((paragraph.getParentNode() instanceof BookmarkNote) && paragraph.getNextSkippingEmpty() == null) {
            return true;
        }
        return false;
    }

    public static boolean isWrapPending(Paragraph paragraph) {
        if (!paragraph.isInFrameBlock() || paragraph.isEmpty() || paragraph.usesDefaultSectionProps() || paragraph.getSectionProperties().getPageSetup().getBreakType() == 0) {
            return false;
        }
        return true;
    }

    public static boolean isLayoutAllowed(Paragraph paragraph) {
        Node2 firstChild = paragraph.firstChild;
        if (firstChild != null && firstChild.getNodeType() == 22 && OfficeStyleUtils.isSpecialKind((TextLine) firstChild)) {
            return true;
        }
        NodeList4 nodes = new NodeList4<>(paragraph, 24, false);
        ElementIterator iterator = new ElementIterator<>(nodes);
        while (iterator.hasNext()) {
            ReversedSymbol next = (ReversedSymbol) iterator.next();
            if (OfficeStyleUtils.isSpecialKind(next) && ((next.isDirty() && next.reversed) || paragraph.getChildNodes().getCount() == 1)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasOnlyFloatingShape(Paragraph paragraph) {
        NodeList4 children = paragraph.getChildNodes();
        if (children.getCount() == 1 && children.item(0) instanceof DrawingShape && !((DrawingShape) children.item(0)).isInline()) {
            return true;
        }
        return false;
    }

    public static String listIdName(int index) {
        if (index != -1) {
            return StringUtils2.format("list{0}", index);
        }
        return null;
    }

    public final int writeFrame(Paragraph paragraph) throws Exception {
        boolean closeItem;
        if (this.context.isContentPhase()) {
            boolean shouldSkipNode = OdtDocumentWriter.shouldSkipNode(paragraph);
            Node2 previousNode = paragraph.getPreviousSkippingEmpty();
            Paragraph previous = previousNode instanceof Paragraph ? (Paragraph) previousNode : null;
            boolean isTextFlowBreak = isTextFlowBreak(paragraph, previous);
            if (!shouldSkipFrame(paragraph, paragraph) || (shouldSkipNode && isFrameAfterText(paragraph, paragraph))) {
                XmlWriter paragraphXml = this.context.xmlWriter;
                this.context.getParagraphStyleName(paragraph);
                paragraphXml.endElement(false);
                if (canEmitList(paragraph)) {
                    XmlWriter listXml = this.context.xmlWriter;
                    int level = paragraph.getListFormat().getLevel();
                    Node2 firstPrevious = paragraph.getPreviousSkippingEmpty();
                    int startLevel = listDepthStart(paragraph, firstPrevious instanceof Paragraph ? (Paragraph) firstPrevious : null, findNextFrame(paragraph));
                    int listId = paragraph.getListFormat().getListId();
                    Node2 secondPrevious = paragraph.getPreviousSkippingEmpty();
                    Paragraph previousParagraph = secondPrevious instanceof Paragraph ? (Paragraph) secondPrevious : null;
                    Paragraph nextFrame = findNextFrame(paragraph);
                    int nextListId = nextFrame == null ? -1 : nextFrame.getListFormat().getListId();
                    if (previousParagraph == null || !previousParagraph.hasDirectListId() || nextListId != listId || (paragraph.getPreviousElement() instanceof TableElement)) {
                        closeItem = true;
                    } else if (paragraph.isSectionParagraph() && paragraph.getPreviousSkippingEmpty() == null) {
                        closeItem = true;
                    } else {
                        closeItem = hasTextBox(paragraph, previousParagraph);
                    }
                    if (closeItem) {
                        listXml.endElement(false);
                        listXml.endElement(false);
                    }
                    int currentListId = paragraph.getListFormat().getListId();
                    int currentLevel = paragraph.getListFormat().getLevel();
                    Node2 thirdPrevious = paragraph.getPreviousSkippingEmpty();
                    Paragraph previousItem = thirdPrevious instanceof Paragraph ? (Paragraph) thirdPrevious : null;
                    Paragraph nextItem = findNextFrame(paragraph);
                    int nextItemListId = nextItem == null ? -1 : nextItem.getListFormat().getListId();
                    int itemStartLevel = listDepthStart(paragraph, previousItem, nextItem);
                    if (!(previousItem == null || !previousItem.hasDirectListId() || nextItemListId != currentListId || currentLevel < itemStartLevel || (paragraph.isSectionParagraph() && paragraph.getPreviousSkippingEmpty() == null) || hasTextBox(paragraph, previousItem))) {
                        listXml.endElement(false);
                    }
                    for (int remaining = level - startLevel; remaining > 0; remaining--) {
                        listXml.endElement(false);
                        listXml.endElement(false);
                    }
                    ByteUtil.addToList(this.context.metadata, paragraph);
                }
                if (isTextFlowBreak) {
                    this.context.xmlWriter.endElement(false);
                    this.context.xmlWriter.endElement(false);
                    if (findAnchorFrame(paragraph) != paragraph) {
                        boolean closeFrame = true;
                        if (!paragraph.isInFrameBlock()) {
                            if (paragraph.getPreviousSkippingEmpty() != null && paragraph.getPreviousSkippingEmpty().getNodeType() == 8) {
                                Node2 framePrevious = paragraph.getPreviousSkippingEmpty();
                                if (!isWrapPending(framePrevious instanceof Paragraph ? (Paragraph) framePrevious : null)) {
                                    closeFrame = false;
                                }
                            } else {
                                closeFrame = false;
                            }
                        }
                        if (closeFrame) {
                            Paragraph frame = this.lastFrame;
                            if (frame != null) {
                                XmlWriter frameXml = this.context.xmlWriter;
                                this.context.getParagraphStyleName(frame);
                                frameXml.endElement(false);
                            }
                        }
                    } else {
                        XmlWriter frameXml = this.context.xmlWriter;
                        this.context.getParagraphStyleName(paragraph);
                        frameXml.endElement(false);
                    }
                }
            }
            this.context.currentRun = paragraph;
            this.context.setCurrentNode(paragraph, paragraph.getSectionProperties());
        } else {
            this.context.currentRun = paragraph;
            this.context.setCurrentNode(paragraph, paragraph.getSectionProperties());
        }
        return 0;
    }

    public final int writeFrameNode(Paragraph paragraph) throws Exception {
        boolean writeEmptyParagraph;
        Node2 node = this.context.currentNode;
        if (node != null && NodeUtil.isSkippable(node)) {
            node = node.getNextSkippingEmpty();
        }
        if (!shouldSkipFrame(paragraph, node) && !isLayoutAllowed(paragraph)) {
            XmlWriter xmlWriter = this.context.xmlWriter;
            boolean hasFormFeed = hasMarkerBetween(paragraph, '\f');
            boolean hasShiftOut = hasMarkerBetween(paragraph, '\u000e');
            if ((hasFormFeed || hasShiftOut) && this.context.currentNode == null) {
                writeEmptyParagraph = true;
            } else {
                writeEmptyParagraph = false;
            }
            boolean isTextFlowBreak = isTextFlowBreak(paragraph, node instanceof Paragraph ? (Paragraph) node : null);
            if (this.context.isStylePhase()) {
                if (isTextFlowBreak) {
                    Paragraph anchorFrame = findAnchorFrame(paragraph);
                    this.lastFrame = anchorFrame;
                    if (anchorFrame != null) {
                        if (writeEmptyParagraph) {
                            this.styleWriter.writeParagraphStyleFor(anchorFrame, false, false);
                        }
                        this.styleWriter.writeParagraphStyleFor(anchorFrame, hasFormFeed, hasShiftOut);
                    }
                    StyleWriter frameStyles = this.styleWriter;
                    OdfRootWriter styleXml = frameStyles.context.xmlWriter;
                    ParaProps paraProps = paragraph.paraProps;
                    frameStyles.writeStyleElement(frameStyles.nextFrameName(), "graphic", "Standard");
                    styleXml.startElement("style:graphic-properties");
                    styleXml.writeAttribute("draw:stroke", "none");
                    styleXml.writeAttribute("draw:fill", "none");
                    styleXml.writeAttribute("fo:border-top", "none");
                    styleXml.writeAttribute("fo:border-bottom", "none");
                    styleXml.writeAttribute("fo:border-left", "none");
                    styleXml.writeAttribute("fo:border-right", "none");
                    styleXml.writeAttribute("style:horizontal-pos", OdtMappings.getHorizontalPosition(paraProps.getTopBorderPadding()));
                    int alignment = paraProps.getAlignment();
                    styleXml.writeAttribute("style:horizontal-rel", OdtMappings.anchorTypes.nameOf(alignment, "paragraph"));
                    int topMargin = paraProps.getTopMargin();
                    styleXml.writeAttribute("style:vertical-pos", OdtMappings.verticalPositions.nameOf(topMargin, "from-top"));
                    styleXml.writeAttribute("style:vertical-rel", OdtMappings.verticalRelation(paraProps.getHangingIndent()));
                    styleXml.writeAttribute("style:flow-with-text", "false");
                    if (paraProps.getLineSpacing() == 1) {
                        styleXml.writeAttribute("style:wrap", "none");
                    }
                    styleXml.writeAttribute("fo:wrap-option", "no-wrap");
                    styleXml.writeAttribute("draw:auto-grow-height", "true");
                    styleXml.writeAttribute("draw:auto-grow-width", "true");
                    styleXml.endElement(false);
                    frameStyles.context.xmlWriter.endElement(false);
                }
                if (needsFrameBreak(paragraph)) {
                    if (writeEmptyParagraph) {
                        this.styleWriter.writeParagraphStyleFor(paragraph, false, false);
                    }
                    this.styleWriter.writeParagraphStyleFor(paragraph, hasFormFeed, hasShiftOut);
                }
            } else if (this.context.isContentPhase()) {
                if (isTextFlowBreak) {
                    OdfRootWriter frameXml = this.context.xmlWriter;
                    ParaProps frameProps = paragraph.paraProps;
                    Paragraph anchorFrame = findAnchorFrame(paragraph);
                    this.lastFrame = anchorFrame;
                    if (anchorFrame != null) {
                        frameXml.startElement(this.context.getParagraphStyleName(anchorFrame));
                        frameXml.writeAttribute("text:style-name", this.styleWriter.nextParagraphName());
                    }
                    frameXml.startElement("draw:frame");
                    frameXml.writeAttribute("svg:x", this.context.formatTwipsValue(frameProps.getTopBorder()));
                    frameXml.writeAttribute("svg:y", this.context.formatTwipsValue(frameProps.getLeftBorder()));
                    if (frameProps.hasProperty(1310) && frameProps.getSpaceBefore() != 0) {
                        frameXml.writeAttribute("svg:width", this.context.formatTwipsValue(frameProps.getSpaceBefore()));
                    }
                    if (frameProps.hasProperty(1430)) {
                        if (frameProps.getTabPosition() == 1) {
                            frameXml.writeAttribute("svg:height", this.context.formatTwipsValue(frameProps.getTabAlignment()));
                        }
                    } else if (frameProps.getTabPosition() != 2) {
                        frameXml.writeAttribute("svg:height", this.context.formatTwipsValue(1440));
                    }
                    frameXml.writeAttribute("draw:style-name", this.styleWriter.nextFrameName());
                    boolean pageAnchored = false;
                    if (frameProps.getHangingIndent() == 1 && frameProps.getAlignment() == 1) {
                        pageAnchored = true;
                    }
                    frameXml.writeAttribute("text:anchor-type", pageAnchored ? "page" : "char");
                    frameXml.writeAttribute("draw:z-index", "0");
                    frameXml.startElement("draw:text-box");
                    if (frameProps.hasProperty(1430) && frameProps.getTabPosition() != 1) {
                        frameXml.writeAttribute("fo:min-height", this.context.formatTwipsValue(frameProps.getTabAlignment()));
                    }
                    if (!frameProps.hasProperty(1310) || frameProps.getSpaceBefore() == 0) {
                        frameXml.writeAttribute("fo:min-width", this.context.getZeroLength());
                    }
                }
                if (needsFrameBreak(paragraph)) {
                    this.context.counter = 0;
                }
                String paragraphStyleName = this.context.getParagraphStyleName(paragraph);
                if (writeEmptyParagraph) {
                    this.context.writeParagraphStart(paragraph, paragraphStyleName);
                    xmlWriter.endElement(false);
                }
                if (canEmitList(paragraph)) {
                    OdfRootWriter listXml = this.context.xmlWriter;
                    int level = paragraph.getListFormat().getLevel();
                    int endLevel = listDepthEnd(paragraph, this.context.currentRun, lastListItem());
                    int listId = paragraph.getListFormat().getListId();
                    Node2 currentNode = this.context.currentNode;
                    Paragraph currentParagraph = currentNode instanceof Paragraph ? (Paragraph) currentNode : null;
                    Paragraph lastListItem = lastListItem();
                    int lastListId = lastListItem == null ? -1 : lastListItem.getListFormat().getListId();
                    boolean isOutline = (paragraph.isSectionParagraph() || (paragraph.getParentNode() instanceof BookmarkNote)) && paragraph.getNextSkippingEmpty() == null;
                    if (currentParagraph == null || !currentParagraph.hasDirectListId() || lastListId != listId || isOutline) {
                        if (this.context.getMeasureSettings() == null) {
                            throw null;
                        }
                        listXml.startElement("text:list");
                        listXml.writeAttribute("text:style-name", StringUtils2.format("LS{0}", paragraph.getListFormat().getListStyle().index));
                        listXml.writeAttribute("xml:id", listIdName(this.context.metadata.size()));
                        String continueListId = null;
                        if (paragraph.getParagraphStyle(0).getStyleIdentifier() != 23) {
                            java.util.ArrayList<Paragraph> listParagraphs = this.context.metadata;
                            int index = 0;
                            while (index < listParagraphs.size()) {
                                Paragraph item = listParagraphs.get(index);
                                if (item.hasDirectListId() && paragraph.getListFormat().getListId() == item.getListFormat().getListId()) {
                                    if (this.context.getMeasureSettings() == null) {
                                        throw null;
                                    }
                                    continueListId = listIdName(index);
                                    break;
                                }
                                index++;
                            }
                        }
                        if (StringUtil.hasText(continueListId)) {
                            listXml.writeAttribute("text:continue-list", continueListId);
                        }
                        listXml.startElement("text:list-item");
                    }
                    int itemListId = paragraph.getListFormat().getListId();
                    int itemLevel = paragraph.getListFormat().getLevel();
                    Node2 itemNode = this.context.currentNode;
                    Paragraph previousItem = itemNode instanceof Paragraph ? (Paragraph) itemNode : null;
                    Paragraph lastItem = lastListItem();
                    int lastItemListId = lastItem == null ? -1 : lastItem.getListFormat().getListId();
                    int itemEndLevel = listDepthEnd(paragraph, previousItem, lastItem);
                    boolean isLastSectionParagraph = paragraph.isSectionParagraph() && paragraph.getNextSkippingEmpty() == null;
                    if (!(previousItem == null || !previousItem.hasDirectListId() || lastItemListId != itemListId || itemLevel > itemEndLevel || isLastSectionParagraph)) {
                        listXml.startElement("text:list-item");
                    }
                    for (int remaining = level - endLevel; remaining > 0; remaining--) {
                        listXml.startElement("text:list");
                        listXml.startElement("text:list-item");
                    }
                }
                if (needsFrameBreak(paragraph)) {
                    this.context.writeParagraphStart(paragraph, paragraphStyleName);
                }
            }
        }
        return 0;
    }

    public final boolean hasTextBox(Paragraph paragraph, Paragraph previous) {
        return (isWrapPending(previous) || paragraph.isInFrameBlock()) && this.lastFrame != null;
    }

    public final int listDepthStart(Paragraph paragraph, Paragraph previous, Paragraph next) {
        if (next == null || (previous != null && (!previous.hasDirectListId() || isSameOwner(paragraph, previous) || isWrapFrame(paragraph) || isOutlineFrame(paragraph)))) {
            return 0;
        }
        return next.getListFormat().getLevel();
    }

    public final boolean shouldSkipFrame(Paragraph paragraph, Node2 node) {
        boolean isGroupedShapeText;
        if (this.context.exportPhase == 6) {
            return true;
        }
        ParentNode parentNode = paragraph.getParentNode();
        DrawingShape drawingShape = parentNode instanceof DrawingShape ? (DrawingShape) parentNode : null;
        if (drawingShape != null && (drawingShape.getParentNode() instanceof GroupShape) && paragraph.getNextSkippingEmpty() == null && paragraph.getPreviousSkippingEmpty() == null && hasOnlyFloatingShape(paragraph) && hasOnlyFloatingShape(paragraph)) {
            isGroupedShapeText = true;
        } else {
            isGroupedShapeText = false;
        }
        if (isGroupedShapeText) {
            return true;
        }
        if (!paragraph.isInFrame() && this.context.isPreviewPhase()) {
            return true;
        }
        if (isWrapPending(paragraph)) {
            return true;
        }
        return isFrameAfterText(paragraph, node);
    }

    public final boolean hasMatchingMarker(Paragraph paragraph, char marker) {
        String text;
        char first;
        if (paragraph != null && paragraph.getSection() != null && StringUtil.hasText(text = paragraph.getSection().text)) {
            first = text.charAt(0);
        } else {
            first = '\0';
        }
        return first == marker && !this.context.inRubyFlag && paragraph.firstChild == paragraph.getSection();
    }

    public final Paragraph lastListItem() {
        if (this.context.metadata.size() > 0) {
            java.util.ArrayList<Paragraph> listParagraphs = this.context.metadata;
            return listParagraphs.get(listParagraphs.size() - 1);
        }
        return null;
    }

    public final int listDepthEnd(Paragraph paragraph, Paragraph previous, Paragraph last) {
        if (last == null || (previous != null && (!previous.hasDirectListId() || previous.isEndOfCell() || isSameOwner(previous, paragraph) || isWrapFrame(previous) || isOutlineFrame(paragraph)))) {
            return 0;
        }
        return last.getListFormat().getLevel();
    }

    public final boolean hasMarkerBetween(Paragraph paragraph, char marker) {
        char last;
        if (hasMatchingMarker(paragraph, marker)) {
            return true;
        }
        Paragraph currentRun = this.context.currentRun;
        if (currentRun == null || currentRun.getRuns().getCount() <= 0) {
            last = 0;
        } else {
            TextSpan2 lastRun = currentRun.getLastRun();
            if (lastRun == null || !StringUtil.hasText(lastRun.text)) {
                last = 0;
            } else {
                String text = lastRun.text;
                last = text.charAt(text.length() - 1);
            }
        }
        if (!(last == marker && !this.context.inRubyFlag && currentRun.lastChild == currentRun.getLastRun()) || hasMatchingMarker(this.context.currentRun, marker)) {
            return false;
        }
        return true;
    }

    public final boolean isWrapFrame(Paragraph paragraph) {
        return (isWrapPending(paragraph) || paragraph.isInFrameBlock()) && this.lastFrame != null;
    }

    public final boolean canEmitList(Paragraph paragraph) {
        return paragraph.hasDirectListId() && !(paragraph.getParentNode() instanceof Comment) && !this.context.inBookmarkFlag;
    }

    public final boolean needsFrameBreak(Paragraph paragraph) {
        boolean needsBreak;
        Node2 currentNode = this.context.currentNode;
        Paragraph current = currentNode instanceof Paragraph ? (Paragraph) currentNode : null;
        if ((paragraph.getTopAncestor() instanceof DrawingShape) || paragraph.isSectionParagraph()) {
            return true;
        }
        if (!OdtDocumentWriter.shouldSkipNode(paragraph) && current != null && OdtDocumentWriter.shouldSkipNode(current)) {
            needsBreak = false;
        } else {
            needsBreak = true;
        }
        return needsBreak;
    }

    public final Paragraph findAnchorFrame(Paragraph paragraph) {
        boolean currentSkipped;
        Node2 currentNode = this.context.currentNode;
        Paragraph current = currentNode instanceof Paragraph ? (Paragraph) currentNode : null;
        if (current != null && OdtDocumentWriter.shouldSkipNode(current)) {
            currentSkipped = true;
        } else {
            currentSkipped = false;
        }
        if (currentSkipped && !hasSingleShape(paragraph)) {
            return null;
        }
        Node2 previousNode = paragraph.getPreviousSkippingEmpty();
        Paragraph previous = previousNode instanceof Paragraph ? (Paragraph) previousNode : null;
        while (previous != null) {
            if (OdtDocumentWriter.shouldSkipNode(previous)) {
                Node2 earlier = previous.getPreviousSkippingEmpty();
                previous = earlier instanceof Paragraph ? (Paragraph) earlier : null;
            } else {
                if (isWrapPending(previous)) {
                    return paragraph;
                }
                return previous;
            }
        }
        return paragraph;
    }
}
