/*
 * Mutable holder of a long id and a name that starts empty.
 */
package app.chart2;

public class ShapeKey {

    public long id;
    public String name = "";
}
