package app.chart2;

/**
 * Represents an item of a data point, i.e. a point in a data series.
 *
 */
public interface ChartDataPoint
    extends ChartSeriesProvider
{


    public abstract double getValueX();


    public abstract double getValueY();


    public abstract double getSeriesValue();


    public abstract int getIndex();


    public abstract ChartElements getFormat();


    public abstract String getCategoryName();


    /**
     * byte return, so the range is -128 to 127.
     */
    public abstract byte getOrder();


    /**
     * byte return, so the range is -128 to 127.
     */
    public abstract byte getBubbleSize();


    /**
     * Represents a data label for a data point.
     *
     */
    public abstract ShapeGeometry getDataLabel();


    public abstract boolean isExploded();


    public abstract boolean isVisible();


}
