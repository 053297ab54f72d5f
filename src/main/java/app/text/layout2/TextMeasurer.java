/*
 * Draws and measures text with an SVG font. Each character is matched to a glyph by comparing the
 * glyph's unicode string, falling back to the font's paint entry when nothing matches. The glyph's
 * d path is transformed and then painted, or added to a clip when a kerning brush exists. Advances
 * come from horiz-adv-x on the glyph or on its font element, scaled by font size over
 * units-per-em. Kerning comes from the first g1/g2 pair that matches both glyph names.
 */
package app.text.layout2;

import app.collections2.ResizableArray;
import app.drawing3.Brush;
import app.drawing3.FloatSize;
import app.svg.dom.SvgNode;
import app.svg.geom.LengthResolver;
import app.svg.geom.PathDataParser;
import svg.render2.SvgElementRenderer;
import svg.text.TextElement;
import app.svg.text.TextNodeFilter;
import app.svg.text.TextStyleResolver;
import app.graphics.brush.AffineMatrix;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import svg.font.Glyph;
import svg.font.GlyphEntry;
import app.office.util.CodecUtils;
import app.svg.render.Painter;
import app.graphics.brush.GraphicsPath;

public class TextMeasurer implements app.svg.text.TextMeasurer
{

	// Members
	public final TextNodeFilter font;
	public final SvgElementRenderer context;
	public final LengthResolver units;
	public final TextStyleResolver fontInfo;
	public final Brush kerning;

	public TextMeasurer(SvgElementRenderer target, TextNodeFilter font, TextStyleResolver fontInfo, Brush kerningBrush)
	{
		this.font = font;
		this.fontInfo = fontInfo;
		this.units = target.drawState;
		this.context = target;
		kerning = kerningBrush;
	}

	// Methods
	@Override
	public float getAdvance(SvgNode anchor, char character, float scaleX, float scaleY, float angle, FloatSize offset)
	{
		// Drawing glyph

		// get glyph rule
		Glyph glyph = findGlyph(character);

		// The size is the font size divided by units-per-em, so path coordinates in font units
		// turn into size-scaled units.
		float size = getScale();
		FloatSize loc = offset.copy();

		// default transform
		float baseline = size * LengthResolver.getPixelsPerPoint();

		// The outline is scaled by the scaled size in x and by its negation in y, then rotated by
		// angle and scaled by scaleX and scaleY.
		AffineMatrix transform = new AffineMatrix();

		// font to dest transform
		transform.scaleWithOrder(baseline, -baseline, 1);

		transform.rotateWithOrder(angle, 1);
		transform.scaleWithOrder(scaleX, scaleY, 1);

		// The glyph outline is parsed from its d attribute using the renderer's draw state as the
		// length resolver.
		GraphicsPath path = CodecUtils.buildPath( PathDataParser.parsePath(glyph.attributes.getValue("d"), units));

		// paint glyph
		loc = loc.copy();

		path.transform(transform);


		if (kerning == null)
		{
			SvgNode parent = anchor.parent;
			if(ObjectConverter.isInstanceOfType(parent, TextElement.class))
			{
				Painter.drawPath(this.context, path, parent, loc);
			}
			else
			{
				Painter.drawPath(this.context, path, anchor, loc);
			}
		}
		else
		{
			Painter.addToClip(this.kerning, path, this.context, anchor, loc);
		}

		// The returned width is the plain glyph advance; scaleX, scaleY and angle affect only the
		// drawn path, not the width.
		return getAdvance(character);

	}

	/**
	 * Get font scale depending on font-SizeF and font em units other than default 1000units=1em
	 */
	public final float getScale()
	{
		// The default is 1000 units per em; for example, font size 16 with units-per-em 2048 gives
		// 16 / 2048 = 0.0078125.
		float scale = 1000;

			SvgNode style = this.font.style;
			if ( style.attributes.containsKey("units-per-em"))
			{
				scale = CodecUtils.parseFloatOrZero(style.attributes.getValue("units-per-em"));
			}

		// apply font SizeF scale
		scale = fontInfo.fontSize / scale;

		return scale;
	}

	/**
	 * Get glyph advance with respect to font scale
	 */

	public final float getAdvance(char c)
	{
		Glyph glyph = this.findGlyph(c);

		boolean existsInGlyph = glyph.attributes.containsKey("horiz-adv-x");
		// The font element is consulted only when the glyph itself lacks horiz-adv-x.
		boolean existsInPaint = !existsInGlyph && glyph.findFontElement().attributes.containsKey("horiz-adv-x");

		if (!existsInGlyph && !existsInPaint)
		{
			// no advance defined: the font size is used unscaled
			return fontInfo.fontSize;
		}

		// For example, horiz-adv-x 500 with 1000 units per em and font size 20 gives 20 / 1000 *
		// 500 = 10.
		float base = existsInGlyph ?
				CodecUtils.parseFloatOrZero(glyph.attributes.getValue("horiz-adv-x"))
				: CodecUtils.parseFloatOrZero(glyph.findFontElement().attributes.getValue("horiz-adv-x"));

		return getScale() * base;
	}


	@Override
	public final float getKerning(char first, char second)
	{
		// load glyphs
		Glyph g1 = this.findGlyph(first);
		Glyph g2 = this.findGlyph(second);

		GlyphEntry kerningPair = null;
		if (g1 != null && g2 != null)
		{
			// first kerning pair matching both glyph names
			ResizableArray.Enumerator<GlyphEntry> pairs = this.font.fontList.enumerator();
			try
			{
				while (pairs.hasNext())
				{
					GlyphEntry pair = pairs.next();
					if (StringUtils.areEqual(pair.attributes.getValue("g1"), g1.getGlyphName())
							&& StringUtils.areEqual(pair.attributes.getValue("g2"), g2.getGlyphName()))
					{
						kerningPair = pair;
						break;
					}
				}
			}
			finally
			{
				// The enumerator is disposed in finally, so it is released both after the early
				// break and when the loop runs through.
				ObjectConverter.dispose(pairs, Disposable.class);
			}
		}

		// The k value is in font units and is scaled like advances; when no pair matches, the
		// kerning is 0.
		return kerningPair == null ? 0f : CodecUtils.parseFloatOrZero(kerningPair.attributes.getValue("k")) * getScale();
	}

	public final Glyph findGlyph(char character)
	{
		String text = ShapeRenderUtil.charToString(character);

		Glyph glyph = null;
		ResizableArray.Enumerator<Glyph> glyphs = this.font.ruleList.enumerator();
		try
		{
			while (glyphs.hasNext())
			{
				Glyph candidate = glyphs.next();
				if (StringUtils.areEqual(candidate.getUnicode(), text))
				{
					glyph = candidate;
					break;
				}
			}
		}
		finally
		{
			ObjectConverter.dispose(glyphs, Disposable.class);
		}

		// When no glyph's unicode matches, the font's paint entry stands in, so drawing and
		// advances use that glyph instead.
		glyph = glyph == null ? this.font.paint : glyph;
		return glyph;
	}

	@Override
	public final float measureString(String text)
	{
		 float total = 0f;
		  for (int i=0; i < text.length();i++)
		  {
		    char c = text.charAt(i);
		    total+=this.getAdvance(c);
		    if (i > 0)
		    {
		      // Kerning is subtracted from the running total, so a positive k pulls the pair
		      // closer; for example, advances 10 and 12 with kerning 1 total 21.
		      total-=this.getKerning(text.charAt(i-1), c);
		    }
		  }

		  return total;
	}
}
