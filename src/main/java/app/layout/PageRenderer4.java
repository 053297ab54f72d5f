/*
 * Walks laid-out pages as a layout visitor and builds, per page, a tree of drawing groups,
 * borders, shading, form fields and callouts. beginPage creates the NodeBuilder2 painter and calls
 * setupPage, which creates the per-page buffers and annotation painter, runs the layout pass with
 * this visitor, then rewrites the finished page node. The paired callbacks open a group, push
 * layers on graphicsState and notify listener on one side, and undo this in reverse on the other.
 * For most pairs the ...End callback opens and the ...Start callback closes; LayoutNode and
 * TimedRender run the other way. Border edges gather in SweepLine buffers and are rendered into
 * painter when the enclosing box closes.
 */
package app.layout;

import app.codec2.TextMeasurer;
import app.chart2.ByteUtil;
import app.codec2.AbstractOption;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.ChartXmlWriter;
import app.codec2.UnplacedHelpers;
import app.codec2.TimedAnnotation;
import app.codec2.Color2;
import app.codec2.CompositeElement;
import app.codec2.Element2;
import app.codec2.ElementVisitor;
import app.codec2.GroupNode;
import app.codec2.FieldOps2;
import app.codec2.FloatPoint;
import app.codec2.FloatRect;
import app.codec2.FontDescriptorEntry;
import app.codec2.FontUtils;
import app.codec2.ItemList2;
import app.codec2.Matrix2;
import app.codec2.NamedRef;
import app.codec2.PageTransformVisitor;
import app.codec2.ValueExpression;
import app.codec2.PathBuilder;
import app.codec2.PathNode;
import app.codec2.ReverseStack;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.TaggedField;
import app.codec2.TextItem;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

// Renders laid-out pages into a tree of drawing nodes.
public final class PageRenderer4 extends ProtocolVisitor {
    /**
     * Receives a notification at each start and end callback, plus the page size and its builder
     * from beginPage; the begin/finish calls bracket glyph boxes and block-like layout nodes.
     */
    public ChartVisitor listener;
    /**
     * Returned by isReady and handed to each PageRenderer3 that setupPage creates.
     */
    public boolean embedded;
    /**
     * Holds one border buffer per open chain. onChainWalkerEnd pushes it and onChainWalkerStart
     * renders and pops it; emitNode and onTimedPositionEnd reach the top entry through
     * currentBuffer.
     */
    public ReverseStack<SweepLine> bufferStack = new ReverseStack<>();
    /**
     * Clip rectangles of lead merged cells, pushed in onCellMergeFormatEnd and popped in
     * onCellMergeFormatStart; onColumnLayoutEnd intersects border-box segments with the top entry
     * unless that entry is empty.
     */
    public ReverseStack<FloatRect> clipStack = new ReverseStack<>();
    /**
     * Builder of the current page, replaced by every beginPage call; every group, span and style
     * pushed or popped in this class goes through it.
     */
    public NodeBuilder2 painter;
    /**
     * Created per page in setupPage before the pass runs, so visitor callbacks that forward to it
     * need setupPage to have started.
     */
    public PageRenderer3 annotationPainter;
    /**
     * Shape helper bound to this renderer; frames, highlights and markers are added to the current
     * node of its owner's painter, and its defaultColor fills the label column.
     */
    public ShapeFactory2 appearanceBuilder = new ShapeFactory2(this);
    /**
     * Layer stack shared by all callbacks; depth counts layers opened by content-control spans
     * inside the current segment so visitSegmentRenderer can close them together.
     */
    public LayerStack graphicsState = new LayerStack(this);
    /**
     * Buffer for paragraph borders, created per page in setupPage. It is cleared and filled in
     * onColumnLayoutStart, and may be left unrendered there while the border merges into the next
     * paragraph, so onGlyphBoxStart and onTimedRenderEnd render it before closing their groups.
     */
    public SweepLine strokeBuffer;
    /**
     * Scratch buffer for the layout pass region box; flushRegion clears, fills and renders it in
     * one call.
     */
    public SweepLine fillBuffer;

    /**
     * Only stores the arguments; painter, the buffers and annotationPainter stay unset until
     * beginPage and setupPage run.
     */
    public PageRenderer4(ChartVisitor listener, boolean embedded) {
        super();
        this.listener = listener;
        this.embedded = embedded;
    }

    /**
     * Adds one table cell's border box to sweep. Coordinates come in thousandths and are divided
     * by 1000 into points: the box starts at the parent block's left and top plus the cell offset
     * and height, and is as wide as computeMaxWidth. When hideBorders is true every border lookup
     * falls back to a pen built from the empty PaintStyle; otherwise the fallback is null.
     */
    public static void emitNode(SweepLine sweep, ColumnNode cell, boolean hideBorders) throws Exception {
        BlockLayoutBox row = (BlockLayoutBox) cell.getParentBlock();
        int adjustedHeight = row.getAdjustedHeight();
        // For a vertical layout the leading space is removed from the row height, for example
        // adjusted height 12000 with leading 2000 gives 10000, which becomes 10.0 points below.
        int height = row.isVerticalLayout() ? adjustedHeight - row.getLeadingSpace() : adjustedHeight;
        int width = cell.computeMaxWidth();
        float x = 0 / 1000.0f;
        TimedPosition yo = new TimedPosition((BlockLayoutBox) cell.getParentBlock());
        // The cell's offset in thousandths is added to the row's left edge, for example offset
        // 1500 moves the box 1.5 points right.
        float offsetX = cell.offset / 1000.0f;
        float left = yo.getLeft() + offsetX;
        float offsetY = cell.getHeight() / 1000.0f;
        float top = yo.getTop() + offsetY;
        FloatRect bounds = new FloatRect(left + x, x + top, width / 1000.0f, height / 1000.0f);

        LineAttributes defaultPen = null;
        if (hideBorders) {
            defaultPen = ChartXmlWriter2.toLineAttributes(PaintStyle.emptyInstance);
        }

        LineAttributes leftPen;
        LineAttributes rightPen;
        // A cell with side text takes its two side pens, indices 6 and 7, from the cell returned
        // in the second reference by findCommonAncestors instead of from itself.
        if (cell.hasSideText()) {
            app.wmf.registry.Reference<ColumnNode> topParent = new app.wmf.registry.Reference<>(null);
            app.wmf.registry.Reference<ColumnNode> d = new app.wmf.registry.Reference<>(null);
            app.layout.codec2.ArrayUtil.findCommonAncestors(cell, false, topParent, d);
            ColumnNode source = d.value;
            leftPen = CellMergeFormat.resolveCellBorder(source, 6, defaultPen);
            rightPen = CellMergeFormat.resolveCellBorder(source, 7, defaultPen);
        } else {
            leftPen = CellMergeFormat.resolveCellBorder(cell, 6, defaultPen);
            rightPen = CellMergeFormat.resolveCellBorder(cell, 7, defaultPen);
        }

        // The level is reduced where the parent block is split across pages.
        int score = ((GridCell) cell.owner).getPositionType();
        // Adjusts a non-zero level for a block split across pages. With both a previous and a next
        // part the level becomes 0; with only a previous part a level of 2 becomes 1 and other
        // levels stay; with only a next part any level becomes 3. For example level 2 with only a
        // next part ends as 3.
        if (score != 0) {
            boolean shouldFlushTop = cell.getParentBlock().getPreviousPart() != null;
            boolean shouldFlushBottom = cell.getParentBlock().getNextPart() != null;
            if (shouldFlushTop && shouldFlushBottom)
                score = 0;
            else if (shouldFlushTop && score == 2)
                score = 1;
            else if (shouldFlushBottom)
                score = 3;
        }
        // The four box edges use indices 1, 2, 3 and 0 and are passed to addBox in top, right,
        // bottom, left order.
        LineAttributes edgeTop = CellMergeFormat.resolveCellBorder(cell, 1, defaultPen);
        LineAttributes edgeRight = CellMergeFormat.resolveCellBorder(cell, 2, defaultPen);
        LineAttributes edgeBottom = CellMergeFormat.resolveCellBorder(cell, 3, defaultPen);
        LineAttributes edgeLeft = CellMergeFormat.resolveCellBorder(cell, 0, defaultPen);
        sweep.addBox(bounds, edgeTop, edgeRight, edgeBottom, edgeLeft);
        // The side pens and the level are set on the sweep's current and tail entries after
        // addBox, then appendSegment adds the right and left edge pair.
        sweep.current.lowerBox = leftPen;
        sweep.current.level = score;
        sweep.tail.upperBox = rightPen;
        sweep.appendSegment(edgeRight, edgeLeft);
    }

