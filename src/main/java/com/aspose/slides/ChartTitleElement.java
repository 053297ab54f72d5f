/*
 * Lays out and formats the title box of a rendered chart. layoutTitle sizes the box by measuring
 * getTitleText against the available size, falling back to fitted text when the title does not
 * fit. applyTitleFormat copies text, fill and line settings from the chart's ChartTitle onto the
 * target shape. It also derives margins and line spacing from the chart type and the render data's
 * text style. The text style, orientation and width ratio all come from the shared ChartContext
 * passed to the constructor.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.text.IDisposable;

import java.util.Iterator;

class ChartTitleElement extends ChartElement
{


	private final ChartContext chartData;


	public ChartTitleElement(ChartContext chartData)
	{
		this.chartData = chartData;
	}

	/**
	 * With exactly one series whose chart type does not use the default title, the title is that
	 * series' name; zero or several series, or a default-title type, give "Chart Title".
	 */
	private String getTitleText()
	{
		if (chartData.getSeries().size() == 1)
		{
			if (ChartTypeCharacterizer.usesDefaultTitle(((ChartSeries) chartData.getSeries().get_Item(0)).getParentChart().getType()))
			{
				return "Chart Title";
			}
			else
			{
				return ((ChartSeries) chartData.getSeries().get_Item(0)).getName();
			}
		}
		else
		{
			return "Chart Title";
		}
	}

	private ChartTitle getChartTitle2()
	{
		return (ChartTitle)chartData.getChart().getChartTitle();
	}


	@Override
	public int getPriority()
	{
		return 10;
	}


	@Override
	public boolean isTitleVisible()
	{
		return chartData.getChart().hasTitle();
	}


	@Override
	protected void applyTitleFormat(AutoShape shape)
	{
		this.applyTextFormat(this.getChartTitle2().getTextFormat());

		IChartTitle chartTitle = this.getChartTitle2();
		ITextFrame customTextFrame = chartTitle.getTextFrameForOverriding();

		// The overriding text frame replaces the shape's text only when it holds non-empty text.
		if (customTextFrame != null && !app.text.StringUtils.isNullOrEmpty((customTextFrame.getText())))
		{
			shape.getTextFrameImpl().copyFrom(customTextFrame);
		}

		// Default-title chart types get zero margins; for other types, left and right margins are
		// 4 × 0.72 = 2.88 and top and bottom margins are 0.72.
		float titleOffsetFactor = ChartTypeCharacterizer.usesDefaultTitle(chartTitle.getChart().getType()) ? 0 : 0.72f;
		ITextFrameFormat textFrameFormat = shape.getTextFrameImpl().getTextFrameFormat();
		textFrameFormat.setCenterText((byte) 1);

		double margin = 4.0f*titleOffsetFactor;
		textFrameFormat.setMarginLeft(margin);
		textFrameFormat.setMarginRight(margin);

		textFrameFormat.setMarginTop(titleOffsetFactor);
		textFrameFormat.setMarginBottom(titleOffsetFactor);

		// textWidth holds the font's units per em and textHeight its line spacing, so
		// newTextHeight is the line spacing scaled to the font size; for example, 2355 × 18 / 2048
		// ≈ 20.7.
		int textWidth = (this.getHorizontalAlign().getFontMetrics().getUnitsPerEm(this.getHorizontalAlign().getFontStyle()));
		int textHeight = this.getHorizontalAlign().getFontMetrics().getLineSpacing(this.getHorizontalAlign().getFontStyle());

		float newTextHeight = textHeight*this.getHorizontalAlign().getFontSize()/textWidth;

		textFrameFormat.setAnchoringType((byte) 1);

		// The paragraphs iterated are those of the inherited textShape, not of the shape
		// parameter; each gets spaceWithin set to the negated rounded height, such as -21 for
		// 20.7.
		Iterator iterator = textShape.getTextFrame().getParagraphs().iterator();
		try
		{
			while (iterator.hasNext())
			{
				IParagraph par = (IParagraph) iterator.next();
				par.getParagraphFormat().setSpaceWithin(-(float) com.aspose.slides.ms.System.MathOps.round(newTextHeight, 0));
			}
		}
		finally
		{
			if (app.registry.ObjectConverter.implementsType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		((FillFormat)shape.getFillFormat()).copyFrom((FillFormat)chartTitle.getFormat().getFill());
		((LineFormat)shape.getLineFormat()).copyFrom((LineFormat)chartTitle.getFormat().getLine());
	}


	@Override
	protected void layoutTitle(FloatSize elementSize)
	{
		// A NaN measured width or height is stored as 0.
		final com.aspose.slides.internal.textlayout.TextSize m = measureText(getTitleText(), elementSize.getWidth(), elementSize.getHeight()).getSize();
		this.setWidth(com.aspose.slides.ms.System.FloatOps.isNaN(m.getWidth()) ? 0 : m.getWidth());
		setHeight(com.aspose.slides.ms.System.FloatOps.isNaN(m.getHeight()) ? 0 : m.getHeight());

		if (chartData.getSeries().size() > 0) ((ChartSeries) chartData.getSeries().get_Item(0)).getName();

		// When the title exceeds the available width or height, the fitted text is measured and
		// written into m through updateSize, and the size is then read back from m.
		if (this.getWidth() > elementSize.getWidth() || this.getHeight() > elementSize.getHeight())
		{
			measureText(getFittedText(elementSize.getWidth(), elementSize.getHeight()), elementSize.getWidth(), elementSize.getHeight()).updateSize(m);
			this.setWidth(m.getWidth());
			this.setHeight(m.getHeight());
		}

	}


	public final boolean isOverlay()
	{
		return getChartTitle2().getOverlay() ;
	}


	@Override
	protected com.aspose.slides.internal.textlayout.TextStyle getHorizontalAlign()
	{
		return chartData.getRenderData().getTextStyle();
	}


	@Override
	protected com.aspose.slides.internal.textlayout.TextOrientation getOrientation()
	{
		return chartData.getRenderData().getTextOrientation();
	}


	@Override
	protected float getWidthRatio()
	{
		return chartData.getRenderData().getScale();
	}
}
