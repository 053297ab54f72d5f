/*
 * Renders a freeform element whose geometry is a list of path records, each with a nominal width,
 * a height and a sequence of segments. draw turns every record into a Path2 by scaling its segment
 * points into the element's truncated bounds. It then fills and strokes each path with one fill
 * brush, built over the element's rectangle, and one stroke, and finally calls drawContent.
 * drawContent wraps the inherited content drawing in a centre-pivoted transform. That transform
 * mirrors horizontally when flipped and, for arc-enabled geometry, adds a matrix built from three
 * scaled adjustments.
 */
package app.chart;

import java.util.ArrayList;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import f.g.a.mc.draw.PageStyle;

public class PathShapeDrawer extends ElementRenderer {
   /**
    * The transform is pivoted on the bounds centre: translate to it, rotate by a zero angle, scale
    * x, then translate back.
    */
   @Override
   public void drawContent(Bounds bounds) throws Exception {
      this.canvas.saveState();
      float centerX = bounds.width / 2.0F + bounds.x;
      float centerY = bounds.height / 2.0F + bounds.y;
      float scaleX = 1.0F;
      // When flipped, scaleX is -1 if exactly one of hasBorder and hasFill is true, and 1 if both
      // or neither are, so two flips cancel out.
      if (this.flipped) {
         float flipX = this.element.document.hasBorder()?-1.0F:1.0F;
         scaleX = this.element.document.hasFill()?-flipX:flipX;
      }

      double angle = (float)0.0;
      Matrix2 transform = new Matrix2();
      MathUtil2.checkFinite(centerX);
      transform.translateBy(centerX, centerY);
      transform.rotate(-(float)angle);
      transform.multiply(new Matrix2(scaleX, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F), 0);
      transform.translateBy(-centerX, -centerY);
      this.canvas.applyTransformAt(transform, 0);
      // A shape in a 3-D view stacks the turn of its plane on top of the flip.
      if (this.element.document.getCellData().getGeometry().isArcEnabled()) {
         // The three geometry adjustments are each passed through scaleValue and combined around
         // the same centre point.
         Matrix2 arcTransform = BinarySearchUtil.createArcMatrix(MathUtil.scaleValue(this.element.document.getCellData().getGeometry().getAdjustments().adjust1), MathUtil.scaleValue(this.element.document.getCellData().getGeometry().getAdjustments().adjust2), MathUtil.scaleValue(this.element.document.getCellData().getGeometry().getAdjustments().adjust3), new FloatPoint(centerX, centerY));
         this.canvas.applyTransformAt(arcTransform, 0);
      }

      // The inherited content drawing runs under both transforms, and restoreState then removes
      // them.
      super.drawContent(bounds);
      this.canvas.restoreState();
   }

