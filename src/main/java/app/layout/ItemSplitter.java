/*
 * Builds, for every input record, a new record whose paths are depth lines through the original
 * points: each point is joined to a copy of itself pushed to z = -n. New records keep the index,
 * pen and style of their source, and the results come back in input order.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteSource;
import app.codec2.GraphicsObject;
import app.codec2.PathBase;
import app.codec2.Point2;
import app.codec2.PointPath;
import app.codec2.Vector3;
import app.codec2.TableRecord;

import java.util.ArrayList;

public final class ItemSplitter extends ItemCounter
{
    /**
     * Inputs are left unchanged because both endpoints are copies; a record holding one path of
     * three points yields one record of three two-point paths, and capacity only sizes the result
     * list.
     */
    @Override
    public final TableRecord[] split(final TableRecord[] array, final float n, final ByteSource source, final GraphicsObject graphics, final int capacity) {
        final ArrayList<TableRecord> list = new ArrayList<>(capacity);
        final TableRecord[] shapes = new TableRecord[array.length];
        for (int i = 0; i < array.length; ++i) {
            final TableRecord shape = array[i];
            // Every path of the source record must be a PointPath holding Point2 entries, or the
            // casts below throw ClassCastException.
            final TableRecord shape2 = new TableRecord(new Vector3(), 8, shape.index, shape.pen, shape.style);
            for (int j = 0; j < shape.size(); ++j) {
                final PathBase path = (PointPath) shape.get(j);
                for (int k = 0; k < path.size(); ++k) {
                    // every point becomes a two-point path to a copy of it moved to depth z = -n
                    final Point2 point1 = ((Point2) path.get(k)).copy();
                    final Point2 point2 = point1.copy();
                    point2.z = -n;
                    final PointPath shape3 = new PointPath();
                    shape3.add(point1);
                    shape3.add(point2);
                    shape2.add(shape3);
                }
            }
            shapes[i] = shape2;
        }
        ByteUtil.addAllToList(list, shapes);
        return list.toArray(new TableRecord[0]);
    }
}
