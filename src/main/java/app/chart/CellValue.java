/*
 * Holds one cell's numeric value with a format attribute and an index that starts at zero.
 */
package app.chart;

public class CellValue
{
    public int index;
    public double value;
    public Attribute format;
    
    public CellValue() {
        this.index = 0;
    }
}