    @Override
    public final void visitCachedLengthShape(CachedLengthShape so) throws Exception {
        if (((ObjectNode) so.getSpan()).getExtraSpacing() == 2) {
            annotationPainter.addSectionDestination(so);
        }
    }

    @Override
    public final void visitSegmentRendererBegin(SegmentRenderer hp) throws Exception {
        annotationPainter.start(hp);

        LayerStack x = graphicsState;
        ContainerNode node = (ContainerNode) hp.element;

        // A segment continued from a previous page reopens the layers that are still open at its start.
        if (!node.isFirstInChain() && node.needsBreakBefore()) {
            ReverseStack<SdtSpan> layers = new ReverseStack<>();
            ReverseStack<SdtSpan> nowOpen = new ReverseStack<>();
            // Walk the spans after the first one while they still belong to this node. A kind-2
            // counter opens a layer and cancels against a later counter. Counters left unmatched
            // were opened before this segment and must be reopened here.
            for (Span extChain = (Span) ((Span) node.firstChild).nextSibling;
                 extChain != null && (extChain.getOwner() == node.owner || !extChain.hasLayoutState());
                 extChain = (Span) extChain.nextSibling) {
                SdtSpan io = extChain instanceof SdtSpan ? (SdtSpan) extChain : null;
                if (io != null) {
                    // Example: spans closer A, opener B, closer C in that order. A finds no opener
                    // and goes to nowOpen, B is pushed onto layers, C pops B, so only A is
                    // reopened. The walk stops at the first span owned elsewhere that has layout
                    // state.
                    if (io.index7 == 2)
                        layers.push(io);
                    else if (layers.size() > 0)
                        layers.pop();
                    else
                        nowOpen.push(io);
                }
            }

            // Each reopened layer also raises depth, so a later break after the segment pops these
            // layers together with the ones opened inside it.
            while (nowOpen.size() > 0) {
                x.pushLayer(nowOpen.pop().sdt);
                x.depth++;
            }
        }
    }

    @Override
    public final void onChildrenWalker(ChildrenWalker lp) throws Exception {
        long location = lp.packPosition();
        painter.openGroup(location, false);
    }

    @Override
    public final void onTimedRenderStart(TimedRender mp) throws Exception {
        long point = mp.packPosition();
        painter.openGroup(point, false);
    }

    @Override
    public final boolean isReady() {
        return embedded;
    }

    @Override
    public final void beginDocument() {
        painter.popNode();
    }

    @Override
    public final void endDocument() {
        painter.popNode();
    }

    /**
     * Runs one layout pass with this visitor and post-processes the result. The page-line style is
     * pushed before the pass and popped after it, so everything painted during the pass resolves
     * colours against it. The annotation painter and both shared buffers are created before
     * pass.layout, because the callbacks use them. Afterwards the page node is rewritten by
     * ShapeTransformVisitor with the block's compat level and by SpaceFixer, then, for mapping
     * mode 1 only, by a PageTransformVisitor over the whole root; mode 0 does nothing more and any
     * other mode throws IllegalArgumentException.
     */
    public final void setupPage(LayoutPass pass) throws Exception {
        DrawingShape page = pass.context.background;
        boolean hasPageLine = page != null && page.isLineVisible();

        if (hasPageLine) {
            // The page colour as a clear shading, so automatic text colours are resolved against it.
            InheritableStyle style = new InheritableStyle();
            style.charProps = page.getLineFormat().getColor();
            painter.styleStack.pushStyle(style);
        }

        FontResolver2 settings = pass.context.getSettings();

        this.annotationPainter = new PageRenderer3(this.painter, this.listener, settings, this.embedded);
        this.strokeBuffer = new SweepLine(2);
        this.fillBuffer = new SweepLine(3);
        LayoutPart2.clearAps(pass.node);
        pass.layout(this);

        // For a visible pass the page content is the first child of the current node, expected to
        // be a CompositeElement; otherwise the current node itself is used.
        CompositeElement pageNode;
        if (pass.isVisible()) {
            PathNode child = painter.currentNode.getChild(0);
            pageNode = child instanceof CompositeElement ? (CompositeElement) child : null;
        } else {
            pageNode = painter.currentNode;
        }

        BaseHandler mapper = pass.node;
        pageNode.accept(new ShapeTransformVisitor(pageNode, (BlockBox) mapper, mapper.getOptions().compatLevel));

        pageNode.accept(new SpaceFixer(pageNode));
        switch (painter.context.getMappingPolicy().mode) {
            case 0:
                break;
            case 1: {
                CompositeElement root = painter.currentNode;
                PageTransformVisitor transform = new PageTransformVisitor();
                ArrayList<ElementVisitor> visitors = new ArrayList<>(1);
                visitors.add(transform);
                root.accept(new app.codec2.CompositeElementVisitor(visitors));
                break;
            }
            default:
                throw new IllegalArgumentException();
        }

        // Pops the style pushed at the start, under the same condition, keeping the style stack
        // balanced.
        if (hasPageLine) {
            painter.popStyle();
        }
    }

    /**
     * Draws the pass region box from the render state's rectangle and its owner's four edge pens.
     * fillBuffer is reused across calls, so it is cleared first and rendered at once.
     */
    public final void flushRegion(RenderState appearance) throws Exception {
        fillBuffer.clear();
        SweepLine buffer = fillBuffer;
        FloatRect bounds = appearance.format;
        LineAttributes top = appearance.owner.getTop();
        LineAttributes right = appearance.owner.getRight();
        LineAttributes bottom = appearance.owner.getBottom();
        LineAttributes left = appearance.owner.getLeft();
        buffer.addBox(bounds, top, right, bottom, left);
        buffer.appendSegment(right, left);
        fillBuffer.render(painter);
    }

    public final FloatPoint beginPage(LayoutPass pass, RenderOptions dp) throws Exception {
        // The page size packs the node's max and min widths into one long and scales it with
        // scaleLongPoint; spacing and direction complete the FloatPoint.
        long size = FontUtils.scaleLongPoint(ByteUtil.pack(pass.node.computeMaxWidth(), pass.node.computeMinWidth()));
        FloatPoint bounds = new FloatPoint(size, pass.node.getSpacing(), pass.node.isDirectional());

        // A new builder replaces painter for every page, and the listener receives it with the
        // packed size before the pass runs in setupPage.
        NodeBuilder2 page = painter = new NodeBuilder2(bounds, dp);
        listener.visitPacked(bounds.bits, page);
        setupPage(pass);
        return bounds;
    }

