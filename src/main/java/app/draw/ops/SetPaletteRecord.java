/*
 * Updates the renderer's palette colours in place from the record. Nothing changes when there is
 * no palette, or when the record's unsigned entry count differs from the palette's colour count; a
 * count mismatch also logs a warning.
 */
package app.draw.ops;

import app.imaging.model.ColorPalette;
import app.drawing3.Graphics;
import app.logging.DebugLog;
import f.g.b.yf0.dib.RowGroup;
import app.chart2.metafile.records.AnimatePaletteRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetPaletteRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		RowGroup palette = ((AnimatePaletteRecord)opRec).group;
		ColorPalette currentPalette = wmfState.palette;
		if (currentPalette == null)
			return;
		if ((0xFFFF & palette.count) != currentPalette.colors.length)
		{
			DebugLog.warn("palette.NumberOfEntries != currentPalette.NumberOfEntries");
			return;
		}
		for (int i = 0; i < currentPalette.colors.length; i++)
			if (((currentPalette.indices[i] & 0xFF) & 1) > 0)
				palette.items[i].toColor().copyTo(wmfState.palette.colors[i]);
	}
}
