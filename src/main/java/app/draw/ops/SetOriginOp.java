/*
 * Shifts the viewport rectangle by the record's second and first values as x and y offsets. It
 * then refits the aspect and rebuilds the transform, so later drawing uses the moved origin.
 */
package app.draw.ops;

import app.chart2.metafile.records.OffsetViewportOrgRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetOriginOp extends ElementOp
   {
   @Override
   public void apply(RecordBase rec, app.drawing3.Graphics g, WmfRenderer renderer)
      {
      OffsetViewportOrgRecord cmd = (OffsetViewportOrgRecord) rec;
      renderer.viewportRect.offset(cmd.second, cmd.first);
      renderer.fitToAspect(); renderer.updateTransform();
      }
   }
