/*
 * Plain mutable holder for an x, y position and a label.
 */
package app.layout;

public class Placement
{
    public double x;
    public double y;
    public String label;
}
