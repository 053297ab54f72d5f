/*
 * Measures how far a metafile's drawing reaches instead of rendering it. Each measured drawing
 * call turns its geometry into packed points, with the x float in the low 32 bits and the y read
 * through ChartElement.getY. addPoint and addPoints pass those points through the current viewport
 * transform, and expandBounds widens the public minX, minY, maxX and maxY box, padded by half the
 * current pen width. Calls it cannot measure, such as paths, beziers, chords, brushes, object
 * selection and drawBitmap, abort through throwUnsupported. Nothing here resets the box, so it
 * only grows over the calls made on one instance.
 */
package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;

public final class BoundsTracker extends WmfCanvas {

   public BoundsTracker(Metafile image, RenderOptions options) {
      super(image, false, options);
   }

   /**
    * Called by every override that is not measured, so such a record stops the scan with an
    * IllegalStateException rather than being skipped silently.
    */
   public static void throwUnsupported() {
      throw new IllegalStateException("Metafile size scanning is expected to be used for WMF only.");
   }

   /**
    * The four limits start at the opposite extremes so the first expandBounds call sets all of
    * them; if nothing was measured, minX stays greater than maxX.
    */
   public float minX = Float.MAX_VALUE;

   public float minY = Float.MAX_VALUE;

   public float maxX = -Float.MAX_VALUE;

   public float maxY = -Float.MAX_VALUE;

   /**
    * Classifies an offset by sign: 1 for x > 0 and y >= 0, 2 for x <= 0 and y > 0, 3 for x < 0 and
    * y <= 0, and 4 for everything else. For example (0, 0) and (0, -1) both give 4, while (-1, 0)
    * gives 3.
    */
   public static int quarterOf(long pos) {
      if (Float.intBitsToFloat((int) pos) > 0 && ChartElement.getY(pos) >= 0) {
         return 1;
      } else if (Float.intBitsToFloat((int) pos) <= 0 && ChartElement.getY(pos) > 0) {
         return 2;
      } else if (Float.intBitsToFloat((int) pos) < 0 && ChartElement.getY(pos) <= 0) {
         return 3;
      } else {
         return 4;
      }
   }

   @Override
   public final void beginPath() {
      throwUnsupported();
   }

   @Override
   public final void endPath() {
      throwUnsupported();
   }

   @Override
   public final void strokePath() {
      throwUnsupported();
   }

   @Override
   public final void setBrush(Brush brush) {
      throwUnsupported();
   }

   @Override
   public final void selectObject(int index) {
      throwUnsupported();
   }

   @Override
   public final void lineTo(long dest) {
      // The segment runs from the state's pendingValue to dest. Both ends share one transform call
      // and the same half-pen padding.
      float a = this.lineHalfWidth();
      this.addPoints(new long[] { this.context.state.pendingValue, dest }, a);
   }

   @Override
   public final void drawEllipse(FloatRect rect) {
      this.addRectBounds(rect);
   }

   @Override
   public final void drawRectangle(FloatRect rect) {
      this.addRectBounds(rect);
   }

   @Override
   public final void drawFrame(FloatRect rect) {
      this.addRectBounds(rect);
   }

   @Override
   public final void drawPolyline(long[] data) {
      float a = this.lineHalfWidth();
      // The caller's data array is handed straight to addPoints, which transforms it in place.
      this.addPoints(data, a);
   }

   @Override
   public final void drawPolyBezier(long[] data) {
      throwUnsupported();
   }

   @Override
   public final void drawPolygon(long[] data) {
      float a = this.lineHalfWidth();
      this.addPoints(data, a);
   }

   @Override
   public final void drawPolyBezierTo(long[] data) {
      throwUnsupported();
   }

   @Override
   public final void drawPolyLine(long[] data) {
      float a = this.lineHalfWidth();
      this.addPoints(data, a);
   }

   @Override
   public final void drawArc(FloatRect rect, long start, long end) {
      // Arcs are bounded by their end points plus whichever ellipse extremes lie between them; see
      // addArcBounds.
      this.addArcBounds(rect, start, end);
   }

