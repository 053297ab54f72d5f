/*
 * Converts between regions and path geometry. readPath builds a Region from a binary record of
 * rectangles, and buildError turns a region's outline into a PathGeometry figure. All methods are
 * static and keep no state.
 */
package com.aspose.slides.internal.rendering;

import app.drawing3.RectangleF;
import com.aspose.slides.internal.drawing.Region;
import app.graphics.brush.GraphicsPath;
import app.graphics.Matrix2;
import app.io2.BinaryReader;
import com.aspose.slides.internal.geometry.FigureFactory;
import com.aspose.slides.internal.geometry.PathGeometry;
import com.aspose.slides.internal.pathutil.PathChecks;

public class MetafileReader {
    private static final Matrix2 defaultHandler = new Matrix2();

    /**
     * A region without points yields a geometry with no figures.
     */
    public static PathGeometry buildError(Region mf) {
        PathGeometry ex = new PathGeometry();

        GraphicsPath handler = GraphicsPath.fromRegion(mf);
        if (PathChecks.hasPoints(handler)) {
            ex.addFigure(FigureFactory.createFigure(handler.getPathPoints(), true));
        }
        return ex;
    }

    /**
     * Record layout: four unsigned 32-bit header values, one skipped rectangle, then count
     * rectangles of four floats each. With a count of 2 this reads 16 header bytes, 16 skipped
     * bytes and 32 rectangle bytes, 64 in all. Every listed rectangle is added to one path.
     */
    public static Region readPath(BinaryReader reader) {
        // of the four header values only the third one, the count, is used
        reader.readUInt32();

        reader.readUInt32();

        long pointsCount = reader.readUInt32();

        reader.readUInt32();

        // one rectangle is skipped
        readRect(reader);

        GraphicsPath path = new GraphicsPath();
        // The mask treats the count as an unsigned 32-bit value.
        for (int i = 0; i < (pointsCount & 0xFFFFFFFFL); i++) {
            path.addRectangle(readRect(reader).cloneStruct());
        }

        return new Region(path);
    }

    private static RectangleF readRect(BinaryReader reader) {
        return RectangleF.fromValues(reader.readSingle(), reader.readSingle(), reader.readSingle(), reader.readSingle());
    }
}
