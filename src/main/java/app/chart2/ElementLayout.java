package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;

/**
 * Layout state of one diagram layout node: its box (origin, size, rotation), the size limits the
 * layout rules set, its label size, named attributes and the layouts attached to it. Attributes 0
 * and 1 are the box's left and top edge; the other attribute keys are free for the rules.
 */
public class ElementLayout {
    public final SkillNode node;
    /** The same node as node, under the name the connector rules read it by. */
    public final SkillNode owner;
    public final TreeNode3 model;
    public LinkedShape2 view;
    public LinkedShape2 shape;
    public ElementLayout parent;
    public final ResizableArray<ElementLayout> children = new ResizableArray<ElementLayout>();
    public final LookupMap<Integer, Double> attributes = new LookupMap<Integer, Double>();
    public Object style;
    public int labelPosition;
    public int depth;
    public int alignX;
    public int alignY;
    public boolean flag;
    public boolean pinned;
    public boolean fixed;
    public boolean dirty;
    public boolean active = true;
    public boolean attached;
    /** The drawing-part shape bound to this node (attach); null until one is. */
    public ShapeFrame drawnShape;
    public boolean separateLabel;
    public boolean autoGrow;
    public boolean autoShrink;
    public double originX;
    public double originY;
    public double width;
    public double height;
    public double rotation;
    public double angleOffset;
    public double widthOverride = Double.NaN;
    public double heightOverride = Double.NaN;
    public double preferredWidth = Double.NaN;
    public double preferredHeight = Double.NaN;
    public double maxWidth = Double.NaN;
    public double maxHeight = Double.NaN;
    public double minWidth = Double.NaN;
    public double minHeight = Double.NaN;
    public double availableWidth;
    public double availableHeight;
    public double contentWidth;
    public double contentHeight;
    public double measuredWidth;
    public double measuredHeight;
    public double labelWidth;
    public double labelHeight;
    /** Left and top edge of the unrotated box, as last computed by updateLabel. */
    public double left;
    public double top;
    public double x;
    public double y;

    /**
     * Line settings the node's drawn shape puts over its style's line (LineStyle2.needsUpdate):
     * noFill hides the line, and joinType and startCap replace the style's values unless -1.
     */
    public final LineSettings settings = new LineSettings();

    public static final class LineSettings {
        public boolean noFill;
        public byte joinType = -1;
        public byte startCap = -1;
    }

    public ElementLayout(SkillNode node) {
        this.node = node;
        this.owner = node;
        this.model = node.source;
    }

    /**
     * Binds a shape of the diagram's drawing part to this node again (the layout found the drawn
     * shapes still matching the model): the node's drawn shape.
     */
    public final void attach(ShapeFrame shape) {
        this.drawnShape = shape;
        this.attached = shape != null;
    }

    /**
     * Drops the laid-out lines of the linked shape's text so they are laid out again from its
     * paragraphs the next time they are read.
     */
    public final void resetText() {
        if (this.shape != null && this.shape.anchor != null) {
            this.shape.anchor.model.layout.reset();
        }
    }

    public final double getAttribute(int key) {
        if (key == 0) {
            return originX;
        }
        if (key == 1) {
            return originY;
        }
        Double value = attributes.containsKey(key) ? attributes.get(key) : null;
        return value != null ? value.doubleValue() : 0.0;
    }

    public final void setAttribute(int key, double value) {
        if (key == 0) {
            originX = value;
        } else if (key == 1) {
            originY = value;
        } else {
            attributes.put(key, value);
        }
    }

    public final void putAttribute(int key, double value) {
        setAttribute(key, value);
    }

    public final Vector2D getParentOffset() {
        return new Vector2D(originX, originY);
    }

    public final void translate(double dx, double dy) {
        originX += dx;
        originY += dy;
        updateLabel();
    }

    public final void translateChildren(double dx, double dy) {
        for (int i = 0; i < children.size; i++) {
            ElementLayout child = children.getAt(i);
            child.translate(dx, dy);
            child.translateChildren(dx, dy);
        }
    }

    public final double getWidth() {
        return Double.isNaN(widthOverride) ? width : widthOverride;
    }

    public final double getHeight() {
        return Double.isNaN(heightOverride) ? height : heightOverride;
    }

    public final void setWidth(double value) {
        width = value;
        updateLabel();
    }

    public final double getPreferredWidth() {
        return Double.isNaN(preferredWidth) ? 0.0 : preferredWidth;
    }

    public final double getPreferredHeight() {
        return Double.isNaN(preferredHeight) ? 0.0 : preferredHeight;
    }

