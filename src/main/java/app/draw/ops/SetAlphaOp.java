/*
 * Copies the record's background mode value into the renderer, where later drawing reads it.
 */
package app.draw.ops;

import app.chart2.metafile.records.SetBkModeRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetAlphaOp extends ElementOp
   {
   @Override
   public void apply(RecordBase rec, app.drawing3.Graphics g, WmfRenderer renderer)
      {
      renderer.backgroundMode = ((SetBkModeRecord) rec).value;
      }
   }
