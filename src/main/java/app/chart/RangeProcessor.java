/*
 * Runs the abstract process on each color, overwriting the given array in place and returning it;
 * a null array returns null.
 */
package app.chart;

// 范围处理器
public abstract class RangeProcessor
{
    public abstract Color2 process(Color2 color);

    public Color2[] processAll(Color2[] colors)
    {
        if (colors == null)
        {
            return null;
        }
        for (int i = 0; i < colors.length; i++)
        {
            colors[i] = process(colors[i]);
        }
        return colors;
    }
}
