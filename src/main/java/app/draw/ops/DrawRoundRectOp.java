/*
 * Builds a closed rounded rectangle from four quarter arcs joined by four straight edges, then
 * fills it with the renderer's current object and outlines it with its pen, each only when set.
 * sixth and fifth act as left and top, and fourth and third act as right and bottom.
 */
package app.draw.ops;

import app.graphics.brush.GraphicsPath;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.RoundRectRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class DrawRoundRectOp extends ElementOp
   {
   @Override
   public void apply(RecordBase rec, app.drawing3.Graphics g, WmfRenderer renderer)
      {
      RoundRectRecord popCmd = (RoundRectRecord) rec;
      GraphicsPath path = new GraphicsPath(0);
      short width = popCmd.second;
      short height = popCmd.first;
      // halfw and halfh are the full corner-ellipse size, capped at the rectangle's own width and
      // height. With left 0, right 100 and second 20, halfw is 20.
      int halfw = (popCmd.fourth - popCmd.sixth) < width ? (popCmd.fourth - popCmd.sixth) : width;
      int halfh = (popCmd.third - popCmd.fifth) < height ? (popCmd.third - popCmd.fifth) : height;
      path.addArc(popCmd.sixth, popCmd.fifth, halfw, halfh, 180.0F, 90.0F);
      // Each edge starts and ends half an ellipse in from its corner, where the quarter arc ends,
      // so with halfw 20 the top edge runs from x 10 to x 90.
      path.addLine(popCmd.sixth + halfw / (float) 2, popCmd.fifth, popCmd.fourth - halfw / (float) 2, popCmd.fifth);
      path.addArc(popCmd.fourth - halfw, popCmd.fifth, halfw, halfh, -90.0F, 90.0F);
      path.addLine(popCmd.fourth, popCmd.fifth + halfh / (float) 2, popCmd.fourth, popCmd.third - halfh / (float) 2);
      path.addArc(popCmd.fourth - halfw, popCmd.third - halfh, halfw, halfh, 0.0F, 90.0F);
      path.addLine(popCmd.fourth - halfw / (float) 2, popCmd.third, popCmd.sixth + halfw / (float) 2, popCmd.third);
      path.addArc(popCmd.sixth, popCmd.third - halfh, halfw, halfh, 90.0F, 90.0F);
      path.addLine(popCmd.sixth, popCmd.third - halfh / (float) 2, popCmd.sixth, popCmd.fifth + halfh / (float) 2);
      path.closeLastFigure();
      // The fill is drawn before the outline, so the pen lies on top of the fill.
      if ((renderer.currentObject != null))
         g.fillWithPen(renderer.currentObject, path);
      if ((renderer.pen != null))
         g.drawPenPath(renderer.pen, path);
      }
   }
