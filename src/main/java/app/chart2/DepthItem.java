package app.chart2;

/**
 * Adds a depth value, which is 0 until assigned.
 */
public class DepthItem extends RenderSettings
{
    public int depth;
}
