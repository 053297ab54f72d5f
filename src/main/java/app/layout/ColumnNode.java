package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Color2;
import app.codec2.ValueExpression;
import app.codec2.FloatRect;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.FontUtils;
import app.codec2.Matrix2;
import app.codec2.Outline;
import app.codec2.PathNode;
import app.codec2.Rect2;
import java.util.ArrayList;

/**
 * Column node in a row. this.owner must be a GridCell and getParentBlock() a BlockLayoutBox, or the casts
 * throw.
 */
public class ColumnNode extends PathSpec {

    public ShapeList2 tableProps;

    public FloatingShapeHelper spacing;
    public ShapeList2 extraList;
    public int offset;
    /** The cell's height as BlockLayoutBox.resetCachedSizes sets it: the row's height, or the run sum of a merge's edge cell. */
    public int cachedHeight = Integer.MIN_VALUE;
    /** Lines held back while the column is being split at a page break (UnplacedHelpers.layoutLinesUpTo clears it). */
    public int pendingLines;
    /** How far the last part kept in the column reaches past the split limit, when it does (layoutLinesUpTo). */
    public int overflow;

    /**
     * Takes the largest start among items, keeping only those overlapping relativeTo unless it is
     * empty, and returns how far it exceeds limit. Starts 120 and 90 with limit 100 give 20. Null
     * or empty input gives 0.
     */
    public static int maxExtent(Iterable<FloatLayoutBox> items, Rect2 relativeTo, int limit) throws Exception {
        if (items == null) {
            return 0;
        }
        boolean checkOverlap = !relativeTo.isEmpty();
        int result = Integer.MIN_VALUE;
        for (FloatLayoutBox item : items) {
            if (!checkOverlap || item.getCachedLayout().bounds.intersects(relativeTo)) {
                result = Math.max(result, item.wrapped ? item.getCachedLayout().getBottom() : item.getBaseArea().getBottom());
            }
        }
        if (result > limit) {
            return result - limit;
        }
        return 0;
    }

    /** Whether the column's width has been worked out yet (getWidth computes it on first use). */
    public final boolean isMeasured() {
        return this.width != Integer.MIN_VALUE;
    }

    /** Whether the node is locked against further layout (the part's locked flag). */
    public final boolean isLocked() {
        return this.locked;
    }

    @Override
    public final int getMinimumWidth() throws Exception {
        int result = 0;
        // Only a non-stub node whose grid cell has no previous sibling and which has a last child
        // gets a minimum width. That width is never less than computeMinGap.
        if (!isStub() && ((GridCell) this.owner).previousSibling == null && 
                !isStub() && !hasNoLastChild()) {
            LayoutPart2 neighbor = findStartNode(null);
            if (neighbor != null)
                result = neighbor.getOuterHeight() - offset - getSpacingBefore();
            result = Math.max(result, computeMinGap());
        }
        return result;
    }

  
    @Override
    public final PathNode getApsProperty() throws Exception {
        // The result is built once and cached. A stub returns null without caching.
        if (styleSet == null) {
            if (isStub()) {
                return null;
            }
            Brush mainformatprop = app.layout.codec2.ArrayUtil.buildExtent(this, false);
            // Clip and shadow apply only for position types 0 and 1.
            boolean handleShadow = (((GridCell) this.owner).getPositionType() == 0 || ((GridCell) this.owner).getPositionType() == 1);
            if (!isStub() && handleShadow) {
                // The cell's own box in points: its width, and its height as resetCachedSizes sets
                // it (else its row's height).
                int cellHeight = this.cachedHeight != Integer.MIN_VALUE ? this.cachedHeight
                        : ((BlockLayoutBox) getParentBlock()).computeMinWidth();
                FloatRect outline = new FloatRect(0.0f, 0.0f, computeMaxWidth() / 1000.0f, cellHeight / 1000.0f);
                mainformatprop.clip = Bitmap2.fromRect(outline);
                prepare();
                new RenderOptions();
                new ArrayList<>();
                // The cell's shading (pattern flags, pattern colour fillColor, background
                // strokeColor) fills its box.
                GraphicsState shading = ((RenderSettings4) ((GridCell) this.owner).style).getStrokePaint();
                Bitmap2 shadow = null;
                if (shading != null && shading.isVisible()) {
                    Color2 color = StyleMarkers.getColor(shading.flags, shading.fillColor, shading.strokeColor);
                    if (!color.isTransparent()) {
                        shadow = Bitmap2.fromRect(outline);
                        shadow.fill = new ValueExpression(color);
                    }
                }
                if (shadow != null) {
                    mainformatprop.add(shadow);
                }
            }   
            ArrayList shapes0 = app.doc.layout.codec.ArrayUtil.collectObjects(this);
            Ref pathShapes = new Ref<>(null);
            Ref formatProps = new Ref<>(null);
            app.codec2.UnplacedHelpers.collectPathShapes(this, formatProps, pathShapes);
            ArrayList shapes = (ArrayList) formatProps.value;
            ArrayList paths = (ArrayList) pathShapes.value;            
            // In the shadow case, collected objects go before the format shapes in the output
            // order.
            if (handleShadow) {
                ByteUtil.addAll(paths, shapes0);
            }                                     
            ByteUtil.addAll(paths, shapes);
            // An explicit width wraps all paths in one Brush so the rotation from resolveKeys
            // applies to them together.
            if (((GridCell) this.owner).hasExplicitWidth()) {                        
                Brush r =  new Brush();
                r.transform = this.resolveKeys(r.transform);
                r.addAll(paths);
                paths.clear();
                paths.add(r);
            }
            mainformatprop.addAll(paths);
            styleSet = mainformatprop;
        }
        return styleSet;
    }

