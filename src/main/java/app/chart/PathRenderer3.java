/*
 * Draws a shape built from stored paths inside a cell's rectangle. drawDecorations turns each item
 * of cell.pathList into a Path2 by scaling its segment points from the item's own width and height
 * to the cell box. It fills closed items with a brush from resizeHandle and strokes items marked
 * strokeMode with a stroke from frameHandle, then draws the cell content. Fills, strokes and
 * content are drawn only when pathList holds at least one item.
 */
package app.chart;

import java.util.ArrayList;

public class PathRenderer3 extends BaseShape2
{
  public PathRenderer3(AbstractGraphicsContext canvas, float x, float y, ViewElement cell) {
    super(canvas, x, y, cell);
  }

  @Override
  public void drawDecorations() throws Exception {
    float left = this.cell.getRect().x;
    float top = this.cell.getRect().y;
    float width = this.cell.getRect().width;
    float height = this.cell.getRect().height;
    this.canvas.saveState();
    // The stroke is built once and reused for every item.
    f.g.a.mc.draw.PageStyle pageStyle = ShapeFactory.createStroke(this.cell.frameHandle);
    PointList pathList = this.cell.pathList;
    ShapeState[] states;
    if (pathList == null) {
      states = null;
    }
    else {
      int size = pathList.points.size();
      states = new ShapeState[size];
      for (int i = 0; i < size; i++) {
        states[i] = new ShapeState();
      }

      // The box is truncated to whole units before scaling.
      int boxLeft = (int)left;
      int boxTop = (int)top;
      int boxWidth = (int)width;
      int boxHeight = (int)height;
      // The current point starts at 0,0 and carries over from one path item to the next.
      float lastX = 0.0F;
      float lastY = 0.0F;
      for (int i = 0; i < size; i++) {
        ListState pathItem = (ListState)pathList.points.get(i);
        int scaleWidth = (int)pathItem.width;
        int scaleHeight = (int)pathItem.height;
        // A zero path size becomes 1, so the divisions below stay finite.
        if (scaleWidth == 0) {
          scaleWidth = 1;
        }

        if (scaleHeight == 0) {
          scaleHeight = 1;
        }

        drawing.brush.Path2 path = new drawing.brush.Path2();
        for (PathSegment segment : (ArrayList<PathSegment>) ((ListState)pathList.points.get(i)).segments) {
          // Only segments with 1, 2 or 4 points are copied; any other count leaves all four slots
          // null.
          app.layout.model.IntPoint[] points = new app.layout.model.IntPoint[4];
          if (segment.points.size() == 1) {
            points[0] = (app.layout.model.IntPoint)segment.points.get(0);
          } else if (segment.points.size() == 2) {
            points[0] = (app.layout.model.IntPoint)segment.points.get(0);
            points[1] = (app.layout.model.IntPoint)segment.points.get(1);
          } else if (segment.points.size() == 4) {
            points[0] = (app.layout.model.IntPoint)segment.points.get(0);
            points[1] = (app.layout.model.IntPoint)segment.points.get(1);
            points[2] = (app.layout.model.IntPoint)segment.points.get(2);
            points[3] = (app.layout.model.IntPoint)segment.points.get(3);
          }

          // Point coordinates are scaled from the path's own size to the cell's rectangle
          switch (segment.type) {
            case 0: {
              // Draws a line from the current point to points[1]: an x of 500 in a path 1000 wide,
              // with a box 200 wide at left 10, lands at 110.
              float x = (float)points[1]._pointX / scaleWidth * boxWidth + boxLeft;
              float y = (float)points[1]._pointY / scaleHeight * boxHeight + boxTop;
              path.addLine(lastX, lastY, x, y);
              lastY = y;
              lastX = x;
              break;
            }
            case 1: {
              float x1 = points[1]._pointX;
              float sourceWidth = scaleWidth;
              float targetWidth = boxWidth;
              float offsetX = boxLeft;
              float y1 = points[1]._pointY;
              float sourceHeight = scaleHeight;
              float targetHeight = boxHeight;
              float offsetY = boxTop;
              float x2 = app.helpers.Calculations.scaledQuotientOffset(points[2]._pointX, sourceWidth, targetWidth, offsetX);
              float y2 = app.helpers.Calculations.scaledQuotientOffset(points[2]._pointY, sourceHeight, targetHeight, offsetY);
              float x3 = app.helpers.Calculations.scaledQuotientOffset(points[3]._pointX, sourceWidth, targetWidth, offsetX);
              float y3 = app.helpers.Calculations.scaledQuotientOffset(points[3]._pointY, sourceHeight, targetHeight, offsetY);
              // Draws a cubic curve from the current point with points[1] and points[2] as
              // controls, ending at points[3], which becomes the new current point.
              path.addBezier(lastX, lastY, x1 / sourceWidth * targetWidth + offsetX, y1 / sourceHeight * targetHeight + offsetY, x2, y2, x3, y3);
              lastY = y3;
              lastX = x3;
              break;
            }
            case 2:
              path.startFigure();
              // Type 2 starts a new figure and moves the current point to the scaled points[0]
              // without drawing.
              lastX = boxLeft + (float)points[0]._pointX / scaleWidth * boxWidth;
              lastY = (float)points[0]._pointY / scaleHeight * boxHeight + boxTop;
              break;
            case 3:
              // Type 3 closes the figure; any other type adds nothing.
              path.closeFigure();
          }
        }

        states[i].path = path;
        // strokeMode and closed decide later whether this item is stroked and filled.
        states[i].stroked = pathItem.strokeMode;
        states[i].filled = pathItem.closed;
      }
    }

    if (states != null) {
      int length = states.length;
      if (length != 0) {
        for (int i = 0; i < length; i++) {
          // Filling needs both a non-none resizeHandle and a closed item; stroking needs both a
          // non-none frameHandle and strokeMode.
          if (!this.cell.resizeHandle.isNone() && states[i].filled) {
            app.layout.model.Brush brush = ShapeFactory.createBrush(this.cell.resizeHandle, states[i].path);
            this.canvas.fillPath(null, brush, states[i].path);
          }

          if (!this.cell.frameHandle.isNone() && states[i].stroked) {
            this.canvas.strokePath(pageStyle, states[i].path);
          }
        }

        super.drawCellContent();
        this.canvas.restoreState();
      }
    }
  }
}