   @Override
   public void draw() throws Exception {
      float x = this.element.getBounds().x;
      float y = this.element.getBounds().y;
      float width = this.element.getBounds().width;
      float height = this.element.getBounds().height;
      ItemHolder pathList = this.element.paths;
      Path2[] paths;
      if(pathList == null) {
         paths = null;
      } else {
         int count = pathList.items.size();
         paths = new Path2[count];
         // The box origin and size are truncated to whole units before scaling, so x = 10.7
         // becomes 10.
         float left = (int)x;
         float top = (int)y;
         int boxWidth = (int)width;
         int boxHeight = (int)height;
         float currentX = 0.0F;
         float currentY = 0.0F;

         for(int index = 0; index < count; ++index) {
            // lastStamp serves as the record's width and firstStamp as its height, both truncated.
            // A zero extent uses the fixed scale defaultSize × 0.013888889 / 12700 instead.
            float pathWidth = (int)((UpdateBatch)pathList.items.get(index)).lastStamp;
            float pathHeight = (int)((UpdateBatch)pathList.items.get(index)).firstStamp;
            float scaleX;
            if(pathWidth == 0.0F) {
               // no path extent: fall back to a fixed scale
               float size = MathUtil.defaultSize() * 0.013888889F;
               double emuPerPoint = WorkbookConstants.emuPerPoint;
               scaleX = size / (float)12700.0;
            } else {
               // A box width of 200 over a path width of 21600 gives scaleX ≈ 0.00926.
               scaleX = boxWidth / pathWidth;
            }

            float scaleY;
            if(pathHeight == 0.0F) {
               float size = MathUtil.defaultSize() * 0.013888889F;
               double emuPerPoint = WorkbookConstants.emuPerPoint;
               scaleY = size / (float)12700.0;
            } else {
               scaleY = boxHeight / pathHeight;
            }

            Path2 path = new Path2();

            for(IndexedList segment : (ArrayList<IndexedList>)((UpdateBatch)pathList.items.get(index)).entries) {
               // A segment of one to four points fills that many slots in order, and the remaining
               // slots stay null.
               FloatPoint[] points = new FloatPoint[4];
               if(segment.items.size() == 1) {
                  points[0] = (FloatPoint)segment.items.get(0);
               } else if(segment.items.size() == 2) {
                  points[0] = (FloatPoint)segment.items.get(0);
                  points[1] = (FloatPoint)segment.items.get(1);
               } else if(segment.items.size() == 3) {
                  points[0] = (FloatPoint)segment.items.get(0);
                  points[1] = (FloatPoint)segment.items.get(1);
                  points[2] = (FloatPoint)segment.items.get(2);
               } else if(segment.items.size() == 4) {
                  points[0] = (FloatPoint)segment.items.get(0);
                  points[1] = (FloatPoint)segment.items.get(1);
                  points[2] = (FloatPoint)segment.items.get(2);
                  points[3] = (FloatPoint)segment.items.get(3);
               }

               // segment.count selects the kind of segment: 0 is quadratic, 1 is cubic, 2 starts a
               // figure, 3 closes it and 5 is an arc. Any other value is skipped.
               int type = segment.count;
               float endX;
               float endY;
               // Point 0 of a curve segment is not read, because the current point serves as the
               // start.
               if(type == 0) {
                  endX = points[1].x * scaleX + left;
                  endY = points[1].y * scaleY + top;
                  path.quadTo(currentX, currentY, endX, endY);
               } else if(type == 1) {
                  float control1X = points[1].x * scaleX + left;
                  float control1Y = points[1].y * scaleY + top;
                  float control2X = points[2].x * scaleX + left;
                  float control2Y = points[2].y * scaleY + top;
                  endX = points[3].x * scaleX + left;
                  endY = points[3].y * scaleY + top;
                  path.cubicTo(currentX, currentY, control1X, control1Y, control2X, control2Y, endX, endY);
               } else if(type == 2) {
                  // Starting a figure only moves the current point, and continue skips the
                  // end-point update at the bottom of the loop.
                  path.startFigure();
                  currentX = points[0].x * scaleX + left;
                  currentY = points[0].y * scaleY + top;
                  continue;
               } else if(type == 3) {
                  path.close();
                  continue;
               } else if(type == 5) {
                  float radiusX = points[1].x * scaleX;
                  float radiusY = points[1].y * scaleY;
                  float startAngle = points[2].x;
                  float sweep = points[2].y;
                  // A zero sweep is replaced by 0.1 degrees.
                  float sweepAngle = 0.0F == sweep ? 0.1F : sweep;
                  double angle = startAngle % 360.0F;
                  // centre of the ellipse whose edge passes through the current point at the start angle
                  double centerX;
                  double centerY;
                  // At multiples of 180, the centre sits one x radius left of the current point
                  // for angle 0, and one x radius right of it for ±180.
                  if(0.0 == startAngle % 180.0F) {
                     centerX = 0.0 == angle ? currentX - radiusX : currentX + radiusX;
                     centerY = currentY;
                  } else if(90.0 == angle || -270.0 == angle) {
                     centerX = currentX;
                     centerY = currentY - radiusY;
                  } else if(-90.0 == angle || 270.0 == angle) {
                     centerX = currentX;
                     centerY = currentY + radiusY;
                  } else {
                     // Otherwise the centre lies on the line through the current point with slope
                     // tan(angle), at a horizontal offset rx·ry/√(rx²tan²+ry²) to either side. For
                     // 45° with rx = ry = 10, the offset is 7.07.
                     double radians = startAngle / 180.0F * 3.141592653589793;
                     double tan = Math.tan(radians);
                     double offset = radiusX * radiusY / Math.sqrt(radiusX * radiusX * tan * tan + radiusY * radiusY);
                     double startX = currentX;
                     double leftX = startX - offset;
                     double startY = currentY;
                     double leftDx = startX - leftX;
                     double leftY = startY - tan * leftDx;
                     centerX = offset + startX;
                     double rightDx = startX - centerX;
                     centerY = startY - tan * rightDx;
                     double leftDy = startY - leftY;
                     double distance = Math.sqrt(leftDy * leftDy + leftDx * leftDx);
                     double cosDifference = Math.cos(radians) - rightDx / distance;
                     // The right-hand candidate survives only when the cosine is negative, that
                     // is, when the point lies left of the centre. Otherwise the left-hand
                     // candidate is used, so the 45° case gives centre (currentX−7.07,
                     // currentY−7.07).
                     if(!(cosDifference < 1e-10) || !(cosDifference > -1e-10)) {
                        centerX = leftX;
                        centerY = leftY;
                     }
                  }

                  // The arc is given as the ellipse's bounding box. The radii are scaled, but the
                  // start and sweep angles are used as stored.
                  path.addArc((float)(centerX - radiusX), (float)(centerY - radiusY), radiusX * 2.0F, radiusY * 2.0F, startAngle, sweepAngle);
                  int pointCount = path.getPointCount();
                  // An arc that adds no points to the path raises an IllegalArgumentException.
                  if(pointCount == 0) {
                     throw new IllegalArgumentException("Invalid parameter used.");
                  }

                  // The last point of the path becomes the new current point.
                  FloatPoint end = path.points.get(pointCount - 1);
                  currentX = end.x;
                  currentY = end.y;
                  continue;
               } else {
                  continue;
               }

               // After a quadratic or cubic segment, its end point becomes the start of the next
               // segment.
               currentY = endY;
               currentX = endX;
            }

            paths[index] = path;
         }
      }

      if(paths == null) {
         return;
      }

      int length = paths.length;
      if(length > 0) {
         // The fill brush is built once over the element's whole rectangle rather than per path,
         // so every path shares one brush.
         float boundsX = this.element.getBounds().x;
         float boundsY = this.element.getBounds().y;
         float boundsWidth = this.element.getBounds().width;
         float boundsHeight = this.element.getBounds().height;
         this.canvas.saveState();
         Path2 frame = new Path2();
         frame.moveTo(boundsX, boundsY);
         float right = boundsWidth + boundsX;
         frame.lineTo(right, boundsY);
         float bottom = boundsY + boundsHeight;
         frame.lineTo(right, bottom);
         frame.lineTo(boundsX, bottom);
         frame.close();

         Brush fill = LabelLayout.createFillPaint(this.element.fill, frame);
         PageStyle stroke = LabelLayout.createDefaultStroke(this.element.line);

         for(int index = 0; index < length; ++index) {
            // Paths are filled and then stroked in list order, so a later path's fill covers any
            // earlier strokes it overlaps.
            if(!this.element.fill.isNone()) {
               this.canvas.drawShapeFromPath(null, fill, paths[index]);
            }

            if(!this.element.line.isNone()) {
               this.canvas.strokePath(stroke, paths[index]);
            }
         }

         // Content is drawn after all paths and inside the saved state, so it sits on top of them.
         this.drawContent(this.element.getBounds());
         this.canvas.restoreState();
         return;
      }

   }

   public PathShapeDrawer(AbstractGraphicsContext context, float originX, float originY, ViewElement entry) throws Exception {
      super(context, originX, originY, entry);
   }
}
