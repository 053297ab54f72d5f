/*
 * Maps an index either to another index or to an ItemSink column.
 */
package app.chart;

public interface IndexMapper
{
    int getIndex(int index);

    ItemSink getColumn(int index);

}
