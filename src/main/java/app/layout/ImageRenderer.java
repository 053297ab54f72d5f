/*
 * Turns a brush of artwork into an effected brush, using the colour and the width (originX) held
 * in context5, by one of four paths. With the context enabled, the artwork is rendered to an
 * image, scaled, recoloured and wrapped as a picture, with the rotation appended. Otherwise its
 * bitmaps are collected through the rotation. They are then returned unchanged when the width is
 * near zero, built into effect layers, or given strokes and passed to a ShortReader.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.PathTransformer2;
import app.codec2.ValueExpression;

import java.util.Collection;

public final class ImageRenderer extends RenderContextBase
{
	public ImageRenderer(GraphicState state, RenderContext context)
	{
		super(context);
		this.context5 = state;
	}

	public GraphicState context5;

	/// Applies the effects to the bitmaps of the artwork
	@Override
	public final app.codec2.Brush applyEffects(app.codec2.Brush artwork) throws Exception
	{
		app.codec2.Color2 recolor = this.context5.pattern.resolveColor(this.context.getPlatform(), null);
		RotatedShapeTransform rotation = new RotatedShapeTransform(this.context5, this.context.getPlatform());

		if (this.context.enabled)
		{
			// ...render the texture...
            app.codec2.PaintDefaults state = new app.codec2.PaintDefaults(this.context.getGraphics());

            try
            {
				state.cacheEnabled = true;

				byte[] image = ChartXmlWriter2.scaleImage(app.codec2.StreamUtil.render(artwork, 96f, app.codec2.Color2.Transparent, this.context.scale, state), this.scaleToInt(this.context5.originX), this.hasNoContent());
				image = app.codec2.UnplacedHelpers.applyTransform(image, recolor);

				artwork = app.codec2.UnplacedHelpers.buildPicture(this.context, image);
			}
			finally
			{
				// Disposed in finally so the paint state is released even when rendering, scaling
				// or recolouring throws.
				state.dispose();
			}

			// ...and return it with the rotation applied.
			artwork.transform.multiply(rotation.applyTransform(this.context.metrics), 1);
			return artwork;
		}

		Collection<app.codec2.Bitmap2> bitmaps = new app.codec2.PathTransformer2(rotation).collect(artwork, false);

		// A near-zero width means no effect, so the collected bitmaps are returned in a fresh
		// brush.
		if (app.codec2.MathUtil2.isNearZero(this.context5.originX))
		{
			artwork = new app.codec2.Brush();
			for (app.codec2.Bitmap2 bitmap : bitmaps)
			{
				artwork.add(bitmap);
			}
			return artwork;
		}
		else if (this.hasNoContent() && !this.context5.preferBitmap)
		{
			app.codec2.Brush layers = new app.codec2.Brush();

			// The colour's alpha is kept apart and the colour itself is made opaque. The layers
			// are built at full opacity, and an alpha other than 255 is then applied once to the
			// whole result by renderToImage.
			int alpha = recolor.alpha();
			recolor = new app.codec2.Color2(255, recolor);

			for (app.codec2.Bitmap2 bitmap : bitmaps)
			{
				layers.add(app.layout.codec2.ArrayUtil.buildEffectLayers(bitmap, this.context5.originX, recolor,12700, false, this.context.getDevice()));
			}

			return alpha != 255 ? app.codec2.UnplacedHelpers.renderToImage(layers, alpha,12700, this.context.getDevice()): layers;
		}
		else
		{
			app.codec2.Brush output = new app.codec2.Brush();
			for (app.codec2.Bitmap2 bitmap : bitmaps)
			{
				// This branch runs with hasNoContent true only when preferBitmap is set, and then
				// the bitmaps pass through without strokes.
				if (!this.hasNoContent())
				{
					if (bitmap.stroke == null)
					{
						// A new stroke is a quarter of originX wide. An existing stroke keeps its
						// own width and only takes the colour.
						bitmap.stroke = new app.codec2.ByteSource(recolor, (float)this.context5.originX / 4);
					}
					else
					{
						bitmap.stroke.graphics = new app.codec2.ValueExpression(recolor);
					}

					bitmap.stroke.alignment = 2;
				}

				output.add(bitmap);
			}

			// The same width, scaled to an int, becomes the line width that the ShortReader
			// applies to the stroked bitmaps.
			int scaledWidth = this.scaleToInt(this.context5.originX);

            CloneableFormat format = new CloneableFormat();
            format.settings.lineWidth = scaledWidth;

            return new ShortReader(format, this.context).applyEffects(output);
		}
	}
}
