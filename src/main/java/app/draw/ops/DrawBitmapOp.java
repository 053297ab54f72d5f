/*
 * Draws a DIB bit-block record by building source and destination rectangles of the same width and
 * height from the record's fields, turning its image into a bitmap with the renderer's palette,
 * and passing the record's timestamp to applyBlendFilter as the raster operation.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.chart2.metafile.records.DibBitBltRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.WmfRenderer;

   public class DrawBitmapOp extends ImageDrawOp
      {
      @Override
      public void apply(RecordBase rec, Graphics g, WmfRenderer renderer)
         {
         DibBitBltRecord popCmd = (DibBitBltRecord) rec;
         IntRectangle src = new IntRectangle(popCmd.reserved2, popCmd.reserved1, popCmd.first, popCmd.reserved4);
         IntRectangle dst = new IntRectangle(popCmd.third, popCmd.second, popCmd.first, popCmd.reserved4);
         // An invalid record yields a null image, and only the fill-only codes in applyBlendFilter
         // leave it unread.
         RasterImage img = popCmd.isValid() ? popCmd.image.toBitmap(renderer.palette) : null;
         super.applyBlendFilter(popCmd.timestamp, img, src.duplicate(), dst.duplicate(), g, renderer);
         }
      }
