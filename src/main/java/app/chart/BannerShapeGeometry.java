/*
 * Builds the outline path of a symmetric 11-point shape inside the cell's rectangle: a full-width
 * band, a narrower column next to it, then two shoulders that narrow to a point at the centre of
 * the far edge. The cell's transform items supply up to four adjust values, each scaled against
 * the width or height. Any value not supplied takes a fixed default fraction. The four lengths
 * become the offsets fA, fB, fHT and fHR, and cell.zoom picks whether the band sits at the top
 * with the point at the bottom, or the reverse.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class BannerShapeGeometry extends BaseShape2
{
  /**
   * @see app.chart.BaseShape2#createMatrix(Bounds)
   */
  @Override
  public Path2 createMatrix(final Bounds bounds)
  {
    // Every point adds these origin coordinates, while width and height come from the cell's own
    // rectangle rather than from the bounds argument.
    final float BCDX = baseX;
    final float BCDY = baseY;
    float fW = cell.getRect().width;
    float fH = cell.getRect().height;
    // The four lengths are these: fHBottomTab is the band depth, fWTab the shoulder inset from
    // each side, fWRightTab the distance from the band-side edge to the shoulder line, and fWFlag
    // the column inset from each side.
    float fWFlag = 0;

    float fHBottomTab = 0;
    float fWTab = 0;
    float fWRightTab = 0;
    // adjust values are given in 1/21600 of the shape size; an unknown combination leaves all values at 0
    switch (cell.transformMatrix.items.size())
    {
      // With one item its id decides which single length comes from the adjust value: 327 band
      // depth, 328 shoulder inset, 329 shoulder line, 330 column inset; the other three keep their
      // default fractions.
      case 1 :
        if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327)
        {
          fHBottomTab = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600F, fH);
          fWTab = 5233f * fW / 21600f;
          fWRightTab = 18106f * fH / 21600f;
          fWFlag = 7905f * fW / 21600f;
        }
        else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328)
        {
          fHBottomTab = 14294F * fH / 21600F;

          fWTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, fW, 21600);
          fWRightTab = 18106f * fH / 21600f;
          fWFlag = 7905f * fW / 21600f;

        }
        else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 329)
        {
          fHBottomTab = 14294F * fH / 21600F;
          fWTab = 5233f * fW / 21600f;
          fWRightTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, fH, 21600);
          fWFlag = 7905f * fW / 21600f;

        }
        else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 330)
        {
          fHBottomTab = 14294F * fH / 21600F;
          fWTab = 5233f * fW / 21600f;
          fWRightTab = 18106f * fH / 21600f;
          fWFlag = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, fW, 21600);

        }
        break;
      // With two items the ids must rise in order, so 327 then 329 matches but 329 then 327
      // matches no branch; the item at each position feeds the length its id names.
      case 2 :
        if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328)
        {
          fHBottomTab = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600F, fH);
          fWTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, fW, 21600);
          fWRightTab = 18106f * fH / 21600f;
          fWFlag = 7905f * fW / 21600f;
        }
        else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329)
        {
          fHBottomTab = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600F, fH);
          fWTab = 5233f * fW / 21600f;
          fWRightTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, fH, 21600);
          fWFlag = 7905f * fW / 21600f;

        }
        else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 330)
        {
          fHBottomTab = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600F, fH);
          fWTab = 5233f * fW / 21600f;
          fWRightTab = 18106f * fH / 21600f;
          fWFlag = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, fW, 21600);

        }
        else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329)
        {
          fHBottomTab = 14294F * fH / 21600F;
          fWTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, fW, 21600);
          fWRightTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, fH, 21600);
          fWFlag = 7905f * fW / 21600f;

        }
        else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 330)
        {
          fHBottomTab = 14294F * fH / 21600F;
          fWTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, fW, 21600);
          fWRightTab = 18106f * fH / 21600f;
          fWFlag = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, fW, 21600);

        }
        else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 329 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 330)
        {
          fHBottomTab = 14294F * fH / 21600F;
          fWTab = 5233f * fW / 21600f;
          fWRightTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, fH, 21600);
          fWFlag = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, fW, 21600);

        }
        break;
      // Three items follow the same ascending rule, and the id left out keeps its default; for
      // example 327, 329, 330 leave only the shoulder inset at 5233/21600 of the width.
      case 3 :
        if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328
          && ((Attribute2) cell.transformMatrix.items.get(2)).id == 329)
        {
          fHBottomTab = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600F, fH);
          fWTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, fW, 21600);
          fWRightTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, fH, 21600);
          fWFlag = 7905f * fW / 21600f;
        }
        else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328
          && ((Attribute2) cell.transformMatrix.items.get(2)).id == 330)
        {
          fHBottomTab = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600F, fH);
          fWTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, fW, 21600);
          fWRightTab = 18106f * fH / 21600f;
          fWFlag = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, fW, 21600);
        }
        else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329
          && ((Attribute2) cell.transformMatrix.items.get(2)).id == 330)
        {
          fHBottomTab = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600F, fH);
          fWTab = 5233f * fW / 21600f;
          fWRightTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, fH, 21600);
          fWFlag = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, fW, 21600);
        }
        else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329
          && ((Attribute2) cell.transformMatrix.items.get(2)).id == 330)
        {
          fHBottomTab = 14294F * fH / 21600F;
          fWTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, fW, 21600);
          fWRightTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, fH, 21600);
          fWFlag = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, fW, 21600);
        }
        break;
      // Four items are taken by position without checking their ids. Here the flag width goes
      // through scaleDivideGroup, as in the other branches.
      case 4 :
        fHBottomTab = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600F, fH);
        fWTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, fW, 21600);
        fWRightTab = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, fH, 21600);
        fWFlag = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(3)).value, fW, 21600);
        break;
      default :
        fHBottomTab = 14294F * fH / 21600F;
        fWTab = 5233f * fW / 21600f;
        fWRightTab = 18106f * fH / 21600f;
        fWFlag = 7905f * fW / 21600f;
    }

    // The next lines reduce to plain copies: fHT equals fWRightTab, fA equals fWTab and fB equals
    // fWFlag, while fHR is the shoulder line measured from the top, fH minus fWRightTab.
    float fHalfW = fW / 2f;
    float fHR = fH - fWRightTab;
    float fHT = fH - fHR;
    float fA = fHalfW - (fHalfW - fWTab);
    float fB = fHalfW - (fW - fWFlag * 2f) / 2f;
    final FloatPoint[] points = new FloatPoint[11];
    final Path2 path = new Path2();
    switch (cell.zoom)
    {
      // Band along the top and point at the bottom centre; with the 216 defaults the points run
      // (0,0), (0,142.94), (79.05,142.94), (79.05,181.06), (52.33,181.06), (108,216), then mirror
      // back up to (216,0).
      case 1 :
      case 4 :
        points[0] = new FloatPoint(BCDX, BCDY);
        points[1] = new FloatPoint(BCDX, fHBottomTab + BCDY);
        points[2] = new FloatPoint(BCDX + fB, fHBottomTab + BCDY);
        points[3] = new FloatPoint(BCDX + fB, fHT + BCDY);
        points[4] = new FloatPoint(BCDX + fA, fHT + BCDY);
        points[5] = new FloatPoint(fHalfW + BCDX, fH + BCDY);
        points[6] = new FloatPoint(BCDX + fW - fA, fHT + BCDY);
        points[7] = new FloatPoint(BCDX + fW - fB, fHT + BCDY);
        points[8] = new FloatPoint(BCDX + fW - fB, fHBottomTab + BCDY);
        points[9] = new FloatPoint(BCDX + fW, fHBottomTab + BCDY);
        points[10] = new FloatPoint(BCDX + fW, BCDY);

        path.setPoints(points);
        break;
      // Top-to-bottom mirror image: the band lies along the bottom edge and the point is at the
      // top centre, and with the 216 defaults the band starts at y 73.06 and the shoulders sit at
      // y 34.94.
      case 2 :
      case 3 :
        points[0] = new FloatPoint(BCDX, BCDY + fH - fHBottomTab);
        points[1] = new FloatPoint(BCDX + fB, BCDY + fH - fHBottomTab);

        points[2] = new FloatPoint(BCDX + fB, fHR + BCDY);
        points[3] = new FloatPoint(BCDX + fA, fHR + BCDY);

        points[4] = new FloatPoint(fHalfW + BCDX, BCDY);
        points[5] = new FloatPoint(BCDX + fW - fA, fHR + BCDY);

        points[6] = new FloatPoint(BCDX + fW - fB, fHR + BCDY);
        points[7] = new FloatPoint(BCDX + fW - fB, BCDY + fH - fHBottomTab);

        points[8] = new FloatPoint(BCDX + fW, BCDY + fH - fHBottomTab);
        points[9] = new FloatPoint(BCDX + fW, BCDY + fH);

        points[10] = new FloatPoint(BCDX, BCDY + fH);

        path.setPoints(points);

        break;
      default :
        path.setPoints(points);
        break;
    }

    return path;
  }

  public BannerShapeGeometry(final AbstractGraphicsContext container, final float baseX, final float baseY, final ViewElement cell)
  {
    super(container, baseX, baseY, cell);
  }
}
