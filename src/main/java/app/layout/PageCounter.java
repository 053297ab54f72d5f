/*
 * Holds a start value and a running value. getPageIndex divides currentValue by 20971520,
 * truncates and adds one, so 0 gives 1 and 20971520 gives 2.
 */
package app.layout;

public final class PageCounter
{
    public PageCounter(long initialValue)
    {
        startValue = initialValue;
    }

    public final int getPageIndex()
    {
        return (int)(currentValue / 2.097152E+07) + 1;
    }

    public long startValue;
    public long currentValue;
}
