/*
 * Passes generic records from applyLayer to the subclass's playBitmap after casting them to
 * StyledGeometry. It also provides a static helper that zeroes the pixels of a bitmap wherever a
 * tiled one-bit-per-pixel mask has a clear bit. The helper first redraws the source into format
 * 2498570 when needed. It then reads raw pixels from both images, edits them as an int array and
 * writes them back.
 */
package render.emf.players;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.events.dispatch.BitmapFilterDrawer;
import app.geometry.model.RecordHeader;
import app.geometry.model.StyledGeometry;
import app.image.model.BitmapInfo;
import app.image.model.ImageFrame;
import app.text.Guid;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import emf.render.state.EmfRenderContext;

/**
 * Base class for record players of {@link StyledGeometry} records; also masks bitmaps with a 1bpp mask bitmap.
 */
public abstract class BitmapRecordPlayer extends BitmapFilterDrawer
{
	/**
	 * The returned object is the input itself when its format already equals 2498570, otherwise a
	 * new image of the same size; offset shifts where the repeating mask starts.
	 */
	public static RasterImage maskBitmap(RasterImage bitmap, RasterImage maskBitmap, IntPoint offset)
	{
		RasterImage maskedBitmap = bitmap;
		
		// ensure that bitmap has a 32bpp ARGB pixel format (2498570)
		if (bitmap.getPixelFormat() != 2498570)
		{
			// The source is drawn onto this new image so the pixel read below always sees format
			// 2498570, whatever the input's format was.
			maskedBitmap = new RasterImage(bitmap.getWidth(), bitmap.getHeight(), 2498570);
			Graphics gr = Graphics.create(maskedBitmap);
			try
			{
				ImageFrame frame = new ImageFrame();
				try
				{
					frame.initialize(3);
					gr.setTextContrast(2);
					gr.setRenderingMode(7);
					gr.drawImageWithAttributes(bitmap,
							new IntRectangle(0, 0, maskedBitmap.getWidth(), maskedBitmap.getHeight()),
							0,
							0,
							bitmap.getWidth(),
							bitmap.getHeight(),
							2,
							frame);
				}
				finally
				{
				
				}
			}
			finally
			{
				// Disposal sits in the finally block so the Graphics is released even when drawing
				// throws.
				gr.dispose();
			}
		}
		
		// get raw 32bpp bitmap pixels
		BitmapInfo bitmapInfo = maskedBitmap.getPixels(
				new IntRectangle(0, 0, maskedBitmap.getWidth(), maskedBitmap.getHeight()), 3,
				maskedBitmap.getPixelFormat());
		// get raw 1bpp bitmap pixels (196865)
		BitmapInfo maskInfo = maskBitmap.getPixels(new IntRectangle(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()),
				3, 196865);
		
		// raw pixel data of both bitmaps
		Guid bitmapPixels = bitmapInfo.data;
		Guid maskPixels = maskInfo.data;
		
		// transform bitmap pixels by applying the mask bitmap
		int bitmapLength = bitmapInfo.height * bitmapInfo.width;
		int[] pixelsInt = new int[bitmapLength];
		// The mask buffer holds the absolute value of colorCount times width bytes, and the loop
		// below uses colorCount itself as the byte stride of one mask row.
		int maskLength = ValueConverter.absInt(maskInfo.colorCount) * maskInfo.width;
		byte[] maskData = new byte[maskLength];
		ArrayUtil.copyDataToIntArray(bitmapPixels, pixelsInt, 0, bitmapLength);
		ArrayUtil.copyDataToByteArray(maskPixels, maskData, 0, maskLength);
		
		for (int row = 0; row < bitmapInfo.width; row++)
		{
			for (int col = 0; col < bitmapInfo.height; col++)
			{
				int bitmapIndex = row * bitmapInfo.height + col;
				// Indices wrap with modulo, so a mask smaller than the bitmap repeats across it:
				// with a mask 8 wide and an offset x of 3, column 6 reads mask column 1.
				int maskedCol = (offset.getX() + col) % maskBitmap.getWidth();
				int maskedRow = (offset.getY() + row) % maskBitmap.getHeight();
				// Each mask byte covers eight pixels, most significant bit first: mask column 10
				// reads byte 1 of its row (10 >> 3) and tests bit 0x20 (0x80 >> 2).
				int maskIndex = maskedRow * maskInfo.colorCount + (maskedCol >> 3);
				int maskBit = 0xff & (byte)(0x80 >> (maskedCol & 0x7));
				// clear pixel where the mask bit is not set
				if (((0xff & maskData[maskIndex]) & maskBit) != maskBit)
				{
					// Pixels whose mask bit is set keep their value; only those with a clear bit
					// are set to 0.
					pixelsInt[bitmapIndex] = 0;
				}
			}
		}
		
		// update bitmap pixels
		ArrayUtil.copyIntArrayToData(pixelsInt, 0, bitmapPixels, bitmapLength);
		maskedBitmap.addFrame(bitmapInfo);
		maskBitmap.addFrame(maskInfo);
		
		return maskedBitmap;
	}
	
	@Override
	public void applyLayer(RecordHeader record, EmfRenderContext context)
	{
		// A record that is not a StyledGeometry makes this cast throw ClassCastException before
		// playBitmap runs.
		playBitmap((StyledGeometry)record, context);
	}
	
	public abstract void playBitmap(StyledGeometry bitmapRecord, EmfRenderContext context);
}
