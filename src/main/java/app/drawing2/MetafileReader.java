/*
 * Reads a record with a header and a list of rectangles from a binary stream into a Brush whose
 * path holds one rectangle figure per entry. toGraphic turns such a Brush back into a group that
 * holds a single geometry path built from the path's points.
 */
package app.drawing2;

import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.drawing3.Brush;
import app.drawing3.RectangleF;
import app.io2.BinaryReader;
import app.render.path.GeometryPath;
import app.render.path.PathGroup;

public class MetafileReader {
    static {
        new AffineMatrix();
    }

    public static PathGroup toGraphic(Brush pigment) {
        PathGroup group = new PathGroup();
        GraphicsPath canvas = GraphicsPath.fromNative(pigment.path);
        // An empty path yields an empty group instead of a figure with no points.
        boolean hasPoints = canvas.getPointCount() > 0;
        if (hasPoints) {
            GeometryPath figure = GeometryPath.ofPoints(canvas.getPathPoints(), true);
            group.addChild(figure);
        }

        return group;
    }

    public static Brush readMetafile(BinaryReader stream) {
        // Header: the third value is the rectangle count, followed by the bounds.
        stream.readUInt32();
        stream.readUInt32();
        long itemCount = stream.readUInt32();
        stream.readUInt32();
        readBounds(stream);
        GraphicsPath canvas = new GraphicsPath(0);
        // The count is read as unsigned 32 bits and masked to a long, so it is never negative;
        // each rectangle is read as left, top, right and bottom floats.
        for (int i0 = 0; i0 < (0xffffffffL & itemCount); i0++) {
            RectangleF rectangle = readBounds(stream);
            canvas.addRectangleFigure(rectangle.copy());
        }

        Brush pigment = new Brush(canvas);
        return pigment;
    }

    public static RectangleF readBounds(BinaryReader stream) {
        return RectangleF.fromLTRB(stream.readFloat(), stream.readFloat(), stream.readFloat(), stream.readFloat());
    }
}
