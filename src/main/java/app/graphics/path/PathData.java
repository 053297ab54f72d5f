package app.graphics.path;

import f.g.a.nc.geom.AffineTransform;
import f.g.a.nc.geom.BlendFactors;
import f.g.a.nc.geom.PaletteEntry;
import canvas.paint.Rectangle;
import canvas.paint.Shape;

/**
 * A path made of segments, stored as verb codes and point co-ordinates.
 */
public class PathData implements Shape, Cloneable {
   /**
    * Verb codes: 0 from lineTo, 1 from moveTo, 2 for a segment with two pairs, 3 from curveTo, 4
    * from close. Only the first verbCount entries are in use.
    */
   public byte[] verbs = null;
   /**
    * Co-ordinates are stored as x, y pairs. pointCount counts floats, not pairs, so a moveTo adds
    * 2 and a curveTo adds 6.
    */
   public float[] points = null;
   public int verbCount = 0;
   public int pointCount = 0;
   // The winding rule, either 0 or 1.
   public int windingRule = 0;
   // Cached data, cleared whenever the path changes.
   public Object cachedBounds = null;

   /**
    * Create an empty path with winding rule 1.
    */
   public PathData() {
      setWindingRule(1);
      // This gives room for 20 verbs and 40 floats, that is 20 points.
      this.reset(20, 20);
   }

   /**
    * Appends a segment of type 1 ending at the given point.
    *
    * @param x The x co-ordinate of the new point.
    * @param y The y co-ordinate of the new point.
    */
   public final void moveTo(float x, float y) {
      cachedBounds = null;

      ensureCapacity(1, 2, true);

      verbs[verbCount++] = 1;
      points[pointCount++] = x;
      points[pointCount++] = y;
   }

   /**
    * Draws a cubic Bezier curve from the current location through the specified
    * control points, ending at the given end point.
    *
    * @param cpx1 The x co-ordinate of the first control point.
    * @param cpy1 The y co-ordinate of the first control point.
    * @param cpx2 The x co-ordinate of the second control point.
    * @param cpy2 The y co-ordinate of the second control point.
    * @param ax1  The x co-ordinate of the end point.
    * @param ay1  The y co-ordinate of the end point.
    */
   public final void curveTo(float cpx1, float cpy1, float cpx2, float cpy2, float ax1, float ay1) {
      cachedBounds = null;

      ensureCapacity(1, 6, true);

      verbs[verbCount++] = 3;
      points[pointCount++] = cpx1;
      points[pointCount++] = cpy1;
      points[pointCount++] = cpx2;
      points[pointCount++] = cpy2;
      points[pointCount++] = ax1;
      points[pointCount++] = ay1;
   }

   /**
    * Returns a copy of this object.
    *
    * @return A copy of this object.
    */
   @Override
   public Object clone() {
      // The new instance's default arrays are replaced below. cachedBounds is not copied and stays
      // null.
      PathData clone = new PathData();

      byte[] newVerbs = null;

      if (this.verbs != null) {
         newVerbs = new byte[this.verbs.length];

         for (int i = 0; i < this.verbs.length; i++) {
            newVerbs[i] = this.verbs[i];
         }
      }

      clone.verbs = newVerbs;

      float[] newPoints = null;

      if (this.points != null) {
         newPoints = new float[this.points.length];

         for (int i = 0; i < this.points.length; i++) {
            newPoints[i] = this.points[i];
         }
      }

      clone.points = newPoints;

      clone.windingRule = this.windingRule;
      clone.verbCount = this.verbCount;
      clone.pointCount = this.pointCount;

      return clone;
   }

   /**
    * Reset the path to an empty path with new storage arrays.
    *
    * @param vc The initial verb capacity.
    * @param pc The initial point capacity.
    */
   public final void reset(int vc, int pc) {
      cachedBounds = null;
      this.verbs = new byte[vc];
      // pc counts points, so the float array holds two per point; reset(20, 20) gives 40 floats.
      this.points = new float[pc * 2];
      this.verbCount = 0;
      this.pointCount = 0;
   }

   /**
    * Appends a shape to the path.
    *
    * @param s       The shape to append.
    * @param connect If true then treat this as a single path.
    */
   public final void append(Shape s, boolean connect) {
      BlendFactors path = s.getPathIterator(null);

      cachedBounds = null;

      float[] xy = new float[6];
      // first is true only for the first iterated segment, and only when connect is set.
      boolean first = connect;

      while (!path.isDone()) {
         int seg = path.currentSegment(xy);

         switch (seg) {
            case 4:
               close();
               break;
            case 3:
               curveTo(xy[0], xy[1], xy[2], xy[3], xy[4], xy[5]);
               break;
            case 0:
               if (first && (verbCount >= 1) && (pointCount >= 2)) {
                  // Skip a start point that repeats the last point of an open path.
                  if ((verbs[verbCount - 1] == 4) ||
                          (points[pointCount - 2] != xy[0]) ||
                          (points[pointCount - 1] != xy[1])) {
                     moveTo(xy[0], xy[1]);
                  }
               } else {
                  // Without connect, type 0 goes through lineTo and may merge into a preceding
                  // type 0 segment.
                  lineTo(xy[0], xy[1]);
               }

               break;
            case 2: {
               float x1 = xy[0];
               float y1 = xy[1];
               float x2 = xy[2];
               float y2 = xy[3];

               // Type 2 is written directly since no appender exists for it; the cache is dropped
               // first like the others.
               cachedBounds = null;

               ensureCapacity(1, 4, true);

               verbs[verbCount++] = 2;
               points[pointCount++] = x1;
               points[pointCount++] = y1;
               points[pointCount++] = x2;
               points[pointCount++] = y2;

               break;
            }
            case 1:
               moveTo(xy[0], xy[1]);
               break;
         }

         path.next();
         // Only the first segment may be connected to the existing path.
         first = false;
      }
   }

