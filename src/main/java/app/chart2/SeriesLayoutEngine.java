/*
 * Lays out a series whose point shapes are sized by value. The constructor adds each data point's
 * shape as a child, then a label for each non-blank point whose text box is shown, and a connector
 * when leader lines are on. measure finds the largest value across every series in the enclosing
 * collection, sizes each point so its area is proportional to its value, then sizes labels,
 * connectors and bars before the base arrange.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.Disposable;

/**
 * Layout that sizes the shape of each data point by the square root of its value.
 *
 */
public class SeriesLayoutEngine extends LabelLayout3
{

    public SeriesLayoutEngine(ChartGroup3 group, SeriesBuilder builder)
    {
        super(group, builder);
        ResizableArray.ArrayIterator<TextPortionState> itr = this.model.dataPoints.iterator();
        try
        {
            while (itr.hasNext())
            {
                TextPortionState pt = itr.next();

                // Every point gets a shape element, blank ones included; only non-blank points can
                // get a label.
                ItemBase rect = new ShapeRenderer3(pt);
                this.points.add(rect);
                addChild(rect);

                if (!rect.state.isBlank() && pt.textBox != null && pt.textBox.isShown())
                {
                    TextBox textBox = new WrapperLayout(rect);
                    this.lines.add(textBox);
                    addChild(textBox);

                    // Either the label owner's shape or the series error-bar visibility showing
                    // leader lines is enough to add a connector.
                    if (pt.textBox.owner.shape.isShowLeaderLines() || builder.series.errorBars.visibility.isShowLeaderLines())
                    {
                        ConnectorRouter connector = new ConnectorRouter(pt);
                        this.areas.add(connector);
                        addChild(connector);
                    }
                }
            }
        }
        finally
        {
            ObjectConverter.isIteratorOf(itr, Callback.class);
        }
    }


    @Override
    public void measure(Size2F size)
    {
        width = size.width;
        height = size.height;
        // this.chart must be a SeriesCollection, or group is null and the loop below fails.
        SeriesCollection group = ObjectConverter.castOrNull(this.chart, SeriesCollection.class);

        double maxVal = 0;
        for (int i = 0; i < group.series.size; i++)
        {
            ChartSeries3 chartSeries = group.series.getAt(i);
            // With showNegative set, magnitudes are compared, so -80 counts as 80 toward the
            // maximum.
            boolean negative = chartSeries.model.series.chartData.showNegative;
            for (int n = 0; n < chartSeries.points.size; n++)
            {
                // Blank points are skipped, so they never set the maximum.
                if (!chartSeries.points.getAt(n).state.isBlank())
                {
                    double value = chartSeries.points.getAt(n).state.getNumericFromA();
                    if (negative)
                    {
                        value = ValueConverter.abs(value);
                    }

                    if (maxVal < value)
                    {
                        maxVal = value;
                    }
                }
            }
        }

        ChartLayout4 layout = ObjectConverter.castOrNull(getContainer(), ChartLayout4.class);
        Size2F seriesRenderSize = layout.measureSeries(new Size2F(layout.width, layout.height));

        // The largest point's radius is the smaller side of the series area divided by 8.4;
        // example: a 420 by 300 area gives 300 / 8.4, about 35.7.
        float maxRadius = ValueConverter.min(seriesRenderSize.width, seriesRenderSize.height) / (float)(2.0 * 2.1 * 2.0);

        for (int i = 0; i < this.points.size; i++)
        {
            // A NaN value gets a zero size and is still measured, arranged and placed.
            if (java.lang.Double.isNaN(this.points.getAt(i).state.getNumericFromA()))
            {
                AxisElement rect = this.points.getAt(i);
                Size2F scaledSize = new Size2F(0, 0);
                rect.measure(scaledSize);
                rect.arrange(scaledSize);
                rect.place(scaledSize);
            }
            else
            {
                // Scales values so that maxVal maps to the area of a circle of radius maxRadius.
                float resaScaleFactor = (float)(Math.PI * ValueConverter.pow(maxRadius, 2.0) / maxVal);
                double pointValue = this.points.getAt(i).state.getNumericFromA();
                if (this.model.series.chartData.showNegative)
                {
                    pointValue = ValueConverter.abs(pointValue);
                }
                // The radius is the square root of the scaled area over pi. Example: maxRadius
                // 35.7, maxVal 100 and value 25 give 35.7 times the square root of 0.25, about
                // 17.9; spacing 100 keeps it and spacing 50 halves it.
                float rectScaleFactor = (float)Math.sqrt((pointValue * resaScaleFactor) / Math.PI);
                rectScaleFactor *= this.model.series.chartData.spacing / 100f;
                PaintFormat lineFormat = (PaintFormat)((AnimationStateHolder)this.points.getAt(i).state.owner.getFormat()).getLineFormat();
                ShapeFormat3 effectiveFormat = lineFormat.getFillFormat();
                if (lineFormat.isGradientFilled())
                {
                    // A gradient-filled point line takes its width from the series line format
                    // instead.
                    effectiveFormat = this.model.series.format.getLineFormat().getFillFormat();
                }

                // Half the line width is taken off the diameter; a NaN width counts as 0.
                float lineWidth = !java.lang.Double.isNaN((effectiveFormat).getWidth()) ? (float)(effectiveFormat).getWidth() / 2 : 0;
                AxisElement rect = this.points.getAt(i);
                // Example: radius 17.9 and line width 2 give a square of 2 × 17.9 − 1 = 34.8 on
                // each side.
                Size2F scaledSize = new Size2F(2 * rectScaleFactor - lineWidth, 2 * rectScaleFactor - lineWidth);
                rect.measure(scaledSize);
                rect.arrange(scaledSize);
                rect.place(scaledSize);
            }
        }

        ResizableArray.ArrayIterator<TextBox> itr1 = this.lines.iterator();
        try
        {
            while (itr1.hasNext())
            {
                TextBox textBox = itr1.next();
                // Labels keep their own desired size, and are measured only after every point has
                // been sized.
                Size2F spAreaSize = textBox.getDesiredSize();
                textBox.measure(spAreaSize);
                textBox.arrange(spAreaSize);
            }
        }
        finally
        {
            if (Disposable.class.isInstance(itr1))
            {
                itr1.dispose();
            }
        }

        ResizableArray.ArrayIterator<ConnectorRouter> itr2 = this.areas.iterator();
        try
        {
            while (itr2.hasNext())
            {
                AxisElement connector = itr2.next();
                // Connectors get the whole size rather than a per-point size, and are measured and
                // placed but not arranged.
                connector.measure(size);
                connector.place(size);
            }
        }
        finally
        {
            if (Disposable.class.isInstance(itr2))
            {
                itr2.dispose();
            }
        }

        ResizableArray.ArrayIterator<SeriesRenderer> itr3 = this.bars.iterator();
        try
        {
            while (itr3.hasNext())
            {
                // Bars are measured, arranged and placed at the whole size as well.
                AxisElement clipElement = itr3.next();
                clipElement.measure(size);
                clipElement.arrange(size);
                clipElement.place(size);
            }
        }
        finally
        {
            if (Disposable.class.isInstance(itr3))
            {
                itr3.dispose();
            }
        }

        // The label pass (LabelLayout3.arrange) runs only after every child is measured and placed.
        arrange(size);

    }
}
