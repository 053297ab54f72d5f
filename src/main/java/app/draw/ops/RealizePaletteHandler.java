/*
 * Handles a realize-palette record by only writing a warning to the debug log; the renderer, its
 * palette and the graphics stay unchanged.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.logging.DebugLog;
import app.chart2.metafile.records.RealizePaletteRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public  class RealizePaletteHandler extends ElementOp
{
    @Override
    public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
    	RealizePaletteRecord wmfEntry = (RealizePaletteRecord)entry;
    	DebugLog.warn("Warning: implement WmfRealizePalette");
    }
}
