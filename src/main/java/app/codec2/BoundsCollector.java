package app.codec2;

import java.util.ArrayList;

/**
 * Measures a drawing before it is written: maxSize is the largest distance of a point from the
 * origin along either axis, maxArea the largest font size of its text runs, both with the group
 * transforms applied. minSize, clipOut, skipClip, control and adjust are the caller's settings
 * for the pass and start at zero.
 */
public final class BoundsCollector extends ElementVisitor {
    public float maxSize;
    public float minSize;
    public float maxArea;
    public int clipOut;
    public int skipClip;
    public int control;
    public boolean adjust;
    private final ArrayList<Matrix2> transforms = new ArrayList<>();

    private Matrix2 current() {
        return transforms.isEmpty() ? null : transforms.get(transforms.size() - 1);
    }

    private void measure(long point) {
        Matrix2 matrix = current();
        if (matrix != null) {
            point = matrix.transformPoint(point);
        }
        float x = Math.abs(Float.intBitsToFloat((int) point));
        float y = Math.abs(Float.intBitsToFloat((int) (point >>> 32)));
        maxSize = Math.max(maxSize, Math.max(x, y));
    }

    @Override
    public void visitPictureEnd(Brush node) {
        Matrix2 combined = node.transform == null ? current() : node.transform.copy();
        if (node.transform != null && current() != null) {
            combined.multiply(current(), 1);
        }
        transforms.add(combined);
    }

    @Override
    public void visitPicture(Brush node) {
        transforms.remove(transforms.size() - 1);
    }

    @Override
    public void visitVertex(Polyline node) {
        for (int i = 0; i < node.points.size; i++) {
            measure(node.points.get(i));
        }
    }

    @Override
    public void visitPath(CurveSegment2 node) {
        measure(node.start);
        measure(node.control1);
        measure(node.control2);
        measure(node.end);
    }

    @Override
    public void visitTextRun(TextRun2 node) {
        measure(node.positionBits);
        if (node.font != null) {
            float scale = 1.0f;
            Matrix2 matrix = current();
            if (matrix != null) {
                scale = (float) Math.sqrt(Math.abs(matrix.getDeterminant()));
            }
            maxArea = Math.max(maxArea, node.font.fontSize * scale);
        }
    }
}
