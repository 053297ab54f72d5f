/*
 * Plain holder for a name, a value, a byte payload and an item list.
 */
package app.chart;

import java.util.ArrayList;

public class DataBlock2 {
    public ArrayList items = null;
    public String name, value;
    public byte[] payload;
}
