/*
 * Updates the renderer's current palette in place from a palette record's entries. It acts only
 * when the record holds exactly as many entries as the palette; otherwise, or when no palette is
 * selected, nothing changes.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import f.g.b.yf0.dib.RowGroup;
import app.imaging.model.ColorPalette;
import app.chart2.metafile.records.SetPaletteEntriesRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public  class AnimatePaletteHandler  extends ElementOp
{
    @Override
    public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
    	RowGroup anmPalette = ((SetPaletteEntriesRecord)entry).group;
    	ColorPalette defCur = renderer.palette;
        if (defCur!=null && defCur.colors.length == (anmPalette.count & 0xFFFF))
        {
            for (int i = 0; i < (anmPalette.count & 0xFFFF); i++)
            {
                anmPalette.items [i].toColor().copyTo(renderer.palette.colors[i]);                 
                // The entry's red byte becomes the index value for that slot, the same way
                // SelectPaletteHandler fills the flags of a new palette.
                renderer.palette.indices[i] = anmPalette.items[i].red;
            }
        }
    }
}
