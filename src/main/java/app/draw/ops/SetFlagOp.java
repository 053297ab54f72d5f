/*
 * Adds the record's font to the renderer's object table through addObject, where a later select
 * record can pick it.
 */
package app.draw.ops;

import app.chart2.metafile.records.CreateFontIndirectRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetFlagOp extends ElementOp
   {
   @Override
   public void apply(RecordBase rec, app.drawing3.Graphics g, WmfRenderer renderer)
      {
      renderer.addObject(((CreateFontIndirectRecord) rec).font);
      }
   }
