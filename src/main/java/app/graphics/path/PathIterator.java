package app.graphics.path;

import f.g.a.nc.geom.AffineTransform;
import f.g.a.nc.geom.BlendFactors;

/**
 * An object yielding the segments of a path.
 */
public class PathIterator implements BlendFactors, Cloneable {
   /**
    * The number of co-ordinates for each verb.
    */
   public static final int[] SEGMENT_SIZES = {2, 2, 4, 6, 0};

   /**
    * The index of the next verb.
    */
   public int verbIndex = 0;

   /**
    * The index of the next point.
    */
   public int pointIndex = 0;

   /**
    * The path object being walked.
    */
   public PathData path = null;

   /**
    * The transform applied to the points.
    */
   public AffineTransform transform = null;

   /**
    * Create a PathIterator for this path. It uses the same winding rule as the
    * path object.
    *
    * @param shape The shape to get the iterator of.
    * @param at    The affine transform to use.
    */
   public PathIterator(PathData shape, AffineTransform at) {
      this.path = shape;
      this.transform = at;
   }

   /**
    * Return the winding rule for determining the rendered area.
    *
    * @return The winding rule.
    */
   @Override
   public int getWindingRule() {
      // Read live, so a later setWindingRule on the path shows through.
      return path.windingRule;
   }

   /**
    * Retrieve the coordinates of the current outline segment.
    *
    * @param coords The array in which to store the co-ordinates of the segment.
    * @return The segment type.
    * @see PathData
    */
   @Override
   public int currentSegment(float[] coords) {
      // The low three bits select the segment and higher bits are flags ignored here. Only codes 0
      // to 4 have an entry in SEGMENT_SIZES.
      int segment = path.verbs[verbIndex] & 0x7;
      int count = SEGMENT_SIZES[segment];

      if ((count <= 0) || (transform == null)) {
         // A close segment has size 0, so nothing is written to coords.
         System.arraycopy(path.points, pointIndex, coords, 0, count);
      } else {
         // The transform takes a point count, half the float count; a curve passes 3.
         transform.transform(path.points, pointIndex, coords, 0, count / 2);
      }

      return segment;
   }

   /**
    * Move to the next path segment.
    */
   @Override
   public void next() {
      // pointIndex advances by the size of the verb just left, which keeps points aligned with
      // verbs.
      int segment = path.verbs[verbIndex++] & 0x7;

      pointIndex += SEGMENT_SIZES[segment];
   }

   /**
    * Retrieve the coordinates of the current outline segment.
    *
    * @param coords The array in which to store the co-ordinates of the segment.
    * @return The segment type.
    * @see PathData
    */
   @Override
   public int currentSegment(double[] coords) {
      int segment = path.verbs[verbIndex] & 7;
      int count = SEGMENT_SIZES[segment];

      if ((count <= 0) || (transform == null)) {
         for (int i = 0; i < count; i++) {
            coords[i] = path.points[pointIndex + i];
         }
      } else {
         // Transforming into a double array is not supported.
         int numCoords = count / 2;

         // Any non-null transform makes this method throw, whatever the segment type.
         throw new IllegalArgumentException("Unsupported API: AffineTransform#transform(float[], int, double[], int, int)");
      }

      return segment;
   }

   /**
    * Returns true if the iterator has finished traversing the path.
    * @return <code>true</code> if all the segments have been read
    *         Otherwise <code>false</code> is returned.
    */
   @Override
   public boolean isDone() {
      // Bounded by verbCount, not verbs.length, so spare capacity is never read.
      return verbIndex >= path.verbCount;
   }
}
