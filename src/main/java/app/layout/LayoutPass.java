package app.layout;

import java.util.ArrayList;

/**
 * One page of the laid-out document, walked for a visitor. As with ChainWalker and GlyphBox, the
 * visitor's pass-end hook comes before the page's parts and its pass-start hook after them. The
 * comment balloons come from the layer's run maps (Layer.collectLayoutRuns): those whose
 * paragraph box is this page, and those whose range passes through it.
 */
public final class LayoutPass extends LayoutNode2 {
    public Document context;
    public BlockBox node;
    public RenderState renderState;
    public boolean rightToLeft;

    public LayoutPass(Document document, BlockBox page) {
        super(page);
        this.context = document;
        this.node = page;
        this.rightToLeft = page.isDirectional();
    }

    /**
     * Lays out the leading floats, the header and footer edges, each chain of columns on the page,
     * and then the trailing floats.
     */
    @Override
    public void layout(ProtocolVisitor visitor) throws Exception {
        visitor.onLayoutPassEnd(this);
        layoutAll(visitor, node.getLeadingList(false));
        new GlyphBox(node.startEdge, node).layout(visitor);
        new GlyphBox(node.endEdge, node).layout(visitor);
        for (LayoutNode9 chain = (LayoutNode9) node.lastChild; chain != null && chain.getParentBlock() == node; chain = chain.findNextBranch()) {
            new ChildrenWalker(chain).layout(visitor);
        }
        layoutAll(visitor, node.getTrailingList(false));
        visitor.onLayoutPassStart(this);
    }

    /** True when the document has comment balloons, so every page gets the balloon column. */
    public boolean isVisible() {
        Layer layer = node.getDocument();
        return layer != null && (layer.hasQueuedSections || layer.hasUnqueuedSections);
    }

    /**
     * True when balloons are anchored on this page, or, with anchoredOnly false, when a balloon's
     * range also passes through it.
     */
    public boolean hasContent(boolean anchoredOnly) {
        if (!getBalloons(true).isEmpty()) {
            return true;
        }
        return !anchoredOnly && !getBalloons(false).isEmpty();
    }

    /** The balloons anchored on this page, in a list of their own. */
    public ArrayList<TextLayoutMetrics> getTopItems() {
        return new ArrayList<TextLayoutMetrics>(getBalloons(true));
    }

    /** One range layout for each balloon anchored on or passing through this page. */
    public ArrayList<ChainSegmentLayout> collectItems() {
        ArrayList<ChainSegmentLayout> items = new ArrayList<ChainSegmentLayout>();
        for (TextLayoutMetrics balloon : getBalloons(true)) {
            items.add(new ChainSegmentLayout(balloon));
        }
        for (TextLayoutMetrics balloon : getBalloons(false)) {
            items.add(new ChainSegmentLayout(balloon));
        }
        return items;
    }

    /**
     * Left edge of the balloon column, in thousandths: beyond the page's end margin, or before
     * the page when right to left. The column reaches over the margin by less than the label
     * width, as the page scale in the renderer assumes.
     */
    public int getOffsetX() throws Exception {
        if (rightToLeft) {
            return node.getPaddingEnd() - TextLayoutMetrics.fontSize - TextLayoutMetrics.columnWidth;
        }
        return node.computeMaxWidth() - node.getMarginEnd() + TextLayoutMetrics.fontSize;
    }

    /** True when the balloon selected in an interactive view is anchored on or passes through this page. */
    public boolean hasSelection() {
        Layer layer = node.getDocument();
        EditState edit = layer == null ? null : layer.editState;
        if (edit == null || edit.selectedBalloon == null) {
            return false;
        }
        return getBalloons(true).contains(edit.selectedBalloon) || getBalloons(false).contains(edit.selectedBalloon);
    }

    private ArrayList<TextLayoutMetrics> getBalloons(boolean anchored) {
        Layer layer = node.getDocument();
        java.util.HashMap<LayoutPart2, ArrayList<TextLayoutMetrics>> runs = layer == null ? null
                : anchored ? layer.primaryRuns : layer.secondaryRuns;
        ArrayList<TextLayoutMetrics> list = runs == null ? null : runs.get(node);
        return list == null ? new ArrayList<TextLayoutMetrics>() : list;
    }
}
