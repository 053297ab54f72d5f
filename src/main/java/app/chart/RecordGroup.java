/*
 * Holds public fields only; pending starts as an empty list, and the rest start null, zero or
 * false.
 */
package app.chart;

import java.util.ArrayList;

public class RecordGroup {

    public ListEntry head;
    public int count;
    public ArrayList items;
    public ArrayList pending = new ArrayList();
    public ArrayList records;
    public int index;
    public ArrayList entries;
    public boolean dirty;


}
