/*
 * TileRenderer lights and paints the faces of an extruded shape, one record at a time. The
 * constructor takes two light samples and the lighting settings from config. write must run before
 * process, because it sets fill, both tones and hasFill, and process and computeColor read all
 * four. process chooses between the paint and the stroke from the record kind. Solid colours are
 * replaced by a lit colour from computeColor. DeflateFilter2 image fills get their matrix fitted
 * either to a four-point outline, with the image warped into it, or through a depth-offset
 * transform. bounds and processed carry state across calls for the current clip region.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Transform3D;
import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.ByteBuffer2;
import app.codec2.ByteSource;
import app.codec2.Color2;
import app.codec2.DataReader4;
import app.codec2.DeflateFilter2;
import app.codec2.FieldOps2;
import app.codec2.FixedVector;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.LongArray;
import app.codec2.Matrix2;
import app.codec2.MathUtil2;
import app.codec2.PathBuilder;
import app.codec2.Point2;
import app.codec2.Polyline;
import app.codec2.RasterImage;
import app.codec2.StreamUtil;
import app.codec2.TableRecord;
import app.codec2.TransformablePath;
import app.codec2.ValueExpression;
import app.codec2.Vector3;
import app.codec2.WeightedItem;
import java.util.HashMap;

public final class TileRenderer implements RecordProcessor {
   /**
    * Maps each light sample to a Vector3 built from its target point. computeColor fills it
    * lazily, so each sample's vector is built only once.
    */
   public HashMap<WeightedItem, Vector3> cache = new HashMap<>();
   /**
    * Holds exactly two samples, copied from the first two constructor items.
    */
   public WeightedItem[] samples;
   public float scale;
   public float gain;
   public float squaredRange;
   public boolean shadeEnabled;
   public boolean smoothing;
   public FormatProperties config;
   public boolean linearMode;
   public int level;
   /**
    * The clip region seen by the last process call. A different region resets processed.
    */
   public FloatRect bounds = FloatRect.EMPTY;
   /**
    * Set after BitHelper.applyFilter has run for the current bounds in non-linear mode. Later
    * calls with the same bounds then take the matrix-fitting path.
    */
   public boolean processed;
   public ToneColor primaryTone;
   public ToneColor secondaryTone;
   public boolean hasFill;
   public GraphicsObject fill;

   /**
    * System.arraycopy throws if items has fewer than two entries. config is kept as given, and
    * write may later change its color.
    */
   public TileRenderer(WeightedItem[] items, FormatProperties config, boolean linearMode, int level) {
      this.samples = new WeightedItem[2];
      System.arraycopy(items, 0, this.samples, 0, 2);
      this.scale = config.ambientLevel;
      this.gain = config.specularity;
      // Stored as lightScale squared; for example, a scale of 3 gives 9, which scales every
      // light contribution in computeColor.
      this.squaredRange = (float) Math.pow((double) config.lightScale, 2.0);
      this.shadeEnabled = config.wordArt;
      this.smoothing = config.metallic;
      this.config = config;
      this.linearMode = linearMode;
      this.level = level;
   }

   /**
    * Nothing is read here; all state comes from the constructor and write.
    */
   @Override
   public void read(ByteSource reader) {
   }

   @Override
   public void write(GraphicsObject fillProperty) {
      // When both the extrusion and fore colors are transparent, Gray is used as the border color so
      // the tones below always have a visible source.
      if (Color2.sameColor(this.config.color, Color2.Transparent) && Color2.sameColor(this.config.foreColor, Color2.Transparent)) {
         this.config.color = Color2.Gray;
      }

      // A provisional tone, used only to build the default fill and primaryTone. It is replaced at
      // the end of this method.
      this.secondaryTone = new ToneColor(
         !Color2.sameColor(this.config.color, Color2.Transparent) ? this.config.color : this.config.foreColor
      );
      this.fill = fillProperty != null ? fillProperty : new ValueExpression(this.secondaryTone.toColor());
      // Example: if there is no fill property, color is transparent and foreColor is red, then the
      // secondary tone is red, fill becomes solid red and primaryTone is red.
      this.primaryTone = new ToneColor(
         fillProperty instanceof ValueExpression
            ? ((ValueExpression)fillProperty).value
            : fillProperty == null && Color2.sameColor(this.config.foreColor, Color2.Transparent) ? this.secondaryTone.toColor() : this.config.foreColor
      );
      // Final secondary tone: config.color when it is not transparent, otherwise the same object
      // as primaryTone.
      this.secondaryTone = !Color2.sameColor(this.config.color, Color2.Transparent) ? new ToneColor(this.config.color) : this.primaryTone;
      // process reads this. Without a caller-supplied fill, filter-type records keep their own
      // style.
      this.hasFill = fillProperty != null;
   }

   /**
    * Returns the same graphicsContext after setting either its fill or its stroke. It works on a
    * copy of fill, except that the matrix from applyFilter is written back into this.fill.
    */
   @Override
   public Bitmap2 process(Bitmap2 graphicsContext, TableRecord record, Transform3D transform, FloatRect clipRegion) throws Exception {
      Vector3 vector = record.normal;
      int type = record.kind;
      GraphicsObject fillxPaint = this.fill.copy();
      // A new clip region needs the filter applied again for the new bounds.
      if (!FloatRect.sameBounds(this.bounds, clipRegion)) {
         this.bounds = clipRegion;
         this.processed = false;
      }

      // Types 5 and 6 only set the stroke (last branch); every other type sets the paint.
      if (type != 5 && type != 6) {
         if (!this.hasFill && FieldOps2.isFilterType(type)) {
            // A record without a style falls back to Color2(0).
            graphicsContext.fill = record.style != null ? record.style : new ValueExpression(new Color2(0));
            graphicsContext.stroke = record.pen;
         } else {
            // Types other than 1 and 2 always get a lit solid colour. Types 1 and 2 get one only
            // when the fill is a fully opaque ValueExpression. For example, type 1 with a solid
            // fill of alpha 128 keeps its copied paint.
            if (type != 1 && type != 2 || fillxPaint instanceof ValueExpression && ((ValueExpression)fillxPaint).value.alpha() == 255) {
               fillxPaint = new ValueExpression(this.computeColor(vector, type));
            } else {
               if (fillxPaint instanceof TransformablePath && !this.shadeEnabled) {
                  ((TransformablePath)fillxPaint).graphicsContext = graphicsContext;
               }

               if (fillxPaint instanceof DeflateFilter2) {
                  DeflateFilter2 filter = (DeflateFilter2)fillxPaint;
                  // A dirty filter is passed through with its matrix unchanged.
                  if (!filter.dirty) {
                     // In non-linear mode the filter is applied once per bounds. Storing the
                     // result's matrix into this.fill means later copies in the same bounds start
                     // from it.
                     if (!this.linearMode && !this.processed) {
                        this.processed = true;
                        DeflateFilter2 applied = (DeflateFilter2)BitHelper.applyFilter(fillxPaint, this.bounds, this.level);
                        fillxPaint = applied;
                        ((DeflateFilter2)this.fill).matrix = applied.getMatrix();
                     } else {
                        filter.matrix = filter.getMatrix().copy();
                        boolean fitted = false;
                        // Fitting to an outline needs alignment 1 and a single child. The cast
                        // assumes that child is a PathBuilder, and only a lone Polyline inside it
                        // is used.
                        if (this.config.alignment == 1 && graphicsContext.childCount() == 1) {
                           PathBuilder shapeGc = (PathBuilder)graphicsContext.getChild(0);
                           Polyline shape = null;
                           if (shapeGc.childCount() == 1) {
                              Object child = shapeGc.getChild(0);
                              shape = Polyline.class.isInstance(child) ? (Polyline)child : null;
                           }

                           if (shape != null) {
                              FloatRect polyBounds = new BoundsCalculator().computeBounds(shape);
                              LongArray ptsx = new LongArray();

                              // Points are packed longs, with the x float bits in the low 32 bits.
                              // Each point is moved relative to the polygon bounds and divided by
                              // 12700. For example, x 127000 with bounds.x 0 becomes 10.
                              for (int i = 0; i < shape.points.size; i++) {
                                 ptsx.add(
                                    FontUtils.packPoint(
                                       (float)((double)(Float.intBitsToFloat((int)shape.points.get(i)) - polyBounds.x) / 12700.0),
                                       (float)((double)(FontUtils.getY(shape.points.get(i)) - polyBounds.y) / 12700.0)
                                    )
                                 );
                              }

                              // Only a four-corner outline gets its image resampled into the outline
                              if (ptsx.size == 4) {
                                 DataReader4 reader = new RasterImage(filter.payload, null);
                                 long srcSize = FontUtils.packInts(reader.getWidth(), reader.getHeight());
                                 // The largest truncated coordinates give the output size. A zero
                                 // extent becomes 1, so the raster is never zero-wide or
                                 // zero-high.
                                 int maxW = Integer.MIN_VALUE;
                                 int maxH = Integer.MIN_VALUE;

                                 for (int i = 0; i < ptsx.size; i++) {
                                    maxW = Math.max(maxW, (int)Float.intBitsToFloat((int)ptsx.get(i)));
                                    maxH = Math.max(maxH, (int)FontUtils.getY(ptsx.get(i)));
                                 }

                                 long dstSize = FontUtils.packInts(maxW == 0 ? 1 : maxW, maxH == 0 ? 1 : maxH);
                                 // packInts puts the width in the low 32 bits and the height in
                                 // the high 32 bits, and they are unpacked the same way.
                                 int dstW = (int)dstSize;
                                 int dstH = (int)(dstSize >>> 32);
                                 RasterImage result = new RasterImage(dstW, dstH, 96.0F, 96.0F);
                                 long startl = ptsx.get(0);
                                 long bl = ptsx.get(1);
                                 long br = ptsx.get(2);
                                 long end = ptsx.get(3);
                                 FixedVector t = new FixedVector(startl, bl);
                                 FixedVector l = new FixedVector(startl, end);
                                 FixedVector b = new FixedVector(bl, br);
                                 FixedVector r = new FixedVector(br, end);
                                 long[] tmp = new long[1];
                                 // intersect writes the meeting point into tmp. large and lri are
                                 // true when the edge pairs do not meet. bb and rr are used only
                                 // when their pair does meet.
                                 boolean large = !FixedVector.intersect(t, r, tmp, true);
                                 long bb = tmp[0];
                                 boolean lri = !FixedVector.intersect(l, b, tmp, true);
                                 long rr = tmp[0];
                                 int srcW = (int)srcSize;
                                 int srcH = (int)(srcSize >>> 32);
                                 // Source pixels are cached once as a [x][y] array, so the
                                 // per-pixel loop does not reread the bitmap.
                                 Color2[][] colors = new Color2[srcW][srcH];

                                 for (int x = 0; x < srcW; x++) {
                                    for (int y = 0; y < srcH; y++) {
                                       colors[x][y] = new Color2(reader.bitmap.getPixel(x, y));
                                    }
                                 }

                                 // For each output pixel, p1 and p2 run through the point, either
                                 // toward the edge meeting points or parallel to t and b. Where
                                 // the lines cross the opposite edges, the pixel's relative
                                 // position along each direction is found, with the corners used
                                 // when there is no crossing. Example: a point midway between a1
                                 // and b1 with srcW 100 maps to source x 50.
                                 for (int yx = 0; yx < dstH; yx++) {
                                    for (int xx = 0; xx < dstW; xx++) {
                                       long point = FontUtils.packPoint((float)xx, (float)yx);
                                       FixedVector p1 = !large ? new FixedVector(point, bb) : t;
                                       FixedVector p2 = !lri ? new FixedVector(rr, point) : b;
                                       long a1 = FixedVector.intersect(p1.offsetBy(point), l, tmp, true) ? tmp[0] : startl;
                                       long a2 = FixedVector.intersect(p2.offsetBy(point), t, tmp, true) ? tmp[0] : bl;
                                       long b1 = FixedVector.intersect(p1.offsetBy(point), b, tmp, true) ? tmp[0] : br;
                                       long b2 = FixedVector.intersect(p2.offsetBy(point), r, tmp, true) ? tmp[0] : end;
                                       long indices = ByteUtil.packPair(
                                          (int)((double)srcW * (FontUtils.pointDistance(a1, point) / FontUtils.pointDistance(a1, b1))),
                                          (int)((double)srcH * (FontUtils.pointDistance(a2, point) / FontUtils.pointDistance(a2, b2)))
                                       );
                                       int xIndex = (int)indices;
                                       // An index equal to srcW or srcH still passes, and its
                                       // neighbours then fall outside the grid.
                                       if (xIndex <= srcW) {
                                          int yIndex = (int)(indices >> 32);
                                          if (yIndex <= srcH) {
                                             // A 2x2 neighbourhood is taken, and any neighbour
                                             // outside the source becomes SilverWhite.
                                             Color2[][] warr = new Color2[2][2];

                                             for (int ii = 0; ii < warr.length; ii++) {
                                                for (int j = 0; j < warr[ii].length; j++) {
                                                   int index = xIndex + ii;
                                                   int index2 = yIndex + j;
                                                   warr[ii][j] = index < srcW && index2 < srcH ? colors[index][index2] : Color2.SilverWhite;
                                                }
                                             }

                                             // Columns are averaged first and then the two
                                             // results, giving an equal-weight, truncated average
                                             // of the four pixels.
                                             for (int ix = 0; ix < warr[0].length; ix++) {
                                                warr[0][ix] = blendColors(warr[0][ix], warr[1][ix]);
                                             }

                                             Color2 color = blendColors(warr[0][0], warr[0][1]);
                                             // Fully transparent results are skipped, so those
                                             // output pixels keep their initial value.
                                             if (color.alpha() != 0) {
                                                result.setPixel(xx, yx, color);
                                             }
                                          }
                                       }
                                    }
                                 }

                                 // The warped image is re-encoded with the source's compression
                                 // setting and replaces the filter payload.
                                 int compression = reader.compression;
                                 ByteBuffer2 buffer = new ByteBuffer2(0);
                                 byte[] data;

                                 try {
                                    result.save(buffer, compression);
                                    data = StreamUtil.toByteArray(buffer);
                                 } finally {
                                    // The buffer is released even when save or toByteArray throws.
                                    buffer.release();
                                 }

                                 filter.payload = data;
                              }

                              // The matrix is rebuilt from scratch. It moves to the bounds origin,
                              // then applies translate(-half size), scale 1.01, translate(+half
                              // size), so the scaling is about the centre of the bounds.
                              filter.matrix = new Matrix2();
                              filter.getMatrix().translate(polyBounds.x, polyBounds.y);
                              filter.getMatrix().translateBy(-polyBounds.width / 2.0F, -polyBounds.height / 2.0F, 1);
                              filter.getMatrix().scaleBy(1.01F, 1.01F, 1);
                              filter.getMatrix().translateBy(polyBounds.width / 2.0F, polyBounds.height / 2.0F, 1);
                              fitted = true;
                           }
                        }

                        // Used when no outline fit applied. The depth-offset 3D transform is
                        // reduced to a 2D matrix and multiplied into the filter matrix.
                        if (!fitted) {
                           Transform3D transform2 = new Transform3D();
                           // Type 1 is pushed forward by frontDepth; every other type is pushed back by
                           // frontDepth plus depth before the caller's transform is applied.
                           float offset = type == 1 ? this.config.frontDepth : -this.config.frontDepth - this.config.depth;
                           transform2.translate(0.0, 0.0, offset);
                           transform2.concatenate(transform);
                           // Only m[0], m[3], m[1], m[4] and the x and y offsets of transform2
                           // reach the 2D matrix.
                           Matrix2 mx = new Matrix2(
                              (float)transform2.m[0],
                              (float)transform2.m[3],
                              (float)transform2.m[1],
                              (float)transform2.m[4],
                              (float)transform2.offsetX,
                              (float)transform2.offsetY
                           );
                           filter.getMatrix().multiply(mx, 1);
                        }
                     }
                  }
               }
            }

            graphicsContext.fill = fillxPaint;
         }
      } else {
         // Types 5 and 6 get a lit stroke only when the fill is an opaque solid colour. Otherwise
         // the stroke is SilverWhite, both with 1.0F.
         graphicsContext.stroke = fillxPaint instanceof ValueExpression && ((ValueExpression)fillxPaint).value.alpha() == 255
            ? new ByteSource(this.computeColor(vector, type), 1.0F)
            : new ByteSource(Color2.SilverWhite, 1.0F);
      }

      return graphicsContext;
   }

   /**
    * Averages each channel, truncating. For example, red 255 and red 0 give 127.
    */
   public static Color2 blendColors(Color2 aa, Color2 ab) {
      Color2 color0 = Color2.AliceBlue;
      int a = (aa.alpha() + ab.alpha()) / 2;
      int r = (aa.red() + ab.red()) / 2;
      int g = (aa.green() + ab.green()) / 2;
      int b = (aa.blue() + ab.blue()) / 2;
      return new Color2(a, r, g, b);
   }

   /**
    * Builds a lit colour from the tone's strength. offset = scale * strength is the floor, and
    * each sample adds a diffuse term, with enabled samples also adding specular shade. The total
    * is clamped to [offset, 255], used as the ToneColor's fourth value, and shade then brightens
    * the RGB result.
    */
   public Color2 computeColor(Vector3 vector, int code) {
      // Codes 1 and 2 use primaryTone; every other code uses secondaryTone.
      ToneColor color = code == 1 || code == 2 ? this.primaryTone : this.secondaryTone;
      float offset = this.scale * color.strength;
      float value = 0.0F;
      float shade = 0.0F;

      for (int i = 0; i < this.samples.length; i++) {
         Vector3 v;
         boolean create;
         WeightedItem k = this.samples[i];
         if (k != null && this.cache.containsKey(k)) {
            v = this.cache.get(k);
            create = false;
         } else {
            v = null;
            create = true;
         }

         if (create) {
            Point2 o = this.samples[i].target;
            v = new Vector3(o.x, o.y, o.z);
            ByteUtil.put(this.cache, this.samples[i], v);
         }

         float dot = vector.dot(v);
         if (this.samples[i].enabled) {
            float z = color.strength;
            float w = this.samples[i].weight;
            // Using !(dot > 0) turns both negative and NaN dots into 0.
            if (!(dot > 0.0F)) {
               dot = 0.0F;
            }

            // Example: scale 0.3, weight 0.5, strength 100, dot 0.8 and squaredRange 1 give 0.8 *
            // 70 * 0.8 = 44.8. Added to the offset of 30, this makes 74.8.
            value += (this.scale + w) * ((1.0F - this.scale) * z) * dot * this.squaredRange;
            Vector3 plane = new Vector3(0.0, 0.0, 1.0);
            Vector3 cross = vector.cross(plane);
            // A normal parallel to the z axis gives a zero cross product, and then v is left
            // unchanged.
            if (cross.length() != 0.0) {
               // Remove the component of v along the cross product
               double vx = v.x;
               double cx = cross.x;
               double vy = v.y;
               double cy = cross.y;
               double vz = v.z;
               double cz = cross.z;
               double d = (float)(vz * cz + (vy * cy + vx * cx));
               v = new Vector3(vx - cx * d, vy - cy * d, vz - cz * d);
            }

            // a1 is the angle between the normal and v, and a2 the angle between the normal and
            // the z axis. Math.acos returns NaN for inputs outside -1..1.
            float a1 = (float)Math.acos(vector.dot(v));
            float a2 = (float)Math.acos(vector.dot(plane));
            float delta = cross.isAligned(vector.cross(v)) ? a2 : -a2;
            delta = a1 + delta;
            // Only an angle sum below 0.5235988 radians adds specular shade. For example, delta 0
            // with gain 0.4 adds 0.2.
            shade += Math.abs(delta) >= 0.5235988F ? 0.0F : (float)Math.cos((double)delta) * this.gain / 2.0F;
         } else {
            // Disabled samples add a wrapped term. Dot -1 adds nothing, and dot 1 adds strength *
            // weight * squaredRange.
            value += (dot + 1.0F) * (color.strength * this.samples[i].weight / 2.0F) * this.squaredRange;
         }
      }

      value = offset + value;
      value = MathUtil2.clamp(value, offset, 255.0F);
      ToneColor result = new ToneColor(color.hue, color.saturation, color.value, value);
      Color2 rgb = result.toColor();
      int r = rgb.red();
      int g = rgb.green();
      int b = rgb.blue();
      int newR = 0;
      int newG = 0;
      int newB = 0;
      // With smoothing, shade scales the channels by 1 + 1.2 * shade; for example, shade 0.2 turns
      // red 100 into 124. Otherwise shade * 255 is added, so the same shade turns red 100 into
      // 151. Both results are clamped to 0..255, and alpha is kept.
      if (this.smoothing) {
         shade *= 1.2F;
         shade += 1.0F;
         newR = (int)MathUtil2.clamp(r * shade, 0.0F, 255.0F);
         newG = (int)MathUtil2.clamp(g * shade, 0.0F, 255.0F);
         newB = (int)MathUtil2.clamp(b * shade, 0.0F, 255.0F);
      } else {
         shade *= 255.0F;
         newR = (int)MathUtil2.clamp(r + shade, 0.0F, 255.0F);
         newG = (int)MathUtil2.clamp(g + shade, 0.0F, 255.0F);
         newB = (int)MathUtil2.clamp(b + shade, 0.0F, 255.0F);
      }

      return new Color2(rgb.alpha(), newR, newG, newB);
   }
}
