package app.render;

import app.drawing3.FloatPoint;
import app.drawing3.Pen;
import app.path.PathItem;
import app.path.PathItemList;
import app.path.curve.ContourState;
import app.path.curve.PathRenderer;
import app.path.curve.PathState;
import app.render.stroke.PathSink;
import app.util.refs.ArrayUtil;
import f.g.b.yf0.path.CornerBox;
import f.g.b.yf0.path.Segment;
import f.g.b.yf0.path.SegmentData;
import f.g.b.yf0.path.SegmentType;
import f.g.b.yf0.path.TangentCalculator;

import java.util.List;

/**
 * Stroker core shared by the PathRenderer states. Each segment is offset to both sides of the path
 * by every contour's offset provider: the left side (offsetX, offsetY of the provider's box) goes
 * to the contour's leftPath, the right side (width, height) to its rightPath. sampleContour starts
 * a contour or lets its joiner join the incoming side to the outgoing one. A closed figure leaves
 * each contour as two rings (emitStroke); an open one as one outline with its end caps
 * (flushPending). Everything goes to the PathRenderer's output.
 */
public abstract class BaseRenderer implements RenderListener
{
  public final PathRenderer pathRenderer;
  public final PathState state;
  public final List<ContourState> contours;
  public final TangentCalculator tangents = new TangentCalculator();

  public BaseRenderer(PathRenderer pathRenderer)
  {
    this.pathRenderer = pathRenderer;
    this.state = pathRenderer.state;
    this.contours = pathRenderer.contours;
  }

  /**
   * Called at the current point for a segment leaving in direction point with offsets box.
   */
  public abstract void sampleContour(ContourState contour, FloatPoint point, CornerBox box);

  /**
   * Starts the contour at the current point: the side points of box, the edges' sides and the
   * first direction and box, which the figure's closing join and start cap use.
   */
  public void initContour(ContourState contour, FloatPoint point, CornerBox box)
  {
    float x = this.state.ptC.getX();
    float y = this.state.ptC.getY();
    contour.leftEdge = box.toBezier(x, y, point.getX(), point.getY());
    CornerBox swapped = new CornerBox();
    swapped.offsetX = box.width;
    swapped.offsetY = box.height;
    swapped.width = box.offsetX;
    swapped.height = box.offsetY;
    contour.rightEdge = swapped.toBezier(x, y, point.getX(), point.getY());
    box.copyTo(contour.leftStroke);
    box.copyTo(contour.rightStroke);
    contour.leftPath.items.clear();
    contour.rightPath.items.clear();
    contour.leftPath.items.addLast(PathItem.moveItem(x + box.offsetX, y + box.offsetY));
    contour.rightPath.items.addLast(PathItem.moveItem(x + box.width, y + box.height));
    this.state.ptA.set(x, y);
    this.state.ptB.set(point.getX(), point.getY());
  }

  @Override
  public void moveTo(float x, float y)
  {
    this.state.ptA.set(x, y);
    this.state.ptC.set(x, y);
    for (ContourState contour : this.contours)
    {
      contour.leftPath.items.clear();
      contour.rightPath.items.clear();
    }
  }

  @Override
  public void lineTo(float x, float y)
  {
    float[] c = this.state.coords;
    c[0] = this.state.ptC.getX();
    c[1] = this.state.ptC.getY();
    c[2] = x;
    c[3] = y;
    addSegment(4);
  }

  @Override
  public void curveTo(float x1, float y1, float x2, float y2)
  {
    float[] c = this.state.coords;
    c[0] = this.state.ptC.getX();
    c[1] = this.state.ptC.getY();
    c[2] = x1;
    c[3] = y1;
    c[4] = x2;
    c[5] = y2;
    addSegment(6);
  }

