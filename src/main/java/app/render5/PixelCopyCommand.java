/*
 * Plays a bit-block transfer record. The optional source DIB becomes a bitmap using the context
 * palette and is flipped to match the signs of the destination extents. Source and destination
 * rectangles, the raster operation and a freshly constructed matrix then go to renderFiltered,
 * which receives a null bitmap when the record has no source.
 */
package app.render5;

import app.drawing3.Color2;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.geometry.model.BitBltRecord2;
import app.graphics.brush.AffineMatrix;
import app.image.header.DibImage;
import app.wmf.math.ValueConverter;
import emf.render.state.EmfRenderContext;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.RectRecordPlayer;

public class PixelCopyCommand extends RectRecordPlayer {
    public final CopyHelper helper = new CopyHelper(this);
    public PixelCopyCommand() {
    }
    @Override
    public void playRecord(BitBltRecord2 record, EmfRenderContext ctx) {
        DibImage dibSource = record.sourceBitmap;
        RasterImage bitmap = dibSource != null ? dibSource.toBitmap(ctx.getPalette()) : null;
        AffineMatrix matrix = new AffineMatrix();
        int widthSrc = record.cxSrc;
        int heightSrc = record.cySrc;
        int widthDest = record.cxDest;
        int heightDest = record.cyDest;
        if (bitmap != null) {
            // Extents with differing signs call for a flip: cxSrc 100 with cxDest -100 mirrors
            // horizontally. A zero extent counts as differing from a positive or a negative one.
            boolean mirrored = ValueConverter.signumInt(widthSrc) != ValueConverter.signumInt(widthDest);
            boolean flipped = ValueConverter.signumInt(heightSrc) != ValueConverter.signumInt(heightDest);
            if (mirrored) {
                // Mode 2 is used when both axes differ, 4 when only the width differs, and 6 when
                // only the height differs.
                int mode = flipped ? 2 : 4;
                bitmap.rotateFlip(mode);
            } else if (flipped) {
                int mode = 6;
                bitmap.rotateFlip(mode);
            }
        }

        IntRectangle sourceRect = this.createRect(record.xSrc, record.ySrc, widthSrc, heightSrc).duplicate();
        IntRectangle destRect = this.createRect(record.xDest, record.yDest, widthDest, heightDest).duplicate();
        long rasterOp = record.rasterOperation;
        IntRectangle sourceCopy = sourceRect.duplicate();
        IntRectangle destCopy = destRect.duplicate();
        Color2.prototype.copy();
        this.renderFiltered(rasterOp, bitmap, sourceCopy, destCopy, matrix, ctx);
    }
    @Override
    public BaseRecordPlayer getHelper() {
        return this.helper;
    }
}
