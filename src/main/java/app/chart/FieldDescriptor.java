/*
 * Plain holder for a labelled field's enabled flag, length and offset.
 */
package app.chart;

public class FieldDescriptor {
    public String label;
    public boolean enabled;
    public int length;
    public int offset;
}
