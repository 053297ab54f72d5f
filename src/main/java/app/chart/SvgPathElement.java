/*
 * Turns an SVG-style path string into stored figures, then into a Path2 fitted to a target
 * rectangle. parsePathData reads the commands in order, tracking the pen, the subpath start and
 * the last control point, and drives a PathReader built on this element. The figures gathered in
 * the shared RuleBuilder state are appended to the cached segments. startFigure, addLineTo,
 * addCubicTo, addArc and close write into that state, so a figure must be started before arcs or
 * closing. render replays the cached figures, then mirrors and places the result.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.chart.StringUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import java.util.ArrayList;
import java.util.Iterator;

public class SvgPathElement {

  /**
   * Turns the pixel offsets in offsetX[0] and offsetY[0] into a column and a row, plus the
   * remainder inside that cell, and writes them back through the one-element arrays. Each loop
   * raises the count until the span of the first count columns (or rows) reaches the offset. With
   * 64-pixel columns and offsetX 150, the spans are 64, 128 and 192, so column becomes 2 and
   * offsetX becomes 22.
   */
  public static void measure(DrawingObject drawing, int[] row, int[] offsetY, int[] column, int[] offsetX) {
    int columnCount = 0;
    int previousX = 0;
    int nextX;
    for(int currentX = 0; offsetX[0] > currentX; currentX = nextX) {
      ++columnCount;
      nextX = DrawingObject.columnSpan(drawing, 0, 0, columnCount, 0);
      previousX = currentX;
    }

    int previousY = 0;
    int rowCount = 0;
    int nextY;
    for(int currentY = 0; offsetY[0] > currentY; currentY = nextY) {
      ++rowCount;
      nextY = DrawingObject.rowSpan(drawing, 0, 0, rowCount, 0);
      previousY = currentY;
    }

    offsetX[0] -= previousX;
    offsetY[0] -= previousY;
    column[0] = columnCount - 1;
    row[0] = rowCount - 1;
    // An offset of 0 never enters its loop, so the index is raised from -1 to 0 and the offset
    // stays 0.
    if(row[0] < 0) {
      row[0] = 0;
    }

    if(column[0] < 0) {
      column[0] = 0;
    }

  }

  /**
   * Optional extra transform; when it is set, render keeps the path's transformed size and only
   * moves it to the target instead of stretching it.
   */
  public Matrix2 transform;
  public DrawingObject style;
  public LinkHolder paint;
  public int flags;
  public String pathData;

  /**
   * Created on first use by getPathState and shared by parsing and by all the figure-building
   * methods.
   */
  public RuleBuilder pathState = null;
  /**
   * Cache of the parsed path; null makes parsePathData parse pathData again.
   */
  public PathData segments;

  public boolean inverted;
  /**
   * Mirror the rendered path about the target rectangle's center.
   */
  public boolean flipX;
  public boolean flipY;
  public Bounds bounds;
  public float angle;
  public int originX;
  public int originY;

  public SvgPathElement() {
    this.flipX = false;
    this.flipY = false;
    this.bounds = Bounds.empty();
    this.angle = 0.0F;
  }

  /**
   * Every element must be a FloatPoint or the cast throws ClassCastException; an empty list gives
   * an empty array.
   */
  public static FloatPoint[] toPointArray(ArrayList items) {
    int size = items.size();
    FloatPoint[] result = new FloatPoint[size];

    for(int i = 0; i < size; ++i) {
      result[i] = (FloatPoint)items.get(i);
    }
    return result;
  }

  public RuleBuilder getPathState() {
    if(this.pathState == null) {
      this.pathState = new RuleBuilder();
    }
    return this.pathState;
  }

  /**
   * A figure is skipped when flagged is set and its enabledFlag is off, or when enabled is set and
   * its visibleFlag is off; startFigure fills those flags from its updated and closed arguments.
   * head is the pen that each drawing record starts from.
   */
  public Path2 render(Bounds target, boolean flagged, boolean enabled) {
    Path2 pathResult = new Path2();
    PathData pathDocument = this.parsePathData();

    for(Iterator shapes = pathDocument.iterator(); shapes.hasNext(); ) {
      ViewSettings2 shape = (ViewSettings2)shapes.next();
      if(flagged && !shape.enabledFlag || enabled && !shape.visibleFlag) {
        continue;
      }

      FloatPoint source = shape.source;
      FloatPoint head = new FloatPoint(source.x, source.y);
      pathResult.reset();
      // A figure with no records gets an empty list stored on it, so it draws nothing.
      if(shape.owner == null) {
        shape.owner = new RecordList4();
      }

      for(Iterator records = shape.owner.iterator(); records.hasNext(); ) {
        Object record = records.next();

        FloatPoint segment;
        if(record instanceof RefRecord) {
          segment = ((RefRecord)record).target;
          pathResult.addLine(head, segment);
        }

        else if(record instanceof DrawingAnchor) {
          DrawingAnchor anchor = (DrawingAnchor)record;
          Vector2F topLeft = anchor.topLeft;
          FloatPoint format = anchor.format;
          // The arc is drawn, and the pen moved to bottomRight, only when both format sizes are
          // positive; otherwise the record is ignored.
          if(format.x > 0.0F && format.y > 0.0F) {
            pathResult.addArc(topLeft.x, topLeft.y, format.x, format.y, anchor.width,
                              anchor.height);
            head = anchor.bottomRight;
          }
          continue;
        }

        else if(record instanceof TileStyles) {
          // A cubic from head, with fillStyle and borderStyle as control points, ending at
          // strokeStyle.
          TileStyles styles = (TileStyles)record;
          FloatPoint fill = styles.fillStyle;
          FloatPoint border = styles.borderStyle;
          segment = styles.strokeStyle;
          pathResult.addBezier(head, fill, border, segment);
        }

        else if(record instanceof RecordArray) {
          // A polyline: each point is joined to the one before, and head ends on the last point.
          FloatPoint[] points = ((RecordArray)record).formulas;
          int count = points.length;

          for(int i = 0; i < count; ++i) {
            FloatPoint point = points[i];
            pathResult.addLine(head, point);
            head = point;
          }
          continue;
        }

        else if(record instanceof DrawingAnchorArray) {
          DrawingAnchorArray anchors = (DrawingAnchorArray)record;
          // The polygon starts at head and then takes every anchor, so n anchors give n + 1
          // vertices.
          FloatPoint[] polygon = new FloatPoint[anchors.anchors.length + 1];
          polygon[0] = head;

          for(int i = 0; i < anchors.anchors.length; ++i) {
            head = anchors.anchors[i];
            polygon[i + 1] = head;
          }

          pathResult.addPolygon(polygon);
          continue;
        }

        else if(record instanceof PointRecord) {
          // PointRecord and PointsRecord draw nothing; they only move head to the point, or to the
          // last of the points.
          segment = ((PointRecord)record).point;
        }

        else {
          if(!(record instanceof PointsRecord)) {
            continue;
          }
          FloatPoint[] points = ((PointsRecord)record).points;
          segment = points[points.length - 1];
        }

        head = segment;
      }

      // dirtyFlag is set by close() while building.
      if(shape.dirtyFlag) {
        pathResult.closeFigure();
      }

      CellsUtils.toBoundsFromRect(pathResult);
      Matrix2 group = new Matrix2();
      Matrix2 local = new Matrix2();
      // Translating to the target's center, scaling by -1 on each flipped axis and translating
      // back mirrors the path about that center.
      local.translateBy(target.x + target.width / 2.0F, target.y + target.height / 2.0F);
      local.scaleBy(this.flipX ? -1.0F : 1.0F, this.flipY ? -1.0F : 1.0F);
      local.translateBy(-(target.x + target.width / 2.0F), -(target.y + target.height / 2.0F));
      // The path is shifted so the top-left of its bounding box lands on the target's top-left.
      if(this.transform != null) {
        local.multiply(this.transform, 0);
        pathResult.transform(local);
        Bounds pathBounds = CellsUtils.toBoundsFromRect(pathResult);
        group.translateBy(target.x - pathBounds.x, target.y - pathBounds.y);
      }

      else {
        // Without a transform the path is scaled to the target size and then shifted by the target
        // origin; bounds 50 wide in a target 200 wide give a horizontal scale of 4.
        Bounds pathBounds = CellsUtils.toBoundsFromRect(pathResult);
        local.multiply(group, 0);
        local.scaleBy(target.width / pathBounds.width, target.height / pathBounds.height);
        pathResult.transform(local);
        group.translateBy(target.x, target.y);
      }

      pathResult.transform(group);
    }

    return pathResult;
  }

  public void setPathData(String pathData) {
    this.pathData = pathData;
    this.segments = null;
  }

  /**
   * Parses pathData at most once per value and returns the cached result.
   */
  public PathData parsePathData() {
    if(this.segments == null) {
      RuleBuilder state = this.getPathState();//clear states
      state.dirty = false;
      state.writer = null;
      state.table = null;
      state.pending = null;
      state.owner = null;

      this.segments = new PathData();

      // reader.owner is this element: its pathData is read below, and Z calls its close().
      PathReader reader = new PathReader(this);
      if(!StringUtil.isBlank(reader.owner.pathData)) {
        // Commas become spaces, so numbers may be split by either; the first character is taken as
        // the first command, and reading resumes at index 1.
        String data = reader.owner.pathData.replace(',', ' ').trim();
        char command = data.charAt(0);
        int pos = 1;
        char previousCommand = ' ';
        // currentX/Y is the absolute pen, startX/Y is the start of the subpath for Z, and
        // controlX/Y is the last control point, kept for S and T reflection.
        float currentY = 0.0F;
        float currentX = 0.0F;
        float startX = 0.0F;
        float startY = 0.0F;
        float controlX = 0.0F;
        float controlY = 0.0F;

        while(pos < data.length()) {
          if(data.charAt(pos) == ' ') {
            ++pos;
          }

          char upper = Character.toUpperCase(command);
          // lower-case commands use coordinates relative to the current point
          boolean relative = command != upper;

          switch(upper) {
            case 'A': {
              // parseNumber reads from index[0] and moves it past the number, and that position is
              // then copied back to pos.
              int[] index = new int[]{pos};
              float radiusX = reader.parseNumber(data, index);
              float radiusY = reader.parseNumber(data, index);
              float rotation = reader.parseNumber(data, index);
              // A flag counts as set only when its number is exactly 1.
              boolean largeArc = reader.parseNumber(data, index) == 1.0F;
              boolean sweep = reader.parseNumber(data, index) == 1.0F;
              float endX = reader.parseNumber(data, index);
              float endY = reader.parseNumber(data, index);
              pos = index[0];
              if(relative) {
                endX += currentX;
                endY += currentY;
              }
              // Radii are made non-negative before the arc is built. The two trailing numbers are
              // the arc end point, where the current point moves.
              reader.arcTo(currentX, currentY, Math.abs(radiusX), Math.abs(radiusY), rotation, largeArc, sweep, true);
              currentX = endX;
              currentY = endY;
              break;
            }

            case 'C': {
              int[] index = new int[]{pos};
              float control1X = reader.parseNumber(data, index);
              float control1Y = reader.parseNumber(data, index);
              float control2X = reader.parseNumber(data, index);
              float control2Y = reader.parseNumber(data, index);
              float endX = reader.parseNumber(data, index);
              float endY = reader.parseNumber(data, index);
              pos = index[0];
              if(relative) {
                control1X += currentX;
              }
              if(relative) {
                control1Y += currentY;
              }

              reader.cubicTo(control1X, control1Y, relative ? currentX + control2X : control2X,
                             relative ? currentY + control2Y : control2Y, relative ? currentX + endX : endX,
                             relative ? currentY + endY : endY, true);
              // The second control point is stored in absolute form so that a following S can
              // reflect it.
              if(relative) {
                control2X = currentX + control2X;
              }
              if(relative) {
                control2Y = currentY + control2Y;
              }
              if(relative) {
                currentX += endX;
              } else {
                currentX = endX;
              }
              if(!relative) {
                currentY = endY;
              } else {
                currentY += endY;
              }
              controlX = control2X;
              controlY = control2Y;
              break;
            }

            // Horizontal line: only x is read, and y stays at the pen.
            case 'H': {
              int[] index = new int[]{pos};
              float x = reader.parseNumber(data, index);
              pos = index[0];
              if(relative) {
                x += currentX;
              }

              reader.lineTo(x, currentY, true);
              currentX = x;
              break;
            }

            case 'Q': {
              int[] index = new int[]{pos};
              controlX = reader.parseNumber(data, index);
              controlY = reader.parseNumber(data, index);
              float endX = reader.parseNumber(data, index);
              float endY = reader.parseNumber(data, index);
              pos = index[0];
              // the quadratic curve is drawn as a cubic one
              float cubic1X = ((relative ? (controlX + currentX) * 2.0F : controlX * 2.0F) + currentX) * 0.33333334F;
              float cubic1Y = ((relative ? (controlY + currentY) * 2.0F : controlY * 2.0F) + currentY) * 0.33333334F;
              float cubic2X = (relative ? (controlX + currentX) * 2.0F + (currentX + endX) : controlX * 2.0F + endX) * 0.33333334F;
              reader.cubicTo(cubic1X, cubic1Y, cubic2X,
                             relative ? ((controlY + currentY) * 2.0F + (currentY + endY)) * 0.33333334F
                                      : Calculations.scaledProductSum(controlY, 2.0F, endY, 0.33333334F),
                             relative ? currentX + endX : endX, relative ? currentY + endY : endY, true);
              // controlX/Y keeps the absolute control point for a following T, and a relative endX
              // is made absolute before it becomes currentX.
              if(relative) {
                controlX = currentX + controlX;
              }
              if(relative) {
                controlY = currentY + controlY;
              }
              if(relative) {
                endX = currentX + endX;
              }
              if(!relative) {
                currentX = endX;
                currentY = endY;
              } else {
                currentY += endY;
                currentX = endX;
              }
              break;
            }

            case 'S': {
              int[] index = new int[]{pos};
              float control2X = reader.parseNumber(data, index);
              float control2Y = reader.parseNumber(data, index);
              float endX = reader.parseNumber(data, index);
              float endY = reader.parseNumber(data, index);
              pos = index[0];
              // After anything but C or S, the first control point is the pen itself. Otherwise it
              // is the previous second control reflected through the pen, so pen (10,10) and
              // control (8,6) give (12,14).
              if(previousCommand != 'c' && previousCommand != 'C' && previousCommand != 's' && previousCommand != 'S') {
                controlY = currentY;
                controlX = currentX;
              }

              reader.cubicTo(currentX * 2.0F - controlX, 2.0F * currentY - controlY,
                             relative ? currentX + control2X : control2X, relative ? currentY + control2Y : control2Y,
                             relative ? currentX + endX : endX, relative ? currentY + endY : endY, true);
              if(relative) {
                control2X = currentX + control2X;
              }
              if(relative) {
                control2Y = currentY + control2Y;
              }
              if(relative) {
                currentX += endX;
              } else {
                currentX = endX;
              }
              if(relative) {
                currentY += endY;
              } else {
                currentY = endY;
              }
              controlX = control2X;
              controlY = control2Y;
              break;
            }

            case 'T': {
              int[] index = new int[]{pos};
              float endX = reader.parseNumber(data, index);
              float endY = reader.parseNumber(data, index);
              pos = index[0];
              // After anything but Q or T, the reflected control is the pen itself, so the curve
              // runs straight to the end point.
              if(previousCommand != 'q' && previousCommand != 'Q' && previousCommand != 't' && previousCommand != 'T') {
                controlY = currentY;
                controlX = currentX;
              }

              // reflect the previous control point
              controlX = currentX * 2.0F - controlX;
              controlY = currentY * 2.0F - controlY;
              // Uses the same quadratic-to-cubic conversion as Q, and controlX/Y keeps the
              // reflected point for the next T.
              float doubledX = controlX * 2.0F;
              float doubledY = 2.0F * controlY;
              reader.cubicTo((currentX + doubledX) * 0.33333334F, (currentY + doubledY) * 0.33333334F,
                             relative ? (currentX + endX + doubledX) * 0.33333334F : (endX + doubledX) * 0.33333334F,
                             relative ? (currentY + endY + doubledY) * 0.33333334F : (endY + doubledY) * 0.33333334F,
                             relative ? currentX + endX : endX, relative ? currentY + endY : endY, true);
              if(relative) {
                endX = currentX + endX;
              }
              if(!relative) {
                currentX = endX;
                currentY = endY;
              } else {
                currentY += endY;
                currentX = endX;
              }
              break;
            }

            case 'V': {
              int[] index = new int[]{pos};
              float y = reader.parseNumber(data, index);
              pos = index[0];
              if(relative) {
                y += currentY;
              }

              // Vertical line: only y is read, and x stays at the pen.
              currentY = y;
              reader.lineTo(currentX, currentY, true);
              break;
            }

            case 'Z':
              // The pen goes back to the point of the last M, so later relative coordinates start
              // from there.
              reader.owner.close();
              reader.pathOpen = false;
              currentX = startX;
              currentY = startY;
              break;

            case 'L': {
              int[] index = new int[]{pos};
              float x = reader.parseNumber(data, index);
              float y = reader.parseNumber(data, index);
              pos = index[0];
              if(relative) {
                x += currentX;
              }
              if(relative) {
                y += currentY;
              }

              currentY = y;
              reader.lineTo(x, currentY, true);
              currentX = x;
              break;
            }

            case 'M': {
              int[] index = new int[]{pos};
              float x = reader.parseNumber(data, index);
              float y = reader.parseNumber(data, index);
              pos = index[0];
              if(relative) {
                x += currentX;
              }
              currentX = x;
              if(relative) {
                y += currentY;
              }
              currentY = y;

              // Records the subpath start that a later Z returns to.
              reader.moveTo(currentX, currentY, true);
              startY = currentY;
              startX = currentX;
              break;
            }

            default:
              break;
          }

          // a number after the arguments repeats the command (an implicit line after a move)
          char nextCommand;
          if(pos < data.length()) {
            // A character that is not a sign or a digit is taken as the next command and consumed.
            // Otherwise the command repeats, so "M 0 0 10 10" runs as M 0 0 followed by L 10 10.
            if(data.charAt(pos) != '+' && data.charAt(pos) != '-' && (data.charAt(pos) < '0' || data.charAt(pos) > '9')) {
              nextCommand = data.charAt(pos);
              ++pos;
            } else if(command == 'M') {
              nextCommand = 'L';
            } else if(command == 'm') {
              nextCommand = 'l';
            } else {
              nextCommand = command;
            }
          } else {
            nextCommand = command;
          }

          // After a non-curve command the control point is reset to the pen, so lines, moves and
          // arcs never leave an old control point behind.
          if(command != 'C' && command != 'c' && command != 'S' && command != 's' && command != 'Q'
             && command != 'q' && command != 'T' && command != 't') {
            controlY = currentY;
            controlX = currentX;
          }
          previousCommand = command;
          command = nextCommand;
        }
      }

      // If no writer was ever created, nothing is appended and the cached segments hold no
      // figures.
      RuleBuilder finalState = this.getPathState();
      finalState.flush();
      if(finalState.writer != null) {
        ItemList15 segments = this.segments;
        RuleBuilder pathState = this.getPathState();
        pathState.flush();
        PathData writer = pathState.writer;
        ByteUtil.appendPathData(segments.items, writer);//segments += pathState.writer
      }
    }

    return this.segments;
  }

  /**
   * Flushes pending segments, then starts an open figure at startPos and appends it to the writer,
   * creating the writer when none exists. Later records go to this figure. Clearing table makes
   * the next arc create a fresh record list. With assertions on, having a figure but no writer is
   * an error.
   */
  public void startFigure(FloatPoint startPos, boolean closed, boolean updated) {
    RuleBuilder state = this.getPathState();
    if(!RuleBuilder.assertionsOff && state.owner != null && state.writer == null) {
      throw new AssertionError();
    } else {
      if(state.owner == null && state.writer == null) {
        state.writer = new PathData();
      }

      state.flush();
      state.table = null;
      ViewSettings2 figure = new ViewSettings2();
      state.owner = figure;
      state.dirty = false;
      figure.source = startPos;
      figure.dirtyFlag = false;
      figure.enabledFlag = updated;
      figure.visibleFlag = closed;
      ItemList15 figures = state.writer;
      ByteUtil.appendItem(figures.items, figure);
      state.state = 0;
    }
  }

  /**
   * Queues the two control points and the end point, in that order, in the pending list after
   * enterState(3, 7).
   */
  public void addCubicTo(FloatPoint control1, FloatPoint control2, FloatPoint end) {
    RuleBuilder state = this.getPathState();
    state.enterState(3, 7);
    state.pending.add(control1);
    state.pending.add(control2);
    state.pending.add(end);
  }

  /**
   * With assertions on, a writer and a started figure are both required. Pending segments are
   * flushed first so earlier lines and curves stay ahead of the arc. The first arc after
   * startFigure creates a list that is shared by table and by the figure's owner, so render sees
   * each appended record.
   */
  public void addArc(FloatPoint topLeft, FloatPoint bottomRight, Vector2F format, float width, float height) {
    RuleBuilder state = this.getPathState();
    if(!RuleBuilder.assertionsOff && state.writer == null) {
      throw new AssertionError();
    } else if(!RuleBuilder.assertionsOff && state.owner == null) {
      throw new AssertionError();
    } else {
      state.flush();
      if(state.table == null) {
        RecordList4 records = new RecordList4();
        state.table = records;
        state.owner.owner = records;
      }

      DrawingAnchor anchor = new DrawingAnchor();
      // topLeft and format are copied, but bottomRight is kept as given; render moves the pen to
      // it after the arc.
      anchor.topLeft = new Vector2F(topLeft.x, topLeft.y);
      anchor.bottomRight = bottomRight;
      anchor.format = new FloatPoint(format.x, format.y);
      anchor.width = width;
      anchor.height = height;
      ItemList15 table = state.table;
      ByteUtil.appendItem(table.items, anchor);
      state.state = 5;
    }
  }

  /**
   * Queues one line end point in the pending list after enterState(1, 6).
   */
  public void addLineTo(FloatPoint point) {
    RuleBuilder state = this.getPathState();
    state.enterState(1, 6);
    state.pending.add(point);
  }

  /**
   * Marks the current figure closed; state.dirty skips repeat calls until startFigure clears it.
   * With assertions on, a started figure is required.
   */
  public void close() {
    RuleBuilder state = this.getPathState();
    if(!RuleBuilder.assertionsOff && state.owner == null) {
      throw new AssertionError();
    } else {
      if(true != state.dirty) {
        state.owner.dirtyFlag = true;
        state.dirty = true;
      }
    }
  }

  public boolean hasClip() {
    return false;
  }

}
