/*
 * Makes a stored object the renderer's clip region. The object is looked up by the record's handle
 * and given the graphics matrix concatenated with the renderer's combined matrix.
 */
package app.draw.ops;

import app.graphics.brush.AffineMatrix;
import app.drawing3.Brush;
import app.chart2.metafile.records.SelectClipRegionRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SelectLayerOp extends ElementOp
   {
   @Override
   public void apply(RecordBase rec, app.drawing3.Graphics g, WmfRenderer renderer)
      {
      int handle = ((SelectClipRegionRecord) rec).value;
      // Only the low 16 bits are checked against the table size, while the full handle goes to
      // getBrushObject.
      if (((handle & 0xffff) < renderer.objectTable.length))
         {
         Brush obj = renderer.getBrushObject(handle);
         if ((obj != null))
            {
            AffineMatrix m2 = g.getColor();
            m2.concatenate(renderer.getCombinedMatrix(),0);
            obj.setTransform(m2);
            renderer.clipRegion = obj;
            }
         }
      }
   }
