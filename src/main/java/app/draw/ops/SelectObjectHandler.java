package app.draw.ops;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.draw.graphics.Region;
import app.chart2.metafile.records.RecordBase;
import app.draw.ops.SelectObjectRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * Fills the region stored at the record's object index with the current brush.
 */
public class SelectObjectHandler extends ElementOp
{
    @Override
    public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
    	int objectIndex = ((SelectObjectRecord)entry).objectIndex;
    	if ((0xFFFF & objectIndex)>= renderer.objectTable.length)
            return;

        Region br = renderer.getBrushObject(objectIndex);
        Brush mtrx = renderer.currentObject;
        if (mtrx != null && br != null)
            graphics.fillRegion(mtrx, br);
    }
}
