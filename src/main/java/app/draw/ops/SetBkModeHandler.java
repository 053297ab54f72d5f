/*
 * Registers the region carried by a region-creation record with the renderer through addObject.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.CreateRegionRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public  class SetBkModeHandler extends ElementOp
{
    @Override
    public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
    	renderer.addObject(((CreateRegionRecord)entry).region);
    }
}
