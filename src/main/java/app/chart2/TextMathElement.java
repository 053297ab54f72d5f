package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatSize;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.drawing3.StringFormat;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;

/**
 * The view of a math text run (MathText): its text on one line in the run's font, as large as the
 * text measures. The fraction and script layouts read the run's format through source.
 */
public class TextMathElement extends AxisScale
{
	public final RenderContext2 renderContext;

	public final MathText source;

	private final FloatSize measured = new FloatSize();

	public TextMathElement(RenderContext2 renderContext, MathText source)
	{
		super(source);
		this.renderContext = renderContext;
		this.source = source;
	}

	/**
	 * The run's font: its Latin typeface (the slot setLatinFont writes) and font height, italic by
	 * the run's italic flag (getMode, as FormulaRenderer's default style sets it); the default math
	 * font and height where the run sets none.
	 */
	public final Font getFont()
	{
		Font fallback = FormulaRenderer.createDefaultFont();
		ShapeNode2 format = source.format;
		float size = format.getRotation();
		if (Float.isNaN(size) || size <= 0.0f)
		{
			size = fallback.getSize();
		}
		LanguageTag latin = ObjectConverter.castOrNull(format.getFillFormat(), LanguageTag.class);
		String name = latin != null && latin.tag != null && latin.tag.length() > 0 ? latin.tag : fallback.name;
		return new Font(name, size, format.getMode() == 1 ? 2 : 0, 3);
	}

	@Override
	public void onMeasure(Size2F insets)
	{
		String text = source.text;
		if (text == null || text.length() == 0)
		{
			measured.width = 0.0f;
			measured.height = 0.0f;
			return;
		}
		// The 1x1 raster only serves as a surface for measuring.
		Graphics g = Graphics.create(new RasterImage(1, 1, 2498570));
		FloatSize size = g.measureStringSize(text, getFont(), new FloatSize(Float.MAX_VALUE, Float.MAX_VALUE), new StringFormat());
		measured.width = size.width;
		measured.height = size.height;
	}

	/** The element keeps the size its text measured, whatever room it was offered. */
	@Override
	public void setSize(Size2F insets)
	{
		width = measured.width;
		height = measured.height;
	}

	/**
	 * Draws the text at the element's place, filled in the run's text colour (black where the
	 * run's format resolves none).
	 */
	@Override
	public void reset()
	{
		String text = source.text;
		if (text == null || text.length() == 0 || renderContext.theme == null)
		{
			return;
		}
		Font font = getFont();
		Color2 color = Color2.getBlack();
		ActorState fill = ((PortionFormatData2) source.format.getFormat()).paraLevel;
		if (fill != null && fill.getSnapshot() != null)
		{
			color = fill.getSnapshot().copy();
		}
		GraphicsPath path = new GraphicsPath();
		path.addStringInternal(text, font.family, font.getSize(), font.getStyle(), 2, getAbsoluteX(), getAbsoluteY(), width, height,
				new StringFormat());
		renderContext.theme.renderPath(path, null, new EffectList(color.copy()));
	}
}