   @Override
   public final void drawArcTo(FloatRect rect, long start, long end) {
      this.addArcBounds(rect, start, end);
   }

   @Override
   public final void drawRoundRect(FloatRect rect, long radius) {
      // Only the outer rectangle is added; the corner radius is not read.
      this.addRectBounds(rect);
   }

   @Override
   public final void drawChord(FloatRect rect, long start, long end) {
      throwUnsupported();
   }

   /**
    * Bounded like an arc, from the same rect and end points, plus the centre point.
    */
   @Override
   public final void drawPie(FloatRect rect, long start, long end) {
      this.addArcBounds(rect, start, end);
      // The centre is the middle of rect; for rect (0, 0, 10, 4) the added point is (5, 2).
      this.addPoint(ChartElement.packPoint(rect.x + rect.width / 2, rect.y + rect.height / 2), this.lineHalfWidth());
   }

   @Override
   public final void drawPolyPolygon(long[][] data) {
      float a = this.lineHalfWidth();
      // Every sub-polygon uses the same padding, computed once from the current pen.
      for (int i = 0; i < data.length; i++) {
         this.addPoints(data[i], a);
      }
   }

   @Override
   public final void setTextColor(long pos, Color2 color) {
      float a = this.lineHalfWidth();
      // The position is added as a single point with half-pen padding; the colour itself is not
      // read.
      this.addPoint(pos, a);
   }

   @Override
   public final void drawText(long pos, String string, LongArray values, int offset, float space, float align, Bitmap2 font)
            throws Exception {
      long size;
      // With no per-glyph values the state measures the string. Otherwise the advances are summed,
      // with the x halves going into the width and the y halves into the height.
      if (values == null) {
         size = this.context.state.measureText(string);
      } else {
         float w = 0, h = 0;
         for (int i = 0; i < values.count; i++) {
            long b = values.get(i);
            w += Float.intBitsToFloat((int) b);
            h += ChartElement.getY(b);
         }
         // One font line height is added on top of the summed y advances. For values (3, 0) and
         // (4, 0) and a line height of 12, the size is 7 by 12.
         h += this.context.state.getFont().getLineHeight();
         size = ByteUtil.packFloats(w, h);
      }
      Matrix2 transform = this.context.state.buildTextTransform(pos, size, offset, space, align);
      // The four corners of the text box in its own space, (0,0), (w,0), (0,h) and (w,h), are
      // mapped by the text transform.
      long[] box = new long[] { (ChartElement.packPoint(0, 0)),
               (ChartElement.packPoint(Float.intBitsToFloat((int) size), 0)),
               (ChartElement.packPoint(0, ByteUtil.upperFloat(size))),
               (ChartElement.packPoint(Float.intBitsToFloat((int) size), ByteUtil.upperFloat(size))) };
      transform.transformPoints(box, 4);
      for (int i = 0; i < box.length; i++) {
         // The corners go to expandBounds directly, so neither the viewport transform that
         // addPoint applies nor any pen padding is used for text.
         this.expandBounds(box[i], 0);
      }
   }

   @Override
   public final void drawBitmap(FloatRect rect, FloatRect rect2, Matrix2 matrix, byte[] data) {
      throwUnsupported();
   }

   @Override
   public final void drawDibRect(FloatRect rect, FloatRect rect2, byte[] data) {
      // Only the second rectangle sets the bounds; the first rectangle and the pixel data are not
      // read.
      this.addRectBounds(rect2);
   }

   @Override
   public final void drawDibBits(FloatRect rect, FloatRect rect2, byte[] data, int colorUsage) {
      // As in drawDibRect, only rect2 is measured; colorUsage and the bits are ignored.
      this.addRectBounds(rect2);
   }

   @Override
   public final void drawRect(FloatRect rect) {
      this.addRectBounds(rect);
   }

   @Override
   public final void drawPattern(Placement place, ByteSource sampling, GraphicsObject gobj) {
      // A pattern fill counts only its placement bounds; the sampling source and the object are
      // not read.
      this.addRectBounds(place.bounds);
   }