   /**
    * Appends a segment of type 0 ending at the given point, replacing the end
    * point of a directly preceding segment of type 0.
    *
    * @param v1 the x co-ordinate of the point.
    * @param v2 the y co-ordinate of the point.
    */
   public final void lineTo(float v1, float v2) {
      cachedBounds = null;

      // If the previous verb is also of type 0 then only its point is replaced.
      if ((verbCount > 0) && (verbs[verbCount - 1] == 0)) {
         // A run of type 0 verbs thus collapses into one that keeps only the latest point.
         points[pointCount - 2] = v1;
         points[pointCount - 1] = v2;
      } else {
         // false here, so a type 0 segment may start an empty path.
         ensureCapacity(1, 2, false);

         verbs[verbCount++] = 0;
         points[pointCount++] = v1;
         points[pointCount++] = v2;
      }
   }

   /**
    * Tests whether the path has no segments or its last verb has the 0x4 or
    * 0x10 bit set.
    *
    * @return true if so.
    */
   public final boolean isEmpty() {
      // A path ending in close, or in any verb with bit 0x10 set, counts as empty even though it
      // holds segments.
      return (verbCount == 0) ||
              ((verbs[verbCount - 1] & 4) != 0) ||
              ((verbs[verbCount - 1] & 0x10) != 0);
   }

   /**
    * Closes the current sub-path by adding a segment from the last point to the
    * first point of the sub-path.
    */
   public final void close() {
      cachedBounds = null;

      // Consecutive close segments are not added.
      if ((verbCount == 0) ||
              (verbs[verbCount - 1] != 4)) {
         ensureCapacity(1, 0, true);

         verbs[verbCount++] = 4;
      }
   }

   /**
    * Return a bounding rectangle of the path geometry, computed from the points
    * of the path.
    *
    * @return The bounding rectangle.
    */
   @Override
   public Rectangle copy() {
      return getBounds2D().copy();
   }

   /**
    * Creates a new PathIterator() object that traverses this path.
    *
    * @param at AffineTransform defining matrix to use.
    * @return PathIterator for this path
    */
   @Override
   public BlendFactors getPathIterator(AffineTransform at) {
      return new PathIterator(this, at);
   }

   /**
    * Set the winding rule to use when filling the path.
    *
    * @param i The new winding rule.
    * @throws IllegalArgumentException The rule was neither 0 nor 1.
    */
   public final void setWindingRule(int i) {
      if ((i != 0) && (i != 1)) {
         throw new IllegalArgumentException("winding rule must be WIND_EVEN_ODD or WIND_NON_ZERO");
      }

      windingRule = i;
   }

   /**
    * Ensure enough capacity in the points and verbs and grow a little to prevent
    * too many calls to ensureCapacity.
    *
    * @param vc The required number of verbs to add.
    * @param pc The required number of points to add.
    */
   public final void ensureCapacity(int vc, int pc, boolean bCheckEmpty) {
      // A path must already have a segment here.
      if (bCheckEmpty && (verbCount == 0)) {
         throw new IllegalStateException();
      }

      // Now, make sure that points is large enough. If not then grow it by
      // its size, up to 1000, or by the required amount if that is larger.
      int oldSize = points.length;

      if ((pointCount + pc) > oldSize) {
         // Example: 40 floats full and 2 more needed gives 80. At 2000 floats or more the step is
         // capped at 1000, unless pc is larger.
         int topSize = Math.min(oldSize, 1000);

         topSize = Math.max(topSize, pc);

         float[] newPoints = new float[oldSize + topSize];

         // Only the used slots are copied.
         System.arraycopy(points, 0, newPoints, 0, pointCount);
         points = newPoints;
      }

      oldSize = verbs.length;

      if ((verbCount + vc) > oldSize) {
         // Verbs grow the same way, capped at 500 per step.
         int topSize = Math.min(oldSize, 500);

         topSize = Math.max(topSize, vc);

         byte[] newVerbs = new byte[oldSize + topSize];

         System.arraycopy(verbs, 0, newVerbs, 0, verbCount);
         verbs = newVerbs;
      }
   }

   /**
    * Returns the bounding box of the path.
    * @return A bounding box for the path that does not bound control points.
    */
   @Override
   public PaletteEntry getBounds2D() {
      float minx = 0, miny = 0, maxx = 0, maxy = 0;
      // The walk runs over pairs from the end. Every stored pair, curve control points included,
      // widens the box.
      int index = pointCount;

      if (index > 0) {
         miny = points[--index];
         minx = points[--index];
         maxx = minx;
         maxy = miny;

         while (index > 0) {
            float newy = points[--index];
            float newx = points[--index];

            if (newx < minx) {
               minx = newx;
            }

            if (newy < miny) {
               miny = newy;
            }

            if (newx > maxx) {
               maxx = newx;
            }

            if (newy > maxy) {
               maxy = newy;
            }
         }
      }

      // An empty path gives a zero-size box at 0, 0.
      return new PaletteEntry.Float(minx, miny, (maxx - minx), (maxy - miny));
   }
}
