/*
 * Plays a bit-block transfer record in two steps. A source bitmap, when present, is converted with
 * the palette, encoded as PNG and added to the context's GroupShape surface at the destination
 * rectangle. Then renderFiltered runs with the raster operation, both rectangles and the source
 * transform.
 */
package app.ops.render;

import app.chart2.ArrayUtil;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.Size;
import app.geometry.model.BitBltRecord;
import app.image.header.DibImage;
import app.image.model.ImageFormat;
import app.io2.MemoryStream;
import app.render.path.GroupShape;
import app.render.path.PathNode;
import app.render.path.ShapeNode;
import emf.render.state.EmfRenderContext;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.StateRecordPlayer;

public class FillCommand extends StateRecordPlayer {
    public final RenderProcessor processor = new RenderProcessor(this);

    @Override
    public void playState(BitBltRecord record, EmfRenderContext state) {
        RasterImage bitmap;
        // Both rectangles take the destination extents: xSrc=3, ySrc=4, cxDest=20 and cyDest=10
        // give a source of (3,4,20,10).
        IntRectangle src = new IntRectangle(record.xSrc, record.ySrc, record.cxDest, record.cyDest);
        IntRectangle dest = new IntRectangle(record.xDest, record.yDest, record.cxDest, record.cyDest);
        DibImage img = record.sourceBitmap;
        if (img != null) {
            // The palette comes from the render state at play time, so the colours depend on the
            // current palette selection.
            bitmap = img.toBitmap(state.getPalette());
        } else {
            bitmap = null;
        }
        RasterImage bitmap2 = bitmap;
        if (bitmap2 != null) {
            byte[] imageBytes;
            // Encoding happens in memory, and dispose runs in finally even when saving fails.
            MemoryStream stream = new MemoryStream(0);
            try {
                bitmap2.saveAs(stream, ImageFormat.getPng());
                imageBytes = stream.toByteArray();
            } finally {
                stream.dispose();
            }
            PathNode pathNode = new PathNode();
            FloatPoint location = IntPoint.toFloatPoint(dest.getLocation()).duplicate();
            FloatSize size = Size.toPoint(dest.getSize()).copy();
            FloatPoint locationCopy = location.duplicate();
            FloatSize sizeCopy = size.copy();
            pathNode.addChild(new ShapeNode(locationCopy, sizeCopy, imageBytes, null));
            // Position and size come from dest, while the node carries the state's current
            // transform.
            pathNode.transform = ArrayUtil.toMatrix(state.getTransform());
            ((GroupShape) state.getSurface()).addChild(pathNode);
        }
        long rop4 = record.rasterOperation;
        IntRectangle srcCopy = src.duplicate();
        IntRectangle destCopy = dest.duplicate();
        Color2.prototype.copy();
        // This runs whether or not a bitmap exists, so records without one pass null as the image.
        renderFiltered(rop4, bitmap2, srcCopy, destCopy, record.xformSrc.getMatrix(), state);
    }

    @Override
    public BaseRecordPlayer getRecordPlayer() {
        return this.processor;
    }
}