   @Override
   public final void drawPolyPolyline(long[][] data) {
      float a = this.lineHalfWidth();
      for (int i = 0; i < data.length; i++) {
         this.addPoints(data[i], a);
      }
   }

   // < region Bounds tracking. >

   // Adds the arc end points and, depending on the quarters of the ellipse in which the
   // arc starts and ends, the extreme points of the ellipse that the arc passes.
   public final void addArcBounds(FloatRect rect, long start, long end) {
      // The arc's own end points are added first. Every extreme point below uses the same half-pen
      // padding.
      float halfWidth = this.lineHalfWidth();
      this.addPoints(new long[] { start, end }, halfWidth);
      // a is the (rect.x, rect.y) corner and b the opposite corner. The extremes below take their
      // x or y from these corners and the other coordinate from center.
      long a = ChartElement.packPoint(rect.x, rect.y);
      long b = ChartElement.packPoint(rect.x + rect.width, rect.y + rect.height);
      // center is built from a and b with a factor of 2 by the Calculations helpers, and it is the
      // reference for classifying start and end.
      float x = Calculations.bitsToFloatScaled((int) b, Float.intBitsToFloat((int) a), 2.0F);
      long center = Calculations.packLongRatio(b, ChartElement.getY(a), 2.0F, x);
      float dx = Float.intBitsToFloat((int) start) - Float.intBitsToFloat((int) center);
      // startQuartet and endQuartet are made from the centre, the point's y and its x distance
      // from the centre, and quarterOf then sorts each into quarters 1 to 4.
      long startQuartet = Calculations.packLongDiff(center, ChartElement.getY(start), dx);
      dx = Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) center);
      long endQuartet = Calculations.packLongDiff(center, ChartElement.getY(end), dx);
      int startQuarter = quarterOf(startQuartet);
      int endQuarter = quarterOf(endQuartet);
      // Each case adds the extremes crossed when going from the start quarter up to the end
      // quarter. Crossing 1 to 2 passes (center.x, a.y), 2 to 3 passes (a.x, center.y), 3 to 4
      // passes (center.x, b.y), and 4 to 1 passes (b.x, center.y). In nested storeAndReadFloat
      // calls the innermost one adds its point first and returns the x for the next; the outer
      // addPoint adds the last.
      switch (startQuarter) {
         case 1: {
            switch (endQuarter) {
               case 1:
                  // When both ends lie in quarter 1, nothing more is added only if the end has
                  // both a smaller x and a smaller y offset than the start. Any other arrangement
                  // is treated as a full turn, and all four extremes are added.
                  if (!(Float.intBitsToFloat((int) endQuartet) < Float.intBitsToFloat((int) startQuartet)
                           && ChartElement.getY(endQuartet) < ChartElement.getY(startQuartet))) {
                     this.addPoint(
                              ChartElement.packPoint(
                                       storeAndReadFloat(center,
                                                storeAndReadFloat(b,
                                                         storeAndReadFloat(center, Float.intBitsToFloat((int) b),
                                                                  this, halfWidth, (int) center),
                                                         this, halfWidth, (int) a),
                                                this, halfWidth, (int) center),
                                       ChartElement.getY(a)),
                              halfWidth);
                  }
                  return;
               case 2:
                  // Going from quarter 1 to quarter 2 crosses only (center.x, a.y).
                  this.addPoint(
                           ChartElement.packPoint(Float.intBitsToFloat((int) center), ChartElement.getY(a)),
                           halfWidth);
                  return;
               case 3:
                  this.addPoint(
                           ChartElement.packPoint(
                                    storeAndReadFloat(center, Float.intBitsToFloat((int) a), this, halfWidth,
                                             (int) center),
                                    ChartElement.getY(a)),
                           halfWidth);
                  return;
               case 4:
                  this.addPoint(
                           ChartElement.packPoint(
                                    storeAndReadFloat(center,
                                             storeAndReadFloat(b, Float.intBitsToFloat((int) center), this,
                                                      halfWidth, (int) a),
                                             this, halfWidth, (int) center),
                                    ChartElement.getY(a)),
                           halfWidth);
                  return;
               default:
                  throw new IllegalStateException("Unknown quarter.");
            }
         }
         case 2: {
            switch (endQuarter) {
               case 1:
                  // Trace for quarter 2 to 1: the inner call adds (b.x, center.y) and returns
                  // center.x, the outer adds (center.x, b.y) and returns a.x, and addPoint adds
                  // (a.x, center.y). These are the three extremes passed via quarters 3 and 4.
                  this.addPoint(
                           ChartElement.packPoint(
                                    storeAndReadFloat(b,
                                             storeAndReadFloat(center, Float.intBitsToFloat((int) b), this,
                                                      halfWidth, (int) center),
                                             this, halfWidth, (int) a),
                                    ChartElement.getY(center)),
                           halfWidth);
                  return;
               case 2:
                  // Same-quarter rule for quarter 2, with its own comparison directions: all four
                  // extremes are skipped only for a smaller x and a larger y. Quarter 3 below uses
                  // a larger x and a larger y, and quarter 4 a larger x and a smaller y.
                  if (!(Float.intBitsToFloat((int) endQuartet) < Float.intBitsToFloat((int) startQuartet)
                           && ChartElement.getY(endQuartet) > ChartElement.getY(startQuartet))) {
                     this.addPoint(
                              ChartElement.packPoint(
                                       storeAndReadFloat(b,
                                                storeAndReadFloat(center,
                                                         storeAndReadFloat(a, Float.intBitsToFloat((int) center),
                                                                  this, halfWidth, (int) b),
                                                         this, halfWidth, (int) center),
                                                this, halfWidth, (int) a),
                                       ChartElement.getY(center)),
                              halfWidth);
                  }
                  return;
               case 3:
                  this.addPoint(
                           ChartElement.packPoint(Float.intBitsToFloat((int) a), ChartElement.getY(center)),
                           halfWidth);
                  return;
               case 4:
                  this.addPoint(
                           ChartElement.packPoint(
                                    storeAndReadFloat(b, Float.intBitsToFloat((int) center), this, halfWidth,
                                             (int) a),
                                    ChartElement.getY(center)),
                           halfWidth);
                  return;
               default:
                  throw new IllegalStateException("Unknown quarter.");
            }
         }
         case 3: {
            switch (endQuarter) {
               case 1:
                  this.addPoint(
                           ChartElement.packPoint(
                                    storeAndReadFloat(center, Float.intBitsToFloat((int) b), this, halfWidth,
                                             (int) center),
                                    ChartElement.getY(b)),
                           halfWidth);
                  return;
               case 2:
                  this.addPoint(
                           ChartElement.packPoint(
                                    storeAndReadFloat(center,
                                             storeAndReadFloat(a, Float.intBitsToFloat((int) center), this,
                                                      halfWidth, (int) b),
                                             this, halfWidth, (int) center),
                                    ChartElement.getY(b)),
                           halfWidth);
                  return;
               case 3:
                  if (!(Float.intBitsToFloat((int) endQuartet) > Float.intBitsToFloat((int) startQuartet)
                           && ChartElement.getY(endQuartet) > ChartElement.getY(startQuartet))) {
                     this.addPoint(
                              ChartElement.packPoint(
                                       storeAndReadFloat(center,
                                                storeAndReadFloat(a,
                                                         storeAndReadFloat(center, Float.intBitsToFloat((int) a),
                                                                  this, halfWidth, (int) center),
                                                         this, halfWidth, (int) b),
                                                this, halfWidth, (int) center),
                                       ChartElement.getY(b)),
                              halfWidth);
                  }
                  return;
               case 4:
                  this.addPoint(
                           ChartElement.packPoint(Float.intBitsToFloat((int) center), ChartElement.getY(b)),
                           halfWidth);
                  return;
               default:
                  throw new IllegalStateException("Unknown quarter.");
            }
         }
         case 4: {
            switch (endQuarter) {
               case 1:
                  this.addPoint(
                           ChartElement.packPoint(Float.intBitsToFloat((int) b), ChartElement.getY(center)),
                           halfWidth);
                  return;
               case 2:
                  this.addPoint(
                           ChartElement.packPoint(
                                    storeAndReadFloat(a, Float.intBitsToFloat((int) center), this, halfWidth,
                                             (int) b),
                                    ChartElement.getY(center)),
                           halfWidth);
                  return;
               case 3:
                  this.addPoint(
                           ChartElement.packPoint(
                                    storeAndReadFloat(a,
                                             storeAndReadFloat(center, Float.intBitsToFloat((int) a), this,
                                                      halfWidth, (int) center),
                                             this, halfWidth, (int) b),
                                    ChartElement.getY(center)),
                           halfWidth);
                  return;
               case 4:
                  if (!(Float.intBitsToFloat((int) endQuartet) > Float.intBitsToFloat((int) startQuartet)
                           && ChartElement.getY(endQuartet) < ChartElement.getY(startQuartet))) {
                     this.addPoint(
                              ChartElement.packPoint(
                                       storeAndReadFloat(a,
                                                storeAndReadFloat(center,
                                                         storeAndReadFloat(b, Float.intBitsToFloat((int) center),
                                                                  this, halfWidth, (int) a),
                                                         this, halfWidth, (int) center),
                                                this, halfWidth, (int) b),
                                       ChartElement.getY(center)),
                              halfWidth);
                  }
                  return;
               default:
                  throw new IllegalStateException("Unknown quarter.");
            }
         }
         // quarterOf only ever returns 1 to 4, so none of the default branches can be reached with
         // the values computed above.
         default:
            throw new IllegalStateException("Unknown quarter.");
      }
   }

   /**
    * Grows the box by the point plus or minus dw on both axes. Point (10, 20) with dw 1.5 reaches
    * from (8.5, 18.5) to (11.5, 21.5).
    */
   public final void expandBounds(long point, float dw) {
      this.minX = Math.min(this.minX, Float.intBitsToFloat((int) point) - dw);
      this.minY = Math.min(this.minY, ChartElement.getY(point) - dw);
      this.maxX = Math.max(this.maxX, Float.intBitsToFloat((int) point) + dw);
      this.maxY = Math.max(this.maxY, ChartElement.getY(point) + dw);
   }

   public final void addPoints(long[] points, float dw) {
      // transformPoints rewrites the array in place, as addPoint relies on when it reads back its
      // one-element array. Arrays passed in therefore come back transformed.
      this.context.state.viewport.getTransform().transformPoints(points, points.length);
      for (int i = 0; i < points.length; i++) {
         this.expandBounds(points[i], dw);
      }
   }

   public final void addPoint(long point, float dw) {
      // Wrapping the point in a fresh array keeps the transform from touching any caller data.
      long[] pointAry = new long[] { point };
      this.context.state.viewport.getTransform().transformPoints(pointAry, 1);
      this.expandBounds(pointAry[0], dw);
   }

   public final void addRectBounds(FloatRect rect) {
      float a = this.lineHalfWidth();
      // Only the two opposite corners are transformed and added.
      this.addPoints(new long[] {
               ChartElement.packPoint(rect.x, rect.y),
               ChartElement.packPoint(rect.x + rect.width, rect.y + rect.height) }, a);
   }

   public final float lineHalfWidth() {
      ByteSource pen = this.context.state.getPen();
      // Without a selected pen the padding is 0, so shapes are bounded by their geometry alone.
      return pen != null ? pen.width / 2 : 0;
   }

   /**
    * Adds the point (scale, y of data) padded by dw, and returns the float whose bits are given.
    */
   public static float storeAndReadFloat(long data, float scale, BoundsTracker sink, float dw, int bits) {
      // Because the point is added before the value is returned, nested calls add their points
      // innermost first. The bits argument is only turned back into a float, so passing (int)
      // center yields center's x.
      sink.addPoint(ChartElement.packPoint(scale, ChartElement.getY(data)), dw);
      return Float.intBitsToFloat(bits);
   }

   // </ region Bounds tracking. >

}
