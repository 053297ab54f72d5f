package app.draw.ops;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.draw.graphics.Region;
import app.chart2.metafile.records.RecordBase;
import app.draw.ops.SelectObjectRecord;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * Fills the region stored at the record's object index with the current brush.
 */
public class SelectObjectHandler extends ExtendedRecordHandler
{
    @Override
    public void handleDevice(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
    	int objectIndex = ((SelectObjectRecord)entry).objectIndex;
    	if ((0xFFFF & objectIndex)>= renderer.objectTable.length)
            return;

        Region br = renderer.getRegionAt(objectIndex);
        Brush mtrx = renderer.currentBrush;
        if (mtrx != null && br != null)
            graphics.fillRegion(mtrx, br);
    }
}