  @Override
  public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3)
  {
    float[] c = this.state.coords;
    c[0] = this.state.ptC.getX();
    c[1] = this.state.ptC.getY();
    c[2] = x1;
    c[3] = y1;
    c[4] = x2;
    c[5] = y2;
    c[6] = x3;
    c[7] = y3;
    addSegment(8);
  }

  /**
   * Offsets the segment held in state.coords (count floats: 4 line, 6 quad, 8 cubic). Lines shorter
   * than 0.001 are dropped.
   */
  public void addSegment(int count)
  {
    float[] c = this.state.coords;
    float endX = c[count - 2];
    float endY = c[count - 1];
    if (count == 4 && ArrayUtil.nearlyEqual(c[0], c[1], endX, endY, 0.001F))
    {
      return;
    }
    float[] t = count == 4 ? this.tangents.lineTangents(c[0], c[1], endX, endY)
        : count == 6 ? this.tangents.quadTangents(c[0], c[1], c[2], c[3], endX, endY)
        : this.tangents.curveTangents(c[0], c[1], c[2], c[3], c[4], c[5], endX, endY);
    FloatPoint direction = new FloatPoint(t[0], t[1]);
    for (ContourState contour : this.contours)
    {
      CornerBox box = contour.item.tangentAt(t[0], t[1]);
      boolean started = contour.leftPath.items.size() > 0;
      contour.leftPoints = null;
      contour.rightPoints = null;
      contour.leftCorner = null;
      contour.rightCorner = null;
      sampleContour(contour, direction, box);

      float leftX = c[0] + box.offsetX, leftY = c[1] + box.offsetY;
      float rightX = c[0] + box.width, rightY = c[1] + box.height;
      // Join points replace the end of the incoming side and the start of the outgoing one.
      if (started && contour.leftPoints != null && contour.rightPoints != null)
      {
        this.pathRenderer.readFirstPoint(contour.leftPath, contour.leftPoints);
        leftX = contour.rightPoints.getX();
        leftY = contour.rightPoints.getY();
      }
      if (started && contour.leftCorner != null && contour.rightCorner != null)
      {
        this.pathRenderer.readFirstPoint(contour.rightPath, contour.leftCorner);
        rightX = contour.rightCorner.getX();
        rightY = contour.rightCorner.getY();
      }
      this.pathRenderer.addPointRight(contour, leftX, leftY);
      this.pathRenderer.addPointLeft(contour, rightX, rightY);

      CornerBox endBox = box;
      if (count == 4)
      {
        this.pathRenderer.addPointRight(contour, endX + box.offsetX, endY + box.offsetY);
        this.pathRenderer.addPointLeft(contour, endX + box.width, endY + box.height);
      }
      else
      {
        endBox = contour.item.tangentAt(t[2], t[3]);
        float[] left, right;
        SegmentType type;
        if (count == 6)
        {
          Segment segment = contour.item.toQuad(c, 0);
          type = segment.type;
          left = segment.points;
          right = segment.tangents;
        }
        else
        {
          SegmentData segment = contour.item.toCubic(c, 0);
          type = segment.type;
          left = segment.points;
          right = segment.tangents;
        }
        addCurve(contour.leftPath, type, left);
        addCurve(contour.rightPath, type, right);
      }
      endBox.copyTo(contour.rightStroke);
    }
    this.state.ptD.set(t[2], t[3]);
    this.state.ptC.set(endX, endY);
  }

  /** Appends the offset curve whose start point leads points (as the providers write them). */
  public static void addCurve(PathItemList path, SegmentType type, float[] points)
  {
    if (type == SegmentType.LINE)
    {
      path.items.addLast(PathItem.lineItem(points[2], points[3]));
    }
    else if (type == SegmentType.QUAD)
    {
      path.items.addLast(PathItem.quadItem(points[2], points[3], points[4], points[5]));
    }
    else
    {
      path.items.addLast(PathItem.cubicItem(points[2], points[3], points[4], points[5], points[6], points[7]));
    }
  }

  /**
   * Ends the contour of a closed figure: the right side goes back to (x + width, y + height), and
   * the left ring and the reversed right ring go to the output.
   */
  public void emitStroke(ContourState contour, float x, float y, float width, float height)
  {
    contour.rightPath.items.addLast(PathItem.lineItem(x + width, y + height));
    PathSink out = this.pathRenderer.output;
    ArrayUtil.replayItems(contour.leftPath, out);
    ArrayUtil.replayItems(contour.rightPath.reverse(), out);
    out.finish();
    contour.leftPath.items.clear();
    contour.rightPath.items.clear();
  }

  /**
   * Ends the open figure: each contour that has a segment goes out as one closed outline, the left
   * side, the end cap, the right side backwards and the start cap. A solid pen takes its start and
   * end caps, a dashed one its dash cap at both ends of each dash.
   */
  public void flushPending()
  {
    Pen pen = this.pathRenderer.metrics;
    int startCap = pen.dashStyle == 0 ? pen.startCap : pen.dashCap;
    int endCap = pen.dashStyle == 0 ? pen.endCap : pen.dashCap;
    PathSink out = this.pathRenderer.output;
    for (ContourState contour : this.contours)
    {
      if (contour.leftPath.items.size() > 1)
      {
        ArrayUtil.replayItems(contour.leftPath, out);
        FloatPoint leftEnd = contour.leftPath.items.getLast().endPoint();
        FloatPoint rightEnd = contour.rightPath.items.getLast().endPoint();
        addCap(out, endCap, leftEnd, rightEnd, this.state.ptD);
        PathItemList back = contour.rightPath.reverse();
        back.items.removeFirst();
        ArrayUtil.replayItems(back, out);
        FloatPoint rightStart = contour.rightPath.items.getFirst().endPoint();
        FloatPoint leftStart = contour.leftPath.items.getFirst().endPoint();
        addCap(out, startCap, rightStart, leftStart, new FloatPoint(-this.state.ptB.getX(), -this.state.ptB.getY()));
        out.finish();
      }
      contour.leftPath.items.clear();
      contour.rightPath.items.clear();
    }
  }

  /**
   * Runs from the current point from to point to across a line end facing direction: square (1)
   * reaches half the pen width further, round (2) bulges out as a half ellipse, triangle (3) goes
   * through a point ahead; any other cap is a straight line.
   */
  public void addCap(PathSink out, int cap, FloatPoint from, FloatPoint to, FloatPoint direction)
  {
    float length = (float) Math.sqrt(direction.getX() * direction.getX() + direction.getY() * direction.getY());
    if (length == 0 || cap < 1 || cap > 3)
    {
      out.lineTo(to.getX(), to.getY());
      return;
    }
    float ux = direction.getX() / length, uy = direction.getY() / length;
    float midX = (from.getX() + to.getX()) / 2, midY = (from.getY() + to.getY()) / 2;
    float halfX = from.getX() - midX, halfY = from.getY() - midY;
    float reach = cap == 1 ? this.pathRenderer.scale / 2 : (float) Math.sqrt(halfX * halfX + halfY * halfY);
    float aheadX = ux * reach, aheadY = uy * reach;
    switch (cap)
    {
      case 1:
        out.lineTo(from.getX() + aheadX, from.getY() + aheadY);
        out.lineTo(to.getX() + aheadX, to.getY() + aheadY);
        out.lineTo(to.getX(), to.getY());
        break;
      case 2:
        float k = 0.5522848F;
        out.cubicTo(from.getX() + k * aheadX, from.getY() + k * aheadY,
            midX + aheadX + k * halfX, midY + aheadY + k * halfY, midX + aheadX, midY + aheadY);
        out.cubicTo(midX + aheadX - k * halfX, midY + aheadY - k * halfY,
            to.getX() + k * aheadX, to.getY() + k * aheadY, to.getX(), to.getY());
        break;
      default:
        out.lineTo(midX + aheadX, midY + aheadY);
        out.lineTo(to.getX(), to.getY());
        break;
    }
  }

  /** End of the path: what is still open goes out. */
  @Override
  public void close()
  {
    flushPending();
  }
}
