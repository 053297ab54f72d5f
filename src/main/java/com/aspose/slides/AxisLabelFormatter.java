/*
 * Builds, formats and measures the text of one chart axis label. The label's data becomes display
 * text in one of three ways: category axes that are not linked render it as a date through a
 * resolved date pattern, other non-string values go through the axis number format, and strings
 * pass through unchanged. Layout then measures either that display text or, for value axes, a
 * scaled and formatted number, and stores the result as the element's measured width and height.
 * When the label shape is styled, the text format, vertical type and paragraph alignment are
 * copied onto it from the chart axis.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.internal.diagnostics.ExceptionLogger;
import app.drawing3.FloatSize;
import com.aspose.slides.internal.drawing.TextStyle;
import com.aspose.slides.internal.drawing.ValueFormat;
import globalization.CultureInfo;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.DateTime;
import app.text.IDisposable;
import com.aspose.slides.ms.System.Predicate;
import app.text.StringUtils;

import java.util.Iterator;

class AxisLabelFormatter extends ChartElement
{
    /**
     * The constructor sets source and data to the same object. Category formatting reads source,
     * while display text and value formatting read data.
     */
    private Object source;
    private Object data;
    /**
     * When false on a category axis, getDisplayText renders the data as a date instead of using
     * the number format.
     */
    private boolean isLinked;
    private int categoryIndex;
    /**
     * NaN means no maximum width has been set, so getWidth falls back to the axis label width.
     */
    private float maxWidth = Float.NaN;
    /**
     * Patterns that isSupportedFormat compares a number format against by exact string equality.
     */
    private String[] dateFormats = { "m/d/yyyy" };
    private AxisElementBase axisElement;

    AxisLabelFormatter(Object source, AxisElementBase labels)
    {
        this.axisElement = labels;
        setData(source);
        setSource(source);
    }

    /**
     * Converts a date serial number to a date, optionally shifting it by 1462 days.
     */
    static DateTime toDateSerial(double month, boolean isPreJan)
    {
        // Serials above this limit are clamped to DateTime.MaxValue and not converted.
        if (month > 2958465.99)
        {
            return DateTime.MaxValue;
        }
        else
        {
            if (isPreJan)
            {
                month += 1462;
            }
            // Serials below 60 are raised by one before conversion, so 59 becomes 60 while 60
            // passes unchanged. The check runs after the optional shift, so 100 with isPreJan
            // becomes 1562 and is not raised.
            if (month < 60)
            {
                month++;
            }
        }

        return DateTime.fromOADate(month);
    }

    /**
     * Returns true when format equals none of the dateFormats entries. With the single entry
     * "m/d/yyyy", only that exact pattern yields false.
     */
    private boolean isSupportedFormat(final String format)
    {
        return !com.aspose.slides.ms.System.Array.exists(dateFormats, new Predicate() {
            public boolean matches(String pattern)
            {
                return StringUtils.areEqual(pattern, format);
            }

            @Override
            public boolean invoke(Object item)
            {
                return matches((String) item);
            }
        });
    }

    private String resolveNumberFormat()
    {
        // An empty or "General" axis format defers to the category collection's format code. The
        // secondary categories are used when the first series plots on the secondary axis, and the
        // primary categories otherwise.
        String numberFormat = axisElement.getAxis().getChartAxis().getNumberFormat();
        if ("".equals(numberFormat) || "General".equals(numberFormat))
        {
            ChartCategoryCollection categories = axisElement.seriesList.get_Item(0).getSeries().getPlotOnSecondAxis() ? (ChartCategoryCollection)(ChartCategoryCollection)axisElement.getAxis().getChartLayout().getChart().getChartData().getSecondaryCategories() : (ChartCategoryCollection)(ChartCategoryCollection)axisElement.getAxis().getChartLayout().getChart().getChartData().getCategories();
            if (!("".equals(categories.getFormat().getFormatCode()) || "General".equals(categories.getFormat().getFormatCode())))
            {
                numberFormat = categories.getFormat().getFormatCode();
            }
        }

        // The data is read as a whole-number date serial, so any fractional time-of-day part is
        // lost before formatting.
        DateTime date = toDateSerial(app.text.ValueConverter.toInt32(getData()), false).cloneDate();
        String specifier = "";
        if (!"".equals(numberFormat))
        {
            // Because of the negated check, only an exact "m/d/yyyy" is replaced by the current
            // culture's short date pattern; every other pattern is kept.
            if (!isSupportedFormat(numberFormat))
            {
                numberFormat = CultureInfo.getCurrentCulture().getDateTimeFormat().getShortDatePattern();
            }

            // This trial formatting only tests whether the pattern is accepted and discards its
            // result. A pattern that throws is replaced by one chosen from the base unit scale.
            try
            {
                date.toString(numberFormat);
                specifier = numberFormat;
            }
            catch (RuntimeException ex)
            {
                ExceptionLogger.log(ex);
                // Base unit scale 0 picks a day-level pattern, 1 picks month and year, and any
                // other value picks year only. The branches below use the same mapping when no
                // format is known at all.
                if (axisElement.getAxis().getChartAxis().getBaseUnitScale() == 0)
                {
                    numberFormat = "m/d/yyyy";
                    specifier = numberFormat;
                }
                else if (axisElement.getAxis().getChartAxis().getBaseUnitScale() == 1)
                {
                    specifier = "MMM-yy";
                }
                else
                {
                    specifier = "yyyy";
                }
            }

        }
        else if (axisElement.getAxis().getChartAxis().getBaseUnitScale() == 0)
        {
            specifier = "M/d/yyyy";
        }
        else if (axisElement.getAxis().getChartAxis().getBaseUnitScale() == 1)
        {
            specifier = "MMM-yy";
        }
        else
        {
            specifier = "yyyy";
        }

        // "General" is still the specifier when the axis format is "General", the category format
        // did not override it, and the trial formatting accepted it. In that case the raw data's
        // toString is returned instead of a date.
        if ("General".equals(specifier))
        {
            return getData().toString();
        }
        else
        {
            return ValueFormatter.format(date.cloneDate(), specifier, false);
        }

    }

    @Override
    public int getLayoutKind()
    {
        return 5;
    }

    final Object getSource()
    {
        return source;
    }

    /**
     * Wraps the label text within the proposed available width and height, using the base
     * element's wrapping.
     */
    public final String formatLabel(FloatSize proposedSize)
    {
        return super.getWrappedText(proposedSize.getAvailableWidth(), proposedSize.getAvailableHeight());
    }

    final boolean isLinked()
    {
        return isLinked;
    }

    /**
     * Unlinked category axes get a date from resolveNumberFormat, non-string data is formatted
     * with the axis number format, and string data is returned as is.
     */
    final String getDisplayText()
    {
        if (ObjectConverter.is(axisElement, (CategoryAxisModel.class)) && !isLinked())
        {
            return resolveNumberFormat();
        }
        else if (!ObjectConverter.is(getData(), (String.class)))
        {
            return ValueFormatter.format(getData(), axisElement.getAxis().getChartAxis().getNumberFormat(), false);
        }
        else
        {
            return (String)getData();
        }
    }

    final void setMaxWidth(float value)
    {
        maxWidth = value;
    }

    public final void setCategoryIndex(int value)
    {
        categoryIndex = value;
    }

    @Override
    protected void applyTextFormat(com.aspose.slides.AutoShape label)
    {
        setTextFormat(axisElement.getAxis().getChartAxis().getTextFormat());
        // A vertical type or alignment of -1 is skipped, so the label shape keeps its own value.
        // Any other value overrides the shape and every paragraph.
        if (axisElement.getAxis().getChartAxis().getTextFormat().getTextBlockFormat().getTextVerticalType() != -1)
        {
            label.getTextFrame().getTextFrameFormat().setTextVerticalType(axisElement.getAxis().getChartAxis().getTextFormat().getTextBlockFormat().getTextVerticalType());
        }

        Iterator iterator = label.getTextFrame().getParagraphs().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IParagraphFormat paraFmt = ((IParagraph)iterator.next()).getParagraphFormat();
                if (axisElement.getAxis().getChartAxis().getTextFormat().getParagraphFormat().getAlignment() != -1)
                {
                    paraFmt.setAlignment(axisElement.getAxis().getChartAxis().getTextFormat().getParagraphFormat().getAlignment());
                }
            }
        }
        finally
        {
            // Disposal sits in finally and runs only for iterators that implement IDisposable, so
            // an exception while formatting a paragraph does not skip it.
            if (ObjectConverter.isInstance(iterator, (IDisposable.class)))
                ((IDisposable)iterator).dispose();
        }

    }

    @Override
    protected void measureLayout(FloatSize proposedSize)
    {
        FloatSize measuringRectangle = new FloatSize();
        // An empty label measured against a zero-sized proposal still reserves the label shape's
        // height with zero width. If there is no label shape yet, the size is 0 by 0.
        if (StringUtils.isNullOrEmpty(getDisplayText()) && proposedSize.getAvailableWidth() == 0 && proposedSize.getAvailableHeight() == 0)
        {
            measuringRectangle = new FloatSize(0, labelShape != null ? labelShape.getHeight() : 0);
        }
        else
        {
            FloatSize newSize;
            // Value axes are measured by their scaled, formatted number; all other axes by
            // getDisplayText.
            if (ObjectConverter.is(axisElement, ValueAxisBase.class))
            {
                newSize = measureFormatted(proposedSize);
            }
            else
            {
                newSize = measureSize(proposedSize);
            }

            newSize.copyTo(measuringRectangle);
        }

        setMeasuredWidth(measuringRectangle.getWidth());
        setMeasuredHeight(measuringRectangle.getHeight());
    }

    final void setData(Object value)
    {
        data = value;
    }

    final void setLinked(boolean value)
    {
        isLinked = value;
    }

    final String getFormattedValue()
    {
        // Numeric data is multiplied by the axis display unit factor and divided by 100 when the
        // first series is percent-stacked. For example, 50 with factor 1 on a percent-stacked
        // series formats as 0.5. Category axes format the source object instead.
        if (ObjectConverter.is(axisElement, ValueAxisBase.class))
        {
            double scaledInitialValue = ObjectConverter.coerceToType(getData(),double.class) * axisElement.getAxis().getDisplayUnitFactor();
            return LabelUtil.formatValue(ChartTypeCharacterizer.isPercentStacked(axisElement.seriesList.get_Item(0).getSeries().getType()) ? scaledInitialValue / 100 : scaledInitialValue,axisElement);
        }
        else
        {
            return LabelUtil.formatCategory(getSource(), axisElement.getAxis());
        }

    }

    final Object getData()
    {
        return data;
    }

    @Override
    protected void onBeforeLayout(FloatSize proposedSize)
    {
    }

    final float getMaxWidth()
    {
        return maxWidth;
    }

    @Override
    protected void ensureLayout()
    {
        // Hidden labels skip the base layout entirely, so their measured size is not recomputed.
        if (isVisible2())
        {
            super.ensureLayout();
        }

    }

    @Override
    protected void onAfterLayout(FloatSize proposedSize)
    {
    }

    final void setSource(Object value)
    {
        source = value;
    }

    @Override
    protected TextStyle getTextStyle()
    {
        return axisElement.getAxis().getLabelTextStyle();
    }

    final FloatSize measureSize(FloatSize proposedSize)
    {
        return measureString(getDisplayText(), proposedSize.getAvailableWidth(), proposedSize.getAvailableHeight());
    }

    public final int getCategoryIndex()
    {
        return categoryIndex;
    }

    @Override
    protected ValueFormat createFormatter()
    {
        // The value formatter is built from the data, the axis number format and the axis format
        // provider.
        return NumberFormatHelper.createFormat(getData(), axisElement.getAxis().getChartAxis().getNumberFormat(), axisElement.getAxis().getFormatContext().getFormatProvider());
    }

    final FloatSize measureWrapped(FloatSize proposedSize)
    {
        String text = getDisplayText();
        String[] tokens;
        // Hyphens also split tokens, but only when the axis is an AxisTickLayoutBase that allows
        // empty entries.
        if (ObjectConverter.is(axisElement, (AxisTickLayoutBase.class)) && ((AxisTickLayoutBase)axisElement).isAllowEmpty())
            tokens = StringUtils.split(text, ' ', '-');
        else
            tokens = StringUtils.split(text, ' ');

        float dx = 0, dy = 0;
        FloatSize measuringStringSize;
        // Returns the widest and tallest single token, not the size of the whole text. For
        // example, "Jan 2020" measures as the larger of "Jan" and "2020" in each dimension, and an
        // empty token array gives 0 by 0.
        for (int index = 0; index < tokens.length; index++)
        {
            String token = tokens[index];
            measuringStringSize = measureString(token, proposedSize.getAvailableWidth(), proposedSize.getAvailableHeight()).cloneSize();
            if (measuringStringSize.getWidth() > dx)
            {
                dx = measuringStringSize.getWidth();
            }

            if (measuringStringSize.getHeight() > dy)
            {
                dy = measuringStringSize.getHeight();
            }

        }

        return new FloatSize(dx, dy);
    }

    @Override
    protected float getWidth()
    {
        // A width set through setMaxWidth takes precedence over the axis label width.
        if (!Double.isNaN(getMaxWidth()))
        {
            return getMaxWidth();
        }
        else
        {
            return axisElement.getAxis().getLabelWidth();
        }

    }

    final FloatSize measureFormatted(FloatSize proposedSize)
    {
        return measureString(getFormattedValue(), proposedSize.getAvailableWidth(), proposedSize.getAvailableHeight());
    }

}
