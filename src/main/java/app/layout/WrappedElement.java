/*
 * Wraps a shape node as a layout node, answering most queries from the shape. The constructor
 * seeds the packed value with the shape's size in its parent, computeValue may supply two shape
 * properties instead, and getExtent and getSize finish layout before unpacking that value, the
 * first from its low 32 bits as a float and the second through highFloat.
 */
package app.layout;

import app.chart2.ByteUtil;

 public final class WrappedElement extends LayoutNode11 {
    public ShapeNode element;

    public WrappedElement(ShapeNode element) {
        this.element = element;
        value = element.getBoundsInParent().getPackedSize();
    }

    @Override
    public final String getKind() {
        return element.getSourcePath();
    }

    @Override
    public final int getType() {
        return element.getVisibleMode();
    }

    @Override
    public final boolean isHorizontal() {
        // The shape names the next text box of its chain (attribute 138).
        return element.getLinkedShapeId() != 0;
    }

    @Override
    public final boolean isFixed() {
        return element.getProps().isFixed();
    }

    @Override
    public final boolean isCentered() throws Exception {
        return isEmptyNode(element);
    }

    @Override
    public final boolean isSpaced() {
        return element.isPicture();
    }

    @Override
    public final boolean isMovable() {
        return element.isTopLevel();
    }

    @Override
    public final Node2 getNode() {
        return element;
    }

    @Override
    public final boolean isLimit() {
        return element.isRotated();
    }

    @Override
    public final long computeValue() throws Exception {
        // Both properties (own, else the shape type's or global default) hold Double values. Only when both are positive are they packed,
        // height first; otherwise the base value is used.
        double height = (Double) element.getProperty(4160);
        double width = (Double) element.getProperty(4161);
        boolean flag = height > 0 && width > 0;
        if (flag) {
            return ByteUtil.packFloats((float) height, (float) width);
        } else {
            return super.computeValue();
        }
    }

    /**
     * The node becomes this element's box only when it has neither a previous nor a next box;
     * otherwise the call leaves the current box unchanged.
     */
    @Override
    public final void attachTo(SpannedNode node) {
        boolean hasConflict = node.nextBox != null || node.prevBox != null;
        if (!hasConflict) {
            box = node;
        }
    }

    @Override
    public final boolean isWrapped() {
        return element.isPlaceholder();
    }

    @Override
    public final boolean isBreakable() {
        return false;
    }

    @Override
    public final String getText() {
        return element.getHyperlink();
    }

    /**
     * Casting value to int keeps only its low 32 bits, which are then read back as a float, so
     * value must hold two packed floats.
     */
    @Override
    public final double getExtent() throws Exception {
        finishLayout();
        return Float.intBitsToFloat((int) value);
    }

    @Override
    public final boolean isStretchy() {
        return false;
    }

    @Override
    public final boolean isScript() {
        return false;
    }

    @Override
    public final double getSize() throws Exception {
        finishLayout();
        return ByteUtil.highFloat(value);
    }
}