    /**
     * Returns the buffer of the innermost open chain; it depends on onChainWalkerEnd having pushed
     * one.
     */
    public final SweepLine currentBuffer() {
        return bufferStack.peek();
    }

    @Override
    public final void onLevel(int i) {
        painter.openSpan(i);
    }

    @Override
    public final void onLayoutPassStart(LayoutPass pass) throws Exception {
        BlockBox box = pass.node;
        if (box.firstChild != null) {
            if (pass.renderState == null) {
                pass.renderState = UnplacedHelpers.buildRenderState(pass.node);
            }
            RenderState appearance = pass.renderState;
            if (appearance != null && appearance.dirty)
                flushRegion(appearance);
        }

        ThemePalette palette = box.getSettings().transform;
        boolean drawingExpected = !palette.hasShading && palette.defaultColor != null && !Color2.sameColor(palette.defaultColor, Color2.Transparent);
        if (drawingExpected) {
            NodeUtil.drawNode(box.startEdge, painter);
            NodeUtil.drawNode(box.endEdge, painter);

            // Children are drawn with their extra start and end nodes until the first branch whose
            // parent block is no longer this box.
            for (LayoutNode9 currentChild = (LayoutNode9) box.firstChild; currentChild != null && (BlockBox) currentChild.getParentBlock() == box; currentChild = currentChild.findNextBranch()) {
                NodeUtil.drawNode(currentChild, painter);
                NodeUtil.drawNode(currentChild.extraStart, painter);
                NodeUtil.drawNode(currentChild.extraEnd, painter);
            }
        }

        if (pass.isVisible()) {
            // Scale the page down so that the label column fits beside it.
            float width = pass.getWidth();
            float fullWidth = pass.getWidth();
            int margin = pass.rightToLeft ? box.getPaddingEnd() : box.getMarginEnd();
            // Example: width 600, fontSize plus columnWidth minus margin equal to 150000, so n =
            // 600 / (150 + 600) = 0.8. With height 800 the scaled page is 640 high and sits 80
            // below the top; for right-to-left it moves right by 600 - 480 = 120 so the label
            // column is on the left.
            float n = width / ((TextLayoutMetrics.fontSize + TextLayoutMetrics.columnWidth - margin) / 1000.0f + fullWidth);

            float miniHeight = pass.getHeight() * n;
            float miniTop = (pass.getHeight() - miniHeight) / 2.0f;
            float miniRight = pass.rightToLeft ? pass.getWidth() - pass.getWidth() * n : 0.0f;
            // The transform is created only when missing, then gets the uniform scale and the
            // offset computed above.
            if (pass.transform == null) pass.transform = new Matrix2();
            pass.transform.scale(n, n, 1);
            pass.transform.translate(miniRight, miniTop, 1);

            // Walks each field layout of the pass. Fields whose element lives in this box get a
            // rounded frame and their own layout; every field then gets either a selection arrow
            // with a connector or link brackets at its ends.
            if (pass.hasContent(false) || pass.hasSelection()) {
                for (ChainSegmentLayout wrapper : (ArrayList<ChainSegmentLayout>) (ArrayList) pass.collectItems()) {
                    if (wrapper.element.getChildBox() == box) {
                        Color2.sameColor(painter.context.transform.shadowColor, Color2.Transparent);
                        Color2.sameColor(painter.context.transform.highlightColor, Color2.Transparent);
                        Color2 shapeColor = wrapper.isSelected() ? Color2.Highlight : painter.context.transform.shadowColor;
                        Color2 frameColor = painter.context.transform.highlightColor;
                        FloatRect area = wrapper.getBounds();

                        // Rounded frame around the whole field area.
                        Bitmap2 frame = new Bitmap2(new ByteSource(frameColor, 0.5f));
                        frame.fill = new ValueExpression(shapeColor);
                        PathBuilder path = Bitmap2.createPathBuilder(frame);
                        path.closed = true;
                        // The four corner markers go at angles 180, 270, 0 and 90 degrees,
                        // starting at the area's origin; the ones on the right and bottom sides
                        // are placed 6 units inside the edges.
                        ShapeFactory2.addMarkers(path, area.getOrigin(), 180.0f);
                        ShapeFactory2.addMarkers(path, FontUtils.packPoint(area.right() - 6.0f, area.y), 270.0f);
                        ShapeFactory2.addMarkers(path, FontUtils.packPoint(area.right() - 6.0f, area.bottom() - 6.0f), 0.0f);
                        ShapeFactory2.addMarkers(path, FontUtils.packPoint(area.x, area.bottom() - 6.0f), 90.0f);
                        appearanceBuilder.owner.painter.currentNode.addChild(frame);
                        // The field's content is laid out through the same renderer after the
                        // frame is added to the current node.
                        wrapper.layout(appearanceBuilder.owner);
                    }

                    Color2.sameColor(painter.context.transform.highlightColor, Color2.Transparent);
                    Color2 color = painter.context.transform.highlightColor;
                    ItemList2 rects = wrapper.computeSegments(pass);
                    // The first and last segment rectangles anchor the leading and trailing
                    // decorations.
                    FloatRect bounds = rects.get(0);
                    FloatRect lastBounds = rects.get(rects.count - 1);
                    boolean rtl = pass.rightToLeft;
                    // A selected field gets a small triangle, 2.6 long and 2.6 wide, and a
                    // connector. With the reversed flag the tip is 30 units outside the container,
                    // past its right edge for right-to-left and its left edge otherwise, at the
                    // top of the last segment; otherwise the tip sits at the last segment's
                    // bottom-right corner. The continue then skips the link brackets.
                    if (wrapper.isSelected()) {
                        FloatRect container = wrapper.getBounds();
                        boolean wordReversed = wrapper.hasFlag();
                        Bitmap2 brush = new Bitmap2(new ByteSource(color, 0.1f));
                        brush.fill = new ValueExpression(color);
                        PathBuilder path = Bitmap2.createPathBuilder(brush);
                        if (wordReversed) {
                            float length = rtl ? container.x + container.width : container.x;
                            length = rtl ? length + 30.0f : length - 30.0f;
                            path.addPoints(new long[]{
                                    FontUtils.packPoint(length - 2.6f, lastBounds.y),
                                    FontUtils.packPoint(length, lastBounds.y - 1.3f),
                                    FontUtils.packPoint(length, lastBounds.y + 1.3f)
                            }, false);
                        } else {
                            path.addPoints(new long[]{
                                    FontUtils.packPoint(lastBounds.right(), lastBounds.bottom()),
                                    FontUtils.packPoint(lastBounds.right() - 1.3f, lastBounds.bottom() - 2.6f),
                                    FontUtils.packPoint(lastBounds.right() + 1.3f, lastBounds.bottom() - 2.6f)
                            }, false);
                        }
                        Bitmap2 connector = ShapeFactory2.buildConnector(color, lastBounds, wrapper.getBounds(), wrapper.hasFlag(), rtl);
                        appearanceBuilder.owner.painter.currentNode.addChild(brush);
                        appearanceBuilder.owner.painter.currentNode.addChild(connector);
                        continue;
                    }

                    // Link markers at the ends of a field that continues on other pages.
                    LayoutPart2 previous = wrapper.getRoot().links.markerColor;
                    // The leading bracket is drawn when there is no previous link or the previous
                    // part lies in this box. Its inset is 3% of the segment height, for example
                    // height 20 gives 0.6.
                    if (previous == null || previous.getChildBox() == box) {
                        float t = bounds.height * 0.03f;
                        Bitmap2 marker = ShapeFactory2.buildPolyline(
                                color, new long[]{
                                        FontUtils.packPoint(bounds.x + t, bounds.y),
                                        FontUtils.packPoint(bounds.x, bounds.y + t),
                                        FontUtils.packPoint(bounds.x, bounds.bottom() - t),
                                        FontUtils.packPoint(bounds.x + t, bounds.bottom())
                                });
                        appearanceBuilder.owner.painter.currentNode.addChild(marker);
                    }
                    LayoutPart2 next = wrapper.getRoot().links.strokeColor;
                    // The trailing bracket uses the same rule with the next link, and also adds a
                    // connector from the last segment to the field's bounds.
                    if (next == null || next.getChildBox() == box) {
                        float t = lastBounds.height * 0.03f;
                        Bitmap2 marker = ShapeFactory2.buildPolyline(
                                color, new long[]{
                                        FontUtils.packPoint(lastBounds.right() - t, lastBounds.y),
                                        FontUtils.packPoint(lastBounds.right(), lastBounds.y + t),
                                        FontUtils.packPoint(lastBounds.right(), lastBounds.bottom() - t),
                                        FontUtils.packPoint(lastBounds.right() - t, lastBounds.bottom())
                                });
                        appearanceBuilder.owner.painter.currentNode.addChild(marker);
                        Bitmap2 connector = ShapeFactory2.buildConnector(color, lastBounds, wrapper.getBounds(), false, rtl);
                        appearanceBuilder.owner.painter.currentNode.addChild(connector);
                    }
                }
            }
        }
        // Page shading covers the whole pass rectangle from the origin.
        if (!painter.context.pageShading.isEmpty()) {
            painter.applyColor(new FloatRect(0.0f, 0.0f, pass.getWidth(), pass.getHeight()), painter.context.pageShading);
        }

        // The group of a visible pass is expected to be a Brush; it takes the scaled transform
        // built above before it is closed.
        if (pass.isVisible()) {
            CompositeElement node = painter.currentNode;
            Brush clip = node instanceof Brush ? (Brush) node : null;
            clip.transform = pass.transform;
            painter.popNode();
        }
    }

