/*
 * Holds one column's name, index, width, style and an initially empty item list.
 */
package app.chart;

import java.util.ArrayList;

public class DataEntry
{

public String name;

public int columnIndex;

public float width;

public Style style;

public ArrayList items;

public DataEntry()
{
    items = new ArrayList();
}
}
