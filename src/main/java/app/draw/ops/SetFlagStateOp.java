/*
 * Maps the record's fill-mode value onto the renderer's flag: 2 becomes 1, and any other value
 * becomes 0.
 */
package app.draw.ops;

import app.chart2.metafile.records.SetPolyFillModeRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetFlagStateOp extends ElementOp
   {
   @Override
   public void apply(RecordBase rec, app.drawing3.Graphics g, WmfRenderer renderer)
      {
      renderer.fillMode = ((SetPolyFillModeRecord) rec).value == 2 ? 1 : 0;
      }
   }