    @Override
    public final int getWidth() {
        // Integer.MIN_VALUE means not yet computed. Every type except 1 takes the row's width.
        if (this.width == Integer.MIN_VALUE) {
            if (((GridCell) this.owner).getPositionType() != 1)
                this.width = ((BlockLayoutBox) getParentBlock()).getWidth();
            else {
                try {
                    this.width = ((GridCell) this.owner).getWidth();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return this.width;
    }

    @Override
    public final int getHeight() {
        return getParentBlock().getSpacingBefore();
    }

    @Override
    public final void detach() throws Exception {
        if ((BlockLayoutBox) getParentBlock() != null) {
            ColumnNode cellNode1;
            // Stops at the first column in the row that has a last child. Only if none has one are
            // all of the row's cells removed.
            for (cellNode1 = (ColumnNode) ((BlockLayoutBox) getParentBlock()).firstChild; cellNode1 != null; cellNode1 = (ColumnNode) cellNode1.getNextPart()) {
                if (!cellNode1.hasNoLastChild()) {
                    break;
                }
            }
            if (cellNode1 == null) {
                BlockLayoutBox r = (BlockLayoutBox) getParentBlock();
                LayoutPart2[] cells = ((BlockLayoutBox) getParentBlock()).getChildrenBetween(null, null);
                for (LayoutPart2 cn : cells) {
                    r.removeChild(cn, true);
                    cn.getOwner().removeChild(cn);
                }
            }
        }
    }

   

    @Override
    public final int getOrderKey() {
        int diff = 1;
        for (LayoutPart2 cn = this; cn != null; cn = (ColumnNode) cn.prevSibling) {
            diff++;
        }
        return diff;
    }

    @Override
    public final boolean isPlaceholder() {
        return ((GridCell) this.owner).isCompact();
    }

    @Override
    public final int getKind() {
        return ((BlockLayoutBox) getParentBlock()).getLeadingSpace();
    }

    @Override
    public final int getMarginEnd() {
        return ChartXmlWriter.getPaddingKey(((GridCell) this.owner));
    }

    @Override
    public final int getTypeFlags() {
        return 16;
    }

    @Override
    public final int getSpacingBefore() {
        return ((BlockLayoutBox) getParentBlock()).getTopInset();
    }

    @Override
    public final int getPaddingEnd() {
        return ChartXmlWriter.getSpanKey(((GridCell) this.owner));
    }

    /** Where the cell's content starts down the cell: its top inset. */
    public final int getLeftEdge() {
        return getSpacingBefore();
    }

    /** Where the cell's content starts across the cell: its left margin. */
    public final int getRightEdge() {
        return getPaddingEnd();
    }

    /** Where the cell's content ends across the cell: its width less its right margin. */
    public final int getEndEdge() throws Exception {
        return computeMaxWidth() - getMarginEnd();
    }

    /**
     * Whether the cell continues a vertical merge (position types 2 and 3, a previous link), the
     * test hasNonInlineContent uses before it asks findAncestor for the merge's cell.
     */
    public final boolean hasMergedPart() {
        int type = ((GridCell) this.owner).getPositionType();
        return type == 2 || type == 3;
    }

    /** Whether the cell may collapse with its row: the cell's end mark is hidden. */
    public final boolean canCollapse() {
        return ((GridCell) this.owner).getTable().isHidden();
    }

    /** Whether the cell is laid out from the far side of its row: the row's table is right-to-left (bidiVisual). */
    public final boolean isMirrored() {
        return ((BlockLayoutBox) getParentBlock()).isPlaceholder();
    }

    /** A cell part that only carries the row's end mark (isStub): there is no content to enter. */
    public final boolean isAttached() {
        return isStub();
    }

    public final boolean isStub() {
        // The row's last cell is its end mark: the end of the row's cell list with no following (previous) link
        return ((GridCell) this.owner).isFirst();
    }

    /**
     * Works on a copy so the caller's matrix is not changed. Values are divided by 1000, so
     * left=1500 becomes 1.5. Directions 1 and 5 rotate 90 degrees about (left, top) and shift by
     * the width. Direction 3 rotates -90 degrees and shifts by the height. Other directions add no
     * rotation.
     */
    public final Matrix2 resolveKeys(Matrix2 r) throws Exception {
        if (r == null) {
            r = new Matrix2();
        }
        else
            r = r.copy();
        int top = ((BlockLayoutBox) getParentBlock()).getTopInset();
        int left = ChartXmlWriter.getSpanKey(((GridCell) this.owner));
        int right = ChartXmlWriter.getPaddingKey(((GridCell) this.owner));
        int w = Math.max(0, computeMaxWidth() - left - right);
        // The cell's height as BlockLayoutBox.resetCachedSizes sets it, else its row's height.
        int neighborValue = this.cachedHeight != Integer.MIN_VALUE ? this.cachedHeight
                : ((BlockLayoutBox) getParentBlock()).computeMinWidth();
        // top is subtracted inside Math.max, so h is never negative even when the neighbor value
        // is small.
        int h = Math.max(0, neighborValue - ((BlockLayoutBox) getParentBlock()).getTotalSpacing() - top);
        float tx = (float) left / 1000.0f;
        float ty = (float) top / 1000.0f;
        float d2 = (float) w / 1000.0f;
        float d3 = (float) h / 1000.0f;
        int prop = ((RenderSettings4) ((GridCell) this.owner).style).fontSize;
        switch (prop) {
            case 1:
            case 5:
                r.rotate(90.0f, FontUtils.pixelsPoint(tx, ty));
                r.translate(d2, 0.0f, 1);
                break;
            case 2:
            case 4:
            default:
                return r;
            case 3:
                r.rotate(-90.0f, FontUtils.pixelsPoint(tx, ty));
                r.translate(0.0f, d3, 1);
                break;
        }
        return r;
    }
    
    /**
     * Created lazily. With createIfMissing false this may return null, which maxExtent accepts.
     */
    public final ShapeList2 getOrCreateList(boolean createIfMissing) {
        if (this.tableProps == null && createIfMissing)
            this.tableProps = new ShapeList2();
        return this.tableProps;
    }

    public final FloatingShapeHelper getOrCreateSpacing(boolean createIfMissing) {
        if (this.spacing == null && createIfMissing)
            this.spacing = new FloatingShapeHelper(this);
        return this.spacing;
    }
    

    public final boolean hasSideText() {        
        switch (((GridCell) this.owner).getPositionType()) {
            case 2:
                return ((BlockLayoutBox) getParentBlock()).isTableCellEdge();
            case 3:
                return true;
        }
        return false;
    }   

    public final boolean isTopFirst() {
        switch (((GridCell) this.owner).getPositionType()) {
            case 0:
            case 1:
                return false;
        }
        return ((BlockLayoutBox) getParentBlock()).isRightmostCell();
    }

    public final int computeMinGap() throws Exception {
        int top = ((BlockLayoutBox) getParentBlock()).getTopInset();
        // Rect2.EMPTY turns off the overlap filter, so every listed item counts against the row
        // padding.
        return maxExtent(getOrCreateList(false), Rect2.EMPTY, top);
    }

   
    public final ShapeList2 ensureList() {
        return getOrCreateList(true);
    }
    
    
    /**
     * The copy drops the list and the spacing helper so it never shares them with the source. Both
     * are recreated on demand.
     */
    @Override
    public final LayoutPart2 copy() {
        ColumnNode r = (ColumnNode)super.copy();
        r.tableProps = null;
        r.spacing = null;
        return r;
    }
    
    
    @Override
    public final LayoutPart2 getPreviousPart() {
        getParentBlock();
        LayoutPart2 ret = this.prevSibling;
        if (ret != null && (BlockLayoutBox) ((ColumnNode) ret).getParentBlock() == (BlockLayoutBox) getParentBlock()) {
            return (ColumnNode) this.prevSibling;
        }
        LayoutNode5 current = this.owner;
        // The cells before this one are its next links (the row's cells run from firstNode through previous).
        if (((GridCell) current).next != null) {
            LayoutNode5 container = ((GridCell) current).owner;
            for (LayoutNode5 node = (GridCell) ((GridCell) current).next; node != null; node = node.next) {
                for (LayoutPart2 item = node.getLast(); item != null && (item.getOwner() == node || item.getOwner() == null); item = item.prevSibling) {
                    if (item.getParentBlock() == (BlockLayoutBox) getParentBlock()) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final LayoutPart2 getNextPart() {
        getParentBlock();
        LayoutPart2 ret = this.nextSibling;
        if (ret != null && (BlockLayoutBox) ((ColumnNode) ret).getParentBlock() == (BlockLayoutBox) getParentBlock()) {
            return (ColumnNode) this.nextSibling;
        }
        LayoutNode5 current = this.owner;
        if (((GridCell) current).previous != null) {
            LayoutNode5 container = ((GridCell) current).owner;
            for (LayoutNode5 node = (GridCell) ((GridCell) current).previous; node != null; node = node.previous) {
                for (LayoutPart2 item = node.getFirst(); item != null && (item.getOwner() == node || item.getOwner() == null); item = item.nextSibling) {
                    if (item.getOwner() == node && item.getParentBlock() == (BlockLayoutBox) getParentBlock()) {
                        return item;
                    }
                }
            }
        }
        return null;
    }
}
