package app.draw.ops;

import app.graphics.brush.GraphicsPath;
import app.chart2.metafile.records.RecordBase;
import app.records.RoundRectRecord;
import f.g.b.yf0.drawing2.WmfRenderer;

public class DrawRoundRectOp extends ExtendedRecordHandler
   {
   @Override
   public void handleDevice(RecordBase rec, app.drawing3.Graphics g, WmfRenderer renderer)
      {
      RoundRectRecord popCmd = (RoundRectRecord) rec;
      GraphicsPath path = new GraphicsPath(0);
      short width = popCmd.cornerWidth;
      short height = popCmd.cornerHeight;
      // Corner sizes are clamped to the rectangle's size. A 10-wide rectangle with 30-wide corners
      // uses 10.
      int halfw = (popCmd.right - popCmd.left) < width ? (popCmd.right - popCmd.left) : width;
      int halfh = (popCmd.bottom - popCmd.top) < height ? (popCmd.bottom - popCmd.top) : height;
      // Four quarter arcs joined by straight edges, running from the top-left corner round to the
      // top-left again. The figure is closed last.
      path.addArc(popCmd.left, popCmd.top, halfw, halfh, 180.0F, 90.0F);
      path.addLine(popCmd.left + halfw / (float) 2, popCmd.top, popCmd.right - halfw / (float) 2, popCmd.top);
      path.addArc(popCmd.right - halfw, popCmd.top, halfw, halfh, -90.0F, 90.0F);
      path.addLine(popCmd.right, popCmd.top + halfh / 2, popCmd.right, popCmd.bottom - halfh / 2);
      path.addArc(popCmd.right - halfw, popCmd.bottom - halfh, halfw, halfh, 0.0F, 90.0F);
      path.addLine(popCmd.right - halfw / (float) 2, popCmd.bottom, popCmd.left + halfw / (float) 2, popCmd.bottom);
      path.addArc(popCmd.left, popCmd.bottom - halfh, halfw, halfh, 90.0F, 90.0F);
      path.addLine(popCmd.left, popCmd.bottom - halfh / 2, popCmd.left, popCmd.top + halfh / 2);
      path.closeLastFigure();
      // Fills with the renderer brush if one is set, then outlines with the pen if one is set.
      // Either step may be skipped.
      if ((renderer.transform != null))
         g.fillWithPen(renderer.transform, path);
      if ((renderer.pen != null))
         g.drawPenPath(renderer.pen, path);
      }
   }
