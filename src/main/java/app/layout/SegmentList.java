/*
 * Holds a list of polygon paths and combines a new path with each of them. mergeSegment replaces
 * every segment with its combination with geoPath and drops the empty ones, so an empty side on
 * either part removes that segment. insertSegment folds geoPath into the list: each existing
 * segment that combines with the incoming path into exactly one path is replaced, and the result
 * becomes the incoming path for the next segments. Both methods call reverseWinding on their
 * inputs in place, which changes the caller's path and the stored segments, and both rely on
 * NodeUtil to find shared points and join paths.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontUtils;
import java.util.ArrayList;

final public class SegmentList {
   public ArrayList<PolygonPointList> segments = new ArrayList <PolygonPointList>();

   public SegmentList() {}

   public final void mergeSegment(final PolygonPointList geoPath) {
      // Results go into a new list that is swapped in at the end, so getSegment(i) keeps reading
      // the old segments during the loop.
      final ArrayList <PolygonPointList> newSegments = new ArrayList <PolygonPointList>(this.segments.size());

      for (int i = 0; i < this.segments.size(); i++) {
         PolygonPointList newSegment = this.getSegment(i);

         if ((geoPath == null) && (newSegment == null)) { //empty + empty = empty
            newSegment = new PolygonPointList();
         }

         else {
            // A null or empty existing segment yields an empty result, which is dropped below.
            if ((newSegment == null) || (newSegment.size() == 0)) {
               newSegment = new PolygonPointList();
            }

            else {
               // An empty geoPath empties every non-empty segment, so each one is dropped.
               if ((geoPath == null) || (geoPath.size() == 0)) {
                  newSegment = new PolygonPointList();
               }

               else { //two non-empty segments
                  geoPath.reverseWinding();
                  newSegment.reverseWinding();
                  // The joins work on copies rebuilt from the reversed point data, not on the
                  // paths themselves. geoPath is reversed once for every non-empty segment it
                  // meets.
                  final PolygonPointList ccwPath = new PolygonPointList(geoPath.toLongArray());
                  final PolygonPointList existingPath = new PolygonPointList(newSegment.toLongArray());

                  // With no shared point, the paths are combined separately. A single result that
                  // is not ccwPath makes geoPath the new segment. A single result that is ccwPath
                  // keeps the existing segment. Two or more results drop the segment.
                  if (NodeUtil.hasSharedPoint(ccwPath, existingPath) == false) {
                     final SegmentList merged = NodeUtil.combineSeparate(ccwPath, existingPath);

                     if (merged.size() == 1) {
                        if (merged.getSegment(0) != ccwPath) {
                           newSegment = geoPath;
                        }
                     }

                     else {
                        newSegment = new PolygonPointList();
                     }
                  }
                  else {
                     final boolean[] forward = {false};
                     // The shared point is searched from ccwPath into existingPath first, which
                     // sets forward to true. If that fails, the roles are swapped and forward is
                     // false.
                     int descendingIndex = NodeUtil.findSharedPoint(ccwPath, existingPath);

                     if (descendingIndex != -1) {
                        forward[0] = true;
                     }
                     else {
                        forward[0] = false;
                        descendingIndex = NodeUtil.findSharedPoint(existingPath, ccwPath);
                     }

                     // No shared point in either direction empties the segment.
                     if (descendingIndex == -1) {
                        newSegment = new PolygonPointList();
                     }
                     else {
                        newSegment = NodeUtil.joinAtPoint(ccwPath, existingPath, descendingIndex, forward[0], true);
                        ccwPath.clearFlags();
                        existingPath.clearFlags();
                     }
                  }
               }
            }
         }

         // Empty results are dropped, so the list can only shrink or keep its size.
         if (newSegment.size() != 0) {
            newSegments.add(newSegment);
         }
      }

      this.segments.clear();
      ByteUtil.addAll(this.segments, newSegments);
   }

   public final void insertSegment(final PolygonPointList geoPath) {
      // The loop walks a snapshot because this.segments gains and loses entries inside it.
      final ArrayList <PolygonPointList> segments = new ArrayList <PolygonPointList>(this.segments);
      // After each single-path combination, this becomes the combined path, so later segments are
      // joined with the accumulated result.
      PolygonPointList incomingSegment = geoPath;
      boolean intersected = false;

      for (int i = 0; i < segments.size(); i++) {
         final PolygonPointList existingSegment = segments.get(i);
         SegmentList intersections = null;

         // Both null gives no result paths, so this segment is left as it is.
         if ((existingSegment == null) && (incomingSegment == null)) {
            intersections = new SegmentList();
         }

         else if ((incomingSegment == null) || (incomingSegment.size() == 0)) {
            // With an empty incoming path, the existing segment is the only result. It is removed,
            // added again at the end, and becomes the path carried forward.
            intersections = new SegmentList();
            ByteUtil.add(intersections.segments, existingSegment);
         }

         else if ((existingSegment == null) || (existingSegment.size() == 0)) {
            intersections = new SegmentList();
            ByteUtil.add(intersections.segments, incomingSegment);
         }

         else {
            // Both paths are reversed in place, so stored segments change even when they do not
            // combine.
            existingSegment.reverseWinding();
            incomingSegment.reverseWinding();
            if (NodeUtil.hasSharedPoint(existingSegment, incomingSegment) == false) {  
               intersections = NodeUtil.combineSeparate(existingSegment, incomingSegment);
            }
            else {
               final boolean[] forward = {true};
               final int[] lowestIndex = new int[1];
               final int sharedIndexA = existingSegment.findLowestPointIndex();
               final int sharedIndexB = incomingSegment.findLowestPointIndex();

               // A fully flagged existing path forces the start at the incoming path's lowest
               // point, and a fully flagged incoming path forces the start at the existing one's.
               // Otherwise the two lowest points are compared.
               if (existingSegment.allPointsFlagged())
                  forward[0] = false;
               else if (incomingSegment.allPointsFlagged())
                  forward[0] = true;
               else {
                  final long seed1 = existingSegment.getPoint(sharedIndexA).bits;
                  final long seed2 = incomingSegment.getPoint(sharedIndexB).bits;

                  // The float in the low 32 bits is compared first, and FontUtils.getY breaks
                  // ties. For values 1.0 against 2.0, forward is true and the join starts at
                  // sharedIndexA.
                  if ((Float.intBitsToFloat((int)seed1) < Float.intBitsToFloat((int)seed2)) ||
                    ((Float.intBitsToFloat((int)seed1) == Float.intBitsToFloat((int)seed2)) &&
                       (FontUtils.getY(seed1) < FontUtils.getY(seed2))))
                     forward[0] = true;
                  else
                     forward[0] = false;
               }

               if (forward[0])
                  lowestIndex[0] = sharedIndexA;
               else
                  lowestIndex[0] = sharedIndexB;

               final PolygonPointList combinedSegment = NodeUtil.joinAtPoint(existingSegment, incomingSegment, lowestIndex[0], forward[0], false);
               existingSegment.clearFlags();
               incomingSegment.clearFlags();
               intersections = new SegmentList();
               ByteUtil.add(intersections.segments, combinedSegment);
            }
         }

         // Only a single combined path replaces the pair; any other count leaves both in place for
         // this segment.
         if (intersections.segments.size() == 1) {
            this.segments.remove(existingSegment);
            this.segments.remove(incomingSegment);
            intersected = true;
            incomingSegment = intersections.getSegment(0);
            ByteUtil.add(this.segments, incomingSegment);
         }
      }

      // If nothing combined, the incoming path is appended unchanged, and a null path is appended
      // as well.
      if (intersected == false) {
         ByteUtil.add(this.segments, incomingSegment);
      }
   }

   public final int size() {
      return this.segments.size();
   }

   /**
    * Reverses the winding of every stored segment in place.
    */
   public final void normalizeAll() {
      for (int i = 0; i < this.segments.size(); i++)
         this.segments.get(i).reverseWinding();
   }

   public final PolygonPointList getSegment(final int index) {
      if ((index >= 0) && (index < this.segments.size())) {
         return this.segments.get(index);
      }
      else {
         throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
      }
   }
}
