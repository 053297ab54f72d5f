/*
 * Applies a raster-operation record to a Graphics target. It combines a brush-filled image with an
 * image of the renderer's bitmap, pixel by pixel, and draws the result into the record's
 * rectangle. Nothing is drawn unless the renderer has a current object, which serves as the brush.
 * Two operation codes return at once and one is drawn as a direct fill of the rectangle. Every
 * other code goes through two off-screen 32 bpp images whose locked byte buffers are read run by
 * run, combined through ColorOps in a switch on the code and written back to the destination
 * buffer, after which the destination image is drawn onto graph.
 */
package app.draw.ops;

import f.g.b.yf0.drawing2.ColorOps;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.graphics.brush.RenderState;
import app.image.model.BitmapInfo;
import app.imaging.model.ArgbColor;
import app.imaging.model.RgbColor;
import app.chart2.metafile.records.PatBltRecord;
import app.chart2.metafile.records.RecordBase;
import app.text.Guid;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

/**
 * ElementOp handler whose apply method casts its record to PatBltRecord; the class holds no
 * fields, so each call works only from its arguments and the renderer's currentObject and bitmap.
 */
@SuppressWarnings("all")
public class RopPainter extends ElementOp
{
	/**
	 * Reads the operation code from p.value and the image size from p.second and p.first, then
	 * takes one of three paths depending on the code. The destination pixels come from
	 * renderer.bitmap stretched to that size, not from graph. When renderer.currentObject is null
	 * the method returns having drawn nothing, whatever the code.
	 */
	@Override
	public void apply(RecordBase record, Graphics graph, WmfRenderer renderer)
	{
		// The cast throws ClassCastException for any other record type, so callers must route only
		// PatBltRecord instances to this method.
		PatBltRecord p = (PatBltRecord)record;
		// The code stays a long for the three early comparisons and is narrowed with an int cast
		// only for the switch. The cast keeps the low 32 bits, so 4294967296L (2 to the 32nd)
		// becomes 0 and takes case 0, while 256 reaches the default branch.
		long rop = p.value;
		// This is the target area on graph in the record's own coordinates. The brush image and
		// the combined image are both p.second by p.first pixels and are drawn into this rectangle
		// at the end.
		RectangleF rect = new RectangleF(p.fourth, p.third, p.second, p.first);
		// A null current object skips the whole record: no image is allocated and graph is left as
		// it was.
		if (renderer.currentObject != null)
		{
			// Code 170 returns before any image work, so it never reaches the switch below, which
			// has no case for it.
			if (rop == 170L)
			{
				return;
			}
			else if (rop == 240L)
			{
				// The value returned by getFont is held in st and passed back to setFont once the
				// fill is done, so the contrast and rendering-mode calls below sit between that
				// save and restore.
				RenderState st = graph.getFont();
				graph.setTextContrast(1);
				graph.setRenderingMode(7);
				// For code 240 the brush is filled straight into the target rectangle on graph,
				// with no off-screen images and no per-pixel loop.
				graph.fillRectangleRect(renderer.currentObject, rect.copy());
				graph.setFont(st);
				return;
			}
			else if (rop == 204L)
			{
				// Code 204 also returns with graph unchanged, before either image is allocated.
				return;
			}
			// 2498570 is the 32 bpp ARGB pixel format
			RasterImage brushImage = new RasterImage(p.second, p.first, 2498570);
			// gp draws only into brushImage and is disposed in the finally block, so it is
			// released even when the fill throws.
			Graphics gp = Graphics.create(brushImage);
			try
			{
				// The fill starts at 0,0 and covers the full p.second by p.first size, so every
				// pixel the loop later reads as source or pattern holds the current object's fill.
				gp.fillRectangleInt(renderer.currentObject, 0, 0, p.second, p.first);
			}
			finally
			{
				gp.dispose();
			}
			// This is the destination image. It holds renderer.bitmap stretched to the record size,
			// not pixels read back from graph.
			RasterImage img = new RasterImage(p.second, p.first, 2498570);
			// gb is given the same text contrast and rendering mode that are set on graph before
			// the stretched bitmap is drawn into img.
			Graphics gb = Graphics.create(img);
			try
			{
				gb.setTextContrast(1);
				gb.setRenderingMode(7);
				// drawImageSize scales the renderer image into 0,0,p.second,p.first. The
				// destination pixel at each offset therefore lines up with the brush pixel at the
				// same offset.
				gb.drawImageSize(renderer.bitmap, new IntRectangle(0, 0, p.second, p.first));
			}
			finally
			{
				// gb is disposed in the finally block, and this happens before img.getPixels below
				// fetches img's buffer.
				gb.dispose();
			}
			// One rectangle covers img and brushImage alike, since both were created at p.second by
			// p.first. A separate duplicate goes to each getPixels call so no call shares
			// another's rectangle.
			IntRectangle rct = new IntRectangle(0, 0, img.getWidth(), img.getHeight());
			// da supplies the source operand. da and db are both fetched from brushImage with mode
			// 1, while dy is fetched from img with mode 3, and only dy's buffer is written inside
			// the loop.
			BitmapInfo da = brushImage.getPixels(rct.duplicate(), 1, 2498570);
			// db is a second buffer over the same brushImage with the same rectangle, mode and
			// format, so the pattern operand reads the same brush-filled pixels as the source
			// operand.
			BitmapInfo db = brushImage.getPixels(rct.duplicate(), 1, 2498570);
			// dy covers img, whose bytes are read as the destination operand and then overwritten
			// with the combined result, one run per pass.
			BitmapInfo dy = img.getPixels(rct.duplicate(), 3, 2498570);
			// The three Guid values act as running addresses into the pixel buffers. Each is read
			// through ArrayUtil and moved forward by one run's byte count at the end of every
			// pass.
			Guid addrSrc = da.data;
			Guid addrDest = dy.data;
			Guid addrPat = db.data;
			// The number of passes comes from da.width, and each pass handles one run of count
			// bytes from all three buffers together. All three images share one size and pixel
			// format, so the same byte offset refers to the same pixel position in source, pattern
			// and destination.
			for (int y = 0; y < da.width; y++)
			{
				// count is the byte length of one run. Taking the absolute value keeps a negative
				// colorCount from reaching new byte[count], which would throw
				// NegativeArraySizeException.
				int count = ValueConverter.absInt(da.colorCount);
				// The three scratch arrays are allocated anew on each pass with the same length,
				// so one index x addresses matching bytes in all three.
				byte[] tmpSrc = new byte[count];
				byte[] tmpDest = new byte[count];
				byte[] tmpPat = new byte[count];
				// Each buffer's current run is copied into its scratch array before any pixel is
				// combined, so storing results into tmpDest cannot change what tmpSrc or tmpPat
				// hold.
				ArrayUtil.copyGuidToBytes(addrSrc, tmpSrc, 0, count);
				ArrayUtil.copyGuidToBytes(addrDest, tmpDest, 0, count);
				ArrayUtil.copyGuidToBytes(addrPat, tmpPat, 0, count);
				// x steps four bytes at a time, one 32-bit pixel per step. With count 40, x takes
				// 0, 4, ..., 36, giving ten pixels; the x + 3 reads stay in range as long as count
				// is a multiple of four.
				for (int x = 0; x < count; x += 4)
				{
					// pixels are stored as B, G, R, A
					Color2 srcPixel = Color2.fromArgb(tmpSrc[x + 3] & 0xFF, tmpSrc[x + 2] & 0xFF, tmpSrc[x + 1] & 0xFF, tmpSrc[x] & 0xFF).copy();
					// c starts as the source pixel and holds the result once the switch ends, so a
					// case that never assigns c outputs the source colour.
					RgbColor c = new RgbColor(srcPixel.copy());
					Color2 destPixel = Color2.fromArgb(tmpDest[x + 3] & 0xFF, tmpDest[x + 2] & 0xFF, tmpDest[x + 1] & 0xFF, tmpDest[x] & 0xFF).copy();
					// Assigning an ArgbColor to an RgbColor variable means ArgbColor is a subtype
					// of RgbColor. dst and pat are rebuilt from the bytes for every x, so a case
					// that reassigns either of them changes only the current pixel.
					RgbColor dst = new ArgbColor(destPixel.copy());
					Color2 patPixel = Color2.fromArgb(tmpPat[x + 3] & 0xFF, tmpPat[x + 2] & 0xFF, tmpPat[x + 1] & 0xFF, tmpPat[x] & 0xFF).copy();
					RgbColor pat = new RgbColor(patPixel.copy());
					RgbColor tmp;
					// Each case combines the source c, the pattern pat and the destination dst
					// through ColorOps.union, intersect, xorColors and normalize, one step after
					// another. Step order matters, because each normalize acts on whatever value
					// is current at that point.
					switch ((int)rop)
					{
						case 0:
							// Cases 0 and 255 replace c with a fixed black or white colour,
							// ignoring all three operands.
							c = new ArgbColor(Color2.getBlack().copy());
							break;
						case 1:
							// c is joined first with pat and then with dst, and normalize is
							// applied to the joined value rather than to any single operand.
							c = ColorOps.union(pat, c);
							c = ColorOps.union(dst, c);
							c = ColorOps.normalize(c);
							break;
						case 2:
							c = ColorOps.normalize(ColorOps.union(pat, c));
							c = ColorOps.intersect(dst, c);
							break;
						case 3:
							c = ColorOps.union(pat, c);
							c = ColorOps.normalize(c);
							break;
						case 4:
							dst = ColorOps.normalize(ColorOps.union(dst, pat));
							c = ColorOps.intersect(c, dst);
							break;
						case 5:
							// The result here is built from dst and pat alone; the source colour
							// read into c is discarded.
							c = ColorOps.union(dst, pat);
							c = ColorOps.normalize(c);
							break;
						case 6:
							// normalize is applied to the xor of dst and c before pat is joined,
							// then again to the whole result, so it runs twice in this case.
							c = ColorOps.normalize(ColorOps.xorColors(dst, c));
							c = ColorOps.union(pat, c);
							c = ColorOps.normalize(c);
							break;
						case 7:
							c = ColorOps.intersect(dst, c);
							c = ColorOps.union(pat, c);
							c = ColorOps.normalize(c);
							break;
						case 8:
							dst = ColorOps.intersect(dst, ColorOps.normalize(pat));
							c = ColorOps.intersect(c, dst);
							break;
						case 9:
							c = ColorOps.xorColors(dst, c);
							c = ColorOps.union(pat, c);
							c = ColorOps.normalize(c);
							break;
						case 10:
							// c is first replaced by the normalized pattern, so the source colour
							// plays no part in this case's result.
							c = ColorOps.normalize(pat);
							c = ColorOps.intersect(dst, c);
							break;
						case 11:
							c = ColorOps.intersect(c, ColorOps.normalize(dst));
							c = ColorOps.union(pat, c);
							c = ColorOps.normalize(c);
							break;
						case 12:
							dst = ColorOps.normalize(pat);
							c = ColorOps.intersect(c, dst);
							break;
						case 13:
							// tmp carries the partial result, so c keeps the source colour until
							// it is replaced on the next line.
							tmp = ColorOps.intersect(ColorOps.normalize(c), dst);
							c = ColorOps.union(tmp, pat);
							c = ColorOps.normalize(c);
							break;
						case 14:
							tmp = ColorOps.normalize(ColorOps.union(dst, c));
							c = ColorOps.union(tmp, pat);
							c = ColorOps.normalize(c);
							break;
						case 15:
							// The result depends on the pattern alone; source and destination are
							// read but unused.
							c = ColorOps.normalize(pat);
							break;
						case 16:
							c = ColorOps.union(dst, c);
							c = ColorOps.normalize(c);
							c = ColorOps.intersect(c, pat);
							break;
						case 17:
							c = ColorOps.union(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 18:
							// dst is overwritten with a combined value before it is joined to c;
							// the change lasts only for this pixel.
							dst = ColorOps.normalize(ColorOps.xorColors(pat, dst));
							c = ColorOps.union(dst, c);
							c = ColorOps.normalize(c);
							break;
						case 19:
							dst = ColorOps.intersect(pat, dst);
							c = ColorOps.union(dst, c);
							c = ColorOps.normalize(c);
							break;
						case 20:
							tmp = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(tmp);
							c = ColorOps.union(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 21:
							c = ColorOps.intersect(c, pat);
							c = ColorOps.union(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 22:
							tmp = ColorOps.normalize(ColorOps.intersect(c, pat));
							tmp = ColorOps.intersect(tmp, dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.xorColors(c, pat);
							break;
						case 23:
							// dst and pat are each replaced by their xor with the source, and c
							// still holds the untouched source when it is xored with tmp two lines
							// below.
							dst = ColorOps.xorColors(c, dst);
							pat = ColorOps.xorColors(pat, c);
							tmp = ColorOps.intersect(dst, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 24:
							dst = ColorOps.xorColors(dst, pat);
							c = ColorOps.xorColors(pat, c);
							c = ColorOps.intersect(dst, c);
							break;
						case 25:
							tmp = ColorOps.normalize(ColorOps.intersect(c, pat));
							tmp = ColorOps.intersect(tmp, dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 26:
							c = ColorOps.intersect(pat, c);
							c = ColorOps.union(c, dst);
							c = ColorOps.xorColors(c, pat);
							break;
						case 27:
							tmp = ColorOps.xorColors(c, pat);
							tmp = ColorOps.intersect(tmp, dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 28:
							tmp = ColorOps.intersect(pat, dst);
							c = ColorOps.union(tmp, c);
							c = ColorOps.xorColors(c, pat);
							break;
						case 29:
							tmp = ColorOps.xorColors(dst, pat);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 30:
							c = ColorOps.union(c, dst);
							c = ColorOps.xorColors(c, pat);
							break;
						case 31:
							c = ColorOps.union(c, dst);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 32:
							c = ColorOps.normalize(c);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.intersect(c, dst);
							break;
						case 33:
							dst = ColorOps.xorColors(pat, dst);
							c = ColorOps.union(dst, c);
							c = ColorOps.normalize(c);
							break;
						case 34:
							c = ColorOps.normalize(c);
							c = ColorOps.intersect(c, dst);
							break;
						case 35:
							dst = ColorOps.intersect(ColorOps.normalize(dst), pat);
							c = ColorOps.union(dst, c);
							c = ColorOps.normalize(c);
							break;
						case 36:
							dst = ColorOps.xorColors(c, dst);
							c = ColorOps.xorColors(pat, c);
							c = ColorOps.intersect(dst, c);
							break;
						case 37:
							c = ColorOps.normalize(ColorOps.intersect(pat, c));
							c = ColorOps.intersect(c, dst);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 38:
							// pat is narrowed to its intersection with the source; this
							// reassignment is local to the current pixel.
							pat = ColorOps.intersect(c, pat);
							tmp = ColorOps.union(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 39:
							pat = ColorOps.xorColors(c, pat);
							pat = ColorOps.normalize(pat);
							tmp = ColorOps.union(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 40:
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.intersect(c, dst);
							break;
						case 41:
							tmp = ColorOps.union(ColorOps.intersect(c, pat), dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 42:
							c = ColorOps.intersect(c, pat);
							c = ColorOps.normalize(c);
							c = ColorOps.intersect(c, dst);
							break;
						case 43:
							dst = ColorOps.xorColors(dst, pat);
							pat = ColorOps.xorColors(pat, c);
							tmp = ColorOps.intersect(dst, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 44:
							tmp = ColorOps.union(c, dst);
							tmp = ColorOps.intersect(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 45:
							tmp = ColorOps.normalize(dst);
							c = ColorOps.union(tmp, c);
							c = ColorOps.xorColors(c, pat);
							break;
						case 46:
							tmp = ColorOps.xorColors(pat, dst);
							c = ColorOps.union(tmp, c);
							c = ColorOps.xorColors(c, pat);
							break;
						case 47:
							c = ColorOps.union(ColorOps.normalize(dst), c);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 48:
							c = ColorOps.normalize(c);
							c = ColorOps.intersect(c, pat);
							break;
						case 49:
							pat = ColorOps.normalize(pat);
							dst = ColorOps.intersect(pat, dst);
							c = ColorOps.union(dst, c);
							c = ColorOps.normalize(c);
							break;
						case 50:
							pat = ColorOps.union(c, pat);
							tmp = ColorOps.union(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 51:
							// Only the source feeds this result; pattern and destination are
							// ignored.
							c = ColorOps.normalize(c);
							break;
						case 52:
							tmp = ColorOps.intersect(c, dst);
							tmp = ColorOps.union(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 53:
							dst = ColorOps.xorColors(c, dst);
							tmp = ColorOps.normalize(dst);
							tmp = ColorOps.union(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 54:
							tmp = ColorOps.union(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 55:
							tmp = ColorOps.union(pat, dst);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 56:
							tmp = ColorOps.union(pat, dst);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.xorColors(c, pat);
							break;
						case 57:
							tmp = ColorOps.normalize(dst);
							tmp = ColorOps.union(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 58:
							tmp = ColorOps.xorColors(c, dst);
							tmp = ColorOps.union(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 59:
							tmp = ColorOps.union(ColorOps.normalize(dst), pat);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 60:
							// The destination plays no part here: the result comes from source and
							// pattern only.
							c = ColorOps.xorColors(c, pat);
							break;
						case 61:
							dst = ColorOps.union(c, dst);
							tmp = ColorOps.normalize(dst);
							tmp = ColorOps.union(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 62:
							tmp = ColorOps.intersect(ColorOps.normalize(c), dst);
							tmp = ColorOps.union(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 63:
							c = ColorOps.intersect(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 64:
							c = ColorOps.intersect(ColorOps.normalize(dst), c);
							c = ColorOps.intersect(c, pat);
							break;
						case 65:
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.union(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 66:
							c = ColorOps.intersect(ColorOps.xorColors(dst, pat), ColorOps.xorColors(dst, c));
							break;
						case 67:
							dst = ColorOps.normalize(ColorOps.intersect(c, dst));
							tmp = ColorOps.intersect(dst, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 68:
							dst = ColorOps.normalize(dst);
							c = ColorOps.intersect(dst, c);
							break;
						case 69:
							c = ColorOps.normalize(c);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.union(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 70:
							tmp = ColorOps.intersect(dst, pat);
							c = ColorOps.union(tmp, c);
							c = ColorOps.xorColors(c, dst);
							break;
						case 71:
							tmp = ColorOps.xorColors(pat, dst);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 72:
							dst = ColorOps.xorColors(pat, dst);
							c = ColorOps.intersect(dst, c);
							break;
						case 73:
							c = ColorOps.union(ColorOps.intersect(dst, pat), c);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 74:
							c = ColorOps.union(dst, c);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 75:
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, dst);
							c = ColorOps.xorColors(c, pat);
							break;
						case 76:
							dst = ColorOps.intersect(pat, dst);
							dst = ColorOps.normalize(dst);
							c = ColorOps.intersect(dst, c);
							break;
						case 77:
							dst = ColorOps.xorColors(c, dst);
							pat = ColorOps.xorColors(pat, c);
							tmp = ColorOps.union(dst, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 78:
							c = ColorOps.xorColors(pat, c);
							c = ColorOps.union(c, dst);
							c = ColorOps.xorColors(c, pat);
							break;
						case 79:
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, dst);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 80:
							// c is seeded from the normalized destination, so the source colour
							// does not reach the result.
							c = ColorOps.normalize(dst);
							c = ColorOps.intersect(c, pat);
							break;
						case 81:
							c = ColorOps.intersect(ColorOps.normalize(pat), c);
							c = ColorOps.union(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 82:
							c = ColorOps.intersect(dst, c);
							c = ColorOps.union(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 83:
							dst = ColorOps.xorColors(c, dst);
							tmp = ColorOps.intersect(dst, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 84:
							tmp = ColorOps.union(c, pat);
							c = ColorOps.normalize(tmp);
							c = ColorOps.union(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 85:
							// The result depends on the destination alone.
							c = ColorOps.normalize(dst);
							break;
						case 86:
							c = ColorOps.union(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 87:
							c = ColorOps.union(c, pat);
							c = ColorOps.intersect(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 88:
							c = ColorOps.union(pat, c);
							c = ColorOps.intersect(c, dst);
							c = ColorOps.xorColors(c, pat);
							break;
						case 89:
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 90:
							// The source colour is discarded and the result comes from the pattern
							// and destination.
							c = ColorOps.xorColors(pat, dst);
							break;
						case 91:
							c = ColorOps.union(dst, c);
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 92:
							c = ColorOps.xorColors(dst, c);
							c = ColorOps.union(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 93:
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, pat);
							c = ColorOps.intersect(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 94:
							c = ColorOps.intersect(ColorOps.normalize(dst), c);
							c = ColorOps.union(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 95:
							c = ColorOps.intersect(pat, dst);
							c = ColorOps.normalize(c);
							break;
						case 96:
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.intersect(c, pat);
							break;
						case 97:
							tmp = ColorOps.intersect(c, dst);
							tmp = ColorOps.union(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 98:
							tmp = ColorOps.union(dst, pat);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.xorColors(c, dst);
							break;
						case 99:
							pat = ColorOps.normalize(pat);
							tmp = ColorOps.union(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 100:
							pat = ColorOps.union(c, pat);
							tmp = ColorOps.intersect(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 101:
							tmp = ColorOps.normalize(pat);
							c = ColorOps.union(tmp, c);
							c = ColorOps.xorColors(c, dst);
							break;
						case 102:
							// The pattern is not used in this case.
							c = ColorOps.xorColors(c, dst);
							break;
						case 103:
							pat = ColorOps.union(c, pat);
							pat = ColorOps.normalize(pat);
							tmp = ColorOps.union(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 104:
							tmp = ColorOps.normalize(ColorOps.union(c, dst));
							tmp = ColorOps.union(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 105:
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 106:
							c = ColorOps.intersect(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 107:
							tmp = ColorOps.intersect(ColorOps.union(c, pat), dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 108:
							tmp = ColorOps.intersect(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 109:
							c = ColorOps.intersect(ColorOps.union(dst, pat), c);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 110:
							pat = ColorOps.union(ColorOps.normalize(c), pat);
							tmp = ColorOps.intersect(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 111:
							tmp = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(tmp);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 112:
							c = ColorOps.intersect(c, dst);
							c = ColorOps.normalize(c);
							c = ColorOps.intersect(c, pat);
							break;
						case 113:
							tmp = ColorOps.xorColors(dst, pat);
							dst = ColorOps.xorColors(dst, c);
							tmp = ColorOps.intersect(tmp, dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 114:
							pat = ColorOps.xorColors(c, pat);
							tmp = ColorOps.union(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 115:
							pat = ColorOps.normalize(pat);
							tmp = ColorOps.union(pat, dst);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 116:
							tmp = ColorOps.xorColors(dst, pat);
							c = ColorOps.union(tmp, c);
							c = ColorOps.xorColors(c, dst);
							break;
						case 117:
							c = ColorOps.union(ColorOps.normalize(pat), c);
							c = ColorOps.intersect(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 118:
							pat = ColorOps.intersect(ColorOps.normalize(c), pat);
							tmp = ColorOps.union(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 119:
							c = ColorOps.intersect(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 120:
							c = ColorOps.intersect(c, dst);
							c = ColorOps.xorColors(c, pat);
							break;
						case 121:
							tmp = ColorOps.union(c, dst);
							tmp = ColorOps.intersect(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 122:
							c = ColorOps.union(ColorOps.normalize(dst), c);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 123:
							tmp = ColorOps.xorColors(pat, dst);
							tmp = ColorOps.normalize(tmp);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 124:
							tmp = ColorOps.union(ColorOps.normalize(c), dst);
							tmp = ColorOps.intersect(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 125:
							tmp = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(tmp);
							c = ColorOps.intersect(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 126:
							tmp = ColorOps.xorColors(c, dst);
							c = ColorOps.xorColors(pat, c);
							c = ColorOps.union(tmp, c);
							break;
						case 127:
							c = ColorOps.intersect(c, pat);
							c = ColorOps.intersect(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 128:
							c = ColorOps.intersect(c, pat);
							c = ColorOps.intersect(c, dst);
							break;
						case 129:
							dst = ColorOps.xorColors(c, dst);
							c = ColorOps.xorColors(pat, c);
							c = ColorOps.union(dst, c);
							c = ColorOps.normalize(c);
							break;
						case 130:
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							c = ColorOps.intersect(c, dst);
							break;
						case 131:
							dst = ColorOps.union(ColorOps.normalize(c), dst);
							tmp = ColorOps.intersect(dst, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 132:
							dst = ColorOps.xorColors(pat, dst);
							dst = ColorOps.normalize(dst);
							c = ColorOps.intersect(dst, c);
							break;
						case 133:
							c = ColorOps.union(ColorOps.normalize(pat), c);
							c = ColorOps.intersect(c, dst);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 134:
							tmp = ColorOps.intersect(ColorOps.union(c, dst), pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.xorColors(c, dst);
							break;
						case 135:
							c = ColorOps.intersect(c, dst);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 136:
							// Source and destination alone form the result; the pattern is
							// ignored.
							c = ColorOps.intersect(c, dst);
							break;
						case 137:
							tmp = ColorOps.intersect(ColorOps.normalize(c), pat);
							tmp = ColorOps.union(tmp, dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 138:
							c = ColorOps.union(ColorOps.normalize(pat), c);
							c = ColorOps.intersect(c, dst);
							break;
						case 139:
							tmp = ColorOps.xorColors(dst, pat);
							c = ColorOps.union(tmp, c);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 140:
							pat = ColorOps.normalize(pat);
							dst = ColorOps.union(pat, dst);
							c = ColorOps.intersect(dst, c);
							break;
						case 141:
							tmp = ColorOps.xorColors(c, pat);
							tmp = ColorOps.union(tmp, dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 142:
							pat = ColorOps.xorColors(dst, pat);
							dst = ColorOps.xorColors(dst, c);
							tmp = ColorOps.intersect(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 143:
							tmp = ColorOps.intersect(c, dst);
							c = ColorOps.normalize(tmp);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 144:
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							c = ColorOps.intersect(c, pat);
							break;
						case 145:
							tmp = ColorOps.union(ColorOps.normalize(c), pat);
							tmp = ColorOps.intersect(tmp, dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 146:
							c = ColorOps.intersect(ColorOps.union(pat, dst), c);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 147:
							tmp = ColorOps.intersect(dst, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 148:
							tmp = ColorOps.union(c, pat);
							tmp = ColorOps.intersect(tmp, dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.xorColors(c, pat);
							break;
						case 149:
							c = ColorOps.intersect(c, pat);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 150:
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 151:
							tmp = ColorOps.normalize(ColorOps.union(c, pat));
							tmp = ColorOps.union(tmp, dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.xorColors(c, pat);
							break;
						case 152:
							tmp = ColorOps.normalize(ColorOps.union(c, pat));
							tmp = ColorOps.union(tmp, dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 153:
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 154:
							c = ColorOps.normalize(c);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 155:
							tmp = ColorOps.union(c, pat);
							tmp = ColorOps.intersect(tmp, dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 156:
							tmp = ColorOps.normalize(dst);
							tmp = ColorOps.intersect(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 157:
							tmp = ColorOps.union(dst, pat);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 158:
							tmp = ColorOps.union(ColorOps.intersect(c, dst), pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.xorColors(c, dst);
							break;
						case 159:
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 160:
							// The source colour is discarded and the result is built from pattern
							// and destination.
							c = ColorOps.intersect(pat, dst);
							break;
						case 161:
							c = ColorOps.intersect(ColorOps.normalize(pat), c);
							c = ColorOps.union(c, dst);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 162:
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, pat);
							c = ColorOps.intersect(c, dst);
							break;
						case 163:
							c = ColorOps.xorColors(dst, c);
							c = ColorOps.union(c, pat);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 164:
							c = ColorOps.normalize(ColorOps.union(pat, c));
							c = ColorOps.union(c, dst);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 165:
							c = ColorOps.xorColors(dst, pat);
							c = ColorOps.normalize(c);
							break;
						case 166:
							tmp = ColorOps.normalize(pat);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.xorColors(c, dst);
							break;
						case 167:
							c = ColorOps.union(pat, c);
							c = ColorOps.intersect(c, dst);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 168:
							c = ColorOps.union(c, pat);
							c = ColorOps.intersect(c, dst);
							break;
						case 169:
							c = ColorOps.union(c, pat);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 171:
							c = ColorOps.union(c, pat);
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, dst);
							break;
						case 172:
							tmp = ColorOps.xorColors(c, dst);
							tmp = ColorOps.intersect(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 173:
							c = ColorOps.intersect(dst, c);
							c = ColorOps.union(c, pat);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 174:
							c = ColorOps.intersect(ColorOps.normalize(pat), c);
							c = ColorOps.union(c, dst);
							break;
						case 175:
							c = ColorOps.normalize(pat);
							c = ColorOps.union(c, dst);
							break;
						case 176:
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, dst);
							c = ColorOps.intersect(c, pat);
							break;
						case 177:
							c = ColorOps.xorColors(pat, c);
							c = ColorOps.union(c, dst);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 178:
							tmp = ColorOps.xorColors(c, dst);
							pat = ColorOps.xorColors(pat, c);
							tmp = ColorOps.union(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 179:
							tmp = ColorOps.intersect(pat, dst);
							tmp = ColorOps.normalize(tmp);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 180:
							tmp = ColorOps.normalize(dst);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.xorColors(c, pat);
							break;
						case 181:
							c = ColorOps.union(dst, c);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 182:
							c = ColorOps.union(ColorOps.intersect(pat, dst), c);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 183:
							tmp = ColorOps.xorColors(pat, dst);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 184:
							tmp = ColorOps.xorColors(pat, dst);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.xorColors(c, pat);
							break;
						case 185:
							tmp = ColorOps.intersect(dst, pat);
							c = ColorOps.union(tmp, c);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 186:
							c = ColorOps.normalize(c);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.union(c, dst);
							break;
						case 187:
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, dst);
							break;
						case 188:
							dst = ColorOps.intersect(c, dst);
							tmp = ColorOps.normalize(dst);
							tmp = ColorOps.intersect(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 189:
							tmp = ColorOps.xorColors(dst, pat);
							c = ColorOps.xorColors(dst, c);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 190:
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.union(c, dst);
							break;
						case 191:
							c = ColorOps.intersect(c, pat);
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, dst);
							break;
						case 192:
							// The destination is ignored here; only source and pattern are
							// combined.
							c = ColorOps.intersect(c, pat);
							break;
						case 193:
							dst = ColorOps.intersect(ColorOps.normalize(c), dst);
							tmp = ColorOps.union(dst, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 194:
							dst = ColorOps.normalize(ColorOps.union(c, dst));
							tmp = ColorOps.union(dst, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 195:
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 196:
							dst = ColorOps.union(ColorOps.normalize(dst), pat);
							c = ColorOps.intersect(dst, c);
							break;
						case 197:
							dst = ColorOps.xorColors(c, dst);
							tmp = ColorOps.union(dst, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 198:
							pat = ColorOps.normalize(pat);
							tmp = ColorOps.intersect(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 199:
							tmp = ColorOps.union(pat, dst);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 200:
							dst = ColorOps.union(pat, dst);
							c = ColorOps.intersect(dst, c);
							break;
						case 201:
							tmp = ColorOps.union(dst, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 202:
							c = ColorOps.xorColors(dst, c);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 203:
							dst = ColorOps.intersect(c, dst);
							tmp = ColorOps.union(dst, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 204:
							break;
						case 205:
							dst = ColorOps.union(pat, dst);
							tmp = ColorOps.normalize(dst);
							c = ColorOps.union(tmp, c);
							break;
						case 206:
							pat = ColorOps.normalize(pat);
							tmp = ColorOps.intersect(pat, dst);
							c = ColorOps.union(tmp, c);
							break;
						case 207:
							tmp = ColorOps.normalize(pat);
							c = ColorOps.union(tmp, c);
							break;
						case 208:
							c = ColorOps.union(ColorOps.normalize(dst), c);
							c = ColorOps.intersect(c, pat);
							break;
						case 209:
							tmp = ColorOps.xorColors(pat, dst);
							c = ColorOps.union(tmp, c);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 210:
							c = ColorOps.normalize(c);
							c = ColorOps.intersect(c, dst);
							c = ColorOps.xorColors(c, pat);
							break;
						case 211:
							dst = ColorOps.union(c, dst);
							tmp = ColorOps.intersect(dst, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 212:
							tmp = ColorOps.xorColors(dst, pat);
							pat = ColorOps.xorColors(pat, c);
							tmp = ColorOps.intersect(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 213:
							tmp = ColorOps.intersect(c, pat);
							c = ColorOps.normalize(tmp);
							c = ColorOps.intersect(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 214:
							tmp = ColorOps.intersect(c, pat);
							tmp = ColorOps.union(tmp, dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.xorColors(c, pat);
							break;
						case 215:
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.intersect(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 216:
							c = ColorOps.xorColors(pat, c);
							c = ColorOps.intersect(c, dst);
							c = ColorOps.xorColors(c, pat);
							break;
						case 217:
							tmp = ColorOps.intersect(c, pat);
							tmp = ColorOps.union(tmp, dst);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 218:
							c = ColorOps.intersect(dst, c);
							c = ColorOps.normalize(c);
							c = ColorOps.intersect(c, pat);
							c = ColorOps.xorColors(c, dst);
							break;
						case 219:
							tmp = ColorOps.xorColors(c, dst);
							c = ColorOps.xorColors(pat, c);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 220:
							tmp = ColorOps.intersect(ColorOps.normalize(dst), pat);
							c = ColorOps.union(tmp, c);
							break;
						case 221:
							tmp = ColorOps.normalize(dst);
							c = ColorOps.union(tmp, c);
							break;
						case 222:
							tmp = ColorOps.xorColors(pat, dst);
							c = ColorOps.union(tmp, c);
							break;
						case 223:
							dst = ColorOps.intersect(pat, dst);
							tmp = ColorOps.normalize(dst);
							c = ColorOps.union(tmp, c);
							break;
						case 224:
							c = ColorOps.union(c, dst);
							c = ColorOps.intersect(c, pat);
							break;
						case 225:
							c = ColorOps.union(c, dst);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 226:
							tmp = ColorOps.xorColors(dst, pat);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.xorColors(c, dst);
							break;
						case 227:
							tmp = ColorOps.intersect(pat, dst);
							c = ColorOps.union(tmp, c);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 228:
							pat = ColorOps.xorColors(c, pat);
							tmp = ColorOps.intersect(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 229:
							c = ColorOps.intersect(pat, c);
							c = ColorOps.union(c, dst);
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							break;
						case 230:
							pat = ColorOps.intersect(c, pat);
							pat = ColorOps.normalize(pat);
							tmp = ColorOps.intersect(pat, dst);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 231:
							tmp = ColorOps.xorColors(dst, pat);
							c = ColorOps.xorColors(pat, c);
							c = ColorOps.intersect(tmp, c);
							c = ColorOps.normalize(c);
							break;
						case 232:
							tmp = ColorOps.xorColors(c, dst);
							pat = ColorOps.xorColors(pat, c);
							tmp = ColorOps.intersect(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							break;
						case 233:
							tmp = ColorOps.normalize(ColorOps.intersect(c, dst));
							tmp = ColorOps.intersect(tmp, pat);
							c = ColorOps.xorColors(tmp, c);
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							break;
						case 234:
							c = ColorOps.intersect(c, pat);
							c = ColorOps.union(c, dst);
							break;
						case 235:
							c = ColorOps.xorColors(c, pat);
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, dst);
							break;
						case 236:
							tmp = ColorOps.intersect(pat, dst);
							c = ColorOps.union(tmp, c);
							break;
						case 237:
							dst = ColorOps.xorColors(pat, dst);
							tmp = ColorOps.normalize(dst);
							c = ColorOps.union(tmp, c);
							break;
						case 238:
							// The pattern is ignored; source and destination are joined.
							c = ColorOps.union(c, dst);
							break;
						case 239:
							tmp = ColorOps.union(ColorOps.normalize(pat), dst);
							c = ColorOps.union(tmp, c);
							break;
						case 240:
							c = pat;
							break;
						case 241:
							c = ColorOps.union(c, dst);
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, pat);
							break;
						case 242:
							// Case 242 normalizes c and then runs case 248's intersect and union
							// on that value, whereas case 248 runs them on the raw source.
							c = ColorOps.normalize(c);
							// falls through
						case 248:
							c = ColorOps.intersect(c, dst);
							c = ColorOps.union(c, pat);
							break;
						case 243:
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, pat);
							break;
						case 244:
							c = ColorOps.intersect(ColorOps.normalize(dst), c);
							c = ColorOps.union(c, pat);
							break;
						case 245:
							// The source colour is discarded; the result comes from the normalized
							// destination joined with the pattern.
							c = ColorOps.normalize(dst);
							c = ColorOps.union(c, pat);
							break;
						case 246:
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.union(c, pat);
							break;
						case 247:
							c = ColorOps.intersect(c, dst);
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, pat);
							break;
						case 249:
							c = ColorOps.xorColors(c, dst);
							c = ColorOps.normalize(c);
							c = ColorOps.union(c, pat);
							break;
						case 250:
							// The source colour is discarded; the result joins the pattern and
							// destination.
							c = ColorOps.union(pat, dst);
							break;
						case 251:
							// Case 251 normalizes c and then runs case 254's two unions on that
							// value, whereas case 254 starts from the raw source.
							c = ColorOps.normalize(c);
							// falls through
						case 254:
							c = ColorOps.union(c, pat);
							c = ColorOps.union(c, dst);
							break;
						case 252:
							// The destination is ignored; source and pattern are joined.
							c = ColorOps.union(c, pat);
							break;
						case 253:
							c = ColorOps.union(ColorOps.normalize(dst), c);
							c = ColorOps.union(c, pat);
							break;
						case 255:
							c = new ArgbColor(Color2.getWhite().copy());
							break;
						default:
							// Any code outside 0 to 255 after the int cast lands here, for example
							// a rop of 256 or -1L. It writes the destination pixel back as it was
							// read.
							c = dst;
							break;
					}
					// The result is turned back into a Color2, and its four channels are stored in
					// B, G, R, A order at the same four offsets the destination pixel was read
					// from, overwriting it in place.
					Color2 cf = c.toColor().copy();
					tmpDest[x] = cf.getBlue();
					tmpDest[x + 1] = cf.getGreen();
					tmpDest[x + 2] = cf.getRed();
					tmpDest[x + 3] = cf.getAlpha();
				}
				// Only the destination run is written back; the source and pattern buffers are
				// read and never written. The write happens once per pass, after every pixel in
				// the run has been combined.
				ArrayUtil.writeBytes(tmpDest, 0, addrDest, count);
				// step equals count, so each address moves ahead by exactly the bytes just
				// processed; a 40-byte run starting at address A is followed by a run read from A
				// + 40.
				long step = count;
				addrSrc = new Guid(addrSrc.toLong() + step);
				addrDest = new Guid(addrDest.toLong() + step);
				addrPat = new Guid(addrPat.toLong() + step);
			}
			// Each BitmapInfo from getPixels goes back to the image it came from: da and db to
			// brushImage and dy to img. This happens after the loop and before img is drawn.
			brushImage.addFrame(da);
			brushImage.addFrame(db);
			img.addFrame(dy);
			// The same save and restore as on the code 240 path surrounds this draw, with contrast
			// 1 and rendering mode 7 set before drawing.
			RenderState st = graph.getFont();
			graph.setTextContrast(1);
			graph.setRenderingMode(7);
			// img, now holding the combined pixels, is drawn into the record's rectangle on graph;
			// brushImage itself is never drawn.
			graph.drawImageInRect(img, rect.copy());
			graph.setFont(st);
		}
	}
}
