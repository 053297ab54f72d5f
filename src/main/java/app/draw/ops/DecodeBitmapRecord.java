/*
 * Recolours the renderer's bitmap inside a region taken from the object table. The record's index
 * selects a brush object, and the target graphics is clipped to it. The whole bitmap is then
 * fetched, each pixel the clip shows is recoloured, and the result is added back as a frame.
 */
package app.draw.ops;

import app.imaging.model.ArgbColor;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.image.model.BitmapInfo;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.InvertRegionRecord;
import f.g.b.yf0.drawing2.ColorOps;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.text.Guid;

public class DecodeBitmapRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		int brushIndex = ((InvertRegionRecord)opRec).value;
		// The index is compared as an unsigned 16-bit value against the table length. An index
		// past the table ends the record with nothing changed.
		if ((0xFFFF & brushIndex) >= wmfState.objectTable.length)
			return;
		Brush clipPath = wmfState.getBrushObject(brushIndex);
		// An empty slot also leaves the bitmap untouched.
		if (clipPath == null)
			return;
		targetGraph.clipToPathWithMode(clipPath, 1);
		IntRectangle imageRect = new IntRectangle(0, 0, wmfState.bitmap.getWidth(), wmfState.bitmap.getHeight());
		BitmapInfo rebuild = wmfState.bitmap.getPixels(imageRect.duplicate(), 3, 2498570);
		Guid rebuildData = rebuild.data;
		byte[] scanLine;
		int y = 0;
		// Row by row, recolour every pixel inside the clip and make it opaque.
		for (int i = 0; i < rebuild.width; i += 1)
		{
			// One scan line is read per pass, sized by the absolute value of colorCount, so a
			// negative count still gives a positive length.
			scanLine = new byte[ValueConverter.absInt(rebuild.colorCount)];
			ArrayUtil.readBytes(rebuildData, scanLine, 0, scanLine.length);
			// Pixels are four bytes each, in blue, green, red, alpha order. x counts pixels while
			// bytePos counts bytes, so bytePos 8 is pixel x=2.
			for (int x = 0, bytePos = 0; bytePos < scanLine.length; x += 1, bytePos += 4)
				if (targetGraph.getClip().isVisible(x, y))
				{
					Color2 GdiColor = Color2.fromArgb(0xFF & scanLine[bytePos + 3], 0xFF & scanLine[bytePos + 2], 0xFF & scanLine[bytePos + 1], 0xFF & scanLine[bytePos]).copy();
					Color2 flippedColor = ColorOps.normalize(new ArgbColor(GdiColor.copy())).toColor().copy();
					scanLine[bytePos] = flippedColor.getBlue();
					scanLine[bytePos + 1] = flippedColor.getGreen();
					scanLine[bytePos + 2] = flippedColor.getRed();
					scanLine[bytePos + 3] = (byte)0xFF;
				}
			// The edited line is written back at the current address. The address then advances by
			// one line length for the next pass.
			ArrayUtil.writeBytes(scanLine, 0, rebuildData, scanLine.length);
			rebuildData = new Guid(rebuildData.toLong() + scanLine.length);
			y++;
		}
		wmfState.bitmap.addFrame(rebuild);
	}
}
