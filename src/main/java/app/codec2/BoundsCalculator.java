package app.codec2;

import java.util.ArrayList;

/**
 * Works out the box that an element of the drawing tree covers: the points of its figures, the
 * boxes of its images and text runs, each mapped through the transforms of the groups and paths
 * around it. Curves count with their control points, so their box may be a little larger than
 * the curve. An element with nothing in it gives the empty box.
 */
public class BoundsCalculator extends ElementVisitor {
    private final ArrayList<Matrix2> transforms = new ArrayList<>();
    private float left;
    private float top;
    private float right;
    private float bottom;
    private boolean empty = true;

    public FloatRect calculate(PathNode element) throws Exception {
        this.transforms.clear();
        this.empty = true;
        element.accept(this);
        return this.empty ? FloatRect.EMPTY : FloatRect.fromLTRB(this.left, this.top, this.right, this.bottom);
    }

    public FloatRect measure(PathNode element) throws Exception {
        return calculate(element);
    }

    public FloatRect computeBounds(PathNode element) throws Exception {
        return calculate(element);
    }

    private Matrix2 current() {
        return this.transforms.isEmpty() ? null : this.transforms.get(this.transforms.size() - 1);
    }

    /** Enters a transform: points inside are mapped by it, then by the ones around it. */
    private void push(Matrix2 transform) {
        Matrix2 outer = current();
        if (transform == null || outer == null) {
            this.transforms.add(transform == null ? outer : transform);
            return;
        }
        Matrix2 combined = transform.copy();
        combined.multiply(outer, 1);
        this.transforms.add(combined);
    }

    private void pop() {
        this.transforms.remove(this.transforms.size() - 1);
    }

    private void include(long point) {
        Matrix2 transform = current();
        if (transform != null) {
            point = transform.transformPoint(point);
        }
        float x = Float.intBitsToFloat((int) point);
        float y = FontUtils.getY(point);
        if (this.empty) {
            this.left = this.right = x;
            this.top = this.bottom = y;
            this.empty = false;
            return;
        }
        this.left = Math.min(this.left, x);
        this.right = Math.max(this.right, x);
        this.top = Math.min(this.top, y);
        this.bottom = Math.max(this.bottom, y);
    }

    /** The four corners of the box at origin with size (both packed). */
    private void includeBox(long origin, long size) {
        float x = Float.intBitsToFloat((int) origin);
        float y = FontUtils.getY(origin);
        float width = Float.intBitsToFloat((int) size);
        float height = FontUtils.getY(size);
        include(FontUtils.packPoint(x, y));
        include(FontUtils.packPoint(x + width, y));
        include(FontUtils.packPoint(x, y + height));
        include(FontUtils.packPoint(x + width, y + height));
    }

    @Override
    public void visitPictureEnd(Brush node) {
        push(node.transform);
    }

    @Override
    public void visitPicture(Brush node) {
        pop();
    }

    @Override
    public void visitShapeEnd(Bitmap2 node) {
        push(node.transform);
    }

    @Override
    public void visitShape(Bitmap2 node) {
        pop();
    }

    @Override
    public void visitPath(CurveSegment2 node) {
        include(node.start);
        include(node.control1);
        include(node.control2);
        include(node.end);
    }

    @Override
    public void visitVertex(Polyline node) {
        for (int i = 0; i < node.points.size; i++) {
            include(node.points.get(i));
        }
    }

    @Override
    public void visitBitmapData(GeometryTile node) {
        includeBox(node.tileX, node.tileY);
    }

    @Override
    public void visitTextRun(TextRun2 node) {
        push(node.transform);
        includeBox(node.positionBits, node.sizeBits);
        pop();
    }
}
