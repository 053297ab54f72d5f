/*
 * Converts the path held by a PathBuilder into two parallel arrays: one type byte per point and
 * the points themselves. The constructor walks the path with a PathIterator, adds one entry per
 * point each segment delivers, flags figure closes and builder-marked indices in the type bytes,
 * then trims both arrays. deepClone gives a copy with new point objects.
 */
package app.graphics.brush;

import app.drawing3.FloatPoint;
import app.core.modules.engine.geometry.PathIterator;
import app.graphics.path2.PathBuilder;
import app.text.SystemArray;
import app.text.ValueProvider;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public class PathData implements ValueProvider {
    /**
     * Low bits hold the segment type; bit 128 flags the last point of a closed figure and bit 32 a
     * point the builder marked.
     */
    public byte[] pointTypes;
    public FloatPoint[] points;

    /**
     * Each case adds the same count to both arrays, so pIdx and tIdx stay equal and each type
     * lines up with its point.
     */
    public PathData(PathBuilder svgpathProperties) {
        Set<Integer> marked = svgpathProperties.getMarkedIndices();
        byte[] types = new byte[20];
        float[] buffer = new float[6];
        FloatPoint[] byVertices = new FloatPoint[20];
        int tIdx = 0;
        int pIdx = 0;
        PathIterator iterator = svgpathProperties.getPathData().createPen(null);

        byte type;
        while (!iterator.isDone()) {
            type = (byte) iterator.currentSegment(buffer);

            // Capacity doubles while at most 500, then grows by 500: 20, 40, 80, 160, 320, 640,
            // 1140. The margins leave room for the three entries one segment can add.
            if (pIdx + 3 >= types.length) {
                types = Arrays.copyOf(types, types.length + (types.length > 500 ? 500 : types.length));
            }
            if (tIdx + 6 >= byVertices.length) {
                byVertices = Arrays.copyOf(byVertices, byVertices.length + (byVertices.length > 500 ? 500 : byVertices.length));
            }

            // Types 0 and 1 read one point from the buffer, type 2 two points and type 3 three;
            // type 4 adds no point.
            switch (type) {
                case 0:
                    types[pIdx++] = type;
                    byVertices[tIdx++] = new FloatPoint(buffer[0], buffer[1]);
                    break;
                case 1:
                    types[pIdx++] = type;
                    byVertices[tIdx++] = new FloatPoint(buffer[0], buffer[1]);
                    break;
                case 2:
                    types[pIdx++] = type;
                    types[pIdx++] = type;
                    byVertices[tIdx++] = new FloatPoint(buffer[0], buffer[1]);
                    byVertices[tIdx++] = new FloatPoint(buffer[2], buffer[3]);
                    break;
                case 3:
                    types[pIdx++] = type;
                    types[pIdx++] = type;
                    types[pIdx++] = type;
                    byVertices[tIdx++] = new FloatPoint(buffer[0], buffer[1]);
                    byVertices[tIdx++] = new FloatPoint(buffer[2], buffer[3]);
                    byVertices[tIdx++] = new FloatPoint(buffer[4], buffer[5]);
                    break;
                case 4:
                    // flag the previous point as closing its figure
                    types[pIdx - 1] = (byte) (types[pIdx - 1] | 128);
            }

            iterator.next();
        }

        // flag the marked points
        Iterator<Integer> markedIterator = marked.iterator();
        // Marked indices are taken as positions in the point list built above.
        while (markedIterator.hasNext()) {
            int i = markedIterator.next();
            types[i] = (byte) (types[i] | 32);
        }

        // Both arrays end with pIdx entries, dropping unused capacity.
        this.pointTypes = Arrays.copyOf(types, pIdx);
        this.points = Arrays.copyOf(byVertices, tIdx);
    }

    @Override
    public Object deepClone() {
        // If either array is null the copy keeps null fields; if either is empty both become
        // empty; otherwise types are copied and each point is rebuilt from its coordinates.
        PathData out = new PathData();
        if (this.pointTypes != null && this.points != null) {
            if (this.pointTypes.length != 0 && this.points.length != 0) {
                byte[] outTypes = new byte[this.pointTypes.length];
                SystemArray.copyRange(SystemArray.wrap(this.pointTypes), 0, SystemArray.wrap(outTypes), 0, this.pointTypes.length);
                FloatPoint[] outPoints = new FloatPoint[this.points.length];

                for (int i = 0; i < this.points.length; ++i) {
                    outPoints[i] = new FloatPoint(this.points[i].getX(), this.points[i].getY());
                }

                out.points = outPoints;
                out.pointTypes = outTypes;
            } else {
                out.points = new FloatPoint[0];
                out.pointTypes = new byte[0];
            }
        }

        return out;
    }

    /**
     * Leaves both arrays null for deepClone to fill.
     */
    public PathData() {}
}
