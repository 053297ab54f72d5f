/*
 * Replaces the window rectangle's width and height with the record's second and first values,
 * keeping its origin.
 */
package app.draw.ops;

import app.drawing3.IntRectangle;
import app.chart2.metafile.records.SetWindowExtRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetBoundsOp extends ElementOp
   {
   @Override
   public void apply(RecordBase rec, app.drawing3.Graphics g, WmfRenderer renderer)
      {
      SetWindowExtRecord cmd = (SetWindowExtRecord) rec;
      IntRectangle tempRect = renderer.windowRect.duplicate();
      tempRect.width = cmd.second;
      tempRect.height = cmd.first;
      tempRect.duplicate().copyTo(renderer.windowRect);
      // fitToAspect runs before updateTransform, so the rebuilt transform uses the adjusted
      // rectangles.
      renderer.fitToAspect(); renderer.updateTransform();
      }
   }