    @Override
    public final void onChainWalkerStart(ChainWalker fo) {
        currentBuffer().render(painter);

        bufferStack.pop();
        painter.popNode();

        listener.visitChainEnd(fo);
        graphicsState.popLayers(LayerStack.extractChain((TableLayoutNode) ((LayoutNode6) ((BlockLayoutBox) fo.element).owner).owner));
    }

    @Override
    public final void onTimedPositionStart(TimedPosition yo) {
        painter.popNode();
        listener.visitTimedEnd(yo);
        graphicsState.popLayers(LayerStack.extractChain(((BlockLayoutBox) yo.element).owner));
    }

    @Override
    public final void onColumnLayoutStart(ColumnLayout2 zo) throws Exception {
        painter.popNode();

        for (Vec3 cross : zo.getBandRects()) {
            // Each band rectangle gives a 1-point black vertical line from (x, y) down by its z
            // extent.
            Bitmap2 line = Bitmap2.fromLine(FontUtils.packPoint(cross.xCoord, cross.yCoord), FontUtils.packPoint(cross.xCoord, cross.yCoord + cross.zCoord));
            line.stroke = new ByteSource(Color2.Black, 1.0f);
            painter.currentNode.addChild(line);
        }
        // Without borders, anything still deferred in strokeBuffer from an earlier column is
        // rendered now.
        if (zo.hasBorders()) {
            strokeBuffer.clear();
            SweepLine buffer = strokeBuffer;
            FloatRect bounds = zo.getBounds4();
            LineAttributes top = zo.getTopSpacing();
            LineAttributes right = zo.getBottomSpacing();
            LineAttributes bottom = zo.getHeaderSpacing();
            LineAttributes left = zo.getEndSpacing();
            buffer.addBox(bounds, top, right, bottom, left);
            buffer.appendSegment(right, left);
            // Defer rendering while the border continues into the next paragraph.
            if (!zo.getRootFrame().getBorders().mergesBorder(false)) {
                strokeBuffer.render(painter);
            }
        } else
            strokeBuffer.render(painter);
        painter.popStyle();

        // Paragraph shading spans from the baseline to the bottom pen's line width plus the extra
        // reach of the element or its line's last renderer past the baseline. Its top is the
        // element start plus its top margin, in thousandths.
        if (!painter.context.paragraphShading.isEmpty()) {
            NodeBuilder2 target = painter;
            float left = zo.getBaseline();
            ContainerNode node = (ContainerNode) zo.element;
            float top = (node.startPosition + node.getSpacing().topMargin) / 1000.0f;
            float extra = Math.max(((ContainerNode) zo.element).getOffset(), ((LineBox) ((ContainerNode) zo.element).owner).lastRenderer.getOffset()) / 1000.0f - zo.getBaseline();
            float width = (float) zo.getBottomSpacing().getLineWidth() + extra;
            // The height is computed once and cached in lowestValue while that is negative.
            // Example: frame start 10000, total width 50000, element start 20000 give (50000 +
            // 10000 - 20000) / 1000 = 40.0.
            if (zo.lowestValue < 0.0f) {
                int start = zo.getRootFrame().startPosition;
                zo.lowestValue = (zo.getRootFrame().getSpacing().getTotalWidth() + start - ((ContainerNode) zo.element).startPosition) / 1000.0f;
            }
            float height = zo.lowestValue;
            target.applyColor(new FloatRect(left, top, width, height), painter.context.paragraphShading);
        }
        painter.popNode();

        // Layers are popped from the same run info that onColumnLayoutEnd pushed.
        listener.visitColumnEnd(zo);
        graphicsState.popLayers(LayerStack.extractChain(zo.getRunInfo()));
    }

