/*
 * Turns text portions into vector outlines instead of painting them. Each renderPortion call moves
 * the run rectangle up to the text baseline and builds a GraphicsPath for the text. When a
 * renderer is set, the path is transformed by that renderer's matrix. The path, a copy of the
 * rectangle and the portion properties are then appended to three lists, which the getters expose.
 * Image, line and shape rendering throw NotImplementedException, so only text portions can pass
 * through this builder.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NotImplementedException;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.drawing3.BaseImage;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import com.aspose.slides.internal.geometry.MatrixConverter;
import com.aspose.slides.internal.render.RenderTransform;
import com.aspose.slides.internal.settings.RenderingFlags;

class ChartLayoutBuilder extends BaseRenderer
{
	/**
	 * The three lists stay index-aligned: renderPortion adds exactly one item to each, so entry i
	 * of every list comes from the same portion.
	 */
	private List<GraphicsPath> cases;
	private List<RectangleF> lineFormats;
	private List<TextPortionProperties> segments;

	public ChartLayoutBuilder(int width, int height, float scaleX, float scaleY)
	{
        super(width, height, scaleX, scaleY);
        setTransform(new RenderTransform());
		cases = new List<GraphicsPath>();
		lineFormats = new List<RectangleF>();
		segments = new List<TextPortionProperties>();
	}

	public final List<GraphicsPath> getCases()
	{
		return cases;
	}

	public final List<RectangleF> getLineFormats()
	{
		return lineFormats;
	}

	public final List<TextPortionProperties> getSegments()
	{
		return segments;
	}

	@Override
	public void renderImage(IPPImage ppImage, RectangleF tabClip, RectangleF imageClip, BoundsHolder clipHandler)
	{
        throw new NotImplementedException();
	}

	@Override
	RectangleF createRun()
	{
        return new RectangleF();
    }

	/**
	 * There is nothing to close at the end of a run, since each portion's results are stored as
	 * soon as it is rendered.
	 */
	@Override
	void finishRun(RectangleF lineRenderer)
	{
	}

	@Override
	public void renderLine(BaseImage start, int x, int y)
	{
        throw new NotImplementedException();
	}

	@Override
	public void renderPortion(String sourceText, RectangleF lineRenderer, TextPortionProperties properties)
	{
        Font rendererBase = properties.getOrCreateFont().getMetrics();
		int convertedText = rendererBase.getStyle();
        FontFamily fm = rendererBase.getFamily();

		float fontSizePts = properties.getFontSize();
		// The ascent in rendering units is the cell ascent over the em height, scaled by the font
		// height at fontScale; for example, ascent 1854, em height 2048 and height 20 give about
		// 18.1.
		float fx = (float)fm.getCellAscent(convertedText) / (float)fm.getEmHeight(convertedText) * rendererBase.getHeight(fontScale);
        // Raises the run by that ascent plus the escapement taken as a percentage of the font
        // size, so escapement 30 at size 20 lifts it 6 more units, and a negative escapement
        // lowers it.
        lineRenderer.setY(lineRenderer.getY() - (fx + properties.getEscapement() * fontSizePts / 100f));

        // shifted text is drawn smaller
        float fdefY = properties.getEscapement() != 0 ? (fontSizePts * 0.66f) : fontSizePts;

        GraphicsPath r = new GraphicsPath();
		if (RenderingFlags.useTextRenderer)
			TextRenderer.drawWrappedText(r, sourceText, fm, convertedText, fdefY, lineRenderer.getLocation().getValue(), lineSpacing);
		else
            r.addString(sourceText, rendererBase.getFamily(), convertedText, fdefY, lineRenderer.getLocation().getValue(), lineSpacing);

		if (renderer != null)
		{
			r.transform(MatrixConverter.toMatrix(renderer));
			renderer.createLineRenderer(lineRenderer.copy()).renderRun(lineRenderer);
		}

		cases.addItem(r);
		lineFormats.addItem(lineRenderer.copy());
		segments.addItem(properties);
	}

	@Override
	public void renderShape(GraphicsPath shape, StrokeStyle style, FillContext sampleContext)
	{
		throw new NotImplementedException();
	}
}
