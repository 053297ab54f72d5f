/*
 * Holds an item list beside a separate int count, with no methods.
 */
package app.chart;

import java.util.ArrayList;

public class IndexedList
{
    public int count;
    public ArrayList items;
}
