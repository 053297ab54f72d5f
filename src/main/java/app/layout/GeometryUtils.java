/*
 * Turns image data into polygon outlines. loadShape uses the target rectangle directly for the
 * preferred format. Otherwise it decodes a raster, has traceBitmap outline each vertical run of
 * rows holding nonzero alpha, and scales the result onto the target. appendPoint and appendRange
 * build the point lists, folding straight vertical runs of points down to their end points.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.ImageData;
import app.codec2.ImageProbe;
import app.codec2.Matrix2;
import app.codec2.RasterImage;

public final class GeometryUtils {
   public static SegmentList traceBitmap(ImageData alphaImg, int alphaW, int alphaH) {
      // Without alpha, the whole image becomes one rectangle made of its four corners.
      if (!alphaImg.hasAlpha) {
         long[] corners = new long[] {
           FontUtils.packPoint(0, 0),
           FontUtils.packPoint(alphaW, 0),
           FontUtils.packPoint(alphaW, alphaH),
           FontUtils.packPoint(0, alphaH),
         };
  
         PolygonPointList curve = new PolygonPointList(corners);
         SegmentList shape = new SegmentList();
         ByteUtil.addItem(shape.segments, curve);
         return shape;
      }

      int minX = 0;
      int first = 0;
      int last = 0;
      int[] firsts = new int[alphaH];
      int[] lasts = new int[alphaH];

      // Records, for every row, the first and last column with nonzero alpha, or -1 in both for a
      // fully transparent row.
      for (int y = 0; y < alphaH; y++) {
         first = -1;

         for (int x = 0; x < alphaW; x++) {
            if (alphaImg.alpha[y * alphaW + x] != 0) {
               first = x;
               break;
            }
         }

         minX = first;
         firsts[y] = minX;
        
         if (firsts[y] != -1) {
            last = -1;

            for (int x = alphaW - 1; x >= 0; x--) {
               if (alphaImg.alpha[y * alphaW + x] != 0) {
                  last = x;
                  break;
               }
            }

            lasts[y] = last;
         } else {
            lasts[y] = -1;
         }
      }

      SegmentList shape2 = new SegmentList();
      PolygonPointList curve2 = new PolygonPointList();
      boolean active = false;

      // build polygon segments per row
      for (int y = alphaH - 1; y >= 0; y--) {
         if (lasts[y] != -1) {
            appendPoint(curve2, FontUtils.packPoint(lasts[y], y));

            // a new segment starts here, so its rows end below this one
            if (!active) {
               // alphaH is reused as the exclusive end row of the current run; for example, a run
               // starting at row 7 makes appendRange stop before row 8.
               alphaH = y + 1;
            }

            if (y == 0) {
               appendRange(curve2, firsts, y, alphaH);
            }

            active = true;
         } else {
            if (active) {
               // finalize segment
               appendRange(curve2, firsts, y, alphaH);
               ByteUtil.addItem(shape2.segments, curve2);
               curve2 = new PolygonPointList();
               active = false;
            }
         }
      }

      if (curve2.size() > 0) {
         ByteUtil.addItem(shape2.segments, curve2);
      }

      return shape2;
   }

   public static SegmentList loadShape(byte[] geom, FloatRect target)
                   throws Exception {
      if (ImageProbe.isPreferredFormat(geom)) {
         PolygonPointList curve1 = new PolygonPointList(target);
         SegmentList shape1 = new SegmentList();
         ByteUtil.addItem(shape1.segments, curve1);
         return shape1;
      }

      RasterImage bitmap = new RasterImage(geom);
      float w;
      float h;
      SegmentList shape;

      try {
         shape = traceBitmap(bitmap.toPixelData(), bitmap.getWidth(), bitmap.getHeight());
         w = bitmap.getWidth();
         h = bitmap.getHeight();
      } finally {
         bitmap.dispose();
      }

      if (shape.size() == 0) {
         return new SegmentList();
      }

      // Scales only when sizes differ, the bitmap has nonzero size and the target is not EMPTY.
      // For example, a 100 by 50 trace with a 200 by 100 target at (10, 20) is scaled by 2 on both
      // axes and moved by (10, 20).
      if (target.width != w || target.height != h) {
         if (w != 0 && h != 0) {
            if (!FloatRect.sameBounds(target, FloatRect.EMPTY)) {
               // transform shape
               Matrix2 m = new Matrix2();
               m.scale(target.width / w, target.height / h);
               m.translateBy(target.x, target.y);

               for (int i = 0; i < shape.size(); i++) {
                  shape.getSegment(i).transform(m);
               }
            }
         }
      }

      return shape;
   }

   public static void appendPoint(PolygonPointList curve, long p) {
      int pos = curve.size();

      if (pos < 2) {
         ByteUtil.addItem(curve.points,
            new VertexKey(p));
         return;
      }

      // replace the last point when the last three points share the same x
      long p1 = curve.getPoint(pos - 2).bits;
      long p2 = curve.getPoint(pos - 1).bits;

      // The low 32 bits hold x as float bits. For example, points (5, 10) and (5, 9) followed by
      // (5, 8) replace (5, 9) with (5, 8), keeping a vertical edge at two points.
      float x1 = Float.intBitsToFloat((int) p1);
      float x2 = Float.intBitsToFloat((int) p2);
      float x3 = Float.intBitsToFloat((int) p);

      if (x1 != x2 || x2 != x3) {
         ByteUtil.addItem(curve.points,
            new VertexKey(p));
      } else {
         int index = pos - 1;
         VertexKey point = new VertexKey(p);

         if (index < 0 || index >= curve.points.size()) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
         }

         curve.points.set(index, point);
      }
   }

   public static void appendRange(PolygonPointList curve, int[] spans, int startY,
                   int maxY) {
      for (int y = startY; y < maxY; y++) {
         if (spans[y] != -1) {
            appendPoint(curve, FontUtils.packPoint(spans[y], y));
         }
      }
   }

}
