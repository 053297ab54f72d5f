/*
 * Builds 3D geometry for chart drawing: buildPlane turns four corners into a flat face carrying
 * its unit normal, and computeCurve evaluates a Bezier point between two points, with the control
 * layout chosen by kind and scaled by height.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.ChartElement;
import app.codec2.Vector3;
import app.codec2.Point2;
import app.codec2.PointPath;
import app.codec2.TableRecord;

public final class PathShape {
   public float width;
   public float height;
   public int kind;
   public int depth;
   public TableRecord[] children;

   public PathShape(float width, float height, int kind) {
      this.height = height;
      this.width = width;
      this.kind = kind;
   }

   public static TableRecord buildPlane(Point2[] corners, TableRecord template) {
      PointPath path = new PointPath();
      path.clockwise = true;
      path.add(corners[0]);
      path.add(corners[1]);
      path.add(corners[2]);
      path.add(corners[3]);
      Point2 first = path.get(0);
      Point2 second = path.get(1);
      double ax = second.x - first.x;
      double ay = second.y - first.y;
      double az = second.z - first.z;
      Point2 origin = path.get(0);
      Point2 last = path.get(3);
      double bx = last.x - origin.x;
      double by = last.y - origin.y;
      double bz = last.z - origin.z;
      // Plane normal: cross product of the two edges leaving the first corner
      Vector3 normal = new Vector3(by * az - bz * ay, bz * ax - az * bx, bx * ay - by * ax);
      normal.normalize();
      int index = template.index;
      GraphicsObject style = template.style;
      TableRecord plane = new TableRecord(normal, 16, index, null, style);
      plane.add(path);
      return plane;
   }

   public final Point2 computeCurve(Point2 start, float t, Point2 end) {
      Point2 result = new Point2();
      // Kind 1 uses four controls: the start, the start raised by height/5, a point above the
      // start at start.z + height - height/28, and the end; a height of 28 gives raises of 5.6 and
      // 27.
      if (this.kind == 1) {
         Point2[] controls = new Point2[4];
         Point2 point = start.copy();
         controls[0] = point;
         point = start.copy();
         double z = point.z;
         float height = this.height;
         point.z = z + height / 5.0F;
         controls[1] = point;
         point = new Point2(start.x, start.y, start.z + height - height / 28.0F);
         controls[2] = point;
         point = end.copy();
         controls[3] = point;
         result = ChartElement.bezierPoint(controls, t);
      }

      if (this.kind == 0) {
         Point2[] controls = new Point2[5];
         Point2 point = start.copy();
         controls[0] = point;
         point = new Point2(start.x, start.y, end.z);
         controls[1] = point;
         float height = this.height;
         // For kind 0 the middle control sits over the midpoint at an absolute z of height * 1.7,
         // not relative to either end; a height of 10 gives z = 17.
         point = new Point2((start.x + end.x) / 2.0, (start.y + end.y) / 2.0, height * 1.7);
         controls[2] = point;
         point = point.copy();
         point.z = end.z;
         controls[3] = point;
         point = new Point2(end.x, end.y, end.z);
         controls[4] = point;
         result = ChartElement.bezierPoint(controls, t);
      }

      // Any other kind returns a fresh default Point2.
      return result;
   }
}