    private double radians() {
        return rotation * Math.PI / 180.0;
    }

    /** Width of the box after rotation: a 20x10 box turned 90 degrees is 10 wide. */
    public final double getWorldWidth() {
        double r = radians();
        return Math.abs(width * Math.cos(r)) + Math.abs(height * Math.sin(r));
    }

    public final double getWorldHeight() {
        double r = radians();
        return Math.abs(width * Math.sin(r)) + Math.abs(height * Math.cos(r));
    }

    public final double getCenterX() {
        return originX + getWorldWidth() / 2.0;
    }

    public final double getCenterY() {
        return originY + getWorldHeight() / 2.0;
    }

    public final Rect2 getBounds() {
        return new Rect2(originX, originY, originX + getWorldWidth(), originY + getWorldHeight());
    }

    /**
     * The unrotated box is centred on the rotated one; the label fills the unrotated box unless
     * limits were set for it.
     */
    public final void updateLabel() {
        left = getCenterX() - width / 2.0;
        top = getCenterY() - height / 2.0;
        x = left;
        y = top;
        labelWidth = Double.isNaN(widthOverride) ? width : widthOverride;
        labelHeight = Double.isNaN(heightOverride) ? height : heightOverride;
    }

    public final void computeLabelSize() {
        updateLabel();
        if (separateLabel) {
            labelWidth = contentWidth;
            labelHeight = contentHeight;
        }
    }

    public final double getLabelWidth() {
        return labelWidth;
    }

    public final double getLabelHeight() {
        return labelHeight;
    }

    public final boolean hasLabelText() {
        return node.entries.size > 0;
    }

    public final void markSeparateLabel() {
        separateLabel = true;
    }

    /** A box turned by more than a quarter and less than three quarters reads upside down. */
    public final boolean isFlipped() {
        return rotation > 90.0 && rotation < 270.0;
    }

    private static double normalize(double degrees) {
        double result = degrees % 360.0;
        return result < 0.0 ? result + 360.0 : result;
    }

    /** Turns the box about its centre to the given angle. */
    public final void setRotation(double degrees) {
        double centerX = getCenterX();
        double centerY = getCenterY();
        rotation = normalize(degrees);
        originX = centerX - getWorldWidth() / 2.0;
        originY = centerY - getWorldHeight() / 2.0;
        updateLabel();
    }

    public final void rotate(double degrees) {
        setRotation(degrees);
    }

    public final void applyRotation(double degrees) {
        setRotation(rotation + degrees);
    }

    /** Places the unrotated box's left edge; the rotated box keeps its centre offset. */
    public final void setX(double value) {
        originX = value - (width - getWorldWidth()) / 2.0;
        updateLabel();
    }

    public final void setY(double value) {
        originY = value - (height - getWorldHeight()) / 2.0;
        updateLabel();
    }

    /** Sets the box to the union of the children's boxes; without children it is left as is. */
    public final void recomputeBounds() {
        if (node.children.size == 0) {
            return;
        }
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < node.children.size; i++) {
            Rect2 box = node.children.getAt(i).state.getBounds();
            minX = Math.min(minX, box.left);
            minY = Math.min(minY, box.top);
            maxX = Math.max(maxX, box.right);
            maxY = Math.max(maxY, box.bottom);
        }
        originX = minX;
        originY = minY;
        width = maxX - minX;
        height = maxY - minY;
        updateLabel();
    }

    /** Size of the union of the children's boxes; withText keeps only children with label text. */
    public final Size getChildExtent(boolean withText) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < node.children.size; i++) {
            ElementLayout child = node.children.getAt(i).state;
            if (withText && !child.hasLabelText()) {
                continue;
            }
            Rect2 box = child.getBounds();
            minX = Math.min(minX, box.left);
            minY = Math.min(minY, box.top);
            maxX = Math.max(maxX, box.right);
            maxY = Math.max(maxY, box.bottom);
        }
        return minX > maxX ? new Size(0.0, 0.0) : new Size(maxX - minX, maxY - minY);
    }

    /** This box followed by the boxes of all its descendants, depth first. */
    public final Rect2[] collectAllBounds() {
        ResizableArray<Rect2> result = new ResizableArray<Rect2>();
        collect(result);
        Rect2[] boxes = new Rect2[result.size];
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = result.getAt(i);
        }
        return boxes;
    }

    private void collect(ResizableArray<Rect2> result) {
        result.appendItem(getBounds());
        for (int i = 0; i < node.children.size; i++) {
            node.children.getAt(i).state.collect(result);
        }
    }
}
