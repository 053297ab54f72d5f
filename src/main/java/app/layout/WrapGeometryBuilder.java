package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.CurveSegment2;
import app.codec2.ElementVisitor;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GeometryTile;
import app.codec2.Matrix2;
import app.codec2.Polyline;
import app.codec2.TextRun2;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds the wrap polygon of a laid-out shape from one source, chosen by wrapType: 0 the filled
 * paths and 2 the outlined paths gathered in pendingPaths, 1 the picture (polygonData) inside
 * bounds, 3 the whole drawing in shapePath, 4 the bounds rectangle alone. The polygon is the
 * convex hull of the source's points, built once on the first getWrapGeometry call.
 */
public final class WrapGeometryBuilder {
    public Visitor3 callback;
    public ArrayList<Bitmap2> pendingPaths = new ArrayList<Bitmap2>();
    public byte[] polygonData;
    public int wrapType;
    public Brush shapePath;
    public FloatRect bounds = FloatRect.EMPTY;
    private PolygonPointList geometry;

    public WrapGeometryBuilder(Visitor3 callback) {
        this.callback = callback;
    }

    /** An empty polygon when the source holds no points. */
    public final PolygonPointList getWrapGeometry() throws Exception {
        if (geometry != null) {
            return geometry;
        }
        PointCollector collector = new PointCollector();
        switch (wrapType) {
            case 0:
            case 2:
                for (Bitmap2 path : pendingPaths) {
                    path.accept(collector);
                }
                break;
            case 3:
                if (shapePath != null) {
                    shapePath.accept(collector);
                }
                break;
            default:
                // The picture (1) and the plain rectangle (4) wrap around their bounds.
                if (bounds != null && !bounds.isEmpty()) {
                    collector.add(FontUtils.packPoint(bounds.x, bounds.y));
                    collector.add(FontUtils.packPoint(bounds.right(), bounds.y));
                    collector.add(FontUtils.packPoint(bounds.right(), bounds.bottom()));
                    collector.add(FontUtils.packPoint(bounds.x, bounds.bottom()));
                }
                break;
        }
        geometry = new PolygonPointList(convexHull(collector.xs, collector.ys, collector.count));
        return geometry;
    }

    /** Monotone chain over the points sorted by x then y; collinear points are dropped. */
    private static long[] convexHull(float[] xs, float[] ys, int count) {
        if (count == 0) {
            return new long[0];
        }
        Integer[] order = new Integer[count];
        for (int i = 0; i < count; i++) {
            order[i] = i;
        }
        Arrays.sort(order, (p, q) -> xs[p] != xs[q] ? Float.compare(xs[p], xs[q]) : Float.compare(ys[p], ys[q]));
        int[] hull = new int[2 * count];
        int k = 0;
        for (int n = 0; n < count; n++) {
            int i = order[n];
            while (k >= 2 && cross(xs, ys, hull[k - 2], hull[k - 1], i) <= 0) {
                k--;
            }
            hull[k++] = i;
        }
        for (int n = count - 2, lower = k + 1; n >= 0; n--) {
            int i = order[n];
            while (k >= lower && cross(xs, ys, hull[k - 2], hull[k - 1], i) <= 0) {
                k--;
            }
            hull[k++] = i;
        }
        // The last point repeats the first one.
        int size = count == 1 ? 1 : k - 1;
        long[] result = new long[size];
        for (int n = 0; n < size; n++) {
            result[n] = FontUtils.packPoint(xs[hull[n]], ys[hull[n]]);
        }
        return result;
    }

    private static double cross(float[] xs, float[] ys, int o, int a, int b) {
        return (double) (xs[a] - xs[o]) * (ys[b] - ys[o]) - (double) (ys[a] - ys[o]) * (xs[b] - xs[o]);
    }

    /** Gathers the points of the figures, images and text runs, mapped through their transforms. */
    private static final class PointCollector extends ElementVisitor {
        private final ArrayList<Matrix2> transforms = new ArrayList<Matrix2>();
        float[] xs = new float[64];
        float[] ys = new float[64];
        int count;

        private Matrix2 current() {
            return transforms.isEmpty() ? null : transforms.get(transforms.size() - 1);
        }

        private void push(Matrix2 transform) {
            Matrix2 outer = current();
            if (transform == null || outer == null) {
                transforms.add(transform == null ? outer : transform);
                return;
            }
            Matrix2 combined = transform.copy();
            combined.multiply(outer, 1);
            transforms.add(combined);
        }

        private void pop() {
            transforms.remove(transforms.size() - 1);
        }

        void add(long point) {
            Matrix2 transform = current();
            if (transform != null) {
                point = transform.transformPoint(point);
            }
            if (count == xs.length) {
                xs = Arrays.copyOf(xs, count * 2);
                ys = Arrays.copyOf(ys, count * 2);
            }
            xs[count] = Float.intBitsToFloat((int) point);
            ys[count] = FontUtils.getY(point);
            count++;
        }

        private void addBox(long origin, long size) {
            float x = Float.intBitsToFloat((int) origin);
            float y = FontUtils.getY(origin);
            float width = Float.intBitsToFloat((int) size);
            float height = FontUtils.getY(size);
            add(FontUtils.packPoint(x, y));
            add(FontUtils.packPoint(x + width, y));
            add(FontUtils.packPoint(x, y + height));
            add(FontUtils.packPoint(x + width, y + height));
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
            add(node.start);
            add(node.control1);
            add(node.control2);
            add(node.end);
        }

        @Override
        public void visitVertex(Polyline node) {
            for (int i = 0; i < node.points.size; i++) {
                add(node.points.get(i));
            }
        }

        @Override
        public void visitBitmapData(GeometryTile node) {
            addBox(node.tileX, node.tileY);
        }

        @Override
        public void visitTextRun(TextRun2 node) {
            push(node.transform);
            addBox(node.positionBits, node.sizeBits);
            pop();
        }
    }
}
