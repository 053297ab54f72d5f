/*
 * Supplies TriangleTessellator's two geometry hooks: an outline path for four corner points, and a
 * joining record that spans the shared corner of two consecutive triangles. The join takes the
 * first triangle's vertices and one vertex of the second. It then shifts two of them back along
 * the incoming edge and forward along the outgoing edge.
 */
package app.layout;

import app.codec2.Point2;
import app.codec2.PointPath;
import app.codec2.TableRecord;
import app.codec2.Vector3;
import app.helpers.Calculations;

/// <summary>
/// Builds the joining quad between two adjacent triangles.
/// </summary>
public final class ArrowShapeBuilder extends TriangleTessellator {
   public ArrowShapeBuilder() {
   }

   @Override
   public final PointPath createQuad(Point2 first, Point2 second, Point2 third, Point2 fourth) {
      // Points go in the order first, second, fourth, third, so when the arguments come as two
      // matching edges the path runs round the outline instead of across it.
      PointPath path = new PointPath();
      path.addPoint(first);
      path.addPoint(second);
      path.addPoint(fourth);
      path.addPoint(third);
      return path;
   }

   @Override
   public final TableRecord mergeTriangles(int kind, TableRecord first, TableRecord second) {
      Vector3 firstOffset = first.normal;
      Vector3 secondOffset = second.normal;
      // The join's normal is the normalized sum of both normals, pointing between the two
      // triangles.
      Vector3 offset = new Vector3(firstOffset.x + secondOffset.x, firstOffset.y + secondOffset.y, firstOffset.z + secondOffset.z);
      offset.normalize();
      TableRecord result = new TableRecord(offset, 12, kind, null, null);
      PointPath points = new PointPath();
      Point2 start = first.get(0).get(0);
      Point2 corner = first.get(0).get(1);
      Point2 opposite = first.get(0).get(2);
      // Point 1 of the second triangle is the far end of the outgoing edge that starts at corner.
      Point2 end = second.get(0).get(1);
      double dx = corner.x - start.x;
      double dy = corner.y - start.y;
      double length = Calculations.powerSqrtOffset(dy, 2.0D, Math.pow(dx, 2.0D));
      double unitX = dx / length;
      double unitY = dy / length;
      double nextDx = end.x - corner.x;
      double nextDy = end.y - corner.y;
      double nextLength = Calculations.powerSqrtOffset(nextDy, 2.0D, Math.pow(nextDx, 2.0D));
      double nextUnitX = nextDx / nextLength;
      double nextUnitY = nextDy / nextLength;
      double shortest = Math.min(length, nextLength);
      // The inset is 12700 when both edges are longer than that; otherwise it is 0.5 capped by the
      // shorter edge. Lengths 30000 and 20000 give 12700, and lengths 100 and 0.3 give 0.3.
      double inset = Math.min(shortest > 12700.0D ? 12700.0F : 0.5F, shortest);
      double insetX = unitX * inset;
      double insetY = unitY * inset;
      // Corner and opposite are pulled back along the incoming edge and then pushed along the
      // outgoing edge, so the four points straddle the joint.
      points.addPoint(new Point2(corner.x - insetX, corner.y - insetY, corner.z));
      points.addPoint(new Point2(opposite.x - insetX, opposite.y - insetY, opposite.z));
      double outsetX = nextUnitX * inset;
      double outsetY = inset * nextUnitY;
      points.addPoint(new Point2(opposite.x + outsetX, opposite.y + outsetY, opposite.z));
      points.addPoint(new Point2(corner.x + outsetX, corner.y + outsetY, corner.z));
      result.add(points);
      return result;
   }
}
