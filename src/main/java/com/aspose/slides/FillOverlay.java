/*
 * Tints a raster frame by blending each pixel with a fill, either one solid render colour or a
 * bitmap that the fill format paints at the frame's size, using the darken, lighten, multiply,
 * overlay or screen rule chosen by the blend mode. Changes to the owned fill format reach
 * onOperationChanged through a listener that is subscribed in the constructor and again in assign.
 * getVersion folds the fill format's version into the operation's own. Pixels are changed in place
 * and the same buffer is returned.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class FillOverlay extends ImageTransformOperation implements IFillOverlay, IFillFormatParent
{
	/**
	 * Forwards every change event of the fill format it is subscribed to on to onOperationChanged;
	 * it is attached in the constructor and in assign.
	 */
	private final ChangeDelegate blendListener = new ChangeDelegate()
	{
		@Override
		public void onChanged()
		{
			FillOverlay.this.onOperationChanged();
		}

		@Override
		public String getDelegateId()
		{
			return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
		}
	};

	FillOverlay(ILayoutHost parent)
	{
		super(parent);
		m_fillFormat = new FillFormat(this);
		// solid fill
		m_fillFormat.setFillType((byte)1);
		m_fillFormat.getSolidFillColor().setSchemeColor(4);
		// lighten
		m_blendMode = 1;
		// The listener is added only after the defaults are set, so those setup calls cannot reach
		// it.
		m_fillFormat.changedEvent.add(blendListener);

	}

	@Override
	public final int getBlend()
	{
		return m_blendMode;
	}

	@Override
	public final void setBlend(int value)
	{
		m_blendMode = value;
		markChanged();
	}

	/**
	 * Overlay rule on 0..255 channels: when a is at most 127 the result is (a*b)>>7, otherwise
	 * 255-(((255-a)*(255-b))>>7). For a=100, b=200 this gives 20000>>7 = 156; for a=200, b=100 it
	 * gives 255-(8525>>7) = 255-66 = 189.
	 */
	private int overlayChannel(int a, int b)
	{
		int tmp = 255 - a;
		int mlt = (tmp * b) / 255;
		return a <= 127? (a * b) >> 7 : 255 - ((tmp * (255 - b)) >> 7);
	}

	/**
	 * Takes the source channels (a*) and the modifier channels (b*), already masked to 0..255, and
	 * combines R, G and B by the blend mode. Both input alphas are ignored and the result alpha is
	 * always 255. A blend mode outside 0..4 throws ArgumentOutOfRangeException.
	 */
	private app.drawing3.Color2 blendPixel(int aa, int ar, int ag, int ab, int ba, int br, int bg, int bb)
	{
		int r, g, b;
		switch (m_blendMode)
		{
			case 0: // darken
				r = (ar > br)? br: ar;
				g = (ag > bg)? bg: ag;
				b = (ab > bb)? bb: ab;
				break;
			case 1: // lighten
				r = (ar < br)? br: ar;
				g = (ag < bg)? bg: ag;
				b = (ab < bb)? bb: ab;
				break;
			case 2: // multiply
				// Shifting right by 8 divides by 256, so 255*255 gives 254 and 200*100 gives 78.
				r = (ar * br) >> 8;
				g = (ag * bg) >> 8;
				b = (ab * bb) >> 8;
				break;
			case 3: // overlay
				r = overlayChannel(ar, br);
				g = overlayChannel(ag, bg);
				b = overlayChannel(ab, bb);
				break;
			case 4: // screen
				r = screenChannel(ar, br);
				g = screenChannel(ag, bg);
				b = screenChannel(ab, bb);
				break;
			default:
				throw new ArgumentOutOfRangeException("m_blendMode");
		}
		return app.drawing3.Color2.fromArgb(255, r, g, b);
	}

	/**
	 * Walks both buffers four bytes at a time in B, G, R, A order and writes each blended pixel
	 * back into source. The modifier must hold at least as many bytes as source, which holds when
	 * both come from images of the same width and height.
	 */
	private void blendBuffer(PixelBuffer source, PixelBuffer modifier)
	{
		for (int i = 0; i < source.getPixels().length; i += 4)
		{
			// Masking with 0xff turns the signed bytes into 0..255 values.
			app.drawing3.Color2 pixel = blendPixel(
				source.getPixels()[i + 3] & 0xff,
				source.getPixels()[i + 2] & 0xff,
				source.getPixels()[i + 1] & 0xff,
				source.getPixels()[i] & 0xff,
				modifier.getPixels()[i + 3] & 0xff,
				modifier.getPixels()[i + 2] & 0xff,
				modifier.getPixels()[i + 1] & 0xff,
				modifier.getPixels()[i] & 0xff).copy();
			source.getPixels()[i + 3] = pixel.getA();
			source.getPixels()[i + 2] = pixel.getR();
			source.getPixels()[i + 1] = pixel.getG();
			source.getPixels()[i] = pixel.getB();
		}
	}

	/**
	 * Screen rule: a plus b's share of what is left up to 255. For a=100, b=200 this gives 100 +
	 * 31000/255 = 100 + 121 = 221.
	 */
	private int screenChannel(int a, int b)
	{
		return a + (((255 - a) * b) / 255);
	}

	FillFormat m_fillFormat;
	int m_blendMode;

	@Override
	ImageTransformOperation createCopy()
	{
		// The copy has no parent, and its fill format is a new parentless FillFormat filled by
		// copyFrom, which replaces the one its constructor made.
		FillOverlay copy = new FillOverlay(null);
		copy.m_fillFormat = new FillFormat(null);
		copy.m_fillFormat.copyFrom(m_fillFormat);
		copy.m_blendMode = m_blendMode;

		return copy;
	}

	@Override
	PixelBuffer applyEffect(PixelBuffer frame, IBaseSlide slide, ImageRenderContext rc)
	{
		// Fill type 1 is the solid fill set in the constructor. Any other type is rendered by the
		// fill's brush into a temporary bitmap the size of the frame, so that blendBuffer can pair
		// pixels by index.
		if (m_fillFormat.getFillType() != 1)
		{
			ShapeFrame fillShapeFrame = new ShapeFrame(0.0F, 0.0F, frame.getWidth(),
				frame.getHeight(), (byte)0, (byte)0, 0.0F);
			RenderContext2 fillRc = new RenderContext2(fillShapeFrame,
				new app.graphics.Matrix2(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F), null, slide,
				null);
			FillShape fillShape = new FillShape(fillRc, m_fillFormat);
			app.drawing3.RasterImage bmp = new app.drawing3.RasterImage(frame.getWidth(),
				frame.getHeight(), 2498570);
			try
			{
				FillBrushBuilder brushBuilder = new FillBrushBuilder(fillShape);
				app.drawing3.Graphics graphics = app.drawing3.Graphics.fromImage(bmp);
				try
				{
					app.drawing3.Brush tb = brushBuilder.createBrush();
					try
					{
						graphics.fillRectangle(tb,
							new app.drawing3.RectangleF(0.0F, 0.0F, frame.getWidth(),
								frame.getHeight()));
					}
					finally
					{
						if (tb != null)
						{
							tb.dispose();
						}
					}
				}
				finally
				{
					if (graphics != null)
					{
						graphics.dispose();
					}
				}
				// The pixels are read from the bitmap after the brush and graphics are disposed
				// but before the bitmap itself is disposed in the outer finally.
				blendBuffer(frame, PixelBuffer.fromBitmap(bmp));
			}
			finally
			{
				bmp.dispose();
			}
			return frame;
		}

		app.drawing3.Color2 color = ((ColorFormat)m_fillFormat.getSolidFillColor()).getRenderColor();
		color.isEmpty();
		// Solid path: every pixel is blended with the same render colour, whose alpha is passed in
		// but not used by blendPixel.
		for (int i = 0; i < frame.getPixels().length; i += 4)
		{
			app.drawing3.Color2 pixel = blendPixel(
				frame.getPixels()[i + 3] & 0xff,
				frame.getPixels()[i + 2] & 0xff,
				frame.getPixels()[i + 1] & 0xff,
				frame.getPixels()[i] & 0xff,
				((ColorFormat)m_fillFormat.getSolidFillColor()).getRenderColor().getA() & 0xff,
				((ColorFormat)m_fillFormat.getSolidFillColor()).getRenderColor().getR() & 0xff,
				((ColorFormat)m_fillFormat.getSolidFillColor()).getRenderColor().getG() & 0xff,
				((ColorFormat)m_fillFormat.getSolidFillColor()).getRenderColor().getB() & 0xff).copy();
			frame.getPixels()[i + 3] = pixel.getA();
			frame.getPixels()[i + 2] = pixel.getR();
			frame.getPixels()[i + 1] = pixel.getG();
			frame.getPixels()[i] = pixel.getB();
		}

		return frame;
	}

	@Override
	void assign(ILayoutHost parent)
	{
		// After re-parenting, the fill format is replaced by a new one owned by this object and
		// copied from the old one. The listener is then subscribed to it, and markChanged reports
		// the change.
		super.assign(parent);

		final FillFormat annon2Src = m_fillFormat;
		m_fillFormat = new FillFormat(this);
		m_fillFormat.copyFrom(annon2Src);
		m_fillFormat.changedEvent.add(blendListener);
		markChanged();
	}

	@Override
	public boolean equals(Object obj)
	{
		// Null and objects that are not FillOverlay give false before the identity check.
		// Otherwise equality needs equal fill formats and equal blend modes.
		FillOverlay pOther = app.registry.ObjectConverter.as(obj, FillOverlay.class);

		if (pOther == null)
		{
			return false;
		}

		if (app.helpers.Calculations.referenceEquals(this, obj))
		{
			return true;
		}

		boolean isEqual = com.aspose.slides.internal.equality.EqualityHelper.objectsEqual(m_fillFormat, pOther.m_fillFormat)
			&& com.aspose.slides.internal.equality.EqualityHelper.intsEqual(m_blendMode, pOther.m_blendMode);
		return isEqual;
	}

	@Override
	public final IFillFormat getFillFormat()
	{
		return this.m_fillFormat;
	}

	@Override
	public final FillOverlayEffectiveData getEffective()
	{
		return new FillOverlayEffectiveData(this.m_fillFormat.createEffectiveData(), this.m_blendMode);
	}

	/**
	 * Both versions are read as unsigned 32-bit values and the sum wraps, so 0xFFFFFFFF plus 2
	 * gives 1.
	 */
	@Override
	public long getVersion()
	{
		// unsigned 32-bit sum
		return ((super.getVersion() & 0xffffffffL) + (m_fillFormat.getVersion() & 0xffffffffL)) & 0xffffffffL;
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
