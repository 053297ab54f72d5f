/*
 * Looks up a brush in the renderer's object table by the record index and fills the renderer's
 * current object with it through the graphics.
 */
package app.draw.ops;

import app.drawing3.Brush;
import app.drawing3.Transformable;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.PaintRegionRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * Fills the region stored at the record's object index with the current brush.
 */
public class SelectObjectHandler extends ElementOp
{
    @Override
    public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
    	int objectIndex = ((PaintRegionRecord)entry).value;
    	// The index is read as unsigned 16 bits. An index past the table ends silently, and a
    	// missing brush or current object draws nothing.
    	if ((0xFFFF & objectIndex)>= renderer.objectTable.length)
            return;

        Brush br = renderer.getBrushObject(objectIndex);
        Transformable mtrx = renderer.currentObject;
        if (mtrx != null && br != null)
            graphics.fillPath(mtrx, br);
    }
}
