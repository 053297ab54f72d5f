/*
 * Carries the data for one legend entry: name, index, series line style, render item and the
 * LegendEntryProperties it was built from. Both constructors derive a font and a resolved text
 * colour from the properties' text format. They reach the chart either directly or through
 * properties.getChart(), which must be a Chart.
 */
package com.aspose.slides;

import app.drawing3.Color2;
import com.aspose.slides.internal.drawing.DrawingFont;

class LegendEntryHelper
{
    private SeriesRenderItem format;
    private String name;
    private int index;
    private SeriesLayoutContext lineStyle;
    private Color2 layoutContext;
    private LegendEntryProperties properties;
    private DrawingFont textStyle;

    LegendEntryHelper(Chart aspChart)
    {
        this.layoutContext = new Color2();

        this.properties = new LegendEntryProperties(aspChart);
        this.textStyle = aspChart.createFont(properties.getTextFormat());
        // The resolver gets a copy of the current colour, and its result is copied back into
        // layoutContext, so the field keeps the same Color2 instance.
        aspChart.resolveTextColor(properties.getTextFormat(), this.layoutContext.copy()).copyTo(this.layoutContext);
    }

    LegendEntryHelper(LegendEntryProperties properties)
    {
        this.layoutContext = new Color2();

        // The cast fails if the properties' chart is not a Chart.
        Chart aspChart = (Chart) (properties.getChart());
        this.properties = properties;
        this.textStyle = aspChart.createFont(this.properties.getTextFormat());
        aspChart.resolveTextColor(this.properties.getTextFormat(), this.layoutContext.copy()).copyTo(this.layoutContext);
    }

    public final String getName()
    {
        return name;
    }

    public final void setIndex(int value)
	{
		index = value;
	}

    public final void setLineStyle(SeriesLayoutContext value)
	{
		lineStyle = value;
	}

    public final void setFormat(SeriesRenderItem value)
	{
		format = value;
	}

    public final void setName(String value)
	{
		name = value;
	}

    public final SeriesLayoutContext getLineStyle()
	{
		return lineStyle;
	}

    public final int getIndex()
	{
		return index;
	}

    public final SeriesRenderItem getFormat()
	{
		return format;
	}

    public final LegendEntryProperties getProperties()
	{
		return properties;
	}
}
