/*
 * Rasterizes a brush into an image tile when a positive resolution is set. applyEffects renders
 * the first part of the brush twice: once as a mask on a transparent background, and once through
 * one of three encode paths chosen by the render context. blendImages merges the two, and the
 * result is a brush holding the tile plus any remaining part. encodeScaled renders at a reduced
 * dpi and hands the raster to SoftEdgeEffect.
 */
package app.layout;

import app.codec2.BitmapOps;
import app.codec2.Brush;
import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.layout.ColorEffect;
import app.codec2.ColorRange;
import app.codec2.DataReader4;
import app.codec2.FloatRect;
import app.codec2.GeometryTile;
import app.codec2.MathUtil2;
import app.codec2.PixelBuffer;
import app.codec2.RasterImage;
import app.codec2.Rect2;
import app.codec2.StreamUtil;

public final class ImageEffect extends RenderContextBase
{

	public DoubleProperty resolution;

	public ImageEffect(DoubleProperty resolution, RenderContext context)
	{
		super(context);
		this.resolution = resolution;
	}

	public static byte[] blendImages(byte[] baseBuffer, byte[] overlayBuffer, boolean transpose)
			throws Exception
	{
		int i;
		RasterImage image = new RasterImage(baseBuffer, null);
		try
		{
			// A blank raster the size of the base image receives the overlay, copied from its full
			// rect into this full rect, so both pixel arrays line up index by index.
			RasterImage base = new RasterImage(image.getWidth(), image.getHeight(), 96F, 96F);
			try
			{
				DataReader4 overlay = new RasterImage(overlayBuffer, null);
				try
				{
					Rect2 sourceRect = new Rect2(0, 0, overlay.getWidth(), overlay.getHeight());
					Rect2 targetRect = new Rect2(0, 0, base.getWidth(), base.getHeight());
					BitmapOps.copyRegion(overlay.bitmap, sourceRect, base.bitmap, targetRect);
				} finally
				{
					overlay.dispose();
				}
				PixelBuffer bg = base.toGraphics();
				PixelBuffer fg = image.toGraphics();
				// Caps each base pixel's alpha at the overlay's alpha, or at 255 minus it when
				// transpose is set, and keeps the pixel's colour. For example, base alpha 200
				// under overlay alpha 120 becomes 120, while base alpha 80 stays 80.
				for (i = 0; i < bg.pixels.length; i++)
				{
					int alpha;
					if (transpose)
						alpha = 0xFF - (0xFF & bg.getAlpha(i));
					else
						alpha = bg.getAlpha(i);
					int currentAlpha = fg.getAlpha(i) & 0xFF;
					if (currentAlpha > (alpha & 0xFF))
					{
						fg.setPixel(i, (byte) alpha, fg.getRed(i), fg.getGreen(i), fg.getBlue(i));
					}
				}
				// The edited pixel buffers are written back before the base raster is disposed and
				// the image is saved in format 6.
				bg.writeToBitmap();
				fg.writeToBitmap();
			} finally
			{
				base.dispose();
			}
			ByteBuffer2 b = new ByteBuffer2(0);
			try
			{
				image.save(b, 6);
				return StreamUtil.toByteArray(b);
			} finally
			{
				b.dispose();
			}
		} finally
		{
			image.dispose();
		}
	}

	@Override
	public final Brush applyEffects(Brush brush)
			throws Exception
	{

		if (MathUtil2.isNonPositive(resolution.value))
		{
			return brush;
		}
		// Only the first split part is rasterized; the second, when present, is appended unchanged
		// to the result.
		Brush parts[] = NodeSplitter.split(brush, 32768);
		byte mask[] = renderToBytes(parts[0], 200F, Color2.Transparent);
		if (mask == null)
		{
			return brush;
		}
		byte buffer[] = null;
		if (context.enabled)
		{
			buffer = renderDefault(parts[0]);
			int scale = scaleToInt(resolution.value);
			Color2 rectColor = Color2.Black;
			buffer = ChartXmlWriter2.scaleImage(buffer, scale,
					hasNoContent());
			buffer = app.codec2.UnplacedHelpers.applyTransform(buffer, rectColor);
		} else if (context.getColorIndex() == 0)
		{
			buffer = encodeScaled(parts[0], 48F);
		} else
		{
			buffer = encodeScaled(parts[0], 96F);
		}
		buffer = blendImages(mask, buffer, false);
		FloatRect rect = getRenderCache().measure(parts[0]);
		GeometryTile tile = new GeometryTile(rect.packPosition(), rect.packSize(), buffer);
		Brush brush2 = new Brush();
		brush2.add(tile);
		if (parts[1] != null)
		{
			brush2.add(parts[1]);
		}
		return brush2;
	}

	public final byte[] encodeScaled(Brush brush, float f)
			throws Exception
	{
		DomBuilder descriptor = new DomBuilder(
				(float) resolution.value);
		brush.accept(descriptor);
		brush = descriptor.top();
		int scale = scaleToInt(
				resolution.value * (f / 96F));
		// When the reduced dpi gives a scale of 2 or less, this falls back to 96 dpi and the
		// full-resolution scale. For example, if resolution 4 at 48 dpi yields 2, then 96 and 4
		// are used instead.
		if (scale <= 2 && !MathUtil2.nearlyEqual(f, 96D))
		{
			scale = scaleToInt(resolution.value);
			f = 96F;
		}
		byte image[] = renderToBytes(brush, f, Color2.White);

		RasterImage raster = new RasterImage(image);
		try
		{
			raster.recolor(new ColorRange(Color2.White, 0));
			SoftEdgeEffect effect = new SoftEdgeEffect(raster);
			effect.setScale(scale);
			return effect.toBytes();
		} finally
		{
			raster.dispose();
		}
	}

}
