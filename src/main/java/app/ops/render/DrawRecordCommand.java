/*
 * Draws a bit-block transfer record as an embedded PNG. The source DIB is converted with the
 * context palette and mirrored when source and destination extents differ in sign. It is then
 * encoded to PNG and added to the context surface as a ShapeNode at the destination rectangle,
 * under the current transform. Without a source bitmap nothing is drawn.
 */
package app.ops.render;

import app.chart2.ArrayUtil;
import app.drawing3.RasterImage;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.geometry.model.BitBltRecord2;
import app.graphics.brush.AffineMatrix;
import app.image.header.DibImage;
import app.image.model.ImageFormat;
import app.io2.MemoryStream;
import app.render.path.GroupShape;
import app.render.path.PathNode;
import app.render.path.ShapeNode;
import app.wmf.math.ValueConverter;
import emf.render.state.EmfRenderContext;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.RectRecordPlayer;

public class DrawRecordCommand extends RectRecordPlayer {
    public final RenderProcessor processor = new RenderProcessor(this);

    @Override
    public void playRecord(BitBltRecord2 record, EmfRenderContext context) {
        RasterImage image;
        // Without a source bitmap image stays null, which skips both the flip and the drawing
        // below.
        DibImage dib = record.sourceBitmap;
        if (dib != null) {
            image = dib.toBitmap(context.getPalette());
        } else {
            image = null;
        }
        new AffineMatrix();
        // signX and signY hold the source extents and signX2 and signY2 the destination extents;
        // only their signs are compared below.
        int signX = record.cxSrc;
        int signY = record.cySrc;
        int signX2 = record.cxDest;
        int signY2 = record.cyDest;
        if (image != null) {
            int signum = ValueConverter.signumInt(signX);
            int signum2 = ValueConverter.signumInt(signX2);
            // For example cxSrc=10 and cxDest=-10 differ in sign, so with equal-signed heights
            // rotateFlip(4) runs; when both pairs differ it is 2.
            boolean flipX = signum != signum2;
            boolean flipY = true;
            if (ValueConverter.signumInt(signY) == ValueConverter.signumInt(signY2)) {
                flipY = false;
            }
            // Mirror the image where source and destination extents differ in sign:
            // 2 turns it by 180 degrees, 4 flips it horizontally, 6 flips it vertically
            if (flipX) {
                image.rotateFlip(flipY ? 2 : 4);
            } else if (flipY) {
                image.rotateFlip(6);
            }
        }
        createRect(record.xSrc, record.ySrc, signX, signY).duplicate();
        // The image is placed by this rectangle, built from the destination origin and extents.
        IntRectangle dest = createRect(record.xDest, record.yDest, signX2, signY2).duplicate();
        if (image != null) {
            byte[] imageBytes;
            // The PNG is encoded in memory, and the finally block closes the stream even when
            // saving throws.
            MemoryStream memoryStream = new MemoryStream(0);
            try {
                image.saveAs(memoryStream, ImageFormat.getPng());
                imageBytes = memoryStream.toByteArray();
            } finally {
                memoryStream.close();
            }
            PathNode pathNode = new PathNode();
            FloatPoint location = IntPoint.toFloatPoint(dest.getLocation()).duplicate();
            FloatSize size = Size.toPoint(dest.getSize()).copy();
            FloatPoint locationCopy = location.duplicate();
            FloatSize sizeCopy = size.copy();
            pathNode.addChild(new ShapeNode(locationCopy, sizeCopy, imageBytes, null));
            // The node takes the context transform as a matrix; the surface must be a GroupShape
            // or the cast below throws.
            pathNode.transform = ArrayUtil.toMatrix(context.getTransform());
            ((GroupShape) context.getSurface()).addChild(pathNode);
        }
    }

    @Override
    public BaseRecordPlayer getRecordPlayer() {
        return this.processor;
    }
}
