/*
 * Resizes the renderer's palette to the record's entry count by building a new ColorPalette over
 * the same colours and indices; with no palette selected, the record is ignored.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.imaging.model.ColorPalette;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.ResizePaletteRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public  class SetTextColorHandler extends ElementOp
{
    @Override
    public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
    	int clr_idx = ((ResizePaletteRecord)entry).value;
        if (renderer.palette != null)
        {
            renderer.palette = new ColorPalette(renderer.palette.colors, renderer.palette.indices, clr_idx & 0xFFFF);
        }
    }
}
