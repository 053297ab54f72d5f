/*
 * Converts drawing records such as stored paths, pies, closed curves, rectangles and shapes into
 * PathNode results. Each builder makes a Bitmap2 path and passes it to finishPath, which sets the
 * fill from the brush reader and the stroke from the pen table in context.tokenHandler. It then
 * splits the path into elements for line ends and returns either one element or a group. The
 * create methods only forward to these builders.
 */
package app.codec2;

import app.helpers.Calculations;
import java.util.ArrayList;

public final class RecordConverter {

  public RecordConverter(PipelineContext context) {
    this.context = context;
  }

  public PipelineContext context;

  public PathNode buildFromIndex(int pathId, int penId, ValueReader brushReader) throws Exception {

    Bitmap2 path = context.tokenHandler.pathItems.get(pathId);
    // An unknown path id gives null rather than an exception.
    if (path == null)
      return null;

    return finishPath(path.getPath(), penId, brushReader);
  }

  public PathNode buildFromPoint(FloatRect arcBounds, float startAngle, float sweepAngle, int penId, ValueReader brushReader) throws Exception {
    Bitmap2 path = new Bitmap2();
    // The arc and the closing radii are added to the same path, so the pie is one outline.
    PathBuilder builder = Bitmap2.createPathBuilder(path);

    ArcBuilder arc = new ArcBuilder(arcBounds, startAngle, sweepAngle);
    builder.addArc(arc);

    /* radii from the arc's end point to the centre and back to its start point */
    Polyline polyline = new Polyline();
    polyline.points.add(arc.endPoint());
    polyline.points.add(arc.centerPoint());
    polyline.points.add(arc.startPoint());
    builder.append(polyline);

    return finishPath(path, penId, brushReader);
  }

  public PathNode finishPath(Bitmap2 pathData, int penId, ValueReader brushReader)
      throws Exception {
    // A null brush reader means the shape has no fill.
    if (brushReader == null)
      pathData.fill = null;
    else
      pathData.fill = brushReader.createValue();


    // The value Integer.MAX_VALUE marks a record without a pen, so no stroke is set.
    if (penId == Integer.MAX_VALUE)
    {
      pathData.stroke = null;
    } else {
      // Any other penId must name a stored pen, because its content is read directly.
      FormatOption penOptions = context.tokenHandler.penItems.get(penId);
      pathData.stroke = penOptions.content;
      if (penOptions.ignoreCase && !penOptions.cached) {
        context.logError("EmfPlusPen object uses unsupported features.");
        // Setting cached after the first log means each pen reports unsupported features only
        // once.
        penOptions.cached = true;
      }
    }

    // An unstroked path still gets a default BorderSpec, so the parser always has a line spec.
    BorderSpec pen = pathData.stroke == null ? new BorderSpec() : pathData.stroke.lineInfo;
    ArrayList elements = LineEndRenderer.parseRecords(pathData, new ShapeFormatOptions(pen, false, false, false)).toList();

    // When parsing yields null, the bare path is returned. A single element is returned unwrapped,
    // and several elements are grouped in a new Brush.
    if (elements == null)
      return pathData;

    if (elements.size() == 1)
      return (PathNode) elements.get(0);

    var layer = new Brush();
    layer.addChildren(elements);
    return layer;
  }

  public PathNode buildFromBezier(long[] points, float scale, int id, ValueReader brushReader)
      throws Exception {
    /* wrap around: last point in front, first two points appended */
    var cp = new long[points.length + 3];
    // For points [A, B, C] the array becomes [C, A, B, C, A, B], and the curve is built from
    // offset 1 over 3 points. An empty array throws ArrayIndexOutOfBoundsException.
    System.arraycopy(points, 0, cp, 1, points.length);

    cp[0] = points[points.length - 1];
    cp[cp.length - 2] = cp[1];
    cp[cp.length - 1] = cp[2];

    // The tension value is passed on as the scale argument.
    return finishPath(ChartElement.toBezierPath(cp, 1, points.length, scale), id, brushReader);
  }

  public PathNode buildFromPolygon(FloatRect[] points, int id, ValueReader brushReader)
      throws Exception {
    Bitmap2 path = new Bitmap2();
    // Each rectangle is added to the path as its own figure, so all of them share one fill and one
    // pen.
    for (FloatRect polygon : points)
      path.add(PathBuilder.fromRect(polygon));

    return finishPath(path, id, brushReader);
  }

  public PathNode createRects(FloatRect[] rects, int penId, ValueReader brushReader) throws Exception {
    return buildFromPolygon(rects, penId, brushReader);
  }

  public PathNode createFromPath(int pathId, int penId, ValueReader brushReader) throws Exception {
    return buildFromIndex(pathId, penId, brushReader);
  }

  public PathNode createPie(FloatRect arcBounds, float startAngle, float sweepAngle, int penId, ValueReader brushReader) throws Exception {
    return buildFromPoint(arcBounds, startAngle, sweepAngle, penId, brushReader);
  }

  public PathNode createClosedCurve(long[] points, float tension, int penId, ValueReader brushReader) throws Exception {
    return buildFromBezier(points, tension, penId, brushReader);
  }

  public PathNode createShape(Bitmap2 path, int penId, ValueReader brushReader) throws Exception {
    return finishPath(path, penId, brushReader);
  }
}
