/*
 * Computes box-and-whisker statistics for a list of data points: quartiles, median, mean, count,
 * whiskers and, depending on two flags of the owning series, the outliers and the values strictly
 * inside the whiskers. The two-argument constructor does all the work in a fixed order. It finds
 * the quartiles via percentile, then fences at 1.5 interquartile ranges, then the whiskers, the
 * mean and finally the point lists. The series is reached through source, whose parent it is, and
 * its gapDepth chooses the quantile formula. Text frames for each statistic and an animation state
 * holder are created lazily on first request and reused afterwards.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentNullException;

public class BoxStats implements ParentProvider
{
    
    /**
     * Statistics start as NaN, so a BoxStats built with only a source reports no values until the
     * point constructor fills them.
     */
    public double median = Double.NaN;
    public double getMedian() { return this.median; }
    public double q1 = Double.NaN;
    public double q3 = Double.NaN;
    public double upperWhisker = Double.NaN;
    
    public double lowerWhisker = Double.NaN;
    /**
     * Starts at 0.0 because the constructor accumulates the sum of values into it before dividing.
     */
    public double mean = 0.0;
    public double getMean() { return this.mean; }
    /**
     * Number of points, widened from the int size as an unsigned 32-bit value.
     */
    public long count = 0L;
    /** The value of an aggregated point (a histogram bin, a Pareto entry) and its place before sorting. */
    public double value;
    public int index;
    public String name;
    /**
     * Points strictly outside the whiskers, in input-list order, filled only when the series'
     * showLeader flag is set.
     */
    public ResizableArray<DataPoint> outliers = new ResizableArray<>();
    public ResizableArray<DataPoint> getOutliers() { return this.outliers; }
    /**
     * Points strictly between the two whiskers, filled only when the series' getMarker flag is
     * set.
     */
    public ResizableArray<DataPoint> innerValues = new ResizableArray<>();
    
    public ShapeTextFrame frameA;
    public ShapeTextFrame frameD;
    public ShapeTextFrame frameE;
    public ShapeTextFrame frameG;
    public ShapeTextFrame frameH;
    public ShapeTextFrame frameI;
    public ShapeTextFrame frameK;
    public AnimationStateHolder animationState;
    
    public int mode;
    public double range;
    
    /**
     * Labels that turn a point into its number through valueOf; their parent is the series that
     * getSeries returns.
     */
    public DataLabels source;
    
    /**
     * Returns the pct quantile of values after sorting the wrapped array. One or two values get
     * exact answers, and longer arrays use a 1-based position with interpolation between
     * neighbours.
     */
    public final double percentile(double[] values, double pct)
    {
        SystemArray array = SystemArray.wrap(values);
        if (array == null)
        {
            throw new ArgumentNullException("array");
        }
        array.getLowerBound(0);
        SystemArray.sortRange(array, null, 0, array.getLength(), null);
        // A single value is every quantile.
        if (values.length == 1)
        {
            return values[0];
        }
        // With two values the quartiles are taken directly: for {2, 6} the median is 4, Q1 is 2
        // when gapDepth is 0 and (2 + 4) / 2 = 3 otherwise, and Q3 is 6 or (6 + 4) / 2 = 5. Any
        // other pct falls through to the general formula.
        if (values.length == 2)
        {
            double rank = (values[0] + values[1]) / 2.0;
            if (pct == 0.25)
            {
                return getSeries().gapDepth == 0 ? values[0] : (values[0] + rank) / 2.0;
            }
            if (pct == 0.5)
            {
                return rank;
            }
            if (pct == 0.75)
            {
                return getSeries().gapDepth == 0 ? values[1] : (values[1] + rank) / 2.0;
            }
        }
        int length = values.length;
        // Position of the quantile; gapDepth == 0 selects the (n + 1) * p variant.
        double i;
        // Example for five values and pct 0.25: gapDepth 0 gives i = 6 * 0.25 = 1.5, otherwise i =
        // 4 * 0.25 + 1 = 2.0.
        if (getSeries().gapDepth == 0)
        {
            i = (length + 1) * pct;
        }
        else
        {
            i = (length - 1) * pct + 1.0;
        }
        // Positions at either end return the extreme value directly, so the neighbour indexing
        // below is not reached for them.
        if (i == 1.0)
        {
            return values[0];
        }
        if (i == length)
        {
            return values[length - 1];
        }
        int upper = ObjectConverter.toInt32(i, 14);
        // 0-based index of the lower neighbour; fraction is the fractional distance past it toward
        // values[upper].
        int lower = upper - 1;
        double lowerValue = values[lower];
        double fraction = i - upper;
        return Calculations.diffProductPlus(values[upper], values[lower], fraction, lowerValue);
    }
    
    /**
     * Each frame getter creates its ShapeTextFrame on first call and returns that same instance on
     * later calls.
     */
    public final PlotView getMinimumFrame()
    {
        if (frameA == null)
        {
            frameA = new ShapeTextFrame(this);
        }
        return frameA;
    }
    
    /**
     * Creates the animation state holder on first use; getStateHolder hands out the same object.
     */
    public final ChartElements getElements()
    {
        if (animationState == null)
        {
            animationState = new AnimationStateHolder(this);
        }
        return animationState;
    }
    
    public final ChartElements getStateHolder()
    {
        return getElements();
    }
    
    public final PlotView getMaximumFrame()
    {
        if (frameD == null)
        {
            frameD = new ShapeTextFrame(this);
        }
        return frameD;
    }
    
    public final PlotView getMedianFrame()
    {
        if (frameE == null)
        {
            frameE = new ShapeTextFrame(this);
        }
        return frameE;
    }
    
    /**
     * The series owning the labels: the parent of source, cast to the chart series type.
     */
    public final ChartSeriesImpl getSeries()
    {
        return ObjectConverter.castOrNull(ObjectConverter.castOrNull(source, ParentProvider.class).getParent(), ChartSeriesImpl.class);
    }
    
    public final PlotView getMeanFrame()
    {
        if (frameG == null)
        {
            frameG = new ShapeTextFrame(this);
        }
        return frameG;
    }
    
    public final PlotView getFirstQuartileFrame()
    {
        if (frameH == null)
        {
            frameH = new ShapeTextFrame(this);
        }
        return frameH;
    }
    
    public final PlotView getThirdQuartileFrame()
    {
        if (frameI == null)
        {
            frameI = new ShapeTextFrame(this);
        }
        return frameI;
    }
    
    public final PlotView getOutliersFrame()
    {
        if (frameK == null)
        {
            frameK = new ShapeTextFrame(this);
        }
        return frameK;
    }
    
    @Override
    public final ParentProvider getParent()
    {
        return source;
    }
    
    /**
     * Builds an empty box: only the source is stored and every statistic keeps its initial value.
     */
    public BoxStats(DataLabels tx)
    {
        mode = 0;
        source = tx;
    }
    
    /**
     * The series is looked up once here, and its showLeader and getMarker flags decide which point
     * lists are filled.
     */
    public BoxStats(DataLabels tx, ResizableArray<DataPoint> points)
    {
        mode = 0;
        source = tx;
        ParentProvider provider = ObjectConverter.castOrNull(tx, ParentProvider.class);
        Object parent = provider.getParent();
        ChartSeriesImpl series = ObjectConverter.castOrNull(parent, ChartSeriesImpl.class);
        double[] array = new double[points.size];
        for (int i = 0; i < points.size; i++)
        {
            array[i] = tx.valueOf(points.getAt(i));
        }
        q1 = percentile(array, 0.25);
        median = percentile(array, 0.5);
        q3 = percentile(array, 0.75);
        count = points.size & 0xffffffffL;
        // Fences sit 1.5 interquartile ranges beyond the quartiles: Q1 = 2 and Q3 = 6 give width
        // 6, a lower fence of -4 and an upper fence of 12.
        double fenceWidth = (q3 - q1) * 1.5;
        double lowerFence = q1 - fenceWidth;
        double upperFence = q3 + fenceWidth;
        // The lower whisker is the first point, in list order, at or above the lower fence; if
        // none qualifies it stays NaN.
        for (int at = 0; at < points.size; at++)
        {
            double pointValue = tx.valueOf(points.getAt(at));
            if (pointValue >= lowerFence)
            {
                lowerWhisker = pointValue;
                break;
            }
        }
        // Scans backwards, so the upper whisker is the last point, in list order, at or below the
        // upper fence.
        for (int i2 = points.size; --i2 >= 0; )
        {
            double pointValue = tx.valueOf(points.getAt(i2));
            if (pointValue <= upperFence)
            {
                upperWhisker = pointValue;
                break;
            }
        }
        int j = 0;
        while (j < points.size)
        {
            mean = tx.valueOf(points.getAt(j)) + mean;
            j++;
        }
        // With no points the sum 0.0 divided by 0 gives NaN.
        mean = mean / (double)points.size;
        if (series.showLeader || series.getMarker)
        {
            for (int i3 = 0; i3 < points.size; i3++)
            {
                double pointValue = tx.valueOf(points.getAt(i3));
                if (series.showLeader)
                {
                    // A value equal to a whisker goes into neither list, since both tests are
                    // strict.
                    if (pointValue < lowerWhisker || pointValue > upperWhisker)
                    {
                        outliers.appendItem(points.getAt(i3));
                    }
                }
                if (series.getMarker)
                {
                    if (pointValue > lowerWhisker && pointValue < upperWhisker)
                    {
                        innerValues.appendItem(points.getAt(i3));
                    }
                }
            }
        }
    }
    
    /**
     * Returns the first outlier's value when it lies below the computed lower whisker, otherwise
     * the whisker itself, so the reported lower end reaches that outlier.
     */
    public final double getLowerWhisker()
    {
        if (outliers.size > 0)
        {
            double lowest = source.valueOf(outliers.getAt(0));
            if (lowest < lowerWhisker)
            {
                return source.valueOf(outliers.getAt(0));
            }
        }
        return lowerWhisker;
    }
    
    /**
     * Mirrors getLowerWhisker using the last outlier, which is the last one in input order.
     */
    public final double getUpperWhisker()
    {
        double highest;
        if (outliers.size > 0)
        {
            highest = source.valueOf(outliers.getAt(outliers.size - 1));
            if (highest > upperWhisker)
            {
                return source.valueOf(outliers.getAt(outliers.size - 1));
            }
        }
        return upperWhisker;
    }
    
}
