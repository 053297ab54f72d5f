/*
 * Draws and measures single characters with a system font for SVG text. Each advance call builds
 * the character's outline as a path, rotates it if needed, and either paints it or adds it to a
 * clip when a kerning brush is supplied. It then returns the character width, plus extra width
 * when bold is emulated. Whole-string width comes straight from the font metrics, and pair kerning
 * is always zero.
 */
package app.text.layout2;

import app.draw.text.FontMetrics;
import app.drawing2.FontRegistry;
import app.drawing3.Brush;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.FontFamily;
import app.drawing3.StringFormat;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.svg.render.Painter;
import app.registry.ObjectConverter;
import app.svg.dom.SvgNode;
import svg.render2.SvgElementRenderer;
import svg.text.TextElement;
import app.svg.text.TextMeasurer;
import app.svg.text.TextStyleResolver;
import app.text.ShapeRenderUtil;
import svg.font.FontWeight;
import app.wmf.math.ValueConverter;

public class GlyphMetrics implements TextMeasurer
{

	public final FontMetrics glyphStyle;

	public final SvgElementRenderer context;

	public final TextStyleResolver fontInfo;
	public final Brush kerning;
	public final FontRegistry fontStore;


	public GlyphMetrics(SvgElementRenderer target, FontMetrics font, FontRegistry fontStore, TextStyleResolver fontInfo, Brush kerningBrush)
	{
		this.glyphStyle = font;
		this.fontInfo = fontInfo;
		this.context = target;
		kerning = kerningBrush;
		this.fontStore = fontStore;
	}


	@Override
	public final float getAdvance(SvgNode anchor, char character, float scaleX, float scaleY, float angle, FloatSize offset)
	{
		FontMetrics metrics = this.glyphStyle;
		FontFamily fontFamily = this.fontStore.resolveFont(metrics);

		// Here scaleX and scaleY act as the glyph's x,y position rather than scale factors, and
		// the start point is moved up by the ascent from that position.
		FloatPoint startPoint = new FloatPoint(scaleX, scaleY - metrics.ascent);

		GraphicsPath colorPath = new GraphicsPath(0);


		colorPath.addStringAtPoint(ShapeRenderUtil.charToString(character), fontFamily, metrics.style, metrics.size, startPoint.duplicate(), StringFormat.createGenericTypographic());

		float absAngle = ValueConverter.absFloat(angle);

		// The rotation pivots on the glyph position; a zero angle skips building the matrix
		// altogether.
		if (absAngle > 0)
		{
			AffineMatrix matrix = new AffineMatrix();
			matrix.rotateAround(angle, new FloatPoint(scaleX, scaleY));

			colorPath.transform(matrix);
		}


		if (kerning == null)
		{
			// Without a brush, the path is drawn against the parent node when that parent is a
			// TextElement, and otherwise against the anchor itself.
			SvgNode parent = anchor.parent;
			if(ObjectConverter.isInstanceOfType(parent, TextElement.class))
			{
				Painter.drawPath(this.context, colorPath, parent, offset.copy());
			}
			else
			{
				Painter.drawPath(this.context, colorPath, anchor, offset.copy());
			}
		}
		else
		{
			Painter.addToClip(this.kerning, colorPath, this.context, anchor, offset.copy());
		}

		float deltaWidth = 0.0f;

		// emulate bold when the font itself is not bold
		if (!ShapeRenderUtil.isWhiteSpace(character))
		{
			boolean hasWeightBold = FontWeight.normalizeWeight(fontInfo.fontWeight) >= 600;
			if (hasWeightBold)
			{
				boolean isBold = (metrics.font.style & 1) != 0;
				if (!isBold)
				{
					// Bold is emulated for non-whitespace characters only, and only when the
					// weight normalizes to 600 or more while the font's style bit 1 is clear; for
					// example, a 20-unit font gains 0.022 * 20 = 0.44.
					deltaWidth = 0.022f * metrics.size;
				}
			}
		}

		float advance = 0f;
		//simulate font style
		if (metrics.mode == 2 && ShapeRenderUtil.isLowerCaseLetter(character))
		{
			char upperChar = Character.toUpperCase(character);
			// In mode 2 a lowercase letter is measured as its uppercase form; the * 1000 and /
			// 1000 cancel, leaving the char width times widthScale.
			advance = metrics.font.charWidth(upperChar, metrics.size) * 1000 * metrics.widthScale / 1000;
		}
		else
		{
			advance = metrics.font.charWidth(character, metrics.size);
		}

		return advance + deltaWidth;
	}

	@Override
	public final float measureString(String text)
	{
		return this.glyphStyle.measureWidth(text);
	}

	@Override
	public final float getKerning(char first, char second)
	{
		return 0f;
	}


}