    @Override
    public final void onLayoutPassEnd(LayoutPass pass) throws Exception {
        if (pass.isVisible())
            painter.openGroup(FontUtils.packPoint(0.0f, 0.0f), false);

        // Page background shape, stretched or tiled.
        NodeBuilder2 x = painter;
        DrawingShape intro = pass.context.background;
        if (intro != null) {
            ShapeLayouter tree = new ShapeLayouter(null, pass.context.settings, pass.context.getPageLayoutMap());
            tree.mirrored = true;
            int fillType = intro.getLineFormat().getFillType();
            // A picture or fill type 2 or 3 is stretched over the whole page; the other types are
            // tiled.
            boolean fillsPage = intro.isPicture() || fillType == 2 || fillType == 3;
            long size;
            if (fillsPage) {
                size = ByteUtil.packSize(pass.getWidth(), pass.getHeight());
            } else {
                float scale;
                switch (fillType) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 8:
                    case 9:
                        scale = 1.0f;
                        break;
                    case 5:
                    case 7:
                        scale = 0.5f;
                        break;
                    default:
                        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: fillType");
                }
                // The tile is 800 by 600 pixels converted to points, halved in both directions for
                // fill types 5 and 7; a type outside 0 to 9 throws.
                size = ByteUtil.packSize((float) FontUtils.pixelsToPoints(800.0) * scale, (float) FontUtils.pixelsToPoints(600.0) * scale);
            }
            PlotShapeState state = new PlotShapeState(intro);
            state.startOffset = size;

            Brush node = tree.layoutTree(state, false);
            // The laid-out tree's own transform is dropped, because the tiling below or the page
            // group gives the placement.
            node.transform = null;

            if (fillsPage) {
                x.currentNode.addChild(node);
            } else {
                // The packed size holds the width's float bits in the low 32 bits, and
                // unpackHeight reads the height.
                float tileWidth = Float.intBitsToFloat((int) size);
                float tileHeight = ByteUtil.unpackHeight(size);
                float columnWidth = tileWidth * 0.5f;
                float rowHeight = 0.5f * tileHeight;
                // Types 4 to 8 flip alternate tiles; types 0 to 3 and 9 repeat them unchanged.
                boolean mirrored;
                switch (fillType) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 9:
                        mirrored = false;
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        mirrored = true;
                        break;
                    default:
                        throw new IllegalArgumentException();
                }

                float offsetY = 0.0f;
                float scaleY = 1.0f;
                // Rows and columns are added until the offsets reach the page height and width, so
                // the last tile may stick out past the page. With mirroring, scaleX alternates 1,
                // -1, 1 along a row and restarts at 1 on each row, while scaleY alternates per
                // row. For example a 300-wide tile on a 700-wide page gives copies at 0, 300 and
                // 600.
                while (offsetY < pass.getHeight()) {
                    float offsetX = 0.0f;
                    float scaleX = 1.0f;
                    while (offsetX < pass.getWidth()) {
                        Brush copy = (Brush) node.copy();
                        copy.transform = new Matrix2();
                        // Each copy's scale is applied between a shift by minus half the tile and
                        // a shift back by half, then the copy is moved to its tile offset.
                        copy.transform.translate(-columnWidth, -rowHeight, 1);
                        copy.transform.scale(scaleX, scaleY, 1);
                        copy.transform.translate(columnWidth, rowHeight, 1);
                        copy.transform.translate(offsetX, offsetY, 1);
                        x.currentNode.addChild(copy);
                        offsetX += tileWidth;
                        if (mirrored) scaleX = -scaleX;
                    }
                    offsetY += tileHeight;
                    if (mirrored) scaleY = -scaleY;
                }
            }
        }

        if (pass.isVisible()) {
            // Background of the label column.
            ShapeFactory2 owner = appearanceBuilder;
            Bitmap2 shading = new Bitmap2(new ByteSource(owner.defaultColor, 1.0f));
            shading.fill = new ValueExpression(owner.defaultColor);
            PathBuilder draw = Bitmap2.createPathBuilder(shading);
            draw.closed = true;
            int contentPosition = pass.getOffsetX();
            int contentWidth = TextLayoutMetrics.columnWidth;
            int contentHeight = pass.node.getHeight();
            draw.addRect(new FloatRect(contentPosition / 1000.0f, 0 / 1000.0f, contentWidth / 1000.0f, contentHeight / 1000.0f));
            owner.owner.painter.currentNode.addChild(shading);

            if (pass.hasContent(false) || pass.hasSelection()) {
                // Callout placement only runs under this stricter content check; the field
                // highlights further down need only the outer one.
                if (pass.hasContent(true) || pass.hasSelection()) {
                    ArrayList<TextLayoutMetrics> callouts = pass.getTopItems();
                    callouts.sort(new SortComparator());
                    ReferenceWalker offset = new ReferenceWalker();
                    // After sorting, each callout starts with the reference walker's offset plus
                    // defaultWidth as its extent.
                    for (TextLayoutMetrics note : callouts) {
                        offset.walk(note, 1073741823, true, false);
                        note.extent = offset.computeOffset() + TextLayoutMetrics.defaultWidth;
                    }

                    // Measure each callout from its first group along the following parts.
                    ContainerNode closestLeft = null;
                    Iterator<TextLayoutMetrics> iterator = callouts.iterator();
                    int right = 0;
                    while (iterator.hasNext()) {
                        TextLayoutMetrics callout = iterator.next();
                        LayoutPart2 possibleStart = callout.getRootNode();
                        ContainerNode start;
                        if (possibleStart.getTypeFlags() == 8) {
                            LineBox host = NodeUtil.findLineBox((TableLayoutNode) ((LayoutNode6) ((BlockLayoutBox) possibleStart).owner).owner);
                            if (host != null && !BitMasks.isMarked(((Span) host.firstRenderer.firstChild).getTypeCode())) {
                                start = host.firstRenderer;
                            } else {
                                start = null;
                            }
                        } else {
                            start = (ContainerNode) possibleStart;
                        }

                        int left = 0;
                        boolean shouldContinue;
                        do {
                            shouldContinue = false;
                            if (start != null) {
                                if (closestLeft == null) {
                                    left = start.offset;
                                    closestLeft = start;
                                    shouldContinue = true;
                                } else {
                                    LayoutPart2 nextCell = closestLeft.getNextPart();
                                    int width = closestLeft.extent;
                                    if (nextCell != null) {
                                        if (nextCell.getTypeFlags() != 8) {
                                            closestLeft = (ContainerNode) nextCell;
                                            left += width;
                                            shouldContinue = true;
                                        } else {
                                            LineBox host = NodeUtil.findLineBox((TableLayoutNode) ((LayoutNode6) ((BlockLayoutBox) nextCell).owner).owner);
                                            if (host != null && !BitMasks.isMarked(((Span) host.firstRenderer.firstChild).getTypeCode())) {
                                                closestLeft = host.firstRenderer;
                                                left += width;
                                                shouldContinue = true;
                                            }
                                        }
                                    }
                                }
                            }
                        } while (shouldContinue);
                        // Example: start offset 100, part extents 400 and 300, defaultWidth 50
                        // give 100 + 400 + 300 + 50 = 850. A callout without a start keeps its
                        // walker extent, and right sums all final extents.
                        right += callout.extent = closestLeft != null ? left + closestLeft.extent + TextLayoutMetrics.defaultWidth : callout.extent;
                        closestLeft = null;
                    }

                    // Shorten callouts from the last one until all of them fit.
                    int spacingTotal = (callouts.size() - 1) * TextLayoutMetrics.lineSpacing;
                    // The space left for callouts is the body's bottom limit, minus its top
                    // limit, minus the gaps between callouts. The gaps are spacingTotal, which is
                    // (count - 1) * lineSpacing.
                    int clampedRight = pass.node.computeBottomLimit(false) - pass.node.computeTopLimit(false) - spacingTotal;
                    int availableSpace = clampedRight / callouts.size();
                    // Walks from the last callout back while the total still overflows, shortening
                    // only callouts longer than the equal share. The new limit removes the smaller
                    // of the cut down to the share and the remaining overflow. Example:
                    // clampedRight 1000 over 4 callouts gives a share of 250; with right 1200 and
                    // extent 500, max(-250, -200) + 500 = 300, so only the 200 of overflow is cut.
                    for (int c = callouts.size() - 1; c >= 0 && right > clampedRight; c--) {
                        TextLayoutMetrics note = callouts.get(c);
                        int cellExtent = note.extent;
                        if (cellExtent > availableSpace) {
                            int limit = Math.max(availableSpace - cellExtent, clampedRight - right) + cellExtent;

                            if (note.extent > limit) {
                                // The cursor steps through the callout's nodes, and the cut falls
                                // after the last node whose end plus defaultWidth fits within
                                // limit. If even the first node does not fit, its width is kept
                                // and the following node, or null, becomes the layout host.
                                NodeCursor cursor = new NodeCursor(note);
                                int currentSize = -1;
                                while (cursor.advance()) {
                                    ContainerNode descriptor = cursor.currentNode;
                                    int width = cursor.position + descriptor.extent;
                                    int defaultWidth = TextLayoutMetrics.defaultWidth;
                                    int nextWidth = width + defaultWidth;
                                    if (nextWidth > limit) {
                                        if (currentSize == -1) {
                                            note.layoutHost = cursor.advance() ? cursor.currentNode : null;
                                            note.extent = nextWidth;
                                            break;
                                        }
                                        note.layoutHost = descriptor;
                                        note.extent = currentSize + defaultWidth;
                                        break;
                                    }
                                    currentSize = width;
                                }
                            }
                        }

                        // Right follows each change so the loop stops as soon as the callouts fit.
                        right += note.extent - cellExtent;
                    }

                    // Place the callouts left to right without exceeding the available width.
                    int columnOffset = pass.getOffsetX() + (pass.rightToLeft ? TextLayoutMetrics.spaceBefore : TextLayoutMetrics.lineHeight);
                    int remaining = right + spacingTotal;
                    BlockBox block = pass.node;
                    int clampedLeft = 0;
                    int maxRight = block.computeBottomLimit(false);

                    for (int c = 0; c < callouts.size(); c++) {
                        TextLayoutMetrics note = callouts.get(c);
                        // Each callout starts at its root length but not before the end of the
                        // previous one. If the remaining callouts and gaps would run past the
                        // bottom limit it moves back by the overflow, though never before that
                        // previous end. Example: limit 1000, remaining 600, root length 500 give
                        // 1100, so it moves to 400.
                        int shift = Math.max(note.getRootLength(), clampedLeft);
                        int ext = shift + remaining;
                        if (ext > maxRight) {
                            shift = Math.max(shift - (ext - maxRight), clampedLeft);
                        }
                        int step = note.extent + TextLayoutMetrics.lineSpacing;
                        remaining -= step;
                        clampedLeft = step + shift;
                        note.left = shift;
                        note.top = columnOffset;
                    }
                }
                // Fields that are not selected get a translucent rectangle, opacity 0.2 in the
                // shadow colour, over each segment.
                for (ChainSegmentLayout wrapper : (ArrayList<ChainSegmentLayout>) (ArrayList) pass.collectItems()) {
                    if (!wrapper.isSelected()) {
                        Color2.sameColor(painter.context.transform.shadowColor, Color2.Transparent);
                        Color2 color = painter.context.transform.shadowColor;

                        ItemList2 rects = wrapper.computeSegments(pass);
                        for (int i = 0; i < rects.count; i++) {
                            FloatRect space = rects.get(i);
                            Bitmap2 rect = new Bitmap2(new ByteSource(color, 0.2f));
                            rect.fill = new ValueExpression(color);
                            PathBuilder path = Bitmap2.createPathBuilder(rect);
                            path.closed = true;
                            path.addRect(space);
                            appearanceBuilder.owner.painter.currentNode.addChild(rect);
                        }
                    }
                }
            }
        }

        // A clean render state is drawn here, after the background and callouts; a dirty one was
        // drawn in onLayoutPassStart.
        if (pass.node.firstChild != null) {
            if (pass.renderState == null) {
                pass.renderState = UnplacedHelpers.buildRenderState(pass.node);
            }

            RenderState appearance = pass.renderState;
            if (appearance != null && !appearance.dirty)
                flushRegion(appearance);
        }
    }

    @Override
    public final void onCellMergeFormatStart(CellMergeFormat np) {
        try {
            painter.popNode();
            if (np.isLeadCell()) {
                painter.popNode();
            }

            int mergeType = np.mergeType;
            if (mergeType == 1 || mergeType == 2 || mergeType == 3)
                emitNode(currentBuffer(), (ColumnNode) np.element, false);
            if (np.isLeadCell()) {
                painter.popStyle();
            }

            listener.visitMergeStart(np);
            graphicsState.popLayers(LayerStack.extractChain(((ColumnNode) np.element).owner));

            if (np.mergeType == 3) {
                ColumnNode tablified = app.layout.codec2.ArrayUtil.findAncestor((ColumnNode) np.element, false);
                CellMergeFormat spill = new CellMergeFormat(tablified, (ColumnNode) np.element);
                spill.layout(this);
            }
            if (np.isLeadCell()) {
                clipStack.pop();
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void onChainWalkerEnd(ChainWalker fo) throws Exception {
        // Layers for the chain are pushed before the listener is told and before the group opens;
        // onChainWalkerStart pops them at the end.
        graphicsState.pushAll(LayerStack.extractChain((TableLayoutNode) ((LayoutNode6) ((BlockLayoutBox) fo.element).owner).owner));

        listener.visitChainStart(fo);
        painter.openGroup(fo.packPosition(), false);

        // Each chain gets its own buffer. `onChainWalkerStart` renders it, pops it and closes the group
        // opened here, so pushes and pops must stay balanced.
        bufferStack.push(new SweepLine(0));
    }

    @Override
    public final void onTimedPositionEnd(TimedPosition yo) {
        try {
            BlockLayoutBox element = (BlockLayoutBox) yo.element;
            if (((LayoutNode6) element.owner).isInlineFlow()) {
                int cachedSize = ((TableLayoutNode) ((LayoutNode6) element.owner).owner).getCachedSize();
                float fillWidth = cachedSize / 1000.0f;
                painter.openGroup(FontUtils.packPoint(Float.intBitsToFloat((int) yo.packPosition()), FontUtils.getY(yo.packPosition()) - fillWidth), false).clip =
                        Bitmap2.fromRect(FontUtils.rectFromThousandths(ChartXmlWriter2.createLayoutRect(
                                ((LayoutNode6) ((TableLayoutNode) ((LayoutNode6) element.owner).owner).firstNode).head, cachedSize)));
                for (LayoutNode6 subflow = (LayoutNode6) ((TableLayoutNode) ((LayoutNode6) element.owner).owner).firstNode; subflow != null && subflow.isInlineFlow(); subflow = (LayoutNode6) subflow.next) {
                    TimedPosition time = new TimedPosition(subflow.head, (byte) 0);
                    time.layout(this);
                }
                // Move the buffered spans up by the same offset.
                SweepLine sweep = currentBuffer();
                float fillHeight = -fillWidth;
                // Every buffered span, reached group by group and then backward within each group,
                // moves up by the same amount so the borders match the raised content.
                for (SpanNode chain = sweep.head; chain != null; chain = SweepLine.firstInNextGroup(chain)) {
                    for (SpanNode element0 = chain; element0 != null; element0 = element0.backward) {
                        element0.position = FontUtils.packPoint(Float.intBitsToFloat((int) element0.position) + 0.0f, FontUtils.getY(element0.position) + fillHeight);
                    }
                }
                painter.popNode();
            }

            graphicsState.pushAll(LayerStack.extractChain(((BlockLayoutBox) yo.element).owner));
            listener.visitTimedStart(yo);
            painter.openGroup(yo.packPosition(), false);
            currentBuffer().advance();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void onColumnLayoutEnd(ColumnLayout2 zo) throws Exception {
        graphicsState.pushAll(LayerStack.extractChain(zo.getRunInfo()));
        listener.visitColumnStart(zo);
        painter.openSpan(67108864);

        NodeBuilder2 target = painter;
        InheritableStyle borderBox = zo.getBorderBox();
        target.styleStack.pushStyle(borderBox);

        ContainerNode node = (ContainerNode) zo.element;
        LineBox line = (LineBox) node.owner;
        boolean collapsed = node.isCollapsed;
        // Border-box segments are drawn only for lines that are not collapsed, when the line's
        // border style is visible or the builder asks for this style to be emitted.
        if (!collapsed && (((BoxStyle) line.style).getBorderStyle().isVisible() || painter.shouldEmit(zo.getBorderBox()))) {
            FloatRect last = clipStack.size() > 0 ? clipStack.peek() : FloatRect.EMPTY;
            for (int i = 0; i < zo.getSegmentBounds().count; i++) {
                FloatRect area = zo.getSegmentBounds().get(i);
                if (!last.isEmpty()) {
                    area = FloatRect.intersection(area, last);
                }

                NodeUtil.drawShapeBounds(area, zo.getBorderBox(), painter);
            }
        }

        painter.openGroup(zo.packPosition(), ((BoxStyle) line.style).isBold());

        // Segment labels are computed once and cached in `zo.segments`. Lines that only wrap a
        // block (isSimpleWrapper), continuation lines without a following break, and empty-run
        // columns get none.
        if (zo.segments == null &&
                !(node.isSimpleWrapper()
                        || !node.isFirstInChain() && !node.hasFollowingBreak()
                        || zo.getSpanCount() == 9 && line.getBreakOffsets().size() <= 0)) {
            Layer layer = node.getLayer();
            layer.populateCellNames();
            // The names recorded for the paragraph whose mark ends this line.
            ArrayList ids = FieldOps2.getOrNull(layer.cellTexts, ((BreakRun) line.lastInline).props);

            if (ids == null) ids = new ArrayList<>();
            if (ids.size() != 0) {
                zo.segments = new ArrayList<>();
                for (int i = 0; i < ids.size(); i++) {
                    LineBox column0 = (LineBox) ((ContainerNode) zo.element).owner;
                    BoxStyle style = (BoxStyle) column0.style;
                    // Unless the outline level is 9, the first label uses the level and label i
                    // uses break offset i - 1. With level 9, label i uses break offset i.
                    int frameNumber = style.maxLinesValue != 9
                            ? (i == 0 ? style.maxLinesValue : column0.getBreakOffsets().get(i - 1))
                            : column0.getBreakOffsets().get(i);
                    ByteUtil.addToList(zo.segments, new NumberedLabel(frameNumber, (String) ids.get(i)));
                }
            }
        }
        // Only labels whose trimmed text is not blank become named references, placed at the
        // builder's position from shiftOffset(0L).
        if (zo.segments != null) {
            for (NumberedLabel label : zo.segments) {
                if (label != null && StringUtil.isNotBlank(StringUtils2.trimWhitespace(label.value))) {
                    NamedRef name = new NamedRef(painter.shiftOffset(0L), label.index, label.value);
                    painter.currentNode.addChild(name);
                }
            }
        }
    }

    @Override
    public final void onGlyphBoxStart(GlyphBox ip) throws Exception {
        strokeBuffer.render(painter);
        painter.popNode();

        if (((TableRowLayout2) ip.element).isVerticalWriting() && !painter.context.verticalShading.isEmpty()) {
            painter.applyColor(new FloatRect(ip.getLeft(), ip.getTop(), ip.getWidth(), ip.getHeight()), painter.context.verticalShading);
        } else if (!((TableRowLayout2) ip.element).isVerticalWriting() && !painter.context.horizontalShading.isEmpty()) {
            painter.applyColor(new FloatRect(ip.getLeft(), ip.getTop(), ip.getWidth(), ip.getHeight()), painter.context.horizontalShading);
        }

        listener.begin();
    }

    @Override
    public final void onCellMergeFormatEnd(CellMergeFormat np) throws Exception {
        graphicsState.pushAll(LayerStack.extractChain(((ColumnNode) np.element).owner));
        listener.visitMergeEnd(np);

        GroupNode span = null;
        if (np.isLeadCell()) {
            NodeBuilder2 target = painter;
            InheritableStyle borderFormat = np.buildShape();
            target.styleStack.pushStyle(borderFormat);
            FloatRect node = np.resolveBounds();
            float left = np.getLeft() + node.x;
            float top = np.getTop() + node.y;
            NodeUtil.drawShapeBounds(
                    new FloatRect(left, top, node.width, node.height),
                    np.buildShape(),
                    painter);
            span = painter.openSpan(33554432);
        }

        Brush group = painter.openGroup(np.packPosition(), false);

        if (np.isLeadCell()) {
            FloatRect bounds = np.resolveBounds();
            OleShape shape = new OleShape(bounds, group);
            span.payload = shape;

            FloatRect extraSpace = np.resolveBounds();
            // A cell with explicit width also gets its resolved keys as the shape's content.
            if (((GridCell) ((ColumnNode) np.element).owner).hasExplicitWidth()) {
                shape.content = ((ColumnNode) np.element).resolveKeys(null);
                // Cells with rotated text push an empty clip, so content inside them is not
                // intersected with the outer cell in `onZoEnd`.
                extraSpace = FloatRect.EMPTY;
            }
            clipStack.push(extraSpace);
        }
    }

    @Override
    public final void onLayoutNodeStart(LayoutNode2 ep) throws Exception {
        if (ep.isBlockLike()) {
            listener.visitLayout(ep);
        }

        Brush node = painter.openGroup(ep.packPosition(), false);
        if (!ep.getBounds().equals(FloatRect.EMPTY)) {
            node.clip = Bitmap2.fromRect(ep.getBounds());
        }
        Matrix2 transform = ep.transform;
        if (transform != null) {
            node.transform = transform;
        }
    }

    @Override
    public final void onGlyphBoxEnd(GlyphBox ip) throws Exception {
        listener.visitGlyph(ip);

        Brush group = painter.openGroup(ip.packPosition(), false);
        FloatRect interior = ip.getBounds();
        group.clip = Bitmap2.fromRect(interior);
    }

    @Override
    public final void onLayoutNodeEnd(LayoutNode2 ep) {
        painter.popNode();
        if (ep.isBlockLike()) {
            listener.finish();
        }
    }

    @Override
    public final void visitSegmentRenderer(SegmentRenderer hp) throws Exception {
        LayerStack x = this.graphicsState;
        // A segment that continues on the next page closes all its open layers here.
        if (!((ContainerNode) hp.element).isLastInChain() && ((ContainerNode) hp.element).hasBreakAfter) {
            int depth = x.depth;
            if (depth > 0)
                x.popCount(depth);
        }

        annotationPainter.finish();
    }

    @Override
    public final void onTimedRenderEnd(TimedRender mp) throws Exception {
        strokeBuffer.render(painter);
        painter.popNode();
        if (!painter.context.lineShading.isEmpty()) {
            painter.applyColor(new FloatRect(mp.getLeft(), mp.getTop(), mp.getWidth(), mp.getHeight()), painter.context.lineShading);
        }
        if (mp.getDelayOffset() != Integer.MIN_VALUE) {
            // Vertical ranges hidden by drawings that cross the separator line.
            ArrayList<IntRange> covered = new ArrayList<>();
            ShapeList2 drawings = ((BlockBox) ((LayoutNode9) mp.element).getParentBlock()).getLeadingList(false);
            if (drawings != null) {
                for (FloatLayoutBox drawing : drawings) {
                    if (drawing.getSourceId() != 21595 && drawing.getSourceId() != 21537) {
                        continue;
                    }
                    app.codec2.Rect2 bounds = drawing.getArea().bounds;
                    int boundsX = bounds.x;
                    long offset = mp.startTime;
                    // `mp.startTime` packs x in the low 32 bits and y in the high 32 bits.
                    int left = boundsX - (int) offset;
                    int top = bounds.y - (int) (offset >> 32);
                    int width = bounds.width;
                    int height = bounds.height;
                    // A drawing covers the separator only when its x is strictly inside the
                    // drawing's horizontal span, both taken relative to the line's start.
                    if (mp.getDelayOffset() > left && mp.getDelayOffset() < left + width) {
                        covered.add(new IntRange(top, height + top));
                    }
                }
            }
            ArrayList<IntRange> visible = new ArrayList<>();
            visible.add(new IntRange(mp.getElapsed(), mp.getElapsed() + mp.element.computeMinWidth()));
            // Each covered range is cut out of the visible ranges. Example: visible [0, 10000]
            // minus [3000, 5000] leaves [0, 3000] and [5000, 10000], and a cover of [0, 12000]
            // removes everything; ranges that only touch at an end are kept.
            for (IntRange cover : covered) {
                ArrayList<IntRange> remaining = new ArrayList<>();
                for (IntRange part : visible) {
                    if (part.start < cover.end && part.end > cover.start) {
                        if (cover.start > part.start) {
                            remaining.add(new IntRange(part.start, cover.start));
                        }
                        if (cover.end < part.end) {
                            remaining.add(new IntRange(cover.end, part.end));
                        }
                        continue;
                    }
                    remaining.add(part);
                }
                visible = remaining;
            }
            // Each visible piece becomes a 1-point black vertical line at the separator position,
            // converted from thousandths.
            float lineX = mp.getDelayOffset() / 1000.0f;
            for (IntRange part : visible) {
                Bitmap2 line = Bitmap2.fromLine(FontUtils.packPoint(lineX, part.start / 1000.0f),
                        FontUtils.packPoint(lineX, part.end / 1000.0f));
                line.stroke = new ByteSource(Color2.Black, 1.0f);
                painter.currentNode.addChild(line);
            }
        }
    }

    @Override
    public final void visitTextNode(TextNode2 go) {
        ByteUtil.addToList(annotationPainter.pendingElements, go);
    }

    @Override
    public final void visitSpaceOp(SpaceOp ho) {
        ByteUtil.addToList(annotationPainter.pendingElements, ho);
    }

    @Override
    public final void onElementNode(ElementNode2 io) throws Exception {
        annotationPainter.beginElement(io);

        LayerStack x = graphicsState;

        Span element = (Span) io.getElement();
        SdtSpan yp = element instanceof SdtSpan ? (SdtSpan) element : null;
        if (yp.index7 == 2) {
            x.pushLayer(yp.sdt);
            x.depth++;
        } else {
            x.popCount(1);
        }
    }

    @Override
    public final void visitBlockOp(BlockOp ko) throws Exception {
        annotationPainter.drawFieldElement(ko);
    }

    @Override
    public final void onContainerAcceptor(ContainerAcceptor lo) throws Exception {
        PageRenderer3 annotations = annotationPainter;
        annotations.beginElement(lo);
        FloatRect area = lo.getBoundsRect();
        float top = area.y;
        float lineY = area.height * 0.58f + top;
        Bitmap2 line = Bitmap2.fromLine(annotations.writer.shiftOffset(FontUtils.packPoint(area.x, lineY)),
                annotations.writer.shiftOffset(FontUtils.packPoint(area.right(), lineY)));
        line.stroke = new ByteSource(Color2.Black, 0.72f);
        annotations.writer.currentNode.addChild(line);
    }

    @Override
    public final void visitMathClassifier(MathClassifier no) throws Exception {
        annotationPainter.drawEndOfLine(no);
    }

    @Override
    public final void onMediaTrack(MediaTrackBase oo) throws Exception {
        PageRenderer3 annotations = annotationPainter;
        annotations.beginElement(oo);

        long origin = oo.packPosition();
        String name = oo.getTrackName();
        NodeBuilder2 target = annotations.writer;
        InheritableStyle style = oo.getProperties().getStyle();
        target.styleStack.pushStyle(style);
        Color2 shapeColor = annotations.writer.resolveColor(((Span) oo.element).style.color);
        annotations.writer.popStyle();
        Color2 paint = oo.getProperties().getFontRun();

        AbstractOption annotation;
        switch (oo.getFieldType()) {
            case 1: {
                // The origin packs x as float bits in its low 32 bits, and getY reads y.
                FloatRect bounds = new FloatRect(Float.intBitsToFloat((int) origin), FontUtils.getY(origin) - ByteUtil.unpackHeight(oo.getSize()),
                        ByteUtil.unpackHeight(oo.getSize()), ByteUtil.unpackHeight(oo.getSize()));
                TimedAnnotation field = new TimedAnnotation(bounds, name, shapeColor, paint, FontUtils.packPoint(oo.getLeft(), oo.getTop()));
                annotation = field;
                field.marked = ((CheckboxRun) oo.element).isChecked();
                break;
            }
            case 0: {
                FloatRect bounds = new FloatRect(FontUtils.packPoint(Float.intBitsToFloat((int) origin), FontUtils.getY(origin) - ByteUtil.unpackHeight(oo.getSize())), oo.getSize());
                if (StringUtil.isNotBlank(oo.getMask())) {
                    annotation = new TaggedField(name, bounds, oo.getMask(), oo.getValue(), toColorRef(shapeColor), oo.getTrackType());
                } else {
                    // The text sits as far below the top as visitEffect places it: the font size less its descent.
                    TextMeasurer font = oo.getMeasurer();
                    annotation = new TextItem(
                            name, bounds, font, ByteUtil.unpackHeight(oo.getSize()), font.fontSize - font.getDescent(), oo.getValue(), shapeColor, oo.getTrackType());
                }
                break;
            }
            case 2: {
                int selected = oo.getSelectedIndex();
                ArrayList<String> entries = oo.getOptions();
                // An empty option list gets a single space entry, and an out-of-range selection
                // falls back to 0; for example index 5 with three entries becomes 0.
                if (entries.size() <= 0) {
                    entries.add(" ");
                }

                if (selected < 0 || selected >= entries.size()) {
                    selected = 0;
                }

                FloatRect bounds = new FloatRect(FontUtils.packPoint(Float.intBitsToFloat((int) origin), FontUtils.getY(origin) - ByteUtil.unpackHeight(oo.getSize())), oo.getSize());
                annotation = new FontDescriptorEntry(bounds, name, entries, selected, toColorRef(shapeColor), toColorRef(paint), oo.getMeasurer(),
                        FontUtils.packPoint(oo.getLeft(), oo.getTop()), oo.isEnabled());
                break;
            }
            default:
                throw new IllegalStateException("Unknown form field type.");
        }

        // The tooltip is set for every field type before the annotation joins the writer's current
        // node.
        annotation.tooltip = oo.getTooltip();
        annotations.writer.currentNode.addChild(annotation);
    }

    /**
     * A colour that is already a ColorRef is returned as is; any other is rebuilt from its alpha,
     * red, green and blue parts.
     */
    private static app.codec2.ColorRef toColorRef(Color2 color) {
        return color instanceof app.codec2.ColorRef ? (app.codec2.ColorRef) color
                : new app.codec2.ColorRef(color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue());
    }

    @Override
    public final void visitPhantomOp(PhantomOp po) throws Exception {
        annotationPainter.drawFormBox(po);
    }

    @Override
    public final void visitVisitableNode(VisitableNode2 ro) {
        ByteUtil.addToList(annotationPainter.pendingElements, ro);
    }
}
