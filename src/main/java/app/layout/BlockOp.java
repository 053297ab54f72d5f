/*
 * Builds a brush for a shape-like inline object and reports where it sits and how it is drawn.
 * buildShape chooses a path by the layout node's type. A bounded shape returns a copy of its
 * source transform. A group of kind 1 goes through ShapeLayouter, and any other shape goes through
 * ShapeConverter. Both of those store their PlotShapeState in layout and call applyOffset so the
 * brush starts at the bounds origin. needsClip, hasExtent and getBounds work in thousandths,
 * comparing the box's extent and offset with the parent line's content height to decide whether
 * the drawn area is cut or widened.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.Matrix2;
import java.util.Map;

public class BlockOp extends TextNodeState {
    /**
     * Filled by getStyleInfo on its first call and reused afterwards; null until then.
     */
    public LayoutNode11 styleInfo;
    /**
     * Set by buildShape on the group and shape paths but not on the bounded-shape path, which is
     * why getBounds also handles null here.
     */
    public PlotShapeState layout;

    /**
     * No second argument goes to the parent. Every accessor below casts element to SpannedNode, so
     * the node passed in must be one.
     */
    public BlockOp(LayoutPart2 node) {
        super(node, null);
    }

    /**
     * Uses the node's own settings; the returned state is null when the node takes the
     * bounded-shape path.
     */
    public static PlotShapeState buildLayout(SpannedNode node) throws Exception {
        BlockOp blockOp = new BlockOp(node);
        blockOp.buildShape(node.getSettings());
        return blockOp.layout;
    }

    public final Node2 getNode() {
        return ((SpannedNode) element).getLayoutNode();
    }

    /**
     * Visible only when the style info derived from the layout node reports movable.
     */
    public final boolean isVisible6() throws Exception {
        return LayoutNode11.fromNode(((SpannedNode) element).getLayoutNode()).isMovable();
    }

    /**
     * Keeps the brush's linear part, may rotate it about the bounds centre, then shifts by minus
     * the bounds origin so the shape starts at 0,0. After a rotation x and y trade places in that
     * shift: bounds at (10, 20) give a shift of (-20, -10).
     */
    public final void applyOffset(Brush brush, boolean rotate) {
        if (brush == null) {
            return;
        }
        Matrix2 transform = brush.transform;
        if (transform == null) {
            brush.transform = new Matrix2();
        } else {
            // Keeping only a, b, c and d drops any earlier translation, so only the shifts applied
            // below remain.
            brush.transform = new Matrix2(transform.a, transform.b, transform.c, transform.d, 0.0F, 0.0F);
        }
        boolean swapped = false;
        if (rotate) {
            float angle = (float) NodeUtil.getRotation(((SpannedNode) element).getLayoutNode());
            // A zero angle skips the rotation and leaves the final shift unswapped.
            if (angle != 0.0F) {
                // rotate around the centre of the shape bounds
                long center = FontUtils.centerPoint(this.layout.bounds);
                // The packed centre keeps one coordinate as float bits in its low 32 bits, read
                // with Float.intBitsToFloat; FontUtils.getY reads the other.
                brush.transform.translate(-Float.intBitsToFloat((int) center), -FontUtils.getY(center), 1);
                brush.transform.rotate(-angle, 1);
                brush.transform.translate(FontUtils.getY(center), Float.intBitsToFloat((int) center), 1);
                swapped = true;
            }
        }
        PlotShapeState state = this.layout;
        float dx = -(swapped ? state.bounds.y : state.bounds.x);
        float dy = -(swapped ? this.layout.bounds.x : this.layout.bounds.y);
        brush.transform.translate(dx, dy, 1);
    }

    public final Brush buildShape(RenderOptions renderOptions) throws Exception {
        int type = ((SpannedNode) this.element).getLayoutNode().getNodeType();
        // Node types 17 and 18 build a new layout, type 33 reuses an existing transform, and any
        // other type throws.
        if (type != 17 && type != 18) {
            if (type != 33) {
                throw new IllegalStateException("Unexpected node type.");
            }
            // Returns a copy of the source shape's transform rather than the transform object
            // itself.
            return (Brush) ((BoundedShape) ((SpannedNode) this.element).layout).sourceShape.transform.copy();
        }
        byte kind = ((ShapeNode) ((SpannedNode) this.element).getLayoutNode()).kind;
        TextBoxMeasurer cm = null;
        boolean flat = false;
        if (kind == 1) {
            // A measurer is made only for an empty box; otherwise null goes to the layouter.
            if (((SpannedNode) this.element).isEmptyBox()) {
                cm = new TextBoxMeasurer((SpannedNode) this.element);
                cm.layoutState = renderOptions;
            }
            // The parent's width is stored in thousandths of a point, so 1500 gives 1.5. A value of
            // zero or below keeps the shape's own width (horizontal rules take their percent of it).
            float scale = (this.element.getParentBlock() != null ? this.element.getParentBlock().computeMaxWidth() : 0) / 1000.0F;
            ShapeNode group = (ShapeNode) ((SpannedNode) this.element).getLayoutNode();
            Document document = group.getOwnerDocument();
            PlotShapeState layout1 = new PlotShapeState(group);
            layout1.startOffset = 0L;
            if (scale > 0.0F) {
                layout1.width = scale;
            }
            layout = layout1;
            Map<ShapeNode, ElementLayout> map = ((Document) ((SpannedNode) this.element).getLayoutNode().getDocument()).getPageLayoutMap();
            Brush brush = new ShapeLayouter(cm, document.settings, map)
                    .layoutTree(layout, renderOptions.flatten || new NodeList4<>(group, 22, true).getCount() <= 0 ? true : flat);
            // The rotation step follows the laid-out shape's own ninety-degree flag.
            applyOffset(brush, layout.shape.isRotatedNinety());
            return brush;
        }
        TextBoxMeasurer measurer;
        if (((SpannedNode) this.element).isEmptyBox()) {
            measurer = new TextBoxMeasurer((SpannedNode) this.element);
            measurer.layoutState = renderOptions;
        } else {
            measurer = null;
        }
        // Maps the size mode: 1 stays 1, 2 stays 2, and any other value becomes 0. The blend value
        // is 1 only for blend mode 1.
        int sizeMode = renderOptions.sizeMode;
        int mode;
        if (sizeMode != 1) {
            mode = 2;
            if (sizeMode != 2) {
                mode = 0;
            }
        } else {
            mode = 1;
        }
        int blend = renderOptions.blendMode != 1 ? 0 : 1;
        Document document = (Document) ((SpannedNode) this.element).getLayoutNode().getDocument();
        // Written onto the document's render settings before conversion, so it stays set on the
        // document after this call returns.
        document.renderSettings.formatId = renderOptions.formatId;
        Map<ShapeNode, ElementLayout> map1 = document.getPageLayoutMap();
        ShapeConverter converter = new ShapeConverter(document.settings, mode, blend, measurer, map1);
        PlotShapeState layout2 = new PlotShapeState((ShapeNode) ((SpannedNode) this.element).getLayoutNode());
        layout = layout2;
        // Same flat rule as the group path: flatten, or no NodeList4 entries under the shape.
        if (!renderOptions.flatten) {
            ShapeNode shape = layout2.shape;
            if (new NodeList4<>(shape, 22, true).getCount() <= 0) {
                flat = true;
            }
        } else {
            flat = true;
        }
        Brush brush = converter.convert(layout2, flat);
        applyOffset(brush, ((ShapeNode) ((SpannedNode) this.element).getLayoutNode()).isRotatedNinety());
        return brush;
    }

    public final boolean needsClip() throws Exception {
        // i1 is the extent minus the offset. For example, extent 12000 and offset 15000 give
        // -3000, which counts as sticking out above.
        int i1 = getBox().getExtent() - getBox().getOffset();
        int i2 = getBox().getExtent();
        boolean styled = (getStyleInfo().isSpaced() || getStyleInfo().isWrapped() || getStyleInfo().isLimit()
                || getStyleInfo().isStretchy() || getStyleInfo().isBreakable())
                && !getBox().getFontInfo().anchored
                && (getBox().prevBox != null || getBox().nextBox != null);
        LayoutPart2 column = getBox().findAncestorOfType(2);
        boolean overflow = column instanceof LayoutNode9 && ((LayoutNode9) column).hasOverflow();
        // A clip applies only to styled inline boxes linked to a previous or next box, whose
        // column has no overflow, and which stick out above the parent or below its height.
        return styled && !overflow && (i1 < 0 || i2 > ((ContainerNode) getBox().getParentBlock()).contentHeight);
    }

    /**
     * True when the parent line has a positive extent and the box is stretched; getBounds then
     * widens the box to at least the line width.
     */
    public final boolean hasExtent() throws Exception {
        return ((ContainerNode) getBox().getParentBlock()).extent > 0 && getBox().isStretched();
    }

    /**
     * Unless one of these holds, getBounds returns FloatRect.EMPTY.
     */
    public final boolean needsAdjust() throws Exception {
        return needsClip() || hasExtent();
    }

    /**
     * Limit and wrapped styles, and spaced styles that are not script, always count as block
     * style. Otherwise only documents with compatMode 11 or below count breakable or spaced
     * styles.
     */
    public final boolean isBlockStyle() throws Exception {
        if (!getStyleInfo().isLimit() && !getStyleInfo().isWrapped() && (!getStyleInfo().isSpaced() || getStyleInfo().isScript())) {
            if (getNode().getDocument().environment.compatibility.compatMode > 11) {
                return false;
            }
            if (getStyleInfo().isBreakable()) {
                return true;
            }
            if (getStyleInfo().isSpaced()) {
                return true;
            }
            return false;
        }
        return true;
    }

    public final LayoutNode11 getStyleInfo() throws Exception {
        if (styleInfo == null) {
            styleInfo = LayoutNode11.fromNode(getNode());
        }
        return styleInfo;
    }

    @Override
    public final void layout(ProtocolVisitor d) throws Exception {
        d.visitBlockOp(this);
    }

    @Override
    public final long packPosition() throws Exception {
        // Horizontal text uses the inherited position. Vertical text takes the scaled content size
        // of a FloatLayoutBox for this box and adds the box offset in points to its y, so an
        // offset of 2500 adds 2.5.
        if (!getBox().getFontInfo().isVertical()) {
            return super.packPosition();
        }
        long point = FontUtils.scalePoint(FloatLayoutBox.createFor(getBox()).getContentSize());
        float f1 = FontUtils.getY(point) + getBox().getOffset() / 1000.0F;
        return FontUtils.packPoint(Float.intBitsToFloat((int) point), f1);
    }

    @Override
    public final FloatRect getBounds() throws Exception {
        if (!needsAdjust()) {
            return FloatRect.EMPTY;
        }
        PlotShapeState state = this.layout;
        float x = 0.0F;
        float width;
        if (state != null) {
            FloatRect bounds = state.bounds;
            width = bounds.width;
            // A positive layout width also supplies x. A zero or negative width falls back to the
            // box width, for example 48000 giving 48.0, with x staying 0.
            if (width > 0.0F) {
                x = bounds.x;
            } else {
                width = getBox().getWidth() / 1000.0F;
            }
        } else {
            width = getBox().getWidth() / 1000.0F;
        }
        if (hasExtent()) {
            // A stretched box spans at least the width its line has (thousandths).
            width = Math.max(width, ((ContainerNode) getBox().getParentBlock()).width / 1000.0F);
        }
        // A negative k moves the top down by -k. Under a clip the height becomes contentHeight -
        // k: contentHeight 10000 and k -2000 give a top of 2.0 and a height of 12.0.
        int k = getBox().getExtent() - getBox().getOffset();
        int i = getBox().getHeight();
        int j = needsClip() ? ((ContainerNode) getBox().getParentBlock()).contentHeight - k : i;
        int top = k >= 0 ? 0 : -k;
        return new FloatRect(x, top / 1000.0F, width, j / 1000.0F);
    }

    @Override
    public final boolean isVisible() throws Exception {
        // Needs both the movable check and the inherited visibility.
        return isVisible6() && super.isVisible();
    }

    @Override
    public final boolean isRendered() throws Exception {
        // The checks run in order: the inherited render flag, then the movable check, then dynamic
        // block styles, which are not rendered.
        if (!super.isRendered()) {
            return false;
        }
        if (!isVisible6()) {
            return false;
        }
        if (getStyleInfo().isDynamic() && isBlockStyle()) {
            return false;
        }
        // Applies only to styles that are neither fixed, wrapped nor spaced. compatMode above 12
        // renders. Otherwise, shape type 202, node type 17 with compatMode below 12, or shape
        // types 1 to 135 are not rendered.
        if (!getStyleInfo().isFixed() && !getStyleInfo().isWrapped() && !getStyleInfo().isSpaced()) {
            int i = getNode().getDocument().environment.compatibility.compatMode;
            if (i > 12) {
                return true;
            }
            Class<ShapeNode> class1 = ShapeNode.class;
            Node2 node = ((SpannedNode) element).getLayoutNode();
            // A node that is not a ShapeNode gives null, so the shape-type checks are skipped.
            ShapeNode group = (ShapeNode) (!class1.isInstance(node) ? null : node);
            if (group != null && group.getShapeType() == 202) {
                return false;
            }
            if (((SpannedNode) element).getLayoutNode().getNodeType() == 17 && i < 12) {
                return false;
            }
            if (group != null && group.getShapeType() > 0 && group.getShapeType() < 136) {
                return false;
            }
        }
        return true;
    }

    /** Whether the object is a picture (its style info reports the picture kind, isSpaced). */
    public final boolean isGraphic() throws Exception {
        return getStyleInfo().isSpaced();
    }

    public final SpannedNode getBox() {
        return (SpannedNode) this.element;
    }
}
