/*
 * Keeps the four margins as integers in thousandths, and each getter divides by 1000, so top 750
 * reads as 0.75. The other page settings start from constructor defaults, and the margins start
 * from 0.
 */
package app.chart;

public class PageMargins
{

    public PageMargins()
    {
        super();
        align = 3584;
        fit = 0;
        scale = 1.0D;
        scaleLimit = 19;
    }

    public double getTopMargin()
    {
        return (double)top / 1000D;
    }

    public double getLeftMargin()
    {
        return (double)left / 1000D;
    }

    public double getRightMargin()
    {
        return (double)right / 1000D;
    }

    public double getBottomMargin()
    {
        return (double)bottom / 1000D;
    }

    public int left;
    public int bottom;
    public int right;
    public int top;
    public int align;
    public int fit;
    public double scale;
    public int scaleLimit;
}
