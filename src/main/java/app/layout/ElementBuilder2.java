/*
 * Renders each dash path of a shape against the base shape's size and collects the non-null
 * results into one brush. For a flipped "rect" that yields a single group with one stroked
 * three-segment path, the segment endpoints are then moved outward or inward by an inset derived
 * from the stroke width. shiftPair and shiftPoint edit the packed points in place.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.FontUtils;
import app.codec2.LongArray;
import app.codec2.PathBuilder;
import app.codec2.PathNode;
import app.codec2.Polyline;

public final class ElementBuilder2
{
  public static Brush buildGroup(PathData shape, Marker2 base) throws Exception
  {
    // The transform state is reset to the base's width and height before any path renders, so
    // every dash path is drawn at the base's size.
    shape.transformState.reset(((Shape4)base).width, ((Shape4)base).height);
    Brush result = new Brush();
    for (LayoutSettings path : shape.dashes)
    {
      Bitmap2 group = DmlPathRenderer.render(path, base);
      if (group != null)
        result.add(group);
    }

    if (((Shape4)base).flipped && "rect".equals(shape.getName())
        && result.count() == 1)
    {
      Bitmap2 group = (Bitmap2)result.get(0);
      if(group.count() == 1 && group.stroke != null)
      {
        PathBuilder path = group.get(0);
        if (path.count() == 3)
        {
          double baseSize = Math.min(((Shape4)base).width, ((Shape4)base).height);
          float displaySize = group.stroke.width;
          // The stroke width is divided by the shorter side when that side is positive and smaller
          // than the stroke, otherwise by 2. A width of 4 on a 100 x 50 shape gives 2.
          float inset = displaySize / ((float)(baseSize > 0 && baseSize < displaySize ? baseSize : 2.0f));

          // Segment 0 gets both its ends moved up by the inset, its start left and its end right;
          // segments 1 and 2 follow the same pattern around the other corners.
          shiftPair(path, 0, -inset,-inset, inset,-inset);
          shiftPair(path, 1, inset, -inset, inset, inset);
          shiftPair(path, 2, inset, inset, -inset, inset);
        }
      }
    }

    return result;
  }

  public static void shiftPair(PathBuilder path, int index, float startDx, float startDy, float endDx, float endDy)
  {
    PathNode segment = path.children.get(index);
    // A segment that is not a Polyline is left untouched.
    Polyline shape = segment instanceof Polyline ? (Polyline)segment : null;
    if (shape != null)
    {
      shiftPoint(shape.points, 0, startDx, startDy);
      shiftPoint(shape.points, 1, endDx, endDy);
    }
  }

  public static void shiftPoint(LongArray destPoints, int index, float deltaX, float deltaY)
  {
    long packedPoint = destPoints.get(index);
    // The low 32 bits of the packed value hold x's float bits; y is read through FontUtils.getY,
    // and both are repacked after the shift.
    float x = Float.intBitsToFloat((int)packedPoint);
    destPoints.set(index, FontUtils.packPoint(x + deltaX, FontUtils.getY(packedPoint) + deltaY));
  }
}
