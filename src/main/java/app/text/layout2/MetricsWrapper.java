/*
 * Text layout that creates GlyphMetrics measurers for a renderer, handing each one the renderer's
 * paint state and the optional kerning brush. The base layout is built from the renderer's
 * registry, draw state, clip state and context.
 */
package app.text.layout2;

import app.draw.text.FontMetrics;
import app.drawing3.Brush;
import svg.render2.SvgElementRenderer;
import app.svg.text.TextLayout;
import app.svg.text.TextStyleResolver;
import app.text.StringUtils;

public class MetricsWrapper extends TextLayout
{

	public final SvgElementRenderer context;
	public final Brush kerning;

	public MetricsWrapper(SvgElementRenderer context, Brush kerning)
	{
		super(context.registry, context.drawState, context.clipState, context.context);

		this.context = context;
		this.kerning = kerning;
	}

	@Override
	public GlyphMetrics buildRenderable(TextStyleResolver fontInfo, FontMetrics style)
	{
		if (fontInfo.smallCaps)
		{
			// Small caps change the passed-in resolver itself: the size is divided by 1.3 (13
			// becomes 10), the font name is uppercased, and new metrics are built with mode 1.
			fontInfo.fontSize = fontInfo.fontSize / 1.3f;
			fontInfo.fontName = StringUtils.toUpper(fontInfo.fontName);
			style = new FontMetrics(fontInfo.fontSize, style.style, style.font, 1);
		}

		return new GlyphMetrics(this.context, style, this.context.paintState, fontInfo, kerning);

	}
}
