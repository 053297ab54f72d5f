/*
 * An index that can be read and set, on top of Tag5.
 */
package app.chart2;

public interface IndexedValue2 extends Tag5
{
    void setIndex(int i);

    int getIndex();
}
